// Stand-in for the terminal maker's camera preview callback (device SDK, not available here).
package com.quanetia.edk.camera.lib;

import android.hardware.Camera;

public interface ZkCameraPreviewCallback {
    void onPreviewFrame(byte[] data, Camera camera, int width, int height);
}
