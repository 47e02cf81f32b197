/*
 * Stand-in for the TCS1S fingerprint scanner SDK class Tcs1s (a USB device SDK that cannot be had).
 * Only the members com.telvero.common.fp.BiometricDeviceHandler calls; it never finds a device:
 * init and capture report "Device Not Connected" (1200) through the callback the handler sets.
 */
package com.telvero.tcs1s;

import android.content.Context;

import com.telvero.common.fp.HelperInterface;
import com.telvero.device.utilis.DeviceStatusCodes;

public class Tcs1s {
    private HelperInterface callback;

    public Tcs1s(Context context) {
    }

    public void setCallbackInterface(HelperInterface callback) {
        this.callback = callback;
    }

    private void reportNoDevice() {
        if (callback != null) {
            callback.onError(DeviceStatusCodes.DeviceNotConnectMSG, DeviceStatusCodes.DeviceNotConnectERRCode);
        }
    }

    public void initDevice() {
        reportNoDevice();
    }

    public void capture(int timeout) {
        reportNoDevice();
    }

    public boolean connectionEstablishment() {
        return false;
    }

    public void setTimeout(long timeout) {
    }

    public String getDeviceSerialNo() {
        return null;
    }

    public String getModel() {
        return null;
    }

    public String getModelID() {
        return null;
    }

    public void onStop() {
    }

    public void UnInitDevice() {
    }
}
