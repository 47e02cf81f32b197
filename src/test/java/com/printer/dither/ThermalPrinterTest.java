/*
 * Robolectric tests of ThermalPrinter.buildImagePrint. One test renders a drawable shipped with
 * the app. The other feeds in a synthetic bitmap through a context with swapped raw resources,
 * then decodes the Base64 packet from the returned XML and checks its first image bytes.
 */
package com.printer.dither;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import integra.ubi.aadhaarpay.R;

@RunWith(RobolectricTestRunner.class)
public class ThermalPrinterTest {

    /** RDActivity prints the bundled printer_icon; its header must pass readBmpHeader. */
    @Test
    public void bundledPrinterIconBuildsAGreyscalePrint() {
        Context context = RuntimeEnvironment.getApplication();
        // The icon is read through the real application resources, so this covers the shipped
        // drawable itself.
        String xml = new ThermalPrinter(true).buildImagePrint(context, R.drawable.printer_icon, "abc", "name", "mac");
        assertNotNull(xml);
        assertTrue(xml.contains("value=\"GREYSCALE_PRINT\""));
    }

    /** A dark dot in the third pixel row of a white image is printed where it is, in the first 3x3 cell. */
    @Test
    public void darkDotInTheThirdRowIsPrintedInItsOwnCell() {
        byte[] bmp = whiteBmp384(3);
        // 54 header bytes, then rows of 384 × 3 = 1152 bytes with no padding, so row index 2,
        // column 1 starts at 54 + 769 × 3 = 2361.
        int dot = 54 + (2 * 384 + 1) * 3; // third row, column 1
        bmp[dot] = bmp[dot + 1] = bmp[dot + 2] = 0;

        // Resource id 1 is never looked up, because the overriding openRawResource ignores its id.
        String xml = new ThermalPrinter(true).buildImagePrint(serving(bmp), 1, "abc", "name", "mac");
        // The Base64 text is whatever follows the first name="1" value attribute, up to its
        // closing quote.
        String packet = xml.split("<Param name=\"1\" value=\"")[1];
        byte[] data = Base64.decode(packet.substring(0, packet.indexOf('"')), 0);
        // The lines go bottom-up, so the packet opens with the third line: count 1, 48 literal bytes.
        // A white cell prints 001, the cell with the dot in its middle column 011.
        assertEquals("[1, 36, 48, 100, -110, 73]", Arrays.toString(Arrays.copyOfRange(data, 4, 10)));
    }

    /** A 24-bit BMP, 384 pixels wide, all white. */
    private static byte[] whiteBmp384(int height) {
        // For height 3 the buffer holds 54 + 3456 = 3510 bytes, and little-endian order matches
        // the BMP header layout.
        ByteBuffer bmp = ByteBuffer.allocate(54 + 384 * 3 * height).order(ByteOrder.LITTLE_ENDIAN);
        // A file header (magic, file size, reserved zero, pixel offset 54) followed by the 40-byte
        // info header with width, height, one plane and 24 bits per pixel; the other info fields
        // stay zero from allocate.
        bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(54)
                .putInt(40).putInt(384).putInt(height).putShort((short) 1).putShort((short) 24);
        byte[] bytes = bmp.array();
        Arrays.fill(bytes, 54, bytes.length, (byte) 0xFF);
        return bytes;
    }

    /** A context whose raw resources all hold the given bytes. */
    private static Context serving(byte[] raw) {
        Resources real = RuntimeEnvironment.getApplication().getResources();
        Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                // A fresh stream on each call, so every read starts at the first byte.
                return new ByteArrayInputStream(raw);
            }
        };
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}
