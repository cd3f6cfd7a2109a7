// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.device.palmsensor.exception;

public class PalmException extends Exception {
    private final int errorCode;

    public PalmException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }

    public static PalmException openPalmSensorFailed(int code) { return new PalmException("open palm sensor failed", code); }

    public static PalmException closePalmSensorFailed(int code) { return new PalmException("close palm sensor failed", code); }

    public static PalmException startCaptureThreadFailed() { return new PalmException("start capture thread failed", -1); }

    public static PalmException stopCaptureThreadFailed() { return new PalmException("stop capture thread failed", -1); }

    public static PalmException CaptureFail(int code) { return new PalmException("capture failed", code); }
}
