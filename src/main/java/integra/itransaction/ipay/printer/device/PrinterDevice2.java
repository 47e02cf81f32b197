/*
 * Builds ESC/POS byte sequences into an in-memory queue and writes them in one go. printImage and
 * printText only append; flush() wraps the queue in a printer reset and a paper feed and writes it
 * to the chosen connection. The class is a process-wide singleton, so every caller shares the
 * queue and connection.
 */
package integra.itransaction.ipay.printer.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.printer.dither.ByteStream;

import java.io.IOException;

import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.printer.bluetooth.BluetoothConnection;

/**
 * ESC/POS receipt printer on a Bluetooth connection. Images and text are queued and go out on
 * flush().
 */
public class PrinterDevice2 {

    private static final int MAX_DOTS = 384;
    private static PrinterDevice2 instance;

    /** Where flush() writes; BluetoothConnection.DEFAULT means the pool's active connection. */
    public BluetoothConnection connection = BluetoothConnection.DEFAULT;
    private ByteStream queue = new ByteStream();

    private PrinterDevice2() {
    }

    public static synchronized PrinterDevice2 getInstance(Context context) {
        if (instance == null) {
            instance = new PrinterDevice2();
        }
        return instance;
    }

    /**
     * Queues the bitmap as a raster image (GS v 0), one bit per dot, dark pixels printed. Wider
     * images are scaled down to the 384-dot line. A null bitmap queues nothing.
     */
    public void printImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (bitmap.getWidth() > MAX_DOTS) {
            // The height keeps the aspect ratio using integer division: a 500 x 300 image becomes
            // 384 x 230, since 300*384/500 = 230.4. Math.max keeps a very flat image from scaling
            // to zero rows.
            int height = bitmap.getHeight() * MAX_DOTS / bitmap.getWidth();
            bitmap = Bitmap.createScaledBitmap(bitmap, MAX_DOTS, Math.max(height, 1), true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row is padded to whole bytes: both 384 and 383 dots give 48 bytes.
        int rowBytes = (width + 7) / 8;
        queue.append(new byte[]{0x1B, 0x61, 0x01});
        // GS v 0 takes the width in bytes and the height in dots, each as low byte then high byte,
        // so 48 and 230 go out as 48,0 and 230,0.
        queue.append(new byte[]{0x1D, 0x76, 0x30, 0x00,
                (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)});
        for (int y = 0; y < height; y++) {
            byte[] row = new byte[rowBytes];
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                // Luma uses weights of 30, 59 and 11 percent. A pixel (200,100,50) gives
                // (6000+5900+550)/100 = 124, which is below 128, so it prints if opaque;
                // transparent pixels never print.
                int grey = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
                if (Color.alpha(pixel) > 127 && grey < 128) {
                    // The most significant bit is the leftmost dot, so x = 10 sets bit 0x20 of
                    // row[1].
                    row[x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            queue.append(row);
        }
        queue.append(new byte[]{0x0A, 0x1B, 0x61, 0x00});
    }

    /**
     * Queues the text followed by a line feed. large 1 prints double height in the standard font,
     * 0 the small font (42 columns on a 58 mm roll); bold 1 prints emphasized.
     */
    public void printText(String text, int large, int bold) {
        if (text == null) {
            return;
        }
        // ESC ! mode bits are 0x10 for double height, 0x01 for the small font and 0x08 for
        // emphasis; large 1 with bold 1 gives 0x18.
        int mode = (large == 1 ? 0x10 : 0x01) | (bold == 1 ? 0x08 : 0x00);
        queue.append(new byte[]{0x1B, 0x21, (byte) mode});
        queue.append(text.getBytes());
        queue.append(new byte[]{0x0A, 0x1B, 0x21, 0x00});
    }

    /**
     * Initialises the printer, sends the queue and feeds the paper out. The queue is emptied even
     * when the write fails.
     */
    public void flush() throws IOException {
        byte[] data = queue.toByteArray();
        queue = new ByteStream();
        // DEFAULT is only a marker: the pool's current connection is looked up at flush time, so
        // reconnecting the pool redirects later prints without touching this object.
        BluetoothConnection target = connection == BluetoothConnection.DEFAULT
                ? SessionState.getInstance().getPrinterPool().activeConnection : connection;
        if (target == null) {
            throw new IOException("Printer not connected");
        }
        ByteStream out = new ByteStream();
        out.append(new byte[]{0x1B, 0x40});
        out.append(data);
        out.append(new byte[]{0x1B, 0x64, 0x04});
        target.write(out.toByteArray());
    }
}
