// Stand-in for the palm algorithm (com.jaldelor), not available outside the device.
// Licence: no USB key or licence file can be had here, so init and setLicenseData always refuse and
// the algorithm never starts (no frame yields a palm). Templates handed in are kept in memory and compared
// by the mean difference of their first 8x8 bytes (score 0..1000).
package com.jaldelor.amtinfraredservice.irpalm;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class AMTPalmService12 {
    private static final int GRID = 8;
    private static final int PRE_REG_SIZE = 99120;

    private static final Map<String, byte[]> db = new LinkedHashMap<>();

    public static int init(Context context, int w, int h) {
        return -1;
    }

    public static int setLicenseData(int index, byte[] data) {
        return -1;
    }

    public static void free() {
    }

    public static String getSDKVersion() { return "12"; }

    public static AMTPalmExtractResult extract(int index, byte[] image) { return extract(image); }

    /** The algorithm never starts without its licence: no frame yields a palm. */
    public static AMTPalmExtractResult extract(byte[] image) {
        AMTPalmExtractResult r = new AMTPalmExtractResult();
        r.result = -1;
        return r;
    }

    public static AMTPalmExtractResult extract(Bitmap bitmap) {
        return extract((byte[]) null);
    }

    /** Merges count pre-registration templates into one registration template; 0 = ok. */
    public static int mergeRegTemplate(byte[] preRegTemplates, int count, byte[] regTemplate) {
        int size = GRID * GRID;
        if (count <= 0 || preRegTemplates.length < count * PRE_REG_SIZE || regTemplate.length < size) return -1;
        for (int i = 0; i < size; i++) {
            int total = 0;
            for (int c = 0; c < count; c++) total += preRegTemplates[c * PRE_REG_SIZE + i] & 0xFF;
            regTemplate[i] = (byte) (total / count);
        }
        return 0;
    }

    public static int verify(byte[] template1, byte[] template2) {
        int size = GRID * GRID;
        if (template1 == null || template2 == null || template1.length < size || template2.length < size) return 0;
        long diff = 0;
        for (int i = 0; i < size; i++) diff += Math.abs((template1[i] & 0xFF) - (template2[i] & 0xFF));
        return (int) Math.max(0, 1000 - diff * 1000 / (size * 32L));
    }

    public static synchronized int dbAdd(String key, byte[] regTemplate) {
        if (key == null || regTemplate == null || regTemplate.length < GRID * GRID) return -1;
        db.put(key, regTemplate.clone());
        return 0;
    }

    public static synchronized int dbDel(String key) { return db.remove(key) != null ? 0 : -1; }

    public static synchronized int dbClear() { db.clear(); return 0; }

    public static synchronized int dbCount() { return db.size(); }

    /** The best score over the enrolled templates; key[0] names its palm (null when none). */
    public static synchronized int dbIdentify(byte[] verTemplate, String[] key) {
        int best = 0;
        for (Map.Entry<String, byte[]> e : db.entrySet()) {
            int score = verify(e.getValue(), verTemplate);
            if (score > best) { best = score; key[0] = e.getKey(); }
        }
        return best;
    }

    public static synchronized int dbVerify(byte[] verTemplate, String key) {
        byte[] t = db.get(key);
        return t == null ? 0 : verify(t, verTemplate);
    }
}
