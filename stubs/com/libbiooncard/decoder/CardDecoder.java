// Stand-in for the card reader SDK's card-number decoder (com.libbiooncard), not available outside the device.
package com.libbiooncard.decoder;

import java.math.BigInteger;

public class CardDecoder {
    private final boolean reverse;
    private final boolean hex;
    private final boolean fixedLength;

    public CardDecoder(boolean reverse, boolean hex, boolean fixedLength) {
        this.reverse = reverse;
        this.hex = hex;
        this.fixedLength = fixedLength;
    }

    /** The card number for a tag UID given in hex: byte order, hex or decimal, decimal padded to 10. */
    public String decode(String uidHex) {
        String uid = uidHex.toUpperCase();
        if (reverse) {
            StringBuilder sb = new StringBuilder();
            for (int i = uid.length(); i >= 2; i -= 2) sb.append(uid, i - 2, i);
            uid = sb.toString();
        }
        if (hex) return uid;
        String dec = new BigInteger(uid, 16).toString();
        return fixedLength ? String.format("%10s", dec).replace(' ', '0') : dec;
    }
}
