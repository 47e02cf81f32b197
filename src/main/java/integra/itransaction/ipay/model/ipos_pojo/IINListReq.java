/*
 * Collects nine text values: device, outlet, platform, vendor, client app type and merchant
 * identifiers, a relative URL, a username and an authorization value. Every field starts null and
 * is assigned only through its setter. Nothing checks that any of them is present, so a field
 * whose setter is skipped stays null. Unlike IIN, the class is not Serializable.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class IINListReq {
    private String DEVICEID;
    private String OUTLETID;
    private String PLATFORM;
    private String VENDORID;
    private String CLIENT_APPTYPE;
    private String MERCHANTID;
    /**
     * These last three fields use lower-case names, unlike the upper-case ones above, and their
     * accessors follow that spelling: getTransrelativeurl, getUsername and getAuthorization.
     * Anything that matches on field or accessor names sees both styles exactly as written.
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

    public String getOUTLETID() {
        return OUTLETID;
    }

    public void setOUTLETID(String OUTLETID) {
        this.OUTLETID = OUTLETID;
    }

    public String getPLATFORM() {
        return PLATFORM;
    }

    public void setPLATFORM(String PLATFORM) {
        this.PLATFORM = PLATFORM;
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

    @Override
    public String toString() {
        // All nine fields print in declaration order as name='value', with 'null' for unset ones.
        return "IINListReq{" +
                "DEVICEID='" + DEVICEID + '\'' +
                ", OUTLETID='" + OUTLETID + '\'' +
                ", PLATFORM='" + PLATFORM + '\'' +
                ", VENDORID='" + VENDORID + '\'' +
                ", CLIENT_APPTYPE='" + CLIENT_APPTYPE + '\'' +
                ", MERCHANTID='" + MERCHANTID + '\'' +
                ", transrelativeurl='" + transrelativeurl + '\'' +
                ", username='" + username + '\'' +
                ", authorization='" + authorization + '\'' +
                '}';
    }
}
