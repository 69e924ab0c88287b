// Stand-in for the UVC camera library: a preview size the camera supports.
package com.serene.usb;

public class Size {
    public int width;
    public int height;
}
