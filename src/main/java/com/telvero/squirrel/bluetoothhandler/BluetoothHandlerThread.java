/*
 * Runs BluetoothSetup.makeConnection on an AsyncTask worker thread, because its socket connect
 * blocks, and reports the outcome to BluetoothInterface on the UI thread. On success it publishes
 * the socket streams to TerminalHandlerBt's static fields before it marks the setup connected and
 * calls onConnected. On failure it forwards the static error message and code that makeConnection
 * left in BluetoothSetup. The isExecuting flag lets BluetoothConnTimeoutThread tell whether a
 * connection attempt is in progress.
 */
package com.telvero.squirrel.bluetoothhandler;

import android.bluetooth.BluetoothAdapter;
import android.os.AsyncTask;

import com.telvero.squirrel.utilis.Print;

public class BluetoothHandlerThread extends AsyncTask<Void, Void, Boolean> {
    private BluetoothSetup mBluetoothObj;
    private BluetoothAdapter mBluetoothAdapter;
    public BluetoothInterface mBluetoothCaptureInterface;
    private static final String TAG = "BluetoothHandlerThread";
    private boolean isExecuting;

    @Override
    protected void onPreExecute() {

    }
    public BluetoothHandlerThread(BluetoothInterface mBluetoothCaptureInterface,
                                  BluetoothSetup mBluetoothObj) {
        super();
        this.mBluetoothCaptureInterface = mBluetoothCaptureInterface;
        this.mBluetoothObj = mBluetoothObj;
        // This is null on a device without Bluetooth, which makeConnection then reports as code
        // 111.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    protected Boolean doInBackground(Void[] params) {
        isExecuting = true;
        Print.d("do in background");
        return mBluetoothObj.makeConnection(mBluetoothAdapter);
    }
    @Override
    protected void onPostExecute(Boolean result) {
        try {
            isExecuting = false;
            if (!result) {
                mBluetoothObj.setConnStatus(false);
                mBluetoothCaptureInterface.onError(BluetoothSetup.errMsg, BluetoothSetup.errCode);
            } else {
                TerminalHandlerBt.inputStream = mBluetoothObj.getInputStream();
                TerminalHandlerBt.outputStream = mBluetoothObj.getOutputStream();
                mBluetoothObj.setConnStatus(true);
                mBluetoothCaptureInterface.onConnected(true);
            }

        } catch (Exception e1) {
            Print.printStackTrace(e1);
            // Code 115 is the same generic exception code that makeConnection uses.
            mBluetoothCaptureInterface.onError("Bluetooth Exception :" + e1.getMessage(), 115);
        }
    }
    public boolean isExecuting()
    {
        return isExecuting;
    }
}
