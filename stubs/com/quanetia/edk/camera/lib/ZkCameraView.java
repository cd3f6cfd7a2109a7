// Stand-in for the terminal maker's camera preview view (device SDK, not available here).
// It keeps its settings and preview callback; a run or test delivers a frame with
// deliverFrame() to the open camera of an index (opened()).
package com.quanetia.edk.camera.lib;

import android.content.Context;
import android.view.SurfaceView;
import java.util.HashMap;
import java.util.Map;

public class ZkCameraView extends SurfaceView {
    /** The same callback under the name some callers use. */
    public interface OnPreviewCallback extends ZkCameraPreviewCallback {
    }

    private static final Map<Integer, ZkCameraView> OPEN = new HashMap<>();

    private int cameraIndex, mirror, angle;
    private boolean drawPreview = true;
    private ZkCameraPreviewCallback callback;

    public ZkCameraView(Context context) { super(context); }

    public void setCameraIndex(int index) { cameraIndex = index; }

    public void setCameraMirror(int value) { mirror = value; }

    public void setCameraAngle(int value) { angle = value; }

    public void enableDrawPreview(boolean value) { drawPreview = value; }

    public void openCamera() { synchronized (OPEN) { OPEN.put(cameraIndex, this); } }

    public void closeCamera() { synchronized (OPEN) { OPEN.remove(cameraIndex, this); } }

    public void setPreviewCallback(ZkCameraPreviewCallback cb) { callback = cb; }

    public static ZkCameraView opened(int index) { synchronized (OPEN) { return OPEN.get(index); } }

    /** Feed: one NV21 frame from this camera. */
    public void deliverFrame(byte[] nv21, int width, int height) {
        if (callback != null) callback.onPreviewFrame(nv21, null, width, height);
    }
}
