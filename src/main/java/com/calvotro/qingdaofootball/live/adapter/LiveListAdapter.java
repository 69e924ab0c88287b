/*
 * Shows a list of video items and plays one video at a time inline, inside the tapped item's
 * FrameLayout. Tapping a cover releases any current player, then addPlayerView inflates a control
 * overlay, creates an AliPlayer for the item's file and wires its callbacks to that overlay.
 * Shared fields hold the single active player, its views, a pause flag and a minute/second clock.
 * A Handler advances that clock once per second to drive the seek bar and time text, and
 * FullScreenPlayerDialog reuses the same player instance. resetPlayer must run before a new player
 * is attached, and it also runs whenever the hosting layout is recycled to another position.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.live.model.LivesHighLightsModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.FullScreenPlayerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:直播适配器
 */

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.ViewHolder> {

    /**
     * The one active player, created per tap in addPlayerView and released in resetPlayer; the
     * field is not nulled after release.
     */
    private AliPlayer aliPlayer;
    private List<LivesHighLightsModel.ResultBean.DataBean> dataBeen;
    /**
     * Control overlay inflated for the active player; resetPlayer removes it from the hosting
     * FrameLayout.
     */
    private View playerView;//视频managerView
    private Context mContext;
    private ImageView img_play, img_play_video;
    /**
     * Shared pause flag, set by loading, completion, seek-bar drags and the play buttons;
     * videoTime counts only while it is false.
     */
    private boolean is_pause = false;//是否暂停
    /**
     * Guards initHandler so each tap starts one ticking Runnable; the click handler sets it back
     * to true.
     */
    private boolean is_first_create_handler = true;//是否是第一次创建handler
    /**
     * Together with videoSecond this is the displayed clock, counted by the handler rather than
     * read from the player.
     */
    private int videoMinute = 0;//视屏播放时间 分钟
    private int videoSecond = 0;//视屏播放时间 秒
    private RelativeLayout rv_bottom, rv_loading;
    private LottieAnimationView lottieAnimationView;//旋转动画控件
    private TextView tv_buffer_progress;//缓冲文本
    private SeekBar seekBar;//播放进度条
    private SurfaceView surfaceView;//播放视频控件
    private TextView tv_replay, tv_all_time, tv_current_time;//重复播放文本,视频总时长，播放时长
    private Handler handler;//更新时间handler
    /**
     * Duration in milliseconds from getDuration, used in videoTime's end-of-video check.
     */
    private long videoTotalTime;//视频总时长
    private String videoAllTime = "00:00";//视频格式化后的总时长
    private boolean is_show_bottom_view = true;//是否显示底部控制栏
    private FullScreenPlayerDialog fullScreenPlayerDialog;//全屏播放弹窗
    /**
     * Last seek-bar progress in milliseconds; used for seekTo and passed to the full-screen
     * dialog.
     */
    private int currentTime;//播放时间
    private OnItemClickLister onItemClickLister;
    /**
     * Holds at most one layout, since resetPlayer clears it before each add; a non-empty list
     * means a player is attached.
     */
    private List<FrameLayout> frameLayoutList = new ArrayList<>();//当前承载播放器的FrameLayout集合

    public LiveListAdapter(Context mContext, List<LivesHighLightsModel.ResultBean.DataBean> dataBeen) {
        this.mContext = mContext;
        this.dataBeen = dataBeen;
    }

    public void setOnItemClickListener(OnItemClickLister listener) {
        onItemClickLister = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A recycled holder whose frame still hosts the player, now bound to another position,
        // must drop it. For example, a frame tagged 3 that is rebound to 12 resets the player.
        if (frameLayoutList.contains(holder.frameLayout)
                && !Integer.valueOf(position).equals(holder.frameLayout.getTag())) {
            //承载播放器的布局被复用到其他位置，重置播放器
            resetPlayer();
        }
        // The click listener reads the position from the tag, not from the bind-time parameter.
        holder.frameLayout.setTag(position);
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                // Lets initHandler create a fresh ticker once the new player is prepared;
                // resetPlayer discards the old handler.
                is_first_create_handler = true;
                //重置播放器，销毁
                resetPlayer();
                // Registered after resetPlayer has cleared the list, so this frame becomes its
                // only entry.
                frameLayoutList.add(holder.frameLayout);
                // Share fields are carried through to the full-screen dialog.
                addPlayerView(dataBeen.get(tag).getFile(), holder.frameLayout,
                        dataBeen.get(tag).getShare_info().getPath(),
                        dataBeen.get(tag).getShare_info().getImg_url(),
                        dataBeen.get(tag).getShare_info().getTitle(),
                        dataBeen.get(tag).getShare_info().getContent());
            }
        });

        GlideLoadUtils.getInstance().glideLoad(mContext, dataBeen.get(position).getCover_path(),
                holder.img_cover, R.mipmap.video_default_bg);
        holder.tv_hot.setText(dataBeen.get(position).getHot());
        holder.tv_time.setText(dataBeen.get(position).getLength());
        holder.tv_content.setTag(position);
        holder.tv_content.setText(dataBeen.get(position).getName());
        // Forwards the tagged position to the listener if one is set; nothing happens without a
        // listener.
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                if (onItemClickLister != null) {
                    onItemClickLister.OnItemClick(tag);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    /**
     * Inner class so it can use mContext to apply the shared font.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frameLayout;
        ImageView img_cover;
        TextView tv_hot, tv_time, tv_content;

        public ViewHolder(View view) {
            super(view);
            frameLayout = view.findViewById(R.id.frameLayout);
            img_cover = view.findViewById(R.id.img_cover);
            tv_hot = view.findViewById(R.id.tv_hot);
            tv_hot.setTypeface(Util.font(mContext));
            tv_time = view.findViewById(R.id.tv_time);
            tv_time.setTypeface(Util.font(mContext));
            tv_content = view.findViewById(R.id.tv_content);
        }
    }

    /**
     * 添加video播放
     */
    private void addPlayerView(final String play_url, FrameLayout frameLayout, final String share_path,
                               final String share_img_url, final String share_title, final String share_content) {
        // Inflated without a parent; it is attached to the frame at the end of this method, after
        // all views are wired.
        playerView = LayoutInflater.from(mContext).inflate(R.layout.add_player_view, null);
        // Tapping the video toggles the bottom control bar between visible and invisible.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_show_bottom_view) {
                    rv_bottom.setVisibility(View.INVISIBLE);
                } else {
                    rv_bottom.setVisibility(View.VISIBLE);
                }
                is_show_bottom_view = !is_show_bottom_view;
            }
        });
        tv_all_time = playerView.findViewById(R.id.tv_all_time);
        tv_all_time.setTypeface(Util.font(mContext));
        //创建播放器并设置视频资源
        aliPlayer = AliPlayerFactory.createAliPlayer(mContext);
        //设置铺满模式
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
        // The item's file string is used directly as the player URI.
        UrlSource source = new UrlSource();
        source.setUri(play_url);
        aliPlayer.setDataSource(source);
        aliPlayer.prepare();
        // 设置prepare监听
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // 准备完成触发，可以调用start方法开始播放
                aliPlayer.start();
                // On prepare: playback starts, the total duration text is set, and the seek bar
                // max is set in milliseconds so it matches the millisecond progress from
                // videoTime.
                is_pause = false;
                videoTotalTime = aliPlayer.getDuration();
                videoAllTime = Util.timeParse(videoTotalTime);
                tv_all_time.setText(videoAllTime);
                //停止loading状态，隐藏中间播放按钮
                img_play.setImageResource(R.mipmap.small_live_pause);
                img_play_video.setVisibility(View.GONE);
                rv_loading.setVisibility(View.GONE);
                seekBar.setMax((int) aliPlayer.getDuration());
                //初始化handler
                initHandler();
                // Keeps an open full-screen dialog in step with this player.
                if (fullScreenPlayerDialog != null) {
                    fullScreenPlayerDialog.prepare();
                }
            }
        });
        // On completion, both the inline overlay and any open dialog show their finished state.
        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //停止loading效果,显示重播按钮
                playComplete();
                if (fullScreenPlayerDialog != null) {
                    fullScreenPlayerDialog.playComplete();
                }
            }
        });
        // Buffering begin and progress both show the loading overlay, which also sets the pause
        // flag so the clock stops.
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                //开始加载
                loading();
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                loading();
            }

            @Override
            public void onLoadingEnd() {
                //加载完成
                is_pause = false;
                // Playback is restarted and the pause icon restored once buffering ends.
                aliPlayer.start();
                rv_loading.setVisibility(View.GONE);
                img_play.setImageResource(R.mipmap.small_live_pause);
                if (fullScreenPlayerDialog != null) {
                    fullScreenPlayerDialog.loadingEnd();
                }
            }
        });
        // Completes a seek-bar drag: onStartTrackingTouch set the pause flag, and this clears it
        // and resumes playback.
        aliPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                is_pause = false;
                aliPlayer.start();
                img_play.setImageResource(R.mipmap.small_live_pause);
                if (fullScreenPlayerDialog != null) {
                    fullScreenPlayerDialog.loadingEnd();
                }
            }
        });
        surfaceView = playerView.findViewById(R.id.surfaceView);
        // Binds the player's output to the surface's lifetime and detaches it with
        // setDisplay(null) when the surface is destroyed.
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
        rv_loading = playerView.findViewById(R.id.rv_loading);
        lottieAnimationView = playerView.findViewById(R.id.lottieAnimationView);
        tv_buffer_progress = playerView.findViewById(R.id.tv_buffer_progress);
        tv_replay = playerView.findViewById(R.id.tv_replay);
        // The replay text appears only inside the overlay that playComplete shows.
        tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replay();
            }
        });
        rv_bottom = playerView.findViewById(R.id.rv_bottom);
        //播放按钮
        img_play_video = playerView.findViewById(R.id.img_play_video);
        // The centre button only starts playback; pausing is done by the bottom button.
        img_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_pause = false;
                aliPlayer.start();
                img_play_video.setVisibility(View.GONE);
                img_play.setImageResource(R.mipmap.small_live_pause);
            }
        });
        //底部播放按钮
        img_play = playerView.findViewById(R.id.img_play);
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the current pause state, then flips the flag at the end.
                if (is_pause) {
                    aliPlayer.start();
                    img_play.setImageResource(R.mipmap.small_live_pause);
                    img_play_video.setVisibility(View.GONE);
                } else {
                    aliPlayer.pause();
                    img_play.setImageResource(R.mipmap.small_live_play);
                    img_play_video.setVisibility(View.VISIBLE);
                }
                is_pause = !is_pause;
            }
        });
        ImageView img_full_screen = playerView.findViewById(R.id.img_full_screen);
        img_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //隐藏悬浮球
                MyApplication.floatWindow.hideFloatWindow();
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                    //强制为横屏
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                // Waits 100 ms before opening the dialog, after the orientation request has been
                // made.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The inline surface is hidden while the dialog renders the same player
                        // instance.
                        surfaceView.setVisibility(View.INVISIBLE);
                        fullScreenPlayerDialog = new FullScreenPlayerDialog(mContext, aliPlayer,
                                currentTime, videoAllTime, is_pause, share_path, share_img_url, share_title, share_content);
                        fullScreenPlayerDialog.setCallbackListener(new FullScreenPlayerDialog.FullScreenPlayerDialogLister() {
                            @Override
                            public void Callback(int currentTime, boolean isPause, boolean isOver) {
                                is_pause = isPause;
                                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
                                if (is_pause) {
                                    img_play.setImageResource(R.mipmap.small_live_play);
                                } else {
                                    img_play.setImageResource(R.mipmap.small_live_pause);
                                }
                                if (isOver) {
                                    playComplete();
                                } else {
                                    dragChangeTime(currentTime, true);
                                }
                                surfaceView.setVisibility(View.VISIBLE);
                            }
                        });
                        fullScreenPlayerDialog.show();
                    }
                }, 100);
            }
        });
        seekBar = playerView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean updateUi) {
                // Records every progress change, including those set by videoTime's ticks.
                currentTime = progress;
                // While dragging (the pause flag is set), the clock text follows the thumb; the
                // bar itself already holds the value, so it is not set again.
                if (is_pause) {//拖动改变时间
                    dragChangeTime(progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the clock during the drag; the player itself is not paused here.
                is_pause = true;
                img_play.setImageResource(R.mipmap.small_live_play);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Accurate seeking to the dropped position; onSeekComplete then resumes playback.
                aliPlayer.seekTo(currentTime, IPlayer.SeekMode.Accurate);
            }
        });
        tv_current_time = playerView.findViewById(R.id.tv_current_time);
        tv_current_time.setTypeface(Util.font(mContext));
        frameLayout.addView(playerView);
    }

    /**
     * 视频加载中
     */
    private void loading() {
        // Stops the clock while buffering; onLoadingEnd clears the flag again.
        is_pause = true;
        rv_loading.setVisibility(View.VISIBLE);
        tv_replay.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        tv_buffer_progress.setVisibility(View.VISIBLE);
        tv_buffer_progress.setText("正在缓冲...");
        img_play.setImageResource(R.mipmap.small_live_play);
        if (fullScreenPlayerDialog != null) {
            fullScreenPlayerDialog.startLoading();
        }
    }

    /**
     * 重置播放器
     */
    public void resetPlayer() {
        // Does nothing when no player is attached, so it is harmless to call repeatedly.
        if (frameLayoutList.size() > 0) {
            if (handler != null) {
                // Removes the self-rescheduling tick, which would otherwise keep updating views of
                // a released player.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (aliPlayer != null) {
                aliPlayer.release();
            }
            seekBar.setProgress(0);
            videoMinute = 0;
            videoSecond = 0;
            // The list's single entry is the frame that currently hosts playerView.
            frameLayoutList.get(0).removeView(playerView);
            frameLayoutList.clear();
        }
    }

    /**
     * 视频播放完成
     */
    private void playComplete() {
        // Stops the clock and reuses the loading overlay to show only the replay text.
        is_pause = true;
        rv_loading.setVisibility(View.VISIBLE);
        tv_replay.setVisibility(View.VISIBLE);
        lottieAnimationView.setVisibility(View.GONE);
        tv_buffer_progress.setVisibility(View.GONE);
        img_play_video.setVisibility(View.GONE);
    }

    /**
     * 重新开始播放
     */
    private void replay() {
        // Resets the clock and bar, then prepares again. onPrepared restarts playback, and the
        // existing ticker resumes because the pause flag is cleared.
        rv_loading.setVisibility(View.VISIBLE);
        tv_replay.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        tv_buffer_progress.setVisibility(View.VISIBLE);
        tv_buffer_progress.setText("视频加载中,请稍等...");
        seekBar.setProgress(0);
        videoMinute = 0;
        videoSecond = 0;
        tv_current_time.setText("00:00");
        aliPlayer.prepare();
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // The flag stays false until the next tap, so re-preparing for replay does not stack a
        // second ticker.
        if (is_first_create_handler) {
            handler = new Handler();
            Runnable timeRunnable = new Runnable() {
                @Override
                public void run() {
                    videoTime();
                    // Reschedules itself every second until resetPlayer removes all callbacks.
                    handler.postDelayed(this, 1000);
                }
            };
            handler.postDelayed(timeRunnable, 1000);
            is_first_create_handler = false;
        }
    }

    /**
     * 视屏时间管理
     */
    private void videoTime() {
        // While paused (buffering, dragging, complete or user pause) the clock does not advance.
        if (!is_pause) {
            videoSecond++;
            if (videoSecond == 60) {
                videoSecond = 0;
                videoMinute++;
            }
            // Clock converted to milliseconds to match the seek bar max; for example, 1 min 5 s
            // gives 65000.
            int progress = videoMinute * 60 * 1000 + videoSecond * 1000;
            seekBar.setProgress(progress);
            tv_current_time.setText(Util.timeParse(progress));
            long total_time = videoTotalTime / 1000;
            long current_time = videoMinute * 60 + videoSecond;
            // Completion fallback: with a total of 90500 ms, total_time is 90, so the player is
            // stopped once the clock reaches 92 s.
            if (current_time >= total_time + 2) {
                playComplete();
                if (aliPlayer != null) {
                    aliPlayer.stop();
                }
            }
        }
    }

    /**
     * 拖动改变播放器时间
     */
    private void dragChangeTime(int progress, boolean isSeekBar) {
        // Relies on the first two colon-separated fields of Util.timeParse's text being minutes
        // and seconds, and parses them back into the clock fields.
        String playTime = Util.timeParse(progress);
        String[] split = playTime.split(":");
        videoMinute = Integer.parseInt(split[0]);
        videoSecond = Integer.parseInt(split[1]);
        tv_current_time.setText(playTime);
        // True only for the dialog's return; the seek-bar listener passes false because the bar
        // already holds this progress.
        if (isSeekBar) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * Receives the tapped item's position when its title text is clicked.
     */
    public interface OnItemClickLister {
        void OnItemClick(int position);
    }
}
