// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.device.palmsensor;

import com.jaldelor.android.biometric.device.palmsensor.exception.PalmException;

public interface PalmInterface {
    void open(int index) throws PalmException;
    void close(int index) throws PalmException;
    void setPalmCaptureListener(int index, PalmCaptureListener listener);
    void startCapture(int index) throws PalmException;
    void stopCapture(int index) throws PalmException;
    void destroy();
}
