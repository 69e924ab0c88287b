/*
 * Plays a video from a URL in a centered window with AliPlayer on a SurfaceView, and drives its
 * own seconds counter and seek bar, both capped at 15 seconds. The constructor creates the player
 * first, starting preparation when a path is given, then builds the views. With no path, an
 * overlay with a loading indicator stays up until setPath supplies one. The pause and userPause
 * flags are the shared state: pause stops the once-per-second counter, and userPause remembers the
 * button choice so a seek can restore it. Dismissing releases the player and stops the counter.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.TickSeekBar;

import java.util.Locale;

/**
 * 功能描述：预览视频对话框
 **/
public class PreviewVideoDialog extends Dialog implements View.OnClickListener {

    /**
     * 视频链接
     */
    private String path;

    /**
     * 是否暂停播放
     */
    private boolean pause = false;

    /**
     * 是否由按钮暂停播放
     */
    private boolean userPause = false;

    private ImageView img_pause_or_play;
    private RelativeLayout rv_replay;
    private TextView tv_replay;
    private LinearLayout linear_loading;
    private TickSeekBar tickSeekBar;
    /**
     * Last seek bar progress in milliseconds, used as the seek target when a drag ends.
     */
    private int currentTime;
    private AliPlayer aliPlayer;

    /**
     * 第一次创建Handler标识
     */
    private boolean isFirstCreateHandler = true;

    /**
     * 定时器时间
     */
    private TextView tv_time;

    /**
     * 定时器控制
     */
    private int videoMinute = 0, videoSecond = 0;

    /**
     * 定时器Handler
     */
    private Handler videoHandler = new Handler();

    private Context mContext;

    public PreviewVideoDialog(Context context, String path) {
        super(context, R.style.DialogCenter);
        mContext = context;
        this.path = path;
        initAliPlayer();
        initView();
    }

