/*
 * Runs a USB video camera's preview on a CameraTextureView, with a USBMonitor whose connect
 * listener drives the camera's lifecycle. When a device is attached, the code shows a toast and
 * asks permission for the first device that passes the filter. On connect, it releases any old
 * camera, then a task on the worker handler opens the new one, picks a preview size, binds a
 * Surface built from the view's texture and starts the preview. mSync guards mUVCCamera,
 * mPreviewSurface and mReleaseCount, which the caller's methods, the monitor callbacks and that
 * worker task all touch. start registers the monitor, stop releases the camera and unregisters,
 * and destroy releases the camera and drops the monitor and the view.
 */
package com.example.livelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.serene.usb.DeviceFilter;
import com.serene.usb.IButtonCallback;
import com.serene.usb.IFrameCallback;
import com.serene.usb.Size;
import com.serene.usb.USBMonitor;
import com.serene.usb.UVCCamera;
import com.serene.utils.HandlerThreadHandler;
import com.serene.widget.UVCCameraTextureView;

import java.io.File;
import java.util.List;

public class USBCameraHelper extends CameraHelper {
    private static final String TAG = "USBCameraHelper";
    private final Object mSync = new Object();
    private final Context mContext;
    private USBMonitor mUSBMonitor;
    private UVCCamera mUVCCamera;
    private CameraTextureView mUVCCameraView;

    private OnCameraButtonListener mButtonListener = null;
    private IUsbConnectCallback mListener = null;

    private Surface mPreviewSurface;

    private FrameLayout mFrameLayout;

    /**
     * Lets queueEvent run a task inline when it is called on the handler's own thread, instead of
     * posting it.
     */
    private long mWorkerThreadID = -1;
    /**
     * Every releaseCamera call increments this, even with no camera open. onConnect saves a copy
     * so its queued open can tell whether a release ran in the meantime.
     */
    private int mReleaseCount = 0;
    private Handler mWorkerHandler;

    public USBCameraHelper(final Context context, final CameraTextureView view,
                           int previewWidth, int previewHeight){
        if(mWorkerHandler == null) {
            mWorkerHandler = HandlerThreadHandler.createHandler("USBCameraHelper");
            mWorkerThreadID = mWorkerHandler.getLooper().getThread().getId();
        }

        mContext = context;

        mUVCCameraView = view;

        // The listener field is set during field initialization, which runs before this
        // constructor body, so it is not null here.
        mUSBMonitor = new USBMonitor(context, mOnDeviceConnectListener);

        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        // Stores the height-to-width ratio, e.g. 1280x720 gives 0.5625. getSuitableSize multiplies
        // a candidate's width by this to test its ratio: 1280*0.5625 = 720.
        mPreviewScale = mPreviewHeight * 1.0f / mPreviewWidth;
        mUVCCameraView.setAspectRatio(previewWidth, previewHeight);
    }

    public void setOnCameraButtonListener(OnCameraButtonListener listener) {
        this.mButtonListener = listener;
    }

    public interface OnCameraButtonListener {
        void onCameraButton();
    }

    public void setConnectListener(IUsbConnectCallback Listener) {
        this.mListener = Listener;
    }

    public void rightRotate() {
        if (!checkCameraOpened()) return;

        mUVCCameraView.rightRotate();
    }

    public void leftRotate() {
        if (!checkCameraOpened()) return;

        mUVCCameraView.leftRotate();
    }

    public void toggleMirror() {
        if (!checkCameraOpened()) return;

        mUVCCameraView.toggleMirror();
    }

    public void setPosition(UVCCameraTextureView.TransState transState) {
        if (!checkCameraOpened()) return;

        mUVCCameraView.setPosition(transState);
    }

    public List<UsbDevice> getDeviceList() {
        final List<DeviceFilter> filters = DeviceFilter.getDeviceFilters(mContext, R.xml.device_filter);
        return mUSBMonitor.getDeviceList(filters);
    }

    public boolean hasUsbDevice() {
        List<UsbDevice> deviceList = getDeviceList();
        return deviceList.size() == 0 ? false : true;
    }

    public synchronized void start() {
        // Repeated start calls while the monitor is registered do nothing; a camera kept from
        // before resumes preview only on a fresh registration.
        if (!mUSBMonitor.isRegistered()) {
            mUSBMonitor.register();

            synchronized (mSync) {
                if (mUVCCamera != null) {
                    mUVCCamera.startPreview();
                }
            }
        }
    }

    public synchronized void stop() {
        // The camera is released before the monitor is unregistered. mUSBMonitor is null-checked
        // because destroy sets it to null.
        releaseCamera();
        synchronized (mSync) {
            if (mUSBMonitor != null) {
                mUSBMonitor.unregister();
            }
        }
    }

    public synchronized void destroy() {
        synchronized (mSync) {
            releaseCamera();
            if (mUSBMonitor != null) {
                mUSBMonitor.destroy();
                mUSBMonitor = null;
            }
        }
        mUVCCameraView = null;
    }

