// Stand-in for the terminal maker's face SDK feature extraction result (device SDK, not available here).
package com.quanetia.liveface562.bean;

public class ZkExtractResult {
    public byte[] feature;

    public ZkExtractResult(byte[] feature) { this.feature = feature; }
}
