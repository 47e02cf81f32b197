/*
 * Holds one device entry of the device list reply. It has no setters and no constructor arguments,
 * so its fields can only be filled reflectively, and any field missing from the reply stays null.
 * Serializable lets the whole object travel as an Intent extra.
 */
package integra.itransaction.ipay.model.mms_pojo.merchant_device_management;

import java.io.Serializable;

/**
 * One device of the merchant device list reply, passed to the device screens in an Intent.
 */
public class OUTPUT implements Serializable {
    private String devicecode;
    private String devicename;
    private String devicemodel;
    private String devicetype;
    private String status;

    public String getDevicecode() {
        return devicecode;
    }

    public String getDevicename() {
        return devicename;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getStatus() {
        return status;
    }
}
