// Stand-in for the UVC camera library: the type of the camera's status listener (the app only clears it).
package com.serene.usb;

public interface IStatusCallback {
}
