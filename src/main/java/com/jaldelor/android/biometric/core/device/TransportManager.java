/*
 * Maps a TransportType to a new transport device for USB, serial port or USB SCSI, each
 * constructed with the given context. Any other enum value returns null, and a null transportType
 * makes the switch throw NullPointerException.
 */
package com.jaldelor.android.biometric.core.device;

import android.content.Context;

import com.jaldelor.android.biometric.core.device.serialport.SerialPortTransportDevice;
import com.jaldelor.android.biometric.core.device.usb.USBTransportDevice;
import com.jaldelor.android.biometric.core.device.usbscsi.USBSCSITransportDevice;

public class TransportManager {

    public static TransportDevice createTransportDevice(Context context, TransportType transportType) {
        TransportDevice transportDevice = null;
        switch (transportType) {
            case USB:
                transportDevice = new USBTransportDevice(context);
                break;

            case SERIALPORT:
                transportDevice = new SerialPortTransportDevice(context);
                break;
            case USBSCSI:
                transportDevice = new USBSCSITransportDevice(context);
                break;
        }

        return transportDevice;
    }
}
