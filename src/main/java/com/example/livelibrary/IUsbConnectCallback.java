/*
 * Two notifications, for USB camera connect and unplug, that LiveHelper passes to the USB camera
 * helper.
 */
package com.example.livelibrary;

public interface IUsbConnectCallback {
    /**
     * usb摄像头已连接
     */
    void onConnect();

    /**
     * usb摄像头已拔出
     */
    void onDisconnect();
}
