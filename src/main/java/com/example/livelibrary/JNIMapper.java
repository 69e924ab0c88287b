package com.example.livelibrary;

import android.view.Surface;

public class JNIMapper {

    public native String stringFromJNI();

    public native String avfilterinfo();

    public native void parseVideo(String path, String size, Surface surface);

    /**
     * 传入视频帧数据进行处理
     * @param buffer 视频帧数据
     * @param w 视频宽度
     * @param h 视频高度
     */
    public static native void EncodeVideo(byte[] buffer, int w, int h);

    /**
     * 启动推流
     * @param url 推流url
     * @param w 视频宽度
     * @param h 视频高度
     * @param audioEncode 音频编码器
     * @param bit 视频码率
     * @param fps 视频帧率
     */
    public static native void startPublish(String url, int w, int h, int audioEncode, int bit, int fps);

    public static native void setExceptionCallback(IExceptionCallback callback);

    /**
     * 停止直播推流
     */
    public static native void stopPublish();

    static {
        // Runs on class initialization, before any native method here is called.
        System.loadLibrary("native-lib");
    }
}
