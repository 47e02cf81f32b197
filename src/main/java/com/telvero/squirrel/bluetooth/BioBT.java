/*
 * Connects a caller's HelperInterface to a Bluetooth payment and print terminal. Each request
 * (print 500, card data 900, pay 1000) sets requestType. It then either runs at once on a new
 * background task if the link is up, or passes its code to init so that OnConnected can replay it
 * once connected. Replies come back through onResult and are decoded by the latest requestType in
 * sendMCUResponse, while errors and progress pass straight through. setCallbackInterface must run
 * before any request, since nearly every path calls mCallbackInterface directly.
 */
package com.telvero.squirrel.bluetooth;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.telvero.device.utilis.DeviceStatusCodes;
import com.telvero.squirrel.bluetoothhandler.BluetoothInterface;
import com.telvero.squirrel.bluetoothhandler.BluetoothSetup;
import com.telvero.squirrel.bluetoothhandler.TerminalHandlerBt;
import com.telvero.squirrel.utilis.Print;
import com.telvero.squirrel.utilis.SharedPref;
import com.telvero.squirrel.utilis.Util;

public class BioBT implements BluetoothHelperInterface {
    Context context;
    public static final String MyPREFERENCES = "MyPrefs";
    public static byte[] isoWsqImage;
    HelperInterface mCallbackInterface;
    private int mCaptureTimeout;
    private int fpType = 0;
    boolean isFirstrun = true;
    String serialNumber = "";
    /**
     * Payload of a print or pay request, held while the link is being opened so that OnConnected
     * can resend it for codes 500 and 1000.
     */
    byte[] printQr = null;
    /**
     * Code of the most recent request; sendMCUResponse picks its decoding from this value when a
     * reply arrives.
     */
    private int requestType = 0;
    boolean isChallenge = false;
    BluetoothInterface bluetoothInterface;
    TerminalHandlerBt terminalHandlerBt;
    private BluetoothSetup bluetoothSetup;
    BiometricDeviceHandler biometricDeviceHandler;
    private ProgressDialog captureProgress;
    SharedPref mSharedPref;


    public BioBT(Context context) {
        this.context = context;
        // mCaptureTimeout is still 0 here, and setTimeout later updates only terminalHandlerBt, so
        // this interface keeps 0.
        bluetoothInterface = new BluetoothInterface(mCaptureTimeout, this);
        terminalHandlerBt = new TerminalHandlerBt();
        bluetoothSetup = new BluetoothSetup();
        biometricDeviceHandler = new BiometricDeviceHandler(terminalHandlerBt, bluetoothInterface);
        captureProgress = new ProgressDialog(context);
        mSharedPref = new SharedPref(context);
    }

    public void init(int Function_ID) {
        // Only a present but disabled adapter takes the error branch; with no adapter at all the
        // request still goes to initBluetooth.
        if (BluetoothAdapter.getDefaultAdapter() == null || BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            bluetoothInterface.initBluetooth(Function_ID);
        } else {
            bluetoothSetup.setConnStatus(false);
            bluetoothSetup.clearReferences();
            // Clears the setup's connection state before failing with code 112, so no stale
            // connection is assumed.
            mCallbackInterface.onError("bluetooth disabled", 112);
        }
    }

    /** Connects without a pending request; the link reports "Device connected". */
    public void init() {
        init(0);
    }

    /** This device has no fingerprint sensor command; the request fails as a capture. */
    public void capture(int timeout) {
        mCallbackInterface.onError(DeviceStatusCodes.CaptureFailedMSG, DeviceStatusCodes.CaptureFailedCode);
    }

    public String getSerialNo() {
        return serialNumber;
    }

    public String getModel() {
        return bluetoothInterface.getModel();
    }

    public String getModelID() {
        return bluetoothInterface.getModelID();
    }

    /** No battery command is sent to this device; the request is reported as failed. */
    public void getBatteryStatus() {
        mCallbackInterface.onError("Battery status not supported", DeviceStatusCodes.DeviceInternalError);
    }

    /** No firmware command is sent to this device; the request is reported as failed. */
    public void getFirmWareVersion() {
        mCallbackInterface.onError("Firmware version not supported", DeviceStatusCodes.DeviceInternalError);
    }

    public boolean connectionEstablishment() {
        return (bluetoothInterface.checkConnectionStatus()) ? true : false;
    }

    public void Exception(String s) {
        Print.d(s);
    }

    public void setResourceID(int resourceID) {
        bluetoothInterface.setResourceID(resourceID);
    }

    public void CloseConnection() {
        bluetoothInterface.closeConnection();
    }

    private void progressUpdate(String message, int dismiss, int KeepScreenOn) {
        mCallbackInterface.onProgress(message, dismiss);
    }

    public void setCallbackInterface(HelperInterface callbackInterface) {
        this.mCallbackInterface = callbackInterface;
    }

    public void onDeviceError(String errorMsg, int errorCode) {
        mCallbackInterface.onError(errorMsg, errorCode);
    }

