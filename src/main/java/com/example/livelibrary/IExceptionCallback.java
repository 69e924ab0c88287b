package com.example.livelibrary;

/**
 * Registered with the native publisher through JNIMapper.setExceptionCallback.
 */
public interface IExceptionCallback {
    /**
     * 错误回调
     * @param msg 错误内容
     */
    void onReport(String msg);

}
