/*
 * Merges the app's fingerprint callbacks with the squirrel Bluetooth HelperInterface, so one
 * listener can serve both the device wrapper and BioBT.
 */
package com.telvero.common.fp;

/**
 * Callbacks from a fingerprint device wrapper to the app. It is also the squirrel BioBT callback
 * type, the BioBT device reply arriving as mcuResponse.
 */
public interface HelperInterface extends com.telvero.squirrel.bluetooth.HelperInterface {

    void onError(String message, int errorCode);

    void onProgress(String message, int progress);

    /** A capture: image and ISO template with the capture score. */
    void handlerFunction(byte[] imageData, int width, int height, boolean isAttCaptured, byte[] isoTemplate, int score, int isoTemplateSize);

    void mcuResponse(String data);

    void onDeviceInfo(int info1, int info2);

    /**
     * The inherited onResponse is routed into mcuResponse, so implementers need to write only
     * mcuResponse.
     */
    @Override
    default void onResponse(String resultResponse) {
        mcuResponse(resultResponse);
    }
}
