// Stand-in for the UVC camera library: <usb-device vendor-id product-id class> entries of an XML resource; a missing attribute matches anything.
package com.serene.usb;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbDevice;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads filters from the usb-device tags of an XML resource. matches() requires vendor and product
 * to match when given. A class matches either the device class or the class of any interface.
 */
public class DeviceFilter {

    private final int vendorId, productId, deviceClass;

    private DeviceFilter(int vendorId, int productId, int deviceClass) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.deviceClass = deviceClass;
    }

    public static List<DeviceFilter> getDeviceFilters(Context context, int deviceFilterXmlId) {
        List<DeviceFilter> filters = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(deviceFilterXmlId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "usb-device".equals(parser.getName())) {
                    filters.add(new DeviceFilter(parser.getAttributeIntValue(null, "vendor-id", -1),
                            parser.getAttributeIntValue(null, "product-id", -1),
                            parser.getAttributeIntValue(null, "class", -1)));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad device filter resource", e);
        }
        return filters;
    }

    boolean matches(UsbDevice device) {
        if (vendorId != -1 && device.getVendorId() != vendorId) return false;
        if (productId != -1 && device.getProductId() != productId) return false;
        if (deviceClass == -1 || device.getDeviceClass() == deviceClass) return true;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == deviceClass) return true;
        }
        return false;
    }
}
