// Stand-in for the terminal maker's image library's luminance helper (native library, not available here).
package magic.hu.imageutil;

public class YUVUtils {
    /** Mean of the frame's luminance plane (0..255). */
    public static int getYUV420SPLuminance(byte[] yuv, int width, int height) {
        int n = Math.min(yuv.length, width * height);
        if (n <= 0) return 0;
        long sum = 0;
        for (int i = 0; i < n; i++) sum += yuv[i] & 0xFF;
        return (int) (sum / n);
    }
}
