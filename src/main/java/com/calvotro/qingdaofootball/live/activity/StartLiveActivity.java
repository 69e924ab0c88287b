package com.calvotro.qingdaofootball.live.activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.live.adapter.CommentAdapter;
import com.calvotro.qingdaofootball.live.adapter.DebugAdapter;
import com.calvotro.qingdaofootball.live.adapter.PenaltyAdapter;
import com.calvotro.qingdaofootball.live.model.ChatRoomModel;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CameraFocusView;
import com.calvotro.qingdaofootball.view.dialog.MatchSettingDialog;
import com.example.livelibrary.CameraTextureView;
import com.example.livelibrary.LiveHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import okhttp3.WebSocket;

public class StartLiveActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private static final int RECONNECT_INTERVAL = 3000;
    AliPlayer aliPlayer;
    PenaltyAdapter awayPenaltyAdapter;
    RecyclerView away_penalty_recyclerView;
    String away_team_name;
    CameraFocusView cameraFocusView;
    CameraTextureView cameraTextureView;
    String code;
    CommentAdapter commentAdapter;
    RecyclerView commentRecyclerView;
    String competition_id;
    String content;
    String count;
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
    int is_rest;
    String is_start_live;
    LinearLayout linear_focal_length;
    LinearLayout linear_goal_marvellous;
    LinearLayout linear_net;
    LinearLayout linear_out_live;
    LinearLayout linear_out_live2;
    LinearLayout linear_pull_fail;
    LinearLayout linear_surplus_live_duration;
    MatchSettingDialog liveBreakDialog;
    CountDownTimer liveCountDownTimer;
    long live_duration;
    String live_mode;//1手机摄像，2外接推流，其它外接摄像
    int live_state;
    LiveHelper mLiveHelper;
    int matchMinute;
    int matchSecond;
    String match_id;
    Timer netTimer;
    NetworkChangeReceiver networkChangeReceiver;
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
    int second_time;
    String show_watermark;
    String stream_name;
    SurfaceView surfaceView;
    String target_type;//1比赛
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
    long timeDifference = 0L;
    long sendMilliSecond = 0L;
    int home_score = 0;
    int away_score = 0;
    int first_half_time = 0;
    int second_half_time = 0;
    int extra_time_up = 0;
    int extra_time_down = 0;
    int homePenaltyCount = 0;
    int awayPenaltyCount = 0;
    int msg_id = 0;
    int home_team_color = -1;
    int away_team_color = -1;
    int match_state = 0;
    int reconnectCount = 0;
    int connectCount = 0;
    String live_id = "";
    String now_match_stage = "\u7ee7\u7eed\u4e0a\u534a\u573a";
    String stage_title = "\u4e0a\u534a\u573a";
    String live_name = "";
    String match_step = "";
    boolean is_intermission = false;
    boolean match_is_pause = false;
    boolean is_start_match = false;
    boolean is_penalty_shootout = false;
    boolean match_is_end = false;
    boolean is_pause_live = true;
    boolean is_open_live_duration = false;
    boolean is_open_comment = true;
    boolean isDestroy = false;
    boolean isNetwork = true;
    boolean isFirstNetwork = false;
    boolean is_hand_break = false;
    boolean is_end_live = false;
    boolean is_over = false;
    boolean is_first_start_socket_handler = true;
    boolean isFirstLive = false;
    boolean isDisplay = true;
    boolean is_show_debug = true;
    boolean live_time_is_end = false;
    boolean is_send_socket = true;
    boolean is_repeat_live = false;
    boolean is_show_start_live_view = false;
    boolean isStartLive = false;
    boolean is_go_focusing = true;
    boolean external_push_flow_is_end = true;
    List<Map<String, String>> penaltyData = new ArrayList<>();
    List<String> homePenalty = new ArrayList<>();
    List<String> awayPenalty = new ArrayList<>();
    WebSocket mWebSocket = null;
    Handler heartBeatHandler = new Handler();
    List<ChatRoomModel.ResultBean.DataBean> commentData = new ArrayList<>();
    List<String> socketEventList = new ArrayList<>(); //websocket的数据
    List<String> debugList = new ArrayList<>();//调试内容
    Handler matchDurationHandler = new Handler(); //计时的handler
    private Handler wsMainHandler = new Handler();//websocket的回调handler
    private Handler socketHandler = new Handler();
    /**
     * Start values for pinch-to-zoom: zoom is the current factor, oldDist the last finger
     * distance.
     */
    float zoom = 1.0F;
    float oldDist = 1.0F;
    int disConnectCount = 0;
    //网络
    long rxtxTotal = 0L;
    /**
     * Pattern "0" rounds values to whole numbers with no decimals.
     */
    DecimalFormat showFloatFormat = new DecimalFormat("0");
    Handler netHandler = new Handler();

    // 每5秒发送一次心跳
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            HeartbeatData();
            if (heartBeatHandler != null) {
                // heartBeatHandler is assigned at construction, so this keeps rescheduling until
                // the field is set to null or the runnable is removed.
                heartBeatHandler.postDelayed(this, 5000L);
            }
        }
    };

    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            startLongConnection();
            // reconnectCount is read after startLongConnection returns, so the logged number
            // reflects whatever that call left in it.
            addDebugData("\u957f\u8fde\u63a5\u91cd\u8fde\u7b2c" + reconnectCount + "\u6b21");
        }
    };

    // 逐条发送队列中的事件，2秒未收到确认则重发，重发5次后重连长连接
    private Runnable sendSocketRunnable = new Runnable() {
        @Override
        public void run() {
            // Stop-and-wait sender: while is_send_socket is true, no event is awaiting a reply.
            // The head of socketEventList is sent and stays in the list, because this runnable
            // never removes it. If mWebSocket is null the flag stays true and the queue waits.
            if (is_send_socket) {
                if (mWebSocket != null && socketEventList.size() > 0) {
                    is_send_socket = false;
                    sendMilliSecond = System.currentTimeMillis();
                    addDebugData("2\u3001\u53d1\u9001\u4e8b\u4ef6\u5185\u5bb9\uff1a\n" + socketEventList.get(0));
                    if (mWebSocket != null) {
                        mWebSocket.send(socketEventList.get(0));
                    }
                }
            } else if (System.currentTimeMillis() - sendMilliSecond >= 2000L) {
                addDebugData("\u7b49\u5f852\u79d2\u670d\u52a1\u5668\u6ca1\u6709\u8fd4\u56deOK");
                connectCount++;
                is_send_socket = true;
                addDebugData("\u91cd\u65b0\u53d1\u9001\u7b2c" + connectCount + "\u6b21");
                // After five unanswered sends the socket is closed with the normal-closure code
                // 1000 and dropped, so the next send waits for tryReconnect to set up a new one.
                if (connectCount >= 5) {
                    addDebugData("\u53d1\u9001\u4e865\u6b21\u540e\u91cd\u8fde\u957f\u8fde\u63a5");
                    if (mWebSocket != null) {
                        mWebSocket.close(1000, null);
                        mWebSocket = null;
                    }
                    tryReconnect();
                    connectCount = 0;
                    // sendMilliSecond is not refreshed here, so the very next tick already passes
                    // the 2-second check. It counts as retry 1 and reopens sending.
                    is_send_socket = false;
                }
            }
            // Reposts unconditionally, so this loop only stops when the runnable is removed from
            // socketHandler.
            socketHandler.postDelayed(this, 200L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole time this screen streams.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Util.fullscreen(this, true);
        hideVirtualKeyboard();
        setContentView(R.layout.activity_start_live);
        // initData must run first. aliPlayer() reads live_mode, is_start_live and play_url, which
        // initData fills from the intent.
        initData();
        aliPlayer();
        initCamera();
        initView();
        initCacheData();
        liveType();
        IsStartLive();
        changeViewDisplay();
        networkMonitor();
        // Hidden here, and initData clears the cached float-window flag, so no floating window
        // overlays this screen.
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
        // Clears the cached float-window flag while this screen is open.
        new CacheSharedPreferences(this).saveIsShowFloatWindow("");
        // The message id continues from the value cached on the device rather than restarting at
        // 0.
        msg_id = new CacheSharedPreferences(this).getMsgID();
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
        // The receiver is registered on every create, so it has to be unregistered when the
        // activity goes away.
        registerReceiver(networkChangeReceiver, intentFilter);
        liveBreakDialog = new MatchSettingDialog(this, "\u76f4\u64ad\u4e2d\u65ad",
                new MatchSettingDialog.MatchLiveBreakDialogListener() {
            @Override
            public void OnCancel() {
                // Only live_mode "3" switches to the pull-failure panel on cancel; other modes
                // leave the view unchanged.
                if (!Util.isNull(live_mode) && live_mode.equals("3")) {
                    rv_pulling_flow.setVisibility(View.GONE);
                    linear_pull_fail.setVisibility(View.VISIBLE);
                    tv_pull_fail.setText("\u6682\u672a\u53d1\u73b0\u6709USB\u63a5\u5165\u5916\u63a5\u6444\u50cf\u5934");
                    tv_refresh.setText("\u91cd\u65b0\u63a5\u5165");
                }
            }

            @Override
            public void OnOk() {
                // Resuming needs an open socket, because sendWebSocketEvent goes over it. Without
                // one the user only gets a toast and nothing resumes.
                if (mWebSocket != null) {
                    continueLive();
                    sendWebSocketEvent("3", "4", null);
                } else {
                    ToastUtil.showToast(StartLiveActivity.this, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u51b5");
                }
            }
        });
        // ANDROID_ID identifies this device; it is per app signing key and user, and can change
        // after a factory reset.
        equipment_id = Settings.Secure.getString(getContentResolver(), "android_id");
        user_id = new CacheSharedPreferences(this).getUserID();
        live_id = getIntent().getStringExtra("live_id");
        is_start_live = getIntent().getStringExtra("is_start_live");
        target_type = getIntent().getStringExtra("target_type");
        show_watermark = getIntent().getStringExtra("show_watermark");
        // Watermark is shown unless the extra is present and not "1": null → shown, "1" → shown,
        // "0" → hidden.
        if (!Util.isNull(show_watermark)) {
            if (show_watermark.equals("1")) {
                isDisplay = true;
            } else {
                isDisplay = false;
            }
        } else {
            isDisplay = true;
        }
        // Precondition: the intent must carry is_start_live, or this throws. For any value other
        // than "no", the match, push and play fields stay null, and live_mode null later selects
        // the last mode label.
        if (is_start_live.equals("no")) {
            competition_id = getIntent().getStringExtra("competition_id");
            institution_name = getIntent().getStringExtra("institution_name");
            institution_id = getIntent().getStringExtra("institution_id");
            institution_type = getIntent().getStringExtra("institution_type");
            code = getIntent().getStringExtra("code");
            count = getIntent().getStringExtra("count");
            // target_type must also be present when is_start_live is "no". Only "1" reads team
            // data; anything else reads live_name.
            if (target_type.equals("1")) {
                match_id = getIntent().getStringExtra("match_id");
                home_team_name = getIntent().getStringExtra("home_team_name");
                away_team_name = getIntent().getStringExtra("away_team_name");
                // -1 marks a team colour that was not supplied.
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
        linear_focal_length = (LinearLayout) findViewById(R.id.linear_focal_length);
        rv_start_live = (RelativeLayout) findViewById(R.id.rv_start_live);//开始直播画面
        rv_start_live.setOnClickListener(this);
        rv_pulling_ing_or_fail = (RelativeLayout) findViewById(R.id.rv_pulling_ing_or_fail);
        rv_pulling_ing_or_fail.setOnClickListener(this);
        img_default = (ImageView) findViewById(R.id.img_default);
        // 按屏幕高度算出16:9的宽度
        float width = getResources().getDisplayMetrics().heightPixels * 16.0F / 9.0F;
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
        // A 5 s timeout with one retry makes a missing external stream reach onError within
        // seconds instead of stalling on the loading view.
        config.mNetworkTimeout = 5000;
        config.mNetworkRetryCount = 1;
        aliPlayer.setConfig(config);
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback starts as soon as preparation finishes; no separate start call is
                // needed.
                aliPlayer.start();
                rv_pulling_ing_or_fail.setVisibility(View.GONE);
                // is_show_start_live_view is set only in the external-push branch below, so only
                // that mode reveals the start-live view on prepare.
                if (is_show_start_live_view) {
                    rv_start_live.setVisibility(View.VISIBLE);
                }
            }
        });
        aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                rv_start_live.setVisibility(View.GONE);
                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                rv_pulling_flow.setVisibility(View.GONE);
                linear_pull_fail.setVisibility(View.VISIBLE);
                tv_pull_fail.setText("\u6682\u672a\u53d1\u73b0\u6709\u63a5\u5165\u63a8\u6d41\uff0c\u8bf7\u5237\u65b0\u5916\u63a5\u63a8\u6d41");
                tv_refresh.setText("\u5237\u65b0\u5916\u63a5\u63a8\u6d41");
                // Marks the external stream as ended so later logic treats push as not running
                // until a new prepare succeeds.
                external_push_flow_is_end = true;
            }
        });
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player is bound to the surface's lifetime. Rendering starts when the surface
                // exists and is detached in surfaceDestroyed, so frames never go to a released
                // surface.
                aliPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Redraw after a size or format change so the current frame fits the new surface.
                aliPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                aliPlayer.setDisplay(null);
            }
        });
        // Only live_mode "2" on a fresh start (is_start_live "no") pulls the pushed stream here.
        // Every other case leaves the player idle.
        if (!Util.isNull(live_mode) && live_mode.equals("2") && is_start_live.equals("no")) {
            // Cleared here and set back to true in onError when the pull fails.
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
                // play_url comes from the intent and is only read when is_start_live is "no".
                urlSource.setUri(play_url);
                aliPlayer.setDataSource(urlSource);
                aliPlayer.prepare();
            }
        }
    }
}
