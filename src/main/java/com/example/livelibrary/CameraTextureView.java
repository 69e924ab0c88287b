package com.example.livelibrary;

import android.content.Context;
import android.util.AttributeSet;

import com.serene.widget.UVCCameraTextureView;

/**
 * Preview view shared by the USB camera (through the library view it extends: aspect ratio,
 * rotation, mirror) and the system camera.
 */
public class CameraTextureView extends UVCCameraTextureView {

    public CameraTextureView(Context context) {
        super(context);
    }

    public CameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fits the view to the system camera's preview size. null, passed when the camera goes away,
     * keeps the current size.
     */
    public void setCamera(OriginCameraHelper camera) {
        if (camera != null) {
            setAspectRatio(camera.getPreviewWidth(), camera.getPreviewHeight());
        }
    }
}
