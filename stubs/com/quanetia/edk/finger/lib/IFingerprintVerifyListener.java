// Stand-in for the terminal maker's fingerprint sensor listener (device SDK, not available here).
package com.quanetia.edk.finger.lib;

public interface IFingerprintVerifyListener {
    void onFingerprintCaptureSuccess(byte[] image, int width, int height);

    void onFingerprintCaptureError(String message);

    void onFingerprintSensorExtractSuccess(byte[] template);

    void onFingerprintExtractFail(int code);

    void onFingerprintStateCallback(int state);
}
