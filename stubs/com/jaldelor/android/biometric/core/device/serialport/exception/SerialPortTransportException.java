// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.core.device.serialport.exception;

import com.jaldelor.android.biometric.core.exception.BiometricTransportException;

public class SerialPortTransportException extends BiometricTransportException {
    public SerialPortTransportException(String message, int code) { super(message, code, code); }

    public static SerialPortTransportException openSerialDeviceFailed() { return new SerialPortTransportException("open serial device failed", -1); }

    public static SerialPortTransportException openSerialDeviceFailed(String msg) { return new SerialPortTransportException("open serial device failed: " + msg, -1); }

    public static SerialPortTransportException invalidSerialDeviceParams() { return new SerialPortTransportException("invalid serial device params", -2); }

    public static SerialPortTransportException deviceNotOpened() { return new SerialPortTransportException("device not opened", -3); }

    public static SerialPortTransportException methodNotSupport() { return new SerialPortTransportException("method not supported", -4); }

    public static SerialPortTransportException writeFailed(String msg) { return new SerialPortTransportException("write failed: " + msg, -6); }
}
