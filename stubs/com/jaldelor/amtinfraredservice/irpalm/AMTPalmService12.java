// Stand-in for the palm algorithm (com.jaldelor), not available outside the device.
// Licence: init succeeds only while the licence USB key is attached and permitted; licence data is
// never accepted here. A palm's feature is the mean grey of an 8x8 grid over the frame; templates
// are compared by their mean difference (score 0..1000). Enrolled templates are kept in memory.
package com.jaldelor.amtinfraredservice.irpalm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class AMTPalmService12 {
    private static final int KEY_VID = 13513;
    private static final int KEY_PID = 1537;
    private static final int GRID = 8;
    private static final int PRE_REG_SIZE = 99120;

    private static final Map<String, byte[]> db = new LinkedHashMap<>();
    private static int width = 0;
    private static int height = 0;

    public static synchronized int init(Context context, int w, int h) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == KEY_VID && device.getProductId() == KEY_PID && usbManager.hasPermission(device)) {
                width = w;
                height = h;
                return w > 0 && h > 0 ? 0 : -2;
            }
        }
        return -1;
    }

    public static int setLicenseData(int index, byte[] data) {
        return -1;
    }

    public static synchronized void free() {
        width = 0;
        height = 0;
    }

    public static String getSDKVersion() { return "12"; }

    public static AMTPalmExtractResult extract(int index, byte[] image) { return extract(image); }

    public static synchronized AMTPalmExtractResult extract(byte[] image) {
        AMTPalmExtractResult r = new AMTPalmExtractResult();
        r.result = -1;
        if (width == 0 || image == null || image.length < width * height) return r;
        long sum = 0, sq = 0;
        int minX = width, minY = height, maxX = -1, maxY = -1;
        int[] cells = new int[GRID * GRID];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = image[y * width + x] & 0xFF;
                sum += v;
                sq += (long) v * v;
                cells[(y * GRID / height) * GRID + x * GRID / width] += v;
                if (v > 16) { minX = Math.min(minX, x); minY = Math.min(minY, y); maxX = Math.max(maxX, x); maxY = Math.max(maxY, y); }
            }
        }
        int n = width * height;
        double mean = (double) sum / n;
        double std = Math.sqrt(Math.max(0, (double) sq / n - mean * mean));
        if (mean < 16 || maxX < 0) return r; // dark frame: no palm
        byte[] feature = new byte[GRID * GRID];
        int cellSize = n / (GRID * GRID);
        for (int i = 0; i < feature.length; i++) feature[i] = (byte) (cells[i] / cellSize);
        r.result = 0;
        r.imageQuality = (int) Math.min(100, mean * 100 / 64);
        r.templateQuality = (int) Math.min(100, std * 2);
        r.verTemplate = feature;
        r.preRegTemplate = new byte[PRE_REG_SIZE];
        System.arraycopy(feature, 0, r.preRegTemplate, 0, feature.length);
        r.rect = new int[]{minX, minY, maxX, maxY};
        return r;
    }

    public static AMTPalmExtractResult extract(Bitmap bitmap) {
        byte[] grey = new byte[bitmap.getWidth() * bitmap.getHeight()];
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                grey[y * bitmap.getWidth() + x] = (byte) Color.green(bitmap.getPixel(x, y));
        return extract(grey);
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
