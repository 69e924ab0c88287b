/*
 * Plays a recorded match video from the intent's video_url and lets the user mark goal ("进球") and
 * highlight ("精彩") points on a tick seek bar, then cuts and merges clips that end at those points.
 * Points loaded by lives_point or added by dot live in two lists used by the same index: newPoint
 * holds seconds, type and a per-type number, and seekPoint holds milliseconds for the ticks. A
 * one-second handler counter moves the seek bar while the shared `pause` flag is false; player
 * listeners, seek bar drags, buttons and swipes set that flag. Finishing groups the points into
 * windows on a worker thread, clips and merges them, and opens ConfirmClipActivity. A "yes" result
 * from that screen closes this one.
 */
package com.calvotro.qingdaofootball.live.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.model.ClipBean;
import com.calvotro.qingdaofootball.live.model.LivesPointModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.Mp4ParseUtil;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.utils.VideoClip;
import com.calvotro.qingdaofootball.utils.netspeed.NetSpeed;
import com.calvotro.qingdaofootball.utils.netspeed.NetSpeedTimer;
import com.calvotro.qingdaofootball.view.TickSeekBar;
import com.calvotro.qingdaofootball.view.dialog.PreviewVideoDialog;
import com.calvotro.qingdaofootball.view.pop.DeletePointPop;
import com.calvotro.qingdaofootball.view.pop.LookPointPop;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to clicks on its own buttons and to touches on the video surface, where vertical and
 * horizontal swipes are turned into brightness, volume or seek changes.
 */
