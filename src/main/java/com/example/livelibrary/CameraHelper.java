/*
 * Holds a preview size, 1280 by 720 by default, and its height-to-width scale of 0.5625, in
 * protected fields that subclasses can change.
 */
package com.example.livelibrary;

public class CameraHelper {
    protected String TAG = "CameraHelper";

    protected int mPreviewWidth = 1280;
    protected int mPreviewHeight = 720;
    protected float mPreviewScale = 720*1.0f/1280;

    protected int getPreviewWidth() {
        return mPreviewWidth;
    }
    protected int getPreviewHeight() {
        return mPreviewHeight;
    }

}
