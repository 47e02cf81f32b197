/*
 * Stand-in for the DigitalPersona fingerprint scanner SDK class DigitalPersona (a USB device SDK that cannot be had).
 * Only the members com.telvero.common.fp.BiometricDeviceHandler calls; it never finds a device:
 * init and capture report "Device Not Connected" (1200) through the callback the handler sets.
 */
package com.digital.persona.digitalpersonaapp;

import android.content.Context;

import com.telvero.common.fp.HelperInterface;
import com.telvero.device.utilis.DeviceStatusCodes;

public class DigitalPersona {
    private HelperInterface callback;

    public DigitalPersona(Context context) {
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