public class ClipActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    SurfaceView surfaceView;
    TickSeekBar tickSeekBar;

    ImageView img_back, img_play_or_pause, img_refresh, img_voice_brightness;
    TextView tv_finishing_dot, tv_all_time, tv_current_time, tv_goal, tv_jc, tv_buffer_progress, tv_point, tv_look_point;

    RelativeLayout rv_loading, rv_point, rv_clip_loading;
    LinearLayout linear_voice_brightness;
    ImageView img_delete;

    TextView tv_clip_state;

    AliPlayer aliPlayer;
    String video_url;
    /**
     * Both are milliseconds. currentTime follows the seek bar progress and is the time dot()
     * marks; allTime is the player duration read in onPrepared and stays 0 until then.
     */
    long currentTime = 0, allTime = 0;
    boolean isPause = false;
    /**
     * pause=true stops the one-second counter and marks the video as paused. isPause records that
     * onPause paused the player and also holds the counter until onResume.
     */
    boolean pause = true;

    NetSpeedTimer mNetSpeedTimer;

    /**
     * Maximum number of points, read from the lives_point response. Until that response arrives it
     * is 0, so dot() refuses every new point.
     */
    int max_point_count;
    DeletePointPop deletePointPop;

    /**
     * onPrepared runs again after each ToReplay prepare, so this flag keeps the self-reposting
     * counter from being started a second time.
     */
    boolean isFirstCreateVideoHandler = true;

    /**
     * Set when the player completes or the counter reaches the duration. While set, the play
     * button and a swipe release replay from the start instead of resuming.
     */
    boolean isVideoEnd = false;

    /**
     * True while playback is held at a marked point. The loading and seek-complete listeners then
     * keep `pause` true and show the play icon instead of resuming.
     */
    boolean isSelectedPoint = false;
    /**
     * Playback clock kept by the counter. videoTime advances it, and dragChangeTime resets it from
     * the seek bar's formatted time.
     */
    int videoMinute = 0, videoSecond = 0;
    /**
     * Set 500 ms after initView runs, once the bar has a width. Until then it is 0, so the point
     * popup sits at the fixed 34 dp offset.
     */
    int seekBarWidth = 0;

    /**
     * Index into newPoint of the point shown in rv_point. The delete button removes this index
     * from both newPoint and seekPoint.
     */
    int clickPointPosition = 0;

    PreviewVideoDialog previewVideoDialog;

    /**
     * Clips finished in the current finishing run. The merge starts when it equals the number of
     * windows.
     */
    int clipCount = 0;
    List<TickSeekBar.TickData> tickDataList = new ArrayList<>();
    Handler videoHandler = new Handler();

    /**
     * Marked points in seconds. Each entry matches the seekPoint entry at the same index, which is
     * why delete removes the same position from both lists.
     */
    List<ClipBean> newPoint = new ArrayList<>();
    /**
     * Tick positions in milliseconds, one per newPoint entry, in the same order.
     */
    List<Float> seekPoint = new ArrayList<>();
    private String workingPath;
    private String CompositeVideoPath;
    private AudioManager audioManager;
    private int audioProgress = 0;
    private int maxAudioProgress = 0;
    /**
     * False when the device has at most 15 volume steps. In that case audioProgress and
     * maxAudioProgress hold ten times the real volume steps, and onTouch divides by 10 before
     * setting the volume.
     */
    boolean audio_is_max_15;
    ProgressBar voice_progressBar, brightness_progressBar;
    /**
     * Swipe brightness in the range 0..255 that is passed to Util.changeAppBrightness. It starts
     * at 255 whatever the current brightness is.
     */
    private float brightness = 255;
    VelocityTracker mVelocityTracker;
    private int windowWidth;
    /**
     * Gesture mode for the current touch: isAll for horizontal seeking, isLeft for brightness,
     * isRight for volume. ACTION_DOWN resets all three, and at most one is set per touch.
     */
    private boolean isAll;
    private boolean isLeft;
    private boolean isRight;
    private float downX;
    private float downY;
    /**
     * Vertical delta of the previous move event. A move with exactly the same delta is ignored.
     */
    private float scrollDistance = 0;
    /**
     * Seek target in milliseconds for horizontal swipes. The seek bar listener keeps it in step
     * with the progress.
     */
    private long playingTime;
    String live_id, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//视频模式屏幕常亮
        Util.fullscreen(this, true);
        hideVirtualKeyboard();
        setContentView(R.layout.activity_clip_layout);
        // The order matters: initData gets audioManager before initView reads the volumes, and
        // initAliPlayer creates the player before initSurfaceView's callback hands it the display.
        initData();
        initView();
        initAliPlayer();
        initSurfaceView();
        lives_point();
        // The floating window is hidden and its flag cleared while this screen is open. onDestroy
        // shows it again and stores "1".
        MyApplication.floatWindow.hideFloatWindow();
        new CacheSharedPreferences(this).saveIsShowFloatWindow("");
    }

    private void hideVirtualKeyboard() {

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Hides the navigation bar, and the immersive flag keeps it hidden until the user swipes
        // from the screen edge.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
    }

    private void initData() {
        // Each clip is written here as ClipVideo_N.mp4, and the merged file goes to
        // CompositeVideoPath in the same folder.
        workingPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/青岛足球/";
        CompositeVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/青岛足球/CompositeVideo.mp4";

        live_id = getIntent().getStringExtra("live_id");
        video_url = getIntent().getStringExtra("video_url");

        // Created on the main thread during onCreate, so the speed messages update
        // tv_buffer_progress on the UI thread.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // NetSpeedTimer's messages carry the speed text as a String.
                if (msg.what == NetSpeedTimer.NET_SPEED_TIMER_DEFAULT) {
                    String content = (String) msg.obj;
                    tv_buffer_progress.setText(String.valueOf("正在缓冲…" + content));
                }
                return false;
            }
        });

        // First sample after 1 s, then one every 2 s, until onDestroy stops the timer.
        mNetSpeedTimer = new NetSpeedTimer(this, new NetSpeed(), handler).setDelayTime(1000).setPeriodTime(2000);
        mNetSpeedTimer.startSpeedTimer();
        deletePointPop = new DeletePointPop(this, 0, new DeletePointPop.DeletePointPopListener() {
            @Override
            public void onResult() {

            }
        });
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        //获取屏幕宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // onTouch compares the touch-down x with half of this width to choose between brightness
        // and volume.
        windowWidth = getResources().getDisplayMetrics().widthPixels;//宽度
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tv_finishing_dot = findViewById(R.id.tv_finishing_dot);
        tv_finishing_dot.setOnClickListener(this);

        img_play_or_pause = findViewById(R.id.img_play_or_pause);
        img_play_or_pause.setOnClickListener(this);

        img_refresh = findViewById(R.id.img_refresh);
        img_refresh.setOnClickListener(this);

        tv_current_time = findViewById(R.id.tv_current_time);
        tv_current_time.setTypeface(Util.font(this));
        tv_all_time = findViewById(R.id.tv_all_time);
        tv_all_time.setTypeface(Util.font(this));

        tv_goal = findViewById(R.id.tv_goal);
        tv_goal.setOnClickListener(this);
        tv_jc = findViewById(R.id.tv_jc);
        tv_jc.setOnClickListener(this);

        tickSeekBar = findViewById(R.id.tickSeekBar);
        // getWidth returns 0 before the first layout pass, so the width is read after a delay. The
        // 25 dp taken off is the part of the bar not used for point placement.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                seekBarWidth = tickSeekBar.getWidth() - Util.dip2px(ClipActivity.this, 25);
            }
        }, 500);

        tickSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentTime = progress;
                playingTime = progress;
                if (pause) {
                    dragChangeTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting `pause` stops the counter from moving the thumb while the user drags it.
                pause = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only on release. calClickPointPosition then either holds at a
                // nearby point or resumes playback through hidePointFloatingWindow.
                aliPlayer.seekTo(currentTime, IPlayer.SeekMode.Accurate);
                calClickPointPosition(currentTime);
            }
        });

        rv_loading = findViewById(R.id.rv_loading);
        rv_loading.setOnClickListener(this);
        tv_buffer_progress = findViewById(R.id.tv_buffer_progress);

        rv_point = findViewById(R.id.rv_point);
        tv_point = findViewById(R.id.tv_point);
        img_delete = findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);

        tv_look_point = findViewById(R.id.tv_look_point);
        tv_look_point.setOnClickListener(this);

        rv_clip_loading = findViewById(R.id.rv_clip_loading);
        rv_clip_loading.setOnClickListener(this);
        tv_clip_state = findViewById(R.id.tv_clip_state);

        linear_voice_brightness = findViewById(R.id.linear_voice_brightness);
        img_voice_brightness = findViewById(R.id.img_voice_brightness);


        //获取系统当前音量和最大音量
        audioProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Example: a device with 15 steps at volume 7 gives maxAudioProgress 150 and audioProgress
        // 70. Each swipe step of 2 then moves the real volume by about a fifth of a step.
        maxAudioProgress = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // When the maximum volume is 15 or less, the current volume is scaled by 10 to match the
        // progress bar scale chosen below.
        if (maxAudioProgress <= 15) {
            audioProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10;
        }
        if (maxAudioProgress <= 15) {
            audio_is_max_15 = false;
            maxAudioProgress = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10;
        } else {
            audio_is_max_15 = true;
        }

        voice_progressBar = (ProgressBar) findViewById(R.id.voice_progressBar);
        voice_progressBar.setMax(maxAudioProgress);
        voice_progressBar.setProgress(audioProgress);

        brightness_progressBar = (ProgressBar) findViewById(R.id.brightness_progressBar);
        // Uses the same 0..255 range as the brightness field.
        brightness_progressBar.setMax(255);
    }

    private void initAliPlayer() {
        aliPlayer = AliPlayerFactory.createAliPlayer(this);
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(video_url);
        aliPlayer.setDataSource(urlSource);
        aliPlayer.prepare();
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Runs after the first prepare and after each ToReplay. It starts playback, clears
                // `pause`, and sizes the seek bar to the duration in milliseconds.
                allTime = aliPlayer.getDuration();
                tv_all_time.setText(Util.timeParse(allTime));
                aliPlayer.start();
                pause = false;

                if (isFirstCreateVideoHandler) {
                    videoTimer();
                    isFirstCreateVideoHandler = false;
                }
                rv_loading.setVisibility(View.GONE);
                tickSeekBar.setMax((int) aliPlayer.getDuration());
            }
        });

        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Stops the counter and marks the end so the next play press or swipe release
                // replays.
                pause = true;
                isVideoEnd = true;
                img_play_or_pause.setImageResource(R.mipmap.live_white_play_logo);
                rv_point.setVisibility(View.GONE);
            }
        });

        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // `pause` is set in both branches so the counter stops while buffering. Only the
                // icon differs: play when held at a point, pause otherwise.
                if (isSelectedPoint) {
                    pause = true;
                    img_play_or_pause.setImageResource(R.mipmap.live_white_play_logo);
                } else {
                    pause = true;
                    img_play_or_pause.setImageResource(R.mipmap.live_white_pause_logo);
                }
                rv_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {
                // The counter resumes after buffering unless playback is held at a marked point.
                if (isSelectedPoint) {
                    pause = true;
                    img_play_or_pause.setImageResource(R.mipmap.live_white_play_logo);
                } else {
                    pause = false;
                    img_play_or_pause.setImageResource(R.mipmap.live_white_pause_logo);
                }
                rv_loading.setVisibility(View.GONE);
            }
        });

        aliPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                // Same rule as onLoadingEnd: a finished seek resumes the counter only when no
                // point is selected.
                if (isSelectedPoint) {
                    pause = true;
                    img_play_or_pause.setImageResource(R.mipmap.live_white_play_logo);
                } else {
                    pause = false;
                    img_play_or_pause.setImageResource(R.mipmap.live_white_pause_logo);
                }
                rv_loading.setVisibility(View.GONE);
            }
        });
    }

    private void initSurfaceView() {
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.setOnClickListener(this);
        surfaceView.setOnTouchListener(this);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // The player draws only while the surface exists. The display is attached on create,
        // redrawn on size change, and detached on destroy.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                aliPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                aliPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                aliPlayer.setDisplay(null);
            }
        });
    }

    private void dragChangeTime(int progress) {
        String currentTime_string = Util.timeParse(progress);
        // Reads the first two ':' fields of timeParse's text as minute and second, so the counter
        // continues from the dragged time.
        String[] time_array = currentTime_string.split(":");
        videoMinute = Integer.parseInt(time_array[0]);
        videoSecond = Integer.parseInt(time_array[1]);
        tv_current_time.setText(currentTime_string);
    }

    private void videoTimer() {
        // Reposts itself every second until onDestroy removes the handler's callbacks. The ticks
        // continue while paused, but videoTime then does nothing.
        Runnable videoRunnable = new Runnable() {
            @Override
            public void run() {
                videoTime();
                videoHandler.postDelayed(this, 1000);
            }
        };
        videoHandler.postDelayed(videoRunnable, 1000);
    }

    /**
     * Progress comes from this counter, not from the player position, and it only advances when
     * neither `pause` nor isPause is set.
     */
    private void videoTime() {
        if (!pause && !isPause) {
            videoSecond++;
            if (videoSecond == 60) {
                videoSecond = 0;
                videoMinute++;
            }
            // Example: minute 2 and second 59 roll over to 3:00, which gives progress 180000 ms.
            int progress = videoMinute * 60 * 1000 + videoSecond * 1000;
            tickSeekBar.setProgress(progress);

            String progressTime = Util.timeParse(progress);
            tv_current_time.setText(progressTime);

            // Example: allTime 95400 gives allTotal 95, so the tick that brings the clock to 95 s
            // stops the player and marks the end.
            long allTotal = allTime / 1000;
            long progressTotal = videoMinute * 60 + videoSecond;
            if (progressTotal >= allTotal) {
                pause = true;
                isVideoEnd = true;
                img_play_or_pause.setImageResource(R.mipmap.live_white_play_logo);
                if (aliPlayer != null) {
                    aliPlayer.stop();
                }
            }
        }
    }

    private void ToReplay() {
        if (aliPlayer == null) {
            return;
        }
        // `pause` stays true and the clock is reset to zero while the player prepares again.
        // onPrepared then restarts playback and clears `pause`.
        rv_loading.setVisibility(View.VISIBLE);
        isVideoEnd = false;
        pause = true;
        img_play_or_pause.setImageResource(R.mipmap.live_white_pause_logo);
        videoMinute = 0;
        videoSecond = 0;
        aliPlayer.prepare();
        tickSeekBar.setProgress(0);
    }

    /**
     * Holds playback when the nearest point is less than 5 s away in either direction, otherwise
     * resumes. Example: with points at 30 s and 62 s, progress 64000 gives 64 s, nearest 62 and a
     * difference of 2, so playback holds. At 70 s the difference is 8, so playback resumes. When
     * there are no points, nothing happens.
     */
    private void calClickPointPosition(long progress) {
        long progressAll = (long) (allTime / 1000);
        long progressSecond = (long) (progress / 1000);
        if (newPoint.size() > 0) {
            int approximate = getApproximate((int) progressSecond, newPoint);
            int minus_value = (int) (progressSecond - approximate);
            if (minus_value < 5 && minus_value > -5) {
                pause = true;
                aliPlayer.pause();
                isSelectedPoint = true;
                img_play_or_pause.setImageResource(R.mipmap.live_white_play_logo);
                // Several points cannot share a second when added through dot, so the first match
                // is the one nearest.
                for (int i = 0; i < newPoint.size(); i++) {
                    if (newPoint.get(i).getSecond() == approximate) {
                        clickPointPosition = i;
                        break;
                    }
                }

                // Places the popup by the point's share of the video. Example: 62 s of 124 s on a
                // 600 px bar gives 300 px plus the 34 dp offset.
                float x = (float) progressSecond / progressAll * seekBarWidth + Util.dip2px(this, 34);
                rv_point.setX(x);
                rv_point.setVisibility(View.VISIBLE);
                tv_point.setText(newPoint.get(clickPointPosition).getType() + " " + newPoint.get(clickPointPosition).getIndex());
            } else {
                hidePointFloatingWindow();
            }
        }
    }

    /**
     * Resumes playback whenever `pause` is set, so a tap on the surface also starts a video the
     * user had paused.
     */
    private void hidePointFloatingWindow() {
        if (pause) {
            pause = false;
            aliPlayer.start();
            img_play_or_pause.setImageResource(R.mipmap.live_white_pause_logo);
        }
        isSelectedPoint = false;
        rv_point.setVisibility(View.GONE);
    }

    /**
     * Returns the second of the nearest point, not its index. Ties keep the earlier point, and
     * null returns -1. Example: for points at 10, 40 and 41 with progress 40, it returns 40. The
     * caller only passes a non-empty list.
     */
    private static int getApproximate(int progressSecond, List<ClipBean> points) {
        if (points == null) {
            return -1;
        }
        if (points.size() == 1) {
            return points.get(0).getSecond();
        }
        int minDiff = Math.abs(points.get(0).getSecond() - progressSecond);
        int resultIndex = 0;
        for (int i = 1; i < points.size(); i++) {
            int diff = Math.abs(points.get(i).getSecond() - progressSecond);
            if (diff < minDiff) {
                minDiff = diff;
                resultIndex = i;
            }
        }
        return points.get(resultIndex).getSecond();
    }

    /**
     * Loads the stored points and the point limit for live_id. content_type 1 becomes "进球" and any
     * other value becomes "精彩". Points are appended in response order and each second is also
     * stored ×1000 as a tick.
     */
    private void lives_point() {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", live_id);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                LivesPointModel livesPointModel = new Gson().fromJson(result, LivesPointModel.class);
                name = livesPointModel.getResult().getName();
                max_point_count = livesPointModel.getResult().getMax_point_count();
                for (int i = 0; i < livesPointModel.getResult().getPoint_data().size(); i++) {
                    ClipBean dot = new ClipBean();
                    if (livesPointModel.getResult().getPoint_data().get(i).getContent_type() == 1) {
                        dot.setType("进球");
                    } else {
                        dot.setType("精彩");
                    }
                    dot.setSecond(livesPointModel.getResult().getPoint_data().get(i).getPoint());
                    dot.setVideo_path("");
                    dot.setIndex(0);
                    newPoint.add(dot);
                    seekPoint.add((float) (livesPointModel.getResult().getPoint_data().get(i).getPoint() * 1000));
                }
                resetIndex();
                resetSeekPoint();//打点
            }
        }).Get(Interface.lives_point, map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_look_point://查看节点
                LookPointPop lookPointPop = new LookPointPop(this, newPoint, new LookPointPop.LookPointPopListener() {
                    @Override
                    public void onClickItemLister(int position) {
                        // Selecting a point seeks to it and holds there, then clips the 15 seconds
                        // that end at the point on a separate thread. The dialog receives the file
                        // path once the clip is done.
                        clickItemPauseVideo(newPoint.get(position).getSecond());
                        previewVideoDialog = new PreviewVideoDialog(ClipActivity.this, "");
                        previewVideoDialog.show();
                        String outName = "ClipVideo_" + position + ".mp4";
                        double progress = newPoint.get(position).getSecond();
                        double start_time = progress - 15;
                        double end_time = progress;
                        clipVideo(false, video_url, workingPath, outName, start_time, end_time, 1, position);
                    }
                });
                lookPointPop.showAtLocation(tv_look_point, Gravity.RIGHT, 0, 0);
                break;
            case R.id.img_delete:
                isSelectedPoint = false;
                // Removing the same index from both lists keeps them matched. resetIndex then
                // renumbers the remaining points of each type.
                newPoint.remove(clickPointPosition);
                seekPoint.remove(clickPointPosition);
                resetIndex();
                resetSeekPoint();//打点刷新
                rv_point.setVisibility(View.GONE);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_goal://进球
                dot("进球");
                break;
            case R.id.tv_jc://精彩
                dot("精彩");
                break;
            case R.id.tv_finishing_dot:
                // Finishing needs at least one point. Otherwise a toast is shown and no loading
                // panel appears.
                if (newPoint.size() == 0) {
                    ToastUtil.showToast(ClipActivity.this, "请添加打点位");
                    return;
                }
                showLoading();
                loopClipVideo();
                break;
            case R.id.img_play_or_pause:
                // While paused, an ended video is replayed and any other video is resumed. While
                // playing, the press pauses. The point popup is hidden either way.
                if (pause) {
                    if (isVideoEnd) {
                        ToReplay();
                    } else {
                        pause = false;
                        aliPlayer.start();
                        img_play_or_pause.setImageResource(R.mipmap.live_white_pause_logo);
                    }
                } else {
                    pause = true;
                    aliPlayer.pause();
                    img_play_or_pause.setImageResource(R.mipmap.live_white_play_logo);
                }
                rv_point.setVisibility(View.GONE);
                break;
            case R.id.surfaceView:
                hidePointFloatingWindow();
                break;
            case R.id.img_refresh://重新播放
                ToReplay();
                rv_point.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void dot(String type) {

        // Adds a point only below the limit and only when no existing point is less than 5 s away.
        // Example: at 64300 ms the point is 64 s; an existing 60 s point (difference 4) blocks it,
        // while one at 59 s (difference 5) does not.
        if (newPoint.size() < max_point_count) {
            long progressSecond = (long) (currentTime / 1000);

            boolean isAdd = true;
            for (int i = 0; i < newPoint.size(); i++) {
                long diff = progressSecond - newPoint.get(i).getSecond();
                if (diff < 5 && diff > -5) {
                    isAdd = false;
                    break;
                }
            }

            if (isAdd) {
                ClipBean dot = new ClipBean();
                dot.setType(type);
                dot.setSecond((int) progressSecond);
                dot.setIndex(0);
                dot.setVideo_path("");
                newPoint.add(dot);
                seekPoint.add((float) currentTime);

                // Both lists are sorted by time so that newPoint and seekPoint keep the same
                // order, then renumbered.
                Collections.sort(newPoint, new Comparator<ClipBean>() {
                    @Override
                    public int compare(ClipBean o1, ClipBean o2) {
                        return o1.getSecond().compareTo(o2.getSecond());
                    }
                });
                resetIndex();

                Collections.sort(seekPoint);
                resetSeekPoint();//打点刷新

                tickSeekBar.setTicks(tickDataList);
                rv_point.setVisibility(View.GONE);
                // The new point is at distance 0, so this call always holds playback there and
                // shows its popup.
                calClickPointPosition(currentTime);
            } else {
                ToastUtil.showToast(this, "同一点位不可重复打点");
            }
        } else {
            ToastUtil.showToast(ClipActivity.this, "已超过最大打点数");
        }
    }

    /**
     * Numbers each type separately in list order. Example: types goal, highlight, goal get indexes
     * 1, 1, 2.
     */
    private void resetIndex() {
        int j_count = 0;
        for (int i = 0; i < newPoint.size(); i++) {
            if (newPoint.get(i).getType().equals("进球")) {
                j_count++;
                newPoint.get(i).setIndex(j_count);
            }
        }

        int jc_count = 0;
        for (int i = 0; i < newPoint.size(); i++) {
            if (newPoint.get(i).getType().equals("精彩")) {
                jc_count++;
                newPoint.get(i).setIndex(jc_count);
            }
        }
    }

    /**
     * Rebuilds every tick from seekPoint, so a tick list for removed points is not kept.
     */
    private void resetSeekPoint() {
        tickDataList.clear();
        for (int i = 0; i < seekPoint.size(); i++) {
            TickSeekBar.TickData tickData = new TickSeekBar.TickData(seekPoint.get(i), android.R.color.white);
            tickDataList.add(tickData);
        }
        tickSeekBar.setTicks(tickDataList);
    }

    /**
     * One map per clip window, with keys start, end, points, video_path, length, video_id,
     * content_type and cover_path. It is sent to ConfirmClipActivity as a Serializable extra.
     */
    List<Map<String, Object>> pointList = new ArrayList<>();

    private void loopClipVideo() {
        clipCount = 0;
        // Runs on a worker thread because each clip and the final merge run synchronously here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                pointList.clear();
                long previous_point = -1;
                for (int i = 0; i < newPoint.size(); i++) {
                    long point = newPoint.get(i).getSecond();
                    // A point less than 15 s after the previous one extends the last window's end
                    // and is added to its points. Any other point, including one at second 0,
                    // opens a new window. Example: points 20, 30 and 60 give the window [5,30]
                    // with two points and then the window [45,60].
                    if (previous_point > -1 && point != 0 && point - previous_point < 15) {
                        for (int j = 0; j < pointList.size(); j++) {
                            if (j == pointList.size() - 1) {
                                pointList.get(j).put("end", point);
                                List<Map<String, Object>> points_map = (List<Map<String, Object>>) pointList.get(j).get("points");
                                Map<String, Object> tempp = new HashMap<>();
                                tempp.put("point", point);
                                tempp.put("type", newPoint.get(i).getType().contains("进球") ? "1" : "2");
                                points_map.add(tempp);
                                pointList.get(j).put("points", points_map);
                                break;
                            }
                        }
                    } else {
                        Map<String, Object> map = new HashMap<String, Object>();
                        // A window normally starts 15 s before its first point and is clamped at
                        // 0, so a point at 8 s gives the window [0,8].
                        if (point - 15 < 0) {
                            map.put("start", 0);
                        } else {
                            map.put("start", point - 15);
                        }
                        map.put("end", point);

                        List<Map<String, Object>> points_map = new ArrayList<>();
                        Map<String, Object> tempp = new HashMap<>();
                        tempp.put("point", point);
                        tempp.put("type", newPoint.get(i).getType().contains("进球") ? "1" : "2");
                        points_map.add(tempp);
                        map.put("points", points_map);

                        map.put("video_path", "");
                        map.put("length", "");
                        map.put("video_id", "");
                        // The window's content_type comes from its first point only. Later points
                        // keep their own type in the points list.
                        if (newPoint.get(i).getType().contains("进球")) {
                            map.put("content_type", "1");
                        } else {
                            map.put("content_type", "2");
                        }
                        map.put("cover_path", "");
                        pointList.add(map);
                    }
                    previous_point = point;
                }
                // Clips are made one after another on this thread. The last one to succeed
                // triggers the merge from inside clipVideo.
                for (int j = 0; j < pointList.size(); j++) {
                    String outName = "ClipVideo_" + j + ".mp4";
                    double start_time = Double.parseDouble(pointList.get(j).get("start").toString());
                    double end_time = Double.parseDouble(pointList.get(j).get("end").toString());
                    clipVideo(true, video_url, workingPath, outName, start_time, end_time, pointList.size(), j);
                }
            }
        }).start();
    }

    private void clipVideo(boolean all, String filePath, String workingPath, String outName, double start_time, double end_time, int total, int idx) {
        // With `all` set, the clip runs on the caller's thread and records its file path and
        // length in pointList at idx. A failed clip leaves clipCount below total, so no merge runs
        // in that finishing attempt.
        if (all) {
            try {
                VideoClip videoClip = new VideoClip();
                videoClip.setFilePath(filePath);//文件下载地址
                videoClip.setWorkingPath(workingPath);//文件存储地址
                videoClip.setOutName(outName);//文件名字
                videoClip.setStartTime(start_time);//开始时间
                videoClip.setEndTime(end_time);//结束时间
                videoClip.clip();
                pointList.get(idx).put("video_path", workingPath + outName);

                clipCount++;
                // The length is stored as text made by Util.hmzm from the local file's duration.
                String duration = Util.hmzm(Util.getLocalVideoDuration(workingPath + outName));
                pointList.get(idx).put("length", duration);

                if (total == clipCount) {
                    mergeVideo(pointList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideLoading();
                // Toasts need the UI thread, but this catch runs on the clipping worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ClipActivity.this, "剪辑失败");
                    }
                });
            }
        } else {
            // Preview clips run on their own thread. Errors are only printed, so the dialog then
            // never receives a path.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        VideoClip videoClip = new VideoClip();
                        videoClip.setFilePath(filePath);//文件下载地址
                        videoClip.setWorkingPath(workingPath);//文件存储地址
                        videoClip.setOutName(outName);//文件名字
                        videoClip.setStartTime(start_time);//开始时间
                        videoClip.setEndTime(end_time);//结束时间
                        videoClip.clip();

                        showPreViewDialog(workingPath + outName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Clips whose file is missing are left out of the merge. This runs on the clipping worker
     * thread, so hideLoading posts to the UI thread. A failed merge throws to clipVideo's catch.
     */
    private void mergeVideo(List<Map<String, Object>> pointList) {
        List<String> videoList = new ArrayList<>();
        for (int i = 0; i < pointList.size(); i++) {
            if (fileIsExists(pointList.get(i).get("video_path").toString())) {
                videoList.add(pointList.get(i).get("video_path").toString());
            }
        }
        // Joins the existing clip files in window order and writes them to CompositeVideoPath.
        Mp4ParseUtil.appendMp4List(videoList, CompositeVideoPath);
        hideLoading();
        intentConfirmClipActivity();
    }

    /**
     * Returns false when the file is missing or when the check itself throws.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Request code 300 is the one onActivityResult checks for the editing result.
     */
    private void intentConfirmClipActivity() {
        Intent intent = new Intent(this, ConfirmClipActivity.class);
        intent.putExtra("live_id", live_id);
        intent.putExtra("name", name);
        intent.putExtra("CompositeVideoPath", CompositeVideoPath);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pointList", (Serializable) pointList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 300);
    }

    /**
     * Takes a point's second, converts it to milliseconds, resets the clock and the bar, and
     * seeks. calClickPointPosition then holds playback because the distance is 0.
     */
    private void clickItemPauseVideo(int position) {
        int progress = position * 1000;
        dragChangeTime(progress);
        tickSeekBar.setProgress(progress);
        aliPlayer.seekTo(progress, IPlayer.SeekMode.Accurate);
        calClickPointPosition(progress);
    }

    private void showLoading() {
        rv_clip_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Posts to the UI thread so the clipping and merge worker can call it.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rv_clip_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts to the UI thread and updates the dialog created by the latest point selection.
     */
    private void showPreViewDialog(String responseStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                previewVideoDialog.setPath(responseStr);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When ConfirmClipActivity returns finish_editing "yes", this screen closes with result
        // 300 and is_refresh "yes" for its caller.
        if (requestCode == 300 && data != null) {
            if (data.getStringExtra("finish_editing") != null && data.getStringExtra("finish_editing").equals("yes")) {
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                setResult(300, intent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the player only when onPause paused it and the user had not paused the video
        // before.
        if (isPause) {
            if (aliPlayer != null && !pause) {
                aliPlayer.start();
            }
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (aliPlayer != null) {
            // isPause also stops the counter while the screen is in the background.
            isPause = true;
            aliPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the speed timer. Removing all callbacks ends the self-reposting counter, and the
        // player is released last.
        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stopSpeedTimer();
        }
        if (videoHandler != null) {
            videoHandler.removeCallbacksAndMessages(null);
            videoHandler = null;
        }
        if (aliPlayer != null) {
            aliPlayer.release();
        }
        // The floating window is shown again only when a live id is saved. The stored "1" undoes
        // the empty flag set in onCreate.
        if (new CacheSharedPreferences(this).getLiveID().length() > 0) {
            MyApplication.floatWindow.showFloatWindow();
        }
        new CacheSharedPreferences(this).saveIsShowFloatWindow("1");
    }

    /**
     * Returns false, so a tap without much movement still reaches the surface's click listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //获得VelocityTracker类实例
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        // 1000指定了速度的单位值，像素/1000ms
        mVelocityTracker.computeCurrentVelocity(1000);
        int action = event.getAction();
        switch (action) {
            // Each new touch resets the gesture mode and records where it started.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isRight = false;
                isLeft = false;
                isAll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                float delatY = downY - y;
                float deltaX = x - downX;
                if (scrollDistance != delatY) {
                    // The mode is chosen once per touch after 80 px of movement. Horizontal
                    // movement wins; otherwise a start in the right half means volume and the left
                    // half means brightness. Example: on a 1080 px wide screen a touch starting at
                    // x=700 controls volume.
                    if (!isAll && !isLeft && !isRight && (Math.abs(event.getX() - downX) > 80 || Math.abs(event.getY() - downY) > 80)) {
                        if (Math.abs(event.getX() - downX) > 80) {
                            isAll = true;
                        } else {
                            if (downX >= windowWidth * 0.5) {
                                isRight = true;
                            } else {
                                //判断是否是播放器视图左侧的滑动
                                isLeft = true;
                            }
                        }
                    }

                    //滑动速度
                    float xV = mVelocityTracker.getXVelocity();
                    float yV = mVelocityTracker.getYVelocity();
                    xV = Math.abs(xV);
                    yV = Math.abs(yV);
                    // When the movement is slower than 50 px/s, the reference point moves to the
                    // current position, so the direction reflects recent motion.
                    if (xV < 50) {
                        downX = event.getX();
                    }
                    if (yV < 50) {
                        downY = event.getY();
                    }
                    // Each move event steps the seek target by 1000 ms, keeping it between 0 and
                    // allTime minus 1000. Example: allTime 90000 with a target of 88500 is not
                    // below 88000, so the target becomes 89000. Setting the bar's progress also
                    // updates currentTime and the clock, because `pause` is now true.
                    if (isAll) {
                        pause = true;
                        if (deltaX > 0) {
                            if (playingTime < allTime - 2000) {
                                playingTime += 1000;
                            } else {
                                playingTime = allTime - 1000;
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
                        if (playingTime > 0) {
                            tickSeekBar.setProgress((int) playingTime);
                        }
                    }
                    if (isLeft) {
                        linear_voice_brightness.setVisibility(View.VISIBLE);
                        voice_progressBar.setVisibility(View.GONE);
                        brightness_progressBar.setVisibility(View.VISIBLE);
                        img_voice_brightness.setImageResource(R.mipmap.big_brightness);
                        //滑上亮度加，滑下亮度减
                        if (delatY > 0.5f && Math.abs(delatY) > 0.5f) {
                            brightness += 3;
                            if (brightness >= 255) {
                                brightness = 255;
                            }
                        }
                        if (delatY < 0.5f && Math.abs(delatY) > 0.5f) {
                            brightness -= 3;
                            if (brightness <= 0) {
                                brightness = 0;
                            }
                        }
                        Util.changeAppBrightness(this, brightness);
                        brightness_progressBar.setProgress((int) brightness);
                    }
                    if (isRight) {
                        //判断是否是播放器视图右侧的滑动
                        linear_voice_brightness.setVisibility(View.VISIBLE);
                        voice_progressBar.setVisibility(View.VISIBLE);
                        brightness_progressBar.setVisibility(View.GONE);
                        //滑上，声音加，滑下，声音减
                        if (delatY > 0.5f && Math.abs(delatY) > 0.5f) {
                            // Each move event changes volume by 2 on the progress scale. On scaled
                            // devices the value is divided by 10 before it reaches the stream
                            // volume.
                            audioProgress += 2;
                            if (audioProgress >= maxAudioProgress) {
                                audioProgress = maxAudioProgress;
                            }
                        }
                        if (delatY < 0.5f && Math.abs(delatY) > 0.5f) {
                            audioProgress -= 2;
                            if (audioProgress <= 0) {
                                audioProgress = 0;
                            }
                        }
                        // 加减音量
                        if (audio_is_max_15) {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioProgress, 0);
                        } else {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioProgress / 10, 0);
                        }
                        voice_progressBar.setProgress(audioProgress);

                        if (audioProgress == 0) {
                            img_voice_brightness.setImageResource(R.mipmap.big_voice_no);
                        } else {
                            img_voice_brightness.setImageResource(R.mipmap.big_voice_yes);
                        }
                    }
                }
                scrollDistance = delatY;
                break;
            case MotionEvent.ACTION_UP:
                //释放VelocityTracker
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // The overlay stays visible for one second after the finger lifts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear_voice_brightness.setVisibility(View.GONE);
                    }
                }, 1000);
                // Only a horizontal swipe triggers a seek. After the
                // video has ended, a seek restarts from the beginning instead.
                if (isAll) {
                    // The seek happens once on release, using the target built up during the
                    // swipe.
                    if (isVideoEnd) {
                        ToReplay();
                    } else {
                        pause = false;
                        aliPlayer.start();
                        isSelectedPoint = false;
                        img_play_or_pause.setImageResource(R.mipmap.live_white_pause_logo);
                        rv_point.setVisibility(View.GONE);
                        aliPlayer.seekTo(playingTime, IPlayer.SeekMode.Accurate);
                    }
                }
                break;
        }
        return false;
    }
}
