// Stand-in for the terminal maker's face SDK configuration (device SDK, not available here).
package com.quanetia.liveface562.bean;

public class ZkFaceConfig {
    private boolean livenessEnabled = true, rgbIrLivenessEnabled = true;
    private float livenessThreshold = 65f;
    private int faceMinThreshold = 100;

    public boolean isLivenessEnabled() { return livenessEnabled; }
    public void setLivenessEnabled(boolean v) { livenessEnabled = v; }
    public boolean isRgbIrLivenessEnabled() { return rgbIrLivenessEnabled; }
    public void setRgbIrLivenessEnabled(boolean v) { rgbIrLivenessEnabled = v; }
    public float getLivenessThreshold() { return livenessThreshold; }
    public void setLivenessThreshold(float v) { livenessThreshold = v; }
    public int getFaceMinThreshold() { return faceMinThreshold; }
    public void setFaceMinThreshold(int v) { faceMinThreshold = v; }
}
