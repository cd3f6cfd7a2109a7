// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.core.device.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.jaldelor.android.biometric.core.device.TransportDevice;
import com.jaldelor.android.biometric.core.device.TransportType;
import com.jaldelor.android.biometric.core.exception.BiometricTransportException;

/** Opens the attached USB device of the given vid/pid, once the app has permission for it. */
public class USBTransportDevice extends TransportDevice {
    private AMTUSBHOSTAPIService service;

    public USBTransportDevice(Context context) { super(context); }

    @Override public int init() { return parameters.containsKey("param.key.vid") ? 1 : 0; }

    @Override public void open(Object obj) throws BiometricTransportException { open(0); }

    @Override
    public void open(int index) throws BiometricTransportException {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (parameters.get("param.key.vid").equals(device.getVendorId())
                    && parameters.get("param.key.pid").equals(device.getProductId())) {
                if (!usbManager.hasPermission(device)) throw new BiometricTransportException("no permission", -2, -2);
                service = new AMTUSBHOSTAPIService(device);
                return;
            }
        }
        throw new BiometricTransportException("usb device not found", -1, -1);
    }

    @Override public void control(int index, byte[] buffer, int size, int timeout) {}
    @Override public int read(int index, byte[] buffer, int size, int timeout) { return 0; }
    @Override public void write(int index, byte[] buffer, int size, int timeout) {}
    @Override public void close(int index) { service = null; }
    @Override public void free(int index) {}
    @Override public void reset2(int index) {}
    @Override public void destroy() { service = null; }
    @Override public TransportType getType() { return TransportType.USB; }
    @Override public Object getConnectionService() { return service; }

    @Override
    public String getSerialNumber(int index) {
        return service == null ? "" : String.valueOf(service.getDevice().getSerialNumber());
    }

    @Override public void setCtlRetryFlag(boolean bEnable) {}
}
