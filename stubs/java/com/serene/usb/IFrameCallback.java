// Stand-in for the UVC camera library: one preview frame from the camera.
package com.serene.usb;

import java.nio.ByteBuffer;

public interface IFrameCallback {
    void onFrame(ByteBuffer frame);
}
