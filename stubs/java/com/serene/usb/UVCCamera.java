// Stand-in for the UVC camera library: this build has no UVC driver, so opening a camera fails and the camera is never open.
package com.serene.usb;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class UVCCamera {

    public void open(USBMonitor.UsbControlBlock ctrlBlock) {
        throw new UnsupportedOperationException("no UVC driver in this build");
    }

    // A camera that was never opened has no sizes, frames, buttons or preview: the calls below have nothing to act on.
    public List<Size> getSupportedSizeList() {
        return new ArrayList<>();
    }

    public String getSupportedSize() {
        return "";
    }

    public void setPreviewSize(int width, int height, int frameFormat) {
    }

    public void setAutoFocus(boolean autoFocus) {
    }

    public void setPreviewDisplay(Surface surface) {
    }

    public void startPreview() {
    }

    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
    }

    public void setButtonCallback(IButtonCallback callback) {
    }

    public void setStatusCallback(IStatusCallback callback) {
    }

    public void close() {
    }

    public void destroy() {
    }
}
