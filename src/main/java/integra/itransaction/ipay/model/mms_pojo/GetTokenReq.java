/*
 * Write-only imei and longDate strings, set before sending and never read back here. Any left
 * unset stays null.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * Body of /auth/getToken.
 */
public class GetTokenReq {
    private String imei;
    private String longDate;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLongDate(String longDate) {
        this.longDate = longDate;
    }
}
