// Stand-in for the terminal maker's face SDK identification result (device SDK, not available here).
package com.quanetia.liveface562.bean;

public class IdentifyInfo {
    public long trackId;
    public String pin;
    public float identifyScore;
    public float livenessScore;

    public IdentifyInfo(long trackId, String pin, float identifyScore, float livenessScore) {
        this.trackId = trackId; this.pin = pin; this.identifyScore = identifyScore; this.livenessScore = livenessScore;
    }
}
