/*
 * Coordinates one preview camera (system Camera API or USB), AudioHelper's microphone capture and
 * native stream publishing. Only one camera kind is active at a time: opening either one closes
 * the other, and whichCamera records which one is active. startRecord and stopRecord use
 * whichCamera to attach or detach that camera's frame callback, which sends each frame to
 * JNIMapper.EncodeVideo, while audio flows through AudioHelper. Closing any camera also stops
 * recording and pushing. The expected order is to open a camera, then startRecord, then startPush,
 * and finally stop or destroy.
 */
package com.example.livelibrary;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;

import com.serene.usb.IFrameCallback;

import java.nio.ByteBuffer;

public class LiveHelper {
    private static final String TAG = "LiveHelper";

    private final Context mContext;
    private final AudioHelper mAudioHelper;
    private CameraTextureView mCameraTextureView;
    /**
     * 系统原生api摄像机
     */
    private OriginCameraHelper mOriginCameraHelper;
    /**
     * usb摄像机
     */
    private USBCameraHelper mUsbCameraHelper;

    /**
     * 错误回调
     */
    private IExceptionCallback mExceptionCallback = null;


    /**
     * Used to open cameras and to size each encoded frame; startPush replaces them with the active
     * camera's reported size.
     */
    private int w = 1280;
    private int h = 720;
    private int bitRate = 1000;
    private int fps = 30;
    private boolean autoFocus = true;
    private CAMERA_TYPE whichCamera = CAMERA_TYPE.UNKNOWN;

