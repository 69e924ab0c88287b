// Stand-in for the Aliyun player SDK: a player model with no decoder or renderer. prepare reads the media's duration, and a clock stands in for playback (completion, looping, seeking).
package com.aliyun.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.HashMap;

public class AliPlayer implements IPlayer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable end = this::onEnd;
    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private SurfaceHolder display;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private boolean loop, prepared, playing;
    /** Duration and position in ms; while playing the position is measured from startedAt. */
    private long duration, position, startedAt;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    AliPlayer() {
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
        prepared = false;
    }

    /** Loads the source's metadata on the next main-loop turn, then reports prepared or an error. */
    public void prepare() {
        main.post(this::load);
    }

    private void load() {
        if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingBegin();
        // Only the duration is read, with MediaMetadataRetriever on the main thread, whereas the
        // SDK's player loads and decodes the stream itself.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            String uri = source.getUri();
            if (uri.startsWith("http")) {
                retriever.setDataSource(uri, new HashMap<>());
            } else {
                retriever.setDataSource(uri);
            }
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = d == null ? 0 : Long.parseLong(d);
        } catch (Exception e) {
            if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingEnd();
            if (onErrorListener != null) onErrorListener.onError(new ErrorInfo(String.valueOf(e.getMessage())));
            return;
        }
        prepared = true;
        position = 0;
        if (onLoadingStatusListener != null) {
            // Progress is reported once as 100 with speed 0, where the SDK reports buffering
            // progress as loading goes on.
            onLoadingStatusListener.onLoadingProgress(100, 0);
            onLoadingStatusListener.onLoadingEnd();
        }
        if (onPreparedListener != null) onPreparedListener.onPrepared();
    }

    public void start() {
        if (!prepared || playing) return;
        if (position >= duration) position = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis() - position;
        scheduleEnd();
    }

    public void pause() {
        if (!playing) return;
        position = currentPosition();
        playing = false;
        main.removeCallbacks(end);
    }

    public void stop() {
        playing = false;
        prepared = false;
        position = 0;
        main.removeCallbacks(end);
    }

    public void seekTo(long positionMs, SeekMode mode) {
        position = Math.max(0, Math.min(positionMs, duration));
        if (playing) {
            startedAt = SystemClock.uptimeMillis() - position;
            scheduleEnd();
        }
        main.post(() -> {
            if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
        });
    }

    public long getDuration() {
        return duration;
    }

    public void release() {
        stop();
        main.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onLoadingStatusListener = null;
        onSeekCompleteListener = null;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * The config is stored but never read, so its network timeout and retry count have no effect
     * here, unlike the SDK.
     */
    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    /** Kept for a renderer; this model draws nothing. */
    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * The holder is kept but nothing is rendered onto it, unlike the SDK, which draws video frames
     * to this surface.
     */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    /** Nothing is drawn, so there is nothing to redraw. */
    public void redraw() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatusListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    private long currentPosition() {
        return playing ? Math.min(duration, SystemClock.uptimeMillis() - startedAt) : position;
    }

    /** A source without a known duration (a live stream) plays until stopped. */
    private void scheduleEnd() {
        main.removeCallbacks(end);
        if (duration > 0) main.postDelayed(end, duration - currentPosition());
    }

    private void onEnd() {
        if (loop) {
            position = 0;
            startedAt = SystemClock.uptimeMillis();
            scheduleEnd();
            if (onInfoListener != null) onInfoListener.onInfo(new InfoBean(InfoCode.LoopingStart));
        } else {
            playing = false;
            position = duration;
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        }
    }
}
