/*
 * Runs one live broadcast from this device. It picks a video source: the phone camera or a USB
 * camera through LiveHelper, or an external stream that AliPlayer plays back from play_url. It
 * creates or reloads the server-side live record over HTTP, then reports every operator action as
 * a queued WebSocket event. Scoreboard state (score, stage, clock, penalties, team colours) is
 * kept in activity fields, drawn by matchStageStage, bindTeamData and penalty_kick, and saved to
 * preferences by release() so bindCacheData can restore it later. sendWebSocketEvent only appends
 * JSON to socketEventList; sendSocketRunnable sends the head of that list and moves on only when
 * socketEventHandle sees an ok reply carrying the same msg_id.
 */
package com.calvotro.qingdaofootball.live.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.adapter.CommentAdapter;
import com.calvotro.qingdaofootball.live.adapter.DebugAdapter;
import com.calvotro.qingdaofootball.live.adapter.PenaltyAdapter;
import com.calvotro.qingdaofootball.live.model.ChatRoomModel;
import com.calvotro.qingdaofootball.live.model.ErrorModel;
import com.calvotro.qingdaofootball.live.model.LiveFinalDataModel;
import com.calvotro.qingdaofootball.live.model.LivesInfoModel;
import com.calvotro.qingdaofootball.live.model.SocketDataModel;
import com.calvotro.qingdaofootball.match.competition.model.LiveInfoModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CameraFocusView;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;
import com.calvotro.qingdaofootball.view.dialog.MatchSettingDialog;
import com.calvotro.qingdaofootball.view.dialog.NoDismissAlertDialog;
import com.calvotro.qingdaofootball.view.pop.LeftLiveModePop;
import com.calvotro.qingdaofootball.view.pop.LeftPop;
import com.calvotro.qingdaofootball.view.pop.LeftSharePop;
import com.calvotro.qingdaofootball.view.pop.RightPop;
import com.example.livelibrary.CameraTextureView;
import com.example.livelibrary.IExceptionCallback;
import com.example.livelibrary.IUsbConnectCallback;
import com.example.livelibrary.LiveHelper;
import com.google.gson.Gson;
import com.ufreedom.uikit.FloatingText;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Landscape live-streaming screen that drives the camera through LiveHelper and overlays the match
 * scoreboard, penalty shootout, comments and debug log. Match state can be restored from the
 * locally cached snapshot.
 *
 * This screen runs a match broadcast. It mirrors the server's live and match state, keeps the
 * match clock, handles the penalty shootout, and counts down the 3-hour streaming limit.
 *
 * Live-broadcast screen that keeps a WebSocket to the server, queues outgoing events until the
 * server acknowledges them, and stops pushing or playback when the room is closed, taken over, or
 * the network drops.
 */
