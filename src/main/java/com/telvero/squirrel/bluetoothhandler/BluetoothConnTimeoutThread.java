/*
 * Waits five seconds off the UI thread, then checks on the UI thread whether the given
 * BluetoothHandlerThread is still running while the shared BluetoothSetup reports no connection.
 * Only in that case does it cancel that task and null the stream and socket references held by the
 * setup and by TerminalHandlerBt's static fields; otherwise it just logs.
 */
package com.telvero.squirrel.bluetoothhandler;

import android.os.AsyncTask;

import com.telvero.squirrel.utilis.Print;

public class BluetoothConnTimeoutThread extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "BluetoothConnTimeout";
    private BluetoothSetup bluetoothObj;
    private BluetoothHandlerThread bluetoothHandlerThread;

    public BluetoothConnTimeoutThread(BluetoothSetup bluetoothObj, BluetoothHandlerThread bluetoothHandlerThread) {
        this.bluetoothObj = bluetoothObj;
        this.bluetoothHandlerThread = bluetoothHandlerThread;
    }

    protected Void doInBackground(Void[] params)
    {
        try {
            Print.d("time out asyc thread going to sleep....>>>>");
            // The 5000 ms is fixed here; the time_out passed to BluetoothInterface goes to
            // TerminalHandlerBt, not to this task.
            Thread.sleep(5000);
        } catch (Exception e) {
            Print.d("Error in onPostExecute----" + e.getMessage());
        }
        return null;
    }

    protected void onPostExecute(Void aVoid) {
        Print.d("time out asyc thread entered into onPost method");

        try {
            if (bluetoothHandlerThread == null) {
                return;
            }
            if (bluetoothHandlerThread != null && bluetoothHandlerThread.isExecuting() && bluetoothObj.getConnStatus() == false) {
                // Keeps calling cancel(true), which also asks AsyncTask to interrupt the worker
                // thread, until the task reports itself cancelled.
                while (!bluetoothHandlerThread.isCancelled()) {
                    Print.d("time out asyc thread calling the cancel method");
                    bluetoothHandlerThread.cancel(true);
                }
                Print.d("bluetooth thread successfully terminated by timeout thread");
                if (bluetoothObj != null) {
                    Print.d("Releasing Bluetooth Resources");
                    // Nulls both copies of the streams: the setup's and the static ones in
                    // TerminalHandlerBt that BluetoothHandlerThread fills on success.
                    bluetoothObj.setInputStream(null);
                    bluetoothObj.setOutputStream(null);
                    TerminalHandlerBt.inputStream = null;
                    TerminalHandlerBt.outputStream = null;
                    bluetoothObj.setClientSocket(null);
                }
            } else {
                Print.d("Bluetooth timeout error");
            }

        } catch (Exception e) {
            Print.d("Error in onPostExecute----" + e.getMessage());
        }
    }
}