    private void initView() {
        View contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_preview_video, null);
        setContentView(contentView);
        SurfaceView surfaceView = contentView.findViewById(R.id.surfaceView);
        // Attaches the player's output to the surface while it exists and detaches it when it is
        // destroyed.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //设置surface显示
                aliPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                //通知播放器尺寸变化
                aliPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                //清除播放视图
                aliPlayer.setDisplay(null);
            }
        });
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
        img_pause_or_play = contentView.findViewById(R.id.img_pause_or_play);
        img_pause_or_play.setOnClickListener(this);
        contentView.findViewById(R.id.img_refresh).setOnClickListener(this);
        tickSeekBar = contentView.findViewById(R.id.tickSeekBar);
        tickSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for the timer's own setProgress calls as well as for drags, because
                // fromUser is not checked, so the counter fields always follow the bar.
                currentTime = progress;
                dragChangeTime(currentTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the second counter during a drag. onSeekComplete restores the button state
                // once the seek lands.
                pause = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the dropped position in milliseconds. The counter stays stopped until
                // onSeekComplete.
                aliPlayer.seekTo(currentTime, IPlayer.SeekMode.Accurate);
            }
        });
        tv_time = contentView.findViewById(R.id.tv_time);
        rv_replay = contentView.findViewById(R.id.rv_replay);
        rv_replay.setOnClickListener(this);
        linear_loading = contentView.findViewById(R.id.linear_loading);
        tv_replay = contentView.findViewById(R.id.tv_replay);
        tv_replay.setOnClickListener(this);
        // No path yet: show the overlay with the loading view and hide the replay text until
        // setPath is called.
        if (Util.isNull(path)) {
            rv_replay.setVisibility(View.VISIBLE);
            linear_loading.setVisibility(View.VISIBLE);
            tv_replay.setVisibility(View.GONE);
        }
        Window window = getWindow();
        if (window != null) {
            //设置 window 在屏幕中居中
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            //设置对话框的宽度
            lp.width = dm.widthPixels - Util.dip2px(mContext, 280);
            //设置对话框的高度
            lp.height = dm.heightPixels - Util.dip2px(mContext, 80);
            window.setAttributes(lp);
        }
        //释放资源
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (aliPlayer != null) {
                    aliPlayer.release();
                }
                // Removing callbacks stops the self-reposting tick started by videoTimer.
                if (videoHandler != null) {
                    videoHandler.removeCallbacksAndMessages(null);
                    videoHandler = null;
                }
            }
        });
    }

    /**
     * 初始化阿里播放器
     */
    private void initAliPlayer() {
        // Runs before initView, so its listeners refer to views that initView assigns later in the
        // constructor.
        aliPlayer = AliPlayerFactory.createAliPlayer(mContext);
        //设置视频显示模式
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
        if (!Util.isNull(path)) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(path);
            aliPlayer.setDataSource(urlSource);
            aliPlayer.prepare();
        }
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // The counter loop starts only on the first prepare. Later prepares reuse the
                // running loop instead of stacking a second one.
                if (isFirstCreateHandler) {
                    videoTimer();
                    isFirstCreateHandler = false;
                }
                pause = false;
                userPause = false;
                aliPlayer.start();
                img_pause_or_play.setImageResource(R.mipmap.live_white_pause_logo);
                // The bar spans 15000 ms, which is 15 seconds, whatever the video's length.
                tickSeekBar.setMax(15000);
            }
        });

        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                rv_replay.setVisibility(View.VISIBLE);
                pause = true;
            }
        });
        aliPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                //视频跳转后，恢复按钮的播放状态
                pause = userPause;
            }
        });
    }

    /**
     * 设置预览视频链接
     *
     * @param path 视频链接
     */
    public void setPath(String path) {
        // Needs the views from initView, which the constructor has already run. Resets the overlay
        // to its replay state and prepares the new source, after which onPrepared starts playback.
        rv_replay.setVisibility(View.GONE);
        linear_loading.setVisibility(View.GONE);
        tv_replay.setVisibility(View.VISIBLE);
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(path);
        aliPlayer.setDataSource(urlSource);
        aliPlayer.prepare();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_pause_or_play:
                // Toggles between start and pause and swaps the icon. userPause then mirrors pause
                // so a later seek restores this choice.
                if (pause) {
                    aliPlayer.start();
                    img_pause_or_play.setImageResource(R.mipmap.live_white_pause_logo);
                } else {
                    aliPlayer.pause();
                    img_pause_or_play.setImageResource(R.mipmap.live_white_play_logo);
                }
                pause = !pause;
                userPause = pause;
                break;
            case R.id.img_refresh:
            case R.id.tv_replay:
                replay();
                break;
        }
    }

    /**
     * 拖拽seekBar时改变时间
     *
     * @param time 时间毫秒
     */
    private void dragChangeTime(int time) {
        // Converts milliseconds to a zero-padded mm:ss and parses it back into the counter fields.
        // Example: 7400 ms gives 7 s, "00:07", minute 0 and second 7.
        long currentPosition = time / 1000;
        String currentTime = String.format(Locale.CHINA, "%02d:%02d", currentPosition % 3600 / 60, currentPosition % 60);
        String currentMinute = currentTime.substring(0, 2);
        String currentSecond = currentTime.substring(3, 5);
        videoMinute = Integer.parseInt(currentMinute);
        videoSecond = Integer.parseInt(currentSecond);
        // The label is written here only while stopped, such as during a drag; while running,
        // videoTime writes it. Values of 15 s and above are shown as 00:15.
        if (pause) {
            if (videoSecond >= 15) {
                tv_time.setText("00:15");
            } else {
                tv_time.setText(currentTime);
            }
        }
    }

    /**
     * 视频计时器
     */
    private void videoTimer() {
        // Reposts itself every second until the dismiss listener clears the handler.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                videoTime();
                videoHandler.postDelayed(this, 1000);
            }
        };
        videoHandler.postDelayed(runnable, 1000);
    }

    /**
     * 视频显示时间
     */
    private void videoTime() {
        if (!pause) {
            //更新视频时间
            videoSecond++;
            if (videoSecond == 60) {
                videoSecond = 0;
                videoMinute++;
            }
            if (videoMinute == 60) {
                videoMinute = 0;
            }
            String oldVideoMinute;
            if (videoMinute < 10) {
                oldVideoMinute = "0" + videoMinute;
            } else {
                oldVideoMinute = "" + videoMinute;
            }
            String NewVideoSecond;
            if (videoSecond < 10) {
                NewVideoSecond = "0" + videoSecond;
            } else {
                //控制15秒
                if (videoSecond >= 15) {
                    // Holds the counter at 15 s: from 15 onward each tick clamps it back, so the
                    // label stays at 00:15 and progress stays at the 15000 maximum.
                    videoSecond = 15;
                }
                NewVideoSecond = "" + videoSecond;
            }
            tv_time.setText(oldVideoMinute + ":" + NewVideoSecond);
            int time = videoMinute * 60 * 1000 + videoSecond * 1000;
            // Triggers onProgressChanged, which feeds the same value back through dragChangeTime.
            tickSeekBar.setProgress(time);
            if (null != aliPlayer) {
                // Compares the counter and the player's duration as mm:ss strings. Example: a
                // 12000 ms video gives "00:12", and when the counter reaches 00:12 the replay
                // overlay is shown and counting stops.
                long duration = aliPlayer.getDuration() / 1000;
                long currentPosition = videoMinute * 60 + videoSecond;
                String currentTime = String.format(Locale.CHINA, "%02d:%02d", currentPosition % 3600 / 60, currentPosition % 60);
                String totalTime = String.format(Locale.CHINA, "%02d:%02d", duration % 3600 / 60, duration % 60);
                if (currentTime.equals(totalTime)) {
                    rv_replay.setVisibility(View.VISIBLE);
                    pause = true;
                }
            }
        }
    }

    /**
     * 重播
     */
    private void replay() {
        // Hides the overlay, prepares again and zeroes the bar. The bar change resets the counter
        // to 00:00 through dragChangeTime. Once the prepared listener runs, it clears pause and
        // restarts playback.
        rv_replay.setVisibility(View.GONE);
        aliPlayer.prepare();
        tickSeekBar.setProgress(0);
    }
}