    public void setTimeout(long lResult) {
        this.mCaptureTimeout = (int) lResult;
        terminalHandlerBt.setcapturetimeout(mCaptureTimeout);
    }

    @Override
    public void onProgress(String message, int PGdismiss, int KeepScreenOn) {
        // KeepScreenOn is dropped because HelperInterface.onProgress takes only a message and one
        // int.
        mCallbackInterface.onProgress(message, PGdismiss);
    }

    @Override
    public void onError(String message, int Error_Code) {
        Print.d("Error:" + message + "error code:" + Error_Code);
        mCallbackInterface.onError(message, Error_Code);
    }

    @Override
    public void OnConnected(boolean status, int type) {
        // The value 2200 goes with the connect message whatever the type; status is not checked,
        // and type 0 from init() replays nothing.
        mCallbackInterface.onProgress("Device connected", 2200);
        if (type == 500) {
            getPrint(printQr);
        } else if (type == 900) {
            getCardData();
        } else if (type == 1000) {
            Pay(printQr);
        }

    }

    @Override
    public void onResult(String msg, byte[] data) {
        // The message text is ignored; only the bytes are decoded, according to the latest request
        // type.
        sendMCUResponse(data);
    }

    private void operationHandler(BluetoothInterface bluetoothInterface, TerminalHandlerBt terminalHandlerBt, int Function_ID, byte[] data) {
        // A fresh task per request, because an AsyncTask instance can be executed only once.
        final BiometricDeviceAsyncTask biometricDeviceAsyncTask = new BiometricDeviceAsyncTask(captureProgress, bluetoothInterface, terminalHandlerBt, this, Function_ID, data);
        biometricDeviceAsyncTask.execute();
    }

    public void getPrint(byte[] data) {
        requestType = 500;

        if (bluetoothInterface != null) {
            if (bluetoothInterface.checkConnectionStatus()) {    //Check if device is presently connected
                operationHandler(bluetoothInterface, terminalHandlerBt, requestType, data);
            } else {
                // With the link down, the request code goes to init so the connection callback can
                // replay it, and the payload is kept for that replay.
                init(requestType);
                printQr = data;
            }
        } else {
            // A missing interface is reported with code 139.
            mCallbackInterface.onError("Bluetooth interface is null", 139);
        }
    }


    public void getCardData() {
        requestType = 900;
        if (bluetoothInterface != null) {
            if (bluetoothInterface.checkConnectionStatus()) {    //Check if device is presently connected
                operationHandler(bluetoothInterface, terminalHandlerBt, requestType, null);
            } else {
                init(requestType);
            }
        } else {
            mCallbackInterface.onError("Bluetooth interface is null", 139);
        }
    }


    public void Pay(byte[] emvData) {
        requestType = 1000;
        if (bluetoothInterface != null) {
            if (bluetoothInterface.checkConnectionStatus()) {    //Check if device is presently connected
                operationHandler(bluetoothInterface, terminalHandlerBt, requestType, emvData);
            } else {
                init(requestType);
                printQr = emvData;
            }
        } else {
            mCallbackInterface.onError("Bluetooth interface is null", 139);
        }
    }


    /**
     * Decoding uses requestType at the moment the reply arrives, so a newer request changes how an
     * older reply is read.
     */
    private void sendMCUResponse(byte[] data) {
        if (data != null) {
            if (requestType == 1000) {
                // Pay and card-data replies go through hex text with spaces removed and back to
                // bytes, then are decoded as text with the platform default charset.
                String MCUResponse = Util.byteArrayToHexString(data);
                MCUResponse = MCUResponse.replace(" ", "");
                byte[] dataToconver = Util.hexStringToByteArray(MCUResponse);
                String stringOutput = new String(dataToconver);
                mCallbackInterface.onResponse(stringOutput);
            } else if (requestType == 900) {
                String MCUResponse = Util.byteArrayToHexString(data);
                MCUResponse = MCUResponse.replace(" ", "");
                byte[] dataToconver = Util.hexStringToByteArray(MCUResponse);
                String stringOutput = new String(dataToconver);
                mCallbackInterface.onResponse(stringOutput);
            } else {
                // Any other type, print included, reads the whole reply as one hexadecimal number:
                // bytes 0x01 0x2C give "012C", which is 300. An empty reply, more than eight hex
                // digits or a value above 0x7FFFFFFF makes Integer.parseInt throw
                // NumberFormatException.
                String MCUResponse = Util.byteArrayToHexString(data);
                MCUResponse = MCUResponse.replace(" ", "");
                int intValue = Integer.parseInt(MCUResponse, 16);
                Print.d("decimal:" + intValue);
                mCallbackInterface.onResponse(String.valueOf(intValue));
            }
        } else {
            // A null reply is reported with the same code 139 and message as a missing interface.
            mCallbackInterface.onError("Bluetooth interface is null", 139);
        }
    }
}