public class StartLiveActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Base step in milliseconds for the linear backoff in tryReconnect. Attempt n waits n × 3000
     * ms, so the first retry runs at once and the tenth waits 27 s before tryReconnect gives up.
     */
    private static final int RECONNECT_INTERVAL = 3000;
    /**
     * Plays back play_url only in external-stream mode "2". It is created once in aliPlayer() and
     * released in release().
     */
    AliPlayer aliPlayer;
    PenaltyAdapter awayPenaltyAdapter;
    RecyclerView away_penalty_recyclerView;
    String away_team_name;
    CameraFocusView cameraFocusView;
    CameraTextureView cameraTextureView;
    /**
     * Setup value read from the intent only on a fresh start (is_start_live "no"). It is sent
     * unchanged as the code parameter of lives_info_post.
     */
    String code;
    CommentAdapter commentAdapter;
    RecyclerView commentRecyclerView;
    String competition_id;
    String content;
    /**
     * Read from the intent only on a fresh start and passed to the start-confirmation dialog
     * together with institution_name.
     */
    String count;
    /**
     * Holds the remaining-time timer most recently created by calculationLiveCountdown. release()
     * cancels it.
     */
    CountDownTimer countDownTimer;
    DebugAdapter debugAdapter;
    String equipment_id;
    PenaltyAdapter homePenaltyAdapter;
    RecyclerView home_penalty_recyclerView;
    String home_team_name;
    ImageView img_comment;
    ImageView img_default;
    ImageView img_loading;
    ImageView img_look_live_duration;
    ImageView img_set;
    String img_url;
    String institution_id;
    String institution_name;
    String institution_type;
    IntentFilter intentFilter;
    /**
     * 1 while the half-time rest is active, 0 otherwise. It is restored from the server or the
     * cached snapshot, toggled by tv_intermission, sent as is_rest in sub_type 18 and saved by
     * release().
     */
    int is_rest;
    /**
     * "yes" when reopening a broadcast that already exists on the server, "no" for a fresh one.
     * initData, aliPlayer(), IsStartLive and changeViewDisplay all call equals on it without a
     * null check, so the launching intent must always supply it.
     */
    String is_start_live;
    LinearLayout linear_focal_length;
    LinearLayout linear_goal_marvellous;
    LinearLayout linear_net;
    LinearLayout linear_out_live;
    LinearLayout linear_out_live2;
    LinearLayout linear_pull_fail;
    LinearLayout linear_surplus_live_duration;
    MatchSettingDialog liveBreakDialog;
    /**
     * Five-second timer that auto-hides the remaining-time label opened by showLiveCountDownTimer.
     * hideLiveCountDownTimer and release() cancel it.
     */
    CountDownTimer liveCountDownTimer;
    /**
     * Remaining live time in whole seconds, recomputed on every one-second tick of countDownTimer.
     */
    long live_duration;
    /**
     * The teardown branches in changeLiveMode read the old value, so it is overwritten only after
     * the previous source has been closed.
     */
    String live_mode;//1手机摄像，2外接推流，其它外接摄像
    /**
     * Server live state: per live_state(), 2 and 8 mean interrupted and 3 means live.
     * bindCacheData may overwrite it with the cached value.
     */
    int live_state;
    LiveHelper mLiveHelper;
    /**
     * Running match clock, kept as separate minute and second counters. The one-second ticks from
     * start_match and calculationMatchDuration advance them while match_is_pause is false.
     * release() saves matchMinute*60+matchSecond as the elapsed time.
     */
    int matchMinute;
    int matchSecond;
    String match_id;
    /**
     * Timer thread that runs RefreshTask every 2 s. Its work is posted to netHandler so view
     * updates happen on the main thread. release() cancels it.
     */
    Timer netTimer;
    NetworkChangeReceiver networkChangeReceiver;
    /**
     * Share information (title, content, img_url, path) filled from the server response and passed
     * to LeftSharePop when the share option is chosen.
     */
    String path;
    String play_url;
    String push_url;
    RecyclerView recyclerView_debug;
    RelativeLayout rv_activity_name;
    RelativeLayout rv_away;
    RelativeLayout rv_home;
    RelativeLayout rv_live;
    RelativeLayout rv_live_data_interaction;
    RelativeLayout rv_match_data;
    RelativeLayout rv_match_state_stage;
    RelativeLayout rv_penalty_shootout;
    RelativeLayout rv_penalty_shootout_right;
    RelativeLayout rv_pulling_flow;
    RelativeLayout rv_pulling_ing_or_fail;
    RelativeLayout rv_start_live;
    /**
     * Elapsed match seconds reported by the server or the cached snapshot. lives_info_get passes
     * it to matchStageStage to seed the clock.
     */
    int second_time;
    String show_watermark;
    String stream_name;
    SurfaceView surfaceView;
    /**
     * "2" marks a non-match broadcast: liveType hides the match controls for it and shows the
     * activity name instead.
     */
    String target_type;//1比赛
    /**
     * Zero-padded two-digit text of matchMinute and matchSecond. It is rebuilt at every place the
     * clock changes, before the stage label is redrawn.
     */
    String tempMinute;
    String tempSecond;
    String title;
    TextView tv_activity_name;
    TextView tv_away_goal;
    TextView tv_away_miss_goal;
    TextView tv_away_team_name;
    TextView tv_change_mode;
    TextView tv_change_mode2;
    TextView tv_debug;
    TextView tv_goal;
    TextView tv_goal_away_team;
    TextView tv_goal_home_team;
    TextView tv_home_goal;
    TextView tv_home_miss_goal;
    /***球队名字*/
    TextView tv_home_team_name;
    TextView tv_intermission;
    TextView tv_live_set;
    //直播状态
    TextView tv_live_state;
    TextView tv_loading;
    TextView tv_marvellous;
    TextView tv_match_stage;
    TextView tv_match_start;
    TextView tv_match_state;
    TextView tv_network_speed;
    TextView tv_penalty_shootout_away;
    TextView tv_penalty_shootout_home;
    TextView tv_pull_fail;
    TextView tv_refresh;
    TextView tv_right_match_stage_and_time_and_penalty;
    TextView tv_score;
    TextView tv_surplus_live_duration;
    TextView tv_undo_operation;
    String user_id;
    View v_away_team_color;
    View v_home_team_color;
    /**
     * Server time minus device time in seconds, set by calculationTimeDifference. getNowTime adds
     * it, so the happen_time of every event follows the server clock, not the device clock.
     */
    long timeDifference = 0L;
    /**
     * Wall-clock milliseconds of the last send of the queue head. sendSocketRunnable measures the
     * 2 s acknowledgement timeout from it.
     */
    long sendMilliSecond = 0L;
    int home_score = 0;
    int away_score = 0;
    /**
     * Default start times in seconds, filled from default_normal_time and default_add_time.
     * second_half_time, extra_time_up and extra_time_down seed the start-time dialog for those
     * periods; all four are passed to RightPop.
     */
    int first_half_time = 0;
    int second_half_time = 0;
    int extra_time_up = 0;
    int extra_time_down = 0;
    /***点球数量*/
    /**
     * 点球比分
     */
    int homePenaltyCount = 0;
    int awayPenaltyCount = 0;
    /**
     * Last event id used. It is loaded from preferences in initData and saved after each
     * increment, so ids keep rising across reopenings of this screen and acknowledgements can
     * match them.
     */
    int msg_id = 0;
    /***球队颜色*/
    /**
     * -1 means no team colour has been set.
     *
     * -1 marks "no jersey colour", the case modifyTeamInfo hides.
     */
    int home_team_color = -1;
    int away_team_color = -1;
    /***比赛状态*/
    int match_state = 0;
    /**
     * Reconnect attempts since the last "success" message; it also serves as the backoff
     * multiplier. cancelReconnect resets it to 0.
     */
    int reconnectCount = 0;
    /**
     * Number of timeouts for the current queue head without an ok. On reaching 5, the socket is
     * dropped, a reconnect is scheduled and the count resets.
     */
    int connectCount = 0;
    /***直播任务ID***/
    String live_id = "";
    String now_match_stage = "\u7ee7\u7eed\u4e0a\u534a\u573a";
    String stage_title = "\u4e0a\u534a\u573a";
    String live_name = "";
    /***比赛阶段*/
    String match_step = "";
    /***是否为中场休息*/
    boolean is_intermission = false;
    boolean match_is_pause = false;
    /***
     * 比赛是否已经开启
     */
    boolean is_start_match = false;
    /**
     * True once the shootout has begun, from matchStageStage stage 5 or the penalty confirmation.
     * It is passed to RightPop.
     */
    boolean is_penalty_shootout = false;
    boolean match_is_end = false;
    /**
     * This starts true, so leaving the screen before the stream reaches state 3 shows no break
     * dialog.
     *
     * Starts true, so the stream counts as paused until resumed.
     *
     * This starts true, so the speed label is not updated until continueLive runs.
     */
    boolean is_pause_live = true;
    /**
     * Tracks whether the remaining-time label is open, so img_look_live_duration toggles between
     * show and hide.
     */
    boolean is_open_live_duration = false;
    boolean is_open_comment = true;
    /**
     * Set by release(). It stops onDestroy from releasing a second time, and while it is true
     * socket close and failure callbacks do not schedule reconnects.
     */
    boolean isDestroy = false;
    /**
     * False between a connectivity-lost broadcast and the next available one. While it is false,
     * the back key and most controls only show a toast and queue nothing.
     */
    boolean isNetwork = true;
    /**
     * Stays false until the first disconnect is seen, so an "available" connectivity broadcast
     * triggers a reconnect only after the network has actually been lost once.
     */
    boolean isFirstNetwork = false;
    /**
     * Set by pauseLive and by the manual pause in LeftPop. Once it is true, later pauseLive calls
     * no longer show the break dialog.
     */
    boolean is_hand_break = false;
    /**
     * True once the broadcast is finished (time limit, end request or takeover). onPause then
     * stops writing the resume data.
     */
    boolean is_end_live = false;
    /**
     * Makes the room-closed dialog for sub_type 8 appear at most once, however many such events
     * arrive.
     */
    boolean is_over = false;
    /**
     * Ensures the send loop is posted only on the first "success" reply. Later reconnects reuse
     * the loop that is already running, so it never runs twice.
     */
    boolean is_first_start_socket_handler = true;
    /**
     * Set after a fresh lives_info_post. The next "success" reply then also queues sub_type 2 once
     * and clears the flag.
     */
    boolean isFirstLive = false;
    /**
     * Whether the watermark overlay (scoreboard and controls) is shown. It comes from the intent
     * or the server, and LeftPop can change it.
     */
    boolean isDisplay = true;
    /**
     * Whether the debug list is visible. tv_debug toggles it.
     */
    boolean is_show_debug = true;
    /**
     * Set when the 3-hour countdown finishes. It keeps a later sub_type 8 from opening a second
     * dialog on top of the time-limit one.
     */
    boolean live_time_is_end = false;
    /**
     * One-slot send window. True means the queue head may be sent; false means an ok is awaited.
     * At most one event is in flight at any time.
     */
    boolean is_send_socket = true;
    /**
     * Set on takeover (sub_type 16) or after the end request succeeds. onPause then skips queuing
     * the background and pause events.
     */
    boolean is_repeat_live = false;
    /**
     * Tells onPrepared whether to reveal the start button once the external stream loads. It is
     * cleared when lives_info_post succeeds.
     */
    boolean is_show_start_live_view = false;
    /**
     * True once the server has confirmed the live (fetch or create). It guards every
     * startPush/stopPush call and makes exitLive offer the end dialog instead of a plain exit.
     */
    boolean isStartLive = false;
    /**
     * Cleared during a two-finger gesture so single touches do not trigger the focus animation,
     * and set again when a pointer lifts.
     */
    boolean is_go_focusing = true;
    /**
     * False while an external stream is loading or playing. changeLiveMode refuses to switch until
     * the player's error listener sets it back to true.
     */
    boolean external_push_flow_is_end = true;
    /**
     * Ordered record of every penalty kick. Each entry is a map with is_home_team ("1" home) and
     * penalty ("1" scored, "0" missed). homePenalty and awayPenalty are rebuilt from it, and undo
     * removes its last entry.
     */
    List<Map<String, String>> penaltyData = new ArrayList<>();
    /**
     * Per-side kick results shown by the two penalty adapters. They are cleared and refilled in
     * place before notifyDataSetChanged, never reassigned.
     */
    List<String> homePenalty = new ArrayList<>();
    List<String> awayPenalty = new ArrayList<>();
    /**
     * Current open socket. It is set only in onOpen and set to null whenever that socket closes or
     * fails, so null means there is no usable connection.
     */
    WebSocket mWebSocket = null;
    /**
     * release() sets it to null in its delayed cleanup. The heartbeat loop checks for null before
     * re-posting, which stops the loop.
     */
    Handler heartBeatHandler = new Handler();
    /**
     * Chat messages shown by commentAdapter: the initial page from comment_list plus live messages
     * from sub_type 15.
     */
    List<ChatRoomModel.ResultBean.DataBean> commentData = new ArrayList<>();
    /**
     * Each entry is a complete JSON event string; index 0 is the head being sent. The whole list
     * is mirrored to preferences under a socket array, so unsent events survive a restart.
     */
    List<String> socketEventList = new ArrayList<>(); //websocket的数据
    List<String> debugList = new ArrayList<>();//调试内容
    /**
     * release() removes its callbacks and sets it to null, which stops the clock ticks.
     */
    Handler matchDurationHandler = new Handler(); //计时的handler
    /**
     * Schedules reconnectRunnable. cancelReconnect and release() remove pending attempts from it.
     */
    private Handler wsMainHandler = new Handler();//websocket的回调handler
    /**
     * Runs sendSocketRunnable every 200 ms. release() removes the loop and sets the handler to
     * null.
     */
    private Handler socketHandler = new Handler();
    /**
     * Pinch zoom factor that onTouch keeps between 1 and 5 in steps of 0.1.
     */
    float zoom = 1.0F;
    float oldDist = 1.0F;
    //外接摄像头断开次数
    int disConnectCount = 0;
    //网络
    long rxtxTotal = 0L;
    /**
     * Formats speeds with no decimal places. showSpeed parses its KB/s output back to an int for
     * showLogo.
     */
    DecimalFormat showFloatFormat = new DecimalFormat("0");
    Handler netHandler = new Handler();

    // 每5秒发送一次心跳
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends first, then reschedules itself. The null check ends the loop once release()
            // has dropped the handler; if no socket is open, HeartbeatData simply sends nothing
            // that round.
            HeartbeatData();
            if (heartBeatHandler != null) {
                heartBeatHandler.postDelayed(this, 5000L);
            }
        }
    };

    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Builds a brand new client and socket. The logged count is already the incremented
            // one, because tryReconnect bumps reconnectCount right after posting this runnable.
            startLongConnection();
            addDebugData("\u957f\u8fde\u63a5\u91cd\u8fde\u7b2c" + reconnectCount + "\u6b21");
        }
    };

    // 逐条发送队列中的事件，2秒未收到确认则重发，重发5次后重连长连接
    private Runnable sendSocketRunnable = new Runnable() {
        @Override
        public void run() {
            // A true flag means the previous head was acknowledged or its timeout has passed, so
            // the head is sent once and the flag stays false until an ok reply or the next
            // timeout.
            if (is_send_socket) {
                if (mWebSocket != null && socketEventList.size() > 0) {
                    is_send_socket = false;
                    // The timestamp is taken before sending, so the 2 s timeout counts from this
                    // attempt.
                    sendMilliSecond = System.currentTimeMillis();
                    addDebugData("2\u3001\u53d1\u9001\u4e8b\u4ef6\u5185\u5bb9\uff1a\n" + socketEventList.get(0));
                    // Copied to a local because socket callbacks on OkHttp threads can set the
                    // field to null between the check above and the send.
                    WebSocket ws = mWebSocket;
                    if (ws != null) {
                        ws.send(socketEventList.get(0));
                    }
                }
            } else if (System.currentTimeMillis() - sendMilliSecond >= 2000L) {
                addDebugData("\u7b49\u5f852\u79d2\u670d\u52a1\u5668\u6ca1\u6709\u8fd4\u56deOK");
                connectCount++;
                is_send_socket = true;
                addDebugData("\u91cd\u65b0\u53d1\u9001\u7b2c" + connectCount + "\u6b21");
                // On the fifth timeout, the socket is dropped and a reconnect scheduled.
                // is_send_socket stays false until onOpen sets it true, so nothing is sent while
                // no connection exists.
                if (connectCount >= 5) {
                    addDebugData("\u53d1\u9001\u4e865\u6b21\u540e\u91cd\u8fde\u957f\u8fde\u63a5");
                    if (mWebSocket != null) {
                        mWebSocket.close(1000, null);
                        mWebSocket = null;
                    }
                    tryReconnect();
                    connectCount = 0;
                    is_send_socket = false;
                }
            }
            // The loop always re-posts itself, whether it sent, waited or reset. It stops only
            // when release() removes it.
            socketHandler.postDelayed(this, 200L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole broadcast, since a sleeping screen would pause the
        // activity and stop the push in onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Util.fullscreen(this, true);
        hideVirtualKeyboard();
        setContentView(R.layout.activity_start_live);
        // Call order matters. initData reads the intent extras that aliPlayer() and initCamera()
        // use. initView binds the views and adapters that initCacheData, IsStartLive and
        // changeViewDisplay touch. initCacheData must fill the queue before changeViewDisplay,
        // because bindCacheData checks it.
        initData();
        aliPlayer();
        initCamera();
        initView();
        initCacheData();
        liveType();
        IsStartLive();
        changeViewDisplay();
        networkMonitor();
        // The floating window stays hidden while this screen is open. release() shows it again
        // when getReference() is above 0.
        MyApplication.floatWindow.hideFloatWindow();
    }

    private void hideVirtualKeyboard() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 隐藏导航栏并进入沉浸模式
        attributes.systemUiVisibility = 2050;
        window.setAttributes(attributes);
    }

    private void initData() {
        // release() writes "1" back to this same preference.
        new CacheSharedPreferences(this).saveIsShowFloatWindow("");
        // Continues from the last saved id, so new events never reuse an id that a queued,
        // unacknowledged event may still carry.
        msg_id = new CacheSharedPreferences(this).getMsgID();
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
        // Registered here and unregistered in release(). unregisterReceiver throws if called
        // twice, which is one reason isDestroy guards release() in onDestroy.
        registerReceiver(networkChangeReceiver, intentFilter);
        // One shared break dialog is reused by every interruption path; each path checks isShowing
        // first, so it is never stacked. OnOk resumes the source and queues sub_type 4 only while
        // a socket is open, otherwise it asks the user to check the network. OnCancel in USB mode
        // "3" switches the overlay to its retry state.
        liveBreakDialog = new MatchSettingDialog(this, "\u76f4\u64ad\u4e2d\u65ad",
                new MatchSettingDialog.MatchLiveBreakDialogListener() {
            @Override
            public void OnCancel() {
                if (!Util.isNull(live_mode) && live_mode.equals("3")) {
                    rv_pulling_flow.setVisibility(View.GONE);
                    linear_pull_fail.setVisibility(View.VISIBLE);
                    tv_pull_fail.setText("\u6682\u672a\u53d1\u73b0\u6709USB\u63a5\u5165\u5916\u63a5\u6444\u50cf\u5934");
                    tv_refresh.setText("\u91cd\u65b0\u63a5\u5165");
                }
            }

            @Override
            public void OnOk() {
                if (mWebSocket != null) {
                    continueLive();
                    sendWebSocketEvent("3", "4", null);
                } else {
                    ToastUtil.showToast(StartLiveActivity.this, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u51b5");
                }
            }
        });
        // ANDROID_ID is sent as equipment_id in every event, so the server can tell which device
        // produced it.
        equipment_id = Settings.Secure.getString(getContentResolver(), "android_id");
        user_id = new CacheSharedPreferences(this).getUserID();
        live_id = getIntent().getStringExtra("live_id");
        is_start_live = getIntent().getStringExtra("is_start_live");
        target_type = getIntent().getStringExtra("target_type");
        show_watermark = getIntent().getStringExtra("show_watermark");
        // A missing value counts as "show watermark"; only a value other than "1" hides it.
        if (!Util.isNull(show_watermark)) {
            if (show_watermark.equals("1")) {
                isDisplay = true;
            } else {
                isDisplay = false;
            }
        } else {
            isDisplay = true;
        }
        // Only a fresh start reads the setup extras; a resumed broadcast ("yes") gets push_url,
        // play_url, live_mode and the team data from lives_info_get instead. target_type must also
        // be present here, since equals is called on it directly.
        if (is_start_live.equals("no")) {
            competition_id = getIntent().getStringExtra("competition_id");
            institution_name = getIntent().getStringExtra("institution_name");
            institution_id = getIntent().getStringExtra("institution_id");
            institution_type = getIntent().getStringExtra("institution_type");
            code = getIntent().getStringExtra("code");
            count = getIntent().getStringExtra("count");
            if (target_type.equals("1")) {
                match_id = getIntent().getStringExtra("match_id");
                home_team_name = getIntent().getStringExtra("home_team_name");
                away_team_name = getIntent().getStringExtra("away_team_name");
                home_team_color = getIntent().getIntExtra("home_team_color", -1);
                away_team_color = getIntent().getIntExtra("away_team_color", -1);
            } else {
                live_name = getIntent().getStringExtra("live_name");
            }
            push_url = getIntent().getStringExtra("push_url");
            play_url = getIntent().getStringExtra("play_url");
            stream_name = getIntent().getStringExtra("stream_name");
            live_mode = getIntent().getStringExtra("live_mode");
        }
    }

    private void aliPlayer() {
        // Binds the player-related views, sets the mode labels, creates the AliPlayer, and for a
        // fresh external-stream start begins loading play_url at once. initCamera relies on
        // rv_start_live, rv_pulling_flow and tv_loading being bound here first.
        linear_focal_length = (LinearLayout) findViewById(R.id.linear_focal_length);
        rv_start_live = (RelativeLayout) findViewById(R.id.rv_start_live);//开始直播画面
        rv_start_live.setOnClickListener(this);
        rv_pulling_ing_or_fail = (RelativeLayout) findViewById(R.id.rv_pulling_ing_or_fail);
        rv_pulling_ing_or_fail.setOnClickListener(this);
        img_default = (ImageView) findViewById(R.id.img_default);
        // 按屏幕高度算出16:9的宽度
        float width = getResources().getDisplayMetrics().heightPixels * 16.0F / 9.0F;
        // The placeholder width follows a 16:9 ratio from the screen height. Example: a 1080 px
        // tall screen gives 1080 × 16 / 9 = 1920 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_default.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        img_default.setLayoutParams(layoutParams);
        rv_pulling_flow = (RelativeLayout) findViewById(R.id.rv_pulling_flow);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        linear_pull_fail = (LinearLayout) findViewById(R.id.linear_pull_fail);
        tv_pull_fail = (TextView) findViewById(R.id.tv_pull_fail);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(this);
        tv_change_mode = (TextView) findViewById(R.id.tv_change_mode);
        tv_change_mode.setOnClickListener(this);
        tv_change_mode2 = (TextView) findViewById(R.id.tv_change_mode2);
        tv_change_mode2.setOnClickListener(this);
        if (!Util.isNull(live_mode) && live_mode.equals("1")) {
            tv_change_mode.setText("\u624b\u673a\u6444\u50cf\u6a21\u5f0f");
            tv_change_mode2.setText("\u624b\u673a\u6444\u50cf\u6a21\u5f0f");
        } else if (!Util.isNull(live_mode) && live_mode.equals("2")) {
            tv_change_mode.setText("\u5916\u63a5\u63a8\u6d41\u6a21\u5f0f");
            tv_change_mode2.setText("\u5916\u63a8\u6d41\u50cf\u6a21\u5f0f");
        } else {
            tv_change_mode.setText("\u5916\u63a5\u6444\u50cf\u6a21\u5f0f");
            tv_change_mode2.setText("\u5916\u63a5\u6444\u50cf\u6a21\u5f0f");
        }
        aliPlayer = AliPlayerFactory.createAliPlayer(this);
        PlayerConfig config = aliPlayer.getConfig();
        // A 5 s network timeout with one retry makes a missing external stream reach onError
        // quickly, and onError shows the refresh prompt.
        config.mNetworkTimeout = 5000;
        config.mNetworkRetryCount = 1;
        aliPlayer.setConfig(config);
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // Playback starts as soon as the stream is prepared. The start button appears only while
        // is_show_start_live_view is still true, that is before the broadcast has started.
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                aliPlayer.start();
                rv_pulling_ing_or_fail.setVisibility(View.GONE);
                if (is_show_start_live_view) {
                    rv_start_live.setVisibility(View.VISIBLE);
                }
            }
        });
        // Any playback error is treated as "no external stream yet": the retry overlay is shown
        // and external_push_flow_is_end becomes true, which allows mode switching again.
        aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                rv_start_live.setVisibility(View.GONE);
                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                rv_pulling_flow.setVisibility(View.GONE);
                linear_pull_fail.setVisibility(View.VISIBLE);
                tv_pull_fail.setText("\u6682\u672a\u53d1\u73b0\u6709\u63a5\u5165\u63a8\u6d41\uff0c\u8bf7\u5237\u65b0\u5916\u63a5\u63a8\u6d41");
                tv_refresh.setText("\u5237\u65b0\u5916\u63a5\u63a8\u6d41");
                external_push_flow_is_end = true;
            }
        });
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        // The player renders only while the surface exists: it is attached on creation, redrawn on
        // resize and detached on destruction.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                aliPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                aliPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                aliPlayer.setDisplay(null);
            }
        });
        // Fresh external-stream start. is_show_start_live_view is set so that onPrepared reveals
        // the start button once the stream plays.
        if (!Util.isNull(live_mode) && live_mode.equals("2") && is_start_live.equals("no")) {
            external_push_flow_is_end = false;//外接推流
            is_show_start_live_view = true;
            rv_start_live.setVisibility(View.GONE);//开始直播画面
            linear_focal_length.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
            rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);//加载动画
            rv_pulling_flow.setVisibility(View.VISIBLE);
            linear_pull_fail.setVisibility(View.GONE);

            if (aliPlayer != null) {
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(play_url);
                aliPlayer.setDataSource(urlSource);
                aliPlayer.prepare();
            }
        }
    }

    private void initCamera() {
        // Creates the LiveHelper with a bit rate of 800 and opens the source for the chosen mode.
        // Mode "2" opens no camera here, because aliPlayer() already handles the external stream.
        cameraTextureView = findViewById(R.id.cameraTextureView);
        mLiveHelper = new LiveHelper(this, cameraTextureView);
        mLiveHelper.setBitRate(800);
        // onReport may be called off the main thread, so UI work is posted with runOnUiThread.
        // Only two specific report messages interrupt the broadcast, and only while the break
        // dialog is not already up, which stops repeated reports from queuing repeated pause
        // events (sub_type 3).
        mLiveHelper.setExceptionCallback(new IExceptionCallback() {
            @Override
            public void onReport(final String msg) {
                Log.d("调试", "onReport: " + msg);
                if (!liveBreakDialog.isShowing()) {
                    if (msg.equals("系统性能过低请更换设备后继续直播") || msg.equals("Push error")) {
                        StartLiveActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //直播中断，断网
                                if (msg.equals("Push error")) {
                                    liveBreakDialog.setAlertContent("网络状况不稳定，导致直播中断");
                                } else {
                                    liveBreakDialog.setAlertContent(msg);
                                }
                                liveBreakDialog.show();
                                pauseLive();
                                sendWebSocketEvent("3", "3", null);
                            }
                        });
                    }
                }

            }
        });

        //开启摄像头
        if (!Util.isNull(live_mode)) {
            is_show_start_live_view = true;
            rv_start_live.setVisibility(View.GONE);
            linear_focal_length.setVisibility(View.GONE);
            if (live_mode.equals("1")) {
                //正在打开手机摄像头…
                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                rv_pulling_flow.setVisibility(View.VISIBLE);
                tv_loading.setText("正在打开手机摄像头…");
                linear_pull_fail.setVisibility(View.GONE);
                // The phone camera opens after a 1.5 s delay, and then the loading overlay is
                // swapped for the start button.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLiveHelper.openOriginCamera();
                        rv_pulling_ing_or_fail.setVisibility(View.GONE);
                        rv_start_live.setVisibility(View.VISIBLE);
                    }
                }, 1500);
            } else if (live_mode.equals("3")) {
                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                rv_pulling_flow.setVisibility(View.VISIBLE);
                linear_pull_fail.setVisibility(View.GONE);
                tv_loading.setText("正在接入外接摄像头…");
                // USB mode shows a loading overlay and waits for onConnect before revealing the
                // start button or pushing.
                mLiveHelper.openUsbCamera();
                usbConnectCallback();
            }
        }
    }


    private void usbConnectCallback() {
        // Registers fresh USB callbacks each time it is called; continueLive calls it again after
        // reopening the USB camera. The callbacks may arrive off the main thread, so view changes
        // go through runOnUiThread.
        mLiveHelper.setUsbConnectCallback(new IUsbConnectCallback() {
            //摄像头连接成功
            @Override
            public void onConnect() {
                // A successful connect resets the counter, so the next disconnect sequence starts
                // counting from zero.
                disConnectCount = 0;
                StartLiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //开始直播
                        rv_pulling_ing_or_fail.setVisibility(View.GONE);
                        // Once the live is confirmed, a reconnect restarts record and push after 3
                        // s; before that it only shows the start button.
                        if (isStartLive) {
                            rv_start_live.setVisibility(View.GONE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLiveHelper.startRecord();
                                    mLiveHelper.startPush(push_url);
                                }
                            }, 3000);
                        } else {
                            rv_start_live.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }

            //摄像头断开连接
            @Override
            public void onDisconnect() {
                // The reconnecting overlay is drawn only when the count reaches exactly 2. A
                // single disconnect changes nothing, and third and later ones do not redraw it
                // until onConnect resets the count.
                disConnectCount++;
                if (disConnectCount == 2) {
                    if (live_mode != null && live_mode.equals("3")) {
                        StartLiveActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                                rv_pulling_flow.setVisibility(View.VISIBLE);
                                tv_loading.setText("正在接入外接摄像头…");
                                rv_start_live.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });
    }

    private void initView() {
        // The loading image hides after a fixed 2 s, whatever state the video source is in.
        img_loading = findViewById(R.id.img_loading);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                img_loading.setVisibility(View.GONE);
            }
        }, 2000);
        //页面背景，按16:9设置宽高
        rv_live = findViewById(R.id.rv_live);
        // The live area is sized 16:9 from the screen height, plus 18 dp on each side. Example: a
        // 1080 px screen gives a width of 1920 px + 18 dp and a height of 1080 px + 18 dp.
        float a = getScreenHeight() * 16.0f / 9.0f;
        RelativeLayout.LayoutParams paramsLive = (RelativeLayout.LayoutParams) rv_live.getLayoutParams();
        paramsLive.width = (int) a + Util.dip2px(this, 18);
        paramsLive.height = getScreenHeight() + Util.dip2px(this, 18);
        rv_live.setLayoutParams(paramsLive);
        //网络状态
        linear_net = findViewById(R.id.linear_net);
        //剩余直播时长
        linear_surplus_live_duration = findViewById(R.id.linear_surplus_live_duration);
        //开赛阶段
        tv_match_start = findViewById(R.id.tv_match_start);
        //进球
        linear_goal_marvellous = findViewById(R.id.linear_goal_marvellous);
        tv_goal = findViewById(R.id.tv_goal);
        tv_goal.setOnClickListener(this);
        //精彩
        tv_marvellous = findViewById(R.id.tv_marvellous);
        tv_marvellous.setOnClickListener(this);
        rv_match_state_stage = findViewById(R.id.rv_match_state_stage);
        //右上角赛事阶段、点球
        tv_right_match_stage_and_time_and_penalty = findViewById(R.id.tv_right_match_stage_and_time_and_penalty);
        tv_right_match_stage_and_time_and_penalty.setTypeface(Util.font(this));
        //直播设置
        tv_live_set = findViewById(R.id.tv_live_set);
        tv_live_set.setOnClickListener(this);
        img_look_live_duration = findViewById(R.id.img_look_live_duration);
        img_look_live_duration.setOnClickListener(this);
        //剩余直播时长
        tv_surplus_live_duration = findViewById(R.id.tv_surplus_live_duration);
        //直播状态
        tv_live_state = findViewById(R.id.tv_live_state);
        //网速
        tv_network_speed = findViewById(R.id.tv_network_speed);
        //设置按钮
        img_set = findViewById(R.id.img_set);
        img_set.setOnClickListener(this);
        //退出全屏
        linear_out_live = findViewById(R.id.linear_out_live);
        linear_out_live.setOnClickListener(this);
        linear_out_live2 = findViewById(R.id.linear_out_live2);
        linear_out_live2.setOnClickListener(this);
        tv_intermission = findViewById(R.id.tv_intermission);
        tv_intermission.setOnClickListener(this);
        //赛事阶段
        tv_match_stage = findViewById(R.id.tv_match_stage);
        //赛事状态
        tv_match_state = findViewById(R.id.tv_match_state);
        tv_match_state.setOnClickListener(this);
        //主队名
        tv_home_team_name = findViewById(R.id.tv_home_team_name);
        //客队名
        tv_away_team_name = findViewById(R.id.tv_away_team_name);
        //比分
        tv_score = findViewById(R.id.tv_score);
        tv_score.setTypeface(Util.font(this));
        //主队颜色
        v_home_team_color = findViewById(R.id.v_home_team_color);
        //客队颜色
        v_away_team_color = findViewById(R.id.v_away_team_color);
        //撤销操作
        tv_undo_operation = findViewById(R.id.tv_undo_operation);
        tv_undo_operation.setOnClickListener(this);
        //评论
        img_comment = findViewById(R.id.img_comment);
        img_comment.setOnClickListener(this);
        // The comment list starts empty; comment_list fills it later and sub_type 15 messages are
        // appended at the end.
        commentAdapter = new CommentAdapter(commentData);
        commentRecyclerView = findViewById(R.id.commentRecyclerView);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentRecyclerView.setAdapter(commentAdapter);
        //数据交互
        rv_live_data_interaction = findViewById(R.id.rv_live_data_interaction);
        rv_live_data_interaction.setOnClickListener(this);
        //主客队
        rv_home = findViewById(R.id.rv_home);
        rv_home.setOnClickListener(this);
        rv_away = findViewById(R.id.rv_away);
        rv_away.setOnClickListener(this);
        tv_goal_home_team = findViewById(R.id.tv_goal_home_team);
        tv_goal_away_team = findViewById(R.id.tv_goal_away_team);
        //点球大战
        rv_penalty_shootout = findViewById(R.id.rv_penalty_shootout);
        tv_home_goal = findViewById(R.id.tv_home_goal);
        tv_home_goal.setOnClickListener(this);
        tv_home_miss_goal = findViewById(R.id.tv_home_miss_goal);
        tv_home_miss_goal.setOnClickListener(this);
        tv_penalty_shootout_home = findViewById(R.id.tv_penalty_shootout_home);
        tv_away_goal = findViewById(R.id.tv_away_goal);
        tv_away_goal.setOnClickListener(this);
        tv_away_miss_goal = findViewById(R.id.tv_away_miss_goal);
        tv_away_miss_goal.setOnClickListener(this);
        tv_penalty_shootout_away = findViewById(R.id.tv_penalty_shootout_away);
        //点球大战-Adapter
        homePenaltyAdapter = new PenaltyAdapter("home", false, homePenalty);
        awayPenaltyAdapter = new PenaltyAdapter("away", false, awayPenalty);
        home_penalty_recyclerView = findViewById(R.id.home_penalty_recyclerView);
        home_penalty_recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        home_penalty_recyclerView.setAdapter(homePenaltyAdapter);
        away_penalty_recyclerView = findViewById(R.id.away_penalty_recyclerView);
        away_penalty_recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        away_penalty_recyclerView.setAdapter(awayPenaltyAdapter);

        //点球大战
        rv_penalty_shootout_right = findViewById(R.id.rv_penalty_shootout_right);


        //赛事名
        rv_activity_name = findViewById(R.id.rv_activity_name);
        //赛事名
        tv_activity_name = findViewById(R.id.tv_activity_name);

        //比赛数据分析
        rv_match_data = findViewById(R.id.rv_match_data);
        tv_debug = findViewById(R.id.tv_debug);
        // Hiding the debug list also empties debugList; showing it only reveals it again.
        // debugAdapter is assigned further down, which is fine because a click can only come after
        // initView has finished.
        tv_debug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_show_debug) {
                    debugList.clear();
                    debugAdapter.notifyDataSetChanged();
                    tv_debug.setText("显示调试");
                    recyclerView_debug.setVisibility(View.GONE);

                } else {
                    tv_debug.setText("隐藏并清空调试数据");
                    recyclerView_debug.setVisibility(View.VISIBLE);

                }
                is_show_debug = !is_show_debug;
            }
        });
        //日志
        recyclerView_debug = findViewById(R.id.recyclerView_debug);
        recyclerView_debug.setLayoutManager(new LinearLayoutManager(this));
        debugAdapter = new DebugAdapter(debugList);
        recyclerView_debug.setAdapter(debugAdapter);

        // Applies a "no watermark" choice from the intent right after the views are bound.
        if (!isDisplay) {
            hideWatermark();
        }
    }


    private void initCacheData() {
        // Loads events persisted by an earlier session and keeps only those whose data.target_id
        // equals live_id, so events of other broadcasts are dropped. A malformed cache is skipped
        // with a stack trace, leaving the queue empty. Without a live_id nothing is loaded.
        if (live_id != null) {
            if (!Util.isNull(new CacheSharedPreferences(this).getSocketEvent())) {
                String socketEvent = new CacheSharedPreferences(this).getSocketEvent();
                try {
                    JSONObject jsonObject = new JSONObject(socketEvent);
                    JSONArray jsonArray = jsonObject.getJSONArray("socket");

                    //只保留当前直播的事件
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.getJSONObject(i).getJSONObject("data").get("target_id").equals(live_id)) {
                            socketEventList.add(jsonArray.getJSONObject(i).toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release() runs here only if no exit path has run it yet. The LiveHelper is destroyed
        // every time.
        if (!isDestroy) {
            release();
        }
        if (mLiveHelper != null) {
            mLiveHelper.destroy();
        }
    }

    private void saveLiveFinalData(boolean match_is_start, int match_state, int is_rest, int second_time,
                                   String match_step, String home_short_name, String away_short_name, int home_clothes_color,
                                   int away_clothes_color, int home_penalty_score, int away_penalty_score,
                                   List<Map<String, String>> penalty_all, String live_name) {
        // Writes the snapshot that bindCacheData reads back. live_state is always stored as "2",
        // so a restored session is treated as interrupted by live_state(). home_score and
        // away_score are taken from the fields, not from parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("live_state", "2");
        map.put("match_is_start", match_is_start);
        map.put("match_state", match_state);
        map.put("is_rest", is_rest);
        map.put("second_time", second_time);
        map.put("match_step", match_step);
        map.put("home_short_name", home_short_name);
        map.put("away_short_name", away_short_name);
        map.put("home_clothes_color", home_clothes_color);
        map.put("away_clothes_color", away_clothes_color);
        map.put("home_score", home_score);
        map.put("away_score", away_score);
        map.put("home_penalty_score", home_penalty_score);
        map.put("away_penalty_score", away_penalty_score);
        map.put("penalty_all", penalty_all);
        map.put("live_name", live_name);
        // fastjson serialises the map, including the penalty_all list of maps, into a single JSON
        // string.
        String s = JSON.toJSONString(map);
        new CacheSharedPreferences(this).saveLiveFinalData(s);
    }


    private void bindCacheData() {
        // The snapshot is trusted only while unacknowledged events remain, because the server
        // state just fetched may not include them yet. With an empty queue the snapshot is cleared
        // and the server state stands.
        if (socketEventList.size() > 0) {
            String liveFinalData = new CacheSharedPreferences(this).getLiveFinalData();
            if (!Util.isNull(liveFinalData)) {
                Gson gson = new Gson();
                LiveFinalDataModel liveFinalDataModel = gson.fromJson(liveFinalData, LiveFinalDataModel.class);
                // Full match state is restored only if the match had started or had ended (state
                // 8). Otherwise only live_state and live_name are taken.
                if (liveFinalDataModel.isMatch_is_start() || liveFinalDataModel.getMatch_state() == 8) {
                    //颜色
                    if (!Util.isNull(liveFinalDataModel.getHome_clothes_color()) && !liveFinalDataModel.getHome_clothes_color().equals("-1")) {
                        home_team_color = Integer.parseInt(liveFinalDataModel.getHome_clothes_color());
                    }
                    if (!Util.isNull(liveFinalDataModel.getAway_clothes_color()) && !liveFinalDataModel.getAway_clothes_color().equals("-1")) {
                        away_team_color = Integer.parseInt(liveFinalDataModel.getAway_clothes_color());
                    }
                    if (!Util.isNull(liveFinalDataModel.getMatch_step())) {
                        match_step = liveFinalDataModel.getMatch_step();
                    } else {
                        // An empty step defaults to "1", since matchStageStage later parses it as
                        // an int.
                        match_step = "1";
                    }
                    second_time = liveFinalDataModel.getSecond_time();
                    match_state = liveFinalDataModel.getMatch_state();
                    live_state = liveFinalDataModel.getLive_state();
                    home_score = liveFinalDataModel.getHome_score();
                    away_score = liveFinalDataModel.getAway_score();
                    home_team_name = liveFinalDataModel.getHome_short_name();
                    away_team_name = liveFinalDataModel.getAway_short_name();
                    homePenaltyCount = liveFinalDataModel.getHome_penalty_score();
                    awayPenaltyCount = liveFinalDataModel.getAway_penalty_score();
                    // These lists are cleared first because lives_info_get has already filled them
                    // from the server. The cached kicks replace them, so nothing is counted twice.
                    homePenalty.clear();
                    awayPenalty.clear();
                    penaltyData.clear();
                    //点球
                    for (int i = 0; i < liveFinalDataModel.getPenalty_all().size(); i++) {
                        if (liveFinalDataModel.getPenalty_all().get(i).getIs_home_team().equals("1")) {
                            homePenalty.add(liveFinalDataModel.getPenalty_all().get(i).getPenalty());
                        } else {
                            awayPenalty.add(liveFinalDataModel.getPenalty_all().get(i).getPenalty());
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("is_home_team", liveFinalDataModel.getPenalty_all().get(i).getIs_home_team());
                        map.put("penalty", liveFinalDataModel.getPenalty_all().get(i).getPenalty());
                        penaltyData.add(map);
                    }
                    is_rest = liveFinalDataModel.getIs_rest();

                } else {
                    live_state = liveFinalDataModel.getLive_state();
                    live_name = liveFinalDataModel.getLive_name();

                }
            }
        } else {
            new CacheSharedPreferences(this).saveLiveFinalData("");

        }
    }


    private void liveType() {
        // Non-match broadcasts hide the match start button and match data, and show the activity
        // name only while the watermark is on.
        if (target_type.equals("2")) {
            tv_match_start.setVisibility(View.GONE);
            rv_match_data.setVisibility(View.GONE);
            if (isDisplay) {
                rv_activity_name.setVisibility(View.VISIBLE);
            }
        }
    }
    private void IsStartLive() {
        // Resumed broadcasts skip the start button and show the live controls at once, and
        // tv_match_start becomes clickable. Fresh starts get the same changes in the success
        // callback of lives_info_post.
        if (is_start_live.equals("yes")) {
            rv_start_live.setVisibility(View.GONE);
            tv_live_set.setVisibility(View.VISIBLE);
            tv_live_state.setVisibility(View.VISIBLE);
            linear_net.setVisibility(View.VISIBLE);
            linear_surplus_live_duration.setVisibility(View.VISIBLE);
            img_comment.setVisibility(View.VISIBLE);
            tv_match_start.setOnClickListener(this);
            tv_match_start.setTextColor(Color.parseColor("#43BE43"));
            tv_match_start.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_start, 0, 0, 0);
        }
    }
    /**
     * 切换界面显示
     */
    private void changeViewDisplay() {
        if (is_start_live.equals("yes")) {
            //已开播，用已有的直播id重新获取直播信息
            lives_info_get();
        } else {
            //未开播，绑定默认队伍数据
            bindTeamData(home_team_color, away_team_color, home_team_name, away_team_name, live_name, "0 - 0");
        }
    }
    /**
     * 计算时间差
     *
     * @param now_time 服务器当前时间（秒）
     */
    private void calculationTimeDifference(long now_time) {
        // Example: server 1010 s and device 1000 s give timeDifference = 10, so getNowTime runs 10
        // s ahead of the device. When the two seconds are equal, the previous difference is kept
        // rather than reset.
        long app_time = System.currentTimeMillis() / 1000;
        if (now_time != app_time) {
            timeDifference = now_time - app_time;
        }
    }

    /**
     * 获取加上时间差后的当前时间（秒）
     */
    private long getNowTime() {
        // Integer division drops the milliseconds, so the result is in whole server seconds.
        return System.currentTimeMillis() / 1000 + timeDifference;
    }

    /**
     * 关闭直播间剩余时长
     */
    private void hideLiveCountDownTimer() {
        // Cancelling the 5 s auto-hide timer keeps it from touching the label after the user has
        // already closed it.
        is_open_live_duration = false;
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        img_look_live_duration.setBackgroundResource(R.drawable.transparent_20_radius_20dp);
        tv_surplus_live_duration.setVisibility(View.GONE);
    }

    /**
     * 打开直播间剩余时长
     */
    private void showLiveCountDownTimer() {
        is_open_live_duration = true;
        img_look_live_duration.setBackgroundResource(R.drawable.transparent_radius_20dp);
        // Slides the label in from 20% of its own width to the left, to its resting place, over
        // 500 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -0.2f, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(500);
        tv_surplus_live_duration.startAnimation(mShowAction);
        tv_surplus_live_duration.setVisibility(View.VISIBLE);
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        // One-shot 5 s timer: onTick does nothing, and onFinish hides the label and resets the
        // toggle so the next tap opens it again.
        liveCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                is_open_live_duration = false;
                img_look_live_duration.setBackgroundResource(R.drawable.transparent_20_radius_20dp);
                tv_surplus_live_duration.setVisibility(View.GONE);
                liveCountDownTimer.cancel();
            }
        }.start();
    }

    /**
     * 获取直播信息
     */
    private void lives_info_get () {
        // Reloads a broadcast that already exists. It sets the server time offset, reopens the
        // source for the stored mode, then rebuilds scores, stage, clock and penalties before
        // opening the socket and starting the heartbeat. Server state 4 skips all of that and
        // shows a dialog whose OK calls EndLiveBroadcast.
        Map<String, String> params = new HashMap<>();
        params.put("live_id", live_id);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                LiveInfoModel model = new Gson().fromJson(result, LiveInfoModel.class);
                // 计算时间差
                calculationTimeDifference(model.getResult().getNow_time());
                // 开启直播状态
                isStartLive = true;
                // 推流地址
                push_url = model.getResult().getPush_url();
                // 拉流地址
                play_url = model.getResult().getPlay_url();
                stream_name = model.getResult().getStream_name();
                live_mode = model.getResult().getLive_model();
                if (!Util.isNull(live_mode)) {
                    // 2、外接推流 其他、手机摄像
                    if (live_mode.equals("2")) {
                        tv_change_mode.setText("外接推流模式");
                        tv_change_mode2.setText("外接推流模式");
                        linear_focal_length.setVisibility(View.GONE);
                        surfaceView.setVisibility(View.VISIBLE);
                        rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                        rv_pulling_flow.setVisibility(View.VISIBLE);
                        linear_pull_fail.setVisibility(View.GONE);
                        external_push_flow_is_end = false;
                        if (aliPlayer != null) {
                            UrlSource urlSource = new UrlSource();
                            urlSource.setUri(play_url);
                            aliPlayer.setDataSource(urlSource);
                            aliPlayer.prepare();
                        }
                    } else {
                        tv_change_mode.setText("手机摄像模式");
                        tv_change_mode2.setText("手机摄像模式");
                        // 打开摄像头
                        mLiveHelper.openOriginCamera();
                        // 开始推流
                        mLiveHelper.startRecord();
                        mLiveHelper.startPush(push_url);
                    }
                }
                // State 4 is a broadcast already finished on the server, so nothing else is
                // restored.
                if (model.getResult().getState() == 4) {
                    NoDismissAlertDialog alertDialog = new NoDismissAlertDialog(StartLiveActivity.this, "提示",
                            "直播已结束");
                    alertDialog.setonClickListener(new NoDismissAlertDialog.AlertDialogLister() {
                        @Override
                        public void onOkListener() {
                            EndLiveBroadcast();
                        }
                    });
                    alertDialog.show();
                } else {
                    //分享信息
                    title = model.getResult().getShare_info().getTitle();
                    content = model.getResult().getShare_info().getContent();
                    img_url = model.getResult().getShare_info().getImg_url();
                    path = model.getResult().getShare_info().getPath();
                    // 主场队服颜色
                    if (!Util.isNull(model.getResult().getHome_clothes_color()) && !model.getResult().getHome_clothes_color().equals("-1")) {
                        home_team_color = Integer.parseInt(model.getResult().getHome_clothes_color());
                    }
                    // 客场队服颜色
                    if (!Util.isNull(model.getResult().getAway_clothes_color()) && !model.getResult().getAway_clothes_color().equals("-1")) {
                        away_team_color = Integer.parseInt(model.getResult().getAway_clothes_color());
                    }
                    match_state = model.getResult().getLive_state_info().getMatch_state();//比赛状态
                    match_step = String.valueOf(model.getResult().getLive_state_info().getLive_step());//比赛阶段
                    second_time = model.getResult().getLive_state_info().getSecond_time();
                    live_state = model.getResult().getLive_state_info().getLive_state();//绑定直播状态
                    // Empty scores leave the defaults of 0.
                    if (!Util.isNull(model.getResult().getHome_score())) {
                        home_score = Integer.parseInt(model.getResult().getHome_score());//主场比分
                    }
                    if (!Util.isNull(model.getResult().getAway_score())) {
                        away_score = Integer.parseInt(model.getResult().getAway_score());//客场比分
                    }
                    home_team_name = model.getResult().getHome_short_name();//主场
                    away_team_name = model.getResult().getAway_short_name();//客场
                    live_name = model.getResult().getLive_name();
                    //点球
                    homePenaltyCount = model.getResult().getPenalty_data().getHome_penalty_score();
                    awayPenaltyCount = model.getResult().getPenalty_data().getAway_penalty_score();
                    //点球数据  is_home_team = 1 主场
                    for (int i = 0; i < model.getResult().getPenalty_data().getPenalty_all().size(); i++) {
                        if (model.getResult().getPenalty_data().getPenalty_all().get(i).getIs_home_team().equals("1")) {
                            homePenalty.add(model.getResult().getPenalty_data().getPenalty_all().get(i).getPenalty_in());
                        } else {
                            awayPenalty.add(model.getResult().getPenalty_data().getPenalty_all().get(i).getPenalty_in());
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("is_home_team", model.getResult().getPenalty_data().getPenalty_all().get(i).getIs_home_team());
                        map.put("penalty", model.getResult().getPenalty_data().getPenalty_all().get(i).getPenalty_in());
                        penaltyData.add(map);
                    }
                    is_rest = model.getResult().getLive_state_info().getIs_rest();
                    // is_rest 1 marks half-time as active, so the half-time button shows as
                    // selected and isDisplayWaterMark reveals it.
                    if (is_rest == 1) {
                        is_intermission = true;
                    }
                    //绑定缓存数据
                    bindCacheData();
                    // The adapters are refreshed after bindCacheData, because it may have replaced
                    // the penalty lists.
                    homePenaltyAdapter.notifyDataSetChanged();
                    awayPenaltyAdapter.notifyDataSetChanged();

                    // 上下半场时长及加时时长
                    if (model.getResult().getDefault_normal_time().size() > 0) {
                        first_half_time = model.getResult().getDefault_normal_time().get(0);
                        second_half_time = model.getResult().getDefault_normal_time().get(1);
                    }
                    if (model.getResult().getDefault_add_time().size() > 0) {
                        extra_time_up = model.getResult().getDefault_add_time().get(0);
                        extra_time_down = model.getResult().getDefault_add_time().get(1);
                    }
                    //聊天消息
                    comment_list();
                    //绑定队伍数据
                    bindTeamData(home_team_color, away_team_color, home_team_name, away_team_name, live_name, home_score + " - " + away_score);
                    //刷新直播状态
                    live_state(live_state, model.getResult().getLive_state_info().getLive_second_time());
                    //比赛阶段为空时默认第一阶段
                    if (Util.isNull(match_step)) {
                        match_step = "1";
                    }
                    // Seeds the running clock from second_time and sets the controls for the
                    // current status and stage.
                    matchStageStage(match_state, Integer.parseInt(match_step), second_time);
                    //开启长连接
                    startLongConnection();
                    //发送心跳包
                    SendHeartbeatPacket();
                    //是否显示水印 1 显示
                    show_watermark = model.getResult().getShow_watermark();
                    // The server's watermark setting overrides the one from the intent; only
                    // values other than "1" hide the overlay.
                    if (!Util.isNull(show_watermark)) {
                        if (show_watermark.equals("1")) {
                            isDisplay = true;
                        } else {
                            isDisplay = false;
                            //隐藏水印
                            hideWatermark();
                        }
                    } else {
                        isDisplay = true;
                    }
                }
            }
        }).Get(Interface.lives_info, params);
    }
    /**
     * 开始直播
     */
    private void lives_info_post () {
        // Creates or restarts the server-side live record. A live_id of "0" is left out so the
        // server creates a new record, and live_id must not be null because equals is called on it
        // directly. Ids of "0" for match_id and competition_id are left out the same way.
        Map<String, String> params = new HashMap<>();
        if (!live_id.equals("0")) {
            params.put("live_id", live_id);
        }
        params.put("institution_id", institution_id);
        params.put("institution_type", institution_type);
        params.put("code", code);
        params.put("target_type", target_type);
        if (target_type.equals("1")) {
            if (match_id != null && !match_id.equals("0")) {
                params.put("match_id", match_id);
            }
            params.put("home_short_name", home_team_name);
            params.put("away_short_name", away_team_name);
            // Colours are sent only as a pair. If either is unset, both go out as "-1".
            if (home_team_color >= 0 && away_team_color >= 0) {
                params.put("home_clothes_color", String.valueOf(home_team_color));
                params.put("away_clothes_color", String.valueOf(away_team_color));
            } else {
                params.put("home_clothes_color", "-1");
                params.put("away_clothes_color", "-1");
            }
        } else {
            if (competition_id != null && !competition_id.equals("0")) {
                params.put("competition_id", competition_id);
            }
            params.put("live_name", live_name);
        }
        params.put("push_url", push_url);
        params.put("play_url", play_url);
        params.put("stream_name", stream_name);
        // The server receives only two models: "2" for the external stream, and "1" for both the
        // phone and the USB camera.
        params.put("live_model", live_mode.equals("2") ? "2" : "1");
        params.put("show_watermark", show_watermark);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // On success the new live_id and push_url replace the intent values. The
                // remaining-time countdown starts at 10800 s minus the seconds already live
                // (example: 600 s live gives 10,200 s, shown as 02:50:00). The socket and
                // heartbeat start last.
                LivesInfoModel model = new Gson().fromJson(result, LivesInfoModel.class);
                // 计算时间差
                calculationTimeDifference(model.getResult().getNow_time());
                //开启直播
                isStartLive = true;
                //是否开始直播 yes 是
                is_start_live = "yes";
                // A fresh broadcast always starts in stage 1.
                match_step = "1";
                live_id = model.getResult().getLive_id();
                //推流地址
                push_url = model.getResult().getPush_url();
                // Cleared so later prepares of the player no longer reveal the start button.
                is_show_start_live_view = false;
                if (!Util.isNull(live_mode)) {
                    // Mode "2" needs no push here. Mode "3" already has the USB camera open from
                    // initCamera, so only record and push start.
                    if (live_mode.equals("1")) {
                        // 打开摄像头
                        mLiveHelper.openOriginCamera();
                        //开始推流
                        mLiveHelper.startRecord();
                        mLiveHelper.startPush(push_url);
                    } else if (live_mode.equals("3")) {
                        //开始推流
                        mLiveHelper.startRecord();
                        mLiveHelper.startPush(push_url);
                    }
                }
                //分享信息
                title = model.getResult().getShare_info().getTitle();
                content = model.getResult().getShare_info().getContent();
                img_url = model.getResult().getShare_info().getImg_url();
                path = model.getResult().getShare_info().getPath();
                // 上下半场时长及加时时长
                if (model.getResult().getDefault_normal_time().size() > 0) {
                    first_half_time = model.getResult().getDefault_normal_time().get(0);
                    second_half_time = model.getResult().getDefault_normal_time().get(1);
                }
                if (model.getResult().getDefault_add_time().size() > 0) {
                    extra_time_up = model.getResult().getDefault_add_time().get(0);
                    extra_time_down = model.getResult().getDefault_add_time().get(1);
                }
                //隐藏开始直播布局
                rv_start_live.setVisibility(View.GONE);
                //展示直播设置按钮
                tv_live_set.setVisibility(View.VISIBLE);
                tv_live_state.setVisibility(View.VISIBLE);
                //展示网络状态布局
                linear_net.setVisibility(View.VISIBLE);
                //展示剩余时间布局
                linear_surplus_live_duration.setVisibility(View.VISIBLE);
                img_comment.setVisibility(View.VISIBLE);
                tv_match_start.setOnClickListener(StartLiveActivity.this);
                tv_match_start.setTextColor(Color.parseColor("#43BE43"));
                tv_match_start.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_start, 0, 0, 0);
                //聊天消息
                comment_list();
                // 开启剩余直播间时长
                calculationLiveCountdown(10800 - model.getResult().getLive_second_time());
                isFirstLive = true;//是第一次直播
                //开启长连接
                startLongConnection();
                //发送心跳包
                SendHeartbeatPacket();
                // Marks the stream as running, which enables the speed label and makes onPause
                // show the break dialog.
                is_pause_live = false;
            }

            @Override
            public void onSuccessMsg(String errno, String result) {
                super.onSuccessMsg(errno, result);
                // The server refused: the first error message is shown in a single-button dialog
                // and no state changes.
                ErrorModel model = new Gson().fromJson(result, ErrorModel.class);
                CustomDialog customDialog = new CustomDialog(StartLiveActivity.this, true, "提示", model.getResult().getErrors().get(0).getMsg(), "", "知道了");
                customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                    @Override
                    public void onCancelListener() {

                    }

                    @Override
                    public void onOkListener(String code) {

                    }
                });
                customDialog.show();
            }
        }).Post(Interface.lives_info, params);
    }


    private void comment_list() {
        // Loads the first 10 messages. Each is inserted at index 0, so the list ends up in the
        // reverse of the response order; live messages are appended at the end.
        Map<String, String> map = new HashMap();
        map.put("live_id", live_id);
        map.put("start", "0");
        map.put("count", "10");
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ChatRoomModel chatRoomModel = new Gson().fromJson(result, ChatRoomModel.class);
                for (int j = 0; j < chatRoomModel.getResult().getData().size(); j++) {
                    commentData.add(0, chatRoomModel.getResult().getData().get(j));
                }
                if (commentData.size() > 0) {
                    commentRecyclerView.setVisibility(View.VISIBLE);
                }
                commentAdapter.notifyDataSetChanged();
            }
        }).Get(Interface.forum_msg_list, map);
    }

    /**
     * 直播状态
     * @param live_state 直播状态
     * @param live_duration 直播时长
     */
    private void live_state(int live_state, int live_duration) {
        //直播中断
        if (live_state == 2 || live_state == 8) {
            // States 2 and 8 both count as interrupted. The break dialog is offered unless it is
            // already up or the activity is finishing, and the active source is stopped; the push
            // is stopped only if the live was confirmed. For every state the remaining-time
            // countdown restarts at 10800 minus live_duration, so an interrupted broadcast still
            // shows its remaining time.
            if (!Util.isDestroy(this)) {
                if (liveBreakDialog != null && !liveBreakDialog.isShowing()) {
                    liveBreakDialog.setAlertContent("直播中断，是否继续直播？");
                    liveBreakDialog.show();
                }
            }

            is_pause_live = true;
            tv_live_state.setText("已中断");
            tv_live_state.setTextColor(Color.parseColor("#FE4848"));
            tv_network_speed.setText("0KB/s");
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_difference, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#FE4848"));
            if (!Util.isNull(live_mode)) {
                if (live_mode.equals("2")) {//在线流
                    aliPlayer.stop();
                } else {//摄像头  或 采集卡
                    if (isStartLive) {
                        mLiveHelper.stopRecord();
                        mLiveHelper.stopPush();
                    }
                }
            }
        } else if (live_state == 3) {  //直播中
            is_pause_live = false;
            tv_live_state.setText("直播中");
            tv_live_state.setTextColor(Color.parseColor("#43BE43"));
        }
        //剩余直播时长
        calculationLiveCountdown(10800-live_duration);
    }

    private void bindTeamData(int home_color, int away_color, String home_team_name, String away_team_name, String activity_name, String score) {
        // Colours are drawn only when both indexes are 0 or above. They index Util.JerseyColor, so
        // they must lie within that array. The names are written to the scoreboard, the goal
        // picker and the penalty panel.
        if (home_color >= 0 && away_color >= 0) {
            v_home_team_color.setBackgroundColor(Color.parseColor(Util.JerseyColor[home_color]));
            v_away_team_color.setBackgroundColor(Color.parseColor(Util.JerseyColor[away_color]));
        } else {
            v_home_team_color.setVisibility(View.GONE);
            v_away_team_color.setVisibility(View.GONE);
        }
        tv_home_team_name.setText(home_team_name);
        tv_away_team_name.setText(away_team_name);

        tv_goal_home_team.setText(home_team_name);
        tv_goal_away_team.setText(away_team_name);
        tv_penalty_shootout_home.setText(home_team_name);
        tv_penalty_shootout_away.setText(away_team_name);

        // The score text is passed in ready-made, e.g. "0 - 0" for a fresh start.
        tv_activity_name.setText(activity_name);
        tv_score.setText(score);
    }

    private void matchStageStage(int course_status, int match_stage, int match_duration) {
        //比赛阶段
        if (match_stage == 0) {
            // Stage 0 is handled exactly like stage 1.
            now_match_stage = "继续上半场";
            stage_title = "上半场";
        } else if (match_stage == 1) {
            now_match_stage = "继续上半场";
            stage_title = "上半场";
        } else if (match_stage == 2) {
            now_match_stage = "开始下半场";
            stage_title = "下半场";
        } else if (match_stage == 3) {
            now_match_stage = "继续加时上";
            stage_title = "加时上";
        } else if (match_stage == 4) {
            now_match_stage = "继续加时下";
            stage_title = "加时下";
        } else if (match_stage == 5) {
            // Stage 5 (penalties) puts the match in its paused penalty form and shows the shootout
            // panel, the score as "(home -away)" and undo. Undo looks disabled while no kick is
            // recorded, and the grids hide once either side has more than 20 kicks.
            stage_title = "点球";
            now_match_stage = "点球";
            is_penalty_shootout = true;
            is_start_match = true;
            match_is_pause = true;

            tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
            tv_right_match_stage_and_time_and_penalty.setText("（" + homePenaltyCount + " -" + awayPenaltyCount + "）");
            rv_penalty_shootout.setVisibility(View.VISIBLE);
            tv_match_start.setVisibility(View.GONE);
            tv_undo_operation.setVisibility(View.VISIBLE);
            if (penaltyData.size() == 0) {
                tv_undo_operation.setTextColor(Color.parseColor("#40ffffff"));
                tv_undo_operation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.undo_operation_no, 0, 0, 0);
            } else {
                tv_undo_operation.setTextColor(Color.parseColor("#ffffff"));
                tv_undo_operation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.undo_operation, 0, 0, 0);
            }

            if (homePenalty.size() > 20 || awayPenalty.size() > 20) {
                home_penalty_recyclerView.setVisibility(View.GONE);
                away_penalty_recyclerView.setVisibility(View.GONE);
            } else {
                home_penalty_recyclerView.setVisibility(View.VISIBLE);
                away_penalty_recyclerView.setVisibility(View.VISIBLE);
            }
        }
        tv_match_stage.setText(stage_title);

        // Statuses other than those handled below leave only the stage label changed.
        if (course_status == 0) {//比赛未开始
            if (match_stage == 5) {//点球
                tv_match_start.setVisibility(View.GONE);
            } else {
                tv_match_start.setOnClickListener(this);
                tv_match_start.setTextColor(Color.parseColor("#43BE43"));
                tv_match_start.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_start, 0, 0, 0);
            }
        } else if (course_status == 4 || course_status == 7) {//比赛进行中
            if (match_stage == 5) {//点球
                is_start_match = true;
                match_is_pause = true;
                linear_goal_marvellous.setVisibility(View.GONE);
                tv_match_start.setVisibility(View.GONE);
                tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
                tv_right_match_stage_and_time_and_penalty.setText("（" + homePenaltyCount + " -" + awayPenaltyCount + "）");
                rv_match_state_stage.setVisibility(View.GONE);
                tv_match_state.setVisibility(View.GONE);
            } else {
                // Running outside penalties: the goal controls return and the clock resumes
                // ticking from match_duration.
                is_start_match = true;
                match_is_pause = false;
                linear_goal_marvellous.setVisibility(View.VISIBLE);
                tv_match_start.setVisibility(View.GONE);
                tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
                rv_match_state_stage.setVisibility(View.VISIBLE);
                tv_match_state.setText("比赛暂停");
                tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_pause, 0, 0, 0);
                //比赛时长
                calculationMatchDuration(match_duration);

            }
        } else if (course_status == 6) {//比赛暂停
            if (match_stage == 5) {//点球
                is_start_match = true;
                match_is_pause = true;
                linear_goal_marvellous.setVisibility(View.GONE);
                tv_match_start.setVisibility(View.GONE);
                tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
                rv_match_state_stage.setVisibility(View.GONE);
                tv_match_state.setVisibility(View.GONE);
                // Paused during penalties returns early, so no clock tick is started.
                return;
            }
            is_start_match = true;
            match_is_pause = true;
            linear_goal_marvellous.setVisibility(View.VISIBLE);
            tv_match_start.setVisibility(View.GONE);
            tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
            tv_right_match_stage_and_time_and_penalty.setText("（" + homePenaltyCount + " -" + awayPenaltyCount + "）");
            rv_match_state_stage.setVisibility(View.VISIBLE);
            tv_match_state.setText("比赛继续");
            tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_go, 0, 0, 0);

            // Half-time is offered only in the first half; is_rest 1 restores its selected look
            // and rest labels.
            if (match_stage == 0 || match_stage == 1) {
                tv_intermission.setVisibility(View.VISIBLE);
                if (is_rest == 1) {
                    tv_match_stage.setText("下半场");
                    tv_right_match_stage_and_time_and_penalty.setText("中场休息");
                    now_match_stage = "中场休息";
                    tv_intermission.setTextColor(Color.parseColor("#43BE43"));
                    tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_selected, 0, 0, 0);
                }
            }
            //比赛时长
            calculationMatchDuration(match_duration);

        } else if (course_status == 8) {//比赛结束
            // Ended: every match control is hidden and the clock is left frozen.
            match_is_end = true;
            match_is_pause = true;
            is_start_match = false;
            rv_start_live.setVisibility(View.GONE);
            linear_goal_marvellous.setVisibility(View.GONE);
            rv_match_state_stage.setVisibility(View.GONE);
            rv_penalty_shootout.setVisibility(View.GONE);
            tv_undo_operation.setVisibility(View.GONE);
            tv_right_match_stage_and_time_and_penalty.setText("比赛结束");
            tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
            home_penalty_recyclerView.setVisibility(View.GONE);
            away_penalty_recyclerView.setVisibility(View.GONE);
            tv_match_start.setVisibility(View.GONE);
        }
    }

    /**
     * 剩余直播时长计算规则
     * 1.3小时（10800秒）  减当前（已进行的）直播时长
     * 2.公式：3小时-直播时长
     *
     * @param live_duration 剩余直播时长（秒）
     */
    private void calculationLiveCountdown(int live_duration) {
        // The countdown length is live_duration * 1000 ms. Zero or a negative remainder gives a
        // timer with no time left, so it finishes at once.
        countDownTimer = new CountDownTimer(live_duration * 1000, 1000L) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Whole days are stripped first, then the rest is split into hours, minutes and
                // seconds. Example: 9,045,000 ms gives 2 h, 30 min and 45 s, shown as 02:30:45.
                long dayRemainder = millisUntilFinished - millisUntilFinished / (1000L * 60 * 60 * 24) * (1000L * 60 * 60 * 24);
                long hours = dayRemainder / (1000 * 60 * 60);
                long minutes = (dayRemainder - hours * 60 * 60 * 1000) / (1000 * 60);
                long seconds = (dayRemainder - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;

                String hours_format, minutes_format, seconds_format;
                // Keeps the remaining seconds in live_duration.
                StartLiveActivity.this.live_duration = hours * 60 * 60 + minutes * 60 + seconds;
                if (hours < 10) {
                    hours_format = "0" + hours;
                } else {
                    hours_format = "" + hours;
                }

                if (minutes < 10) {
                    minutes_format = "0" + minutes;
                } else {
                    minutes_format = "" + minutes;
                }

                if (seconds < 10) {
                    seconds_format = "0" + seconds;
                } else {
                    seconds_format = "" + seconds;
                }

                tv_surplus_live_duration.setText(String.valueOf("剩余直播时长：" + hours_format + ":" + minutes_format + ":" + seconds_format));
            }

            @Override
            public void onFinish() {
                // On expiry, the source stops and a dialog that cannot be dismissed ends the live
                // on OK. live_time_is_end keeps a later sub_type 8 from stacking another dialog.
                live_time_is_end = true;
                is_end_live = true;
                if (!Util.isNull(live_mode)) {
                    if (live_mode.equals("2")) {//在线流
                        if (aliPlayer != null) {
                            aliPlayer.stop();
                        }
                    } else {//摄像头  或 采集卡
                        if (isStartLive) {
                            mLiveHelper.stopRecord();
                            mLiveHelper.stopPush();
                        }
                    }
                }
                NoDismissAlertDialog dialog = new NoDismissAlertDialog(StartLiveActivity.this, "提示", "直播时长已满3小时自动结束直播");
                dialog.setonClickListener(new NoDismissAlertDialog.AlertDialogLister() {
                    @Override
                    public void onOkListener() {
                        EndLiveBroadcast();
                    }
                });
                dialog.show();
            }
        }.start();
    }

    /**
     * 比赛时长规则
     * 1.比赛时长以分钟和秒显示
     * 2.从传入的秒数开始，每隔1秒加1秒，秒数满60进1分钟
     * 3.比赛暂停时比赛时长不动
     *
     * @param match_duration 比赛已进行的秒数
     */
    private void calculationMatchDuration(final int match_duration) {
        // Example: 754 s becomes "12:34", so matchMinute is 12 and matchSecond is 34; 45 s becomes
        // "00:45". Minutes above 99 keep all their digits, since %02d only pads.
        String matchDuration = "";
        if (match_duration < 60) {
            matchDuration = String.format(Locale.CHINA, "00:%02d", match_duration % 60);
        } else {
            matchDuration = String.format(Locale.CHINA, "%02d:%02d", match_duration / 60, match_duration % 60);
        }

        // The minute and second are parsed back out of the formatted text, split at the colon.
        matchMinute = Integer.parseInt(matchDuration.substring(0, matchDuration.indexOf(":")));
        matchSecond = Integer.parseInt(matchDuration.substring(matchDuration.indexOf(":")).replace(":", ""));

        if (matchMinute < 10) {
            tempMinute = "0" + matchMinute;
        } else {
            tempMinute = "" + matchMinute;
        }

        if (matchSecond < 10) {
            tempSecond = "0" + matchSecond;
        } else {
            tempSecond = "" + matchSecond;
        }

        tv_right_match_stage_and_time_and_penalty.setText(stage_title + " " + tempMinute + ":" + tempSecond);

        // Starts a self-reposting 1 s tick that advances the clock only while match_is_pause is
        // false. The tick stops re-posting once release() sets the handler to null.
        if (matchDurationHandler != null) {
            matchDurationHandler.postDelayed(new Runnable() {
                public void run() {
                    if (!match_is_pause) {
                        matchSecond++;
                        if (matchSecond == 60) {
                            matchSecond = 0;
                            matchMinute++;
                        }
                        if (matchMinute < 10) {
                            tempMinute = "0" + matchMinute;
                        } else {
                            tempMinute = "" + matchMinute;
                        }

                        if (matchSecond < 10) {
                            tempSecond = "0" + matchSecond;
                        } else {
                            tempSecond = "" + matchSecond;
                        }

                        tv_right_match_stage_and_time_and_penalty.setText(stage_title + " " + tempMinute + ":" + tempSecond);
                    }
                    if (matchDurationHandler != null)
                        matchDurationHandler.postDelayed(this, 1000L);
                }
            }, 1000L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the saved resume info on every resume. onPause writes it again while the live is
        // open, so it exists only while this screen is in the background or has closed
        // mid-broadcast.
        new CacheSharedPreferences(this).saveLiveID("");
        new CacheSharedPreferences(this).saveLiveType("");
        new CacheSharedPreferences(this).saveLiveBreak("");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Going to the background releases the active source: the camera for modes "1" and "3"
        // (only once the live is confirmed), and the player for "2".
        if (!Util.isNull(live_mode)) {
            if (live_mode.equals("1")) {//摄像头
                if (isStartLive) {
                    mLiveHelper.closeOriginCamera();
                    mLiveHelper.stopRecord();
                    mLiveHelper.stopPush();
                }
            } else if (live_mode.equals("2")) {//在线流
                if (aliPlayer != null) {
                    aliPlayer.stop();
                }
            } else {//采集卡
                if (isStartLive) {
                    mLiveHelper.closeUsbCamera();
                    mLiveHelper.stopRecord();
                    mLiveHelper.stopPush();
                }
            }
        }

        if (!Util.isDestroy(this)) {
            // The break dialog is shown only if the stream was running, so it is already waiting
            // when the user comes back.
            if (!is_pause_live) {
                if (liveBreakDialog != null && !liveBreakDialog.isShowing()) {
                    if (isStartLive) {
                        liveBreakDialog.setAlertContent("直播中断，是否继续直播？");
                        liveBreakDialog.show();
                    }
                }
            }
        }
        is_pause_live = true;
        if (isStartLive) {
            tv_live_state.setText("已中断");
            tv_live_state.setTextColor(Color.parseColor("#FE4848"));
            tv_network_speed.setText("0KB/s");
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_difference, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#FE4848"));
        }

        // Unless another device took over or the live has ended, the background event (sub_type 6)
        // and the pause event (sub_type 3) are queued.
        if (!is_repeat_live) {
            sendWebSocketEvent("3", "6", null);
            sendWebSocketEvent("3", "3", null);
        }

        // Resume data is saved while the live is open and has a live_id. If the live was never
        // confirmed, it is cleared instead.
        if (!is_end_live) {
            if (!Util.isNull(live_id)) {
                exitLiveSaveData(false);
            }
        }

        if (!isStartLive) {
            exitLiveSaveData(true);
        }
    }

    private void release(){
        // isDestroy is set first, so socket callbacks that arrive during teardown do not schedule
        // reconnects.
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
            wsMainHandler.removeCallbacks(reconnectRunnable);
        }
        // The player is released here and is not used afterwards.
        if (aliPlayer != null) aliPlayer.release();
        if (new CacheSharedPreferences(this).getReference() > 0) {
            MyApplication.floatWindow.showFloatWindow();
        }
        new CacheSharedPreferences(this).saveIsShowFloatWindow("1");
        // The heartbeat, send loop and socket are torn down 1 s later. That leaves a few 200 ms
        // ticks of the send loop to push events queued just before, such as the end event from
        // EndLiveBroadcast.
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
        // The elapsed time comes from the live clock, e.g. 12:34 gives 754 s. Team and activity
        // names are read from the views, so edits made through RightPop are kept.
        int duration = matchMinute * 60 + matchSecond;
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
        // Back goes through exitLive while online and only shows a toast while offline. super is
        // not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNetwork) {
                exitLive();
            } else {
                ToastUtil.showToast(StartLiveActivity.this, "请检查网络状况");
            }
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
        // The resume data is live_id, target_type and the current user id as the break marker.
        // Clearing writes empty strings to all three.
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
        // Before the live is confirmed there is nothing to end on the server, so the screen just
        // releases and closes. Afterwards the user chooses between a temporary exit and ending the
        // broadcast.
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
        // Releases first, then saves the resume data and returns result code 400 with live_id to
        // the caller. The server-side live stays open.
        release();
        exitLiveSaveData(false);
        Intent intent = new Intent();
        intent.putExtra("live_id", live_id);
        setResult(400, intent);
        finish();
    }

    private void EndLiveBroadcast() {
        // Ends the live on the server first. Only after success is the end event (sub_type 8)
        // queued, resume data cleared, and is_end_live and is_repeat_live set so onPause queues
        // nothing more; then the screen closes with result 400 and live_id.
        Map<String, String> map = new HashMap<>();
        map.put("live_id", live_id);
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
        // Showing restores only the controls that fit the current match_state: the start button
        // before the match, the right score panel after the end, and either the penalty controls
        // or the live match controls while running or paused.
        if (is_display) {
            img_set.setVisibility(View.VISIBLE);
            rv_match_data.setVisibility(View.VISIBLE);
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
        // Match broadcasts hide every overlay control; other broadcasts hide only the settings
        // button and the activity name.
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
        // Switching is refused while an external stream is still loading or playing; only the
        // player's error listener sets this flag back to true.
        if(!external_push_flow_is_end){
            ToastUtil.showToast(this,"外接推流未结束请稍等");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The server gets the new model at once (sub_type 30) and a resume event (sub_type 4) 3 s
        // later, if a socket is open by then.
        map.put("live_model", mode.equals("2") ? "2" : "1");
        sendWebSocketEvent("3", "30", map);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebSocket != null) {
                    sendWebSocketEvent("3", "4", null);
                }
            }
        }, 3000);
        // Each case tears down the source of the old live_mode, which is why live_mode is assigned
        // only after the switch.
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
                if (!Util.isNull(target_type) && target_type.equals("1")) {
                    isDisplayWaterMark(true);
                } else {
                    img_set.setVisibility(View.VISIBLE);
                    rv_activity_name.setVisibility(View.VISIBLE);
                }
                break;
            case "2":
                // Case "2" only prepares the overlay and blocks further switching; continueLive
                // below stops any push and starts playback of play_url.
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
        if (isStartLive) {
            rv_start_live.setVisibility(View.GONE);
        } else {
            rv_start_live.setVisibility(View.VISIBLE);
        }
        // continueLive opens the new source, restarts the push when the live is confirmed, and
        // marks the stream as running.
        live_mode = mode;
        continueLive();
    }
