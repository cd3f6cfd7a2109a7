// Stand-in for the USB palm sensor SDK (com.jaldelor), not available outside the device.
package com.jaldelor.android.biometric.easyapi;

public interface AMTPalmApiListener2 {
    void onCapture(int result, byte[] image);
    void onException();
    void onFeatureInfo(int result, int imageQuality, int templateQuality, int[] rect, byte[] image, int width, int height);
    void onEnroll(int result, int count, byte[] verTemplate, byte[] regTemplate);
    void onMatch(int result, byte[] verTemplate);
}
