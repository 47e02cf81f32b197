/*
 * Groups a purchase request from three nested data objects (RD_DATA from the new_pojo package,
 * ADDITIONAL_DATA and TRANSACTION_DATA) and plain String fields for a relative URL, a username, an
 * authorization value and a device id. The getters return the stored references themselves, so
 * changing a nested object obtained from a getter also changes the request that holds it.
 */
package integra.itransaction.ipay.model.ipos_pojo;

import integra.itransaction.ipay.model.ipos_pojo.new_pojo.RD_DATA;

/**
 * Purchase request
 */
public class PurchaseRequest {

    private RD_DATA RD_DATA;
    private ADDITIONAL_DATA ADDITIONAL_DATA;
    private TRANSACTION_DATA TRANSACTION_DATA;
    private String transrelativeurl;
    private String username;
    private String authorization;
    /**
     * DEVICEID sits at the top level beside the nested data rather than inside TRANSACTION_DATA,
     * which declares no device field of its own.
     */
    private String DEVICEID;

    public RD_DATA getRD_DATA() {
        return RD_DATA;
    }

    public void setRD_DATA(RD_DATA RD_DATA) {
        this.RD_DATA = RD_DATA;
    }

    public ADDITIONAL_DATA getADDITIONAL_DATA() {
        return ADDITIONAL_DATA;
    }

    public void setADDITIONAL_DATA(ADDITIONAL_DATA ADDITIONAL_DATA) {
        this.ADDITIONAL_DATA = ADDITIONAL_DATA;
    }

    public TRANSACTION_DATA getTRANSACTION_DATA() {
        return TRANSACTION_DATA;
    }

    public void setTRANSACTION_DATA(TRANSACTION_DATA TRANSACTION_DATA) {
        this.TRANSACTION_DATA = TRANSACTION_DATA;
    }

    public String getTransrelativeurl() {
        return transrelativeurl;
    }

    public void setTransrelativeurl(String transrelativeurl) {
        this.transrelativeurl = transrelativeurl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
    }

    /**
     * Nested objects are rendered through their own toString. A null nested object prints as null
     * rather than throwing, because string concatenation turns a null reference into the text
     * null.
     */
    @Override
    public String toString() {
        return "PurchaseRequest{" +
                "RD_DATA=" + RD_DATA +
                ", ADDITIONAL_DATA=" + ADDITIONAL_DATA +
                ", TRANSACTION_DATA=" + TRANSACTION_DATA +
                ", transrelativeurl='" + transrelativeurl + '\'' +
                ", username='" + username + '\'' +
                ", authorization='" + authorization + '\'' +
                ", DEVICEID='" + DEVICEID + '\'' +
                '}';
    }
}