/*************************************************直播换模式***************************************************************************/

    @Override
    public void onClick(View v) {
        // Actions that change match state check isNetwork first and queue a matching event;
        // several also drop double taps through Util.isFastDoubleClick.
        switch (v.getId()) {
            case R.id.rv_start_live: {//开播
                // The start dialog shows the institution and remaining count, and OK creates the
                // live through lives_info_post.
                new MatchSettingDialog(this, "直播次数提示", institution_name, count, new MatchSettingDialog.MatchLiveCountDialogListener() {
                    @Override
                    public void OnOk() {
                        lives_info_post();
                    }

                    @Override
                    public void OnCancel() {

                    }
                }).show();
            }
            break;


            case R.id.tv_match_start://开始比赛
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                // The local clock starts before the start event (sub_type 9) is queued, so the
                // screen reacts at once whatever the network delay.
                start_match();
                sendWebSocketEvent("3", "9", null);
                break;

            case R.id.linear_out_live://退出直播间
            case R.id.linear_out_live2://退出直播间
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                exitLive();
                break;
            case R.id.rv_live_data_interaction: {
                rv_live_data_interaction.setVisibility(View.GONE);
            }
            break;
            case R.id.rv_home:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                // Home goal: the score is updated locally, a "+1" floats over the team name, the
                // goal picker closes after 200 ms, and the full score goes out as sub_type 14 with
                // point "1".
                home_score++;
                tv_score.setText(home_score + "  -  " + away_score);
                showAddOne(tv_goal_home_team, "#43BE43", 220);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rv_live_data_interaction.setVisibility(View.GONE);
                    }
                }, 200);
                Map<String, Object> m = new HashMap<>();
                m.put("home_score", home_score);
                m.put("away_score", away_score);
                m.put("point", "1");
                sendWebSocketEvent("3", "14", m);
                break;
            case R.id.rv_away:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                away_score++;
                tv_score.setText(home_score + "  -  " + away_score);
                showAddOne(tv_goal_away_team, "#43BE43", 220);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rv_live_data_interaction.setVisibility(View.GONE);
                    }
                }, 200);
                Map<String, Object> m2 = new HashMap<>();
                m2.put("home_score", home_score);
                m2.put("away_score", away_score);
                m2.put("point", "1");
                sendWebSocketEvent("3", "14", m2);
                break;
            case R.id.tv_goal:
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                rv_live_data_interaction.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_undo_operation:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                // Undo needs at least one recorded kick, which penalty_kick relies on when it
                // removes the last entry.
                if (penaltyData.size() == 0) {
                    ToastUtil.showToast(this, "暂无点球可撤销");
                    return;
                }
                // The undo event is queued before the local list changes, keeping the local and
                // server order of kicks the same.
                sendWebSocketEvent("3", "23", null);
                penalty_kick("23");
                break;
            case R.id.tv_home_miss_goal:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                showAddOne(tv_home_miss_goal, "#FE4848", 150);
                Map<String, Object> m3 = new HashMap<>();
                // index is the 1-based position this kick will take; e.g. with five kicks recorded
                // it is 6. penalty_kick then records the kick locally with a code from 19 to 22.
                m3.put("index", penaltyData.size() + 1);
                m3.put("is_home_team", "1");//是否是主队 0否 1是
                m3.put("penalty_in", "0");//是否射门成功 0否 1是
                sendWebSocketEvent("3", "29", m3);//射门
                penalty_kick("21");
                break;
            case R.id.tv_home_goal:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                showAddOne(tv_home_goal, "#43BE43", 150);
                Map<String, Object> m4 = new HashMap<>();
                m4.put("index", penaltyData.size() + 1);
                m4.put("is_home_team", "1");//是否是主队 0否 1是
                m4.put("penalty_in", "1");//是否射门成功 0否 1是
                sendWebSocketEvent("3", "29", m4);//射门
                penalty_kick("19");
                break;
            case R.id.tv_away_miss_goal:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                showAddOne(tv_away_miss_goal, "#FE4848", 150);
                Map<String, Object> m5 = new HashMap<>();
                m5.put("index", penaltyData.size() + 1);
                m5.put("is_home_team", "0");//是否是主队 0否 1是
                m5.put("penalty_in", "0");//是否射门成功 0否 1是
                sendWebSocketEvent("3", "29", m5);//射门
                penalty_kick("22");
                break;
            case R.id.tv_away_goal:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                showAddOne(tv_away_goal, "#43BE43", 150);
                Map<String, Object> m6 = new HashMap<>();
                m6.put("index", penaltyData.size() + 1);
                m6.put("is_home_team", "0");//是否是主队 0否 1是
                m6.put("penalty_in", "1");//是否射门成功 0否 1是
                sendWebSocketEvent("3", "29", m6);//射门
                penalty_kick("20");
                break;
            case R.id.tv_intermission:
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                // Ending half-time restores the first-half display with the frozen clock; starting
                // it shows the rest labels. Both send sub_type 18 with the new is_rest.
                if (is_intermission) {
                    if (matchMinute < 10) {
                        tempMinute = "0" + matchMinute;
                    } else {
                        tempMinute = matchMinute + "";
                    }
                    if (matchSecond < 10) {
                        tempSecond = "0" + matchSecond;
                    } else {
                        tempSecond = matchSecond + "";
                    }
                    tv_right_match_stage_and_time_and_penalty.setText("上半场 " + tempMinute + ":" + tempSecond);
                    tv_match_stage.setText("上半场");
                    now_match_stage = "上半场";
                    tv_intermission.setTextColor(Color.parseColor("#999999"));
                    tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_unselected, 0, 0, 0);
                    is_rest = 0;
                    Map<String, Object> m7 = new HashMap<>();
                    m7.put("is_rest", 0);//是否休息  0否  1是（中场休息）
                    sendWebSocketEvent("3", "18", m7);
                } else {
                    tv_right_match_stage_and_time_and_penalty.setText("中场休息");
                    tv_match_stage.setText("下半场");
                    now_match_stage = "中场休息";
                    tv_intermission.setTextColor(Color.parseColor("#43BE43"));
                    tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_selected, 0, 0, 0);
                    is_rest = 1;
                    Map<String, Object> m8 = new HashMap<>();
                    m8.put("is_rest", 1);//是否休息  0否  1是（中场休息）
                    sendWebSocketEvent("3", "18", m8);
                }
                is_intermission = !is_intermission;
                break;
            case R.id.tv_match_state://比赛状态
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                // From paused: match_state becomes 7, half-time is cleared, and the next-stage
                // dialog decides how play resumes. The goal and state controls stay hidden until a
                // choice is made.
                if (match_is_pause) {//暂停状态，改为比赛状态
                    match_state = 7;
                    tv_intermission.setVisibility(View.GONE);
                    is_intermission = false;
                    tv_intermission.setTextColor(Color.parseColor("#999999"));
                    tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_unselected, 0, 0, 0);
                    is_rest = 0;
                    Map<String, Object> m9 = new HashMap<>();
                    m9.put("is_rest", 0);//是否休息  0否  1是（中场休息）
                    sendWebSocketEvent("3", "18", m9);
                    tv_match_state.setText("比赛暂停");
                    tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_pause, 0, 0, 0);
                    linear_goal_marvellous.setVisibility(View.GONE);
                    rv_match_state_stage.setVisibility(View.GONE);
                    new MatchSettingDialog(this, "选择下阶段", stage_title, now_match_stage, new MatchSettingDialog.MatchSettingDialogMatchStageListener() {
                        @Override
                        public void OnMatchStage(final String matchStage) {
                            // Penalties cannot be undone once confirmed. Step 5 is sent with the
                            // frozen clock in seconds, and the clock stays paused.
                            if (matchStage.equals("点球大战")) {//点球大战
                                new MatchSettingDialog(StartLiveActivity.this, "提示", "开始点球大战后将不可再回退，是否进入点球大战？", "取消", "确定", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                                    @Override
                                    public void OnOk() {
                                        match_is_pause = true;
                                        is_penalty_shootout = true;
                                        rv_penalty_shootout.setVisibility(View.VISIBLE);
                                        rv_match_state_stage.setVisibility(View.GONE);
                                        linear_goal_marvellous.setVisibility(View.GONE);
                                        tv_undo_operation.setVisibility(View.VISIBLE);
                                        tv_undo_operation.setTextColor(Color.parseColor("#40ffffff"));
                                        tv_undo_operation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.undo_operation_no, 0, 0, 0);
                                        tv_right_match_stage_and_time_and_penalty.setText("（0 - 0）");
                                        long second = matchMinute * 60 + matchSecond;
                                        match_step = "5";
                                        Map<String, Object> m15 = new HashMap<>();
                                        m15.put("step", "5");
                                        m15.put("second_time", second);
                                        sendWebSocketEvent("3", "25", m15);
                                    }

                                    // Cancel restores the match controls and sets match_is_pause
                                    // back to false, so the clock ticks again.
                                    @Override
                                    public void OnCancel() {
                                        match_is_pause = false;
                                        linear_goal_marvellous.setVisibility(View.VISIBLE);
                                        rv_match_state_stage.setVisibility(View.VISIBLE);
                                        tv_match_state.setText("比赛继续");
                                        tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_go, 0, 0, 0);
                                    }
                                }).show();
                            } else {
                                // Choices that start a new period ask for a start time, seeded
                                // with that period's default (second_half_time, extra_time_up or
                                // extra_time_down). Any other choice resumes the current period
                                // from the frozen clock.
                                if (matchStage.contains("开始")) {
                                    String select = "";
                                    int second = 0;
                                    if (matchStage.contains("开始下半场")) {
                                        select = "下半场";
                                        second = second_half_time;
                                    } else if (matchStage.contains("开始加时赛")) {
                                        select = "加时上半场";
                                        second = extra_time_up;
                                    } else if (matchStage.contains("开始加时下")) {
                                        select = "加时下半场";
                                        second = extra_time_down;
                                    }
                                    final String finalSelect = select;
                                    new MatchSettingDialog(StartLiveActivity.this, "请设置开始时间", finalSelect, second, new MatchSettingDialog.MatchSettingDialogSetStartTimeListener() {
                                        @Override
                                        public void OnSetStartTimeOk(String minute, String second) {
                                            match_is_pause = false;
                                            matchMinute = Integer.parseInt(minute);
                                            matchSecond = Integer.parseInt(second);
                                            if (matchMinute < 10) {
                                                tempMinute = "0" + matchMinute;
                                            } else {
                                                tempMinute = matchMinute + "";
                                            }
                                            if (matchSecond < 10) {
                                                tempSecond = "0" + matchSecond;
                                            } else {
                                                tempSecond = matchSecond + "";
                                            }
                                            now_match_stage = matchStage;
                                            // The chosen label is matched by substring to a step
                                            // number and stage_title; the clock ticks use
                                            // stage_title in their display.
                                            if (now_match_stage.contains("上半场")) {
                                                match_step = "1";
                                                stage_title = "上半场";
                                            } else if (now_match_stage.contains("下半场")) {
                                                match_step = "2";
                                                stage_title = "下半场";
                                            } else if (now_match_stage.contains("加时上") || now_match_stage.contains("加时赛")) {
                                                match_step = "3";
                                                stage_title = "加时上";
                                            } else if (now_match_stage.contains("加时下")) {
                                                match_step = "4";
                                                stage_title = "加时下";
                                            }
                                            tv_match_stage.setText(stage_title);
                                            tv_right_match_stage_and_time_and_penalty.setText(stage_title + " " + tempMinute + ":" + tempSecond);
                                            linear_goal_marvellous.setVisibility(View.VISIBLE);
                                            rv_match_state_stage.setVisibility(View.VISIBLE);
                                            // Example: 45:00 gives 2700 s. The step and time go
                                            // out as sub_type 25, followed by a resume event
                                            // (sub_type 11) with the same seconds.
                                            long second_time = matchMinute * 60 + matchSecond;
                                            Map<String, Object> m10 = new HashMap<>();
                                            m10.put("step", match_step);//步骤  1:上半场 2:下半场 3:加时上 4:加时下 5:点球大战
                                            m10.put("second_time", second_time);//总秒数
                                            sendWebSocketEvent("3", "25", m10);

                                            Map<String, Object> m11 = new HashMap<>();
                                            m11.put("second_time", second_time);//总秒数
                                            sendWebSocketEvent("3", "11", m11);
                                            modifyMatchStageTime();
                                        }

                                        @Override
                                        public void OnSetStartTimeCancel() {
                                            // Cancelling the start time keeps the match paused and
                                            // puts the resume action back on the state button.
                                            match_is_pause = true;
                                            linear_goal_marvellous.setVisibility(View.VISIBLE);
                                            rv_match_state_stage.setVisibility(View.VISIBLE);
                                            tv_match_state.setText("比赛继续");
                                            tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_go, 0, 0, 0);
                                        }
                                    }).show();
                                } else {
                                    match_is_pause = false;
                                    now_match_stage = matchStage;
                                    if (now_match_stage.contains("上半场")) {
                                        stage_title = "上半场";
                                    } else if (now_match_stage.contains("下半场")) {
                                        stage_title = "下半场";
                                    } else if (now_match_stage.contains("加时上") || now_match_stage.contains("加时赛")) {
                                        stage_title = "加时上";
                                    } else if (now_match_stage.contains("加时下")) {
                                        stage_title = "加时下";
                                    }
                                    tv_match_stage.setText(stage_title);
                                    if (matchMinute < 10) {
                                        tempMinute = "0" + matchMinute;
                                    } else {
                                        tempMinute = matchMinute + "";
                                    }
                                    if (matchSecond < 10) {
                                        tempSecond = "0" + matchSecond;
                                    } else {
                                        tempSecond = matchSecond + "";
                                    }
                                    tv_right_match_stage_and_time_and_penalty.setText(stage_title + " " + tempMinute + ":" + tempSecond);
                                    linear_goal_marvellous.setVisibility(View.VISIBLE);
                                    rv_match_state_stage.setVisibility(View.VISIBLE);
                                    long second_time = matchMinute * 60 + matchSecond;
                                    Map<String, Object> m9 = new HashMap<>();
                                    m9.put("second_time", second_time);//总秒数
                                    sendWebSocketEvent("3", "11", m9);
                                }
                            }
                        }
                    }).show();
                } else {//非暂停状态，改为暂停状态
                    // From running: the match pauses, half-time is offered only in the first half,
                    // and sub_type 10 is queued.
                    match_state = 6;
                    match_is_pause = true;
                    if (now_match_stage.contains("上半场")) {
                        tv_intermission.setVisibility(View.VISIBLE);
                    }
                    tv_match_state.setText("比赛继续");
                    tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_go, 0, 0, 0);
                    sendWebSocketEvent("3", "10", null);
                }
                break;
            case R.id.tv_marvellous:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                showAddOne(tv_marvellous, "#FFFFFF", 220);
                sendWebSocketEvent("3", "26", null);
                break;
            case R.id.img_set: {
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                // Unset colours are passed to RightPop as -1.
                int home_color = -1;
                int away_color = -1;
                if(home_team_color>=0){
                    home_color = home_team_color;
                }
                if(away_team_color>=0){
                    away_color = away_team_color;
                }
                RightPop rightPop = new RightPop(this, tv_activity_name.getText().toString(), target_type, is_start_match, is_penalty_shootout,
                        home_color, away_color,  tv_home_team_name.getText().toString(), tv_away_team_name.getText().toString(),
                        String.valueOf(home_score), String.valueOf(away_score),  first_half_time, second_half_time, extra_time_up, extra_time_down,
                        stage_title, match_state, new RightPop.RightPopListener() {
                    @Override
                    public void onModifyScore(String home_score_temp, String away_score_temp) {
                        // The scores arrive as strings and are parsed with Integer.parseInt, so
                        // they must be numeric. The event carries the original strings.
                        home_score = Integer.parseInt(home_score_temp);
                        away_score = Integer.parseInt(away_score_temp);
                        tv_score.setText(home_score + "  -  " + away_score);
                        Map<String, Object> m3 = new HashMap<>();
                        m3.put("home_score", home_score_temp);
                        m3.put("away_score", away_score_temp);
                        sendWebSocketEvent("3", "14", m3);
                    }

                    @Override
                    public void onTeamNameColor(int home_clothes_color, int away_clothes_color, String home_short_name, String away_short_name) {
                        // Both branches apply the change locally; only a broadcast with a real
                        // live_id (not empty and not "0") also queues sub_type 24.
                        if (Util.isNull(live_id) || live_id.equals("0")) {
                            modifyTeamInfo(home_short_name, away_short_name, home_clothes_color, away_clothes_color);
                        } else {
                            modifyTeamInfo(home_short_name, away_short_name, home_clothes_color, away_clothes_color);
                            Map<String, Object> m25 = new HashMap<>();
                            m25.put("home_short_name", home_short_name);
                            m25.put("away_short_name", away_short_name);
                            m25.put("home_clothes_color", home_clothes_color);
                            m25.put("away_clothes_color", away_clothes_color);
                            sendWebSocketEvent("3", "24", m25);
                        }

                    }

                    @Override
                    public void onModifyTime(final String matchStage, final String matchMinute, final String matchSecond) {
                        // Same stage: only the clock moves, the step is derived from stage_title,
                        // and sub_type 25 is sent. Another stage first asks for confirmation, then
                        // also ends half-time (sub_type 18) before sending the new step.
                        if (now_match_stage.contains(matchStage)) {
                            StartLiveActivity.this.matchMinute = Integer.parseInt(matchMinute);
                            StartLiveActivity.this.matchSecond = Integer.parseInt(matchSecond);
                            if (StartLiveActivity.this.matchMinute < 10) {
                                tempMinute = "0" + StartLiveActivity.this.matchMinute;
                            } else {
                                tempMinute = "" + StartLiveActivity.this.matchMinute;
                            }
                            if (StartLiveActivity.this.matchSecond < 10) {
                                tempSecond = "0" + StartLiveActivity.this.matchSecond;
                            } else {
                                tempSecond = "" + StartLiveActivity.this.matchSecond;
                            }
                            tv_right_match_stage_and_time_and_penalty.setText(matchStage + " " + tempMinute + ":" + tempSecond);
                            long second_time = StartLiveActivity.this.matchMinute * 60 + StartLiveActivity.this.matchSecond;
                            if (stage_title.equals("上半场")) {
                                match_step = "1";
                            } else if (stage_title.equals("下半场")) {
                                match_step = "2";
                            } else if (stage_title.equals("加时上")) {
                                match_step = "3";
                            } else if (stage_title.equals("加时下")) {
                                match_step = "4";
                            }
                            Map<String, Object> m11 = new HashMap<>();
                            m11.put("step", match_step);//步骤  1:上半场 2:下半场 3:加时上 4:加时下 5:点球大战
                            m11.put("second_time", second_time);//总秒数
                            sendWebSocketEvent("3", "25", m11);
                            modifyMatchStageTime();
                        } else {
                            String content = "当前阶段为<font color= '#111111'><b>" + stage_title + "</b></font> ，是否要修改至<font color= '#111111'><b>" + matchStage + matchMinute + ":" + matchSecond + "</b></font> 开始比赛？";
                            new MatchSettingDialog(StartLiveActivity.this, "提示", content, "取消", "确定", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                                @Override
                                public void OnCancel() {

                                }

                                @Override
                                public void OnOk() {
                                    StartLiveActivity.this.matchMinute = Integer.parseInt(matchMinute);
                                    StartLiveActivity.this.matchSecond = Integer.parseInt(matchSecond);
                                    if (StartLiveActivity.this.matchMinute < 10) {
                                        tempMinute = "0" + StartLiveActivity.this.matchMinute;
                                    } else {
                                        tempMinute = "" + StartLiveActivity.this.matchMinute;
                                    }
                                    if (StartLiveActivity.this.matchSecond < 10) {
                                        tempSecond = "0" + StartLiveActivity.this.matchSecond;
                                    } else {
                                        tempSecond = "" + StartLiveActivity.this.matchSecond;
                                    }
                                    stage_title = matchStage;
                                    tv_right_match_stage_and_time_and_penalty.setText(stage_title + " " + tempMinute + ":" + tempSecond);
                                    tv_match_stage.setText(StartLiveActivity.this.stage_title);
                                    long second_time = StartLiveActivity.this.matchMinute * 60 + StartLiveActivity.this.matchSecond;
                                    if (stage_title.equals("上半场")) {
                                        match_step = "1";
                                        now_match_stage = "继续上半场";
                                    } else if (stage_title.equals("下半场")) {
                                        match_step = "2";
                                        now_match_stage = "开始下半场";
                                    } else if (stage_title.equals("加时上")) {
                                        match_step = "3";
                                        now_match_stage = "继续加时上";
                                    } else if (stage_title.equals("加时下")) {
                                        match_step = "4";
                                        now_match_stage = "继续加时下";
                                    }
                                    //中场休息
                                    tv_intermission.setVisibility(View.GONE);
                                    is_intermission = false;
                                    tv_intermission.setTextColor(Color.parseColor("#999999"));
                                    tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_unselected, 0, 0, 0);
                                    is_rest = 0;
                                    Map<String, Object> m7 = new HashMap<>();
                                    m7.put("is_rest", 0);//是否休息  0否  1是（中场休息）
                                    sendWebSocketEvent("3", "18", m7);
                                    //中场休息

                                    Map<String, Object> m9 = new HashMap<>();
                                    m9.put("step", match_step);//步骤  1:上半场 2:下半场 3:加时上 4:加时下 5:点球大战
                                    m9.put("second_time", second_time);//总秒数
                                    sendWebSocketEvent("3", "25", m9);
                                    modifyMatchStageTime();
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onMatchEnd() {
                        // Ending the match sets state 8, queues sub_type 12 and hides the match
                        // controls through matchEnd.
                        match_state = 8;
                        is_start_match = false;
                        sendWebSocketEvent("3", "12", null);
                        matchEnd();
                    }

                    @Override
                    public void onLiveEnd() {
                        EndLiveBroadcast();
                    }

                    @Override
                    public void onName(String name) {
                        tv_activity_name.setText(name);
                        if (Util.isNull(live_id) || live_id.equals("0")) {

                        } else {
                            Map<String, Object> m9 = new HashMap<>();
                            m9.put("live_name", name);//直播间名称
                            sendWebSocketEvent("3", "27", m9);
                        }
                    }
                });
                if (rightPop.isShowing()) {
                    rightPop.dismiss();
                } else {
                    rightPop.showAtLocation(img_set, Gravity.RIGHT, 0, 0);
                }
            }
            break;
            case R.id.img_look_live_duration:
                if (is_open_live_duration) {
                    hideLiveCountDownTimer();
                } else {
                    showLiveCountDownTimer();
                }
                break;
            case R.id.tv_live_set: {
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                // LeftPop receives the current mode, pause state and watermark flag, so its
                // options match the live situation.
                LeftPop leftPop = new LeftPop(this, target_type, live_mode, is_pause_live, isDisplay, new LeftPop.LeftPopListener() {
                    @Override
                    public void onClickLiveSet(String txt) {
                        switch (txt) {
                            case "刷新外接推流":
                                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                                rv_pulling_flow.setVisibility(View.VISIBLE);
                                linear_pull_fail.setVisibility(View.GONE);
                                if (aliPlayer != null) {
                                    aliPlayer.prepare();
                                }
                                break;
                            case "外接推流地址":
                                new MatchSettingDialog(StartLiveActivity.this, "外接推流地址", push_url, "取消", "复制地址", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                                    @Override
                                    public void OnCancel() {

                                    }

                                    @Override
                                    public void OnOk() {
                                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData mClipData = ClipData.newPlainText(null, push_url);
                                        cm.setPrimaryClip(mClipData);
                                        ToastUtil.showToast(StartLiveActivity.this, "复制成功");
                                    }
                                }).show();
                                break;
                            case "播放地址":
                                new MatchSettingDialog(StartLiveActivity.this, "播放地址", play_url, "取消", "复制地址", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                                    @Override
                                    public void OnCancel() {

                                    }

                                    @Override
                                    public void OnOk() {
                                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData mClipData = ClipData.newPlainText(null, play_url);
                                        cm.setPrimaryClip(mClipData);
                                        ToastUtil.showToast(StartLiveActivity.this, "复制成功");
                                    }
                                }).show();
                                break;
                        }
                    }

                    @Override
                    public void onPauseLive(boolean is_pause) {
                        // A manual pause sets is_hand_break before pauseLive, so no break dialog
                        // appears. Resuming in USB mode restarts the push on the camera that is
                        // already open; other modes go through continueLive.
                        is_pause_live = is_pause;
                        if (is_pause_live) {
                            is_hand_break = true;
                            pauseLive();
                            sendWebSocketEvent("3", "3", null);
                        } else {
                            if (!Util.isNull(live_mode) && live_mode.equals("3")) {
                                mLiveHelper.startRecord();
                                mLiveHelper.startPush(push_url);
                                is_pause_live = false;
                                tv_live_state.setText("直播中");
                                tv_live_state.setTextColor(Color.parseColor("#43BE43"));
                            } else {
                                continueLive();
                            }
                            sendWebSocketEvent("3", "4", null);
                        }
                    }

                    @Override
                    public void onIsDisplay(boolean is_display) {
                        // The watermark choice is sent to the server as sub_type 31 before the
                        // overlay changes.
                        isDisplay = is_display;
                        if (isDisplay) {
                            Map<String, Object> m15 = new HashMap<>();
                            m15.put("show_watermark", "1");//是否展示水印
                            sendWebSocketEvent("3", "31", m15);
                        } else {
                            Map<String, Object> m15 = new HashMap<>();
                            m15.put("show_watermark", "0");//是否展示水印
                            sendWebSocketEvent("3", "31", m15);
                        }
                        if (!Util.isNull(target_type) && target_type.equals("1")) {
                            isDisplayWaterMark(isDisplay);
                        } else {
                            if (isDisplay) {
                                img_set.setVisibility(View.VISIBLE);
                                rv_activity_name.setVisibility(View.VISIBLE);
                            } else {
                                img_set.setVisibility(View.GONE);
                                rv_activity_name.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onShare() {
                        LeftSharePop leftSharePop = new LeftSharePop(StartLiveActivity.this, path, img_url, title, content);
                        leftSharePop.showAtLocation(tv_live_set, Gravity.START, 0, 0);
                    }
                });
                if (leftPop.isShowing()) {
                    leftPop.dismiss();
                } else {
                    leftPop.showAtLocation(tv_live_set, Gravity.START, 0, 0);
                }
            }
            break;
            case R.id.img_comment:
                // The comment list visibility and its icon toggle together.
                if (is_open_comment) {
                    commentRecyclerView.setVisibility(View.GONE);
                    img_comment.setImageResource(R.mipmap.live_comment_logo);
                } else {
                    commentRecyclerView.setVisibility(View.VISIBLE);
                    img_comment.setImageResource(R.mipmap.live_comment_logo_open);
                }
                is_open_comment = !is_open_comment;
                break;
            case R.id.tv_refresh:
                // Retry from the failure overlay reopens the current source through continueLive.
                continueLive();
                break;
            case R.id.tv_change_mode:
            case R.id.tv_change_mode2: {
                LeftLiveModePop leftPop = new LeftLiveModePop(StartLiveActivity.this, live_mode, new LeftLiveModePop.LeftLiveModePopListener() {
                    @Override
                    public void onLiveMode(String liveMode) {
                        changeLiveMode(liveMode);
                    }
                });
                if (leftPop.isShowing()) {
                    leftPop.dismiss();
                } else {
                    leftPop.showAtLocation(tv_change_mode, Gravity.START, 0, 0);
                }
            }
            break;
        }
    }

    /**
     * 3秒后开始发送心跳包，之后每 5秒发送一次
     */
    private void SendHeartbeatPacket() {
        if (heartBeatHandler != null) {
            heartBeatHandler.postDelayed(heartBeatRunnable, 3 * 1000);
        }
    }

    private void HeartbeatData() {
        // The heartbeat is JSON with type "1" and empty data. It bypasses the event queue and
        // expects no acknowledgement.
        if (mWebSocket != null) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "1");
            map.put("data", "");
            String json = JSON.toJSONString(map);
            try {
                mWebSocket.send(json);
            } catch (Exception e) {
            }
        }
    }

    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread and posts to netHandler, so the speed views change on the
            // main thread.
            netHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateViewData();//更新上传下载速度
                }
            });

        }
    }


    private void pauseLive() {
        // Stops the active source and shows the interrupted state. The break dialog appears only
        // on the first pause that was not started by hand, and is_hand_break stays true
        // afterwards.
        if (!Util.isNull(live_mode)) {
            if (live_mode.equals("2")) {
                if (aliPlayer != null) aliPlayer.stop();
            } else {
                if (isStartLive) {
                    mLiveHelper.stopRecord();
                    mLiveHelper.stopPush();
                }
            }
        }
        is_pause_live = true;
        tv_live_state.setText("已中断");
        tv_live_state.setTextColor(Color.parseColor("#FE4848"));
        tv_network_speed.setText("0KB/s");
        tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_difference, 0, 0, 0);
        tv_network_speed.setTextColor(Color.parseColor("#FE4848"));
        if (!is_hand_break) {
            if (liveBreakDialog != null && !liveBreakDialog.isShowing()) {
                liveBreakDialog.setAlertContent("直播中断，是否继续直播？");
                liveBreakDialog.show();
            }
        }
        is_hand_break = true;
    }


    private void continueLive() {
        // Reopens the source for live_mode: the phone camera after 1.5 s (pushing only once the
        // live is confirmed), the external stream by preparing play_url after stopping any push,
        // otherwise the USB camera with its callbacks. The state label reads live at once, before
        // the source is actually up.
        if (!Util.isNull(live_mode)) {
            if (live_mode.equals("1")) {
                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                rv_pulling_flow.setVisibility(View.VISIBLE);
                tv_loading.setText("正在打开手机摄像头…");
                linear_pull_fail.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        rv_pulling_ing_or_fail.setVisibility(View.GONE);
                        mLiveHelper.openOriginCamera();
                        if (isStartLive) {
                            mLiveHelper.startRecord();
                            mLiveHelper.startPush(push_url);
                        }
                    }
                }, 1500);
            } else if (live_mode.equals("2")) { //阿里云播放器拉流
                if (isStartLive) {
                    mLiveHelper.stopRecord();
                    mLiveHelper.stopPush();
                }
                if (aliPlayer != null) {
                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(play_url);
                    aliPlayer.setDataSource(urlSource);
                    aliPlayer.prepare();
                }
            } else {
                mLiveHelper.openUsbCamera();
                usbConnectCallback();
            }
        }
        is_pause_live = false;
        tv_live_state.setText("直播中");
        tv_live_state.setTextColor(Color.parseColor("#43BE43"));
    }

    /**
     * 开始比赛
     */
    private void start_match() {
        // Sets match state 4 and starts the clock from the current matchMinute and matchSecond,
        // which are 0:00 unless something set them earlier.
        match_state = 4;
        match_is_pause = false;
        is_start_match = true;
        tv_match_start.setVisibility(View.GONE);
        linear_goal_marvellous.setVisibility(View.VISIBLE);
        rv_penalty_shootout_right.setVisibility(View.VISIBLE);
        tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
        rv_match_state_stage.setVisibility(View.VISIBLE);
        matchDurationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!match_is_pause) {
                    matchSecond += 1;
                    if (matchSecond == 60) {
                        matchSecond = 0;
                        matchMinute += 1;
                    }
                    if (matchMinute < 10) {
                        tempMinute = "0" + matchMinute;
                    } else {
                        tempMinute = "" + matchMinute;
                    }
                    if (matchSecond < 10) {
                        tempSecond = "0" + matchSecond;
                    } else {
                        tempSecond = "" + matchSecond;
                    }
                    tv_right_match_stage_and_time_and_penalty.setText(stage_title + " " + tempMinute + ":" + tempSecond);
                }
                matchDurationHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * 修改队伍信息
     */
    private void modifyTeamInfo(String home_short_name, String away_short_name, int home_clothes_color, int away_clothes_color) {
        // Unlike bindTeamData, this also makes the colour views visible again, so choosing colours
        // after they were hidden brings them back.
        this.home_team_color = home_clothes_color;
        this.away_team_color = away_clothes_color;
        if (home_clothes_color >= 0 && away_clothes_color >= 0) {
            v_home_team_color.setVisibility(View.VISIBLE);
            v_away_team_color.setVisibility(View.VISIBLE);
            v_home_team_color.setBackgroundColor(Color.parseColor(Util.JerseyColor[home_clothes_color]));
            v_away_team_color.setBackgroundColor(Color.parseColor(Util.JerseyColor[away_clothes_color]));
        } else {
            v_home_team_color.setVisibility(View.GONE);
            v_away_team_color.setVisibility(View.GONE);
        }
        tv_home_team_name.setText(home_short_name);
        tv_away_team_name.setText(away_short_name);
        tv_goal_home_team.setText(home_short_name);
        tv_goal_away_team.setText(away_short_name);
        tv_penalty_shootout_home.setText(home_short_name);
        tv_penalty_shootout_away.setText(away_short_name);
    }

    /**
     * 修改阶段时间
     */
    private void modifyMatchStageTime() {
        // Leaves the match running: the clock is unpaused and the state button shows its pause
        // action.
        match_is_pause = false;
        tv_match_state.setText("比赛暂停");
        tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_pause, 0, 0, 0);
    }

    private void penalty_kick(String is_goal) {
        // Codes 19 to 22 append one kick (home or away, scored or missed); 23 removes the last
        // kick and needs at least one. The per-side lists and scores are then rebuilt from
        // penaltyData. Example: kicks home 1, away 0, home 1 give homePenalty [1,1], awayPenalty
        // [0] and the label (2 -0).
        switch (is_goal) {
            case "19":  //		点球进球（主）
                Map<String, String> map1 = new HashMap<>();
                map1.put("is_home_team", "1");
                map1.put("penalty", "1");
                penaltyData.add(map1);
                break;
            case "20":  //		点球进球（客）
                Map<String, String> map2 = new HashMap<>();
                map2.put("is_home_team", "0");
                map2.put("penalty", "1");
                penaltyData.add(map2);
                break;
            case "21":  //		点球未进球（主）
                Map<String, String> map3 = new HashMap<>();
                map3.put("is_home_team", "1");
                map3.put("penalty", "0");
                penaltyData.add(map3);
                break;
            case "22":  //		点球未进球（客）
                Map<String, String> map4 = new HashMap<>();
                map4.put("is_home_team", "0");
                map4.put("penalty", "0");
                penaltyData.add(map4);
                break;
            case "23":  //		撤销上一次点球
                penaltyData.remove(penaltyData.size() - 1);
                break;
        }
        homePenalty.clear();
        awayPenalty.clear();
        for (int i = 0; i < penaltyData.size(); i++) {
            if (penaltyData.get(i).get("is_home_team").equals("1")) {
                homePenalty.add(penaltyData.get(i).get("penalty"));
            } else {
                awayPenalty.add(penaltyData.get(i).get("penalty"));
            }
        }
        homePenaltyCount = 0;
        for (int i = 0; i < homePenalty.size(); i++) {
            if (homePenalty.get(i).equals("1")) {
                homePenaltyCount++;
            }
        }
        awayPenaltyCount = 0;
        for (int i = 0; i < awayPenalty.size(); i++) {
            if (awayPenalty.get(i).equals("1")) {
                awayPenaltyCount++;
            }
        }
        tv_right_match_stage_and_time_and_penalty.setText("（" + homePenaltyCount + " -" + awayPenaltyCount + "）");
        homePenaltyAdapter.notifyDataSetChanged();
        awayPenaltyAdapter.notifyDataSetChanged();
        // Beyond 20 kicks on either side, both grids are hidden and only the score label remains.
        if (homePenalty.size() > 20 || awayPenalty.size() > 20) {
            home_penalty_recyclerView.setVisibility(View.GONE);
            away_penalty_recyclerView.setVisibility(View.GONE);
        } else {
            home_penalty_recyclerView.setVisibility(View.VISIBLE);
            away_penalty_recyclerView.setVisibility(View.VISIBLE);
        }
        if (penaltyData.size() == 0) {
            tv_undo_operation.setTextColor(Color.parseColor("#40ffffff"));
            tv_undo_operation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.undo_operation_no, 0, 0, 0);
        } else {
            tv_undo_operation.setTextColor(Color.parseColor("#ffffff"));
            tv_undo_operation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.undo_operation, 0, 0, 0);
        }
    }

    private void matchEnd() {
        // Sets the ended flags and hides the match and penalty controls. The score label switches
        // to the end text.
        match_is_end = true;
        match_is_pause = true;
        linear_goal_marvellous.setVisibility(View.GONE);
        rv_match_state_stage.setVisibility(View.GONE);
        rv_penalty_shootout.setVisibility(View.GONE);
        tv_undo_operation.setVisibility(View.GONE);
        tv_right_match_stage_and_time_and_penalty.setText("比赛结束");
        home_penalty_recyclerView.setVisibility(View.GONE);
        away_penalty_recyclerView.setVisibility(View.GONE);
    }


    private void showAddOne(View view, String colorStr, int offsetX) {
        // Shows a floating "+1" at text size 50, shifted sideways by offsetX and 80 upward from
        // the given view.
        FloatingText floatingText = new FloatingText.FloatingTextBuilder(this)
                .textColor(Color.parseColor(colorStr))
                .textSize(50)
                .textContent("+1")
                .offsetX(offsetX)
                .offsetY(-80)
                .build();
        floatingText.attach2Window();
        floatingText.startFloating(view);
    }

    public void updateViewData() {
        // bps is the count of bytes moved since the previous sample; times 1000 over 2000 ms gives
        // bytes per second. Example: 307,200 bytes in 2 s gives 153,600 B/s, shown as 150KB/s.
        // TrafficStats counts traffic for the whole device, not only this stream.
        long rxtxTotal2 = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        final long bps = rxtxTotal2 - rxtxTotal;
        rxtxTotal = rxtxTotal2;
        if (!is_pause_live) {
            tv_network_speed.setText(showSpeed(1000 * bps / (double) 2000));
        }
    }

    private String showSpeed(double speed) {
        String speedStr;
        // Speeds of 1 MB/s and above always get the best signal icon. Below that, showLogo picks
        // the icon from the whole KB/s value.
        if (speed >= (1024 * 1024)) {
            speedStr = showFloatFormat.format(speed / (1024 * 1024)) + "MB/s";
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_excellent, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#43BE43"));
        } else {
            speedStr = showFloatFormat.format(speed / 1024) + "KB/s";
            showLogo(Integer.parseInt(showFloatFormat.format(speed / 1024)));
        }
        return speedStr;
    }

    /**
     * 开启网速监控
     */
    private void networkMonitor() {
        netTimer = new Timer();
        // Samples right away and then every 2 s, matching the 2000 ms period that updateViewData
        // divides by.
        netTimer.scheduleAtFixedRate(new RefreshTask(), 0, 1000 * 2);
    }

    private void showLogo(int speed) {
        // Each band includes its lower bound, so exactly 150, 100 or 50 KB/s falls in the higher band.
        if (speed >= 150) {
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_excellent, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#43BE43"));
        } else if (speed < 150 && speed >= 100) {
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_good, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#43BE43"));
        } else if (speed < 100 && speed >= 50) {
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_middle, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#F5A623"));
        } else {
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_difference, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#FE4848"));
        }
    }

    private static float getFingerSpacing(MotionEvent event) {
        // Distance between the first two pointers, found with Pythagoras on their x and y
        // differences.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only phone camera mode reacts. A one-finger tap drives the focus animation; two fingers
        // change zoom by 0.1 per move event depending on whether they spread or close, clamped to
        // 1 to 5.
        if (live_mode != null && live_mode.equals("1")) {
            if (event.getPointerCount() == 1) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (is_go_focusing) {
                            float currentX = event.getX();
                            float currentY = event.getY();
                            if (cameraFocusView != null) {
                                cameraFocusView.currnetX = currentX;
                                cameraFocusView.currentY = currentY;
                                cameraFocusView.startAnimator();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
            } else {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        is_go_focusing = false;
                        cameraFocusView.setVisibility(View.GONE);
                        oldDist = getFingerSpacing(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        is_go_focusing = false;
                        cameraFocusView.setVisibility(View.GONE);
                        float newDist = getFingerSpacing(event);
                        if (newDist > oldDist) {
                            zoom += 0.1;
                        } else if (newDist < oldDist) {
                            zoom -= 0.1;
                        }
                        oldDist = newDist;
                        if (zoom >= 5) {
                            zoom = 5;
                        }
                        if (zoom <= 1) {
                            zoom = 1;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        is_go_focusing = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
            }
        }
        return true;
    }

    public void startLongConnection() {//外部初始化一个websocket
        // Each call builds a new client and socket with 10 s timeouts. mWebSocket is set only in
        // onOpen, so it stays null until the new socket is open.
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
                // Opening allows the head to be sent again, since any earlier in-flight send was
                // lost with the old socket.
                is_send_socket = true;
                mWebSocket = webSocket;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // Messages arrive on an OkHttp thread; ParseData moves the handling to the main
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
                // Only the current socket triggers a reconnect; stale sockets that are closing are
                // ignored.
                if (mWebSocket == webSocket) {
                    webSocket.close(1000, null);
                    mWebSocket = null;
                    if (isDestroy == false && isNetwork == true) {
                        tryReconnect();
                    }
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                // A closed socket that is still the current one is cleared so that the send loop
                // and heartbeat stop using it.
                if (mWebSocket == webSocket) {
                    webSocket.close(1000, null);
                    mWebSocket = null;
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                // A socket already replaced by a reconnect leaves the new one alone.
                if (mWebSocket != null && mWebSocket != webSocket) {
                    return;
                }
                if (mWebSocket != null) {
                    mWebSocket.close(1000, null);
                    mWebSocket = null;
                }
                addDebugData("Socket断开连接");
                if (isDestroy == false && isNetwork == true) {
                    tryReconnect();
                }
            }
        });
        // The dispatcher's executor is shut down once the connection is requested, so this one-off
        // client leaves no idle worker threads behind.
        client.dispatcher().executorService().shutdown();
    }

    private void saveSocketEvent(String jsonSend) {
        // Persists the whole queue by joining the strings with List.toString inside the socket
        // wrapper. This yields valid JSON because each entry is already a JSON object.
        socketEventList.add(jsonSend);
        CacheSharedPreferences sharedPreferences = new CacheSharedPreferences(this);
        sharedPreferences.saveSocketEvent("{\"socket\":" + socketEventList + "}");
    }

    private void sendWebSocketEvent(String type, String sub_type,Map<String, Object> map) {
        // msg_id is incremented and stored before the event is built, so ids stay unique across
        // restarts. The event carries sub_type, target_id=live_id, user_id, happen_time in server
        // seconds, msg_id, is_record "1", equipment_id and an optional extra map. It is only
        // queued here; sendSocketRunnable does the sending.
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

    private void addTestEvent(String sub_type) {
        // Maps sub_type codes to labels for the debug log only; codes not listed give an empty
        // label.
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
        // Handling runs on the UI thread because it changes views and the event queue, which the
        // send loop on the main thread also reads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                socketEventHandle(finalResult);//处理接受的socket事件
            }
        });

    }

    private void socketEventHandle(String finalResult) {
        if (finalResult != null) {
            // Three kinds of message are handled: the plain string "success" after connecting, an
            // acknowledgement containing "state" and "ok" with a msg_id, and a type "3" server
            // event.
            if (finalResult.equals("success")) {
                addDebugData("Socket连接成功");
                // On every connect the enter-room event (sub_type 1) is queued and the backoff
                // reset. sub_type 2 is queued once after a fresh start, and the send loop starts
                // only the first time.
                sendWebSocketEvent("3", "1",null);//进入直播间
                cancelReconnect();
                if (isFirstLive) {
                    sendWebSocketEvent("3", "2",null);
                    isFirstLive = false;
                }
                if (is_first_start_socket_handler) {
                    sendSocket();
                    is_first_start_socket_handler = false;
                }
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(finalResult);
                    if (finalResult.contains("state") && finalResult.contains("ok")) {
                        //应答
                        addDebugData("3、服务器应答：\n"+finalResult);
                        // The matching queued event is removed by msg_id, is_send_socket is set so
                        // the next tick sends the new head, and the stored queue is rewritten, or
                        // set to an empty string when nothing is left.
                        String msg_id = jsonObject.getString("msg_id");

                        Gson gson = new Gson();
                        is_send_socket = true;
                        for (int i = 0; i < socketEventList.size(); i++) {
                            String strData = socketEventList.get(i);
                            SocketDataModel socketDataModel = gson.fromJson(strData, SocketDataModel.class);
                            if (socketDataModel.getData().getMsg_id().equals(msg_id)) {
                                socketEventList.remove(i);
                            }
                        }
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
                                    // Room closed: the source is stopped and, unless the time
                                    // limit or an earlier close already did so, a dialog that
                                    // cannot be dismissed ends the live on OK.
                                    case "8"://关闭直播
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
                                            // is_over keeps repeated close events from stacking
                                            // more dialogs.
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
                                    // A chat message is appended; the list scrolls to it only if
                                    // it was already at the bottom.
                                    case "15"://发言
                                          String nickname=jsonObject.getString("nickname");
                                          String content=jsonObject.getString("content");
                                          ChatRoomModel.ResultBean.DataBean dataBean=new ChatRoomModel.ResultBean.DataBean();
                                          dataBean.setNickname(nickname);
                                          dataBean.setContent(content);
                                          commentData.add(dataBean);
                                          commentAdapter.notifyDataSetChanged();
                                          commentRecyclerView.setVisibility(View.VISIBLE);
                                        if (!commentRecyclerView.canScrollVertically(1)) {
                                            commentRecyclerView.smoothScrollToPosition(commentAdapter.getItemCount() - 1);
                                        }
                                          break;
                                    // Another device is pushing the same live: the source is
                                    // stopped and is_repeat_live set so onPause queues nothing. On
                                    // OK the screen closes with resume data cleared and result
                                    // 400, without calling the end API.
                                    case "16"://他人推流
                                        if (!Util.isDestroy(this)) {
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
    private void tryReconnect() {
        if (wsMainHandler != null) {
            // Linear backoff of up to 10 attempts, with delays of 0, 3, 6 … 27 s. On the next call
            // it resets the count and shows a lost-connection dialog instead; runOnUiThread is
            // needed because this can be called from OkHttp threads.
            if (reconnectCount >= 10) {
                addDebugData("长连接重连第10次,停止重连");
                cancelReconnect();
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
            // Posted before the increment, so the first attempt has zero delay.
            wsMainHandler.postDelayed(reconnectRunnable, reconnectCount * RECONNECT_INTERVAL);
            reconnectCount++;
        }

    }

    private void cancelReconnect() {
        if (wsMainHandler != null) {
            // Drops any pending attempt and restarts the backoff from zero once a connection
            // succeeds.
            wsMainHandler.removeCallbacks(reconnectRunnable);
        }
        reconnectCount = 0;
    }

    private DisplayMetrics getDisplayMetrics() {

        return getResources().getDisplayMetrics();

    }

    private int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    // 调试信息输出，当前不做处理
    private void addDebugData(final String str) {
    }
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Loss: marks the device offline, stops the source, offers the break dialog if the
            // stream was running, and shows the interrupted state. Regain, only after an earlier
            // loss: marks it online and schedules a reconnect; restarting the source is left to
            // the break dialog.
            ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                // A reconnect is scheduled only after a loss has been seen, so an "available"
                // broadcast without a prior loss starts none.
                if (isFirstNetwork) {
                isNetwork = true;
                tryReconnect();
                addDebugData("网络重新连接");
                }

            } else {
                addDebugData("网络断开连接");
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

                if (!Util.isDestroy(StartLiveActivity.this) && !is_pause_live) {
                    if (liveBreakDialog != null && !liveBreakDialog.isShowing()) {
                        liveBreakDialog.setAlertContent("网络已断开，导致直播中断");
                        liveBreakDialog.show();
                    }
                }
                is_pause_live = true;
                tv_live_state.setText("已中断");
                tv_live_state.setTextColor(Color.parseColor("#FE4848"));
                tv_network_speed.setText("0KB/s");
                tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_difference, 0, 0, 0);
                tv_network_speed.setTextColor(Color.parseColor("#FE4848"));
            }

        }
    }

    private void sendSocket() {
        // Starts the send loop after 200 ms. It is called only on the first "success" message, so
        // the loop never runs twice.
        socketHandler.postDelayed(sendSocketRunnable, 200);
    }
}
