// Stand-in for the terminal maker's face SDK detected face bean (device SDK, not available here).
package com.quanetia.liveface562.bean;

import android.graphics.Rect;

public class Face {
    public Rect rect;
    public float blur;
    public FacePose pose;
    public long trackId;

    public Face(Rect rect, float blur, FacePose pose, long trackId) {
        this.rect = rect; this.blur = blur; this.pose = pose; this.trackId = trackId;
    }
}
