/*
 * Drives the back camera through the system Camera API. setPreviewSize records the wanted size and
 * its ratio in the inherited preview fields; openCamera opens the camera, picks the supported size
 * nearest that wish, stores the chosen size in the same fields and applies focus and display
 * rotation; startPreview then attaches a SurfaceTexture and starts frames, and releaseCamera frees
 * the camera. startPreview needs openCamera to have run first, while setAutoFocus and
 * setPreviewCallback only act when a camera is open.
 */
package com.example.livelibrary;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.util.List;

/**
 * The phone's back camera through the system Camera API. Frames come in the default NV21 format
 * at the preview size picked in openCamera.
 */
public class OriginCameraHelper extends CameraHelper {
    private final Activity mActivity;
    private Camera mCamera;
    /**
     * true asks for continuous video focus, false for focus fixed at infinity.
     */
    private boolean mAutoFocus = true;

    public OriginCameraHelper(Activity activity) {
        TAG = "OriginCameraHelper";
        mActivity = activity;
    }

    public void setAutoFocus(boolean autoFocus) {
        mAutoFocus = autoFocus;
        // With no open camera the choice is only stored; openCamera applies it later.
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            setFocusMode(parameters);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * The wanted size; openCamera picks the closest one the camera supports.
     */
    public void setPreviewSize(int w, int h) {
        mPreviewWidth = w;
        mPreviewHeight = h;
        // The ratio is height over width: 1280x720 gives 0.5625, which getSuitableSize compares
        // against each supported size.
        mPreviewScale = h * 1.0f / w;
    }

    /**
     * Opens the first back camera (camera 0 when none reports itself as back-facing).
     */
    public void openCamera() {
        // These defaults stay when no camera reports back-facing, so camera 0 opens with a sensor
        // orientation of 0 assumed.
        int cameraId = 0;
        int cameraOrientation = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                cameraOrientation = info.orientation;
                break;
            }
        }
        mCamera = Camera.open(cameraId);
        Camera.Parameters parameters = mCamera.getParameters();
        // The chosen supported size replaces the wanted one in the preview fields, so they then
        // hold the size frames actually arrive at.
        Camera.Size size = getSuitableSize(parameters.getSupportedPreviewSizes());
        mPreviewWidth = size.width;
        mPreviewHeight = size.height;
        parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
        setFocusMode(parameters);
        mCamera.setParameters(parameters);
        // Display orientation only rotates what is shown; preview callback frames keep the
        // sensor's orientation.
        mCamera.setDisplayOrientation(getDisplayOrientation(cameraOrientation));
        Log.d(TAG, "previewWidth: " + mPreviewWidth + ", previewHeight: " + mPreviewHeight);
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        // A failure to attach the texture is only logged, and the preview is started either way.
        try {
            mCamera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewTexture error", e);
        }
        mCamera.startPreview();
    }

    /**
     * null stops delivering frames.
     */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(callback);
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before the preview stops, and the field is nulled so a
            // repeat release, setAutoFocus or setPreviewCallback leaves the camera alone.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void setFocusMode(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        String mode = mAutoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO : Camera.Parameters.FOCUS_MODE_INFINITY;
        // A mode the camera does not list is skipped, leaving its focus mode as it was.
        if (modes != null && modes.contains(mode)) {
            parameters.setFocusMode(mode);
        }
    }

    /**
     * Same aspect ratio as the wanted size and the closest width; with no such size, the closest
     * width of all.
     */
    private Camera.Size getSuitableSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // The match is exact float equality: with ratio 0.5625, 1920x1080 matches (1920 ×
            // 0.5625 = 1080) while 1440x1080 does not.
            boolean sameScale = size.width * mPreviewScale == size.height;
            boolean bestSameScale = best != null && best.width * mPreviewScale == best.height;
            // A same-ratio size always beats a different-ratio one; between two of the same kind
            // the nearer width wins, and on a tie the earlier size stays. For 1280x720 over
            // [1280x960, 1920x1080, 1280x720]: 1280x960 is taken first, 1920x1080 replaces it by
            // ratio, then 1280x720 replaces that by width (0 against 640).
            if (best == null || (sameScale && !bestSameScale)
                    || (sameScale == bestSameScale && Math.abs(size.width - mPreviewWidth) < Math.abs(best.width - mPreviewWidth))) {
                best = size;
            }
        }
        return best;
    }

    /**
     * Rotation that shows the back camera's picture upright in the activity's current orientation.
     */
    private int getDisplayOrientation(int cameraOrientation) {
        int degrees = 0;
        switch (mActivity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Subtracting the screen rotation counters it for a back camera, and adding 360 keeps the
        // result non-negative: sensor 90 with rotation 270 gives (90 − 270 + 360) % 360 = 180.
        return (cameraOrientation - degrees + 360) % 360;
    }
}
