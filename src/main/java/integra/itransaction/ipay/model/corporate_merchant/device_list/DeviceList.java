/*
 * Read-only device entry: six strings with getters and no setters, so each is null unless
 * deserialization fills it. The fields match DeviceDetails one for one, so each value can be
 * copied across through the matching setter.
 */
package integra.itransaction.ipay.model.corporate_merchant.device_list;

/**
 * One device entry of the /member/loadDeviceByOutlet reply.
 */
public class DeviceList {
    private String id;
    private String posId;
    private String deviceType;
    private String deviceSerialNo;
    private String deviceRemarks;
    private String status;

    public String getId() {
        return id;
    }

    public String getPosId() {
        return posId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public String getDeviceRemarks() {
        return deviceRemarks;
    }

    public String getStatus() {
        return status;
    }
}
