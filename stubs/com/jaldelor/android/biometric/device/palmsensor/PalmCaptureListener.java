// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.device.palmsensor;

public interface PalmCaptureListener {
    void onCapture(int actionResult, byte[] palmImage);
    void onException();
}
