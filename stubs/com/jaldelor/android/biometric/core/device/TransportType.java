// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.core.device;

public enum TransportType { USB, SERIALPORT, USBSCSI }
