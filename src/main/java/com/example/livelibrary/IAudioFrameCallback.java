package com.example.livelibrary;

import java.nio.ByteBuffer;

/**
 * The buffer arrives with position 0 and limit at the bytes read. It is reused for the next read.
 */
public interface IAudioFrameCallback {
    /**
     * 音频数据在这里回调
     * @param byteBuffer 音频数据
     */
    void onFrame(ByteBuffer byteBuffer);
}
