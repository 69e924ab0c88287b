/*
 * Captures 16-bit stereo PCM at 44.1 kHz on a background thread and hands each block to the native
 * EncodeAudio method. startRecord may choose the built-in bottom microphone, then starts a single
 * AudioThread. That thread tries each audio source in turn, reads into a direct buffer and passes
 * each filled block to the static audioCallback, which copies the bytes into an array for the
 * native side. mIsCapturing, mDevice and audioCallback are static fields read by the thread.
 * stopRecord only clears flags; the thread sees them at its next loop check, then stops and
 * releases the recorder itself.
 */
package com.example.livelibrary;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class AudioHelper {
    private static final boolean DEBUG = true;
    private static final String TAG = "AudioHelper";

    private static final String MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int SAMPLE_RATE = 44100;				// 44.1[KHz] is only setting guaranteed to be available on all devices.
    private static final int BIT_RATE = 64000;
    public static final int SAMPLES_PER_FRAME = 1024;	// AAC, bytes/frame/channel
    public static final int FRAMES_PER_BUFFER = 25;		// AAC, frame/buffer/sec
    private static final int DEFAULT_CHANNEL_LAYOUT = AudioFormat.CHANNEL_IN_STEREO;

    // audio sources tried in order until one opens
    private static final int[] AUDIO_SOURCES = new int[] {
            MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.CAMCORDER,
    };

    /**
     * Shared stop flag for every capture thread; volatile so the thread sees stopRecord's write
     * without locking.
     */
    private static volatile boolean mIsCapturing;
    private AudioThread mAudioThread = null;
    private static AudioManager mManager;
    /**
     * Preferred input device; it keeps its last value when startRecord finds no matching
     * microphone.
     */
    private static AudioDeviceInfo mDevice;
    /**
     * Static so the static nested thread can reach it; it stays null until the first startRecord
     * call.
     */
    private static IAudioFrameCallback audioCallback;

    public void setDevice(AudioDeviceInfo device) {
        mDevice = device;
    }

    public void setAudioManager(AudioManager manager) {
        mManager = manager;
    }

    /**
     * setAudioManager must be called first, because on API 23 and above mManager is dereferenced
     * here.
     */
    public void startRecord() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices = mManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
            for (AudioDeviceInfo item: devices) {
                int type = item.getType();
                String addr = item.getAddress();
                // Only a built-in microphone whose address is "bottom" is chosen; with no match
                // the earlier mDevice is reused.
                if (type == AudioDeviceInfo.TYPE_BUILTIN_MIC && addr.equals("bottom")) {
                    mDevice = item;
                    break;
                }
            }
        }
        // A second call while a thread exists does nothing, so at most one thread is started per
        // start/stop cycle.
        if (mAudioThread == null) {
            mIsCapturing = true;
            mAudioThread = new AudioThread();
            mAudioThread.start();
            // Assigned after the thread starts, so blocks read before this line are skipped by the
            // thread's null check.
            audioCallback = mAudioCallback;
        }
    }

    /**
     * Does not wait for the thread. Clearing the per-thread mRunning as well means a later
     * startRecord, which sets mIsCapturing true again, cannot revive this old thread.
     */
    public void stopRecord() {
        mIsCapturing = false;
        if (mAudioThread != null) mAudioThread.mRunning = false;
        mAudioThread = null;
    }

    /**
     * Copies from position to limit, which the thread set with flip, because the native encoder
     * takes a byte array.
     */
    private final IAudioFrameCallback mAudioCallback = new IAudioFrameCallback() {
        @Override
        public void onFrame(ByteBuffer byteBuffer) {
            byte[] data = new byte[byteBuffer.remaining()];
            byteBuffer.get(data);
            EncodeAudio(data);
        }
    };

    /**
     * Thread to capture audio data from internal mic as uncompressed 16bit PCM data
     * and pass them to the frame callback
     */
    private static class AudioThread extends Thread {
        /**
         * Per-thread stop flag, so that stopping one thread does not depend on the shared static
         * flag.
         */
        private volatile boolean mRunning = true;

        /**
         * Both flags must be true; either one turning false ends recording.
         */
        private boolean isCapturing() {
            return mIsCapturing && mRunning;
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            final int min_buffer_size = AudioRecord.getMinBufferSize(
                    SAMPLE_RATE, DEFAULT_CHANNEL_LAYOUT,
                    AudioFormat.ENCODING_PCM_16BIT);
            // 此处是2的倍数就行，随便定义的，为了兼容
            int buffer_size = SAMPLES_PER_FRAME * FRAMES_PER_BUFFER;
            // Example: with the default of 25600 bytes and a minimum of 30000, the size becomes
            // (29 + 1) * 1024 * 2 = 61440.
            if (buffer_size < min_buffer_size)
                buffer_size =
                        ((min_buffer_size / SAMPLES_PER_FRAME) + 1) * SAMPLES_PER_FRAME * 2;

            ByteBuffer mBytebuffer = ByteBuffer.allocateDirect(4096);
            mBytebuffer.order(ByteOrder.nativeOrder());
            AudioRecord audioRecord = null;
            // Stops at the first source whose recorder reaches STATE_INITIALIZED. Failed recorders
            // are released before the next source is tried.
            for (final int source : AUDIO_SOURCES) {
                try {
                    audioRecord = new AudioRecord(source,
                            SAMPLE_RATE,
                            DEFAULT_CHANNEL_LAYOUT,
                            AudioFormat.ENCODING_PCM_16BIT,
                            buffer_size);
                    // setPreferredDevice exists only from API 23; on older devices the source's
                    // default input is used.
                    if (mDevice != null && Build.VERSION.SDK_INT >= 23) {
                        audioRecord.setPreferredDevice(mDevice);
                    }
                    if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                        if (DEBUG) Log.d(TAG, "AudioThread:open audio device OK");
                        break;
                    }
                    audioRecord.release();
                    audioRecord = null;
                } catch (final Exception e) {
                    audioRecord = null;
                }
            }
            // If every source failed, the thread ends without sending any data, including the
            // silence below.
            if (audioRecord == null) {
                Log.e(TAG, "Open audio device failed!!");
                return;
            }
            Date now = new Date();
            final ByteBuffer buf = mBytebuffer;
            int readBytes;
            int frames = 0;
            try {
                // If stopRecord ran before a source opened, recording never starts, but the
                // recorder is still released.
                if (isCapturing()) {
                    if (DEBUG) Log.v(TAG, "AudioThread:start audio recording");
                    audioRecord.startRecording();
                    try {
                        for (;isCapturing();) {
                            // read audio data from internal mic
                            buf.clear();
                            try {
                                // A failing read ends the loop, and the finally block then stops
                                // the recorder.
                                readBytes = audioRecord.read(buf, buffer_size);
                            } catch (final Exception e) {
                                break;
                            }
                            // Reads of zero or fewer bytes are skipped and do not count as frames.
                            if (readBytes > 0) {
                                // hand audio data to the callback
                                buf.position(readBytes);
                                buf.flip();
                                if (audioCallback != null) audioCallback.onFrame(buf);
                                frames++;
                            }
                        }
                    } finally {
                        audioRecord.stop();
                    }
                }
            } catch (final Exception e) {
                Log.e(TAG, "AudioThread#run", e);
            } finally {
                // Release runs on every path after a recorder opened, whether recording succeeded
                // or threw.
                audioRecord.release();
            }

            // 无声音情况下补充静音
            if (frames == 0) {
                // If nothing was ever read, this sends at most 5 blocks of 1024 bytes about 50 ms
                // apart while capture is still on. It relies on the zeroed contents of a freshly
                // allocated direct buffer.
                int i = 0;
                while (isCapturing()) {
                    if (i == 5) break;
                    buf.position(1024);
                    buf.flip();
                    try {
                        if (audioCallback != null) audioCallback.onFrame(buf);
                    } catch (Exception e) {
                        break;
                    }
                    // Waiting on the thread's own monitor acts as a 50 ms sleep. An interrupt only
                    // shortens that wait.
                    synchronized (this) {
                        try {
                            this.wait(50L);
                        } catch (final InterruptedException e) {
                        }
                    }
                    i++;
                }
            }
            if (DEBUG) Log.v(TAG, "AudioThread:finished");
        }
    }

    /**
     * Nothing in this class loads a native library, so a library providing this method must
     * already be loaded before the first block arrives.
     */
    public native void EncodeAudio(byte[] buffer);
}
