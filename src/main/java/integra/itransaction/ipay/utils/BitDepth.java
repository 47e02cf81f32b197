/*
 * Lists the supported colour depths, each carrying its bits per pixel, 8 or 24.
 */
package integra.itransaction.ipay.utils;

public enum BitDepth {
    BITMAP_8_BIT_COLOR(8),
    BITMAP_24_BIT_COLOR(24);

    private int bitCount;

    private BitDepth(int bitCount) {
        this.bitCount = bitCount;
    }

    public int getBitCount() {
        return this.bitCount;
    }
}