    public void setFrameCallback(IFrameCallback cb) {
        if(mUVCCamera != null) {
            // This only reaches a camera that is already open; if it is called before the connect
            // task stores one, the callback is neither set nor kept for later.
            mUVCCamera.setFrameCallback(cb, 4);
        }
    }

    /**
     * Used as a guard by the rotate, mirror and position calls: with no open camera it shows the
     * open-failure toast and returns false.
     */
    private boolean checkCameraOpened(){
        if(mUVCCamera == null){
            showShortMsg(mContext.getResources().getString(R.string.msg_camera_open_fail));
            return false;
        }

        return true;
    }

    private void requestPermission() {
        final List<DeviceFilter> filters = DeviceFilter.getDeviceFilters(mContext, R.xml.device_filter);
        List<UsbDevice> deviceList = mUSBMonitor.getDeviceList(filters);

        Log.i(TAG, "USBCameraHelper_requestPermission_1");
        // Only the first filtered device gets a permission request; a null or empty list only
        // logs.
        if (deviceList == null || deviceList.size() == 0) {
            Log.i(TAG, "USBCameraHelper_requestPermission_2");
        } else {
            Log.i(TAG, "USBCameraHelper_requestPermission_3_" + deviceList.size());
            if (mUSBMonitor != null) {
                Log.i(TAG, "USBCameraHelper_requestPermission_4");
                mUSBMonitor.requestPermission(deviceList.get(0));
            }
        }
    }

    private synchronized void releaseCamera() {
        synchronized (mSync) {
            // The count goes up before the null check, so any release invalidates a connect task
            // that is still opening.
            mReleaseCount++;
            if (mUVCCamera != null) {
                try {
                    // Callbacks are cleared before close and destroy. Exceptions from these calls
                    // are swallowed so the reference and the surface below are still cleared.
                    mUVCCamera.setStatusCallback(null);
                    mUVCCamera.setButtonCallback(null);
                    mUVCCamera.close();
                    mUVCCamera.destroy();
                } catch (final Exception e) {
                    // ignore
                }
                mUVCCamera = null;
            }

            if (mPreviewSurface != null) {
                mPreviewSurface.release();
                mPreviewSurface = null;
            }
        }
    }

    private void galleryAddPic(String photoPath) {
        // Asks the media scanner to index the file at photoPath through a file Uri broadcast.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        mContext.sendBroadcast(mediaScanIntent);
    }

    protected final synchronized void queueEvent(final Runnable task, final long delayMilliseconds) {
        if ((task == null) || (mWorkerHandler == null))
            return;
        try {
            // Removing the same Runnable first means one task instance is never queued twice. A
            // positive delay posts it delayed. Zero or less runs it at once on the worker thread,
            // or posts it from any other thread. A null task or a missing handler is ignored.
            mWorkerHandler.removeCallbacks(task);
            if (delayMilliseconds > 0) {
                mWorkerHandler.postDelayed(task, delayMilliseconds);
            } else if (mWorkerThreadID == Thread.currentThread().getId()) {
                task.run();
            } else {
                mWorkerHandler.post(task);
            }
        } catch (final Exception e) {
            // ignore
        }
    }

