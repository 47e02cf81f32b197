/*
 * Lets a BluetoothHelperInterface owner connect to a paired device, send commands and close the
 * link, with results coming back through that interface. The BluetoothSetup is static, so every
 * instance shares one connection state, while each instance owns its own TerminalHandlerBt for
 * writes. initBluetooth starts a connection only when none is live. The background tasks then call
 * onConnected or onError, which forward to the helper along with the stored reqType.
 */
package com.telvero.squirrel.bluetoothhandler;

import com.telvero.squirrel.bluetooth.BluetoothHelperInterface;
import com.telvero.squirrel.utilis.Print;

public class BluetoothInterface {
    public static final String TAG = "BluetoothInterface";
    /**
     * Static and created only once, so its state survives new instances; closeConnection resets it
     * but never nulls it.
     */
    private static BluetoothSetup bluetoothSetup = null;
    private BluetoothConnTimeoutThread mBluetoothConnTimeoutThread = null;
    private TerminalHandlerBt mTerminalHandler = null;

    int reqType = 0;
    int resourceId;

    private BluetoothHelperInterface mBluetoothHelperInterface;
    public BluetoothInterface(int time_out, BluetoothHelperInterface mBluetoothHelperInterface) {
        Print.d("time out :" + time_out);
        this.mBluetoothHelperInterface = mBluetoothHelperInterface;
        if (bluetoothSetup == null) {
            bluetoothSetup = new BluetoothSetup();
        }
        if (mTerminalHandler == null) {
            mTerminalHandler = new TerminalHandlerBt();
        }
        mTerminalHandler.setTimeout(time_out);
    }

    public boolean checkConnectionStatus() {
        return bluetoothSetup.getConnStatus();
    }

    public void initBluetooth(int reqType) {
        this.reqType = reqType;
        // Start from a freshly created and cleared setup if none exists yet.
        if (bluetoothSetup == null) {
            bluetoothSetup = new BluetoothSetup();
            clearReference();
        }
        // getConnStatus also requires the adapter to be enabled, so a link still flagged connected
        // after Bluetooth was turned off triggers a new attempt. When already connected, progress
        // "Connected" with count 2200 is sent and onConnected is not called.
        if (!bluetoothSetup.getConnStatus()) {
            connectToBiometric();
        } else {
            progressUpdate("Connected", 2200, reqType);
        }
    }

    public void setResourceID(int res_id) {
        resourceId = res_id;
    }

    private void connectToBiometric() {
        runBluetoothSetupThread();
    }

    public void closeConnection() {
        clearReference();
    }

    private void runBluetoothSetupThread() {
        // Starts the connection task, then a timeout task that holds a separately constructed
        // BluetoothHandlerThread over the same setup.
        new BluetoothHandlerThread(this, bluetoothSetup).execute();
        new BluetoothConnTimeoutThread(bluetoothSetup, new BluetoothHandlerThread(this, bluetoothSetup)).execute();
    }

    private void clearReference() {
        try {
            bluetoothSetup.setConnStatus(false);
            bluetoothSetup.clearReferences();
        } catch (Exception e) {
            Print.d("Error 0 :" + e.getMessage());
            Print.printStackTrace(e);
            onError("Bluetooth Exception :" + e.getMessage(), 115);
        }
    }

    public void onError(String errorMsg, int errorCode) {
        mBluetoothHelperInterface.onError(errorMsg, errorCode);
    }

    public void onConnected(boolean isConnected) {
        // reqType comes from the latest initBluetooth call, because it is kept in a field.
        mBluetoothHelperInterface.OnConnected(isConnected,reqType);
    }

    private void progressUpdate(String msg, int progress_count, int reqType) {
        mBluetoothHelperInterface.onProgress(msg, progress_count, reqType);
    }

    /**
     * Delegates to this instance's TerminalHandlerBt, with the arguments passed as (data, msgId).
     */
    public boolean writebluetooth(int msgId, byte[] data) {
        return mTerminalHandler.sendCommand(data, msgId);
    }

    /**
     * These are fixed descriptors, independent of which device connected.
     */
    public String getFpType() {
        return "FMR";
    }

    public String getModel() {
        return "Morpho";
    }

    public String getModelID() {
        return "MSO1300E";
    }

}
