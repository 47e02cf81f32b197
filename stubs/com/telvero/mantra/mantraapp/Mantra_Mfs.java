/*
 * Stand-in for the Mantra fingerprint scanner SDK class Mantra_Mfs (a USB device SDK that cannot be had).
 * Only the members com.telvero.common.fp.BiometricDeviceHandler calls; it never finds a device:
 * init and capture report "Device Not Connected" (1200) through the callback the handler sets.
 */
package com.telvero.mantra.mantraapp;

import android.content.Context;

import com.telvero.common.fp.HelperInterface;
import com.telvero.device.utilis.DeviceStatusCodes;

public class Mantra_Mfs {
    private HelperInterface callback;

    public Mantra_Mfs(Context context) {
    }

    public void setCallbackInterface(HelperInterface callback) {
        this.callback = callback;
    }

    private void reportNoDevice() {
        if (callback != null) {
            callback.onError(DeviceStatusCodes.DeviceNotConnectMSG, DeviceStatusCodes.DeviceNotConnectERRCode);
        }
    }

    public void InitMantra() {
        reportNoDevice();
    }

    public void Capture_FingerPrint(int timeout) {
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

    public void setResourceID(int resourceId) {
    }

    public void onStop() {
    }

    public void UnInitScanner() {
    }
}
