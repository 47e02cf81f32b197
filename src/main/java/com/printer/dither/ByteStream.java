/*
 * Collects packet bytes in memory in call order, from single bytes, counted prefixes or whole
 * arrays, and returns them all as one array.
 */
package com.printer.dither;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte buffer for building printer packets.
 */
public class ByteStream {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public void write(byte b) {
        buffer.write(b);
    }

    /** Appends the first count bytes of data. */
    public void write(byte[] data, int count) {
        // A count larger than data.length throws IndexOutOfBoundsException.
        buffer.write(data, 0, count);
    }

    public void append(byte[] data) {
        buffer.write(data, 0, data.length);
    }

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }
}
