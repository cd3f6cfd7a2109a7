// Stand-in for the terminal maker's fingerprint template query result (device SDK, not available here).
package com.quanetia.edk.finger.lib.bean;

public class ZkFingerprintTemplateResult {
    public String key;
    public byte[] templateData;

    public ZkFingerprintTemplateResult(String key, byte[] templateData) {
        this.key = key;
        this.templateData = templateData;
    }

    public byte[] getTemplateData() { return templateData; }
}
