package com.calvotro.qingdaofootball.live.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aliyun.player.AliPlayer;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.MatchSettingDialog;
import com.example.livelibrary.CameraTextureView;
import com.example.livelibrary.LiveHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import okhttp3.WebSocket;

public class StartLiveActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    AliPlayer aliPlayer;
    CameraTextureView cameraTextureView;
    ImageView img_set;
    int is_rest;
    LinearLayout linear_focal_length;
    LinearLayout linear_goal_marvellous;
    LinearLayout linear_pull_fail;
    LiveHelper mLiveHelper;
    int matchMinute;
    int matchSecond;
    Timer netTimer;
    RelativeLayout rv_activity_name;
    RelativeLayout rv_match_data;
    RelativeLayout rv_match_state_stage;
    RelativeLayout rv_penalty_shootout;
    RelativeLayout rv_penalty_shootout_right;
    RelativeLayout rv_start_live;
    TextView tv_activity_name;
    TextView tv_change_mode;
    TextView tv_change_mode2;
    TextView tv_intermission;
    TextView tv_loading;
    TextView tv_match_start;
    TextView tv_undo_operation;
    RelativeLayout rv_pulling_ing_or_fail;
    /***球队名字*/
    TextView tv_home_team_name, tv_away_team_name;
    /***点球数量*/
    int homePenaltyCount = 0;
    int awayPenaltyCount = 0;
    /***球队颜色*/
    int home_team_color = -1;
    int away_team_color = -1;
    /***比赛状态*/
    int match_state = 0;
    /***直播任务ID***/
    String live_id = "";
    /***比赛阶段*/
    String match_step = "";
    /***是否为中场休息*/
    boolean is_intermission = false;
    /***
     * 比赛是否已经开启
     */
    boolean is_start_match = false;
    String live_mode;
    SurfaceView surfaceView;

    RelativeLayout rv_pulling_flow;

    boolean isDestroy = false;
    String target_type;
    CountDownTimer countDownTimer;

    boolean isNetwork = true;

    boolean is_end_live;

    boolean is_repeat_live = false;

    boolean isDisplay = true;
    boolean isStartLive = false;
    boolean external_push_flow_is_end = true;
    List<Map<String, String>> penaltyData = new ArrayList<>();
    WebSocket mWebSocket = null;
    Handler heartBeatHandler = new Handler();
    Handler matchDurationHandler = new Handler();
    private Handler wsMainHandler = new Handler();
    private Handler socketHandler = new Handler();

    /***
     * 每5秒发送一次心跳
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            HeartbeatData();
            // The loop re-posts itself only while the handler exists; release() nulls it, which
            // ends the heartbeat.
            if (heartBeatHandler != null) {
                heartBeatHandler.postDelayed(this, 5000);
            }
        }
    };

    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            startLongConnection();
            addDebugData("长连接重连第" + reconnectCount + "次");
        }
    };

    NetworkChangeReceiver networkChangeReceiver;
    CountDownTimer liveCountDownTimer;

    private void release(){
        // Set first so that callbacks arriving during teardown can see the page is closing.
        isDestroy = true;
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        if (netTimer != null) {
            netTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        if (matchDurationHandler != null) {
            matchDurationHandler.removeCallbacksAndMessages(null);
            matchDurationHandler = null;
        }
        // 取消队列中的重连任务
        if (wsMainHandler != null) {
            // A queued reconnect must not run after the page is gone, or it would reopen the long
            // connection.
            wsMainHandler.removeCallbacks(reconnectRunnable);
        }
        if (aliPlayer != null) aliPlayer.release();
        if (new CacheSharedPreferences(this).getReference() > 0) {
            MyApplication.floatWindow.showFloatWindow();
        }
        new CacheSharedPreferences(this).saveIsShowFloatWindow("1");
        // The heartbeat, the socket sender and the WebSocket are torn down one second late, so an
        // event sent just before release(), such as the end-live event in EndLiveBroadcast, still
        // has an open socket to go out on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(heartBeatHandler != null){
                    heartBeatHandler.removeCallbacks(heartBeatRunnable);
                    heartBeatHandler = null;
                }
                if(socketHandler != null){
                    socketHandler.removeCallbacks(sendSocketRunnable);
                    socketHandler = null;
                }
                if(mWebSocket != null){
                    mWebSocket.close(1000, null);
                    mWebSocket = null;
                }

            }
        },1000);
        // Elapsed match time in seconds, saved with the final data; for example 12 minutes 30
        // seconds gives 12 * 60 + 30 = 750.
        int duration = matchMinute * 60 + matchSecond;
        // Reads the team and activity name views, so release() may only run after those views are
        // bound.
        saveLiveFinalData(is_start_match, match_state, is_rest, duration, match_step,
                tv_home_team_name.getText().toString(), tv_away_team_name.getText().toString(),
                home_team_color, away_team_color, homePenaltyCount, awayPenaltyCount,
                penaltyData, tv_activity_name.getText().toString());
    }

    /***
     * 点击回退键退出本页面时
     */
    //返回值表示：是否能完全处理该事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNetwork) {
                exitLive();
            } else {
                ToastUtil.showToast(StartLiveActivity.this, "请检查网络状况");
            }
            // Returning false skips the default back handling, so the page only closes through
            // exitLive(); with no network it stays open and only shows a toast.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出直播时清除或保存缓存的直播数据
     *
     * @param is_break true 清除数据，false 保存数据以便恢复直播
     */
    private void exitLiveSaveData(boolean is_break) {
        // Empty strings clear the saved live; otherwise the live ID, type and current user ID are
        // kept so the live can be resumed later.
        if (is_break) {
            new CacheSharedPreferences(StartLiveActivity.this).saveLiveID("");
            new CacheSharedPreferences(StartLiveActivity.this).saveLiveType("");
            new CacheSharedPreferences(StartLiveActivity.this).saveLiveBreak("");
        } else {
            new CacheSharedPreferences(StartLiveActivity.this).saveLiveID(live_id);
            new CacheSharedPreferences(StartLiveActivity.this).saveLiveType(target_type);
            new CacheSharedPreferences(StartLiveActivity.this).saveLiveBreak(new CacheSharedPreferences(StartLiveActivity.this).getUserID());
        }
    }

    /***
     * 退出本次直播
     */
    private void exitLive() {
        // Before the live has started there is nothing to resume or end, so the page just closes
        // without saving anything.
        if (isStartLive) {
            new MatchSettingDialog(StartLiveActivity.this, "提示",
                    "是否确定结束本次直播？", "临时退出",
                    "结束直播", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                @Override
                public void OnCancel() {
                    //临时退出直播
                    temporaryExit();
                }

                @Override
                public void OnOk() {
                    EndLiveBroadcast();
                }
            }).show();
        } else {
            release();
            finish();
        }
    }

    /**
     * 临时退出
     */
    private void temporaryExit() {
        // Resources are released first, then the live is saved for resuming; the caller gets
        // result code 400 with the live ID, the same as a full end.
        release();
        exitLiveSaveData(false);
        Intent intent = new Intent();
        intent.putExtra("live_id", live_id);
        setResult(400, intent);
        finish();
    }

    private void EndLiveBroadcast() {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", live_id);
        // Everything below happens only when the server confirms; if the request fails, the page
        // stays open and the live continues.
        new NetWorkUtils(StartLiveActivity.this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                //发送结束直播
                sendWebSocketEvent("3", "8", null);
                exitLiveSaveData(true);
                is_end_live = true;
                is_repeat_live = true;
                release();
                Intent intent = new Intent();
                intent.putExtra("live_id", live_id);
                setResult(400, intent);
                finish();
            }
        }).Post(Interface.live_end, map);
    }
    /*******************************************直播水印控制模块********************************************************/
    /***
     * @param is_display 是否显示水印
     */
    private void isDisplayWaterMark(boolean is_display) {
        if (is_display) {
            img_set.setVisibility(View.VISIBLE);
            rv_match_data.setVisibility(View.VISIBLE);
            // States not listed here show only the settings icon and the match data panel.
            switch (match_state) {
                case 0:
                    tv_match_start.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    rv_penalty_shootout_right.setVisibility(View.VISIBLE);
                    //点球大战
                    break;
                case 4:
                case 6:
                case 7:
                    // Step "5" shows the penalty shootout controls instead of the goal and stage
                    // panels.
                    if (match_step.equals("5")) {
                        tv_undo_operation.setVisibility(View.VISIBLE);
                        rv_penalty_shootout.setVisibility(View.VISIBLE);
                        rv_penalty_shootout_right.setVisibility(View.VISIBLE);
                    } else {
                        linear_goal_marvellous.setVisibility(View.VISIBLE);
                        rv_match_state_stage.setVisibility(View.VISIBLE);
                        rv_penalty_shootout_right.setVisibility(View.VISIBLE);
                        if (is_intermission) {
                            tv_intermission.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        } else {
            hideWatermark();
        }
    }

    /***
     * 隐藏水印
     */
    private void hideWatermark() {
        // Only target type "1" has match overlays to hide; other types only show the settings icon
        // and activity name.
        if (!Util.isNull(target_type) && target_type.equals("1")) {
            img_set.setVisibility(View.GONE);
            tv_match_start.setVisibility(View.GONE);
            rv_match_data.setVisibility(View.GONE);
            rv_penalty_shootout_right.setVisibility(View.GONE);
            tv_intermission.setVisibility(View.GONE);
            rv_match_state_stage.setVisibility(View.GONE);
            linear_goal_marvellous.setVisibility(View.GONE);
            tv_undo_operation.setVisibility(View.GONE);
            rv_penalty_shootout.setVisibility(View.GONE);
        } else {
            img_set.setVisibility(View.GONE);
            rv_activity_name.setVisibility(View.GONE);
        }
    }

    /*******************************************直播水印控制模块********************************************************/

    /*************************************************直播换模式***************************************************************************/
    private void changeLiveMode(String mode) {
        // Cleared when switching to external push (mode "2"); while it is false, every further
        // mode switch is refused.
        if(!external_push_flow_is_end){
            ToastUtil.showToast(this,"外接推流未结束请稍等");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Only "2" is reported as-is; any other mode, including "3", is sent as "1".
        map.put("live_model", mode.equals("2") ? "2" : "1");
        sendWebSocketEvent("3", "30", map);
        // Sent three seconds later, and only if the socket is still open at that point.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebSocket != null) {
                    sendWebSocketEvent("3", "4", null);
                }
            }
        }, 3000);
        // Each case shuts down the source of the old live_mode, which is only updated at the end,
        // so live_mode must be non-null here. Switching to the current mode closes nothing.
        switch (mode) {
            case "1":
                if (this.live_mode.equals("2")) {
                    //当前为外接推流模式
                    surfaceView.setVisibility(View.INVISIBLE);
                    if (this.aliPlayer != null) this.aliPlayer.stop();
                } else if (this.live_mode.equals("3")) {
                    mLiveHelper.closeUsbCamera();
                }
                cameraTextureView.setVisibility(View.VISIBLE);
                rv_pulling_ing_or_fail.setVisibility(View.GONE);
                tv_change_mode.setText("手机摄像模式");
                tv_change_mode2.setText("手机摄像模式");
                isDisplay = true;
                // Only phone camera mode brings the watermark back; modes "2" and "3" keep the
                // loading panel over the preview.
                if (!Util.isNull(target_type) && target_type.equals("1")) {
                    isDisplayWaterMark(true);
                } else {
                    img_set.setVisibility(View.VISIBLE);
                    rv_activity_name.setVisibility(View.VISIBLE);
                }
                break;
            case "2":
                external_push_flow_is_end = false;
                Log.d("调试1", "changeLiveMode: ");
                if (this.live_mode.equals("1")) {
                    mLiveHelper.closeOriginCamera();
                } else if (this.live_mode.equals("3")) {
                    mLiveHelper.closeUsbCamera();
                }
                Log.d("调试2", "changeLiveMode: ");
                cameraTextureView.setVisibility(View.INVISIBLE);
                tv_change_mode.setText("外接推流模式");
                tv_change_mode2.setText("外接推流模式");
                surfaceView.setVisibility(View.VISIBLE);
                linear_focal_length.setVisibility(View.GONE);
                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                rv_pulling_flow.setVisibility(View.VISIBLE);
                tv_loading.setText("接入外接推流中…");
                linear_pull_fail.setVisibility(View.GONE);
                break;
            case "3":
                if (this.live_mode.equals("1")) {
                    //关闭默认摄像头
                    mLiveHelper.closeOriginCamera();
                } else if (this.live_mode.equals("2")) {
                    //  外接推流模式
                    surfaceView.setVisibility(View.INVISIBLE);
                    if (this.aliPlayer != null) this.aliPlayer.stop();
                }
                cameraTextureView.setVisibility(View.VISIBLE);
                tv_change_mode.setText("外接摄像模式");
                tv_change_mode2.setText("外接摄像模式");
                linear_focal_length.setVisibility(View.GONE);
                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                rv_pulling_flow.setVisibility(View.VISIBLE);
                tv_loading.setText("正在接入外接摄像头…");
                linear_pull_fail.setVisibility(View.GONE);
                break;
        }
        // The start button stays hidden once the live has begun, whatever the mode.
        if (isStartLive) {
            rv_start_live.setVisibility(View.GONE);
        } else {
            rv_start_live.setVisibility(View.VISIBLE);
        }
        live_mode = mode;
        continueLive();
    }
/*************************************************直播换模式***************************************************************************/
}
