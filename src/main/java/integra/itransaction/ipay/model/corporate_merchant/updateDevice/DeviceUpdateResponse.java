/*
 * Read-only reply of a result code and its description, both null unless deserialization fills
 * them.
 */
package integra.itransaction.ipay.model.corporate_merchant.updateDevice;

/**
 * /member/updateDevice reply.
 */
public class DeviceUpdateResponse {
    private String respCode;
    private String respDescription;

    public String getRespCode() {
        return respCode;
    }

    public String getRespDescription() {
        return respDescription;
    }
}
