/*
 * Holds six string attributes of one outlet device, each stored and returned unchanged with no
 * validation, so any field may be null or empty. Implementing Serializable lets a whole instance
 * be passed as one value. Because no serialVersionUID is declared, the stream version is computed
 * from the class's members: adding, removing or retyping a field means a copy serialized before
 * the change will not read back.
 */
package integra.itransaction.ipay.model.corporate_merchant;

import java.io.Serializable;

/**
 * One device of an outlet, shown and edited on the corporate device screens and passed between
 * them in an Intent.
 */
public class DeviceDetails implements Serializable {
    private String id;
    private String posId;
    private String deviceType;
    private String deviceSerialNo;
    private String deviceRemarks;
    private String status;

    public void setId(String id) {
        this.id = id;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public String getDeviceRemarks() {
        return deviceRemarks;
    }

    public void setDeviceRemarks(String deviceRemarks) {
        this.deviceRemarks = deviceRemarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
