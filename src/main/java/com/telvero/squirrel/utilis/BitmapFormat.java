/*
 * Two bitmap formats, each tied to an int value, 8 or 24, read through getValue.
 */
package com.telvero.squirrel.utilis;

public enum BitmapFormat {
    BITMAP_8_BIT_COLOR(8),
    BITMAP_24_BIT_COLOR(24);
    private int value;
    BitmapFormat(int val) {
        this.value = val;
    }
    public int getValue() {
        return value;
    }
}
