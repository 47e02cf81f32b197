/*
 * Callbacks through which BioBT reports progress, errors and decoded responses.
 */
package com.telvero.squirrel.bluetooth;

public interface HelperInterface {
    void onProgress(String message, int progress);

    void onError(String message, int errorCode);

    void onResponse(String resultResponse);
}
