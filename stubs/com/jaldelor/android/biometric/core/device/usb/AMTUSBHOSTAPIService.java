// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.core.device.usb;

import android.hardware.usb.UsbDevice;

/** The USB device the transport opened. */
public class AMTUSBHOSTAPIService {
    private final UsbDevice device;

    public AMTUSBHOSTAPIService(UsbDevice device) { this.device = device; }

    public UsbDevice getDevice() { return device; }

    public int getVendorID() { return device.getVendorId(); }

    public int getProductID() { return device.getProductId(); }

    public int getBusNum() { return device.getDeviceId() / 1000; }

    public int getDevAddr() { return device.getDeviceId() % 1000; }

    public int getFD() { return -1; }

    public int getInEndPointAddr() { return 0x81; }

    public int getOutEndPointAddr() { return 0x01; }
}
