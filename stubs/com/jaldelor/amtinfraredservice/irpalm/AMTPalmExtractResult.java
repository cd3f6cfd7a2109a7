// Stand-in for the palm algorithm's extract result (com.jaldelor), not available outside the device.
package com.jaldelor.amtinfraredservice.irpalm;

public class AMTPalmExtractResult {
    public int result;
    public int imageQuality;
    public int templateQuality;
    public byte[] preRegTemplate;
    public byte[] verTemplate;
    public int[] rect;
}