    private void showShortMsg(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        @Override
        public void onAttach(final UsbDevice device) {
            Log.i(TAG, "USBMonitor_onAttach_1");
            showShortMsg(mContext.getResources().getString(R.string.msg_usb_device_attached));
            // Asks permission for the first filtered device, which may not be the device just
            // attached.
            requestPermission();
            Log.i(TAG, "USBMonitor_onAttach_2");
        }

        @Override
        public void onConnect(final UsbDevice device,
                              final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
            Log.i(TAG, "USBMonitor_onConnect_1");
            if(mListener != null) {
                mListener.onConnect();
            }

            // The old camera is released first, and the count is read after that under mSync. That
            // value is the snapshot the open task compares against later.
            releaseCamera();
            final int releaseCount;
            synchronized (mSync) {
                releaseCount = mReleaseCount;
            }

            // With delay 0, queueEvent runs the open inline if this callback is already on the
            // worker thread, and posts it otherwise.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "USBMonitor_onConnect_2");
                    final UVCCamera camera = new UVCCamera();
                    try {
                        camera.open(ctrlBlock);
                    } catch (final UnsupportedOperationException e) {
                        // The new camera was never stored, so this clears any current camera and
                        // surface and bumps the count.
                        releaseCamera();
                        showShortMsg(mContext.getResources().getString(R.string.msg_camera_open_fail));
                        return;
                    }
                    Log.i(TAG, "USBMonitor_onConnect_3");
                    camera.setButtonCallback(new IButtonCallback() {
                        @Override
                        public void onButton(final int button, final int state) {
                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(mButtonListener!=null){
                                        mButtonListener.onCameraButton();
                                    }
                                }
                            });
                        }
                    });
                    if(mPreviewSurface != null){
                        mPreviewSurface.release();
                        mPreviewSurface = null;
                    }
                    try {
                        // The chosen size replaces the constructor's width and height, while
                        // mPreviewScale keeps the constructor's ratio. If the size is rejected,
                        // 640x480 is tried with the other format argument. If that also fails, the
                        // camera is destroyed and never stored.
                        final Size size = getSuitableSize(camera.getSupportedSizeList());
                        mPreviewWidth = size.width;
                        mPreviewHeight = size.height;
                        camera.setPreviewSize(mPreviewWidth, mPreviewHeight, 4);
                        Log.d(TAG, "previewWidth: " + mPreviewWidth + ", previewHeight: " + mPreviewHeight);
                        camera.setAutoFocus(true);
                    } catch (final IllegalArgumentException e) {
                        try {
                            Log.e(TAG, "setPreviewSize error");
                            camera.setPreviewSize(640, 480, 0);
                        } catch (final IllegalArgumentException e1) {
                            camera.destroy();
                            return;
                        }
                    }
                    // Preview starts only if the view already has a SurfaceTexture; otherwise the
                    // camera is still stored, with no display.
                    final SurfaceTexture st = mUVCCameraView.getSurfaceTexture();
                    if (st != null) {
                        mPreviewSurface = new Surface(st);
                        camera.setPreviewDisplay(mPreviewSurface);
                        camera.startPreview();
                    }
                    synchronized (mSync) {
                        // A release since the snapshot, e.g. count 3 at connect and 4 after an
                        // onDisconnect, tears down this camera and surface. This keeps a late open
                        // from undoing what the release cleared.
                        if (releaseCount != mReleaseCount) {
                            try {
                                camera.close();
                                camera.destroy();
                            } catch (final Exception e) {
                                // ignore
                            }
                            if (mPreviewSurface != null) {
                                mPreviewSurface.release();
                                mPreviewSurface = null;
                            }
                            return;
                        }
                        mUVCCamera = camera;
                    }
                }
            }, 0);
        }

        @Override
        public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {
            // XXX you should check whether the coming device equal to camera device that currently using
            releaseCamera();

            // The listener is told of the disconnect only after the camera and surface have been
            // released.
            if(mListener != null) {
                mListener.onDisconnect();
            }
        }

        @Override
        public void onDettach(final UsbDevice device) {
            // Only a toast here; the camera itself is released in onDisconnect.
            showShortMsg(mContext.getResources().getString(R.string.msg_usb_device_detached));
        }

        @Override
        public void onCancel(final UsbDevice device) {
        }
    };

    public String getSupportedSize() {
        // Unlike the guarded methods, this reads mUVCCamera directly, so a camera must already be
        // open.
        return mUVCCamera.getSupportedSize();
    }

    // Picks the size of the preview's ratio closest in width; without one, the closest width or height
    private Size getSuitableSize(List<Size> allSupportedSizeList) {
        // Example, preview 1280x720 (ratio 0.5625) with sizes 640x480, 800x450, 1920x1080. 640
        // gives 360, not 480. 800 gives 450, a match with width difference 480. 1920 gives 1080, a
        // match with difference 640. So 800x450 is returned.
        int ind = 0;
        int ind_a = -1;
        int diff = Integer.MAX_VALUE;

        for (Size size : allSupportedSizeList) {
            Log.v(TAG, "SupportedPreviewSize, width: " + size.width + ", height: " + size.height);
            // The ratio test is exact float equality, so a size matches only when width times the
            // ratio comes out to exactly its height.
            float scale = size.width * mPreviewScale;
            // Among ratio matches, an exact width returns at once, otherwise the closest width is
            // kept. If nothing matches, the closest width is taken below.
            if (scale == size.height) {
                int newDiff = Math.abs(mPreviewWidth - size.width);
                if(newDiff==0){
                    return allSupportedSizeList.get(ind);
                }
                if(diff > newDiff){
                    diff = newDiff;
                    ind_a = ind;
                }
            }
            ++ind;
        }
        boolean ratioMatched = ind_a != -1;

        if(ind_a == -1) {
            ind = 0;
            for (Size size : allSupportedSizeList) {
                int newDiff = Math.abs(mPreviewWidth - size.width);
                if(newDiff==0){
                    return allSupportedSizeList.get(ind);
                }
                if(diff > newDiff){
                    diff = newDiff;
                    ind_a = ind;
                }
                ++ind;
            }
        }

        // A size with the preview's ratio stands. Without one, a closer height may still beat the
        // closest width.
        if (ratioMatched) {
            return allSupportedSizeList.get(ind_a);
        }
        // diff carries over from the width pass, so a height must beat the best width difference.
        // Example, preview 1280x720 with sizes 1024x768 and 1440x1080: the width differences are
        // 256 and 160, keeping 1440x1080. Then height difference 48 for 1024x768 is lower than
        // 160, so 1024x768 is returned.
        ind = 0;
        for (Size size : allSupportedSizeList) {
            int newDiff = Math.abs(mPreviewHeight - size.height);
            if(newDiff==0){
                return allSupportedSizeList.get(ind);
            }
            if(diff > newDiff){
                diff = newDiff;
                ind_a = ind;
            }
            ++ind;
        }

        return allSupportedSizeList.get(ind_a);
    }

}
