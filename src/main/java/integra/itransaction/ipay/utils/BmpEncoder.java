/*
 * Converts an Android Bitmap into a byte array of pixel data at a chosen BitDepth. encode runs
 * configure, then computePadding on the derived row size, allocates the buffer at the computed
 * size, and fills it through writePixels and writePixel; all intermediate state lives in instance
 * fields shared by these calls.
 */
package integra.itransaction.ipay.utils;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BmpEncoder {
    private static final BitDepth defaultDepth;
    private ByteBuffer buffer;
    private int width;
    private int height;
    private int[] pixels;
    private int fileSize;
    private int pixelDataOffset;
    private int pixelDataSize;
    private int bytesPerPixel;
    private int rowSize;
    private byte[] padding;
    private boolean hasPadding;
    private int paletteSize;

    public BmpEncoder() {
    }

    public byte[] encode(Bitmap bitmap, BitDepth depth) {
        this.configure(depth);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.pixels = new int[this.height * this.width];
        this.rowSize = this.width * this.bytesPerPixel;
        this.computePadding();
        // Each row plus its padding, times height; width 10 at 24-bit gives 30 + 2 = 32 bytes per
        // row.
        this.pixelDataSize = (this.rowSize + (this.hasPadding ? this.padding.length : 0)) * this.height;
        this.fileSize = this.pixelDataSize;
        bitmap.getPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
        this.buffer = ByteBuffer.allocate(this.fileSize);
        this.writePixels(depth);
        return this.buffer.array();
    }

    private void configure(BitDepth depth) {
        // 8-bit gets a 256-entry palette and deeper formats get none, so the offset is 54 + 1024 =
        // 1078 or just 54.
        this.paletteSize = depth.getBitCount() > 8 ? 0 : (int)Math.pow(2.0D, (double)depth.getBitCount());
        this.pixelDataOffset = 54 + this.paletteSize * 4;
        this.bytesPerPixel = depth.getBitCount() / 8;
    }

    // rows are padded to a multiple of 4 bytes
    private void computePadding() {
        int i;
        if (this.rowSize % 4 != 0) {
            this.hasPadding = true;
            // For rowSize 30, 30 % 4 is 2, so 2 bytes of 0xFF bring the row to 32.
            this.padding = new byte[4 - this.rowSize % 4];

            for(i = 0; i < this.padding.length; ++i) {
                this.padding[i] = -1;
            }
        }

    }

    private void writePixels(BitDepth depth) {
        int y = this.height;
        int x = 0;

        for(int step = 240; y > 0; step += this.width) {
            while(x < step) {
                this.writePixel(this.pixels[x], depth);
                ++x;
            }

            --y;
        }

    }

    // writes one byte per byte of colour depth, low byte first: blue, then green and red at 24-bit
    private void writePixel(int pixel, BitDepth depth) {
        for(int b = 0; b < depth.getBitCount() / 8; ++b) {
            // The cast keeps the low 8 bits, so an 8-bit depth stores only the blue byte.
            this.buffer.put((byte)(pixel >> (8 * b)));
        }

    }

    static {
        defaultDepth = BitDepth.BITMAP_24_BIT_COLOR;
    }
}
