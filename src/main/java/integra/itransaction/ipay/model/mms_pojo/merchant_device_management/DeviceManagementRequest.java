/*
 * Gathers the values for a merchant device management call. These are merchant and outlet
 * identifiers, the device's IMEI, platform type, name and model, a status, an authorization value,
 * a device id and a username. All ten fields are private strings, each with a setter and a getter
 * that assign and return it unchanged, so any field not set stays null. toString lists all ten in
 * declaration order.
 */
package integra.itransaction.ipay.model.mms_pojo.merchant_device_management;

public class DeviceManagementRequest {
    private String merchantid;
    private String outletid;
    private String imei;
    private String platformtype;
    private String devicename;
    private String devicemodel;
    private String status;
    private String authorization;
    private String DEVICEID;
    private String username;

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setOutletid(String outletid) {
        this.outletid = outletid;
    }

    public String getOutletid() {
        return outletid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    public void setPlatformtype(String platformtype) {
        this.platformtype = platformtype;
    }

    public String getPlatformtype() {
        return platformtype;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getAuthorization() {
        return authorization;
    }

    /**
     * These accessor names begin with two upper-case letters. JavaBeans introspection therefore
     * keeps the property name as DEVICEID instead of lower-casing its first letter, as it does for
     * the other properties here.
     */
    public void setDEVICEID(String deviceId) {
        this.DEVICEID = deviceId;
    }

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, so an unset field prints as 'null'. For
        // example, a request with only imei set to 123 shows imei='123', and the other nine fields
        // show 'null'.
        return "DeviceManagementRequest{" +
                "merchantid='" + merchantid + '\'' +
                ", outletid='" + outletid + '\'' +
                ", imei='" + imei + '\'' +
                ", platformtype='" + platformtype + '\'' +
                ", devicename='" + devicename + '\'' +
                ", devicemodel='" + devicemodel + '\'' +
                ", status='" + status + '\'' +
                ", authorization='" + authorization + '\'' +
                ", DEVICEID='" + DEVICEID + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
