// Stand-in for the terminal maker's face SDK detection result (device SDK, not available here).
package com.quanetia.liveface562.bean;

public class ZkDetectInfo {
    /** Per face: its track id and the feature to identify it by. */
    public byte[][] message;
    public Face[] face;

    public ZkDetectInfo(byte[][] message, Face[] face) {
        this.message = message; this.face = face;
    }
}
