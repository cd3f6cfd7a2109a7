/*
 * Static helpers for a biometric device layer. They format byte buffers as hex for debug logs,
 * convert between 8-bit grey buffers and Android Bitmaps, and pack or unpack little-endian
 * integers. They also reach the Application context through reflection and match USB vendor and
 * product IDs against fixed values. The only shared state is MAX_HEX_LEN: setMaxHexLogLen writes
 * it, and both outputHexString variants read it to cap how many bytes are logged.
 */
package com.jaldelor.android.biometric.core.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class ToolUtils {
    /**
     * Upper bound on the bytes dumped by outputHexString. It is static and mutable, so
     * setMaxHexLogLen changes it for every later caller.
     */
    private static int MAX_HEX_LEN = 64;

    /**
     * There is no range check. A zero or negative length makes both outputHexString variants log
     * just their prefix, because bytesToHexString returns "" for a length that is not positive.
     */
    public static void setMaxHexLogLen(int length) {
        MAX_HEX_LEN = length;
    }

    private final static char[] HexCode = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Each byte becomes two characters, high nibble first. For example, byte 0xA5 (-91) is
     * sign-extended, and >>> 4 then the mask give 0x0A ('a'); the low nibble gives '5';
     * upper-casing yields "A5". A null or empty array gives "".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null)
            return "";

        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int h = (bytes[i] >>> 4) & 0x0f;
            int l = bytes[i] & 0x0f;
            hex.append(HexCode[h]);
            hex.append(HexCode[l]);
        }
        return hex.toString().toUpperCase();
    }

    /**
     * The range variant returns "" rather than throwing when the buffer is null, start is
     * negative, len is not positive, or start + len runs past the end.
     */
    public static String bytesToHexString(byte[] buf, int start, int len) {
        if (buf == null || start < 0 || len <= 0 || start + len > buf.length)
            return "";

        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < len; i++) {
            int h = (buf[start+i] >>> 4) & 0x0f;
            int l = buf[start+i] & 0x0f;
            hex.append(HexCode[h]);
            hex.append(HexCode[l]);
        }
        return hex.toString().toUpperCase();
    }


    public static void outputHexString(byte[] buf) {
        // Returns before any hex string is built when LogHelper's level is 4 or higher.
        if (LogHelper.getLevel() >= 4)
            return;
        // Only the leading MAX_HEX_LEN bytes are dumped. With the default of 64, a 100-byte buffer
        // logs 128 hex characters.
        int len = buf.length;
        LogHelper.d("outputHexString : " + bytesToHexString(buf, 0, len > MAX_HEX_LEN ? MAX_HEX_LEN : len));
    }

    public static void outputHexString(byte[] buf, int offset, int len) {
        if (LogHelper.getLevel() >= 4)
            return;

        // Only len is capped and offset passes through unchanged. An out-of-range window makes
        // bytesToHexString return "", so the log line carries only its prefix.
        len = len > MAX_HEX_LEN ? MAX_HEX_LEN : len;
        LogHelper.d("outputHexString : " + bytesToHexString(buf, offset, len));
    }


    /**
     * Reads a row-major grey buffer of at least imgWidth * imgHeight bytes and returns null for a
     * null or empty buffer.
     */
    public static Bitmap renderCroppedGreyScaleBitmap(
            byte[] byImageBuf, int imgWidth, int imgHeight) {
        if (null == byImageBuf || 0 == byImageBuf.length) {
            return null;
        }

        final int pixelCnt = imgWidth * imgHeight;
        int[] mPixels = new int[pixelCnt];
        int gray;

        int row = 0;
        for (int y = 0; y < imgHeight; y++) {
            row = y * imgWidth;
            for (int x = 0; x < imgWidth; x++) {
                gray = byImageBuf[row + x];
                // Multiplying the unsigned grey value by 0x10101 copies it into the red, green and
                // blue bytes, so 0x80 becomes 0x808080.
                gray = (gray & 0xff) * 0x10101;
                mPixels[row + x] = gray | 0xff000000; // 灰度图，A必须设置为 0xff
            }
        }

        // setPixels converts the ARGB ints into RGB_565 storage, so each stored channel keeps only
        // 5 or 6 bits of the grey value.
        Bitmap bmpImg = Bitmap.createBitmap(imgWidth, imgHeight,
                Bitmap.Config.RGB_565);
        bmpImg.setPixels(mPixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);

        return bmpImg;
    }


    /**
     * Writes four bytes per pixel in red, green, blue, alpha memory order, which
     * copyPixelsFromBuffer copies as is into ARGB_8888. The grey byte fills the first three slots
     * and 0xff fills the alpha slot. copyPixelsFromBuffer needs at least imgWidth * imgHeight * 4
     * bytes, so byImageBuf must hold at least one byte per pixel.
     */
    public static Bitmap renderCroppedGreyScaleRGBABitmap(
            byte[] byImageBuf, int imgWidth, int imgHeight) {
        byte[] argb = new byte[byImageBuf.length * 4];
        for (int i = 0; i < byImageBuf.length; i++) {
            argb[i * 4 + 2] = byImageBuf[i];
            argb[i * 4 + 1] = byImageBuf[i];
            argb[i * 4 + 0] = byImageBuf[i];
            argb[i * 4 + 3] = (byte) 0xff;
        }

        Bitmap bmpImg = Bitmap.createBitmap(imgWidth, imgHeight,
                Bitmap.Config.ARGB_8888);
        bmpImg.copyPixelsFromBuffer(ByteBuffer.wrap(argb));

        return bmpImg;
    }

    /**
     * Calls the hidden static ActivityThread.currentApplication through reflection, so code
     * without a Context can obtain one. Null comes back when there is no application yet or when
     * one of the caught reflection exceptions is thrown.
     */
    public static Context getApplicationContext() {
        try {
            @SuppressLint("PrivateApi") final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            final Method method = activityThreadClass.getMethod("currentApplication");
            Application application = (Application) method.invoke(null, (Object[]) null);
            return application==null ? null : application.getApplicationContext();
        } catch (final ClassNotFoundException e) {

        } catch (final NoSuchMethodException e) {

        } catch (final IllegalArgumentException e) {

        } catch (final IllegalAccessException e) {

        } catch (final InvocationTargetException e) {

        }
        return null;
    }


    /**
     * Little-endian, least significant byte first: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToByteArray(int i) {
         return new byte[] { (byte) (i & 0xFF),
              (byte) ((i & 0xFF00) >> 8),
              (byte) ((i & 0xFF0000) >> 16),
              (byte) ((i & 0xFF000000) >> 24) };
     }

     /**
      * Inverse of intToByteArray; it needs at least four bytes. Each byte is masked before and
      * after shifting so that sign extension cannot spill into higher bits.
      */
     public static int byteArrayToInt(byte[] bytes) {
         return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8 &0xFF00) | ((bytes[2] & 0xFF) << 16 &0xFF0000) | ((bytes[3] & 0xFF) << 24 &0xFF000000);
     }

    /**
     * Reads an unsigned little-endian value of 2, 4 or 8 bytes starting at begIndex; any other len
     * returns 0. The fourth byte is cast to long before the << 24, so bytes 00 00 00 80 give
     * 2147483648 rather than a negative int.
     */
    public static long byteArrayToUint(byte[] bytes, int begIndex, int len) {
         if( len != 2 && len != 4 && len != 8)
             return 0L;
         long highVal = 0L;
         long lowVal = (bytes[begIndex] & 0xFF) | ((bytes[begIndex+1] & 0xFF) << 8 & 0xFF00);
         if( len >= 4) {
             highVal = (bytes[begIndex + 2] & 0xFF) << 16 & 0xFF0000;
             lowVal = lowVal | highVal;
             highVal = ((long) (bytes[begIndex + 3] & 0xFF)) << 24;
             lowVal = lowVal | highVal;
         }
         if( len == 8) {
             for (int i = 4; i < 8; i++)
                 lowVal = lowVal | ((long) (bytes[begIndex + i] & 0xFF)) << (8 * i);
         }
         return lowVal;
    }

    /**
     * An interruption ends the sleep early and is only printed, so callers cannot tell a short
     * sleep from a full one.
     */
    public static void sleep(int delayMS) {
        try {
            Thread.sleep(delayMS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bitmap to ARGB_8888 so the output always has four bytes per pixel. Width and
     * height go out through one-element arrays. Only the copy is recycled, and null is returned if
     * the copy fails.
     */
    public static byte[] bitmap2ARGB8888(Bitmap oriBmp, int[] outWidth, int[] outHeight){
        //格式转换
        Bitmap bmpImg = oriBmp.copy(Bitmap.Config.ARGB_8888, true);
        if (null == bmpImg) {
            return null;
        }

        outWidth[0] = bmpImg.getWidth();
        outHeight[0] = bmpImg.getHeight();

        ByteBuffer rgbDataBuf = ByteBuffer.allocate(bmpImg.getByteCount());
        bmpImg.copyPixelsToBuffer(rgbDataBuf);
        bmpImg.recycle();

        return rgbDataBuf.array();
    }

    /**
     * Keeps one byte per pixel. In the red, green, blue, alpha byte order, index i * 4 + 2 is
     * blue, which equals the grey level for grey input such as bitmaps made by the render methods.
     */
    public static byte[] bitmap2Gray256(Bitmap oriBmp, int[] outWidth, int[] outHeight){

        //格式转换
        Bitmap bmpImg = oriBmp.copy(Bitmap.Config.ARGB_8888, true);
        if (null == bmpImg) {
            return null;
        }
        outWidth[0] = bmpImg.getWidth();
        outHeight[0] = bmpImg.getHeight();

        byte[] imageMem = new byte[outWidth[0] * outHeight[0]]; //256灰度图像数据

        ByteBuffer rgbDataBuf = ByteBuffer.allocate(bmpImg.getByteCount());
        bmpImg.copyPixelsToBuffer(rgbDataBuf);

        byte[] rgbData = rgbDataBuf.array();
        for (int i = 0; i < rgbData.length/4; i++) {
            imageMem[i] = rgbData[i*4+2];
        }

        bmpImg.recycle();

        return imageMem;

    }

    /**
     * True only for one exact vendor and product pair.
     */
    public static boolean isFPModule(int vid, int pid) {
        return 0x1b55 == vid && 0x121 == pid;
    }

    /**
     * Same vendor value as isFPModule, with any product in the inclusive range 0x300 to 0x3ff.
     */
    public static boolean isNIDFPSensor(int vid, int pid) {
        return 0x1b55 == vid && pid >= 0x300 && pid <= 0x3ff;
    }
}
