/*
 * Stand-in for the Morpho fingerprint scanner SDK class MorphoSmart (a USB device SDK that cannot be had).
 * Only the members com.telvero.common.fp.BiometricDeviceHandler calls; it never finds a device:
 * init and capture report "Device Not Connected" (1200) through the callback the handler sets.
 */
package com.telvero.morpho.morphoapp;

import android.content.Context;

import com.telvero.common.fp.HelperInterface;
import com.telvero.device.utilis.DeviceStatusCodes;

public class MorphoSmart {
    private HelperInterface callback;

    public MorphoSmart(Context context) {
    }

    public void setCallbackInterface(HelperInterface callback) {
        this.callback = callback;
    }

    private void reportNoDevice() {
        if (callback != null) {
            callback.onError(DeviceStatusCodes.DeviceNotConnectMSG, DeviceStatusCodes.DeviceNotConnectERRCode);
        }
    }

    public void InitMorpho() {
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

    public String getFpType() {
        return null;
    }

    public void closeDevice() {
    }
}
