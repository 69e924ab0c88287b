/*
 * Shows one match or live broadcast. It reads ids from the launching intent, requests live info,
 * match info or both over HTTP, and binds the header, score, kit images and a tab pager of
 * fragments from the replies. One AliPlayer plays either the live stream or a recorded file on a
 * SurfaceView. Player callbacks, clicks, touch gestures and a one-second video timer all switch
 * the same overlay views and shared flags such as pause, is_click_surfaceView and
 * is_change_progress. While a broadcast reports state below 4, an OkHttp WebSocket with a
 * heartbeat delivers server events that ParseData applies to the score, clock, penalties and
 * player, reconnecting with a growing delay after failures.
 */
package com.calvotro.qingdaofootball.match.competition.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.calvotro.qingdaofootball.live.adapter.LiveSelectHorizontalListAdapter;
import com.calvotro.qingdaofootball.live.adapter.PenaltyAdapter;
import com.calvotro.qingdaofootball.live.adapter.SponsorAdapter;
import com.calvotro.qingdaofootball.live.fragment.ChatFragment;
import com.calvotro.qingdaofootball.live.model.LivePenaltyShootoutModel;
import com.calvotro.qingdaofootball.match.competition.adapter.CompetitionFragmentPagerAdapter;
import com.calvotro.qingdaofootball.match.competition.fragment.CompetitionLineupFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.CompetitionSituationFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.ManageFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.MatchInformationFragment;
import com.calvotro.qingdaofootball.match.competition.model.LiveInfoModel;
import com.calvotro.qingdaofootball.match.competition.model.MatchContentModel;
import com.calvotro.qingdaofootball.match.fragment.MatchDetailVideoFragment;
import com.calvotro.qingdaofootball.networktools.HttpRequest;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.StatusBarUtil;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.utils.netspeed.NetSpeed;
import com.calvotro.qingdaofootball.utils.netspeed.NetSpeedTimer;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;
import com.calvotro.qingdaofootball.view.dialog.ShareDialog;
import com.calvotro.qingdaofootball.view.pop.EditTextPop;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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
 * Acts as the click listener for the header and player buttons and as the touch listener for the
 * video surface, so onClick and onTouch below receive events from several views and tell them
 * apart by view id or by gesture state.
 */
