/*
 * Plays a merged clip video for review and uploads it, together with each source clip and a cover
 * image for every entry, before posting the result to the server. initData copies each incoming
 * point entry into point_data, and the player's first onPrepared appends one more entry for the
 * merged video. video_key fetches temporary upload credentials. It then starts a worker thread
 * that grabs a frame per entry, compresses it and uploads it as that entry's cover_path, and it
 * creates the VOD uploader. Confirming the finish dialog queues the entries without a video_id.
 * Each finished upload writes its video id back at videoUploadIndex, and once every entry is done
 * lives_point posts point_data and the activity finishes with result 300. Touch gestures on the
 * surface seek, change screen brightness or change music volume, while a one-second timer drives
 * the shown play time.
 */
package com.calvotro.qingdaofootball.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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

import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.model.VideoKeyModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.UploadHelper;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;
import com.calvotro.qingdaofootball.view.dialog.LoadingDialog;
import com.calvotro.qingdaofootball.view.dialog.UploadVideoLoading;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The shown play time comes from a one-second counter in videoMinute and videoSecond, not from the
 * player position, so every seek path resets that counter through dragChangeTime.
 */
public class ConfirmClipActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    SurfaceView surfaceView;
    RelativeLayout rv_clip_loading, rv_live, rv_video_loading;
    // AliPlayer
    AliPlayer aliPlayer;
    TextView tv_name, tv_current_time, tv_all_time, tv_clip_state, tv_finish_editing, tv_duration, tv_management;
    ImageView img_play;
    SeekBar seekBar;
    /**
     * Both values are milliseconds. allTime is 0 until the player reports its duration in
     * onPrepared, and the seek bar's progress uses the same unit.
     */
    long currentTime = 0, allTime;
    /**
     * Clock counter for the time label. videoTime advances it and dragChangeTime overwrites it
     * from a bar position.
     */
    int videoMinute = 0, videoSecond = 0;
    /**
     * isPause is set only by the activity lifecycle. pause covers a user pause, buffering and
     * dragging. The clock advances only while both are false.
     */
    boolean isPause = false, pause = false;
    //剪辑选项
    List<Map<String, Object>> pointList = new ArrayList<>();
    Handler videoHandler = new Handler();
    boolean isFirstCreateVideoHandler = true;
    /**
     * Merged video URI. It is both the player source and the path uploaded for the appended last
     * entry.
     */
    String CompositeVideoPath, live_id;

    //音量进度条
    private AudioManager audioManager;
    /**
     * When the music stream's maximum is 15 or less, both values are kept ten times larger so a
     * swipe moves the bar in finer steps.
     */
    private int audioProgress = 0, maxAudioProgress = 0;
    private LinearLayout linear_voice_brightness;
    private ProgressBar voice_progressBar, brightness_progressBar;
    ImageView img_voice_brightness;
    //当前手指移动路程
    private float scrollDistance = 0;
    //当前屏幕亮度
    private float brightness = 255;
    private int windowWidth;
    //是否调整亮度，是否调整音量，是否调整进度
    private boolean isLeft, isRight, isAll;
    //起始座标
    private float downY, downX;
    private long playingTime;
    /**
     * Temporary credentials, null until the first video_key response. They are shared by the VOD
     * uploader and by the cover image uploads.
     */
    String accessKeyId, accessKeySecret, secretToken, expireTime;
    VODUploadClient uploader;
    String name;
    /**
     * One map per upload entry, in intent order with the merged video last. Indexes into this list
     * are used by both the cover uploads and the video uploads.
     */
    List<Map<String, Object>> point_data = new ArrayList<>();
    /**
     * videoUploadIndex counts finished video uploads and names the entry the next result is
     * written to. cover_path_count counts successful cover uploads.
     */
    int videoUploadIndex = 0, cover_path_count = 0;
    UploadVideoLoading uploadVideoLoading;
    VelocityTracker mVelocityTracker;
    LoadingDialog loading;
    UploadHelper uploadHelper = new UploadHelper();
    /**
     * True only when the stream maximum is above 15. In that case audioProgress maps one to one
     * onto the stream volume.
     */
    boolean audio_is_max_15;
    /**
     * Guards the append of the merged entry, because onPrepared runs again each time videoTime
     * calls prepare.
     */
    boolean isFirstPlay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, which reads name, pointList and audioManager.
        // video_key runs last because it shows the loading dialog created in initView.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //应用运行时，保持屏幕高亮，不锁屏
        setContentView(R.layout.activity_confirm_clip_layout);
        initNavigationLayout("确认剪辑", 0, "");
        initData();
        initView();
        initAliPlayer();
        initSurfaceView();
        video_key();
    }

    private void initData() {
        live_id = getIntent().getStringExtra("live_id");
        name = getIntent().getStringExtra("name");
        CompositeVideoPath = getIntent().getStringExtra("CompositeVideoPath");
        // The cast is unchecked. If the extra is missing, pointList is null and the loop below
        // throws.
        pointList = (List<Map<String, Object>>) getIntent().getExtras().get("pointList");
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowWidth = getResources().getDisplayMetrics().widthPixels;
        // Copies each point entry and renames its points key to point. video_id and cover_path
        // start empty and are filled later by the upload callbacks.
        for (int i = 0; i < pointList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("video_path", pointList.get(i).get("video_path"));
            map.put("length", pointList.get(i).get("length"));
            map.put("video_id", "");
            map.put("content_type", pointList.get(i).get("content_type"));
            map.put("cover_path", "");
            map.put("point", pointList.get(i).get("points"));
            point_data.add(map);
        }
    }

    private void initView() {
        loading = new LoadingDialog(this);
        uploadVideoLoading = new UploadVideoLoading(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(name);
        tv_management = (TextView) findViewById(R.id.tv_management);
        tv_management.setText(String.valueOf(pointList.size() + "个"));
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_finish_editing = (TextView) findViewById(R.id.tv_finish_editing);
        tv_finish_editing.setOnClickListener(this);
        rv_clip_loading = (RelativeLayout) findViewById(R.id.rv_clip_loading);
        tv_clip_state = (TextView) findViewById(R.id.tv_clip_state);
        rv_clip_loading.setOnClickListener(this);
        linear_voice_brightness = (LinearLayout) findViewById(R.id.linear_voice_brightness);
        img_voice_brightness = (ImageView) findViewById(R.id.img_voice_brightness);
        // Example: a stream maximum of 15 with current volume 7 gives audioProgress 70 and a max
        // of 150. A maximum of 25 leaves both values unscaled.
        audioProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxAudioProgress = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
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
        // Matches the 0..255 range kept by the brightness field.
        brightness_progressBar.setMax(255);
        tv_current_time = (TextView) findViewById(R.id.tv_current_time);
        tv_current_time.setTypeface(Util.font(this));
        tv_all_time = (TextView) findViewById(R.id.tv_all_time);
        tv_all_time.setTypeface(Util.font(this));
    }

    private void initAliPlayer() {
        aliPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // Looping makes the player raise LoopingStart, which resets the bar and the clock.
        aliPlayer.setLoop(true);
        UrlSource source = new UrlSource();
        source.setUri(CompositeVideoPath);
        aliPlayer.setDataSource(source);
        aliPlayer.prepare();
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Duration in milliseconds, stored for the clock and for the seek limits in
                // onTouch.
                allTime = aliPlayer.getDuration();
                // The merged entry gets content_type 0 and point [0]. Its length is in whole
                // seconds, for example 95400 ms becomes 95.
                if (isFirstPlay) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("video_path", CompositeVideoPath);
                    map.put("length", allTime / 1000);
                    map.put("video_id", "");
                    map.put("content_type", "0");
                    map.put("cover_path", "");
                    map.put("point", "[0]");
                    point_data.add(map);
                    // Covers are only started here if credentials have already arrived. Otherwise
                    // the loop in video_key's response, which reads point_data at that moment,
                    // includes this entry.
                    if (accessKeyId != null) {
                        // The index is captured before the thread starts, so it names this entry
                        // even if the list grows later.
                        final int index = point_data.size() - 1;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getCover_path(index, CompositeVideoPath);
                            }
                        }).start();
                    }
                    isFirstPlay = false;
                }
                tv_all_time.setText(Util.timeParse(allTime));
                tv_duration.setText(Util.timeParse(allTime));
                aliPlayer.start();
                pause = false;
                rv_video_loading.setVisibility(View.GONE);
                // Progress values are then milliseconds, the same unit as currentTime and
                // playingTime.
                seekBar.setMax((int) aliPlayer.getDuration());
                // Starts the repeating timer only once, because this callback fires again after
                // each re-prepare.
                if (isFirstCreateVideoHandler) {
                    videoTimer();
                    isFirstCreateVideoHandler = false;
                }
            }
        });
        aliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // A loop restart moves both the bar and the clock counter back to zero.
                if (infoBean.getCode() == InfoCode.LoopingStart) {
                    seekBar.setProgress(0);
                    dragChangeTime(0);
                }
            }
        });

        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // Buffering sets pause so the clock stops counting while no frames play.
                pause = true;
                rv_video_loading.setVisibility(View.VISIBLE);
                img_play.setImageResource(R.mipmap.live_white_play_logo);
            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {
                pause = false;
                rv_video_loading.setVisibility(View.GONE);
                img_play.setImageResource(R.mipmap.live_white_pause_logo);
            }
        });
        aliPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                // Clears the pause set by a drag or a seek gesture once the player reaches the
                // target.
                pause = false;
                rv_video_loading.setVisibility(View.GONE);
                img_play.setImageResource(R.mipmap.live_white_pause_logo);
            }
        });
    }

    private void initSurfaceView() {
        rv_live = (RelativeLayout) findViewById(R.id.rv_live);
        rv_video_loading = (RelativeLayout) findViewById(R.id.rv_video_loading);
        // 获取当前手机窗口宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float width = dm.widthPixels;
        // Keeps a 16:9 box. For example, a width of 1080 gives 607.5, which the cast truncates to
        // 607.
        float height = width / 16 * 9;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rv_live.getLayoutParams(); //取控件当前的布局参数
        // -1 is MATCH_PARENT.
        linearParams.width = -1;
        linearParams.height = (int) height;
        rv_live.setLayoutParams(linearParams);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.setOnClickListener(this);
        surfaceView.setOnTouchListener(this);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player renders only while the surface exists. Setting null on destroy
                // detaches it from a surface that is gone.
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
        img_play = (ImageView) findViewById(R.id.img_play);
        img_play.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps currentTime and playingTime in step with the bar, so a later swipe seek
                // starts from the bar's position.
                playingTime = currentTime = progress;
                // The label follows the bar only while paused, meaning during a drag or buffering.
                // Otherwise videoTime drives the label.
                if (pause)
                    dragChangeTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                pause = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //调用seekTo(long positon, SeekMode seekMode)方法。seekTo可以调节播放器到指定的位置。
                // 精确seek到指定时间点。这个mode会严格的seek到指定的时间位置。
                aliPlayer.seekTo(currentTime, IPlayer.SeekMode.Accurate);
            }
        });
    }

    private void dragChangeTime(int position) {
        // Splits the formatted text on colons and takes the first two parts as minutes and
        // seconds. This resets the clock counter, so videoTime continues from the new position.
        String[] split = Util.timeParse(position).split(":");
        videoMinute = Integer.parseInt(split[0]);
        videoSecond = Integer.parseInt(split[1]);
        // The label changes only if the parsed time, in whole seconds, is within the duration.
        if (videoMinute * 60 + videoSecond <= allTime / 1000) {
            tv_current_time.setText(Util.timeParse(position));
        }
    }

    private void videoTimer() {
        // Reposts itself every 1000 ms on the main-thread handler until onDestroy removes all
        // callbacks.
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
     * The displayed time comes from this counter, not from the player's position. It advances one
     * second per tick unless pause or isPause is set.
     */
    private void videoTime() {
        if (!pause && !isPause) {
            videoSecond++;
            if (videoSecond == 60) {
                videoSecond = 0;
                videoMinute++;
            }
            // Example: 1 minute 5 seconds gives 65000 ms, the unit the bar uses.
            int videoMillisecond = videoMinute * 60 * 1000 + videoSecond * 1000;
            seekBar.setProgress(videoMillisecond);
            long videoLength = videoMinute * 60 + videoSecond;
            tv_current_time.setText(Util.timeParse(videoMillisecond));
            // The counter is allowed two seconds past the end before it resets. For a 60-second
            // video it resets at 62, and prepare starts the video again through onPrepared.
            if (videoLength >= allTime / 1000 + 2) {
                seekBar.setProgress(0);
                dragChangeTime(0);
                if (aliPlayer != null) {
                    aliPlayer.prepare();
                }
            }
        }
    }

    //获取封面
    private void getCover_path(final int index, String path_url) {
        // Runs on a worker thread. Only an existing local path produces a cover; a missing file or
        // a null bitmap leaves the entry's cover_path empty.
        if (fileIsExists(path_url)) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(path_url);
            Bitmap bitmap = media.getFrameAtTime();
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final File coverFile = bitmap != null ? saveBitmapFile(bitmap, index) : null;
            if (coverFile != null) {
                // Luban skips compression for files under 100 KB. If compression fails, the
                // uncompressed frame is uploaded instead, so an error still produces a cover.
                Luban.with(this)
                        .load(coverFile)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                uploadImage(index, file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                uploadImage(index, coverFile.getAbsolutePath());
                            }
                        }).launch();
            }
        }
    }

    public boolean fileIsExists(String strFile) {
        // A missing file or any exception thrown while checking, for example from a null path,
        // yields false.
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
     * Called when the uploader reports an expired token. The new values also replace the
     * credentials used by later cover uploads.
     */
    private void refresh_video_key() {
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data) {
                VideoKeyModel videoKeyModel = new Gson().fromJson(data, VideoKeyModel.class);
                accessKeyId = videoKeyModel.getResult().getCredentials().getAccessKeyId();
                accessKeySecret = videoKeyModel.getResult().getCredentials().getAccessKeySecret();
                secretToken = videoKeyModel.getResult().getCredentials().getSecurityToken();
                expireTime = videoKeyModel.getResult().getCredentials().getExpiration();
                // The uploader exists here because only its own expiry callback leads to this
                // call.
                uploader.resumeWithToken(accessKeyId, accessKeySecret, secretToken, expireTime);
            }
        }).Get(Interface.video_key);
    }

    private void video_key() {
        // Dismissed by uploadImage, either once every entry has a cover or on the first failure.
        loading.show();
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data) {

                VideoKeyModel videoKeyModel = new Gson().fromJson(data, VideoKeyModel.class);
                accessKeyId = videoKeyModel.getResult().getCredentials().getAccessKeyId();
                accessKeySecret = videoKeyModel.getResult().getCredentials().getAccessKeySecret();
                secretToken = videoKeyModel.getResult().getCredentials().getSecurityToken();
                expireTime = videoKeyModel.getResult().getCredentials().getExpiration();
                // Paths are copied on the main thread so the worker does not read point_data while
                // onPrepared may still append to it.
                final List<String> videoPaths = new ArrayList<>();
                for (int i = 0; i < point_data.size(); i++) {
                    videoPaths.add(String.valueOf(point_data.get(i).get("video_path")));
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Covers for all entries are produced one after another on this single
                        // thread. Index i is the entry's position in point_data.
                        for (int i = 0; i < videoPaths.size(); i++) {
                            getCover_path(i, videoPaths.get(i));
                        }
                    }
                }).start();
                // The uploader exists only after this response. onOkListener relies on it being
                // set.
                uploader = new VODUploadClientImpl(getApplicationContext());
                ResumableVODUploadCallback callback = new ResumableVODUploadCallback() {
                    @Override
                    public void onUploadFailed(UploadFileInfo info, String code, String message) {
                        super.onUploadFailed(info, code, message);
                        // Stopping and clearing the queue means the next confirm re-adds only the
                        // entries that still lack a video_id.
                        uploader.stop();
                        uploader.clearFiles();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadVideoLoading.dismiss();
                                ToastUtil.showToast(ConfirmClipActivity.this, "视频上传失败");
                            }
                        });
                    }

                    @Override
                    public void onUploadProgress(UploadFileInfo info, final long uploadedSize, final long totalSize) {
                        super.onUploadProgress(info, uploadedSize, totalSize);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // videoUploadIndex names the entry being uploaded. The merged
                                // entry (content_type 0) shows bytes only. A clip shows n/(size-1)
                                // because the merged entry is not counted; with 3 clips and 4
                                // entries, the second clip shows 2/3.
                                if (point_data.get(videoUploadIndex).get("content_type").equals("0")) {
                                    uploadVideoLoading.setTv_clip_state(String.valueOf("正在上传集锦，请稍等\n" + "(" + Util.bytes2kb(uploadedSize) + "/" + Util.bytes2kb(totalSize) + ")"));
                                } else {
                                    uploadVideoLoading.setTv_clip_state(String.valueOf("正在上传片段，请稍等\n" + (videoUploadIndex + 1) + "/" + (point_data.size() - 1) + "(" + Util.bytes2kb(uploadedSize) + "/" + Util.bytes2kb(totalSize) + ")"));
                                }

                            }
                        });
                    }

                    @Override
                    public void onUploadTokenExpired() {
                        super.onUploadTokenExpired();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refresh_video_key();
                            }
                        });
                    }

                    @Override
                    public void onUploadFinished(final UploadFileInfo info, final VodUploadResult result) {
                        super.onUploadFinished(info, result);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The result is stored at videoUploadIndex, so finished uploads
                                // are matched to entries in the order they complete. video_path is
                                // blanked so the posted data carries ids rather than local paths.
                                point_data.get(videoUploadIndex).put("video_id", result.getVideoid());
                                point_data.get(videoUploadIndex).put("video_path", "");
                                videoUploadIndex++;
                                // Posts point_data once the number of finished uploads equals the
                                // number of entries.
                                if (point_data.size() == videoUploadIndex) {
                                    lives_point();
                                }
                            }
                        });
                    }
                };
                uploader.init(accessKeyId, accessKeySecret, secretToken, expireTime, callback);
                // Uploads in 1 MiB parts (1024 × 1024 bytes).
                uploader.setPartSize(1048576);
            }
        }).Get(Interface.video_key);
    }

    private VodInfo getVodInfo() {
        // Every uploaded file gets the same title and description.
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("集锦");
        vodInfo.setDesc("集锦");
        return vodInfo;
    }

    //上传图片
    public void uploadImage(final int index, String image_path) {
        // Uploads with the current temporary credentials. Covers can finish in any order, so each
        // result is written by its own index and completion is judged by the count.
        uploadHelper.uploadImage(this, image_path, Util.getImageType(image_path), accessKeyId, accessKeySecret, secretToken, new UploadHelper.UploadImageSuccessCallBack() {
            @Override
            public void success(String url) {
                cover_path_count++;
                point_data.get(index).put("cover_path", url);
                // Only when every entry has its cover does the loading dialog close. A fail()
                // callback closes it and says so.
                if (point_data.size() == cover_path_count) {
                    loading.dismiss();
                }
            }

            @Override
            public void fail() {
                loading.dismiss();
                ToastUtil.showToast(ConfirmClipActivity.this, "图片上传失败");
            }

            @Override
            public void progress(long progress, long max) {
            }
        });
    }

    private void lives_point() {
        // Posts every entry, including video ids and cover URLs, as one JSON string. On success it
        // clears the cached download state and returns finish_editing yes with result code 300.
        tv_clip_state.setText("提交信息中，请稍等");
        Map<String, String> params = new HashMap<>();
        params.put("live_id", live_id);
        params.put("point_data", Util.list_json_object_map(point_data));
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data) {
                uploadVideoLoading.dismiss();
                uploader.stop();
                deleteDownLoadMp4();
                Intent intent = new Intent();
                intent.putExtra("finish_editing", "yes");
                setResult(300, intent);
                finish();
            }
        }).Post(Interface.lives_point, params);
    }

    public File saveBitmapFile(Bitmap bitmap, int index) {
        // Each entry writes to its own path, so one entry's frame does not replace another's.
        String jpegName = "/storage/emulated/0/" + "cover_path" + index + ".png";
        File file = new File(jpegName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    //删除下载文件
    public void deleteDownLoadMp4() {
        // Clears the stored download preferences and hides the floating window, then lets Util
        // remove the downloaded files.
        deleteVideo();
        Util.deteleDownLoad(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_play) {
            // Acts on the current state first; the flag is flipped afterwards so it records the
            // new state.
            if (pause) {
                if (aliPlayer != null) {
                    aliPlayer.start();
                    img_play.setImageResource(R.mipmap.live_white_pause_logo);
                }
            } else {
                if (aliPlayer != null) {
                    aliPlayer.pause();
                    img_play.setImageResource(R.mipmap.live_white_play_logo);
                }
            }
            pause = pause ? false : true;
        } else if (view.getId() == R.id.tv_finish_editing) {
            CustomDialog customDialog = new CustomDialog(ConfirmClipActivity.this, false, "提示", "是否完成剪辑，替换原有集锦？", "取消", "确定");
            customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                @Override
                public void onOkListener(String code) {
                    // Queues only entries whose video_id Util.isNull reports as empty. Entries
                    // already uploaded in an earlier run keep their ids and are not sent again.
                    uploadVideoLoading.show();
                    for (int i = 0; i < point_data.size(); i++) {
                        if (Util.isNull(String.valueOf(point_data.get(i).get("video_id")))) {
                            uploader.addFile(String.valueOf(point_data.get(i).get("video_path")), getVodInfo());
                        }
                    }
                    uploader.start();
                }

                @Override
                public void onCancelListener() {

                }
            });
            customDialog.show();
        }
    }

    //生命周期接口
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only if onPause paused playback and the user had not paused it.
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
            // Setting isPause also stops the clock counter while the activity is hidden.
            isPause = true;
            aliPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aliPlayer != null) {
            aliPlayer.release();
        }
        if (videoHandler != null) {
            // Removes the repeating timer runnable so it stops firing after the activity is gone.
            videoHandler.removeCallbacksAndMessages(null);
            videoHandler = null;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // One tracker lives for each gesture. It is created on the first event and recycled on
        // ACTION_UP.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(motionEvent);
        // Velocities are computed in pixels per second.
        mVelocityTracker.computeCurrentVelocity(1000);
        switch (motionEvent.getAction()) { //监听触屏位置
            case MotionEvent.ACTION_DOWN:
                isAll = false;
                isRight = false;
                isLeft = false;
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = motionEvent.getX();
                float moveY = motionEvent.getY();
                final float currentMoveDistance = (float) (downY - moveY);
                float judgeX = moveX - downX;
                // Skips MOVE events whose vertical offset from downY matches the previous event.
                if (scrollDistance == currentMoveDistance) {
                    break;
                }
                // 首次滑动超过80像素时决定本次手势的类型：横向调进度，左半屏调亮度，右半屏调音量
                if (!isAll && !isLeft && !isRight) {
                    // A horizontal move of over 80 px wins even if the vertical one also exceeds
                    // 80. Example: dx 90 and dy 120 means seek; dx 20 and dy 120 with downX 600 on
                    // a 1080-wide screen means volume.
                    if (Math.abs(motionEvent.getX() - downX) > 80 || Math.abs(motionEvent.getY() - downY) > 80) {
                        if (Math.abs(motionEvent.getX() - downX) > 80) {
                            isAll = true;
                        } else {
                            if (downX >= (windowWidth  * 0.5)) {
                                isRight = true;
                            } else {
                                isLeft = true;
                            }
                        }
                    }
                }
                float xVelocity = mVelocityTracker.getXVelocity();
                float yVelocity = mVelocityTracker.getYVelocity();
                float x = Math.abs(xVelocity);
                float y = Math.abs(yVelocity);
                // When the finger moves slower than 50 px/s on an axis, the anchor moves to the
                // finger. Direction then reflects recent motion rather than the gesture start.
                if (x < 50) {
                    downX = motionEvent.getX();
                }
                if (y < 50) {
                    downY = motionEvent.getY();
                }
                // Each MOVE event steps the target by 1000 ms regardless of distance. Example:
                // with allTime 60000 and playingTime 58500, forward is not below 58000, so the
                // target becomes 59000.
                if (isAll) {
                    pause = true;
                    if (judgeX > 0) {
                        //快进
                        if (playingTime < allTime - 2000) {
                            playingTime += 1000;
                        } else {
                            playingTime = allTime - 1000;
                        }
                    } else {
                        //后退
                        if (playingTime > 1000) {
                            playingTime -= 1000;
                        } else {
                            playingTime = 0;
                        }
                    } //赋值播放进度，设置播放时间
                    if (playingTime < 0) {
                        playingTime = 0;
                    }
                    // A position of 0 is never pushed to the bar.
                    if (playingTime > 0) {
                        seekBar.setProgress((int) playingTime);
                    }
                }
                if (isLeft) {
                    linear_voice_brightness.setVisibility(View.VISIBLE);
                    voice_progressBar.setVisibility(View.GONE);
                    brightness_progressBar.setVisibility(View.VISIBLE);
                    img_voice_brightness.setImageResource(R.mipmap.big_brightness);
                    // An upward drag gives a positive distance and raises brightness by 3 per
                    // event. A downward drag lowers it, both clamped to 0..255.
                    if (currentMoveDistance > 0.5 && Math.abs(currentMoveDistance) > 0.5) {
                        brightness = brightness + 3;
                        if (brightness >= 255) {
                            brightness = 255;
                        }
                    }  //降低亮度
                    if (currentMoveDistance < 0.5 && Math.abs(currentMoveDistance) > 0.5) {
                        brightness = brightness - 3;
                        if (brightness <= 0) {
                            brightness = 0;
                        }
                    }
                    Util.changeAppBrightness(ConfirmClipActivity.this, brightness);
                    brightness_progressBar.setProgress((int) brightness);
                }
                if (isRight) {
                    linear_voice_brightness.setVisibility(View.VISIBLE);
                    voice_progressBar.setVisibility(View.VISIBLE);
                    brightness_progressBar.setVisibility(View.GONE);
                    //根据移动的正负判断是放大声音还是降低声音
                    if (currentMoveDistance > 0.5 && Math.abs(currentMoveDistance) > 0.5) {
                        // Volume moves 2 per event within 0..maxAudioProgress. For coarse streams, the /10
                        // below maps it back. For example, 70 becomes stream volume 7.
                        audioProgress = audioProgress + 2;
                        if (audioProgress >= maxAudioProgress) {
                            audioProgress = maxAudioProgress;
                        }
                    }  //降低音量
                    if (currentMoveDistance < 0.5 && Math.abs(currentMoveDistance) > 0.5) {
                        audioProgress = audioProgress - 2;
                        if (audioProgress <= 0) {
                            audioProgress = 0;
                        }
                    }
                    // An unscaled stream gets the value directly. A scaled one gets it divided by
                    // ten, so 70 becomes 7.
                    if (audio_is_max_15) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                audioProgress, 0);
                    } else {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                audioProgress / 10, 0);
                    }
                    //显示
                    voice_progressBar.setProgress(audioProgress);
                    if (audioProgress == 0) {
                        img_voice_brightness.setImageResource(R.mipmap.big_voice_no);
                    } else {
                        img_voice_brightness.setImageResource(R.mipmap.big_voice_yes);
                    }
                }
                scrollDistance = currentMoveDistance;
                break;
            case MotionEvent.ACTION_UP:
                // Recycled here and nulled, so the next ACTION_DOWN gets a fresh tracker.
                mVelocityTracker.recycle();//回收
                mVelocityTracker = null;
                // Hides the brightness and volume panel one second after the finger lifts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear_voice_brightness.setVisibility(View.GONE);
                    }
                }, 1000);
                // Only a seek gesture commits a seek. It clears pause and jumps to the accumulated
                // playingTime.
                if (isAll) {
                    pause = false;
                    aliPlayer.seekTo(playingTime, IPlayer.SeekMode.Accurate);
                }
                break;

        }
        // Returning false lets the surface's click listener still receive taps.
        return false;
    }

    private void deleteVideo() {
        // Resets every stored download field to zero or empty, then hides the app's floating
        // window.
        new CacheSharedPreferences(this).saveReference(0);
        new CacheSharedPreferences(this).saveVideoName("");
        new CacheSharedPreferences(this).saveLiveID("");
        new CacheSharedPreferences(this).saveDownloadPath("");
        new CacheSharedPreferences(this).saveVideo_file_url("");
        new CacheSharedPreferences(this).saveVideo_file_size(0);
        MyApplication.floatWindow.hideFloatWindow();
    }
}
