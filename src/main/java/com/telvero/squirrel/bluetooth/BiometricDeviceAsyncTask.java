/*
 * Runs one terminal request off the UI thread. doInBackground picks the BiometricDeviceHandler
 * call by requestType, and onPostExecute, on the UI thread, dismisses the progress dialog and
 * turns the bytes into onResult or onError. Background failures don't call back directly: they
 * write a message and code into the static Constants capture fields, which onPostExecute reports
 * when the result is null. printStatus carries, from the background step to onPostExecute, whether
 * the reply belongs to a print request.
 */
package com.telvero.squirrel.bluetooth;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telvero.squirrel.bluetoothhandler.BluetoothInterface;
import com.telvero.squirrel.bluetoothhandler.TerminalHandlerBt;
import com.telvero.squirrel.utilis.Constants;
import com.telvero.squirrel.utilis.Print;
import com.telvero.squirrel.utilis.Util;

public class BiometricDeviceAsyncTask extends AsyncTask<Void, String, byte[]> {
    private ProgressDialog deviceProgress;
    /**
     * Set during doInBackground and read in onPostExecute; true only when a print request reached
     * the handler.
     */
    private boolean printStatus = false;
    private BluetoothInterface mBluetoothInterface;
    private BiometricDeviceHandler biometricDeviceHandler;
    private BluetoothHelperInterface mBluetoothHelperInterface;
    private int requestType;
    private byte[] data;

    public BiometricDeviceAsyncTask(ProgressDialog pd, BluetoothInterface bluetoothInterface, TerminalHandlerBt terminalHandlerBt, BluetoothHelperInterface mBluetoothHelperInterface, int requestType, byte[] data) {
        this.deviceProgress = pd;
        this.mBluetoothInterface = bluetoothInterface;
        // Builds its own handler over the same terminal handler and interface that were passed in.
        this.biometricDeviceHandler = new BiometricDeviceHandler(terminalHandlerBt, bluetoothInterface);
        this.mBluetoothHelperInterface = mBluetoothHelperInterface;
        this.requestType = requestType;
        this.data = data;
    }

    @Override
    protected byte[] doInBackground(Void... params) {
        Print.d("BiometricDeviceAsyncTask doInBackground ");
        // Unknown request codes return null, which onPostExecute reports as the stored capture
        // error.
        switch (requestType) {
            case 1000:
                return Pay(this.data);
            case 900:
                return getCardData();
            case 500:
                return getPrint(this.data);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(byte[] data) {
        super.onPostExecute(data);
        try {
            // The dialog shared with BioBT is dismissed before any callback, whatever the outcome.
            if (deviceProgress != null) {
                if (deviceProgress.isShowing()) {
                    deviceProgress.dismiss();
                }
            }
            if (data != null) {
                // Print replies go to onResult whatever their length, and the flag is reset.
                if (printStatus) {
                    printStatus = false;
                    mBluetoothHelperInterface.onResult("Success", data);
                } else {

                    // For pay and card data, a reply of four bytes or fewer is not treated as
                    // data: Util.fromByteArray turns it into the error code sent with "Capture
                    // TimeOut".
                    if (data.length > 4) {
                        mBluetoothHelperInterface.onResult("Capture Success", data);
                    } else {
                        Print.d("In handler:" + Util.fromByteArray(data));
                        mBluetoothHelperInterface.onError("Capture TimeOut", Util.fromByteArray(data));
                    }
                }
            } else {
                // Null from any path reports the message and code last written to the static
                // Constants fields, by this task or by BiometricDeviceHandler.
                mBluetoothHelperInterface.onError(Constants.CAPTURE_ERROR, Constants.CAPTURE_ERROR_CODE);
            }
        } catch (Exception e) {
            Print.printStackTrace(e);
            mBluetoothHelperInterface.onError("Exception occured in capture :" + e.getMessage(), 133);
        }
    }

    private byte[] Pay(byte[] data) {
        byte[] data1 = null;
        try {
            if (mBluetoothInterface != null) {
                if (mBluetoothInterface.checkConnectionStatus()) {    //Check if device is presently connected
                    printStatus = false;
                    data1 = biometricDeviceHandler.Pay(data);
                    return data1;
                } else {
                    // When not connected, asks the interface to connect with the same request code
                    // and returns null. onPostExecute then reports whatever capture error is
                    // stored at that time.
                    mBluetoothInterface.initBluetooth(1000);
                    return null;
                }
            } else {
                // A missing interface records code 109.
                setErrorCodeErrorMsg(109, "BluetoothInterface is null");
                return null;
            }
        } catch (Exception e) {
            Print.printStackTrace(e);
            // Any exception from the handler records code 133 with its message.
            setErrorCodeErrorMsg(133, "Exception occured in capture :" + e.getMessage());
            return null;
        }
    }

    private byte[] getCardData() {
        byte[] data;
        try {
            if (mBluetoothInterface != null) {
                if (mBluetoothInterface.checkConnectionStatus()) {    //Check if device is presently connected
                    printStatus = false;
                    data = biometricDeviceHandler.getCardData();
                    return data;
                } else {
                    mBluetoothInterface.initBluetooth(900);
                    return null;
                }
            } else {
                setErrorCodeErrorMsg(109, "BluetoothInterface is null");
                return null;
            }
        } catch (Exception e) {
            Print.printStackTrace(e);
            setErrorCodeErrorMsg(133, "Exception occured in capture :" + e.getMessage());
            return null;
        }
    }


    private byte[] getPrint(byte[] data) {
        byte[] data1;
        try {
            if (mBluetoothInterface != null) {
                if (mBluetoothInterface.checkConnectionStatus()) {    //Check if device is presently connected
                    printStatus = true;
                    data1 = biometricDeviceHandler.getPrint(data);
                    return data1;
                } else {
                    mBluetoothInterface.initBluetooth(500);
                    return null;
                }
            } else {
                setErrorCodeErrorMsg(109, "BluetoothInterface is null");
                return null;
            }
        } catch (Exception e) {
            Print.printStackTrace(e);
            setErrorCodeErrorMsg(133, "Exception occured in capture :" + e.getMessage());
            return null;
        }
    }

    /**
     * Static fields shared by every task and handler, so the last writer wins when requests
     * overlap.
     */
    private void setErrorCodeErrorMsg(int captureUnsuccessfulErrorCode, String captureUnsuccessful) {
        Constants.CAPTURE_ERROR = captureUnsuccessful;
        Constants.CAPTURE_ERROR_CODE = captureUnsuccessfulErrorCode;
    }
}
