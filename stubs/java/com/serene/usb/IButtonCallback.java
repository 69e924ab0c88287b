// Stand-in for the UVC camera library: a press of the camera's hardware button.
package com.serene.usb;

public interface IButtonCallback {
    void onButton(int button, int state);
}
