/*
 * Shows an AliPlayer passed in by the host full screen inside a borderless dialog. It points the
 * player at its own SurfaceView and, on close, reports position, pause and completion state
 * through FullScreenPlayerDialogLister. The constructor builds the views, sets the scale mode and
 * enters full screen on the host, so the Context must be an Activity. The time shown on the seek
 * bar is not read back from the player: a one-second Handler loop advances videoMinute/videoSecond
 * while is_pause is false, and seek bar drags or horizontal swipes send a new position to the
 * player on release. The host switches display states by calling prepare, startLoading, loadingEnd
 * and playComplete, while vertical swipes change brightness or music volume.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.Util;

/**
 * Dialog视频播放器
 **/
public class FullScreenPlayerDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

    private SeekBar seekBar;
    private ProgressBar voice_progressBar, brightness_progressBar;
    private TextView tv_buffer_progress;
    private TextView tv_current_time;
    private ImageView img_play;
    private ImageView img_play_video;
    private ImageView img_voice_brightness;
    private AliPlayer aliPlayer; //视频播放器类
    private SurfaceView surfaceView;//SurfaceView播放承载视图
    private RelativeLayout rv_loading, rv_bottom, rv_top;//加载视图控件
    private LinearLayout linear_voice_brightness;
    private TextView tv_replay;
    private LottieAnimationView lottieAnimationView;//加载动画
    /**
     * Gates the tap on the surface that toggles the top and bottom bars; it is false while loading
     * and after completion.
     */
    private boolean isClick = true;//是否可以点击
    /**
     * Read by the surface tap to decide between hide and show; the auto-hide timer also clears it.
     */
    private boolean is_show = true;//视频顶和底部视图是否显示
    /**
     * Besides the play/pause state, this stops the one-second clock in videoTime; seeks and swipes
     * set it temporarily.
     */
    private boolean is_pause = false;//是否暂停播放
    private boolean is_over = false;//是否播放完毕
    /**
     * Holds is_pause from the start of a seek bar drag or horizontal swipe so that it can be
     * restored on release.
     */
    private boolean wasPausedBeforeSeek = false;
    private String videoAllTime = "00:00";
    /**
     * Locally counted playback clock: dragChangeTime seeds it from a formatted time and videoTime
     * advances it.
     */
    private int videoMinute = 0, videoSecond = 0;
    /**
     * currentTime is the last seek bar progress in ms, used for seekTo and the close callback;
     * currentTimeValue is the starting position given by the host.
     */
    private int currentTime, currentTimeValue;
    /**
     * Lets initHandler start the repeating loop only once per dialog.
     */
    private boolean is_first_create_handler = true;
    private Handler handler;
    private FullScreenPlayerDialogLister fullScreenPlayerDialogLister;
    private Context mContext;
    /**
     * Duration in ms, read once in initView; it caps swipe seeking and decides when videoTime
     * reports completion.
     */
    private long videoTotalTime;
    private CountDownTimer countDownTimer;
    /**
     * Gesture anchor, reset on ACTION_DOWN and moved to the current point whenever the finger
     * slows below 50 px/s.
     */
    private float downX, downY;
    private AudioManager audioManager;
    /**
     * Gesture mode for the current touch sequence: seek, left-half brightness or right-half
     * volume. At most one is set, and all are cleared on ACTION_DOWN.
     */
    private boolean isAll, isLeft, isRight;
    /**
     * Target position in ms for horizontal swipes, also kept in step with every seek bar progress
     * change.
     */
    private long playingTime;
    private int audioProgress = 0;//音量当前进度
    private int maxAudioProgress = 0;//音量总进度
    private int windowWidth;//屏幕宽度
    /**
     * True when the stream maximum is above 15 and audioProgress holds raw volume steps; false
     * when both values are scaled by ten.
     */
    private boolean audio_is_max_15;
    /**
     * Brightness on a 0..255 scale, starting at 255 and moved in steps of 3 by left-side swipes.
     */
    private float brightness = 255;
    VelocityTracker mVelocityTracker;//VelocityTracker追踪手指滑动的速度
    /**
     * deltaY of the previous MOVE; a MOVE with exactly the same deltaY is ignored.
     */
    private float scrollDistance = 0;
    private String share_path, share_img_url, share_title, share_content;

    /**
     * 关闭全屏时回传当前播放状态
     */
    public interface FullScreenPlayerDialogLister {
        void Callback(int currentTime, boolean is_pause, boolean is_over);
    }

    public void setCallbackListener(FullScreenPlayerDialogLister fullScreenPlayerDialogLister) {
        this.fullScreenPlayerDialogLister = fullScreenPlayerDialogLister;
    }

    /**
     * currentTimeValue is the start position in ms and videoAllTime the preformatted total.
     * is_pause chooses the initial play icon, and an empty share_path hides the share button. init
     * must run first because setAliPlayer and later calls use the views and the duration it reads.
     */
    public FullScreenPlayerDialog(Context context, AliPlayer aliPlayer, int currentTimeValue, String videoAllTime, boolean is_pause, String share_path, String share_img_url, String share_title, String share_content) {
        super(context, R.style.DialogCenter);
        this.mContext = context;
        this.aliPlayer = aliPlayer;
        this.currentTimeValue = currentTimeValue;
        this.videoAllTime = videoAllTime;
        this.is_pause = is_pause;
        this.share_path = share_path;
        this.share_img_url = share_img_url;
        this.share_title = share_title;
        this.share_content = share_content;
        init();
        setAliPlayer();
        setStatusBar(true);
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.add_player_view, null);
        //把视频控制视图绑定到Dialog
        setContentView(root);
        //视图控件初始化
        initView(root);
        // With cancel off, back does not dismiss the dialog, so closing goes only through
        // closeFullScreen and the host always gets its callback.
        setCancelable(false);
        Window window = getWindow();
        if (null != window) {
            window.setDimAmount(0f);
            //4.4以下版本全屏，以上版本使用透明状态栏和导航栏
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            window.setGravity(Gravity.CENTER);
            // The window is sized to the display pixels once, at construction.
            WindowManager.LayoutParams wl = window.getAttributes();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            wl.width = dm.widthPixels;
            wl.height = dm.heightPixels;
            window.setAttributes(wl);
        }
        //解决销毁Dialog后handler内存泄露问题
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removing every pending callback stops the one-second loop; without this the
                // runnable would keep posting itself after dismiss.
                if (null != handler) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
            }
        });
    }

    private void initView(View root) {
        //获取音频管理器
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        dm = mContext.getResources().getDisplayMetrics();
        windowWidth = dm.widthPixels;
        //获取视频总时间，单位毫秒
        videoTotalTime = aliPlayer.getDuration();
        ImageView img_back = root.findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        ImageView img_share = root.findViewById(R.id.img_share);
        // The share button is shown and clickable only when share_path passes Util.isNull;
        // otherwise it is removed from layout.
        if (!Util.isNull(share_path)) {
            img_share.setVisibility(View.VISIBLE);
            img_share.setOnClickListener(this);
        } else {
            img_share.setVisibility(View.GONE);
            img_share.setOnClickListener(null);
        }
        ImageView img_full_screen = root.findViewById(R.id.img_full_screen);
        img_full_screen.setOnClickListener(this);
        img_full_screen.setImageResource(R.mipmap.small_live_narrow);
        //初始化surfaceView
        surfaceView = root.findViewById(R.id.surfaceView);
        // onTouch always returns false, so the click listener below still receives plain taps.
        setOnTouch(true);
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //视频控制
                if (isClick) {
                    if (is_show) {
                        hideVideoTopBottomView(false);
                    } else {
                        showVideoTopBottomView();
                    }
                }
            }
        });
        //Surface生命周期回调
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Points the player at this dialog's surface as soon as the surface exists.
                aliPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Redraws the current frame whenever the surface size or format changes.
                aliPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        //加载视图
        rv_loading = (RelativeLayout) root.findViewById(R.id.rv_loading);
        rv_loading.setVisibility(View.GONE);
        lottieAnimationView = root.findViewById(R.id.lottieAnimationView);
        tv_buffer_progress = (TextView) root.findViewById(R.id.tv_buffer_progress);
        tv_replay = root.findViewById(R.id.tv_replay);
        tv_replay.setOnClickListener(this);
        rv_top = root.findViewById(R.id.rv_top);
        rv_bottom = root.findViewById(R.id.rv_bottom);
        // Bars start visible, and the 5-second auto-hide timer starts here.
        showVideoTopBottomView();
        //视频播放暂停或者播放
        img_play_video = root.findViewById(R.id.img_play_video);
        img_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The large centre play button always resumes, whatever the small button shows.
                is_pause = false;
                aliPlayer.start();
                img_play_video.setVisibility(View.GONE);
                img_play.setImageResource(R.mipmap.small_live_pause);
            }
        });
        img_play = (ImageView) root.findViewById(R.id.img_play);
        img_play.setOnClickListener(this);
        if (is_pause) {
            img_play.setImageResource(R.mipmap.small_live_play);
            img_play_video.setVisibility(View.VISIBLE);
        } else {
            img_play.setImageResource(R.mipmap.small_live_pause);
            img_play_video.setVisibility(View.GONE);
        }
        //视频进度条seekBar
        seekBar = (SeekBar) root.findViewById(R.id.seekBar);
        // Progress units are therefore milliseconds, narrowed to int.
        seekBar.setMax((int) aliPlayer.getDuration());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {//进度条滚动时触发
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and also for setProgress calls from videoTime and swipes,
                // so currentTime and playingTime always follow the bar. While a drag is in
                // progress is_pause is true, so each change also re-seeds the minute/second clock
                // and the time text.
                currentTime = progress;
                playingTime = progress;
                if (is_pause) {
                    dragChangeTime(progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //滑动时视频暂停
                wasPausedBeforeSeek = is_pause;
                is_pause = true;
                img_play.setImageResource(R.mipmap.small_live_play);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the released position, then restores the pause state saved at drag
                // start. If playback was paused before, the play icon stays.
                aliPlayer.seekTo(currentTime, IPlayer.SeekMode.Accurate);
                is_pause = wasPausedBeforeSeek;
                if (!is_pause) {
                    img_play.setImageResource(R.mipmap.small_live_pause);
                }
            }
        });
        TextView tv_all_time = root.findViewById(R.id.tv_all_time);
        tv_all_time.setTypeface(Util.font(mContext));
        tv_all_time.setText(videoAllTime);
        tv_current_time = root.findViewById(R.id.tv_current_time);
        tv_current_time.setTypeface(Util.font(mContext));
        linear_voice_brightness = root.findViewById(R.id.linear_voice_brightness);
        img_voice_brightness = root.findViewById(R.id.img_voice_brightness);
        //表示当前音量进度值
        audioProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxAudioProgress = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: a maximum of 15 with volume 7 gives progress 70 of 150. Each swipe step of 2 is
        // a fifth of a real step, and setStreamVolume later receives 70/10 = 7. A maximum of 25
        // keeps raw values and sets audio_is_max_15 true.
        if (maxAudioProgress <= 15) {
            //将audioProgress和maxAudioProgress放大10倍，之后调音量再除以10，这样可以使得每次调节的梯度小一些
            audioProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10;
        }
        if (maxAudioProgress <= 15) {
            audio_is_max_15 = false;
            maxAudioProgress = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10;
        } else {
            audio_is_max_15 = true;
        }
        voice_progressBar = root.findViewById(R.id.voice_progressBar);
        voice_progressBar.setMax(maxAudioProgress);
        voice_progressBar.setProgress(audioProgress);
        brightness_progressBar = root.findViewById(R.id.brightness_progressBar);
        // Matches the 0..255 range of the brightness field.
        brightness_progressBar.setMax(255);
        // Shows the starting time, puts the bar at the start position and starts the clock loop.
        dragChangeTime(currentTimeValue, true);
    }

    //seekBar进度改变时播放视频和改变显示视频当前播放时间
    private void dragChangeTime(int currentTime, boolean is_seek_br) {
        // Relies on Util.timeParse putting minutes and seconds in the first two colon-separated
        // fields, because the clock is rebuilt from them.
        String tv_current_time_value = Util.timeParse(currentTime);
        String[] time = tv_current_time_value.split(":");
        videoMinute = Integer.parseInt(time[0]);
        videoSecond = Integer.parseInt(time[1]);
        tv_current_time.setText(tv_current_time_value);
        if (is_seek_br) {
            //让视频进度值等于seekBar的进度值
            seekBar.setProgress(currentTimeValue);
            initHandler();
        }
    }

    //设置AliPlayer的属性
    private void setAliPlayer() {
        //设置视频画面的填充模式。SCALE_ASPECT_FIT：保持宽高比缩放，视频可能出现黑边
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
    }

    //设置全屏
    private void setStatusBar(boolean isFull) {
        // Casts the context to Activity, which throws if the dialog was built from any other
        // Context.
        Util.fullscreen((Activity) mContext, isFull);
    }

    /**
     * setCallbackListener must be called before any close path runs, because the listener is
     * invoked without a null check. Before the callback, brightness is reset, flags are stored,
     * the Activity returns to portrait and full screen ends.
     */
    private void closeFullScreen() {
        //关闭全屏后更改回默认的屏幕亮度
        Util.changeAppBrightness(mContext, 200);
        if (new CacheSharedPreferences(mContext).getReference() > 0) {
            //显示悬浮窗
            MyApplication.floatWindow.showFloatWindow();
        }
        new CacheSharedPreferences(mContext).saveIsShowLiveBreak("1");
        new CacheSharedPreferences(mContext).saveIsShowFloatWindow("1");
        // 横屏时切换回竖屏
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //退出全屏模式
        setStatusBar(false);
        //把当前播放状态回传给上一个界面
        fullScreenPlayerDialogLister.Callback(currentTime, is_pause, is_over);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Back and the full-screen button both close through the same path, so the host always
        // gets its callback.
        switch (v.getId()) {
            case R.id.img_back:
            case R.id.img_full_screen:
                //关闭全屏
                closeFullScreen();
                break;
            case R.id.img_play://播放或暂停
                // The icons and is_pause are flipped together, so the clock starts or stops with
                // the player.
                if (is_pause) {
                    aliPlayer.start();
                    img_play_video.setVisibility(View.GONE);
                    img_play.setImageResource(R.mipmap.small_live_pause);
                } else {
                    aliPlayer.pause();
                    img_play_video.setVisibility(View.VISIBLE);
                    img_play.setImageResource(R.mipmap.small_live_play);

                }
                is_pause = !is_pause;
                break;
            case R.id.img_share:
                ShareDialog shareDialog = new ShareDialog(mContext, share_path, share_img_url, share_title, share_content);
                // The dialog leaves full screen once the share dialog is dismissed, whatever
                // happened in it.
                shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeFullScreen();
                    }
                });
                shareDialog.show();
                break;
            case R.id.tv_replay:
                replay();
                break;

        }
    }

    /**
     * 视频初始化完成可以播放
     */
    public void prepare() {
        // Called by the host when the player is ready. It starts playback, clears is_pause so the
        // clock runs, and re-enables taps and gestures.
        isClick = true;
        setOnTouch(true);
        aliPlayer.start();
        is_pause = false;
        img_play.setImageResource(R.mipmap.small_live_pause);
        img_play_video.setVisibility(View.GONE);
        rv_loading.setVisibility(View.GONE);//视频开始播放时隐藏加载视图
        showVideoTopBottomView();
    }

    /**
     * 视频播放完毕
     */
    public void playComplete() {
        // Also reached from videoTime. Taps and gestures are disabled, and the top bar stays
        // visible so back and share remain reachable.
        isClick = false;//视频播放结束后不允许无关操作出现
        setOnTouch(false);
        is_pause = true;
        is_over = true;
        //Loading加载视图显示
        rv_loading.setVisibility(View.VISIBLE);
        //修改加载视图为重新播放视图
        tv_replay.setVisibility(View.VISIBLE);
        //隐藏加载动画
        lottieAnimationView.setVisibility(View.GONE);
        tv_buffer_progress.setVisibility(View.GONE);
        img_play_video.setVisibility(View.GONE);
        hideVideoTopBottomView(true);
    }

    /**
     * 视频开始加载
     */
    public void startLoading() {
        // Setting is_pause stops the clock for as long as buffering lasts.
        isClick = false;
        setOnTouch(false);
        is_pause = true;
        rv_loading.setVisibility(View.VISIBLE);
        tv_replay.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        tv_buffer_progress.setVisibility(View.VISIBLE);
        tv_buffer_progress.setText("正在缓冲...");
        img_play.setImageResource(R.mipmap.small_live_play);
        hideVideoTopBottomView(false);
    }

    /**
     * 视频加载完毕
     */
    public void loadingEnd() {
        // Clears is_pause no matter what the state was before loading began.
        isClick = true;
        setOnTouch(true);
        is_pause = false;
        rv_loading.setVisibility(View.GONE);
        img_play.setImageResource(R.mipmap.small_live_pause);
        showVideoTopBottomView();
    }

    //重播
    private void replay() {
        // Resets the clock to zero and re-prepares the player. The loading view stays up and
        // is_pause stays true until prepare or loadingEnd is called.
        rv_loading.setVisibility(View.VISIBLE);
        tv_replay.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        tv_buffer_progress.setVisibility(View.VISIBLE);
        tv_buffer_progress.setText("视频加载中,请稍等...");
        //进度条
        seekBar.setProgress(0);
        videoMinute = 0;
        videoSecond = 0;
        tv_current_time.setText("00:00");
        aliPlayer.prepare();
        is_over = false;
    }

    /**
     * The Handler is bound to the calling thread. The runnable posts itself again every 1000 ms
     * until the dismiss listener removes its callbacks.
     */
    private void initHandler() {
        if (is_first_create_handler) {
            /** 创建一个handler对象 */
            handler = new Handler();
            /** 创建一个任务 */
            Runnable updateThread = new Runnable() {
                public void run() {
					/*
					 * 调用handler的postDelayed()方法 第一个参数为要执行的任务，第二个参数为要延迟的时间
					 */
                    videoTime();
                    handler.postDelayed(this, 1000);// 1000是毫秒数
                }
            };
            /*
             * 启动任务
             */
            handler.postDelayed(updateThread, 1000);// 打开定时器，1秒钟后执行
            is_first_create_handler = false;
        }
    }

    /**
     * Example: at 1:59 while playing, the second becomes 60, then 0 with minute 2, giving progress
     * 120000 ms. With a 95500 ms duration, videoTimeValue is 95 after integer division, so
     * completion fires once the counted time reaches 97 s.
     */
    private void videoTime() {
        if (!is_pause) {
            videoSecond++;
            if (videoSecond == 60) {
                videoSecond = 0;
                videoMinute++;
            }
            int progress = videoMinute * 60000 + videoSecond * 1000;
            // This also triggers onProgressChanged, which keeps currentTime and playingTime equal
            // to the clock.
            seekBar.setProgress(progress);
            tv_current_time.setText(Util.timeParse(progress));
            long videoTimeValue = videoTotalTime / 1000;
            long currentTimeValue = videoMinute * 60 + videoSecond;
            if (currentTimeValue >= videoTimeValue + 2) {
                playComplete();
                if (null != aliPlayer) {
                    aliPlayer.stop();
                }
            }
        }
    }


    /**
     * 设置视频区监听点击事件
     *
     * @param is_on_touch 监听/停止监听
     */
    private void setOnTouch(boolean is_on_touch) {
        // Only the swipe gestures are attached or removed; plain taps still go through the click
        // listener, gated by isClick.
        if (is_on_touch) {
            surfaceView.setOnTouchListener(this);
        } else {
            surfaceView.setOnTouchListener(null);
        }
    }

    //隐藏视频顶和底部视图
    private void hideVideoTopBottomView(boolean is_play_end) {
        // Cancels any pending auto-hide. When is_play_end is true the top bar is kept so back
        // stays reachable.
        is_show = false;
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        if (is_play_end) {//如果视频播放结束，则保留顶部视图
            rv_top.setVisibility(View.VISIBLE);
        } else {
            rv_top.setVisibility(View.GONE);
        }
        rv_bottom.setVisibility(View.GONE);
    }

    //显示视频顶和底部视图，5秒后自动隐藏顶和底部视图
    private void showVideoTopBottomView() {
        // Each call restarts the 5-second timer, so repeated showing pushes the auto-hide further
        // away.
        is_show = true;
        rv_top.setVisibility(View.VISIBLE);
        rv_bottom.setVisibility(View.VISIBLE);
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                is_show = false;
                rv_top.setVisibility(View.GONE);
                rv_bottom.setVisibility(View.GONE);
                countDownTimer.cancel();
            }
        }.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        /**
         * 通过静态方法obtain()获取一个VelocityTracker对象，
         * 然后调用addMovement()来将event加入其中。
         */
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // 将当前的event添加到VelocityTracker中
        mVelocityTracker.addMovement(event);
        // 让VelocityTracker来根据现有的速度轨迹计算当前速度
        // 参数1000表示速度单位为每秒移动的像素数
        mVelocityTracker.computeCurrentVelocity(1000);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isRight = false;
                isLeft = false;
                isAll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                float deltaY = downY - moveY;
                float deltaX = moveX - downX;
                if (scrollDistance != deltaY) {
                    if (!isAll && !isLeft && !isRight) {
                        // The horizontal distance is tested first, so a diagonal move with more
                        // than 80 px in x becomes a seek.
                        if (Math.abs(event.getX() - downX) > 80 || Math.abs(event.getY() - downY) > 80) {
                            if (Math.abs(event.getX() - downX) > 80) {
                                wasPausedBeforeSeek = is_pause;
                                isAll = true;
                            } else {
                                // The halves are split using the screen width read when the dialog
                                // was created.
                                if (downX >= windowWidth * 0.5) {
                                    isRight = true;
                                } else {
                                    isLeft = true;
                                }
                            }
                        }
                    }


                    float xVelocity = mVelocityTracker.getXVelocity();
                    float yVelocity = mVelocityTracker.getYVelocity();
                    // Re-anchoring on slow movement makes direction count from where the finger
                    // last slowed, so a reversal takes effect without lifting.
                    if (Math.abs(xVelocity) < 50) {
                        downX = event.getX();
                    }
                    if (Math.abs(yVelocity) < 50) {
                        downY = event.getY();
                    }
                    if (isAll) {
                        // Stops the clock during the swipe; the saved state is restored on
                        // ACTION_UP.
                        is_pause = true;
                        rv_bottom.setVisibility(View.VISIBLE);
                        if (deltaX > 0) {
                            // Example: with a 90000 ms duration and playingTime at 88500, the
                            // value is not below 88000, so it becomes 89000. Forward seeking stops
                            // one second before the end, and backward seeking at 800 drops to 0.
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
                        if (playingTime > 0) {
                            seekBar.setProgress((int) playingTime);
                        }
                    }

                    if (isLeft) {
                        linear_voice_brightness.setVisibility(View.VISIBLE);
                        voice_progressBar.setVisibility(View.GONE);
                        brightness_progressBar.setVisibility(View.VISIBLE);
                        img_voice_brightness.setImageResource(R.mipmap.big_brightness);
                        // deltaY is positive when the finger moves up. Up brightens and down
                        // (deltaY below -0.5) darkens; moves within 0.5 px of the anchor change
                        // nothing.
                        if (deltaY > 0.5 && Math.abs(deltaY) > 0.5) {
                            brightness += 3;
                            if (brightness >= 255) {
                                brightness = 255;
                            }
                        }
                        if (deltaY < 0.5 && Math.abs(deltaY) > 0.5) {
                            brightness -= 3;
                            if (brightness <= 0) {
                                brightness = 0;
                            }
                        }
                        Util.changeAppBrightness(mContext, brightness);
                        brightness_progressBar.setProgress((int) brightness);
                    }
                    if (isRight) {
                        linear_voice_brightness.setVisibility(View.VISIBLE);
                        voice_progressBar.setVisibility(View.VISIBLE);
                        brightness_progressBar.setVisibility(View.GONE);
                        if (deltaY > 0.5 && Math.abs(deltaY) > 0.5) {
                            // Steps of 2 are taken on a 0..maxAudioProgress scale.
                            audioProgress += 2;
                            if (audioProgress >= maxAudioProgress) {
                                audioProgress = maxAudioProgress;
                            }
                        }
                        if (deltaY < 0.5 && Math.abs(deltaY) > 0.5) {
                            audioProgress -= 2;
                            if (audioProgress <= 0) {
                                audioProgress = 0;
                            }
                        }
                        // On the scaled range the progress is divided by ten, so 70 sets volume 7.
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
                scrollDistance = deltaY;
                break;
            case MotionEvent.ACTION_UP:
                // The tracker is released here, and the next ACTION_DOWN obtains a new one. The
                // overlay hides one second after release.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear_voice_brightness.setVisibility(View.GONE);
                    }
                }, 1000);
                if (isAll) {
                    // Restores the pause state saved when the horizontal gesture was chosen, then
                    // seeks to the swiped position and shows the bars.
                    is_pause = wasPausedBeforeSeek;
                    // The player seeks once, on release.
                    aliPlayer.seekTo(playingTime, IPlayer.SeekMode.Accurate);
                    showVideoTopBottomView();
                }

                break;
        }
        return false;
    }

}
