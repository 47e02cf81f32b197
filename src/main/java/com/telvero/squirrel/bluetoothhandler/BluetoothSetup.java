/*
 * Finds a bonded device whose name contains "BT-QR", opens an RFCOMM socket to the first service
 * UUID that device lists, and keeps the socket and its streams. Results come back as a boolean
 * plus the static errMsg and errCode, which BluetoothHandlerThread reads after a failed
 * makeConnection. Every failure path runs clearReferences, which nulls the streams here and in
 * TerminalHandlerBt and closes any socket. The streams are static and shared by all instances,
 * while the socket and connStatus belong to one instance.
 */
package com.telvero.squirrel.bluetoothhandler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.telvero.squirrel.utilis.Constants;
import com.telvero.squirrel.utilis.Print;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class BluetoothSetup {
    /**
     * Codes: 111 no adapter, 112 Bluetooth disabled, 113 no bonded set, 114 no matching device,
     * 115 other exception, 116 SocketException, 136 failure while closing.
     */
    public static String errMsg;
    public static int errCode;
    private BluetoothAdapter bluetoothAdapter;
    private java.util.Set<BluetoothDevice> bondedDevices;
    private BluetoothSocket clientSocket = null;
    private BluetoothDevice dev = null;
    private boolean paired = false;
    private String targetAddress = "00:0A:3A:2F:60:7D";

    private boolean connStatus = false;
    private static InputStream inputStream = null;
    private static OutputStream outputStream = null;


    public BluetoothSetup() {
        connStatus = false;
        clientSocket = null;
    }


    public boolean makeConnection(BluetoothAdapter theBluetoothAdapter) {
        // Cleared first, so a true left from an earlier link cannot survive a failed attempt.
        connStatus = false;
        try {
            if (theBluetoothAdapter == null) {
                setErrorCodeErrorMsg(111, "This Device Does not Support Bluetooth");
                connStatus = false;
                Print.d(errMsg);
                // Here and in the other early returns, clearReferences runs after the code is set,
                // so a close failure replaces the code (for example 111) with 136.
                clearReferences();
                Print.d("bluetoothAdapter Dev Name ");
                return false;
            }
            bluetoothAdapter = theBluetoothAdapter;
            if (!bluetoothAdapter.isEnabled()) {
                setErrorCodeErrorMsg(112, "bluetooth disabled");
                Print.d(errMsg);
                connStatus = false;
                clearReferences();
                Print.d("bluetooth disable");
                return false;
            }
            bondedDevices = theBluetoothAdapter.getBondedDevices();
            if (bondedDevices == null) {
                setErrorCodeErrorMsg(113, "unable to get bonded devices");
                Print.d(errMsg);
                connStatus = false;
                clearReferences();
                Print.d("bondedDevices Dev Name ");
                return false;
            } else {
                if (bondedDevices.size() > 0) {
                    // Each device visited overwrites targetAddress and Constants.BLUETOOTH_MAC, so
                    // after the break both hold the matched device's address. The MAC is stored
                    // without colons, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". A device
                    // with a null name is skipped.
                    for (Iterator it = bondedDevices.iterator(); it.hasNext(); ) {
                        dev = (BluetoothDevice) it.next();
                        targetAddress = dev.getAddress();
                        Constants.BLUETOOTH_MAC = targetAddress.replace(":", "");
                        if (dev.getName() != null && dev.getName().contains("BT-QR")) {
                            Print.d("Paired Dev Name " + dev.getName());
                            paired = true;
                            Print.d("paired with address device :  " + dev.getAddress());
                            break;
                        } else {
                            paired = false;
                        }
                    }
                }
                // After the loop, paired reflects only the last device examined, which after a
                // break is the matched one.
                if (!paired) {
                    Print.d("Device Not Paired");
                    setErrorCodeErrorMsg(114, "Device Not Paired");
                    clearReferences();
                    return false;
                }
                dev = bluetoothAdapter.getRemoteDevice(targetAddress);
                // Uses the first UUID in the device's cached service list; no lookup for a
                // specific profile UUID is made.
                UUID serialPortConnection = dev.getUuids()[0].getUuid();
                Print.d("MY_UUID : " + serialPortConnection.toString());

                clientSocket = dev.createRfcommSocketToServiceRecord(serialPortConnection);
                setClientSocket(clientSocket);
                Print.d("Connecting");
                clientSocket.connect();  // blocks until the connection is made or fails
                connStatus = true;
                Print.d("Connecting..");
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
                // The streams go into the static fields, and BluetoothHandlerThread later copies
                // them into TerminalHandlerBt.
                inputStream = getClientSocket().getInputStream();
                outputStream = getClientSocket().getOutputStream();
                return true;
            }
        } catch (Exception e) {
            // A SocketException maps to 116 and also resets paired; any other exception maps to
            // 115. Because clearReferences runs before errMsg is written, a close failure's 136 is
            // overwritten.
            if (e instanceof SocketException) {
                Print.printStackTrace(e);
                paired = false;
                connStatus = false;

                clearReferences();
                errMsg = "Exception occured creating socket \n" + e.getMessage();
                errCode = 116;
                return false;
            } else {
                Print.d("Bluetooth Exception" + e.toString());
                connStatus = false;
                clearReferences();
                errMsg = "Bluetooth Exception :" + e.getMessage();
                errCode = 115;
                return false;
            }
        }

    }

    /**
     * Releases what makeConnection acquired. Any exception, including one from close, is caught
     * and recorded as code 136 instead of being thrown. connStatus is left untouched, so callers
     * such as BluetoothInterface.clearReference reset it themselves.
     */
    public void clearReferences() {
        try {
            bondedDevices = null;
            inputStream = null;
            outputStream = null;
            TerminalHandlerBt.inputStream = null;
            TerminalHandlerBt.outputStream = null;
            bluetoothAdapter = null;
            if (getClientSocket() != null) {
                getClientSocket().close();

                setClientSocket(null);
            }
        } catch (Exception ex) {
            Print.printStackTrace(ex);
            setErrorCodeErrorMsg(136, "Bluetooth connection closing error :" + ex.getMessage());
        }
    }

    /**
     * True only when the default adapter exists, is enabled and the flag is set; for example, a
     * true flag with Bluetooth turned off gives false.
     */
    public boolean getConnStatus() {
        return (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled() && connStatus);
    }

    public void setConnStatus(boolean connStatus) {
        this.connStatus = connStatus;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Writes the static field, so every BluetoothSetup instance sees the new value.
     */
    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    private BluetoothSocket getClientSocket() {
        return clientSocket;
    }

    public void setClientSocket(BluetoothSocket clientSocket) {
        this.clientSocket = clientSocket;
    }

    private void setErrorCodeErrorMsg(int errcode, String errmsg) {
        errMsg = errmsg;
        errCode = errcode;
    }

}
