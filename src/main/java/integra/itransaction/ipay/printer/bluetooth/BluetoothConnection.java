/*
 * Wraps one socket to one device. open() connects and caches the output stream, write() sends
 * bytes through it, and close() drops both. Because open() creates a fresh socket each time, the
 * same object can be opened again after close().
 */
package integra.itransaction.ipay.printer.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * An RFCOMM (serial port profile) connection to a Bluetooth printer.
 */
public class BluetoothConnection {

    /** Stands for the pool's active connection when set as a printer's connection. */
    public static final BluetoothConnection DEFAULT = new BluetoothConnection(null);

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothDevice device;
    private BluetoothSocket socket;
    private OutputStream output;

    public BluetoothConnection(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * Opens the socket. Returns false, with the socket closed, when the device cannot be reached.
     */
    public boolean open() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                // Discovery is cancelled first because an active Bluetooth scan slows down or
                // disrupts an RFCOMM connect.
                adapter.cancelDiscovery();
            }
            // A null device, as in DEFAULT, throws NullPointerException here, and the catch does
            // not cover it, so DEFAULT must never be opened.
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            output = socket.getOutputStream();
            return true;
        } catch (IOException | SecurityException e) {
            // Closing on failure resets socket and output to null, so isConnected() and write()
            // both report the failed state.
            close();
            return false;
        }
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    public void write(byte[] data) throws IOException {
        // A write before open(), or after a failed open or close(), fails here with an IOException
        // rather than a null pointer.
        if (output == null) {
            throw new IOException("Printer not connected");
        }
        output.write(data);
        output.flush();
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        output = null;
    }
}
