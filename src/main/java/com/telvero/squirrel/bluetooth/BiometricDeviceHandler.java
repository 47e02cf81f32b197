/*
 * Sends one framed command to the terminal and reads its reply for print (0x3), card data (0x4)
 * and pay (0x5). Each method frames the command with an optional payload, writes it through
 * BluetoothInterface and then reads the reply through TerminalHandlerBt. On any failure a method
 * returns null and records a message and code in the static Constants capture fields for its
 * caller to report. BiometricDeviceAsyncTask calls these methods from its background step.
 */
package com.telvero.squirrel.bluetooth;

import com.telvero.squirrel.bluetoothhandler.BluetoothInterface;
import com.telvero.squirrel.bluetoothhandler.TerminalHandlerBt;
import com.telvero.squirrel.utilis.Constants;

public class BiometricDeviceHandler {

    private TerminalHandlerBt terminalHandlerBt;
    private BluetoothInterface mBluetoothInterface;

    public BiometricDeviceHandler(TerminalHandlerBt terminalHandlerBt, BluetoothInterface mBluetoothInterface) {
        this.terminalHandlerBt = terminalHandlerBt;
        this.mBluetoothInterface = mBluetoothInterface;
    }

    public byte[] getPrint(byte[] data) {
        // Print sends command 0x3 with the caller's payload; a null buffer from framing is
        // recorded as code 102.
        byte[] buffer = terminalHandlerBt.frameBTCommand((byte) 0x3, data, 0, (byte) 0x3);
        byte[] data1 = null;
        if (buffer == null) {
            setErrorCodeErrorMsg(102, "writeBT buffer data is null");
            return null;
        }
        if (mBluetoothInterface.writebluetooth(buffer.length, buffer)) {
            // The reply is read only after a successful write, with 20000 passed as the limit; a
            // null reply records code 103.
            data1 = terminalHandlerBt.readRespBT(20000);
            if (data1 == null) {
                setErrorCodeErrorMsg(103, "data is null");
                return null;
            }
            return data1;
        } else {
            // A failed write records the terminal error from Constants instead.
            setErrorCodeErrorMsg(Constants.TERMINAL_ERROR_CODE, Constants.TERMINAL_ERROR);
            return null;
        }
    }

    public byte[] getCardData() {
        // Card data sends command 0x4 with no payload.
        byte[] buffer = terminalHandlerBt.frameBTCommand((byte) 0x4, null, 0, (byte) 0x4);
        byte[] data1 = null;
        if (buffer == null) {
            setErrorCodeErrorMsg(102, "writeBT buffer data is null");
            return null;
        }
        if (mBluetoothInterface.writebluetooth(buffer.length, buffer)) {
            data1 = terminalHandlerBt.readRespBT(20000);
            if (data1 == null) {
                setErrorCodeErrorMsg(103, "data is null");
                return null;
            }
            return data1;
        } else {
            setErrorCodeErrorMsg(Constants.TERMINAL_ERROR_CODE, Constants.TERMINAL_ERROR);
            return null;
        }
    }

    public byte[] Pay(byte[] data) {

        // Pay sends command 0x5 with the caller's payload.
        byte[] buffer = terminalHandlerBt.frameBTCommand((byte) 0x5, data, 0, (byte) 0x5);
        byte[] data1 = null;
        if (buffer == null) {
            setErrorCodeErrorMsg(102, "writeBT buffer data is null");
            return null;
        }
        if (mBluetoothInterface.writebluetooth(buffer.length, buffer)) {
            data1 = terminalHandlerBt.readRespBT(20000);
            if (data1 == null) {
                setErrorCodeErrorMsg(103, "data is null");
                return null;
            }
            return data1;

        } else {
            setErrorCodeErrorMsg(Constants.TERMINAL_ERROR_CODE, Constants.TERMINAL_ERROR);
            return null;
        }
    }

    /**
     * Writes the same static fields that BiometricDeviceAsyncTask reports when a result is null.
     */
    private void setErrorCodeErrorMsg(int captureUnsuccessfulErrorCode, String captureUnsuccessful) {
        Constants.CAPTURE_ERROR = captureUnsuccessful;
        Constants.CAPTURE_ERROR_CODE = captureUnsuccessfulErrorCode;
    }
}
