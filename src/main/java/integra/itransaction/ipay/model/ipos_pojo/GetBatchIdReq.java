/*
 * Carries the values for a batch id request: device, outlet, platform, vendor, operator user,
 * client app type and merchant ids, plus a relative URL, a username and an authorization string.
 * All ten fields are plain strings stored as given, with no checks. GetBatchIdResp has fields of
 * the same names for six of these (DEVICEID, PLATFORM, OUTLETID, VENDORID, CLIENT_APPTYPE,
 * MERCHANTID) and adds BATCHID, ERRORCODE, ERRORMSG and UUID.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class GetBatchIdReq
{

    private String DEVICEID;

    private String OUTLETID;

    private String PLATFORM;

    private String VENDORID;

    /**
     * Present here and in ADDITIONAL_DATA, but absent from GetBatchIdResp.
     */
    private String OPERATORUSERID;

    private String CLIENT_APPTYPE;

    private String MERCHANTID;

    /**
     * The lower-case transrelativeurl, username and authorization fields also appear on
     * AadhaarAuthReq under the same names. GetInformationReq has only transrelativeurl.
     */
    private String transrelativeurl;

    private String username;

    private String authorization;

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
    }

    public String getPLATFORM() {
        return PLATFORM;
    }

    public void setPLATFORM(String PLATFORM) {
        this.PLATFORM = PLATFORM;
    }

    public String getOUTLETID() {
        return OUTLETID;
    }

    public void setOUTLETID(String OUTLETID) {
        this.OUTLETID = OUTLETID;
    }

    public String getVENDORID() {
        return VENDORID;
    }

    public void setVENDORID(String VENDORID) {
        this.VENDORID = VENDORID;
    }

    public String getCLIENT_APPTYPE() {
        return CLIENT_APPTYPE;
    }

    public void setCLIENT_APPTYPE(String CLIENT_APPTYPE) {
        this.CLIENT_APPTYPE = CLIENT_APPTYPE;
    }

    public String getMERCHANTID() {
        return MERCHANTID;
    }

    public void setMERCHANTID(String MERCHANTID) {
        this.MERCHANTID = MERCHANTID;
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

    /**
     * Getters and setters follow the field names exactly, upper case kept.
     */
    public String getOPERATORUSERID() {
        return OPERATORUSERID;
    }

    public void setOPERATORUSERID(String OPERATORUSERID) {
        this.OPERATORUSERID = OPERATORUSERID;
    }

    @Override
    public String toString() {
        // Lists all ten fields in single quotes, authorization included, in an order different
        // from their declaration. A null prints as 'null'.
        return "GetBatchIdReq{" +
                "DEVICEID='" + DEVICEID + '\'' +
                ", PLATFORM='" + PLATFORM + '\'' +
                ", OUTLETID='" + OUTLETID + '\'' +
                ", VENDORID='" + VENDORID + '\'' +
                ", CLIENT_APPTYPE='" + CLIENT_APPTYPE + '\'' +
                ", MERCHANTID='" + MERCHANTID + '\'' +
                ", transrelativeurl='" + transrelativeurl + '\'' +
                ", username='" + username + '\'' +
                ", authorization='" + authorization + '\'' +
                ", OPERATORUSERID='" + OPERATORUSERID + '\'' +
                '}';
    }
}
