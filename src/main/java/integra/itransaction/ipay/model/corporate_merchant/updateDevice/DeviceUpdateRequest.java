/*
 * Carries a device update as the same six strings as DeviceStatusUpdateRequest, field for field.
 * The two types share no base class, so a field added to one must be added to the other by hand if
 * they are to stay alike. Values are stored as given, with no validation.
 */
package integra.itransaction.ipay.model.corporate_merchant.updateDevice;

public class DeviceUpdateRequest {
    private String deviceIMEI;

    private String outletId;

    private String fpDeviceNumber;

    private String fpDeviceType;

    private String remarks;

    /**
     * Free-text status. Nothing here limits its values.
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
        // Single quotes around each value make a null show as 'null' and an empty string as ''.
        return "DeviceUpdateRequest{" +
                "deviceIMEI='" + deviceIMEI + '\'' +
                ", outletId='" + outletId + '\'' +
                ", fpDeviceNumber='" + fpDeviceNumber + '\'' +
                ", fpDeviceType='" + fpDeviceType + '\'' +
                ", remarks='" + remarks + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
