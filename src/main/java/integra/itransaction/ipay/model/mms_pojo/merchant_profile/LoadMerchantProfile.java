/*
 * Write-only request body naming the merchant, user, authorization value and device. Under a
 * reflective serializer such as Gson, field names become the keys, so DEVICEID keeps its
 * upper-case spelling and renaming it would change the request.
 */
package integra.itransaction.ipay.model.mms_pojo.merchant_profile;

/**
 * Body of /kiosk/merchant/getMerchantProfile.
 */
public class LoadMerchantProfile {
    private String merchantid;
    private String username;
    private String authorization;
    private String DEVICEID;

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
    }
}
