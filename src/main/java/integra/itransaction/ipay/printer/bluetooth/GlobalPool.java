/*
 * Caches one BluetoothConnection in a public field, which PrinterDevice2.flush() reads when its
 * target is DEFAULT.
 */
package integra.itransaction.ipay.printer.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Holds the one printer connection the app keeps open; the session owns a single pool.
 */
public class GlobalPool {

    /** The open printer connection, or null. */
    public BluetoothConnection activeConnection;

    /**
     * Keeps an open connection, otherwise connects to the chosen printer. Returns false when no
     * printer is found or it cannot be reached.
     */
    public boolean connect(BluetoothPrinters printer) {
        // A live connection is reused even when a different printer is passed, so the argument
        // matters only when nothing is connected.
        if (activeConnection != null && activeConnection.isConnected()) {
            return true;
        }
        BluetoothDevice device = printer.find();
        if (device == null) {
            return false;
        }
        BluetoothConnection connection = new BluetoothConnection(device);
        // On failure, the previous activeConnection, whether dead or null, is left in place.
        if (!connection.open()) {
            return false;
        }
        activeConnection = connection;
        return true;
    }
}
