/*
 * Lists a user's videos in a RecyclerView and plays one of them inline with a single shared
 * AliPlayer. Tapping an item's frame tears down any current player through resetPlayer and then
 * builds a new player overlay in that frame with addPlayerView. The listeners registered there
 * drive the play, pause, buffering and completion UI. All of this UI state lives in adapter
 * fields, so only one inline player exists at a time. A one-second Handler tick (initHandler and
 * videoTime) advances its own minute/second clock and moves the seek bar, instead of reading the
 * position from the player. The full-screen dialog gets the same player and, when it closes,
 * reports the time and pause state back through a callback.
 */
package com.calvotro.qingdaofootball.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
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
import com.calvotro.qingdaofootball.mine.model.MineVideoModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.FullScreenPlayerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides binding items, the adapter owns the lifecycle of the one inline player, so resetPlayer
 * must run before a new player is attached.
 */
public class MineVideoListAdapter extends RecyclerView.Adapter<MineVideoListAdapter.ViewHolder> {

    private Context mContext;
    private List<MineVideoModel.ResultBean.DataBean> dataBeen;

    private AliPlayer aliPlayer; // 视频播放器
    private SurfaceView surfaceView;
    private RelativeLayout rv_loading;
    private LottieAnimationView lottieAnimationView;
    private TextView tv_buffer_progress;
    private RelativeLayout rv_bottom;
    private TextView tv_replay;
    private SeekBar seekBar;
    private ImageView img_play, img_play_video;
    private TextView tv_current_time, tv_all_time;
    private Handler handler;
    /**
     * Elapsed playback clock. videoTime advances it each second, resetPlayer and replay zero it,
     * and dragChangeTime overwrites it after a drag or a full-screen return.
     */
    private int videoMinute = 0,
            videoSecond = 0;
    /**
     * Duration in milliseconds from getDuration; videoTime uses it for its end-of-video check.
     */
    private long videoTotalTime;    // 视频总时长
    private String videoAllTime = "00:00";
    private boolean is_pause = false;   // 是否暂停
    /**
     * Lets initHandler start the ticking runnable only once per player. The frame click sets it
     * back to true before building a new player.
     */
    private boolean is_first_create_handler = true;
    /**
     * Flipped by each tap on the player overlay to show or hide the bottom control bar.
     */
    private boolean is_show_bottom_view = true;
    /**
     * Last seek bar progress in milliseconds. It is sent to seekTo on release and passed to the
     * full-screen dialog as the start time.
     */
    private int currentTime;

    /**
     * The one inflated player overlay; resetPlayer detaches it from the frame recorded in
     * frameLayoutList.
     */
    private View playerView;
    /**
     * Stays null until full screen is first opened. After that, player events are also forwarded
     * to the dialog.
     */
    private FullScreenPlayerDialog fullScreenPlayerDialog = null;

    public MineVideoListAdapter(Context mContext, List<MineVideoModel.ResultBean.DataBean> dataBeen) {
        this.mContext = mContext;
        this.dataBeen = dataBeen;
    }

    /**
     * OnItemClick opens an item (a title tap, or a tap on an expired video). OnItemSelect toggles
     * its selection.
     */
    public interface OnItemClickLister {
        void OnItemClick(int pos);

        void OnItemSelect(int pos);
    }

    private OnItemClickLister onItemClickLister;

