// Stand-in for the UVC camera library: watches USB devices through UsbManager (attach, detach, permission) and opens them.
package com.serene.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers one receiver for attach, detach and permission broadcasts and reports them to the
 * listener. Each connection opened after a grant is kept by device name until that device detaches
 * or destroy() closes them all.
 */
public class USBMonitor {

    private static final String ACTION_USB_PERMISSION = "com.serene.usb.USB_PERMISSION";

    private final Context context;
    private final UsbManager manager;
    private final OnDeviceConnectListener listener;
    private final Map<String, UsbControlBlock> opened = new HashMap<>();
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null) return;
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                listener.onAttach(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
                UsbControlBlock block = opened.remove(device.getDeviceName());
                if (block != null) {
                    listener.onDisconnect(device, block);
                    block.connection.close();
                }
                listener.onDettach(device);
            } else if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                connect(device);
            } else {
                listener.onCancel(device);
            }
        }
    };

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.context = context;
        this.listener = listener;
        manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    public boolean isRegistered() {
        return registered;
    }

    /** Starts watching; devices already plugged in are reported as attached. */
    public void register() {
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        registered = true;
        for (UsbDevice device : manager.getDeviceList().values()) listener.onAttach(device);
    }

    public void unregister() {
        if (!registered) return;
        context.unregisterReceiver(receiver);
        registered = false;
    }

    public void destroy() {
        unregister();
        for (UsbControlBlock block : opened.values()) block.connection.close();
        opened.clear();
    }

    public List<UsbDevice> getDeviceList(List<DeviceFilter> filters) {
        List<UsbDevice> result = new ArrayList<>();
        for (UsbDevice device : manager.getDeviceList().values()) {
            for (DeviceFilter filter : filters) {
                if (filter.matches(device)) {
                    result.add(device);
                    break;
                }
            }
        }
        return result;
    }

    /** Opens the device at once if allowed, else asks the user; the answer comes back to the receiver. */
    public void requestPermission(UsbDevice device) {
        if (manager.hasPermission(device)) {
            connect(device);
        } else {
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
            manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
        }
    }

    private void connect(UsbDevice device) {
        UsbDeviceConnection connection = manager.openDevice(device);
        if (connection == null) {
            listener.onCancel(device);
            return;
        }
        UsbControlBlock block = new UsbControlBlock(connection);
        opened.put(device.getDeviceName(), block);
        // createNew is always true in this stub, because each grant opens a new connection.
        listener.onConnect(device, block, true);
    }

    /** An open connection to a device. */
    public static class UsbControlBlock {
        final UsbDeviceConnection connection;

        UsbControlBlock(UsbDeviceConnection connection) {
            this.connection = connection;
        }
    }

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }
}
