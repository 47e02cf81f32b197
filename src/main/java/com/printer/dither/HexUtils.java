/*
 * Renders a byte array, or a slice of it, as upper-case hex text.
 */
package com.printer.dither;

/**
 * Upper-case hex text of byte arrays, two digits a byte.
 */
public class HexUtils {

    public static String toHex(byte[] data) {
        return toHex(data, 0, data.length);
    }

    public static String toHex(byte[] data, int offset, int length) {
        StringBuilder hex = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            // Masking with 0xFF keeps a negative byte to two digits, so -1 prints FF rather than
            // FFFFFFFF.
            hex.append(String.format("%02X", data[i] & 0xFF));
        }
        return hex.toString();
    }
}