public class MatchDetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /*标题*/
    RelativeLayout rv_match_head;
    ImageView back;
    /**
     * Replay label shown when a recorded video completes or the local timer passes its end;
     * tapping it calls toReplay, which prepares the same source again.
     */
    TextView tv_replay;
    ImageView img_share_match;
    /**
     * Compact title bar that onOffsetChanged shows as soon as the app bar starts to collapse and
     * hides again when it is fully expanded.
     */
    LinearLayout title_view;
    /**
     * Receives "home  -  away" when both scores are present, otherwise "VS", from
     * bindTeamScoreInfo.
     */
    TextView title_score;//转发标题显示的比分
    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;
    /*head*/
    RelativeLayout rv_team_against;
    TextView tv_live_name;//直播名称
    ImageView head_home_team_image, head_away_team_image;//主客队队标
    ImageView img_home_team;//直播比赛头的主队队标
    TextView tv_home_team_name;//主队名称
    ImageView home_team_jacket;//球衣
    ImageView home_team_short;//短裤
    ImageView home_team_sock;//袜子
    ImageView img_away_team;//直播比赛头的客队队标
    TextView tv_away_team_name;
    ImageView away_team_jacket;//球衣
    ImageView away_team_short;//短裤
    ImageView away_team_sock;//袜子
    RelativeLayout rv_chat, rv_live;
    TextView tv_content;//输入框
    RecyclerView recyclerView;//未开播信息
    View v_10_line;//10dp分割线
    /*视频*/
    RelativeLayout rv_video;
    ImageView img_association, img_title_sponsor;//协办方logo和标题右边赞助商
    TextView tv_video_live_name;//视频直播名称
    /**
     * Set only in onOpen and cleared by closeWebSocket; sendWebSocketEvent sends nothing while it
     * is null, so heartbeats and chat are silently dropped between a failure and the next
     * successful open.
     */
    WebSocket mWebSocket;//长连接
    SurfaceView surfaceView;
    /**
     * Watermark image over the video; changeViewSize swaps between its big and small drawables,
     * and it is made visible when a live stream (state 3) is bound or started.
     */
    ImageView img_watermark;//显示比分的水印
    /**
     * Horizontal list bound to sponsorsBeen; its adapter is recreated on every orientation change
     * with the layout flag for that orientation.
     */
    RecyclerView sponsorRecyclerView;//视频播放页面的赞助单位
    SponsorAdapter sponsorAdapter;
    /**
     * Dark mask over the video that hosts the status panels below; most code paths show it
     * together with exactly one of rv_live_not_started, tv_video_is_delete, rv_loading, tv_replay
     * or rv_play_state.
     */
    RelativeLayout rv_video_mask;
    RelativeLayout rv_live_not_started;
    TextView tv_video_state, tv_live_start_time;
    TextView tv_video_is_delete;//视频被删除或者正在生产中...
    /**
     * Buffering panel; its text is replaced every period by the net speed handler set up in
     * initData.
     */
    RelativeLayout rv_loading;
    ImageView img_loading;
    TextView tv_buffer_progress;//缓冲网速
    /**
     * Error or interruption panel holding tv_live_state and the refresh button; its button acts
     * only while its label reads "刷新".
     */
    RelativeLayout rv_play_state;
    TextView tv_live_state;
    /**
     * Click target handled in onClick; it re-prepares the player only when tv_refresh_or_play
     * holds the refresh label.
     */
    LinearLayout linear_click_refresh;//点击刷新容器
    ImageView img_refresh_or_play;//点击刷新或者播放视频图标
    TextView tv_refresh_or_play;
    RelativeLayout rv_top;
    ImageView img_back, img_share;
    ImageView img_play_video;//中间播放按钮
    RelativeLayout rv_bottom;
    ImageView img_play, img_refresh, img_full_screen;
    TextView tv_current_time, tv_all_time;//当前视频播放时间,总时长
    RelativeLayout rv_seek_time;
    /**
     * Progress in milliseconds; onPrepared sets its maximum to the video duration, and both
     * videoTime and touch seeking write to it.
     */
    SeekBar seekBar;//拖动进度
    /*视频显示比分*/
    LinearLayout linear_right_top;
    /**
     * Team overlay on the video (colour bars, short names, scores), used when target_type is not
     * 2.
     */
    LinearLayout linear_match;
    View home_color_view;
    TextView home_team_name, home_team_score;
    TextView tv_bi;
    View away_color_view;
    TextView away_team_name, away_team_score;

    /*手势滑动*/
    LinearLayout linear_voice_brightness;
    ImageView img_voice_brightness;
    ProgressBar voice_progressBar, brightness_progressBar;

    /**
     * Row holding the stage clock and penalty grids on the video overlay; its size changes with
     * orientation in changeViewSize.
     */
    LinearLayout linear_penalty_match_time;//比赛时的点球或者 比赛时间
    TextView tv_stage_time;//比赛阶段
    RecyclerView home_penalty_recyclerView, away_penalty_recyclerView;//点球
    PenaltyAdapter homePenaltyAdapter, awayPenaltyAdapter;
    /**
     * Penalty marks shown by homePenaltyAdapter; the list is cleared and refilled in place so that
     * adapters recreated on rotation keep pointing at the same data.
     */
    List<String> homePenalty = new ArrayList<>();
    /**
     * Away counterpart of homePenalty, refilled the same way from lives_info and from socket
     * penalty events.
     */
    List<String> awayPenalty = new ArrayList<>();
    /**
     * Registered in initData and unregistered in onDestroy; it pauses the player on loss of
     * connectivity and reconnects after it returns.
     */
    NetworkChangeReceiver networkChangeReceiver;//网络监听广播
    IntentFilter intentFilter;

    /**************比分与各种Fragment******************/
    TextView normal_colon;
    TextView home_normal_score;
    TextView away_normal_score;
    //正常的比分中间有"VS"或者"-"
    TextView home_penalty_shootout_score, away_penalty_shootout_score;//点球比分
    /**
     * Penalty label in the header; made visible once both penalty results are known or a socket
     * penalty event arrives.
     */
    TextView penalty_shootout;//点球大战
    /**
     * Set only when the match tabs are built; refreshed after check-in data changes through
     * teamCheckInRecordDataCallback.
     */
    CompetitionSituationFragment competitionSituationFragment;
    MatchDetailVideoFragment matchDetailVideoFragment;//视频播放界面
    /**
     * Created only when a live id is present, so forum_msg and socket chat messages rely on the
     * live tabs having been built.
     */
    ChatFragment chatFragment;
    /**
     * Always created as the last tab; refreshScore pushes new live or match data into it when it
     * exists.
     */
    ManageFragment manageFragment;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    CompetitionFragmentPagerAdapter competitionFragmentPagerAdapter;
    /**
     * Parallel to fragmentList: index i is the title of fragment i, and onPageSelected and
     * changeViewSize compare the title at the current index with "聊天" to decide whether the chat
     * input bar shows.
     */
    List<String> tab_Titles = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();

    /***************视频信息**************/
    AliPlayer aliPlayer;//播放器
    /**
     * The init calls run in a fixed order because later steps read what earlier ones set: initData
     * reads the ids and audio service, initView and initVideoView bind the views that player
     * callbacks touch, and request needs the ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the page is open so playback is not interrupted by screen
        // timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_match_detail);
        initData();
        initView();
        initAliPlayer();
        initVideoView();
        // First request: sets the status bar colour and, for live pages, opens the socket once the
        // state is known.
        request(true);
        // Requests a token through HttpRequest alongside the page data.
        HttpRequest.getToken(this);
    }

    /**
     * Registers the connectivity receiver, copies the intent extras into fields, starts the net
     * speed timer and caches the device id, audio service and screen width.
     */
    private void initData() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        mCache = ACache.get(this);
        // request calls equals on live_id and match_id, so the launching intent is expected to
        // supply both, using "0" when one of them does not apply.
        match_id = getIntent().getStringExtra("match_id");
        live_id = getIntent().getStringExtra("live_id");
        collection = getIntent().getStringExtra("collection");
        point = getIntent().getStringExtra("point");
        content_type = getIntent().getStringExtra("content_type");
        // When set and no collection extra is present, bindVideoData plays this path instead of
        // the server's video URL.
        file_path = getIntent().getStringExtra("file_path");
        schedule = getIntent().getStringExtra("schedule");

        // Created in onCreate, so messages are handled on the main thread and may update views
        // directly; only the net speed message is handled and it carries the formatted speed as a
        // String.
        Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case NetSpeedTimer.NET_SPEED_TIMER_DEFAULT://网速更新
                        String netSpeedStr = (String) msg.obj;
                        tv_buffer_progress.setText(String.valueOf("正在缓冲…" + netSpeedStr));
                        break;
                }
                return false;
            }
        });
         // Configured with a 1000 ms delay and a 2000 ms period, started at once and stopped only
         // in onDestroy, so the buffering text keeps updating even while the panel is hidden.
         mNetSpeedTimer = new NetSpeedTimer(this, new NetSpeed(), mHandler)
                .setDelayTime(1000)
                .setPeriodTime(2000);
        mNetSpeedTimer.startSpeedTimer();

        // Sent as equipment_id in every socket event so the server can tell devices apart,
        // including guests without a user id.
        equipment_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        DisplayMetrics dm= new DisplayMetrics();
        //得到屏幕的宽度像素
        windowWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Binds the match header, score and chat bar views; it must run before any response arrives
     * because the callbacks write straight into these fields.
     */
    private void initView() {
        img_loading = findViewById(R.id.img_loading);
        rv_match_head = findViewById(R.id.rv_match_head);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        img_share_match = findViewById(R.id.img_share_match);
        img_share_match.setOnClickListener(this);
        title_view = findViewById(R.id.title_view);
        rv_team_against = findViewById(R.id.rv_team_against);
        head_home_team_image = findViewById(R.id.head_home_team_image);
        head_away_team_image = findViewById(R.id.head_away_team_image);
        title_score = findViewById(R.id.title_score);
        title_score.setTypeface(Util.font(this));

        img_home_team = findViewById(R.id.img_home_team);
        tv_home_team_name = findViewById(R.id.tv_home_team_name);
        home_team_jacket = findViewById(R.id.home_team_jacket);
        home_team_short = findViewById(R.id.home_team_short);
        home_team_sock = findViewById(R.id.home_team_sock);
        img_away_team = findViewById(R.id.img_away_team);
        tv_away_team_name = findViewById(R.id.tv_away_team_name);
        away_team_jacket = findViewById(R.id.away_team_jacket);
        away_team_short = findViewById(R.id.away_team_short);
        away_team_sock = findViewById(R.id.away_team_sock);
        home_normal_score = findViewById(R.id.home_normal_score);
        // The score, colon and penalty views share the font from Util.font so the digits line up
        // in the header.
        home_normal_score.setTypeface(Util.font(this));
        normal_colon = findViewById(R.id.normal_colon);
        normal_colon.setTypeface(Util.font(this));
        away_normal_score = findViewById(R.id.away_normal_score);
        away_normal_score.setTypeface(Util.font(this));
        home_penalty_shootout_score = findViewById(R.id.home_penalty_shootout_score);
        home_penalty_shootout_score.setTypeface(Util.font(this));
        away_penalty_shootout_score = findViewById(R.id.away_penalty_shootout_score);
        away_penalty_shootout_score.setTypeface(Util.font(this));
        penalty_shootout = findViewById(R.id.penalty_shootout);
        appBarLayout = findViewById(R.id.appBarLayout);
        // verticalOffset is 0 when fully expanded and negative while collapsing, so the compact
        // title shows for any collapse at all.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset < 0) {
                    title_view.setVisibility(View.VISIBLE);
                } else {
                    title_view.setVisibility(View.GONE);
                }
            }
        });

        rv_chat = findViewById(R.id.rv_chat);
        recyclerView = findViewById(R.id.recyclerView);// 布局管理器
        // Horizontal list for the single "not started" or "live now" entry built in bindSelectData
        // and in the socket start event.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tv_content = findViewById(R.id.tv_content);//输入框
        // Opens the EditTextPop chat input handled in onClick.
        tv_content.setOnClickListener(this);
        v_10_line = findViewById(R.id.v_10_line);
        tv_live_name = findViewById(R.id.tv_live_name);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
    }

    /**
     * Creates the player, sets a 5 second network timeout with 2 retries, and wires the callbacks
     * that keep the overlay, play button and flags in step with the player's state.
     */
    private void initAliPlayer() {
        //创建播放器
        aliPlayer = AliPlayerFactory.createAliPlayer(this);
        //播放器参数配置，主要配置超时时间和重试次数：
        PlayerConfig config = aliPlayer.getConfig();
        //超时5s
        config.mNetworkTimeout = 5000;
        //超时重试次数2次
        config.mNetworkRetryCount = 2;
        //设置config配置给播放器
        aliPlayer.setConfig(config);
        //设置视频画面填充方式
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        //设置加载完成，可以播放时回调
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // On prepare the player starts itself, the overlay panels are hidden, and tapping
                // the video is enabled again.
                img_play_video.setVisibility(View.GONE);
                is_click_surfaceView = true;
                videoTotalTime = aliPlayer.getDuration();
                // Durations over one hour (3,600,000 ms) use Util.timeParse and shorter ones
                // Util.formatTime, so a 90-minute file (5,400,000 ms) goes through timeParse.
                if (videoTotalTime > 60 * 60 * 1000) {
                    tv_all_time.setText(Util.timeParse(videoTotalTime));
                } else {
                    tv_all_time.setText(Util.formatTime(videoTotalTime));
                }
                showVideoTopBottomView();
                aliPlayer.start();
                rv_video_mask.setVisibility(View.GONE);
                rv_live_not_started.setVisibility(View.GONE);
                tv_video_is_delete.setVisibility(View.GONE);
                rv_loading.setVisibility(View.GONE);
                tv_replay.setVisibility(View.GONE);
                rv_play_state.setVisibility(View.GONE);
                // state above 3 takes the recorded-video path: the local one-second timer is
                // started only the first time the player prepares, and the seek bar range becomes
                // the duration in milliseconds; otherwise the live pause toggle is reset.
                if (state > 3) {
                    pause = false;
                    is_change_progress = true;
                    if (isFirstCreateVideoHandler) {
                        videoTimer();
                        isFirstCreateVideoHandler = false;
                    }
                    //默认进度条的最大值为视频播放的最大值时间。
                    seekBar.setMax((int) aliPlayer.getDuration());
                } else {
                    is_pause_live = false;
                    img_play.setImageResource(R.mipmap.small_live_pause);
                }
            }
        });
        // Completion matters only for recorded videos: the replay label appears, the controls hide
        // and seeking and surface taps are disabled until toReplay prepares again.
        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                is_click_surfaceView = false;
                is_change_progress = false;
                if (state > 3) {
                    pause = true;
                    img_play.setImageResource(R.mipmap.small_live_play);
                    img_play_video.setVisibility(View.GONE);
                    rv_video_mask.setVisibility(View.VISIBLE);
                    rv_live_not_started.setVisibility(View.GONE);
                    tv_video_is_delete.setVisibility(View.GONE);
                    rv_loading.setVisibility(View.GONE);
                    tv_replay.setVisibility(View.VISIBLE);
                    rv_play_state.setVisibility(View.GONE);
                    hideVideoTopBottomView(true);
                }
            }
        });
        //设置错误回调，回调中获取播放器错误信息：
        aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.d("调试", "onError: " + errorInfo.getMsg());
                is_click_surfaceView = false;
                is_change_progress = false;
                rv_video_mask.setVisibility(View.VISIBLE);
                rv_live_not_started.setVisibility(View.GONE);
                tv_video_is_delete.setVisibility(View.GONE);
                rv_loading.setVisibility(View.GONE);
                tv_replay.setVisibility(View.GONE);
                rv_play_state.setVisibility(View.VISIBLE);
                img_refresh_or_play.setImageResource(R.mipmap.live_white_refresh_logo);
                tv_refresh_or_play.setText("刷新");
                if (state > 3) {
                    tv_live_state.setText("视频出错，请耐心等待");
                } else {
                    tv_live_state.setText("直播中断，请耐心等待");
                }

            }
        });

        // Buffering start, progress and end all re-draw the overlay; during buffering the recorded
        // timer is paused through pause so the local clock does not run ahead of the picture.
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                is_click_surfaceView = false;
                is_change_progress = false;
                hideVideoTopBottomView(false);
                rv_video_mask.setVisibility(View.VISIBLE);
                rv_live_not_started.setVisibility(View.GONE);
                tv_video_is_delete.setVisibility(View.GONE);
                rv_loading.setVisibility(View.VISIBLE);
                tv_replay.setVisibility(View.GONE);
                rv_play_state.setVisibility(View.GONE);
                if (state > 3) {
                    pause = true;
                }
                img_play.setImageResource(R.mipmap.small_live_play);
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
                is_click_surfaceView = false;
                is_change_progress = false;
                rv_video_mask.setVisibility(View.VISIBLE);
                rv_live_not_started.setVisibility(View.GONE);
                tv_video_is_delete.setVisibility(View.GONE);
                rv_loading.setVisibility(View.VISIBLE);
                tv_replay.setVisibility(View.GONE);
                rv_play_state.setVisibility(View.GONE);
                if (state > 3) {
                    pause = true;
                }
                img_play.setImageResource(R.mipmap.small_live_play);
            }

            @Override
            public void onLoadingEnd() {
                is_click_surfaceView = true;
                showVideoTopBottomView();
                rv_video_mask.setVisibility(View.GONE);
                rv_live_not_started.setVisibility(View.GONE);
                tv_video_is_delete.setVisibility(View.GONE);
                rv_loading.setVisibility(View.GONE);
                tv_replay.setVisibility(View.GONE);
                rv_play_state.setVisibility(View.GONE);
                if (state > 3) {
                    pause = false;
                    is_change_progress = true;
                }
                img_play.setImageResource(R.mipmap.small_live_pause);
                aliPlayer.start();
            }
        });
        // After a seek from the seek bar or a swipe, the timer resumes and playback restarts; the
        // seek itself is issued in onStopTrackingTouch or on ACTION_UP.
        aliPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                is_click_surfaceView = true;
                if (state > 3) {
                    pause = false;
                    is_change_progress = true;
                }
                img_play.setImageResource(R.mipmap.small_live_pause);
                aliPlayer.start();
            }
        });
    }

    /**
     * Sizes the player area to 16:9 of the screen width, wires the surface to the player, and
     * binds every overlay, control and gesture view of the video section.
     */
    private void initVideoView() {
        rv_live = findViewById(R.id.rv_live);
        rv_video = findViewById(R.id.rv_video);
        float ratio = 16.0f / 9.0f;
        int longW = getResources().getDisplayMetrics().widthPixels;
        // A 1080-pixel-wide screen gives 1080 / 1.777… = 607.5, stored as 607 pixels high after
        // the int cast below; width -1 is MATCH_PARENT.
        float shortH = longW / ratio;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_live.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = (int) shortH;
        rv_live.setLayoutParams(layoutParams);
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.setOnTouchListener(this);
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps toggle the control bars only while is_click_surfaceView is true, which the
                // prepared, loading-end and seek-complete callbacks set and the error, completion
                // and interruption paths clear.
                if (is_click_surfaceView) {
                    if (is_show) {
                        hideVideoTopBottomView(false);
                    } else {
                        showVideoTopBottomView();
                    }
                }
            }
        });
        // The player draws only while a surface exists: it is attached on creation, told to redraw
        // on size changes (such as rotation), and detached on destruction so it never holds a dead
        // surface.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                //设置surface
                aliPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                //通知播放器surface尺寸。
                aliPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                //surface销毁后设置为空。
                aliPlayer.setDisplay(null);
            }
        });
        img_association = findViewById(R.id.img_association);
        img_title_sponsor = findViewById(R.id.img_title_sponsor);
        tv_video_live_name = findViewById(R.id.tv_video_live_name);
        linear_right_top = findViewById(R.id.linear_right_top);
        linear_match = findViewById(R.id.linear_match);
        home_color_view = findViewById(R.id.home_color_view);
        home_team_name = findViewById(R.id.home_team_name);
        home_team_score = findViewById(R.id.home_team_score);
        home_team_score.setTypeface(Util.font(this));
        tv_bi = findViewById(R.id.tv_bi);
        away_color_view = findViewById(R.id.away_color_view);
        away_team_name = findViewById(R.id.away_team_name);
        away_team_score = findViewById(R.id.away_team_score);
        away_team_score.setTypeface(Util.font(this));
        linear_penalty_match_time = findViewById(R.id.linear_penalty_match_time);
        tv_stage_time = findViewById(R.id.tv_stage_time);
        tv_stage_time.setTypeface(Util.font(this));
        home_penalty_recyclerView = findViewById(R.id.home_penalty_recyclerView);
        // Five columns per row; with the 20-mark limit used when filling the lists, the grid grows
        // to at most four rows.
        home_penalty_recyclerView.setLayoutManager(new GridLayoutManager(this, 5));//网格布局
        // The boolean is true for the portrait layout; changeViewSize recreates these adapters
        // with false in landscape and true in portrait, always over the same lists.
        homePenaltyAdapter = new PenaltyAdapter("home", true, homePenalty);
        home_penalty_recyclerView.setAdapter(homePenaltyAdapter);
        away_penalty_recyclerView = findViewById(R.id.away_penalty_recyclerView);
        away_penalty_recyclerView.setLayoutManager(new GridLayoutManager(this, 5));//网格布局
        awayPenaltyAdapter = new PenaltyAdapter("away", true, awayPenalty);
        away_penalty_recyclerView.setAdapter(awayPenaltyAdapter);
        img_watermark = findViewById(R.id.img_watermark);
        sponsorRecyclerView = findViewById(R.id.sponsorRecyclerView);
        sponsorRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Same portrait/landscape flag convention as the penalty adapters; the list sponsorsBeen
        // is shared across recreated adapters.
        sponsorAdapter = new SponsorAdapter(this, false, sponsorsBeen);
        sponsorRecyclerView.setAdapter(sponsorAdapter);
        rv_video_mask = findViewById(R.id.rv_video_mask);
        rv_live_not_started = findViewById(R.id.rv_live_not_started);
        tv_video_state = findViewById(R.id.tv_video_state);
        tv_live_start_time = findViewById(R.id.tv_live_start_time);
        tv_video_is_delete = findViewById(R.id.tv_video_is_delete);
        rv_loading = findViewById(R.id.rv_loading);
        tv_buffer_progress = findViewById(R.id.tv_buffer_progress);
        tv_replay = findViewById(R.id.tv_replay);
        tv_replay.setOnClickListener(this);
        rv_play_state = findViewById(R.id.rv_play_state);
        tv_live_state = findViewById(R.id.tv_live_state);
        linear_click_refresh = findViewById(R.id.linear_click_refresh);
        linear_click_refresh.setOnClickListener(this);
        img_refresh_or_play = findViewById(R.id.img_refresh_or_play);
        tv_refresh_or_play = findViewById(R.id.tv_refresh_or_play);
        rv_top = findViewById(R.id.rv_top);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_share = findViewById(R.id.img_share);
        img_share.setOnClickListener(this);
        img_play_video = findViewById(R.id.img_play_video);
        img_play_video.setOnClickListener(this);
        rv_bottom = findViewById(R.id.rv_bottom);
        img_play = findViewById(R.id.img_play);
        img_play.setOnClickListener(this);
        img_refresh = findViewById(R.id.img_refresh);
        img_refresh.setOnClickListener(this);
        img_full_screen = findViewById(R.id.img_full_screen);
        img_full_screen.setOnClickListener(this);
        rv_seek_time = findViewById(R.id.rv_seek_time);
        tv_all_time = findViewById(R.id.tv_all_time);
        tv_all_time.setTypeface(Util.font(this));
        tv_current_time = findViewById(R.id.tv_current_time);
        tv_current_time.setTypeface(Util.font(this));
        seekBar = findViewById(R.id.seekBar);
        //设置滑动监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentTime = progress;
                playingTime = progress;
                dragChangeTime((int) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the local timer during a drag so it does not overwrite the position the
                // user is choosing.
                pause = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the last dragged position in accurate mode; onSeekComplete later clears
                // pause and restarts playback.
                aliPlayer.seekTo(currentTime, IPlayer.SeekMode.Accurate);
            }
        });

        linear_voice_brightness = findViewById(R.id.linear_voice_brightness);
        img_voice_brightness = findViewById(R.id.img_voice_brightness);
        // audioProgress and maxAudioProgress are in seek-bar units, which may be ten times the
        // stream's volume steps as set up just below.
        audioProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxAudioProgress = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // When the stream maximum is 15 or less, the current volume is kept times 10 on the bar,
        // so 7 becomes 70.
        if (maxAudioProgress <= 15) {
            audioProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10;
        }
        // audio_is_max_15 is false when the bar is scaled by ten, and onTouch then divides by 10
        // before setting the stream: a maximum of 15 and a volume of 7 give a bar of 0–150 at 70;
        // a maximum of 25 keeps raw units and sets the flag true.
        if (maxAudioProgress <= 15) {
            audio_is_max_15 = false;
            maxAudioProgress = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10;
        } else {
            audio_is_max_15 = true;
        }
        voice_progressBar = findViewById(R.id.voice_progressBar);
        voice_progressBar.setMax(maxAudioProgress);
        voice_progressBar.setProgress(audioProgress);
        brightness_progressBar = findViewById(R.id.brightness_progressBar);
        // Brightness is kept on a 0–255 scale, matching the brightness field that starts at 255.
        brightness_progressBar.setMax(255);
    }

    /**
     * Rebuilds the tab titles and fragments from scratch; with live_id "12", match_id "34" and
     * state 5 the tabs are 视频, 聊天, 信息, 赛况, 阵容, 管理, while state 3 drops the first and a match-only
     * page (live_id "0") keeps the last four.
     */
    private void initTabLayout(int state) {
        // Both lists are cleared together so titles and fragments stay index-aligned for the new
        // adapter.
        tab_Titles.clear();
        fragmentList.clear();
        // Resets the remembered page to 0 to match the first page of the freshly set adapter.
        tabCurrentItem = 0;
        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.mViewPager);
        if (!Util.isNull(live_id) && !live_id.equals("0")) {
            // The video tab, holding MatchDetailVideoFragment, is only added for state above 3,
            // the recorded path.
            if (state > 3) {
                tab_Titles.add("视频");
                matchDetailVideoFragment = new MatchDetailVideoFragment();
                fragmentList.add(matchDetailVideoFragment);
            }
            if (!live_id.equals("0")) {
                tab_Titles.add("聊天");
                chatFragment = new ChatFragment();
                fragmentList.add(chatFragment);
            }
        }
        // Match-only tabs need a real match id; calling equals here assumes match_id is not null.
        if (!match_id.equals("0")) {
            tab_Titles.add("信息");
            MatchInformationFragment informationFragment = new MatchInformationFragment();
            fragmentList.add(informationFragment);
            tab_Titles.add("赛况");
            competitionSituationFragment = new CompetitionSituationFragment();
            fragmentList.add(competitionSituationFragment);
            tab_Titles.add("阵容");
            CompetitionLineupFragment competitionLineupFragment = new CompetitionLineupFragment();
            fragmentList.add(competitionLineupFragment);
        }
        // The management tab is always present and always last.
        tab_Titles.add("管理");
        manageFragment = new ManageFragment();
        fragmentList.add(manageFragment);
        competitionFragmentPagerAdapter = new CompetitionFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tab_Titles);
        mViewPager.setAdapter(competitionFragmentPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeping as many offscreen pages as there are tabs keeps every fragment alive, so
        // switching tabs never recreates them.
        mViewPager.setOffscreenPageLimit(tab_Titles.size());
        // Each tab gets the custom title-plus-indicator view, which updateTabTextView later
        // restyles.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The initially selected tab gets the selected style here because the listener added below
        // only reacts to later selections.
        TabLayout.Tab tab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        updateTabTextView(tab, true);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabCurrentItem = position;
                // The chat input bar is shown only while the page titled "聊天" is current;
                // tabCurrentItem is kept for changeViewSize and for chat socket messages.
                if (tab_Titles.get(position).equals("聊天")) {
                    rv_chat.setVisibility(View.VISIBLE);
                } else {
                    rv_chat.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Later responses rebuild the tabs only when this flag is set again, as the live-end
        // socket event does, or on a first request.
        is_first_initTabLayout = false;
    }

    /**
     * Inflates the custom tab view without a parent so TabLayout can attach it, and starts with
     * the indicator hidden.
     */
    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.tablayout_coustom, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(tab_Titles.get(currentPosition));
        View indicator = view.findViewById(R.id.indicator);
        indicator.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * Selected tabs get bold text in the highlight colour and a visible indicator; unselected tabs
     * get normal text in the dark colour and an invisible (space-keeping) indicator. Tabs without
     * a custom view are left alone.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isClicked) {
        if (tab.getCustomView() != null) {
            if (isClicked) {
                TextView textView = tab.getCustomView().findViewById(R.id.title);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(Color.parseColor("#00A048"));
                textView.setText(tab.getText());
                View indicator = tab.getCustomView().findViewById(R.id.indicator);
                indicator.setVisibility(View.VISIBLE);
            } else {

                TextView textView = tab.getCustomView().findViewById(R.id.title);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(Color.parseColor("#222222"));
                textView.setText(tab.getText());
                View indicator = tab.getCustomView().findViewById(R.id.indicator);
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /***************请求****************/
    private void request(boolean is_first_request) {
        // When both ids are set only lives_info runs, and it fetches the match itself with
        // match_info(false); a live-only page gets a black status bar, a match-only page a white
        // one and match_info(true); with both ids "0" nothing is requested and no tabs are built.
        if (!live_id.equals("0") && !match_id.equals("0")) {//两个都有先走直播
            if (is_first_request) {
                Util.setStatusBarColor(MatchDetailsActivity.this, Color.parseColor("#000000"));
            }
            lives_info(is_first_request);
        } else {
            if (!live_id.equals("0")) {
                if (is_first_request) {
                    Util.setStatusBarColor(MatchDetailsActivity.this, Color.parseColor("#000000"));
                }
                lives_info(is_first_request);
            }

            if (!match_id.equals("0")) {
                if (is_first_request) {
                    StatusBarUtil.setWindowStatusBarWhiteColor(this);
                }
                match_info(true);
            }
        }

    }

    /***************直播详情**********/
    private void lives_info(boolean isFirstRequest) {
        // Fetches the live record, copies its fields into the activity, binds the video, selection
        // chip, header and watermark, and on the first request opens the socket; every field later
        // read by getters and socket handling is set here first.
        Map<String, String> map = new HashMap<>();
        map.put("live_id", live_id);
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {
                // The chained getters assume the response has a result with share and match info
                // objects.
                LiveInfoModel liveInfoModel = new Gson().fromJson(response, LiveInfoModel.class);
                share_path = liveInfoModel.getResult().getShare_info().getPath();
                share_img_url = liveInfoModel.getResult().getShare_info().getImg_url();
                share_title = liveInfoModel.getResult().getShare_info().getTitle();
                share_content = liveInfoModel.getResult().getShare_info().getContent();
                live_model = liveInfoModel.getResult().getLive_model();
                show_watermark = liveInfoModel.getResult().getShow_watermark();
                record_id = liveInfoModel.getResult().getRecord_id();
                live_help = liveInfoModel.getResult().getLive_help();
                video_file_size = liveInfoModel.getResult().getVideo_file_size();
                // state is stored before bindVideoData, initTabLayout, bindSelectData and
                // watermark because all of them branch on the field rather than on the response.
                state = liveInfoModel.getResult().getState();
                guest_key = liveInfoModel.getResult().getGuest_key();
                is_sure_data = liveInfoModel.getResult().getMatch_info().getIs_sure_data();
                // Socket and heartbeat start only for state below 4, only on the first request,
                // and only once, because heartBeatHandler stays non-null until closeLongConnection
                // or onDestroy clears it.
                if (state < 4) {
                    rv_chat.setVisibility(View.VISIBLE);
                    if (isFirstRequest) {
                        if (heartBeatHandler == null) {
                            startLongConnection();
                            heartBeatHandler = new Handler();
                            SendHeartbeatPacket();
                        }
                    }
                }
                target_type = liveInfoModel.getResult().getTarget_type();
                can_live = liveInfoModel.getResult().getCan_live();
                video_file_url = liveInfoModel.getResult().getVideo_file_url();
                highlights_file_url = liveInfoModel.getResult().getHighlights_file_url();
                // A live page hides the static match header and shows the player area instead.
                img_loading.setVisibility(View.GONE);
                rv_match_head.setVisibility(View.GONE);
                rv_live.setVisibility(View.VISIBLE);
                // match_id is replaced by the live's match id, so the match_info call and any
                // later request use the server's value rather than the intent's.
                match_id = liveInfoModel.getResult().getMatch_id();
                hot = liveInfoModel.getResult().getHot();
                can_fire = liveInfoModel.getResult().getCan_fire();
                home_short_name = liveInfoModel.getResult().getHome_short_name();
                away_short_name = liveInfoModel.getResult().getAway_short_name();
                homeTeamName = liveInfoModel.getResult().getMatch_info().getHome_team_name();
                awayTeamName = liveInfoModel.getResult().getMatch_info().getAway_team_name();
                home_clothes_color = liveInfoModel.getResult().getHome_clothes_color();
                away_clothes_color = liveInfoModel.getResult().getAway_clothes_color();
                live_name = liveInfoModel.getResult().getLive_name();
                competition_id = liveInfoModel.getResult().getCompetition_id();
                competition_name = liveInfoModel.getResult().getCompetition_name();
                round_name = liveInfoModel.getResult().getRound_name();
                bindVideoData(liveInfoModel.getResult(), isFirstRequest);
                // match_info(false) refreshes the match fields without re-binding the header,
                // which is bound below from this live response.
                if (!match_id.equals("0")) {
                    match_info(false);
                }
                // Tabs are built on the first request or whenever is_first_initTabLayout was set
                // back to true.
                if (is_first_initTabLayout || isFirstRequest) {
                    initTabLayout(state);
                }
                // target_type 2 shows just the live name in the header; other values show the
                // two-team header with score and kits.
                if (liveInfoModel.getResult().getTarget_type() == 2) {
                    tv_live_name.setText(liveInfoModel.getResult().getLive_name());
                    tv_live_name.setVisibility(View.VISIBLE);
                    rv_team_against.setVisibility(View.GONE);
                    v_10_line.setVisibility(View.GONE);
                } else {
                    rv_team_against.setVisibility(View.VISIBLE);
                    v_10_line.setVisibility(View.VISIBLE);
                    bindTeamScoreInfo(
                            liveInfoModel.getResult().getMatch_info().getHome_result(),
                            liveInfoModel.getResult().getMatch_info().getAway_result(),
                            liveInfoModel.getResult().getMatch_info().getHome_penalty_result(),
                            liveInfoModel.getResult().getMatch_info().getAway_penalty_result(),
                            liveInfoModel.getResult().getMatch_info().getHome_team_image(),
                            liveInfoModel.getResult().getMatch_info().getAway_team_image(),
                            liveInfoModel.getResult().getMatch_info().getHome_team_name(),
                            liveInfoModel.getResult().getMatch_info().getAway_team_name(),
                            liveInfoModel.getResult().getMatch_info().getHome_clothes_color(),
                            liveInfoModel.getResult().getMatch_info().getHome_trousers_color(),
                            liveInfoModel.getResult().getMatch_info().getHome_socks_color(),
                            liveInfoModel.getResult().getMatch_info().getAway_clothes_color(),
                            liveInfoModel.getResult().getMatch_info().getAway_trousers_color(),
                            liveInfoModel.getResult().getMatch_info().getAway_socks_color());
                }
                bindSelectData(liveInfoModel.getResult());
                // Applied last so it sees the score texts bindTeamScoreInfo has just written.
                watermark(liveInfoModel.getResult().getShow_watermark());
            }
        }).Get(Interface.lives_info, map);
    }

    /**
     * Switches the player to another URL and calls toReplay, which prepares it; onPrepared then
     * starts playback. A null or empty URL leaves the current source untouched, and the state
     * argument is not read.
     */
    public void changePlayVideo(String play_url, String state) {
        if (!Util.isNull(play_url)) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(play_url);
            aliPlayer.setDataSource(urlSource);
            toReplay();
        }
    }

    /**
     * Fetches real-time match info into the activity's fields and the cache; isBindData decides
     * whether the match header is shown and bound from this reply.
     */
    public void match_info(boolean isBindData) {
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {
                MatchContentModel matchContentModel = new Gson().fromJson(response, MatchContentModel.class);
                // The report options are replaced as a whole each time so getReportOptionsList
                // never holds stale entries.
                reportOptionsList.clear();
                reportOptionsList.addAll(matchContentModel.getResult().getReport_options());
                // Share data comes from the match only for match-only pages, so a live page keeps
                // the share data set by lives_info.
                if (live_id != null && live_id.equals("0")) {
                    share_path = matchContentModel.getResult().getMatch_info().getShare_info().getPath();
                    share_img_url = matchContentModel.getResult().getMatch_info().getShare_info().getImg_url();
                    share_title = matchContentModel.getResult().getMatch_info().getShare_info().getTitle();
                    share_content = matchContentModel.getResult().getMatch_info().getShare_info().getContent();
                }
                live_help = matchContentModel.getResult().getMatch_info().getLive_help();
                // target_type still being the initial -1 means no live info has been applied, so
                // it becomes 1 and the overlay names and colours are taken from the match.
                if (target_type == -1) {
                    target_type = 1;
                    home_short_name = matchContentModel.getResult().getMatch_info().getHome_team_name();
                    away_short_name = matchContentModel.getResult().getMatch_info().getAway_team_name();
                    home_clothes_color = matchContentModel.getResult().getMatch_info().getHome_clothes_color();
                    away_clothes_color = matchContentModel.getResult().getMatch_info().getAway_clothes_color();
                }
                // These cached values are stored under fixed keys in ACache for other screens that
                // read them.
                mCache.put("live_step", matchContentModel.getResult().getMatch_info().getLive_step());
                mCache.put("is_home_team_manager", matchContentModel.getResult().getMatch_info().getIs_home_team_manager());
                mCache.put("is_away_team_manager", matchContentModel.getResult().getMatch_info().getIs_away_team_manager());
                live_step = matchContentModel.getResult().getMatch_info().getLive_step();
                is_admin = matchContentModel.getResult().getMatch_info().getIs_admin();
                is_check_team_staff = matchContentModel.getResult().getMatch_info().getIs_check_team_staff();
                is_record = matchContentModel.getResult().getMatch_info().getIs_record();
                home_team_image_url = matchContentModel.getResult().getMatch_info().getHome_team_image();
                away_team_image_url = matchContentModel.getResult().getMatch_info().getAway_team_image();
                homeTeamName = matchContentModel.getResult().getMatch_info().getHome_team_name();
                awayTeamName = matchContentModel.getResult().getMatch_info().getAway_team_name();
                home_team_id = matchContentModel.getResult().getMatch_info().getHome_team_id();
                away_team_id = matchContentModel.getResult().getMatch_info().getAway_team_id();
                one_side_count = matchContentModel.getResult().getMatch_info().getOne_side_count();
                home_lineup = matchContentModel.getResult().getMatch_info().getHome_lineup();
                away_lineup = matchContentModel.getResult().getMatch_info().getAway_lineup();
                step = matchContentModel.getResult().getMatch_info().getStep();
                competition_name = matchContentModel.getResult().getMatch_info().getCompetition_name();
                // Only the match-only branch of request passes true; lives_info passes false
                // because the live reply already bound the header.
                if (isBindData) {
                    img_loading.setVisibility(View.GONE);
                    rv_match_head.setVisibility(View.VISIBLE);
                    rv_live.setVisibility(View.GONE);
                    rv_team_against.setVisibility(View.VISIBLE);
                    bindTeamScoreInfo(
                            matchContentModel.getResult().getMatch_info().getHome_result(),
                            matchContentModel.getResult().getMatch_info().getAway_result(),
                            matchContentModel.getResult().getMatch_info().getHome_penalty_result(),
                            matchContentModel.getResult().getMatch_info().getAway_penalty_result(),
                            matchContentModel.getResult().getMatch_info().getHome_team_image(),
                            matchContentModel.getResult().getMatch_info().getAway_team_image(),
                            matchContentModel.getResult().getMatch_info().getHome_team_name(),
                            matchContentModel.getResult().getMatch_info().getAway_team_name(),
                            matchContentModel.getResult().getMatch_info().getHome_clothes_color(),
                            matchContentModel.getResult().getMatch_info().getHome_trousers_color(),
                            matchContentModel.getResult().getMatch_info().getHome_socks_color(),
                            matchContentModel.getResult().getMatch_info().getAway_clothes_color(),
                            matchContentModel.getResult().getMatch_info().getAway_trousers_color(),
                            matchContentModel.getResult().getMatch_info().getAway_socks_color());
                }
                // Passing 0 keeps the video tab out, since it is only added for state above 3.
                if (is_first_initTabLayout) {
                    initTabLayout(0);
                }
            }
        }).Get("match/" + match_id + "/real_time_info");
    }

    /**
     * Sends a chat message over HTTP, used by onClick when state is 4 or more and the socket is
     * not open; a guest key is added only when no user id is stored, and the reply is handed to
     * chatFragment.
     */
    private void forum_msg(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", live_id);
        if (Util.isNull(new CacheSharedPreferences(this).getUserID())) {
            map.put("guest_key", guest_key);
        }
        map.put("content", content);
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.SetCallback(new NetWorkCallBack() {

            @Override
            public void onSuccess(String response) {
                chatFragment.refreshChatData("netWork", response);
            }
        }).Post(Interface.forum_msg, map);
    }

    /**********************返回页面时刷新直播和比分数据**************************/
    private void refreshScore() {
        // Runs from onResume after the page has been in the background; pages without a live have
        // nothing to refresh.
        if (live_id != null && live_id.equals("0")) {//没有直播时直接返回
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("live_id", live_id);
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {
                LiveInfoModel liveInfoModel = new Gson().fromJson(response, LiveInfoModel.class);
                // is_into_back is cleared only on success, so a failed refresh is tried again on
                // the next resume.
                is_into_back = false;
                tv_live_start_time.setText(liveInfoModel.getResult().getStart_time());
                state = liveInfoModel.getResult().getState();
                // Named broadcasts refresh the name and pass new live data to the manage tab; team
                // broadcasts either switch to a new match or refresh the scores of the current
                // one.
                if (liveInfoModel.getResult().getTarget_type() == 2) {
                    tv_live_name.setText(liveInfoModel.getResult().getLive_name());
                    tv_live_name.setVisibility(View.VISIBLE);
                    rv_team_against.setVisibility(View.GONE);
                    live_name = liveInfoModel.getResult().getLive_name();
                    live_model = liveInfoModel.getResult().getLive_model();
                    if (manageFragment != null) {
                        manageFragment.setActivityLiveData(live_name, live_model,
                                liveInfoModel.getResult().getTarget_type(),
                                liveInfoModel.getResult().getMatch_id(),
                                liveInfoModel.getResult().getCompetition_id(),
                                liveInfoModel.getResult().getCompetition_name());
                    }
                } else {
                    // A different match id from the server means the live was moved to another
                    // match, so the fields are replaced and the tabs rebuilt for it.
                    if (match_id != null && !match_id.equals(liveInfoModel.getResult().getMatch_id())) {
                        tv_live_name.setVisibility(View.GONE);
                        rv_team_against.setVisibility(View.VISIBLE);
                        live_model = liveInfoModel.getResult().getLive_model();
                        target_type = liveInfoModel.getResult().getTarget_type();
                        match_id = liveInfoModel.getResult().getMatch_id();
                        home_short_name = liveInfoModel.getResult().getHome_short_name();
                        away_short_name = liveInfoModel.getResult().getAway_short_name();
                        home_clothes_color = liveInfoModel.getResult().getHome_clothes_color();
                        away_clothes_color = liveInfoModel.getResult().getAway_clothes_color();
                        live_name = liveInfoModel.getResult().getLive_name();
                        competition_id = liveInfoModel.getResult().getCompetition_id();
                        competition_name = liveInfoModel.getResult().getCompetition_name();
                        round_name = liveInfoModel.getResult().getRound_name();
                        initTabLayout(state);
                    } else {
                        tv_live_name.setVisibility(View.GONE);
                        rv_team_against.setVisibility(View.VISIBLE);
                        v_10_line.setVisibility(View.VISIBLE);
                        if (manageFragment != null) {
                            manageFragment.setMatchLiveData(liveInfoModel.getResult().getHome_short_name(),
                                    liveInfoModel.getResult().getAway_short_name(),
                                    liveInfoModel.getResult().getHome_clothes_color(),
                                    liveInfoModel.getResult().getAway_clothes_color(),
                                    liveInfoModel.getResult().getLive_model(),
                                    liveInfoModel.getResult().getTarget_type(),
                                    liveInfoModel.getResult().getMatch_id(),
                                    liveInfoModel.getResult().getCompetition_id(),
                                    liveInfoModel.getResult().getCompetition_name(),
                                    liveInfoModel.getResult().getRound_name());
                        }
                        bindTeamScoreInfo(liveInfoModel.getResult().getMatch_info().getHome_result(),
                                liveInfoModel.getResult().getMatch_info().getAway_result(),
                                liveInfoModel.getResult().getMatch_info().getHome_penalty_result(),
                                liveInfoModel.getResult().getMatch_info().getAway_penalty_result(),
                                liveInfoModel.getResult().getMatch_info().getHome_team_image(),
                                liveInfoModel.getResult().getMatch_info().getAway_team_image(),
                                liveInfoModel.getResult().getMatch_info().getHome_team_name(),
                                liveInfoModel.getResult().getMatch_info().getAway_team_name(),
                                liveInfoModel.getResult().getMatch_info().getHome_clothes_color(),
                                liveInfoModel.getResult().getMatch_info().getHome_trousers_color(),
                                liveInfoModel.getResult().getMatch_info().getHome_socks_color(),
                                liveInfoModel.getResult().getMatch_info().getAway_clothes_color(),
                                liveInfoModel.getResult().getMatch_info().getAway_trousers_color(),
                                liveInfoModel.getResult().getMatch_info().getAway_socks_color());
                    }
                }
                watermark(liveInfoModel.getResult().getShow_watermark());
            }
        }).Get(Interface.lives_info, map);
    }

    /*************************绑定底部选集数据******************/
    private void bindSelectData(LiveInfoModel.ResultBean resultBean) {
        // Builds the single chip for the horizontal list from state: state 0 shows "未开播" with the
        // live date and time, state 3 shows "正在直播", any other state leaves the list empty and
        // hidden. Keys title, is_selected, duration and play_url are the ones the adapter reads.
        if (selectData.size() > 0) {
            selectData.clear();
        }
        //0:未开播；3：正在直播
        if (state == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("title", "未开播");
            map.put("is_selected", resultBean.getLive_date());
            map.put("duration", resultBean.getLive_time());
            map.put("play_url", "0");
            selectData.add(map);
        } else if (state == 3) {
            Map<String, String> map = new HashMap<>();
            map.put("title", "正在直播");
            map.put("is_selected", "0");
            map.put("duration", "0");
            map.put("play_url", "0");
            selectData.add(map);
        }
        if (selectData.size() > 0) {
            v_10_line.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            liveSelectHorizontalListAdapter = new LiveSelectHorizontalListAdapter(selectData);
            recyclerView.setAdapter(liveSelectHorizontalListAdapter);
        } else {
            // The 10 dp divider stays visible in both branches; only the list's visibility
            // changes.
            v_10_line.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /****************视频信息*********************/
    private void bindVideoData(LiveInfoModel.ResultBean resultBean, boolean isFirstRequest) {
        // Chooses the video layout from state: 0 or 1 show the start time, 3 binds a live stream,
        // and any other value is handled through the recorded file's video_file_state (1
        // generating, 2 ready to play, 3 shows the layout's own removal text).
        if (state == 0 || state == 1) {//未开播
            rv_video_mask.setVisibility(View.VISIBLE);
            rv_live_not_started.setVisibility(View.VISIBLE);
            tv_video_is_delete.setVisibility(View.GONE);
            rv_loading.setVisibility(View.GONE);
            tv_replay.setVisibility(View.GONE);
            rv_play_state.setVisibility(View.GONE);
            tv_live_start_time.setText(resultBean.getStart_time());
        } else if (state == 3) {//正在直播
            // Sponsors are loaded only on the first request.
            if (isFirstRequest) {
                setSponsorData(resultBean);
            }
            // Live streams show the watermark and refresh button and hide the seek row because
            // live playback has no position.
            img_watermark.setVisibility(View.VISIBLE);
            img_refresh.setVisibility(View.VISIBLE);
            rv_seek_time.setVisibility(View.GONE);
            if (resultBean.getTarget_type() == 2) {
                tv_video_live_name.setVisibility(View.VISIBLE);
                tv_video_live_name.setText(resultBean.getLive_name());
            } else {
                linear_match.setVisibility(View.VISIBLE);
                linear_penalty_match_time.setVisibility(View.VISIBLE);
                //绑定队伍信息（队服颜色，队名，比分）
                setVideoTeamInfo(resultBean);
                //比赛状态；点球状态
                matchState_liveStep(resultBean);
                if (isFirstRequest) {
                    // The match clock loop is started once, on the first request; later refreshes
                    // only adjust its minute, second and pause state.
                    matchTimer();
                }
            }
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(resultBean.getPlay_url());
            // The source is set here but only prepared by liveState when the live state info is 3.
            aliPlayer.setDataSource(urlSource);
            liveState(resultBean);
        } else {
            if (resultBean.getVideo_file_state() == 1) {
                hideVideoTopBottomView(false);
                rv_top.setVisibility(View.VISIBLE);
                rv_video_mask.setVisibility(View.VISIBLE);
                rv_live_not_started.setVisibility(View.GONE);
                tv_video_is_delete.setVisibility(View.VISIBLE);
                tv_video_is_delete.setText("视频正在生成中，暂无法观看");
                rv_loading.setVisibility(View.GONE);
                tv_replay.setVisibility(View.GONE);
                rv_play_state.setVisibility(View.GONE);
            } else if (resultBean.getVideo_file_state() == 2) {
                rv_seek_time.setVisibility(View.VISIBLE);
                rv_video_mask.setVisibility(View.VISIBLE);
                rv_live_not_started.setVisibility(View.GONE);
                tv_video_is_delete.setVisibility(View.GONE);
                rv_loading.setVisibility(View.VISIBLE);
                tv_replay.setVisibility(View.GONE);
                rv_play_state.setVisibility(View.GONE);
                UrlSource urlSource = new UrlSource();
                Log.d("调试", "bindVideoData: "+collection);
                // Source order: a collection extra plays the highlights; a file_path extra plays
                // that path; a schedule extra plays the highlights if the server has them,
                // otherwise the full video; with none of these the full video plays.
                if (!Util.isNull(collection)){
                    urlSource.setUri(resultBean.getHighlights_file_url());
                } else if (!Util.isNull(file_path)){
                    urlSource.setUri(file_path);
                }else if (!Util.isNull(schedule)){
                    if (!Util.isNull(resultBean.getHighlights_file_url())){
                        urlSource.setUri(resultBean.getHighlights_file_url());
                    }else {
                        urlSource.setUri(resultBean.getVideo_file_url());
                    }
                }else {
                    urlSource.setUri(resultBean.getVideo_file_url());
                }
                aliPlayer.setDataSource(urlSource);
                // Prepare only loads; onPrepared starts playback and the local progress timer.
                aliPlayer.prepare();
            } else if (resultBean.getVideo_file_state() == 3) {
                hideVideoTopBottomView(false);
                rv_video_mask.setVisibility(View.VISIBLE);
                rv_live_not_started.setVisibility(View.GONE);
                tv_video_is_delete.setVisibility(View.VISIBLE);
                rv_loading.setVisibility(View.GONE);
                tv_replay.setVisibility(View.GONE);
                rv_play_state.setVisibility(View.GONE);
            }
        }
    }

    /*************************绑定队伍信息*****************/
    private void bindTeamScoreInfo(String HomeResult, String AwayResult, String homePenaltyResult, String awayPenaltyResult, String home_team_image,
                                   String away_team_image, String home_team_name, String away_team_name,
                                   String home_jersey, String home_shorts, String home_socks,
                                   String away_jersey, String away_shorts, String away_socks) {
        // Both scores non-empty gives "2  -  1" in the title; if both penalty results are also
        // non-empty, "( 4" and "3 )" appear beside them. When either score is empty the header
        // shows "VS" and hides the numbers.
        if (HomeResult != null && HomeResult.length() > 0 && AwayResult != null && AwayResult.length() > 0) {
            home_normal_score.setVisibility(View.VISIBLE);
            away_normal_score.setVisibility(View.VISIBLE);
            normal_colon.setText("-");
            home_normal_score.setText(HomeResult);
            away_normal_score.setText(AwayResult);
            title_score.setText(HomeResult + "" + "  -  " + AwayResult);
            if (homePenaltyResult != null && homePenaltyResult.length() > 0 && awayPenaltyResult != null && awayPenaltyResult.length() > 0) {
                penalty_shootout.setVisibility(View.VISIBLE);
                home_penalty_shootout_score.setVisibility(View.VISIBLE);
                away_penalty_shootout_score.setVisibility(View.VISIBLE);
                home_penalty_shootout_score.setText(String.valueOf("( " + homePenaltyResult));
                away_penalty_shootout_score.setText(String.valueOf(awayPenaltyResult + " )"));
            } else {
                // Without penalty results the penalty views are still shown with whatever text
                // they already hold, which is empty unless a socket penalty event has filled them.
                home_penalty_shootout_score.setVisibility(View.VISIBLE);
                away_penalty_shootout_score.setVisibility(View.VISIBLE);
            }
        } else {
            title_score.setText("VS");
            normal_colon.setText("VS");
            home_penalty_shootout_score.setVisibility(View.VISIBLE);
            away_penalty_shootout_score.setVisibility(View.VISIBLE);
            home_normal_score.setVisibility(View.GONE);
            away_normal_score.setVisibility(View.GONE);
        }
        tv_home_team_name.setText(home_team_name);
        tv_away_team_name.setText(away_team_name);
        // Both header sizes (the collapsing top and the team row) load the same team images
        // through Util.ishttp, falling back to the default team image.
        GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(home_team_image), head_home_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 2);
        GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(away_team_image), head_away_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 2);
        GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(home_team_image), img_home_team, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
        GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(away_team_image), img_away_team, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
        // Kit values are indices into Util's image arrays: "3" selects color_image_jackets[3],
        // while "-1", null or empty show the no-kit image; any other value must parse as an
        // integer within the array's range.
        if (home_jersey != null && home_jersey.length() > 0) {
            if (!home_jersey.equals("-1")) {
                int index = Integer.parseInt(home_jersey);
                home_team_jacket.setImageResource(Util.color_image_jackets[index]);
            } else {
                home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
            }
        } else {
            home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
        }
        if (home_shorts != null && home_shorts.length() > 0) {
            if (!home_shorts.equals("-1")) {
                int index = Integer.parseInt(home_shorts);
                home_team_short.setImageResource(Util.color_image_trousers[index]);
            } else {
                home_team_short.setImageResource(R.mipmap.event_no_short);
            }
        } else {
            home_team_short.setImageResource(R.mipmap.event_no_short);
        }
        if (home_socks != null && home_socks.length() > 0) {
            if (!home_socks.equals("-1")) {
                int index = Integer.parseInt(home_socks);
                home_team_sock.setImageResource(Util.color_image_socks[index]);
            } else {
                home_team_sock.setImageResource(R.mipmap.event_no_sock);
            }
        } else {
            home_team_sock.setImageResource(R.mipmap.event_no_sock);
        }
        if (away_jersey != null && away_jersey.length() > 0) {
            if (!away_jersey.equals("-1")) {
                int index = Integer.parseInt(away_jersey);
                away_team_jacket.setImageResource(Util.color_image_jackets[index]);
            } else {
                away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
            }
        } else {
            away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
        }
        if (away_shorts != null && away_shorts.length() > 0) {
            if (!away_shorts.equals("-1")) {
                int index = Integer.parseInt(away_shorts);
                away_team_short.setImageResource(Util.color_image_trousers[index]);
            } else {
                away_team_short.setImageResource(R.mipmap.event_no_short);
            }
        } else {
            away_team_short.setImageResource(R.mipmap.event_no_short);
        }
        if (away_socks != null && away_socks.length() > 0) {
            if (!away_socks.equals("-1")) {
                int index = Integer.parseInt(away_socks);
                away_team_sock.setImageResource(Util.color_image_socks[index]);
            } else {
                away_team_sock.setImageResource(R.mipmap.event_no_sock);
            }
        } else {
            away_team_sock.setImageResource(R.mipmap.event_no_sock);
        }
    }

    /**
     * Filled by setSponsorData and shared by both sponsor adapter variants.
     */
    List<LiveInfoModel.ResultBean.SponsorsBeanX.SponsorsBean> sponsorsBeen = new ArrayList<>();

    /**
     * Loads the co-organiser and naming sponsor logos only when their URLs are non-empty, leaving
     * the views hidden otherwise; the sponsor objects on the response are assumed non-null.
     */
    private void setSponsorData(LiveInfoModel.ResultBean resultBean) {
        if (!Util.isNull(resultBean.getSponsors().getLogo_info().getLogo())) {//协办单位logo
            img_association.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().GlideImage(this, resultBean.getSponsors().getLogo_info().getLogo(), img_association, 0, 0, 2);
        }
        if (!Util.isNull(resultBean.getSponsors().getNaming_agent().getLogo())) {//命名赞助商图片
            img_title_sponsor.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().GlideImage(this, resultBean.getSponsors().getNaming_agent().getLogo(), img_title_sponsor, 0, 0, 2);
        }
        // The list is cleared before the sponsors of this response are added.
        if (resultBean.getSponsors().getSponsors().size() > 0) {
            sponsorRecyclerView.setVisibility(View.VISIBLE);
            sponsorsBeen.clear();
            for (int i = 0; i < resultBean.getSponsors().getSponsors().size(); i++) {
                sponsorsBeen.add(resultBean.getSponsors().getSponsors().get(i));
            }
            sponsorAdapter.notifyDataSetChanged();
        }
    }

    /********************设置视频队伍信息、比分************************/
    private void setVideoTeamInfo(LiveInfoModel.ResultBean resultBean) {
        // Binds the overlay's short names and scores; a colour value of "-1", null or empty hides
        // its colour bar (INVISIBLE keeps the space), and any other value indexes
        // Util.JerseyColor.
        home_team_name.setText(resultBean.getHome_short_name());
        home_team_score.setText(String.valueOf(resultBean.getHome_score()));
        away_team_name.setText(resultBean.getAway_short_name());
        away_team_score.setText(String.valueOf(resultBean.getAway_score()));
        if (Util.isNull(resultBean.getHome_clothes_color()) || resultBean.getHome_clothes_color().equals("-1")) {
            home_color_view.setVisibility(View.INVISIBLE);
        } else {
            home_color_view.setBackgroundColor(Color.parseColor(Util.JerseyColor[Integer.parseInt(resultBean.getHome_clothes_color())]));
        }
        if (Util.isNull(resultBean.getAway_clothes_color()) || resultBean.getAway_clothes_color().equals("-1")) {
            away_color_view.setVisibility(View.INVISIBLE);
        } else {
            away_color_view.setBackgroundColor(Color.parseColor(Util.JerseyColor[Integer.parseInt(resultBean.getAway_clothes_color())]));
        }
    }
    /**************************直播状态*****************************/
    private void liveState(LiveInfoModel.ResultBean resultBean) {
        // Reads the live stream's own state: 2 or 8 show the interruption panel and disable taps,
        // 3 prepares the stream, 0 shows the waiting panel with the start time; other values leave
        // the overlay as bindVideoData left it.
        if (resultBean.getLive_state_info().getLive_state() == 2 || resultBean.getLive_state_info().getLive_state() == 8) {//直播中断
            rv_video_mask.setVisibility(View.VISIBLE);
            rv_live_not_started.setVisibility(View.GONE);
            tv_video_is_delete.setVisibility(View.GONE);
            rv_loading.setVisibility(View.GONE);
            tv_replay.setVisibility(View.GONE);
            rv_play_state.setVisibility(View.VISIBLE);
            tv_live_state.setText("直播中断，请耐心等待");
            img_refresh_or_play.setImageResource(R.mipmap.live_white_refresh_logo);
            tv_refresh_or_play.setText("刷新");
            hideVideoTopBottomView(true);
            is_click_surfaceView = false;
        } else if (resultBean.getLive_state_info().getLive_state() == 3) {//正在直播中
            rv_video_mask.setVisibility(View.VISIBLE);
            rv_live_not_started.setVisibility(View.GONE);
            tv_video_is_delete.setVisibility(View.GONE);
            rv_loading.setVisibility(View.VISIBLE);
            tv_replay.setVisibility(View.GONE);
            rv_play_state.setVisibility(View.GONE);
            // onPrepared will start playback once the stream is loaded; the loading panel shows
            // until then.
            aliPlayer.prepare();
        } else if (resultBean.getLive_state_info().getLive_state() == 0) {//待直播
            rv_video_mask.setVisibility(View.VISIBLE);
            rv_live_not_started.setVisibility(View.VISIBLE);
            tv_video_is_delete.setVisibility(View.GONE);
            rv_loading.setVisibility(View.GONE);
            tv_replay.setVisibility(View.GONE);
            rv_play_state.setVisibility(View.GONE);
            tv_live_start_time.setText(resultBean.getStart_time());
        }
    }

    /*******************************比赛状态*********************/
    private void matchState_liveStep(LiveInfoModel.ResultBean resultBean) {
        // The first switch sets is_pause_match and the clock's visibility from match_state, the
        // second sets the stage label from live_step and fills penalties for step 5, and
        // setIsRestMatchTime then writes the clock; match_state values not listed leave
        // is_pause_match unchanged.
        switch (resultBean.getLive_state_info().getMatch_state()) {
            case 0:
                is_pause_match = true;
                tv_stage_time.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tv_stage_time.setVisibility(View.VISIBLE);
                // In states 4 and 7 the clock runs unless the step is 5, since penalties have no
                // running time.
                if (resultBean.getLive_state_info().getLive_step() == 5) {//3:加时上半场 4:加时下半场  5:点球大战
                    is_pause_match = true;
                } else {
                    is_pause_match = false;
                }
                break;
            case 6:
                is_pause_match = true;
                tv_stage_time.setVisibility(View.VISIBLE);
                if (resultBean.getLive_state_info().getLive_step() == 5) {
                    tv_stage_time.setText("（" + resultBean.getPenalty_data().getHome_penalty_score() + " -"
                            + resultBean.getPenalty_data().getAway_penalty_score() + "）");
                }
                break;
            case 8:
                is_pause_match = true;
                // A finished match (state 8) hides the penalty grids and shows the finished label.
                tv_stage_time.setText("比赛结束");
                tv_stage_time.setVisibility(View.VISIBLE);
                home_penalty_recyclerView.setVisibility(View.GONE);
                away_penalty_recyclerView.setVisibility(View.GONE);
                break;
            case 7:
                tv_stage_time.setVisibility(View.VISIBLE);
                //1:上半场 2:下半场 3:加时上半场 4:加时下半场  5:点球大战
                if (resultBean.getLive_state_info().getLive_step() == 5) {
                    is_pause_match = true;
                } else {
                    is_pause_match = false;
                }
                break;
        }
        switch (resultBean.getLive_state_info().getLive_step()) {
            case 1:
                matchStage = "上半场";
                break;
            case 2:
                matchStage = "下半场";
                break;
            case 3:
                matchStage = "加时上";
                break;
            case 4:
                matchStage = "加时下";
                break;
            case 5:
                matchStage = "点球";
                // Penalties always pause the clock and replace it with the penalty score, even if
                // the first switch left it running.
                is_pause_match = true;
                tv_stage_time.setVisibility(View.VISIBLE);
                // Penalty marks are only refreshed while match_state is below 8.
                if (resultBean.getLive_state_info().getMatch_state() < 8) {//8:比赛结束
                    tv_stage_time.setText("（" + resultBean.getPenalty_data().getHome_penalty_score() + " -"
                            + resultBean.getPenalty_data().getAway_penalty_score() + "）");
                    homePenalty.clear();
                    for (int i = 0; i < resultBean.getPenalty_data().getHome_penalty().size(); i++) {
                        homePenalty.add(resultBean.getPenalty_data().getHome_penalty().get(i));
                    }
                    homePenaltyAdapter.notifyDataSetChanged();
                    awayPenalty.clear();
                    for (int i = 0; i < resultBean.getPenalty_data().getAway_penalty().size(); i++) {
                        awayPenalty.add(resultBean.getPenalty_data().getAway_penalty().get(i));
                    }
                    awayPenaltyAdapter.notifyDataSetChanged();
                    // More than 20 marks on either side hide both grids, since the five-column
                    // grid would grow beyond four rows.
                    if (homePenalty.size() > 20 || awayPenalty.size() > 20) {
                        home_penalty_recyclerView.setVisibility(View.GONE);
                        away_penalty_recyclerView.setVisibility(View.GONE);
                    } else {
                        home_penalty_recyclerView.setVisibility(View.VISIBLE);
                        away_penalty_recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        setIsRestMatchTime(resultBean.getLive_state_info().getLive_step(),
                resultBean.getLive_state_info().getIs_rest(), resultBean.getLive_state_info().getSecond_time());
    }

    /**
     * Only steps below 5 carry a running time: 125 seconds formats as "02:05", giving matchMinute
     * 2 and matchSecond 5 for matchTimer to continue from. During the first half an is_rest value
     * of 1 pauses the clock and shows the half-time label.
     */
    private void setIsRestMatchTime(int live_step, int is_rest, int second_time) {
        if (live_step < 5) {
            String time = String.format(Locale.CHINA, "%02d:%02d",
                    second_time / 60, second_time % 60);
            // Splitting at the colon also handles 100 minutes or more (6000 seconds gives
            // "100:00").
            String min = time.substring(0, time.indexOf(":"));
            String sec = time.substring(time.indexOf(":")).replace(":", "");
            matchMinute = Integer.parseInt(min);
            matchSecond = Integer.parseInt(sec);
            if (live_step == 1) {
                if (is_rest == 1) {
                    is_pause_match = true;
                    tv_stage_time.setVisibility(View.VISIBLE);
                    tv_stage_time.setText("中场休息");
                } else {
                    tv_stage_time.setText(matchStage + " " + time);
                }
            } else {
                tv_stage_time.setText(matchStage + " " + time);
            }
        }
    }

    /****************************比赛阶段计时********************************/
    private void matchTimer() {
        // Removes any earlier tick before posting a new one so repeated calls never run two
        // clocks; it does nothing once onDestroy has set the handler to null.
        if (matchDurationHandler != null) {
            matchDurationHandler.removeCallbacksAndMessages(null);
            Runnable matchRunnable = new Runnable() {
                @Override
                public void run() {
                    // Adds one second per tick while not paused: 44:59 becomes 45:00, with both
                    // parts zero-padded below 10.
                    if (!is_pause_match) {
                        //每隔一秒累加比赛时间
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
                        tv_stage_time.setText(matchStage + " " + tempMinute + ":" + tempSecond);
                    }
                    // The tick keeps re-posting itself even while paused, so socket events only
                    // need to flip is_pause_match to resume the clock.
                    matchDurationHandler.postDelayed(this, 1000);
                }
            };
            matchDurationHandler.postDelayed(matchRunnable, 1000);
        }
    }

    /**********************全屏切换*********************/
    private void changeViewSize(boolean is_change_horizontalScreen) {
        // Resizes the player and its overlay for landscape or portrait, swaps the full-screen and
        // watermark images, and recreates the sponsor and penalty adapters with the orientation
        // flag; all layout params are written back at the end.
        RelativeLayout.LayoutParams liveLayoutParams = (RelativeLayout.LayoutParams) rv_live.getLayoutParams();
        RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) rv_video.getLayoutParams();
        RelativeLayout.LayoutParams imgAssociationLayoutParams = (RelativeLayout.LayoutParams) img_association.getLayoutParams();
        RelativeLayout.LayoutParams imgTitleSponsorLayoutParams = (RelativeLayout.LayoutParams) img_title_sponsor.getLayoutParams();
        RelativeLayout.LayoutParams tvVideoLiveNameLayoutParams = (RelativeLayout.LayoutParams) tv_video_live_name.getLayoutParams();
        LinearLayout.LayoutParams homeColorViewLayoutParams = (LinearLayout.LayoutParams) home_color_view.getLayoutParams();
        LinearLayout.LayoutParams homeTeamNameLayoutParams = (LinearLayout.LayoutParams) home_team_name.getLayoutParams();
        LinearLayout.LayoutParams awayTeamNameayoutParams = (LinearLayout.LayoutParams) away_team_name.getLayoutParams();
        LinearLayout.LayoutParams awayColorViewayoutParams = (LinearLayout.LayoutParams) away_color_view.getLayoutParams();
        LinearLayout.LayoutParams linearPenaltyMatchTimeViewayoutParams = (LinearLayout.LayoutParams) linear_penalty_match_time.getLayoutParams();
        LinearLayout.LayoutParams tvStageTimeViewayoutParams = (LinearLayout.LayoutParams) tv_stage_time.getLayoutParams();
        if (is_change_horizontalScreen) {//横屏
            Util.fullscreen(this, true);
            // Landscape hides the whole scrolling page and the chat bar so the player alone fills
            // the screen.
            coordinatorLayout.setVisibility(View.GONE);
            rv_chat.setVisibility(View.GONE);
            /*------------------------------------------------改变图片-------------------------------------------------*/
            img_full_screen.setImageResource(R.mipmap.small_live_narrow);
            img_watermark.setImageResource(R.mipmap.live_watermark_big_logo);
            /*---------------------------------------------------------------------------------------------------*/
            liveLayoutParams.width = -1;
            liveLayoutParams.height = -1;
            int longW = getResources().getDisplayMetrics().heightPixels;
            float ratio = 16.0f / 9.0f;
            videoLayoutParams.width = (int) (longW * ratio);
            videoLayoutParams.height = -1;
            imgAssociationLayoutParams.width = Util.dip2px(this, 44);
            imgAssociationLayoutParams.height = Util.dip2px(this, 44);
            imgTitleSponsorLayoutParams.width = Util.dip2px(this, 75);
            imgTitleSponsorLayoutParams.height = Util.dip2px(this, 44);
            tvVideoLiveNameLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tvVideoLiveNameLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tv_video_live_name.setTextSize(10);
            sponsorAdapter = new SponsorAdapter(this, true, sponsorsBeen);
            sponsorRecyclerView.setAdapter(sponsorAdapter);

            home_team_name.setTextSize(10);
            home_team_score.setTextSize(14);
            tv_bi.setTextSize(14);
            away_team_score.setTextSize(14);
            away_team_name.setTextSize(10);
            homeColorViewLayoutParams.width = Util.dip2px(this, 4);
            homeColorViewLayoutParams.height = Util.dip2px(this, 16);
            homeTeamNameLayoutParams.width = Util.dip2px(this, 72);
            homeTeamNameLayoutParams.height = Util.dip2px(this, 24);
            awayTeamNameayoutParams.width = Util.dip2px(this, 72);
            awayTeamNameayoutParams.height = Util.dip2px(this, 24);
            awayColorViewayoutParams.width = Util.dip2px(this, 4);
            awayColorViewayoutParams.height = Util.dip2px(this, 16);
            linearPenaltyMatchTimeViewayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            linearPenaltyMatchTimeViewayoutParams.height = Util.dip2px(this, 55);
            tvStageTimeViewayoutParams.width = Util.dip2px(this, 77);
            tvStageTimeViewayoutParams.height = Util.dip2px(this, 22);

            homePenaltyAdapter = new PenaltyAdapter("home", false, homePenalty);
            home_penalty_recyclerView.setAdapter(homePenaltyAdapter);
            awayPenaltyAdapter = new PenaltyAdapter("away", false, awayPenalty);
            away_penalty_recyclerView.setAdapter(awayPenaltyAdapter);
        } else {//竖屏
            Util.fullscreen(this, false);
            coordinatorLayout.setVisibility(View.VISIBLE);
            // The chat bar returns in portrait only when the current page is the chat tab.
            if (tab_Titles.get(tabCurrentItem).equals("聊天")) {
                rv_chat.setVisibility(View.VISIBLE);
            }
            /*------------------------------------------------改变图片-------------------------------------------------*/
            img_full_screen.setImageResource(R.mipmap.small_live_full);
            img_watermark.setImageResource(R.mipmap.live_watermark_small_logo);
            /*---------------------------------------------------------------------------------------------------*/
            float ratio = 16.0f / 9.0f;
            int longW = getResources().getDisplayMetrics().widthPixels;
            // Portrait restores the 16:9 height from the width, the same sizing as initVideoView.
            float shortH = longW / ratio;
            liveLayoutParams.width = -1;
            liveLayoutParams.height = (int) shortH;
            videoLayoutParams.width = -1;
            videoLayoutParams.height = (int) shortH;
            imgAssociationLayoutParams.width = Util.dip2px(this, 32);
            imgAssociationLayoutParams.height = Util.dip2px(this, 32);
            imgTitleSponsorLayoutParams.width = Util.dip2px(this, 60);
            imgTitleSponsorLayoutParams.height = Util.dip2px(this, 32);
            tvVideoLiveNameLayoutParams.width = Util.dip2px(this, 150);
            tvVideoLiveNameLayoutParams.height = Util.dip2px(this, 16);
            tv_video_live_name.setTextSize(7);
            home_team_name.setTextSize(7);
            tv_bi.setTextSize(11);
            sponsorAdapter = new SponsorAdapter(this, false, sponsorsBeen);
            sponsorRecyclerView.setAdapter(sponsorAdapter);
            home_team_score.setTextSize(11);
            tv_bi.setTextSize(11);
            away_team_score.setTextSize(11);
            away_team_name.setTextSize(7);
            homeColorViewLayoutParams.width = Util.dip2px(this, 3);
            homeColorViewLayoutParams.height = Util.dip2px(this, 10);
            homeTeamNameLayoutParams.width = Util.dip2px(this, 60);
            homeTeamNameLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            awayTeamNameayoutParams.width = Util.dip2px(this, 60);
            awayTeamNameayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            awayColorViewayoutParams.width = Util.dip2px(this, 3);
            awayColorViewayoutParams.height = Util.dip2px(this, 10);
            linearPenaltyMatchTimeViewayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            linearPenaltyMatchTimeViewayoutParams.height = Util.dip2px(this, 48);
            tvStageTimeViewayoutParams.width = Util.dip2px(this, 55);
            tvStageTimeViewayoutParams.height = Util.dip2px(this, 16);
            homePenaltyAdapter = new PenaltyAdapter("home", true, homePenalty);
            home_penalty_recyclerView.setAdapter(homePenaltyAdapter);
            awayPenaltyAdapter = new PenaltyAdapter("away", true, awayPenalty);
            away_penalty_recyclerView.setAdapter(awayPenaltyAdapter);
        }
        // Both branches only edit the param objects; they take effect when written back here.
        rv_live.setLayoutParams(liveLayoutParams);
        rv_video.setLayoutParams(videoLayoutParams);
        img_association.setLayoutParams(imgAssociationLayoutParams);
        img_title_sponsor.setLayoutParams(imgTitleSponsorLayoutParams);
        tv_video_live_name.setLayoutParams(tvVideoLiveNameLayoutParams);
        home_color_view.setLayoutParams(homeColorViewLayoutParams);
        home_team_name.setLayoutParams(homeTeamNameLayoutParams);
        away_team_name.setLayoutParams(awayTeamNameayoutParams);
        away_color_view.setLayoutParams(awayColorViewayoutParams);
        linear_penalty_match_time.setLayoutParams(linearPenaltyMatchTimeViewayoutParams);
        tv_stage_time.setLayoutParams(tvStageTimeViewayoutParams);
    }

    /**
     * Single auto-hide timer for the controls; it is cancelled before each replacement and in
     * onDestroy.
     */
    CountDownTimer countDownTimer;

    /******************隐藏播放控件***************/
    private void hideVideoTopBottomView(boolean isEnd) {
        // In landscape the top bar stays only when isEnd is true (used at the end of a video or
        // stream); in portrait the top bar always stays with its share button hidden, and the
        // bottom bar always hides.
        is_show = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (isHorizontalScreen) {
            if (isEnd) {
                rv_top.setVisibility(View.VISIBLE);
            } else {
                rv_top.setVisibility(View.GONE);
            }
            rv_bottom.setVisibility(View.GONE);
        } else {
            rv_top.setVisibility(View.VISIBLE);
            img_share.setVisibility(View.GONE);
            rv_bottom.setVisibility(View.GONE);
        }
    }
    /******************显示播放控件，5秒后自动隐藏***************/
    private void showVideoTopBottomView() {
        // Shows all controls and restarts a 5 second timer that hides them again with the same
        // orientation rules as hideVideoTopBottomView; the one-second ticks do nothing.
        is_show = true;
        rv_top.setVisibility(View.VISIBLE);
        img_share.setVisibility(View.VISIBLE);
        rv_bottom.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                is_show = false;
                if (isHorizontalScreen) {
                    rv_top.setVisibility(View.GONE);
                    rv_bottom.setVisibility(View.GONE);
                } else {
                    rv_top.setVisibility(View.VISIBLE);
                    img_share.setVisibility(View.GONE);
                    rv_bottom.setVisibility(View.GONE);
                }
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Reads the first two colon-separated fields of Util.timeParse's text as the local minute and
     * second counters, so the timer continues from wherever the bar was set.
     */
    private void dragChangeTime(int timeNum) {
        String result = Util.timeParse(timeNum);
        String[] strings = result.split(":");
        videoMinute = Integer.parseInt(strings[0]);
        videoSecond = Integer.parseInt(strings[1]);
        tv_current_time.setText(result);
    }

    /******************************视频时长计时和拖动进度******************************/
    private void videoTimer() {//此方法为了显示视频播放进度
        // Posts a self-repeating one-second tick on videoHandler; onPrepared starts it only once
        // per activity, and onDestroy removes it.
        Runnable videoRunnable = new Runnable() {
            @Override
            public void run() {
                //每隔一秒更新一次播放进度
                videoTime();
                videoHandler.postDelayed(this, 1000);
            }
        };
        videoHandler.postDelayed(videoRunnable, 1000);
    }

    /**
     * Advances a local clock rather than querying the player, skipping ticks while pause is set:
     * 1:59 becomes 2:00 and writes 120,000 ms to the bar.
     */
    private void videoTime() {
        if (pause) {// 如果暂停状态，则不计时
            return;
        }
        videoSecond++;
        if (videoSecond == 60) {
            videoSecond = 0;
            videoMinute++;
        }
        int videoTimeMS = videoMinute * 60 * 1000 + videoSecond * 1000;
        // Writing the bar fires onProgressChanged, which re-reads minute and second through
        // dragChangeTime, keeping the counters and the bar in step.
        seekBar.setProgress(videoTimeMS);
        tv_current_time.setText(Util.timeParse(videoTimeMS));
        long videoTimeSeconds = videoTotalTime / 1000;// 视频总时长秒
        long tempVideoLiveTime = videoMinute * 60 + videoSecond;// 视频当前已播放时间
        // The end is detected two seconds after the duration: a 90,500 ms file gives 90 seconds,
        // so the replay panel appears when the clock reaches 92.
        if (tempVideoLiveTime >= videoTimeSeconds + 2) {//这里给个两秒缓存
            pause = true;
            is_click_surfaceView = false;
            img_play.setImageResource(R.mipmap.small_live_play);
            rv_video_mask.setVisibility(View.VISIBLE);
            rv_live_not_started.setVisibility(View.GONE);
            tv_video_is_delete.setVisibility(View.GONE);
            rv_loading.setVisibility(View.GONE);
            tv_replay.setVisibility(View.VISIBLE);
            rv_play_state.setVisibility(View.GONE);
            hideVideoTopBottomView(true);
        }
    }

    /******************************点击重播******************************/
    private void toReplay() {
        // Prepares the current source again; for recorded videos the bar and counters restart at
        // 00:00 and pause stays set until onPrepared clears it.
        if (aliPlayer != null) {
            aliPlayer.prepare();
            rv_video_mask.setVisibility(View.VISIBLE);
            rv_live_not_started.setVisibility(View.GONE);
            tv_video_is_delete.setVisibility(View.GONE);
            rv_loading.setVisibility(View.VISIBLE);
            tv_replay.setVisibility(View.GONE);
            rv_play_state.setVisibility(View.GONE);
            if (state > 3) {
                pause = true;
                seekBar.setProgress(0);
                videoMinute = 0;
                videoSecond = 0;
                tv_current_time.setText("00:00");
            }
            img_play.setImageResource(R.mipmap.small_live_pause);
        }
    }

    /**
     * Repeats the first request after login so user-dependent data such as manager flags reloads.
     */
    public void loginSuccessCallback() {//登录成功后重新请求
        request(true);
    }

    /*********************赛况数据修改后的回调******************/
    public void teamCheckInRecordDataCallback() {
        // Marks data as changed, refreshes the situation tab and reloads without the first-request
        // steps, so the socket is not reopened.
        is_change = "yes";
        if (competitionSituationFragment != null) {
            competitionSituationFragment.refreshData();
        }
        request(false);
    }

    /******************开启直播后获取直播id的回调********************/
    public void startLiveCallback(String live_id) {
        // Adopts the new live id and reloads as a first request, which switches the page to the
        // live layout and opens the socket when the state is below 4.
        this.live_id = live_id;
        is_change = "yes";
        request(true);
    }

    /**
     * Opens the socket and heartbeat for an existing live below state 4, without reloading the
     * page data.
     */
    public void startLiveCallback() {
        if (live_id != null && !live_id.equals("0")) {
            if (state < 4) {
                startLongConnection();
                heartBeatHandler = new Handler();
                SendHeartbeatPacket();
            }
        }
    }

    /**
     * Stops the heartbeat and closes the socket for a live below state 4; the null handler also
     * makes any pending heartbeat stop re-posting.
     */
    public void closeLongConnection() {
        if (live_id != null && !live_id.equals("0")) {
            if (state < 4) {
                if (heartBeatHandler != null) {
                    heartBeatHandler.removeCallbacksAndMessages(null);
                    heartBeatHandler = null;
                }
                closeWebSocket();
            }
        }
    }

    /**
     * Stores the new hot and can_fire values and asks the server, with sub_type 28, to broadcast
     * the heat; the server's reply arrives as a 28 event handled in ParseData.
     */
    public void refreshHotCan_fire(int fromPublishAddActivity, int can_fire) {
        hot = fromPublishAddActivity;
        this.can_fire = can_fire;
        Map<String,Object> map = new HashMap<>();
        map.put("hot", "0");
        sendWebSocketEvent("3", "28", map);
    }

    /*******************心跳包***********************/
    Handler heartBeatHandler;

    /**
     * Sends the first heartbeat after 3 seconds and then every 5 seconds; each run checks
     * heartBeatHandler again so clearing it stops the loop.
     */
    private void SendHeartbeatPacket() {
        if (heartBeatHandler != null) {
            Runnable heartbeatRunnable = new Runnable() {
                public void run() {
                    // 发送心跳数据包到服务器
                    sendWebSocketEvent("1", null, null);
                    if (heartBeatHandler != null) {
                        heartBeatHandler.postDelayed(this, 5000);
                    }
                }
            };
            heartBeatHandler.postDelayed(heartbeatRunnable, 3000);
        }
    }

    /**
     * Closes with code 1000, the WebSocket normal-closure code, and clears the field so later
     * sends are skipped; close errors are ignored.
     */
    private void closeWebSocket() {
        try {
            if (mWebSocket != null) {
                mWebSocket.close(1000, null);
                mWebSocket = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Send failures are ignored, and OkHttp's boolean result of send is not checked.
     */
    private void sendWebSocket(String data) {
        try {
            mWebSocket.send(data);
        } catch (Exception e) {

        }
    }

    /************************长连接*******************/
    public void startLongConnection() {
        // Builds a new client for each connection with 10 second read, write and connect timeouts,
        // and opens the socket to Interface.long_connection_url; every callback below runs on
        // OkHttp's threads, not the main thread.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        Request request = new Request.Builder().url(Interface.long_connection_url).build();
        client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                super.onOpen(webSocket, response);
                mWebSocket = webSocket;
                // On open the client announces itself with sub_type 1, and on the very first open
                // also requests the heat with sub_type 28.
                sendWebSocketEvent("3", "1", null);
                if (is_first_hot) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("hot", "0");
                    sendWebSocketEvent("3", "28", map);
                }
                is_first_hot = false;
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
                super.onMessage(webSocket, text);
                // Text frames go to ParseData, which moves the handling onto the UI thread.
                ParseData(text);
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }

            @Override
            public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                super.onClosing(webSocket, code, reason);
            }

            @Override
            public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                super.onClosed(webSocket, code, reason);
                // A closed socket is only cleared here, and only if it is still the current one.
                // Reconnecting starts solely from onFailure or from the network receiver.
                if (webSocket == mWebSocket) {
                    closeWebSocket();
                }
                Log.d("调试onClosed", "onClosed: " + reason);
            }

            @Override
            public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                Log.d("调试onFailure", "onClosed: " + response);
                // Failures clear the socket and schedule a reconnect unless the activity is
                // destroyed or the network receiver reported no connection.
                closeWebSocket();
                if (!isDestroy && isNetwork) {
                    tryReconnect();
                }
            }

        });
        // ExecutorService.shutdown still runs the already enqueued connect and lets the client's
        // threads end when idle; each reconnect creates its own client.
        client.dispatcher().executorService().shutdown();
    }

    /**
     * 通过长连接发送事件
     * @param type     1:心跳；其它:执行事件
     * @param sub_type 事件类型
     * @param map      附加数据，放入extra
     */
    private void sendWebSocketEvent(@NonNull String type, @Nullable String sub_type, @Nullable Map<String,Object> map) {
        // A heartbeat is {"type":"1","data":""}; any other type sends
        // {"type":…,"data":{"sub_type","target_id" (the live
        // id),"user_id","equipment_id","extra"}}, with extra only when a map is given. Nothing is
        // sent while mWebSocket is null.
        if (mWebSocket != null) {
            if (type.equals("1")) {
                Map<String, Object> treeMap = new HashMap<>();
                treeMap.put("type", type);
                treeMap.put("data", "");
                sendWebSocket(JSON.toJSONString(treeMap));
            } else {
                Map<String, Object> treeMap = new HashMap<>();
                treeMap.put("type", type);
                Map<String, Object> treeMap1 = new HashMap<>();
                treeMap1.put("sub_type", sub_type);
                treeMap1.put("target_id", live_id);
                treeMap1.put("user_id", new CacheSharedPreferences(this).getUserID());
                treeMap1.put("equipment_id", equipment_id);
                if (map != null) {
                    treeMap1.put("extra", map);
                }
                treeMap.put("data", treeMap1);
                sendWebSocket(JSON.toJSONString(treeMap));
            }

        }
    }

    /**
     * Handles server frames on the UI thread: the plain text "success" ends the reconnect cycle,
     * heartbeats (type 1) are ignored, and only type 3 frames with a sub_type are applied. All
     * fields are read from the top level of the frame.
     */
    private void ParseData(final String data) {
        Log.d("调试", "ParseData: " + data);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!Util.isNull(data)) {
                    if (data.equals("success")) {
                        cancelReconnect();//重连成功取消重连
                    } else {
                        // getString throws JSONException when a field is absent; the catch logs
                        // it, and any views already changed for that frame stay changed.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String type = jsonObject.getString("type");
                            if (type.equals("1")) {
                                return;//心跳
                            }
                            String sub_type = jsonObject.getString("sub_type");
                            if (Util.isNull(type) || !type.equals("3") || Util.isNull(sub_type)) {
                                return;//只处理服务器发送的执行事件
                            }
                            switch (sub_type) {
                                // The broadcast has started: state becomes 3, the overlay and
                                // selection chip switch to live, and the new play URL is prepared.
                                case "2": {//开始直播
                                    state = 3;
                                    img_watermark.setVisibility(View.VISIBLE);
                                    img_refresh.setVisibility(View.VISIBLE);
                                    rv_seek_time.setVisibility(View.GONE);
                                    if (target_type == 1) {
                                        String home_short_name = jsonObject.getString("home_short_name");
                                        String away_short_name = jsonObject.getString("away_short_name");
                                        String home_clothes_color = jsonObject.getString("home_clothes_color");
                                        String away_clothes_color = jsonObject.getString("away_clothes_color");
                                        linear_match.setVisibility(View.VISIBLE);
                                        home_team_name.setText(home_short_name);
                                        away_team_name.setText(away_short_name);
                                        if (!Util.isNull(home_clothes_color) && !home_clothes_color.equals("-1")
                                                && !Util.isNull(away_clothes_color) && !away_clothes_color.equals("-1")) {
                                            home_color_view.setVisibility(View.VISIBLE);
                                            away_color_view.setVisibility(View.VISIBLE);
                                            home_color_view.setBackgroundColor(Color.parseColor(Util.JerseyColor[Integer.parseInt(home_clothes_color)]));
                                            away_color_view.setBackgroundColor(Color.parseColor(Util.JerseyColor[Integer.parseInt(away_clothes_color)]));
                                        }
                                        // The clock loop is restarted paused; kick-off (9), resume
                                        // (11) or a stage change (25) set it running.
                                        is_pause_match = true;//暂停比赛时间
                                        matchTimer();
                                    } else {
                                        String live_name = jsonObject.getString("live_name");
                                        tv_video_live_name.setVisibility(View.VISIBLE);
                                        tv_live_name.setText(live_name);
                                        tv_video_live_name.setText(live_name);
                                    }
                                    selectData.clear();
                                    Map<String, String> map = new HashMap<>();
                                    map.put("title", "正在直播");
                                    map.put("is_selected", "0");
                                    map.put("duration", "0");
                                    map.put("play_url", "0");
                                    selectData.add(map);
                                    liveSelectHorizontalListAdapter = new LiveSelectHorizontalListAdapter(selectData);
                                    recyclerView.setAdapter(liveSelectHorizontalListAdapter);
                                    UrlSource urlSource = new UrlSource();
                                    urlSource.setUri(jsonObject.getString("play_url"));
                                    aliPlayer.setDataSource(urlSource);
                                    aliPlayer.prepare();
                                    break;
                                }
                                // Both interruption codes pause the player and show the refresh
                                // panel; tapping refresh re-prepares the same stream.
                                case "3":
                                case "6"://直播中断
                                    if (aliPlayer != null) {
                                        aliPlayer.pause();
                                    }
                                    hideVideoTopBottomView(true);
                                    rv_video_mask.setVisibility(View.VISIBLE);
                                    rv_live_not_started.setVisibility(View.GONE);
                                    tv_video_is_delete.setVisibility(View.GONE);
                                    rv_loading.setVisibility(View.GONE);
                                    tv_replay.setVisibility(View.GONE);
                                    rv_play_state.setVisibility(View.VISIBLE);
                                    tv_live_state.setText("直播中断，请耐心等待");
                                    img_refresh_or_play.setImageResource(R.mipmap.live_white_refresh_logo);
                                    tv_refresh_or_play.setText("刷新");
                                    img_play.setImageResource(R.mipmap.small_live_play);
                                    is_click_surfaceView = false;
                                    break;
                                // Resumption prepares the stream again and shows the loading panel
                                // until onPrepared.
                                case "4"://恢复直播
                                    showVideoTopBottomView();
                                    if (aliPlayer != null) {
                                        aliPlayer.prepare();
                                    }
                                    rv_video_mask.setVisibility(View.VISIBLE);
                                    rv_live_not_started.setVisibility(View.GONE);
                                    tv_video_is_delete.setVisibility(View.GONE);
                                    rv_loading.setVisibility(View.VISIBLE);
                                    tv_replay.setVisibility(View.GONE);
                                    rv_play_state.setVisibility(View.GONE);
                                    img_play.setImageResource(R.mipmap.small_live_pause);
                                    break;
                                // Broadcast ended: the recorder (user id equal to record_id) sees
                                // the generating message, everyone else sees the ended panel. With
                                // live_model "3" and no match the page closes with is_remove
                                // "yes"; with a match it switches to the match-only view.
                                case "8": {//直播结束
                                    if (aliPlayer != null) {
                                        aliPlayer.pause();
                                    }
                                    hideVideoTopBottomView(true);
                                    v_10_line.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    if (new CacheSharedPreferences(MatchDetailsActivity.this).getUserID().equals(record_id)) {
                                        rv_video_mask.setVisibility(View.VISIBLE);
                                        rv_live_not_started.setVisibility(View.GONE);
                                        tv_video_is_delete.setVisibility(View.VISIBLE);
                                        tv_video_is_delete.setText("视频正在生成中，暂无法观看");
                                        rv_loading.setVisibility(View.GONE);
                                        tv_replay.setVisibility(View.GONE);
                                        rv_play_state.setVisibility(View.GONE);
                                    } else {
                                        rv_video_mask.setVisibility(View.VISIBLE);
                                        rv_live_not_started.setVisibility(View.VISIBLE);
                                        tv_video_state.setText("直播已结束");
                                        tv_live_start_time.setText("视频正在生成中，暂无法观看");
                                        tv_video_is_delete.setVisibility(View.GONE);
                                        rv_loading.setVisibility(View.GONE);
                                        tv_replay.setVisibility(View.GONE);
                                        rv_play_state.setVisibility(View.GONE);
                                    }
                                    is_click_surfaceView = false;
                                    // getUserID on the line above is compared with equals, so this
                                    // branch assumes a stored (possibly empty) user id.
                                    if (!Util.isNull(live_model) && live_model.equals("3") && match_id.equals("0")) {
                                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        }
                                        ToastUtil.showToast(MatchDetailsActivity.this, "直播已结束");
                                        Intent intent = new Intent();
                                        intent.putExtra("is_remove", "yes");
                                        setResult(200, intent);
                                        finish();
                                    }
                                    if (!Util.isNull(live_model) && live_model.equals("3") && !match_id.equals("0")) {
                                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        }
                                        // Setting live_id to "0" makes request(true) take the
                                        // match-only branch, and is_first_initTabLayout lets
                                        // match_info rebuild the tabs without the live ones.
                                        state = 4;
                                        live_model = "1";
                                        can_live = 0;
                                        video_file_url = "";
                                        live_id = "0";
                                        is_first_initTabLayout = true;
                                        is_remove = "yes";
                                        rv_chat.setVisibility(View.GONE);
                                        if (aliPlayer != null) {
                                            aliPlayer.stop();
                                        }
                                        request(true);
                                    }
                                    break;
                                }
                                // Kick-off starts the clock from 00:00 in the first half.
                                case "9"://比赛开始
                                    is_pause_match = false;
                                    matchStage = "上半场";
                                    linear_penalty_match_time.setVisibility(View.VISIBLE);
                                    tv_stage_time.setVisibility(View.VISIBLE);
                                    tv_stage_time.setText(String.valueOf(matchStage + " 00:00"));
                                    break;
                                case "10"://比赛暂停
                                    is_pause_match = true;
                                    break;
                                // Resume re-syncs the clock to the server: 2730 seconds gives
                                // "45:30", matchMinute 45 and matchSecond 30.
                                case "11": {//比赛继续，同步计时
                                    is_pause_match = false;
                                    int second_time = Integer.parseInt(jsonObject.getString("second_time"));
                                    String time = String.format(Locale.CHINA, "%02d:%02d",
                                            second_time / 60, second_time % 60);
                                    tv_stage_time.setText(matchStage + " " + time);
                                    String min = time.substring(0, time.indexOf(":"));
                                    String sec = time.substring(time.indexOf(":")).replace(":", "");
                                    matchMinute = Integer.parseInt(min);
                                    matchSecond = Integer.parseInt(sec);
                                    break;
                                }
                                case "12"://比赛结束
                                    tv_stage_time.setText("比赛结束");
                                    tv_stage_time.setVisibility(View.VISIBLE);
                                    home_penalty_recyclerView.setVisibility(View.GONE);
                                    away_penalty_recyclerView.setVisibility(View.GONE);
                                    break;
                                // The overlay score always updates; the header score updates only
                                // while is_sure_data is 0.
                                case "14": {//比分
                                    String home_score = jsonObject.getString("home_score");
                                    String away_score = jsonObject.getString("away_score");
                                    home_normal_score.setVisibility(View.VISIBLE);
                                    away_normal_score.setVisibility(View.VISIBLE);
                                    if (is_sure_data == 0) {//比分未确认时才更新头部比分
                                        home_normal_score.setText(home_score);
                                        normal_colon.setText(" - ");
                                        away_normal_score.setText(away_score);
                                    }
                                    home_team_score.setText(home_score);
                                    away_team_score.setText(away_score);
                                    break;
                                }
                                // Chat frames are forwarded only while the chat tab is showing;
                                // the assumption is that chatFragment exists whenever that tab
                                // does.
                                case "15"://聊天消息
                                    if (tab_Titles.get(tabCurrentItem).equals("聊天")) {
                                        chatFragment.refreshChatData("socket", data);
                                    }
                                    break;
                                // An is_rest of "1" shows the half-time label; otherwise the clock
                                // text is redrawn from the current counters without changing
                                // is_pause_match.
                                case "18"://中场休息
                                    if (jsonObject.getString("is_rest").equals("1")) {
                                        tv_stage_time.setText("中场休息");
                                    } else {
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
                                        tv_stage_time.setText(matchStage + " " + tempMinute + ":" + tempSecond);
                                    }
                                    break;
                                case "23":
                                case "29": {//点球
                                    // The whole frame is parsed into LivePenaltyShootoutModel, and
                                    // both the overlay and the header penalty texts are refreshed
                                    // from it.
                                    LivePenaltyShootoutModel livePenaltyShootoutModel = new Gson().fromJson(jsonObject.toString(), LivePenaltyShootoutModel.class);
                                    tv_stage_time.setText("（" + livePenaltyShootoutModel.getPenalty_data().getHome_penalty_score()
                                            + "-" + livePenaltyShootoutModel.getPenalty_data().getAway_penalty_score() + "）");
                                    penalty_shootout.setVisibility(View.VISIBLE);
                                    home_penalty_shootout_score.setVisibility(View.VISIBLE);
                                    away_penalty_shootout_score.setVisibility(View.VISIBLE);
                                    home_penalty_shootout_score.setText(String.valueOf("（" + livePenaltyShootoutModel.getPenalty_data().getHome_penalty_score()));
                                    away_penalty_shootout_score.setText(String.valueOf(livePenaltyShootoutModel.getPenalty_data().getAway_penalty_score() + "）"));
                                    homePenalty.clear();
                                    for (int i = 0; i < livePenaltyShootoutModel.getPenalty_data().getHome_penalty().size(); i++) {
                                        homePenalty.add(livePenaltyShootoutModel.getPenalty_data().getHome_penalty().get(i));
                                    }
                                    homePenaltyAdapter.notifyDataSetChanged();
                                    awayPenalty.clear();
                                    for (int i = 0; i < livePenaltyShootoutModel.getPenalty_data().getAway_penalty().size(); i++) {
                                        awayPenalty.add(livePenaltyShootoutModel.getPenalty_data().getAway_penalty().get(i));
                                    }
                                    awayPenaltyAdapter.notifyDataSetChanged();
                                    // Same 20-mark limit as matchState_liveStep for showing the
                                    // grids.
                                    if (homePenalty.size() > 20 || awayPenalty.size() > 20) {
                                        home_penalty_recyclerView.setVisibility(View.GONE);
                                        away_penalty_recyclerView.setVisibility(View.GONE);
                                    } else {
                                        home_penalty_recyclerView.setVisibility(View.VISIBLE);
                                        away_penalty_recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                                // Updates the overlay names and colours; the header names change
                                // only on pages without a match, and the colour bars change only
                                // when both colours are real indices.
                                case "24": {//队伍名称和队服颜色
                                    String home_short_name = jsonObject.getString("home_short_name");
                                    String away_short_name = jsonObject.getString("away_short_name");
                                    String home_clothes_color = jsonObject.getString("home_clothes_color");
                                    String away_clothes_color = jsonObject.getString("away_clothes_color");
                                    if (!Util.isNull(home_clothes_color) && !home_clothes_color.equals("-1")
                                            && !Util.isNull(away_clothes_color) && !away_clothes_color.equals("-1")) {
                                        home_color_view.setVisibility(View.VISIBLE);
                                        away_color_view.setVisibility(View.VISIBLE);
                                        home_color_view.setBackgroundColor(Color.parseColor(Util.JerseyColor[Integer.parseInt(home_clothes_color)]));
                                        away_color_view.setBackgroundColor(Color.parseColor(Util.JerseyColor[Integer.parseInt(away_clothes_color)]));
                                    }
                                    if (match_id != null && match_id.equals("0")) {
                                        tv_home_team_name.setText(home_short_name);
                                        tv_away_team_name.setText(away_short_name);
                                    }
                                    home_team_name.setText(home_short_name);
                                    away_team_name.setText(away_short_name);
                                    break;
                                }
                                // Stage change: step "3" with 5460 seconds shows "加时上 91:00" and
                                // keeps the clock running; step "5" pauses it and shows a 0–0
                                // penalty score; an unknown step leaves matchStage empty.
                                case "25": {//比赛阶段切换
                                    is_pause_match = false;
                                    String step = jsonObject.getString("step");
                                    int second_time = Integer.parseInt(jsonObject.getString("second_time"));
                                    String time = String.format(Locale.CHINA, "%02d:%02d",
                                            second_time / 60, second_time % 60);
                                    matchMinute = Integer.parseInt(time.substring(0, time.indexOf(":")));
                                    matchSecond = Integer.parseInt(time.substring(time.indexOf(":")).replace(":", ""));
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
                                    String stage = "";
                                    if (step.equals("1")) {
                                        stage = "上半场";
                                        tv_stage_time.setText("上半场 " + tempMinute + ":" + tempSecond);
                                    } else if (step.equals("2")) {
                                        stage = "下半场";
                                        tv_stage_time.setText("下半场 " + tempMinute + ":" + tempSecond);
                                    } else if (step.equals("3")) {
                                        stage = "加时上";
                                        tv_stage_time.setText("加时上 " + tempMinute + ":" + tempSecond);
                                    } else if (step.equals("4")) {
                                        stage = "加时下";
                                        tv_stage_time.setText("加时下 " + tempMinute + ":" + tempSecond);
                                    } else if (step.equals("5")) {
                                        stage = "点球大战";
                                        is_pause_match = true;
                                        tv_stage_time.setText("（0 - 0 ）");
                                    }
                                    matchStage = stage;
                                    break;
                                }
                                case "27": {//修改直播名称
                                    String live_name = jsonObject.getString("live_name");
                                    tv_video_live_name.setText(live_name);
                                    tv_live_name.setText(live_name);
                                    break;
                                }
                                // The heat value replaces hot and is pushed to the chat tab when
                                // it exists.
                                case "28": {//热度变化后显示
                                    String fireNum = jsonObject.getString("match_hot");
                                    hot = Integer.parseInt(fireNum);
                                    if (chatFragment != null) {
                                        chatFragment.refreshHot(hot);
                                    }
                                    break;
                                }
                                case "31": {//显示或隐藏视频水印
                                    String show_watermark = jsonObject.getString("show_watermark");
                                    watermark(show_watermark);
                                    break;
                                }
                                // Switches the stream to a new URL; an empty URL keeps the current
                                // one.
                                case "32": {//切换直播源
                                    String play_url = jsonObject.getString("play_url");
                                    if (!Util.isNull(play_url)) {
                                        UrlSource urlSource = new UrlSource();
                                        urlSource.setUri(play_url);
                                        aliPlayer.setDataSource(urlSource);
                                        aliPlayer.prepare();
                                    }
                                    break;
                                }
                                // A live_state of "0" stops playback and reloads everything as a
                                // first request.
                                case "33": {//刷新直播信息
                                    String live_state = jsonObject.getString("live_state");
                                    if (!Util.isNull(live_state) && live_state.equals("0")) {
                                        if (aliPlayer != null) {
                                            aliPlayer.stop();
                                        }
                                        request(true);
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    /**********************网络切换监听器等******************/
    class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * isFirstNetwork starts false, so an "available" broadcast before any loss does nothing;
         * after a loss every later "available" broadcast reconnects the socket and re-prepares the
         * player, since the flag is not reset.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (isFirstNetwork) {
                    isNetwork = true;
                    tryReconnect();
                    if (aliPlayer != null) {
                        aliPlayer.prepare();
                    }
                    rv_video_mask.setVisibility(View.VISIBLE);
                    rv_live_not_started.setVisibility(View.GONE);
                    tv_video_is_delete.setVisibility(View.GONE);
                    rv_loading.setVisibility(View.VISIBLE);
                    tv_replay.setVisibility(View.GONE);
                    rv_play_state.setVisibility(View.GONE);
                }
            } else {
                // Marks the network down so onFailure stops scheduling reconnects, and shows the
                // network-interrupted panel with refresh.
                isNetwork = false;
                isFirstNetwork = true;
                if (aliPlayer != null) {
                    aliPlayer.pause();
                }
                rv_video_mask.setVisibility(View.VISIBLE);
                rv_live_not_started.setVisibility(View.GONE);
                tv_video_is_delete.setVisibility(View.GONE);
                rv_loading.setVisibility(View.GONE);
                tv_replay.setVisibility(View.GONE);
                rv_play_state.setVisibility(View.VISIBLE);
                tv_live_state.setText("网络中断，请耐心等待");
                img_refresh_or_play.setImageResource(R.mipmap.live_white_refresh_logo);
                tv_refresh_or_play.setText("刷新");
            }
        }
    }
    /**
     * Acts only for live streams (state 3): "1" shows the header scores and the overlay (team row
     * or live name), any other non-empty value hides them and shows "VS", and a null or empty
     * value shows the overlay without touching the scores.
     */
    private void watermark(String show_watermark) {
        if (state == 3) {
            if (!Util.isNull(show_watermark)) {
                if (show_watermark.equals("1")) {
                    // With both score texts empty the colon reads "VS", otherwise "-".
                    if (home_normal_score.getText().toString().length() == 0 && away_normal_score.getText().toString().length() == 0) {
                        normal_colon.setText("VS");
                    } else {
                        normal_colon.setText("-");
                    }
                    home_normal_score.setVisibility(View.VISIBLE);
                    away_normal_score.setVisibility(View.VISIBLE);
                    // Penalty scores reappear only if one of them already has text.
                    if (home_penalty_shootout_score.getText().toString().length() > 0 || away_penalty_shootout_score.getText().toString().length() > 0) {
                        home_penalty_shootout_score.setVisibility(View.VISIBLE);
                        away_penalty_shootout_score.setVisibility(View.VISIBLE);
                    }
                } else {
                    normal_colon.setText("VS");
                    home_normal_score.setVisibility(View.GONE);
                    away_normal_score.setVisibility(View.GONE);
                    home_penalty_shootout_score.setVisibility(View.GONE);
                    away_penalty_shootout_score.setVisibility(View.GONE);
                }
                if (target_type == 1) {
                    if (show_watermark.equals("1")) {
                        linear_right_top.setVisibility(View.VISIBLE);
                    } else {
                        linear_right_top.setVisibility(View.GONE);
                    }
                } else {
                    if (show_watermark.equals("1")) {
                        tv_video_live_name.setVisibility(View.VISIBLE);
                    } else {
                        tv_video_live_name.setVisibility(View.GONE);
                    }
                }
            } else {
                if (target_type == 1) {
                    linear_right_top.setVisibility(View.VISIBLE);
                } else {
                    tv_video_live_name.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Orientation changes are applied here by resizing views rather than recreating the activity;
     * portrait shows the app's floating window when the stored reference count is above 0 and sets
     * both stored flags to "1", landscape hides it and clears them.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Display disp = getWindowManager().getDefaultDisplay();
        int Width = disp.getWidth();
        // Stores the current display width; the gesture code keeps using windowWidth from
        // initData.
        this.screenWidth = Width;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (new CacheSharedPreferences(getApplicationContext()).getReference() > 0) {
                MyApplication.floatWindow.showFloatWindow();
            }
            new CacheSharedPreferences(this).saveIsShowFloatWindow("1");
            new CacheSharedPreferences(this).saveIsShowLiveBreak("1");
            changeViewSize(false);
            isHorizontalScreen = false;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            MyApplication.floatWindow.hideFloatWindow();
            new CacheSharedPreferences(this).saveIsShowFloatWindow("");
            new CacheSharedPreferences(this).saveIsShowLiveBreak("");
            changeViewSize(true);
            // isHorizontalScreen is set after the resize and is read by the control show/hide
            // logic.
            isHorizontalScreen = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share library can complete its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /****************视频按钮点击回调*******************/
    @Override
    public void onClick(View view) {
        // Back buttons return result code 200 with is_remove, is_change, can_fire and hot so the
        // calling screen can update its list.
        switch (view.getId()) {
            case R.id.back: {
                Intent intent = new Intent();
                intent.putExtra("is_remove", is_remove);
                intent.putExtra("is_change", "yes");
                intent.putExtra("can_fire", String.valueOf(can_fire));
                intent.putExtra("hot", String.valueOf(hot));
                setResult(200, intent);
                finish();
                break;
            }
            case R.id.img_back: {
                // In landscape the top back button only rotates to portrait; a second tap then
                // leaves the page.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏时先转为竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("is_remove", is_remove);
                intent.putExtra("is_change", "yes");
                intent.putExtra("can_fire", String.valueOf(can_fire));
                intent.putExtra("hot", String.valueOf(hot));
                setResult(200, intent);
                finish();
                break;
            }
            // Only requests the other orientation; onConfigurationChanged performs the resize.
            case R.id.img_full_screen:
                Configuration configuration = getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {//设置竖屏,由横屏转竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {//设置横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.tv_replay:
                toReplay();
                break;
            case R.id.linear_click_refresh:
                // Acts only while the label reads "刷新", which the error, interruption and
                // network-loss paths set.
                if (tv_refresh_or_play.getText().toString().equals("刷新")) {
                    if (aliPlayer != null) {
                        aliPlayer.prepare();
                    }
                    hideVideoTopBottomView(false);
                    rv_video_mask.setVisibility(View.VISIBLE);
                    rv_live_not_started.setVisibility(View.GONE);
                    tv_video_is_delete.setVisibility(View.GONE);
                    rv_loading.setVisibility(View.VISIBLE);
                    tv_replay.setVisibility(View.GONE);
                    rv_play_state.setVisibility(View.GONE);
                }
                break;
            // Centre play button: clears pause so the recorded timer resumes, then starts the
            // player.
            case R.id.img_play_video:
                pause = false;
                aliPlayer.start();
                img_play_video.setVisibility(View.GONE);
                img_play.setImageResource(R.mipmap.small_live_pause);
                break;
            case R.id.img_play:
                // Recorded videos toggle between pause and start; live streams toggle between
                // pause and a fresh prepare, flipping is_pause_live each time.
                if (state > 3) {
                    if (pause) {
                        pause = false;
                        aliPlayer.start();
                        img_play.setImageResource(R.mipmap.small_live_pause);
                        img_play_video.setVisibility(View.GONE);
                    } else {
                        pause = true;
                        aliPlayer.pause();
                        img_play.setImageResource(R.mipmap.small_live_play);
                        img_play_video.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (is_pause_live) {
                        if (aliPlayer != null) {
                            aliPlayer.prepare();
                        }
                        img_play.setImageResource(R.mipmap.small_live_pause);
                    } else {
                        if (aliPlayer != null) {
                            aliPlayer.pause();
                        }
                        img_play.setImageResource(R.mipmap.small_live_play);
                    }
                    is_pause_live = !is_pause_live;
                }
                break;
            case R.id.img_refresh:
                toReplay();
                break;
            // After a successful share the heat is refreshed in the chat tab and sub_type 28 asks
            // the server to add 50.
            case R.id.img_share:
            case R.id.img_share_match:
                ShareDialog shareDialog = new ShareDialog(this, live_id, share_path, share_img_url, share_title, share_content);
                shareDialog.shareSuccess(new ShareDialog.ShareDialogLister() {
                    @Override
                    public void onSuccess(String fromPublishAddActivity) {
                        if (chatFragment != null) {
                            chatFragment.refreshHot(fromPublishAddActivity);
                        }
                        Map<String,Object> map = new HashMap<>();
                        map.put("hot", "50");
                        sendWebSocketEvent("3", "28", map);
                    }
                });
                shareDialog.show();
                break;
            case R.id.tv_content:
                EditTextPop editTextPop = new EditTextPop(this, false, new EditTextPop.EditTextPopListener() {
                    @Override
                    public void onSendContent(String content) {
                        // The app bar collapses before sending; below state 4 the message goes
                        // over the socket as sub_type 15 (with the guest key when no user id is
                        // stored), otherwise over HTTP.
                        appBarLayout.setExpanded(false, true);
                        if (state < 4) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("content", content);
                            if (Util.isNull(new CacheSharedPreferences(MatchDetailsActivity.this).getUserID())) {
                                data.put("guest_key", guest_key);
                            }
                            sendWebSocketEvent("3", "15", data);
                        } else {
                            forum_msg(content);
                        }
                    }
                });
                editTextPop.showAtLocation(tv_content, Gravity.BOTTOM, 0, 0);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only rotates to portrait; in portrait it finishes with the same result
        // extras as the back buttons, and super is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//由横屏转竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                Intent intent = new Intent();
                intent.putExtra("is_remove", is_remove);
                intent.putExtra("is_change", "yes");
                intent.putExtra("can_fire", String.valueOf(can_fire));
                intent.putExtra("hot", String.valueOf(hot));
                setResult(200, intent);
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the background refreshes the score and live data.
        if (is_into_back) {
            refreshScore();
        }
        // Resumes only what was playing before onPause: recorded videos start again unless paused
        // by the user, live streams are re-prepared unless the live toggle is off.
        if (isPause) {
            if (aliPlayer != null) {
                if (state > 3) {
                    if (!pause) {
                        aliPlayer.start();
                    }
                } else {
                    if (!is_pause_live) {
                        aliPlayer.prepare();
                    }
                }
            }
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the background visit for onResume and pauses the player, recording through isPause
        // that a resume is due.
        is_into_back = true;
        if (aliPlayer != null) {
            isPause = true;
            aliPlayer.pause();
        }
    }


    @Override
    protected void onDestroy() {
        // isDestroy stops onFailure from scheduling reconnects; then the receiver, timers, player,
        // handlers, socket and pending reconnect are released.
        super.onDestroy();
        isDestroy = true;
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (aliPlayer != null) {
            aliPlayer.release();
        }
        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stopSpeedTimer();
        }
        if (videoHandler != null) {
            videoHandler.removeCallbacksAndMessages(null);
            videoHandler = null;
        }
        if (matchDurationHandler != null) {
            matchDurationHandler.removeCallbacksAndMessages(null);
            matchDurationHandler = null;
        }
        if (heartBeatHandler != null) {
            heartBeatHandler.removeCallbacksAndMessages(null);
            heartBeatHandler = null;
        }
        closeWebSocket();
        if (wsMainHandler != null) {
            wsMainHandler.removeCallbacks(reconnectRunnable);
        }
    }

    /**
     * Vertical distance seen on the previous move event; an equal distance means no new vertical
     * movement and the event is skipped.
     */
    float scrollDistance = 0f;
    float downX;
    float downY;
    /**
     * At most one of isLeft, isRight and isAll is set per gesture, chosen at the first move beyond
     * 80 pixels and cleared on ACTION_DOWN.
     */
    boolean isLeft;
    boolean isRight;
    boolean isAll;
    int windowWidth;
    /**
     * Seek target in milliseconds, stepped by swipes and also updated from every seek bar change.
     */
    long playingTime;
    boolean audio_is_max_15;
    int audioProgress = 0;
    int maxAudioProgress = 0;
    /**
     * Starts at full scale, not at the current system brightness, and is passed to
     * Util.changeAppBrightness.
     */
    float brightness = 255;
    VelocityTracker mVelocityTracker;

    /**
     * Returns false so the surface's click listener still receives taps; a velocity tracker
     * measures movement in pixels per second across each gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        mVelocityTracker.computeCurrentVelocity(1000);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //每次都记录按下时的坐标
                downX = event.getX();
                downY = event.getY();
                isRight = false;
                isLeft = false;
                isAll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //y-手指滑动的距离
                float y = event.getY(), x = event.getX();
                float distance = downY - y;
                float distanceX = x - downX;
                // A repeated vertical distance means the finger has not moved vertically since the
                // last event.
                if (scrollDistance == distance) {
                    break;
                }
                // Horizontal movement over 80 pixels wins and means seeking; otherwise a vertical
                // swipe on the right half adjusts volume and on the left half brightness.
                if (!isAll && !isLeft && !isRight && ((Math.abs(event.getX() - downX) > 80 ||
                        Math.abs(event.getY() - downY) > 80))) {
                    if (Math.abs(event.getX() - downX) > 80) {//横向滑动调节进度
                        isAll = true;
                    } else if (downX >= windowWidth * 0.5) {//右半屏声音调节
                        isRight = true;
                    } else //左半屏亮度调节
                        isLeft = true;
                }

                //滑动-亮度音量调整范围
                float xVelocity = mVelocityTracker.getXVelocity();
                float yVelocity = mVelocityTracker.getYVelocity();
                float absXVelocity = Math.abs(xVelocity);
                float absYVelocity = Math.abs(yVelocity);
                // Below 50 pixels per second the down point moves to the finger, so distances
                // reflect recent motion and a change of direction takes effect quickly.
                if (absXVelocity < 50) {
                    downX = event.getX();
                }
                if (absYVelocity < 50) {
                    downY = event.getY();
                }
                // Each move event steps 1 second and seeking waits for ACTION_UP: with a 60,000 ms
                // video, 58,500 is not below 58,000 so it becomes 59,000; moving back from 800
                // gives 0, which the bar does not receive.
                if (isAll && is_change_progress) {//设置进度条
                    // 每次滑动,快进/快退  1秒
                    rv_bottom.setVisibility(View.VISIBLE);
                    if (distanceX > 0) {
                        if (playingTime < videoTotalTime - 2000) {
                            playingTime += 1000;
                        } else {
                            playingTime = videoTotalTime - 1000;
                        }
                    } else {
                        if (playingTime > 1000) {
                            playingTime -= 1000;
                        } else {
                            playingTime = 0;
                        }
                    }
                    if (playingTime < 0) {
                        playingTime = 0;
                    }
                    // Position 0 is never written to the bar.
                    if (playingTime > 0) {
                        seekBar.setProgress((int) playingTime);
                    }
                }
                if (isLeft) {//调节亮度
                    linear_voice_brightness.setVisibility(View.VISIBLE);
                    voice_progressBar.setVisibility(View.GONE);
                    brightness_progressBar.setVisibility(View.VISIBLE);
                    img_voice_brightness.setImageResource(R.mipmap.big_brightness);
                    // A positive distance means the finger moved up (downY minus y), raising
                    // brightness by 3 per event; moving down lowers it, both clamped to 0–255.
                    if (distance > 0.5 && Math.abs(distance) > 0.5) {
                        brightness += 3;
                        if (brightness >= 255) {
                            brightness = 255;
                        }
                    }
                    if (distance < 0.5 && Math.abs(distance) > 0.5) {
                        brightness -= 3;
                        if (brightness <= 0) {
                            brightness = 0;
                        }
                    }
                    Util.changeAppBrightness(this, brightness);
                    brightness_progressBar.setProgress((int) brightness);
                }
                if (isRight) {//调节声音
                    linear_voice_brightness.setVisibility(View.VISIBLE);
                    voice_progressBar.setVisibility(View.VISIBLE);
                    brightness_progressBar.setVisibility(View.GONE);
                    if (distance > 0.5 && Math.abs(distance) > 0.5) {
                        // Volume progress moves by 2 per event and is clamped to 0 to the bar's
                        // maximum.
                        audioProgress += 2;
                        if (audioProgress >= maxAudioProgress) {
                            audioProgress = maxAudioProgress;
                        }
                    }
                    if (distance < 0.5 && Math.abs(distance) > 0.5) {
                        audioProgress -= 2;
                        if (audioProgress <= 0) {
                            audioProgress = 0;
                        }
                    }
                    // When the bar is scaled by ten the stream gets a tenth: bar 72 sets stream
                    // volume 7.
                    if (audio_is_max_15) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioProgress, 0);
                    } else {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioProgress / 10, 0);
                    }
                    voice_progressBar.setProgress(audioProgress);
                    // The icon shows muted only at exactly 0.
                    if (audioProgress == 0) {
                        img_voice_brightness.setImageResource(R.mipmap.big_voice_no);
                    } else {
                        img_voice_brightness.setImageResource(R.mipmap.big_voice_yes);
                    }
                }
                scrollDistance = distance;
                break;
            case MotionEvent.ACTION_UP:
                // The tracker is recycled at the end of each gesture and obtained again on the
                // next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                Handler handler = new Handler();
                // The volume and brightness panel hides one second after the finger lifts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear_voice_brightness.setVisibility(View.GONE);
                    }
                }, 1000);
                // A horizontal swipe seeks on release; onSeekComplete then resumes playback.
                if (isAll && is_change_progress) {
                    aliPlayer.seekTo(playingTime, IPlayer.SeekMode.Accurate);
                    showVideoTopBottomView();
                }
                break;
        }
        return false;
    }

    /**
     * Created when the activity is constructed, so reconnect runs post to the main thread even
     * when tryReconnect is called from OkHttp's thread.
     */
    private Handler wsMainHandler = new Handler();//长连接的重连处理类
    /**
     * Attempts since the last "success" frame; it sets both the delay and the limit in
     * tryReconnect.
     */
    int reconnectCount = 0;

    //重连机制
    private void tryReconnect() {
        // Schedules attempts after 0, 3, 6, … 27 seconds (count times 3000 ms); once ten have been
        // scheduled without a "success" frame, the counter resets and a lost-connection dialog
        // appears on the UI thread.
        if (wsMainHandler != null) {
            if (reconnectCount >= 10) {
                cancelReconnect();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog customDialog = new CustomDialog(MatchDetailsActivity.this, false, "提示",
                                "与服务器失去连接，请检查网络状态", "", "知道了");
                        customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                            @Override
                            public void onCancelListener() {

                            }

                            @Override
                            public void onOkListener(String content) {

                            }
                        });
                        customDialog.show();
                    }
                });
            } else {
                wsMainHandler.postDelayed(reconnectRunnable, reconnectCount * RECONNECT_INTERVAL);
                reconnectCount++;
            }
        }
    }

    private static final int RECONNECT_INTERVAL = 3000;//尝试重连间隔时间
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Each attempt builds a fresh client and socket through startLongConnection.
            startLongConnection();
        }
    };

    /**
     * Called when the server sends "success"; removes any pending attempt and resets the count, so
     * the next failure starts again with no delay.
     */
    private void cancelReconnect() {
        if (wsMainHandler != null) {
            wsMainHandler.removeCallbacks(reconnectRunnable);
        }
        reconnectCount = 0;
    }

    /**
     * Read by other code holding this activity; the values are whatever the latest response or
     * socket event stored, so fields filled only by lives_info or match_info are null or zero
     * before those succeed.
     */
    public int getHot() {
        return hot;
    }

    public int getCan_fire() {
        return can_fire;
    }

    public int getCan_live() {
        return can_live;
    }

    /**
     * 0 until lives_info stores the server state, and forced to 4 when the live-end event switches
     * a page to its match.
     */
    public int getState() {
        return state;
    }

    public int getStep() {
        return step;
    }

    /**
     * -1 until live or match info is applied; match_info sets 1 when no live set it.
     */
    public int getTarget_type() {
        return target_type;
    }

    /**
     * First the intent value, then replaced by the live's match id in lives_info and refreshScore.
     */
    public String getMatch_id() {
        return match_id;
    }

    /**
     * Becomes "0" after the live-end event turns the page into a match page.
     */
    public String getLive_id() {
        return live_id;
    }

    public String getCompetition_name() {
        return competition_name;
    }

    public String getRound_name() {
        return round_name;
    }

    public String getCompetition_id() {
        return competition_id;
    }

    /**
     * Cleared to "" when the live-end event switches to the match page.
     */
    public String getVideo_file_url() {
        return video_file_url;
    }

    public String getHighlights_file_url() {
        return highlights_file_url;
    }

    public String getLive_step() {
        return live_step;
    }

    public String getOne_side_count() {
        return one_side_count;
    }

    public String getIs_check_team_staff() {
        return is_check_team_staff;
    }

    public String getHome_Team_Name() {
        return homeTeamName;
    }

    public String getAway_Team_Name() {
        return awayTeamName;
    }

    public String getHome_Short_Name() {
        return home_short_name;
    }

    public String getAway_Short_Name() {
        return away_short_name;
    }

    public String getLive_name() {
        return live_name;
    }

    public String getHome_clothes_color() {
        return home_clothes_color;
    }

    public String getAway_clothes_color() {
        return away_clothes_color;
    }

    public String getHome_Team_Id() {
        return home_team_id;
    }

    public String getAway_Team_ID() {
        return away_team_id;
    }

    public String getHome_team_image_url() {
        return home_team_image_url;
    }

    public String getAway_team_image_url() {
        return away_team_image_url;
    }

    public String getHome_lineup() {
        return home_lineup;
    }

    public String getAway_lineup() {
        return away_lineup;
    }

    /**
     * Sent with chat messages when no user id is stored.
     */
    public String getGuest_key() {
        return guest_key;
    }

    public float getVideo_file_size() {
        return video_file_size;
    }

    public String getLive_help() {
        return live_help;
    }

    /**
     * Defaults to "1"; the live-end event checks for "3" and resets it to "1".
     */
    public String getLive_model() {
        return live_model;
    }
    public String getCollection() {
        return collection;
    }
    public String getPoint() {
        return point;
    }
    public String getContent_type() {
        return content_type;
    }
    public String getSchedule() {
        return schedule;
    }
    /**
     * Intent extras deciding which file bindVideoData plays: collection, file_path and schedule
     * are tested in that order.
     */
    String file_path;
    String collection;
    String content_type;
    String schedule;
    /**
     * Settings.Secure.ANDROID_ID, read once in initData.
     */
    String equipment_id;//设备号
    AudioManager audioManager;
    ACache mCache;
    LiveSelectHorizontalListAdapter liveSelectHorizontalListAdapter;
    /**
     * The chip data shown in the horizontal list; it holds at most one entry at a time.
     */
    List<Map<String, String>> selectData = new ArrayList<>();
    int screenWidth;
    /**
     * Player duration in milliseconds from onPrepared; used for the end check in videoTime and
     * swipe limits in onTouch.
     */
    long videoTotalTime;//视频总时长
    /**
     * Last seek bar progress in milliseconds; onStopTrackingTouch seeks to it.
     */
    long currentTime = 0L;//拖动进度条的时间
    int hot;
    int can_fire;
    /**
     * Starts at 1, is set from lives_info, and is set to 0 by the live-end event.
     */
    int can_live = 1;
    /**
     * Server live state: 0 or 1 not started, 3 live, above 3 the recorded-video path; also gates
     * the socket (below 4) and the chat channel.
     */
    int state;
    int step;
    String record_id;
    /**
     * -1 marks that no response has set it yet; 2 is a named broadcast, 1 a team match.
     */
    int target_type = -1;
    String competition_id;
    String competition_name;
    String round_name;
    String is_check_team_staff;
    String video_file_url;
    String highlights_file_url;
    String live_name;
    String home_clothes_color;
    String away_clothes_color;
    /**
     * Empty only until initData copies the intent extras, which replace these defaults.
     */
    String match_id = "";
    String live_id = "";
    String live_step;
    String is_admin;
    String is_record;
    String home_team_id, away_team_id;
    String home_team_image_url, away_team_image_url;
    String homeTeamName, awayTeamName;
    String one_side_count;
    String home_lineup, away_lineup;
    String share_path, share_img_url, share_title, share_content, live_help, point;
    float video_file_size;
    /**
     * Defaults to "1"; lives_info replaces it with the server's value.
     */
    String show_watermark = "1";
    String guest_key;

    public String getShow_watermark() {
        return show_watermark;
    }

    List<MatchContentModel.ResultBean.report_options> reportOptionsList = new ArrayList<>();

    public List<MatchContentModel.ResultBean.report_options> getReportOptionsList() {
        return reportOptionsList;
    }

    String home_short_name;
    String away_short_name;
    /**
     * Set to "yes" by the callbacks; the back handlers always send "yes" in the result.
     */
    String is_change = "no";
    /**
     * 0 means the header score may still be updated by socket score events.
     */
    int is_sure_data;
    /**
     * Stage label shown before the clock; set by matchState_liveStep and socket events 9 and 25.
     */
    String matchStage;
    String tempMinute;
    String tempSecond;
    String live_model = "1";
    /**
     * Becomes "yes" when the live-end event turns the page into a match page, and is returned to
     * the caller on back.
     */
    String is_remove = "no";
    /**
     * Local playback clock for recorded videos, advanced by videoTime and reset by dragChangeTime
     * and toReplay.
     */
    int videoMinute = 0;
    int videoSecond = 0;
    /**
     * Local match clock advanced by matchTimer and re-synced from the server in setIsRestMatchTime
     * and socket events 11 and 25.
     */
    int matchMinute = 0;
    int matchSecond = 0;

    /**
     * True until tabs have been built; set back to true when the live-end event needs the tabs
     * rebuilt for the match.
     */
    boolean is_first_initTabLayout = true;
    /**
     * Index of the current pager page, used to look up its title in tab_Titles.
     */
    int tabCurrentItem = 0;
    /**
     * Whether the control bars are visible; surface taps toggle on it.
     */
    boolean is_show = true;//是否显示上下控件
    /**
     * Set by onPause when a player exists, telling onResume to restart playback.
     */
    boolean isPause = false;
    /**
     * True while the recorded video's local timer is stopped (user pause, buffering, seeking,
     * end); starts true until onPrepared clears it.
     */
    boolean pause = true;//视频,暂停
    /**
     * Ensures videoTimer posts its loop only on the first prepare.
     */
    boolean isFirstCreateVideoHandler = true;//是否第一次创建视频handler
    /**
     * Stops matchTimer's one-second increments without stopping its loop.
     */
    boolean is_pause_match = false;//是否暂停比赛
    /**
     * Live-stream play toggle: true after the user paused the stream with the play button.
     */
    boolean is_pause_live = false;//是否暂停直播
    boolean isDestroy = false;
    boolean is_into_back = false;//是否进入过后台
    /**
     * Allows swipe seeking only while a recorded video is prepared and not buffering or finished.
     */
    boolean is_change_progress = false;//是否可以拖动进度
    /**
     * Gates surface taps that show or hide the controls.
     */
    boolean is_click_surfaceView = false;//是否可以点击视频显示隐藏控件
    /**
     * Makes onOpen request the heat only on the first successful connection.
     */
    boolean is_first_hot = true;
    /**
     * Created at construction on the main thread; both are removed and set to null in onDestroy.
     */
    Handler videoHandler = new Handler();//视频播放
    Handler matchDurationHandler = new Handler();//比赛时长
    /**
     * False while the receiver reports no network, which stops onFailure from reconnecting.
     */
    boolean isNetwork = true;
    NetSpeedTimer mNetSpeedTimer;
    /**
     * False until the network has been lost once, so the receiver only reconnects after a real
     * loss.
     */
    boolean isFirstNetwork = false;//是否第一次
    /**
     * Set after each orientation resize; decides whether hiding controls also hides the top bar.
     */
    boolean isHorizontalScreen = false;//是否横屏


}
