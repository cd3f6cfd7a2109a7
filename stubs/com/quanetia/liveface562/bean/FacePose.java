// Stand-in for the terminal maker's face SDK head pose bean (device SDK, not available here).
package com.quanetia.liveface562.bean;

public class FacePose {
    public float roll, pitch, yaw;

    public FacePose(float roll, float pitch, float yaw) {
        this.roll = roll; this.pitch = pitch; this.yaw = yaw;
    }
}
