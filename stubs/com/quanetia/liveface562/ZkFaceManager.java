// Stand-in for the terminal maker's face SDK manager (detection, identification, feature store; device SDK, not available here).
// The kit's registered features are kept in memory. A run or test shows a face with showFace():
// the next frames detect it at its rect and pose, with a blur worked out from the frame's
// luminance inside the rect, and identification scores its feature against the stored ones by
// the share of equal bytes (0..100); a stored face matches when over half its bytes are equal.
package com.quanetia.liveface562;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import com.quanetia.liveface562.bean.Face;
import com.quanetia.liveface562.bean.FacePose;
import com.quanetia.liveface562.bean.IdentifyInfo;
import com.quanetia.liveface562.bean.ZkDetectInfo;
import com.quanetia.liveface562.bean.ZkExtractResult;
import com.quanetia.liveface562.bean.ZkFaceConfig;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZkFaceManager {
    private static final ZkFaceManager INSTANCE = new ZkFaceManager();
    private static final int FEATURE_SIDE = 16;
    private static final float MATCH_SCORE = 50f;

    public static ZkFaceManager getInstance() {
        return INSTANCE;
    }

    private final Map<String, byte[]> features = new LinkedHashMap<>();
    private final ZkFaceConfig config = new ZkFaceConfig();
    private byte[] shownFeature;
    private Rect shownRect;
    private FacePose shownPose;
    private float shownLiveness;
    private long trackId;

    public int bindService(Context context) { return 0; }

    public int unbindService(Context context) { return 0; }

    public ZkFaceConfig getFaceConfig() { return config; }

    /** 1 minus the mean step between neighbouring luminance values in the rect, over 32 (0 sharp, 1 flat). */
    static float blur(byte[] nv21, int width, int height, Rect rect) {
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, width, height) || nv21.length < width * height) return 1f;
        long steps = 0, n = 0;
        for (int y = r.top; y < r.bottom; y++)
            for (int x = r.left + 1; x < r.right; x++, n++)
                steps += Math.abs((nv21[y * width + x] & 0xFF) - (nv21[y * width + x - 1] & 0xFF));
        return n == 0 ? 1f : Math.max(0f, 1f - steps / (float) n / 32f);
    }

    private synchronized int detect(byte[] nv21, int width, int height, ZkDetectInfo[] out) {
        if (shownFeature == null) {
            out[0] = new ZkDetectInfo(new byte[0][], new Face[0]);
            return 0;
        }
        FacePose pose = new FacePose(shownPose.roll, shownPose.pitch, shownPose.yaw);
        Face face = new Face(new Rect(shownRect), blur(nv21, width, height, shownRect), pose, trackId);
        out[0] = new ZkDetectInfo(new byte[][]{shownFeature.clone()}, new Face[]{face});
        return 0;
    }

    public int detectFromNV21(byte[] nv21, int width, int height, ZkDetectInfo[] out) { return detect(nv21, width, height, out); }

    public int detectFacesFromRGBIR(byte[] vl, byte[] ir, int width, int height, ZkDetectInfo[] out) { return detect(vl, width, height, out); }

    static float score(byte[] a, byte[] b) {
        int n = Math.max(a.length, b.length);
        if (n == 0) return 0f;
        int same = 0;
        for (int i = 0; i < Math.min(a.length, b.length); i++) if (a[i] == b[i]) same++;
        return same * 100f / n;
    }

    /** 0 and the best stored match for the first detected feature, if any scores above MATCH_SCORE. */
    public int dbIdentify(byte[][] message, List<IdentifyInfo> out) {
        if (message == null || message.length == 0) return -1;
        String best = null;
        float bestScore = MATCH_SCORE;
        for (Map.Entry<String, byte[]> e : features.entrySet()) {
            float s = score(message[0], e.getValue());
            if (s > bestScore) { best = e.getKey(); bestScore = s; }
        }
        if (best != null) out.add(new IdentifyInfo(trackId, best, bestScore, shownLiveness));
        return 0;
    }

    /** Identification is not cached per track here, so there is nothing to reset. */
    public void resetTrackId(long id) { }

    /** The feature: the picture scaled to 16 x 16 grey values. */
    public int extractFeature(Bitmap bitmap, boolean isFaceCropped, ZkExtractResult[] out) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, FEATURE_SIDE, FEATURE_SIDE, true);
        byte[] feature = new byte[FEATURE_SIDE * FEATURE_SIDE];
        for (int i = 0; i < feature.length; i++) {
            int c = small.getPixel(i % FEATURE_SIDE, i / FEATURE_SIDE);
            feature[i] = (byte) ((((c >> 16) & 0xFF) + ((c >> 8) & 0xFF) + (c & 0xFF)) / 3);
        }
        out[0] = new ZkExtractResult(feature);
        return 0;
    }

    public int dbAddFace(String pin, byte[] feature) {
        if (pin == null || feature == null || feature.length == 0) return -1;
        features.put(pin, feature.clone());
        return 0;
    }

    public int dbDelFace(String pin) { return features.remove(pin) != null ? 0 : -1; }

    public int dbClear() { features.clear(); return 0; }

    /** Feed: a face with this feature stands in front of the camera at rect, turned by roll, pitch and yaw; null when it leaves. */
    public synchronized void showFace(byte[] feature, Rect rect, float roll, float pitch, float yaw, float liveness) {
        // Another face (or none) is another track.
        if (feature == null || shownFeature == null || !Arrays.equals(feature, shownFeature)) trackId++;
        shownFeature = feature;
        shownRect = rect;
        shownPose = new FacePose(roll, pitch, yaw);
        shownLiveness = liveness;
    }
}
