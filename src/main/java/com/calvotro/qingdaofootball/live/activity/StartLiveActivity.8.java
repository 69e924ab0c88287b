package com.calvotro.qingdaofootball.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.AliPlayer;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.adapter.CommentAdapter;
import com.calvotro.qingdaofootball.live.model.ChatRoomModel;
import com.calvotro.qingdaofootball.live.model.SocketDataModel;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;
import com.calvotro.qingdaofootball.view.dialog.MatchSettingDialog;
import com.calvotro.qingdaofootball.view.dialog.NoDismissAlertDialog;
import com.example.livelibrary.LiveHelper;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live-broadcast screen that keeps a WebSocket to the server, queues outgoing events until the
 * server acknowledges them, and stops pushing or playback when the room is closed, taken over, or
 * the network drops.
 */
public class StartLiveActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    String code;

    TextView tv_live_state;
    TextView tv_network_speed;
    RecyclerView commentRecyclerView;

    LiveHelper mLiveHelper;
    AliPlayer aliPlayer;
    String user_id;
    String live_id = "";
    boolean is_end_live = false;
    boolean is_send_socket = true;
    boolean is_pause_live = true;
    boolean isNetwork = true;
    boolean live_time_is_end = false;
    boolean is_repeat_live = false;
    boolean isStartLive = false;
    WebSocket mWebSocket = null;

    CommentAdapter commentAdapter;
    List<ChatRoomModel.ResultBean.DataBean> commentData = new ArrayList<>();
    int msg_id = 0;

    public void startLongConnection() {//外部初始化一个websocket
        final OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .build();

        Request request = new Request.Builder().url(Interface.long_connection_url).build();
        client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                is_send_socket = true;
                mWebSocket = webSocket;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // Listener callbacks arrive on OkHttp's thread, so parsing is handed to the UI
                // thread.
                ParseData(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.d("调试长连接失败", "ParseData: " + reason);
                // Closes with 1000 (normal closure) and clears the field, so code that checks
                // mWebSocket for null sees the socket as gone.
                if (mWebSocket != null) {
                    mWebSocket.close(1000, null);
                    mWebSocket = null;
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                if (mWebSocket != null) {
                    mWebSocket.close(1000, null);
                    mWebSocket = null;
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                if (mWebSocket != null) {
                    mWebSocket.close(1000, null);
                    mWebSocket = null;
                }
                addDebugData("Socket断开连接");
                // Reconnects only while the activity is alive and the network is up; when the
                // network returns, NetworkChangeReceiver calls tryReconnect itself.
                if (isDestroy == false && isNetwork == true) {
                    tryReconnect();
                }
            }
        });
        // Shutting down the dispatcher executor stops this client from starting new calls, so
        // every reconnect builds a fresh client through this method instead of reusing one.
        client.dispatcher().executorService().shutdown();
    }

    List<String> socketEventList = new ArrayList<>();

    /**
     * The queue is persisted as {"socket":[...]} by List.toString; each element is already a JSON
     * string, so two events give {"socket":[{...}, {...}]}.
     */
    private void saveSocketEvent(String jsonSend) {
        socketEventList.add(jsonSend);
        CacheSharedPreferences sharedPreferences = new CacheSharedPreferences(this);
        sharedPreferences.saveSocketEvent("{\"socket\":" + socketEventList + "}");
    }

    /**
     * Nothing is written to the socket here: the event is only appended to socketEventList and
     * persisted, and it leaves the queue when an acknowledgement carries its msg_id.
     */
    private void sendWebSocketEvent(String type, String sub_type,Map<String, Object> map) {
        // msg_id is incremented and saved before the event is built, so the persisted counter
        // never falls behind an id already in the queue.
        msg_id++;
        CacheSharedPreferences sharedPreferences = new CacheSharedPreferences(this);
        sharedPreferences.saveMsgID(msg_id);


        Map<String, Object> mapSend = new HashMap<>();
        mapSend.put("type", type);
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("sub_type", sub_type);
        mapData.put("target_id", live_id);
        mapData.put("user_id", user_id);
        mapData.put("happen_time", getNowTime());
        mapData.put("msg_id", msg_id);
        mapData.put("is_record", "1");
        mapData.put("equipment_id", equipment_id);
        if (map != null) {
            mapData.put("extra", map);
        }
        mapSend.put("data", mapData);
        String jsonSend = JSON.toJSONString(mapSend);
        addTestEvent(sub_type);
        saveSocketEvent(jsonSend);
    }

    /**
     * Maps sub_type to a label for the debug log only; a code not listed gives an empty label.
     */
    private void addTestEvent(String sub_type) {
        String eventInfo="";
        switch (sub_type) {
            case "1":
                eventInfo="进入直播间";
                break;
            case "3":
                eventInfo="暂停直播";
                break;
            case "4":
                eventInfo="继续直播";
                break;
            case "6":
                eventInfo="进入后台";
                break;
            case "9":
                eventInfo="开始比赛";
                break;
            case "10":
                eventInfo="比赛暂停";
                break;
            case "11":
                eventInfo="比赛继续";
                break;
            case "12":
                eventInfo="比赛结束";
                break;
            case "14":
                eventInfo="修改比分";
                break;
            case "18":
                eventInfo="取消/开始中场休息";
                break;
            case "23":
                eventInfo="撤销点球";
                break;
            case "24":
                eventInfo="对阵设置";
                break;
            case "25":
                eventInfo="修改时间";
                break;
            case "26":
                eventInfo="精彩";
                break;
            case "27":
                eventInfo="活动名称";
                break;
            case "29":
                eventInfo="点球";
                break;
        }

        addDebugData("1、发送 "+eventInfo+" 事件");
    }

    private void ParseData(final String finalResult) {
        Log.d("调试长连接", "ParseData: " + finalResult);
        // socketEventHandle touches views and the adapter, so it must run on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                socketEventHandle(finalResult);//处理接受的socket事件
            }
        });

    }


    boolean is_first_start_socket_handler = true;
    boolean isFirstLive = false;

    private void socketEventHandle(String finalResult) {
        if (finalResult != null) {
            // The plain text "success" confirms the connection: announce entering the room and
            // reset the retry count to 0.
            if (finalResult.equals("success")) {
                addDebugData("Socket连接成功");
                sendWebSocketEvent("3", "1",null);//进入直播间
                cancelReconnect();
                if (isFirstLive) {
                    sendWebSocketEvent("3", "2",null);
                    isFirstLive = false;
                }
                // sendSocketRunnable is posted only on the first successful connection, so later
                // reconnects do not post it a second time.
                if (is_first_start_socket_handler) {
                    sendSocket();
                    is_first_start_socket_handler = false;
                }
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(finalResult);
                    // Any message containing both "state" and "ok" is treated as an
                    // acknowledgement.
                    if (finalResult.contains("state") && finalResult.contains("ok")) {
                        //应答
                        addDebugData("3、服务器应答：\n"+finalResult);
                        String msg_id = jsonObject.getString("msg_id");

                        Gson gson = new Gson();
                        // An acknowledgement sets is_send_socket back to true.
                        is_send_socket = true;
                        for (int i = 0; i < socketEventList.size(); i++) {
                            String strData = socketEventList.get(i);
                            SocketDataModel socketDataModel = gson.fromJson(strData, SocketDataModel.class);
                            if (socketDataModel.getData().getMsg_id().equals(msg_id)) {
                                socketEventList.remove(i);
                            }
                        }
                        // An empty queue is stored as "" rather than {"socket":[]}.
                        if (socketEventList.size() > 0) {
                            CacheSharedPreferences sharedPreferences = new CacheSharedPreferences(this);
                            sharedPreferences.saveSocketEvent("{\"socket\":" + socketEventList.toString() + "}");
                        } else {
                            CacheSharedPreferences sharedPreferences = new CacheSharedPreferences(this);
                            sharedPreferences.saveSocketEvent("");
                        }

                    } else {
                        String type = jsonObject.getString("type");
                        if (!Util.isNull(type)) {
                            if (type.equals("3")) {
                                addDebugData("4、服务器回调：\n"+finalResult);
                                switch (jsonObject.getString("sub_type")) {
                                    case "8"://关闭直播
                                        // Stop playback when live_mode is "2", otherwise stop
                                        // recording and pushing, but only if pushing was started.
                                        if (!Util.isDestroy(this)) {
                                            if (!Util.isNull(live_mode)) {
                                                if (live_mode.equals("2")) {
                                                    if (aliPlayer != null) {
                                                        aliPlayer.stop();
                                                    }
                                                } else {
                                                    if (isStartLive) {//关闭推流
                                                        mLiveHelper.stopRecord();
                                                        mLiveHelper.stopPush();
                                                    }
                                                }
                                            }
                                            // The closed-room dialog is skipped once the live time
                                            // has ended, and is_over makes sure it is shown only
                                            // once.
                                            if (live_time_is_end == false && is_over == false) {
                                                NoDismissAlertDialog alertDialog = new NoDismissAlertDialog(this, "提示", "直播间已被关闭");
                                                alertDialog.setonClickListener(new NoDismissAlertDialog.AlertDialogLister() {
                                                    @Override
                                                    public void onOkListener() {
                                                        EndLiveBroadcast();
                                                    }
                                                });
                                                alertDialog.show();
                                                is_over = true;
                                            }
                                        }
                                        break;
                                    case "15"://发言
                                          String nickname=jsonObject.getString("nickname");
                                          String content=jsonObject.getString("content");
                                          ChatRoomModel.ResultBean.DataBean dataBean=new ChatRoomModel.ResultBean.DataBean();
                                          dataBean.setNickname(nickname);
                                          dataBean.setContent(content);
                                          commentData.add(dataBean);
                                          commentAdapter.notifyDataSetChanged();
                                          commentRecyclerView.setVisibility(View.VISIBLE);
                                        // Scroll to the newest comment only if the list was
                                        // already at the bottom, so a user reading older messages
                                        // is not pulled away.
                                        if (!commentRecyclerView.canScrollVertically(1)) {
                                            commentRecyclerView.smoothScrollToPosition(commentAdapter.getItemCount() - 1);
                                        }
                                          break;
                                    case "16"://他人推流
                                        if (!Util.isDestroy(this)) {
                                            // is_repeat_live marks that another device took over
                                            // this match's stream.
                                            is_repeat_live=true;
                                            if (!Util.isNull(live_mode)) {
                                                if (live_mode.equals("2")) {
                                                    if (aliPlayer != null) {
                                                        aliPlayer.stop();
                                                    }
                                                } else {
                                                    if (isStartLive) {//关闭推流
                                                        mLiveHelper.stopRecord();
                                                        mLiveHelper.stopPush();
                                                    }
                                                }
                                            }
                                            NoDismissAlertDialog dismissAlertDialog = new NoDismissAlertDialog(this, "提示", "已有记录员在其他设备直播这场比赛");
                                            dismissAlertDialog.setonClickListener(new NoDismissAlertDialog.AlertDialogLister() {
                                                @Override
                                                public void onOkListener() {
                                                    exitLiveSaveData(true);
                                                    is_end_live = true;
                                                    release();
                                                    Intent intent=new Intent();
                                                    intent.putExtra("live_id",live_id);
                                                    // Result code 400 with live_id tells the caller that
                                                    // the live ended because another recorder took over.
                                                    setResult(400,intent);
                                                    finish();
                                                }
                                            });
                                            dismissAlertDialog.show();
                                        }
                                        break;

                                }
                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    Handler netHandler=new Handler();
    private void tryReconnect() {
        if (wsMainHandler != null) {
            // Retries stop after 10 attempts; reconnectCount is reset to 0 only by
            // cancelReconnect.
            if (reconnectCount >= 10) {
                addDebugData("长连接重连第10次,停止重连");
                cancelReconnect();
                // tryReconnect can be called from OkHttp's thread through onFailure, so the dialog
                // is shown on the UI thread.
                runOnUiThread(new Runnable() {   // 主线程运行
                    @Override
                    public void run() {
                        CustomDialog dispowerDialog = new CustomDialog(StartLiveActivity.this, false, "提示", "与服务器失去连接，请检查网络状态", "", "知道了");
                        dispowerDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                            @Override
                            public void onOkListener(String imageCode) {
                            }

                            @Override
                            public void onCancelListener() {
                            }
                        });
                        dispowerDialog.show();
                    }
                });
                return;
            }
            // Delays grow in steps of 3 s: the first retry runs at once, the second after 3 s, and
            // the tenth after 27 s.
            wsMainHandler.postDelayed(reconnectRunnable, reconnectCount * 3000);
            reconnectCount++;
        }

    }

    /**
     * Removes any pending retry and resets the count, so the next failure starts again from a zero
     * delay.
     */
    private void cancelReconnect() {
        if (wsMainHandler != null) {
            wsMainHandler.removeCallbacks(reconnectRunnable);
        }
        reconnectCount = 0;
    }

    /**
     * Created when the activity is constructed, so the retry runnable runs on the main thread.
     */
    private Handler wsMainHandler = new Handler();//长连接重连handler
    int reconnectCount = 0;//重连次数
    private Runnable reconnectRunnable = new Runnable() {  //重连runnable
        @Override
        public void run() {
            startLongConnection();
            addDebugData("长连接重连第" + reconnectCount + "次");
        }
    };

    boolean isDestroy = false;

    private DisplayMetrics getDisplayMetrics() {

        return getResources().getDisplayMetrics();

    }

    private int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    // 调试信息输出，当前不做处理
    private void addDebugData(final String str) {
    }

    String live_mode;
    String equipment_id;

    boolean is_over = false;


    boolean isFirstNetwork = false;
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                // Reconnects on an available network only after a disconnect has been seen,
                // because isFirstNetwork is set only in the loss branch.
                if (isFirstNetwork) {
                isNetwork = true;
                tryReconnect();
                addDebugData("网络重新连接");
                }

            } else {
                addDebugData("网络断开连接");
                // isNetwork false keeps onFailure from scheduling retries while offline.
                isNetwork = false;
                isFirstNetwork = true;
                if (!Util.isNull(live_mode)) {
                    if (live_mode.equals("2")) {
                        if (aliPlayer != null) {
                            aliPlayer.stop();
                        }
                    } else {
                        if (isStartLive) {//关闭推流
                            mLiveHelper.stopRecord();
                            mLiveHelper.stopPush();
                        }
                    }
                }

                // The break dialog appears only if the live was running, not already paused, and
                // not already shown.
                if (!Util.isDestroy(StartLiveActivity.this) && !is_pause_live) {
                    if (liveBreakDialog != null && !liveBreakDialog.isShowing()) {
                        liveBreakDialog.setAlertContent("网络已断开，导致直播中断");
                        liveBreakDialog.show();
                    }
                }
                // Marked paused, so a second loss event does not show the dialog again.
                is_pause_live = true;
                tv_live_state.setText("已中断");
                tv_live_state.setTextColor(Color.parseColor("#FE4848"));
                tv_network_speed.setText("0KB/s");
                tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_difference, 0, 0, 0);
                tv_network_speed.setTextColor(Color.parseColor("#FE4848"));
            }

        }
    }
    MatchSettingDialog liveBreakDialog;

    private Handler socketHandler = new Handler();

    /**
     * Runs sendSocketRunnable 200 ms later on socketHandler.
     */
    private void sendSocket() {
        socketHandler.postDelayed(sendSocketRunnable, 200);
    }

    /**
     * TimerTask runs on the timer thread, so the view update is posted to netHandler on the main
     * thread.
     */
    class RefreshTask extends TimerTask {
        public void run() {
            netHandler.post(new Runnable() {
                public void run() {
                    updateViewData();
                }
            });
        }
    }
}
