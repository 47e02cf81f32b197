/*
 * Holds eleven String fields, each stored and returned unchanged by its accessor with no checks;
 * all of them start null. Unlike the other groupings here, it does not implement Serializable, so
 * writing it with Java object serialization throws NotSerializableException.
 */
package integra.itransaction.ipay.model.mms_pojo.operator_management;

public class OperatorManagementRequest {
    private String merchantid;

    private String aadhaarnumber;

    private String status;

    private String name;

    private String platformtype;

    private String username;

    private String operatorid;

    private String mobilenumber;

    private String outletid;

    private String authorization;

    /**
     * DEVICEID is the only upper-case field. Its getter getDEVICEID yields the JavaBeans property
     * name DEVICEID, because names whose first two letters are capitals are not decapitalized.
     */
    private String DEVICEID;

    /**
     * The accessors follow a different order from the field declarations, so find them by name
     * rather than by position.
     */
    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getOutletid() {
        return outletid;
    }

    public void setOutletid(String outletid) {
        this.outletid = outletid;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }

    public String getPlatformtype() {
        return platformtype;
    }

    public void setPlatformtype(String platformtype) {
        this.platformtype = platformtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getAadhaarnumber() {
        return aadhaarnumber;
    }

    public void setAadhaarnumber(String aadhaarnumber) {
        this.aadhaarnumber = aadhaarnumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null', the same as a
        // field holding the text null. The authorization and aadhaarnumber values appear in full.
        return "OperatorManagementRequest{" +
                "merchantid='" + merchantid + '\'' +
                ", outletid='" + outletid + '\'' +
                ", platformtype='" + platformtype + '\'' +
                ", name='" + name + '\'' +
                ", mobilenumber='" + mobilenumber + '\'' +
                ", aadhaarnumber='" + aadhaarnumber + '\'' +
                ", status='" + status + '\'' +
                ", authorization='" + authorization + '\'' +
                ", DEVICEID='" + DEVICEID + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
