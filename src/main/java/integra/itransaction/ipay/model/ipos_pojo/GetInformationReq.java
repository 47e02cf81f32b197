/*
 * Carries the values for an information request: device id, platform, client app version and type,
 * vendor id, latitude and longitude, a relative URL and an fcmTokenId. All nine fields are strings
 * stored as given. Unlike GetBatchIdReq, it has no username, authorization, outlet or merchant
 * field.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class GetInformationReq {

    private String DEVICEID;

    private String PLATFORM;

    /**
     * The version is kept as text and not compared here with AppUpgradePojo's bounds.
     */
    private String CLIENT_APP_VER;

    private String VENDORID;

    private String CLIENT_APPTYPE;

    /**
     * Coordinates are text, so no range or number format is checked. A value such as -12.5 is kept
     * exactly as written.
     */
    private String LATITUDE;

    private String LONGITUDE;

    private String transrelativeurl;

    /**
     * Besides transrelativeurl, the only camel-case field here. Its accessors are getFcmTokenId
     * and setFcmTokenId, unlike the upper-case pattern of the rest.
     */
    private String fcmTokenId;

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

    public String getCLIENT_APP_VER() {
        return CLIENT_APP_VER;
    }

    public void setCLIENT_APP_VER(String CLIENT_APP_VER) {
        this.CLIENT_APP_VER = CLIENT_APP_VER;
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

    public String getTransrelativeurl() {
        return transrelativeurl;
    }

    public void setTransrelativeurl(String transrelativeurl) {
        this.transrelativeurl = transrelativeurl;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getFcmTokenId() {
        return fcmTokenId;
    }

    public void setFcmTokenId(String fcmTokenId) {
        this.fcmTokenId = fcmTokenId;
    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order, each in single quotes, so a null prints as
        // 'null'.
        return "GetInformationReq{" +
                "DEVICEID='" + DEVICEID + '\'' +
                ", PLATFORM='" + PLATFORM + '\'' +
                ", CLIENT_APP_VER='" + CLIENT_APP_VER + '\'' +
                ", VENDORID='" + VENDORID + '\'' +
                ", CLIENT_APPTYPE='" + CLIENT_APPTYPE + '\'' +
                ", LATITUDE='" + LATITUDE + '\'' +
                ", LONGITUDE='" + LONGITUDE + '\'' +
                ", transrelativeurl='" + transrelativeurl + '\'' +
                ", fcmTokenId='" + fcmTokenId + '\'' +
                '}';
    }
}
