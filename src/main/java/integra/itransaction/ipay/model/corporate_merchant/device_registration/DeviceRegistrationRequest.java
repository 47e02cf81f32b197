/*
 * Carries the five text values of a device registration request, deviceIMEI, fpDeviceNumber,
 * fpDeviceType, outletId and remarks, filled through setters on a no-argument instance.
 */
package integra.itransaction.ipay.model.corporate_merchant.device_registration;

public class DeviceRegistrationRequest {

    /**
     * No field is checked or required here; each starts null and accepts any string, empty
     * included.
     */
    private String deviceIMEI;

    private String fpDeviceNumber;

    private String fpDeviceType;

    private String outletId;

    private String remarks;

    public String getDeviceIMEI()
    {
        return deviceIMEI;
    }

    public void setDeviceIMEI(String deviceIMEI)
    {
        this.deviceIMEI = deviceIMEI;
    }

    public String getOutletId() {
        return outletId;
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    public String getFpDeviceNumber() { return fpDeviceNumber; }

    public void setFpDeviceNumber(String fpDeviceNumber) {
        this.fpDeviceNumber = fpDeviceNumber;
    }

    public String getFpDeviceType() {
        return fpDeviceType;
    }

    public void setFpDeviceType(String fpDeviceType) {
        this.fpDeviceType = fpDeviceType;
    }

    public String getRemarks() { return remarks; }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Prints fields in the order deviceIMEI, outletId, fpDeviceNumber, fpDeviceType, remarks, not
     * declaration order, with unset ones shown as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [deviceIMEI = "+deviceIMEI + ", outletId = "+outletId +", fpDeviceNumber = " + fpDeviceNumber + ", fpDeviceType = " + fpDeviceType + ", remarks = " +remarks +"]";
    }

}
