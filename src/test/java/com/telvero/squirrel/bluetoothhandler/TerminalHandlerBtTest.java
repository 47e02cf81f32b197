/*
 * Robolectric tests of the Bluetooth scanner code. A framed reply is built with frameBTCommand and
 * fed back to readRespBT through the static inputStream, and a shadowed adapter supplies the
 * bonded devices for BluetoothSetup.makeConnection. Both tests work through static fields of the
 * classes under test.
 */
package com.telvero.squirrel.bluetoothhandler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.telvero.squirrel.utilis.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * The Bluetooth QR scanner link: finding the paired scanner, and reading its framed replies.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalHandlerBtTest {

    /** A scanner reply whose CRC does not match its data is refused, not passed on as data. */
    @Test
    public void replyIsReturnedOnlyWhileItsCrcMatches() {
        TerminalHandlerBt terminal = new TerminalHandlerBt();
        byte[] data = {0x51, 0x52, 0x10};
        // An Ack reply is framed like a command whose header byte is 0.
        byte[] reply = terminal.frameBTCommand((byte) 0, data, 0, (byte) 5);

        // The stream is set again before each read, so the second read starts at the beginning of
        // the altered frame.
        TerminalHandlerBt.inputStream = new ByteArrayInputStream(reply);
        assertArrayEquals(data, terminal.readRespBT(1000));

        // Flipping the lowest bit of byte 6 is enough to break the CRC match, and readRespBT then
        // returns null.
        reply[6] ^= 0x01;
        TerminalHandlerBt.inputStream = new ByteArrayInputStream(reply);
        assertNull(terminal.readRespBT(1000));
    }

    /** A paired device without a name, listed before the scanner, does not hide the scanner. */
    @Test
    public void scannerIsFoundPastABondedDeviceWithoutAName() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The first device gets no name and no UUIDs, and LinkedHashSet keeps it ahead of the
        // scanner in the bonded set.
        BluetoothDevice unnamed = adapter.getRemoteDevice("11:22:33:44:55:66");
        BluetoothDevice scanner = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(scanner).setName("BT-QR 01");
        // The UUID of the Bluetooth Serial Port Profile.
        shadowOf(scanner).setUuids(new ParcelUuid[] {ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB")});
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(unnamed, scanner)));

        boolean connected = new BluetoothSetup().makeConnection(adapter);
        // The stored MAC is the scanner's address with its colons removed.
        assertEquals("AABBCCDDEE01", Constants.BLUETOOTH_MAC);
        assertTrue(BluetoothSetup.errMsg, connected);
    }
}
