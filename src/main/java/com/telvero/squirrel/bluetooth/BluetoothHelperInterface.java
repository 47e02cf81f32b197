/*
 * Lets the Bluetooth transport report progress, errors, connection state and device replies back
 * to its caller through four callbacks.
 */
package com.telvero.squirrel.bluetooth;

/**
 * Callbacks from the Bluetooth layer (BluetoothInterface, BiometricDeviceAsyncTask) to BioBT.
 */
public interface BluetoothHelperInterface {
    /**
     * reqType identifies the request that this progress belongs to.
     */
    void onProgress(String message, int progress, int reqType);

    void onError(String message, int errorCode);

    /** The link is up; reqType is the request that asked for the connection. */
    void OnConnected(boolean isConnected, int reqType);

    /** The device's reply to a request. */
    void onResult(String message, byte[] data);
}
