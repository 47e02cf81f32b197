/*
 * Holds the values of a device status change as six plain strings: device IMEI, outlet id, fp
 * device number and type, remarks and status. Setters store whatever they are given without
 * checking it, so null and empty values pass through unchanged.
 */
package integra.itransaction.ipay.model.corporate_merchant.updateDevice;

public class DeviceStatusUpdateRequest {
    /**
     * Taken as given. Its length and format are not checked here.
     */
    private String deviceIMEI;

    private String outletId;

    private String fpDeviceNumber;

    private String fpDeviceType;

    private String remarks;

    /**
     * Kept as free text. No set of allowed status values is enforced here.
     */
    private String status;

    public String getDeviceIMEI() {
        return deviceIMEI;
    }

    public void setDeviceIMEI(String deviceIMEI) {
        this.deviceIMEI = deviceIMEI;
    }

    public String getOutletId() {
        return outletId;
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    public String getFpDeviceNumber() {
        return fpDeviceNumber;
    }

    public void setFpDeviceNumber(String fpDeviceNumber) {
        this.fpDeviceNumber = fpDeviceNumber;
    }

    public String getFpDeviceType() {
        return fpDeviceType;
    }

    public void setFpDeviceType(String fpDeviceType) {
        this.fpDeviceType = fpDeviceType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "DeviceStatusUpdateRequest{" +
                "deviceIMEI='" + deviceIMEI + '\'' +
                ", outletId='" + outletId + '\'' +
                ", fpDeviceNumber='" + fpDeviceNumber + '\'' +
                ", fpDeviceType='" + fpDeviceType + '\'' +
                ", remarks='" + remarks + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
