// Stand-in for the card reader SDK's hex helpers (com.libbiooncard), not available outside the device.
package com.libbiooncard.utils;

import java.nio.charset.StandardCharsets;

public class RFIDUtils {
    public static String bytes2HexString(byte[] data) {
        if (data == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    /** Hex digits to the text they encode, e.g. "3031" to "01". */
    public static String convertHexToString(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static String hexToString(String hex) {
        return convertHexToString(hex);
    }
}
