// Stand-in for the terminal maker's face SDK image helper (device SDK, not available here).
package com.quanetia.liveface562.util;

import android.graphics.Bitmap;

public class ZkBitmapUtils {
    /** A grey bitmap from the frame's luminance plane. */
    public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length && i < nv21.length; i++) {
            int y = nv21[i] & 0xFF;
            pixels[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
