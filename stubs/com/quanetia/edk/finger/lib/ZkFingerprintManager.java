// Stand-in for the terminal maker's fingerprint manager (sensor and template store; device SDK, not available here).
// Templates the kit inserts are kept in memory. Matching scores two templates by the share of
// equal bytes (0..100); a run or test presses a finger with press().
package com.quanetia.edk.finger.lib;

import android.content.Context;
import com.quanetia.edk.finger.lib.bean.ZkFingerprintTemplateResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZkFingerprintManager {
    private static final ZkFingerprintManager INSTANCE = new ZkFingerprintManager();
    private static final String SENSOR = "fingerprint-sensor";

    public static ZkFingerprintManager getInstance() {
        return INSTANCE;
    }

    private final Map<String, byte[]> templates = new LinkedHashMap<>();
    private final List<IFingerprintVerifyListener> listeners = new ArrayList<>();

    public int isInit() { return 0; }

    public int queryOnlineDevice(List<String> devices) { devices.add(SENSOR); return 0; }

    public int getAlgorithmVersion(String device, String[] result) { return -1; }

    public void addFingerprintListener(IFingerprintVerifyListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public boolean unbindService(Context context) { listeners.clear(); return true; }

    static int score(byte[] a, byte[] b) {
        int n = Math.max(a.length, b.length);
        if (n == 0) return 0;
        int same = 0;
        for (int i = 0; i < Math.min(a.length, b.length); i++) if (a[i] == b[i]) same++;
        return same * 100 / n;
    }

    /** 0 and the best matching key when a stored template scores at least threshold. */
    public int identify(byte[] template, int threshold, String[] id) {
        String best = null;
        int bestScore = -1;
        for (Map.Entry<String, byte[]> e : templates.entrySet()) {
            int s = score(template, e.getValue());
            if (s >= threshold && s > bestScore) { best = e.getKey(); bestScore = s; }
        }
        if (best == null) return -1;
        id[0] = best;
        return 0;
    }

    public int verify(byte[] template1, byte[] template2, int threshold) {
        return score(template1, template2) >= threshold ? 0 : -1;
    }

    /** Keeps the byte most of the three agree on, position by position; returns its length. */
    public int merge(byte[] t1, byte[] t2, byte[] t3, byte[] out) {
        int n = Math.min(out.length, Math.max(t1.length, Math.max(t2.length, t3.length)));
        for (int i = 0; i < n; i++) {
            byte a = i < t1.length ? t1[i] : 0, b = i < t2.length ? t2[i] : 0, c = i < t3.length ? t3[i] : 0;
            out[i] = (a == b || a == c) ? a : (b == c ? b : a);
        }
        return n;
    }

    public int enroll(String key, List<byte[]> preTemplates, byte[] out) {
        if (preTemplates.isEmpty()) return -1;
        byte[] first = preTemplates.get(0);
        byte[] merged = new byte[Math.min(out.length, first.length)];
        if (preTemplates.size() >= 3) {
            int n = merge(first, preTemplates.get(1), preTemplates.get(2), out);
            merged = Arrays.copyOf(out, n);
        } else {
            System.arraycopy(first, 0, merged, 0, merged.length);
            System.arraycopy(merged, 0, out, 0, merged.length);
        }
        templates.put(key, merged);
        return 0;
    }

    public int insertTemplate(String key, byte[] template) {
        if (key == null || template == null || template.length == 0) return -1;
        templates.put(key, template.clone());
        return 0;
    }

    public int deleteTemplate(String key) { return templates.remove(key) != null ? 0 : -1; }

    public int clear() { templates.clear(); return 0; }

    public int queryTemplateCount(int[] count) { count[0] = templates.size(); return 0; }

    public int likeQueryFingerprintTemplate(String key, int offset, int count, List<ZkFingerprintTemplateResult> out) {
        int skipped = 0;
        for (Map.Entry<String, byte[]> e : templates.entrySet()) {
            if (!e.getKey().contains(key)) continue;
            if (skipped++ < offset) continue;
            if (out.size() >= count) break;
            out.add(new ZkFingerprintTemplateResult(e.getKey(), e.getValue().clone()));
        }
        return 0;
    }

    /** Feed: a finger is pressed; listeners get the image, then the extracted template. */
    public void press(byte[] template, byte[] image, int width, int height) {
        for (IFingerprintVerifyListener l : new ArrayList<>(listeners)) {
            if (image != null) l.onFingerprintCaptureSuccess(image, width, height);
            l.onFingerprintSensorExtractSuccess(template);
        }
    }
}