    public void setOnItemClickListener(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A recycled holder whose frame hosts the player but is now bound to another position gets
        // the player removed, so the video does not show over the wrong item. Example: player in
        // frame tagged 2, holder rebound to 9, Integer 9 is not equal to tag 2, so resetPlayer
        // runs.
        if (frameLayoutList.contains(holder.frameLayout) && !Integer.valueOf(position).equals(holder.frameLayout.getTag())) {
            resetPlayer();
        }
        // Click listeners read this tag instead of the captured position, so a recycled holder
        // always acts on the item it currently shows.
        holder.frameLayout.setTag(position);
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // An expired video (state 3) is not played inline; the tap goes to the listener as
                // an item click instead.
                if (dataBeen.get(pos).getFile_state() == 3) {
                    if (onItemClickLister != null)
                        onItemClickLister.OnItemClick(pos);
                    return;
                }

                //重置播放器
                is_first_create_handler = true;
                // Releases any previous player and its tick before a new one is created, so two
                // players never run at once.
                resetPlayer();
                // Recorded before the overlay is added so a later resetPlayer knows which frame to
                // remove it from.
                frameLayoutList.add(holder.frameLayout);
                // 添加播放器视图
                addPlayerView(
                        dataBeen.get(pos).getFile_path(),
                        holder.frameLayout,
                        dataBeen.get(pos).getShare_info().getPath(),
                        dataBeen.get(pos).getShare_info().getImg_url(),
                        dataBeen.get(pos).getShare_info().getTitle(),
                        dataBeen.get(pos).getShare_info().getContent()
                );
            }
        });

        GlideLoadUtils.getInstance().glideLoad(mContext, dataBeen.get(position).getCover_path(), holder.img_cover, R.mipmap.video_default_bg);

        holder.tv_hot.setText(dataBeen.get(position).getHot());
        holder.tv_time.setText(dataBeen.get(position).getLength());

        holder.tv_content.setTag(position);
        holder.tv_content.setText(dataBeen.get(position).getName());
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (onItemClickLister != null)
                    onItemClickLister.OnItemClick(pos);
            }
        });

        holder.v_mask.setTag(position);
        holder.v_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (onItemClickLister != null)
                    onItemClickLister.OnItemSelect(pos);
            }
        });

        holder.rv_mask.setTag(position);
        holder.rv_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (onItemClickLister != null)
                    onItemClickLister.OnItemSelect(pos);
            }
        });

        holder.img_selected.setTag(position);
        holder.img_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (onItemClickLister != null)
                    onItemClickLister.OnItemSelect(pos);
            }
        });

        // An isSelect of -1 means selection mode is off and both masks are hidden. 0 shows the
        // masks with the unselected mark, and 1 shows the selected mark.
        if (dataBeen.get(position).getIsSelect() > -1) {
            holder.v_mask.setVisibility(View.VISIBLE);
            holder.rv_mask.setVisibility(View.VISIBLE);
            if (dataBeen.get(position).getIsSelect() == 1) {    //选中
                holder.img_selected.setImageResource(R.mipmap.select_video_yes);
            } else {      //未选中
                holder.img_selected.setImageResource(R.mipmap.select_video_no);
            }
        } else {
            holder.v_mask.setVisibility(View.GONE);
            holder.rv_mask.setVisibility(View.GONE);
        }
        if (dataBeen.get(position).getFile_state() == 3) {    //已失效
            holder.rv_mask_delete.setVisibility(View.VISIBLE);
        } else {                                          //未失效
            holder.rv_mask_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    /**
     * Looks up the item views once per inflated row. The hot count and length labels get the
     * custom font from Util.font.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frameLayout;
        ImageView img_cover;
        TextView tv_hot,
                tv_time;
        TextView tv_content;      //视频名
        View v_mask;              //全选、选中背景
        RelativeLayout rv_mask,
                rv_mask_delete;
        ImageView img_selected;         //全选、选中

        public ViewHolder(View view) {
            super(view);
            frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
            img_cover = (ImageView) view.findViewById(R.id.img_cover);
            tv_hot = (TextView) view.findViewById(R.id.tv_hot);
            tv_hot.setTypeface(Util.font(mContext));
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_time.setTypeface(Util.font(mContext));
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            v_mask = (View) view.findViewById(R.id.v_mask);
            rv_mask = (RelativeLayout) view.findViewById(R.id.rv_mask);
            rv_mask_delete = (RelativeLayout) view.findViewById(R.id.rv_mask_delete);
            img_selected = (ImageView) view.findViewById(R.id.img_selected);
        }
    }

    /**
     * Host frame of the current player; it holds at most one entry, because each frame click
     * resets it before adding.
     */
    private List<FrameLayout> frameLayoutList = new ArrayList<>();

    /**
     * Builds a new player for play_url, registers its listeners and inflates the overlay, then
     * adds it to frameLayout. The share arguments are only handed on to the full-screen dialog.
     */
    private void addPlayerView(String play_url, FrameLayout frameLayout,
                               final String share_path, final String share_img_url, final String share_title, final String share_content) {
        playerView = LayoutInflater.from(mContext).inflate(R.layout.add_player_view, null);
        // Tapping anywhere on the video shows or hides the bottom control bar.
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

        tv_all_time = (TextView) playerView.findViewById(R.id.tv_all_time);
        tv_all_time.setTypeface(Util.font(mContext));

        // 创建播放器
        aliPlayer = AliPlayerFactory.createAliPlayer(mContext);
        // 设置画面的填充模式
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
        // 配置播放器参数
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(play_url);
        // 设置播放源
        aliPlayer.setDataSource(urlSource);
        // 请求视频
        aliPlayer.prepare();

        // 准备好的监听
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // 播放
                aliPlayer.start();
                is_pause = false;
                // 获取视频总时长(毫秒)
                videoTotalTime = aliPlayer.getDuration();
                videoAllTime = Util.timeParse(videoTotalTime);
                tv_all_time.setText(videoAllTime);

                img_play.setImageResource(R.mipmap.small_live_pause);
                img_play_video.setVisibility(View.GONE);

                rv_loading.setVisibility(View.GONE);

                // The seek bar range is in milliseconds, the same unit as videoTime's progress and
                // seekTo. Example: a 95000 ms video gives max 95000.
                seekBar.setMax((int) aliPlayer.getDuration());
                // On replay, prepare triggers this again, but the flag keeps the existing tick
                // running instead of starting a second one.
                initHandler();

                if (fullScreenPlayerDialog != null)
                    fullScreenPlayerDialog.prepare();
            }
        });

        // 播放完成后的监听
        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                playComplete();
                if (fullScreenPlayerDialog != null)
                    fullScreenPlayerDialog.playComplete();
            }
        });

        // 视频缓冲事件
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                loading();
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                loading();
            }

            @Override
            public void onLoadingEnd() {
                is_pause = false;
                aliPlayer.start();
                rv_loading.setVisibility(View.GONE);
                img_play.setImageResource(R.mipmap.small_live_pause);

                if (fullScreenPlayerDialog != null)
                    fullScreenPlayerDialog.loadingEnd();
            }
        });

        // 设置调整进度完成事件
        aliPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                is_pause = false;
                aliPlayer.start();
                img_play.setImageResource(R.mipmap.small_live_pause);

                if (fullScreenPlayerDialog != null)
                    fullScreenPlayerDialog.loadingEnd();
            }
        });

        surfaceView = (SurfaceView) playerView.findViewById(R.id.surfaceView);
        // 给SurfaceView添加SurfaceHolder监听
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // 设置显示播放器的SurfaceView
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

        rv_loading = (RelativeLayout) playerView.findViewById(R.id.rv_loading);
        lottieAnimationView = (LottieAnimationView) playerView.findViewById(R.id.lottieAnimationView);
        tv_buffer_progress = (TextView) playerView.findViewById(R.id.tv_buffer_progress);

        tv_replay = (TextView) playerView.findViewById(R.id.tv_replay);
        tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replay(); //重新播放
            }
        });

        rv_bottom = (RelativeLayout) playerView.findViewById(R.id.rv_bottom);

        img_play_video = (ImageView) playerView.findViewById(R.id.img_play_video);
        // The large center play button appears only while paused; it resumes playback and hides
        // itself.
        img_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_pause = false;
                aliPlayer.start();
                img_play_video.setVisibility(View.GONE);
                img_play.setImageResource(R.mipmap.small_live_pause);
            }
        });

        img_play = (ImageView) playerView.findViewById(R.id.img_play);
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between play and pause. The small button icon and the large center
                // button follow the new state.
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

        ImageView img_full_screen = (ImageView) playerView.findViewById(R.id.img_full_screen);
        img_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so a portrait screen is
                // switched to landscape before the dialog opens.
                MyApplication.floatWindow.hideFloatWindow();
                if (mContext.getResources().getConfiguration().orientation == 1) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                // After a 100 ms delay, the inline surface is hidden and the dialog opens with the
                // same player, time and pause state. Its callback restores the inline icon and
                // scale mode, then either shows completion or syncs the clock and seek bar to the
                // returned time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        surfaceView.setVisibility(View.INVISIBLE);
                        fullScreenPlayerDialog = new FullScreenPlayerDialog(mContext, aliPlayer, currentTime, videoAllTime, is_pause, share_path, share_img_url, share_title, share_content);
                        fullScreenPlayerDialog.setCallbackListener(new FullScreenPlayerDialog.FullScreenPlayerDialogLister() {
                            @Override
                            public void Callback(int currentTime, boolean isPause, boolean is_over) {
                                is_pause = isPause;
                                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
                                if (is_pause) { // 是否暂停
                                    img_play.setImageResource(R.mipmap.small_live_play);
                                } else {
                                    img_play.setImageResource(R.mipmap.small_live_pause);
                                }

                                if (is_over) {  // 播放完成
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

        seekBar = (SeekBar) playerView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Updated on every change, including the tick's own setProgress calls. While
                // paused or dragging, the time label also follows the thumb.
                currentTime = i;
                if (is_pause) {
                    dragChangeTime(i, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Marks the video paused so videoTime stops advancing the clock during the drag.
                is_pause = true;
                img_play.setImageResource(R.mipmap.small_live_play);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek happens only on release, to the last dragged position; onSeekComplete
                // then resumes playback.
                aliPlayer.seekTo(currentTime, IPlayer.SeekMode.Accurate);
            }
        });
        tv_current_time = (TextView) playerView.findViewById(R.id.tv_current_time);
        tv_current_time.setTypeface(Util.font(mContext));

        frameLayout.addView(playerView);
    }

    /**
     * Shows the buffering overlay and marks the video paused, so the elapsed clock does not run
     * while no frames play.
     */
    private void loading() {
        is_pause = true;
        rv_loading.setVisibility(View.VISIBLE);
        tv_replay.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        tv_buffer_progress.setVisibility(View.VISIBLE);
        tv_buffer_progress.setText("正在缓冲...");
        img_play.setImageResource(R.mipmap.small_live_play);

        if (fullScreenPlayerDialog != null)
            fullScreenPlayerDialog.startLoading();
    }

    /**
     * 重置播放器
     */
    public void resetPlayer() {
        // Acts only when a player is attached: cancels the tick, releases the player, zeroes the
        // seek bar and clock, and detaches the overlay.
        if (frameLayoutList.size() > 0) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (aliPlayer != null) {
                aliPlayer.release(); // 释放视频播放器
            }
            seekBar.setProgress(0);

            videoMinute = 0;
            videoSecond = 0;

            frameLayoutList.get(0).removeView(playerView);
            frameLayoutList.clear();
        }
    }

    /**
     * 播放完成
     */
    private void playComplete() {
        // Marks the video paused so the tick stops, and shows the replay overlay in place of the
        // buffering spinner.
        is_pause = true;
        rv_loading.setVisibility(View.VISIBLE);
        tv_replay.setVisibility(View.VISIBLE);
        lottieAnimationView.setVisibility(View.GONE);
        tv_buffer_progress.setVisibility(View.GONE);

        img_play_video.setVisibility(View.GONE);
    }

    /**
     * 重新播放
     */
    private void replay() {
        // Zeroes the clock and seek bar, then calls prepare again; onPrepared then restarts
        // playback from the beginning.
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
     * 初始化计时器
     */
    private void initHandler() {
        // The runnable reschedules itself every 1000 ms until resetPlayer removes its callbacks.
        if (is_first_create_handler) {
            handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    videoTime();    //视频时间
                    handler.postDelayed(this, 1000);
                }
            };
            handler.postDelayed(runnable, 1000);// 每秒执行一次runnable
            is_first_create_handler = false;
        }
    }


    /**
     * 视频时间
     */
    private void videoTime() {
        // Counts one second per tick while playing. Example: at 1:59 the next tick makes the
        // seconds 60, which rolls over to 2:00 with progress 120000.
        if (!is_pause) {
            videoSecond++;
            if (videoSecond == 60) {
                videoSecond = 0;
                videoMinute = videoMinute + 1;
            }
            int progress = videoMinute * 60 * 1000 + videoSecond * 1000;
            seekBar.setProgress(progress);
            tv_current_time.setText(Util.timeParse(progress));

            // A fallback end check on the counted clock. Example: a 95400 ms video gives 95 s, so
            // once 97 counted seconds are reached, completion is shown and the player is stopped.
            long second = videoTotalTime / 1000;
            if (videoMinute * 60 + videoSecond >= second + 2) {
                playComplete();
                if (aliPlayer != null)
                    aliPlayer.stop();
            }
        }
    }

    /**
     * 拖动改变时间
     */
    private void dragChangeTime(int i, boolean is_seek_br) {
        // Takes the first two colon-separated fields of the formatted time as minutes and seconds,
        // as in the "00:00" form used elsewhere. The seek bar moves only for a full-screen return,
        // because a drag has already moved the thumb.
        String time = Util.timeParse((long) i);
        String[] temp = time.split(":");
        videoMinute = Integer.parseInt(temp[0]);
        videoSecond = Integer.parseInt(temp[1]);
        tv_current_time.setText(time);

        if (is_seek_br)
            seekBar.setProgress(i);
    }

}
