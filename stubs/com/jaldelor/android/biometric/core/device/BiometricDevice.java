// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.core.device;

import android.content.Context;

import java.util.Map;

/** A sensor reached through one transport (USB, serial port, USB SCSI). */
public abstract class BiometricDevice {
    protected TransportDevice transportDevice;
    private TransportType transportType;
    private String deviceTag = "";

    public BiometricDevice() {
    }

    public BiometricDevice(Context context, TransportType transportType, Map<String, Object> params) {
        initBiometricDevice(context, transportType, params);
    }

    public void initBiometricDevice(Context context, TransportType transportType, Map<String, Object> params) {
        this.transportType = transportType;
        transportDevice = TransportManager.createTransportDevice(context, transportType);
        transportDevice.setParameters(params);
        deviceTag = transportType + ":" + params;
    }

    public String getDeviceTag() { return deviceTag; }

    public TransportType getTransportType() { return transportType; }

    public abstract void destroy();
}