    /**
     * openOriginCamera casts the context to Activity, so the system camera path needs an Activity
     * here.
     */
    public LiveHelper(final Context context, final CameraTextureView cameraTextureView) {
        mContext = context;
        mCameraTextureView = cameraTextureView;
        mAudioHelper = new AudioHelper();
        mAudioHelper.setAudioManager((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }



    /* 打开原生api摄像机 */
    public void openOriginCamera() {
        // Also resets whichCamera and stops recording and pushing, so a camera switch always ends
        // any running stream.
        closeUsbCamera();
        // An existing helper is reused without reopening, and only whichCamera is updated.
        if (mOriginCameraHelper == null) {
            mOriginCameraHelper = new OriginCameraHelper((Activity) mContext);
            mOriginCameraHelper.setAutoFocus(autoFocus);
            mOriginCameraHelper.setPreviewSize(w, h);
            mOriginCameraHelper.openCamera();
            mCameraTextureView.setCamera(mOriginCameraHelper);
            mOriginCameraHelper.startPreview(mCameraTextureView.getSurfaceTexture());
        }
        whichCamera = CAMERA_TYPE.ORIGIN_CAMERA;
    }

    /**
     * 关闭系统api摄像机
     */
    public void closeOriginCamera() {
        if (mOriginCameraHelper != null) {
            mOriginCameraHelper.releaseCamera();
            mOriginCameraHelper = null;
        }
        whichCamera = CAMERA_TYPE.UNKNOWN;
        // 关闭原生摄像机后不可录播，则关闭录播
        stopRecord();
        stopPush();
    }

    /* 打开USB摄像机 */
    public void openUsbCamera() {
        closeOriginCamera();
        if (mUsbCameraHelper == null) {
            // The USB helper is created once and kept after closeUsbCamera, which only stops it;
            // destroy releases it.
            mUsbCameraHelper = new USBCameraHelper(mContext, mCameraTextureView, w, h);
        }
        mUsbCameraHelper.start();
        whichCamera = CAMERA_TYPE.USB_CAMERA;
    }

    /**
     * 关闭USB摄像机
     * 同时关闭录播，因为不再往数据通道传输数据。
     */
    public void closeUsbCamera() {
        if (mUsbCameraHelper != null) {
            mUsbCameraHelper.stop();
        }
        whichCamera = CAMERA_TYPE.UNKNOWN;
        stopRecord();
        stopPush();
    }

    /* 开始录播 */
    public void startRecord() {
        // Audio starts even when no camera is active, and in that case no video frames are
        // encoded.
        mAudioHelper.startRecord();
        if (whichCamera == CAMERA_TYPE.ORIGIN_CAMERA) {
            if (mOriginCameraHelper != null) {
                mOriginCameraHelper.setPreviewCallback(mOriginFrameCallback);
            }
        } else if (whichCamera == CAMERA_TYPE.USB_CAMERA) {
            // 此处需要注意usb摄像机获取数据与回调的时机
            if (mUsbCameraHelper != null) {
                mUsbCameraHelper.setFrameCallback(mUsbFrameCallback);
            }
        }
    }

    /**
     * Detaches only the callback of the camera kind currently stored in whichCamera.
     */
    public void stopRecord() {
        mAudioHelper.stopRecord();
        if (whichCamera == CAMERA_TYPE.ORIGIN_CAMERA) {
            if (mOriginCameraHelper != null) {
                mOriginCameraHelper.setPreviewCallback(null);
            }
        } else if (whichCamera == CAMERA_TYPE.USB_CAMERA) {
            // 此处需要注意usb摄像机获取数据与回调的时机
            if (mUsbCameraHelper != null) {
                mUsbCameraHelper.setFrameCallback(null);
            }
        }
    }

    /**
     * 发布上传流到服务器
     * @param pushUrl 服务器推流地址
     */
    public void startPush(String pushUrl) {
        // 保证发布推流前要重新设置摄像头的分辨率
        if (whichCamera == CAMERA_TYPE.ORIGIN_CAMERA) {
            // Makes the publishing size match the frames the callbacks encode. With no active
            // camera, the last w and h set are kept.
            w = mOriginCameraHelper.getPreviewWidth();
            h = mOriginCameraHelper.getPreviewHeight();
        } else if (whichCamera == CAMERA_TYPE.USB_CAMERA) {
            w = mUsbCameraHelper.getPreviewWidth();
            h = mUsbCameraHelper.getPreviewHeight();
        }
        // The audio encoder argument is fixed at 0. bitRate and fps come from their setters or
        // from the defaults of 1000 and 30.
        JNIMapper.startPublish(pushUrl, w, h, 0, bitRate, fps);
        // Applied again after publishing starts, in addition to the call in setExceptionCallback.
        if (mExceptionCallback != null) JNIMapper.setExceptionCallback(mExceptionCallback);
    }

    public void stopPush() {
        JNIMapper.stopPublish();
    }

    /**
     * Unlike destroy, keeps the USB helper and the view so that a camera can be reopened.
     */
    public void stop() {
        closeOriginCamera();
        closeUsbCamera();
    }
    /* 退出页面和销毁所有摄像机 */
    public void destroy() {
        closeOriginCamera();
        closeUsbCamera();
        if (mUsbCameraHelper != null) {
            mUsbCameraHelper.destroy();
            mUsbCameraHelper = null;
        }
        // After this the instance cannot open a camera again, because the view is gone.
        mCameraTextureView.setCamera(null);
        mCameraTextureView = null;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        // Only the system camera receives the change immediately; USB cameras ignore it.
        if (mOriginCameraHelper != null) mOriginCameraHelper.setAutoFocus(autoFocus);
    }
    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }
    public void setFps(int fps) {
        this.fps = fps;
    }
    /**
     * Takes effect on the next camera open, or on frames encoded before startPush replaces the
     * size.
     */
    public void setPreviewSize(int w, int h) {
        this.w = w;
        this.h = h;
    }
    /**
     * 绑定错误回调方法
     * @param callback 发布过程中异常回调
     */
    public void setExceptionCallback(IExceptionCallback callback) {
        mExceptionCallback = callback;
        JNIMapper.setExceptionCallback(callback);
    }
    /**
     * 绑定usb摄像头连接情况监听
     *
     * @param connectListener usb摄像头绑定情况监听
     */
    public void setUsbConnectCallback(IUsbConnectCallback connectListener) {
        // Ignored until openUsbCamera has created the helper, so call it after opening the USB
        // camera.
        if (mUsbCameraHelper != null) {
            mUsbCameraHelper.setConnectListener(connectListener);
        }
    }

    private final IFrameCallback mUsbFrameCallback = new IFrameCallback() {
        @Override
        public void onFrame(ByteBuffer byteBuffer) {
            byte[] data = new byte[byteBuffer.remaining()];
            byteBuffer.get(data);
            // Encodes with the helper's current w and h, not a size taken from the frame.
            JNIMapper.EncodeVideo(data, w, h);
        }
    };
    private final Camera.PreviewCallback mOriginFrameCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // Passes w and h rather than the queried size, so the two must match for frames to be
            // read correctly.
            JNIMapper.EncodeVideo(data, w, h);
        }
    };

    public enum CAMERA_TYPE {
        UNKNOWN,        // 未知
        ORIGIN_CAMERA,  // 原生api摄像机
        USB_CAMERA,     // usb摄像机
    }
}
