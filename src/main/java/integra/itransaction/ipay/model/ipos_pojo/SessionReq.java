/*
 * Carries the sixteen String fields of a session request: platform, vendor, device, batch, outlet
 * and merchant identifiers, transaction tallies, and the URL, username and authorization strings
 * also found in PurchaseRequest. There is no constructor or validation, so a caller builds an
 * instance through the implicit no-argument constructor and setters, in any order. Any field left
 * alone stays null. Equality is the Object default, since equals and hashCode are not overridden.
 */
package integra.itransaction.ipay.model.ipos_pojo;

/**
 * Session request
 */
public class SessionReq {

    private String PLATFORM;
    private String CLIENT_APPTYPE;
    private String VENDORID;
    private String DEVICEID;
    private String BATCHID;
    private String OUTLETID;
    private String MERCHANTID;
    /**
     * TIMEEPOCH is a String, as in PostTImeOut, so nothing here checks that it holds digits or
     * converts it to a time.
     */
    private String TIMEEPOCH;
    /**
     * The four tallies are separate strings with no arithmetic between them. The class does not
     * require TRANSACTION_COUNT to equal the sum of the other three, so any such relation must be
     * kept by the code that sets them.
     */
    private String TRANSACTION_COUNT;
    private String TRANSACTION_SUCCESS;
    private String TRANSACTION_TIMEDOUT;
    private String TRANSACTION_FAILED;
    /**
     * The last four fields mix naming styles. transrelativeurl, username and authorization are
     * lower case like their PurchaseRequest counterparts, while OPERATORUSERID is upper case, and
     * the getter and setter names follow each field's spelling exactly.
     */
    private String transrelativeurl;
    private String username;
    private String authorization;
    private String OPERATORUSERID;

    public String getPLATFORM() {
        return PLATFORM;
    }

    public void setPLATFORM(String PLATFORM) {
        this.PLATFORM = PLATFORM;
    }

    public String getCLIENT_APPTYPE() {
        return CLIENT_APPTYPE;
    }

    public void setCLIENT_APPTYPE(String CLIENT_APPTYPE) {
        this.CLIENT_APPTYPE = CLIENT_APPTYPE;
    }

    public String getVENDORID() {
        return VENDORID;
    }

    public void setVENDORID(String VENDORID) {
        this.VENDORID = VENDORID;
    }

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
    }

    public String getBATCHID() {
        return BATCHID;
    }

    public void setBATCHID(String BATCHID) {
        this.BATCHID = BATCHID;
    }

    public String getOUTLETID() {
        return OUTLETID;
    }

    public void setOUTLETID(String OUTLETID) {
        this.OUTLETID = OUTLETID;
    }

    public String getMERCHANTID() {
        return MERCHANTID;
    }

    public void setMERCHANTID(String MERCHANTID) {
        this.MERCHANTID = MERCHANTID;
    }

    public String getTIMEEPOCH() {
        return TIMEEPOCH;
    }

    public void setTIMEEPOCH(String TIMEEPOCH) {
        this.TIMEEPOCH = TIMEEPOCH;
    }

    public String getTRANSACTION_COUNT() {
        return TRANSACTION_COUNT;
    }

    public void setTRANSACTION_COUNT(String TRANSACTION_COUNT) {
        this.TRANSACTION_COUNT = TRANSACTION_COUNT;
    }

    public String getTRANSACTION_SUCCESS() {
        return TRANSACTION_SUCCESS;
    }

    public void setTRANSACTION_SUCCESS(String TRANSACTION_SUCCESS) {
        this.TRANSACTION_SUCCESS = TRANSACTION_SUCCESS;
    }

    public String getTRANSACTION_TIMEDOUT() {
        return TRANSACTION_TIMEDOUT;
    }

    public void setTRANSACTION_TIMEDOUT(String TRANSACTION_TIMEDOUT) {
        this.TRANSACTION_TIMEDOUT = TRANSACTION_TIMEDOUT;
    }

    public String getTRANSACTION_FAILED() {
        return TRANSACTION_FAILED;
    }

    public void setTRANSACTION_FAILED(String TRANSACTION_FAILED) {
        this.TRANSACTION_FAILED = TRANSACTION_FAILED;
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

    public String getOPERATORUSERID() {
        return OPERATORUSERID;
    }

    public void setOPERATORUSERID(String OPERATORUSERID) {
        this.OPERATORUSERID = OPERATORUSERID;
    }

    /**
     * Lists all sixteen fields in declaration order, each value in single quotes. For example,
     * with only DEVICEID set to D1, the output shows DEVICEID='D1' and 'null' for each of the
     * other fifteen.
     */
    @Override
    public String toString() {
        return "SessionReq{" +
                "PLATFORM='" + PLATFORM + '\'' +
                ", CLIENT_APPTYPE='" + CLIENT_APPTYPE + '\'' +
                ", VENDORID='" + VENDORID + '\'' +
                ", DEVICEID='" + DEVICEID + '\'' +
                ", BATCHID='" + BATCHID + '\'' +
                ", OUTLETID='" + OUTLETID + '\'' +
                ", MERCHANTID='" + MERCHANTID + '\'' +
                ", TIMEEPOCH='" + TIMEEPOCH + '\'' +
                ", TRANSACTION_COUNT='" + TRANSACTION_COUNT + '\'' +
                ", TRANSACTION_SUCCESS='" + TRANSACTION_SUCCESS + '\'' +
                ", TRANSACTION_TIMEDOUT='" + TRANSACTION_TIMEDOUT + '\'' +
                ", TRANSACTION_FAILED='" + TRANSACTION_FAILED + '\'' +
                ", transrelativeurl='" + transrelativeurl + '\'' +
                ", username='" + username + '\'' +
                ", authorization='" + authorization + '\'' +
                ", OPERATORUSERID='" + OPERATORUSERID + '\'' +
                '}';
    }
}
