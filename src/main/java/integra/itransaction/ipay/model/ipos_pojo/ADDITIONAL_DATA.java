/*
 * Bundles the device, platform, client app, vendor, agent, location, remarks, epoch, merchant,
 * outlet, batch, operator and fp device details that AadhaarAuthReq carries next to its RD_DATA
 * and TRANSACTION_DATA. All twenty-one fields are strings, the coordinates and epochs included, so
 * nothing here parses or range-checks them. Every field has a plain getter and setter with no side
 * effects. Several request types repeat some of these names as their own flat fields, but each
 * type keeps its own copy and nothing links them.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class ADDITIONAL_DATA
{

    /**
     * Same name as the DEVICEID field of GetBatchIdReq, GetBatchIdResp and GetInformationReq. Each
     * type holds its own value.
     */
    private String DEVICEID;

    private String PLATFORM;

    /**
     * A version string kept as text. It is not compared here with AppUpgradePojo's MIN_APP_VER or
     * MAX_APP_VER.
     */
    private String CLIENT_APP_VER;

    private String VENDORID;

    private String AGENTCODE;

    private String CLIENT_APPTYPE;

    /**
     * Latitude and longitude are held as text, so a value such as 12.97 keeps whatever digits and
     * sign the sender wrote. No numeric range is enforced.
     */
    private String LATITUDE;

    private String LONGITUDE;

    private String TXNREMARKS;

    /**
     * Both epoch fields are strings too. This type does not convert them to a time or check that
     * one precedes the other.
     */
    private String ORIGINALTXNEPOCH;

    private String TIMEEPOCH;

    private String MERCHANTID;

    /**
     * The account number is a string, so leading zeros are kept as written.
     */
    private String MERCHANTACCNO;

    private String MERCHANTTYPE;

    private String OUTLETID;

    /**
     * GetBatchIdResp has a field of the same name. Nothing in this type fetches or copies that
     * value.
     */
    private String BATCHID;

    private String OPERATORUSERID;

    private String FPDEVICETYPE;

    private String FPDEVICENO;

    private String DEVICENAME;

    private String DEVICEMODEL;

    /**
     * Accessors use the field name unchanged, upper case included, so getLATITUDE reads LATITUDE.
     * Keep that pattern when adding a field.
     */
    public String getLATITUDE ()
    {
        return LATITUDE;
    }

    public void setLATITUDE (String LATITUDE)
    {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE ()
    {
        return LONGITUDE;
    }

    public void setLONGITUDE (String LONGITUDE)
    {
        this.LONGITUDE = LONGITUDE;
    }

    public String getTXNREMARKS ()
    {
        return TXNREMARKS;
    }

    public void setTXNREMARKS (String TXNREMARKS)
    {
        this.TXNREMARKS = TXNREMARKS;
    }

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

    public String getBATCHID() {
        return BATCHID;
    }

    public void setBATCHID(String BATCHID) {
        this.BATCHID = BATCHID;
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

    public String getAGENTCODE() {
        return AGENTCODE;
    }

    public void setAGENTCODE(String AGENTCODE) {
        this.AGENTCODE = AGENTCODE;
    }

    public String getCLIENT_APPTYPE() {
        return CLIENT_APPTYPE;
    }

    public void setCLIENT_APPTYPE(String CLIENT_APPTYPE) {
        this.CLIENT_APPTYPE = CLIENT_APPTYPE;
    }

    public String getTIMEEPOCH() {
        return TIMEEPOCH;
    }

    public void setTIMEEPOCH(String TIMEEPOCH) {
        this.TIMEEPOCH = TIMEEPOCH;
    }

    public String getMERCHANTID() {
        return MERCHANTID;
    }

    public void setMERCHANTID(String MERCHANTID) {
        this.MERCHANTID = MERCHANTID;
    }

    public String getMERCHANTACCNO() {
        return MERCHANTACCNO;
    }

    public void setMERCHANTACCNO(String MERCHANTACCNO) {
        this.MERCHANTACCNO = MERCHANTACCNO;
    }

    public String getMERCHANTTYPE() {
        return MERCHANTTYPE;
    }

    public void setMERCHANTTYPE(String MERCHANTTYPE) {
        this.MERCHANTTYPE = MERCHANTTYPE;
    }

    public String getORIGINALTXNEPOCH() {
        return ORIGINALTXNEPOCH;
    }

    public void setORIGINALTXNEPOCH(String ORIGINALTXNEPOCH) {
        this.ORIGINALTXNEPOCH = ORIGINALTXNEPOCH;
    }


    public String getOPERATORUSERID() {
        return OPERATORUSERID;
    }

    public void setOPERATORUSERID(String OPERATORUSERID) {
        this.OPERATORUSERID = OPERATORUSERID;
    }

    public String getFPDEVICETYPE() {
        return FPDEVICETYPE;
    }

    public void setFPDEVICETYPE(String FPDEVICETYPE) {
        this.FPDEVICETYPE = FPDEVICETYPE;
    }

    public String getFPDEVICENO() {
        return FPDEVICENO;
    }

    public void setFPDEVICENO(String FPDEVICENO) {
        this.FPDEVICENO = FPDEVICENO;
    }

    public String getDEVICENAME() {
        return DEVICENAME;
    }

    public void setDEVICENAME(String DEVICENAME) {
        this.DEVICENAME = DEVICENAME;
    }

    public String getDEVICEMODEL() {
        return DEVICEMODEL;
    }

    public void setDEVICEMODEL(String DEVICEMODEL) {
        this.DEVICEMODEL = DEVICEMODEL;
    }

    @Override
    public String toString() {
        // Lists all twenty-one fields, though not in declaration order, each in single quotes, so
        // a null prints as 'null'. A new field will not appear here unless it is added by hand.
        return "ADDITIONAL_DATA{" +
                "DEVICEID='" + DEVICEID + '\'' +
                ", PLATFORM='" + PLATFORM + '\'' +
                ", VENDORID='" + VENDORID + '\'' +
                ", OUTLETID='" + OUTLETID + '\'' +
                ", BATCHID='" + BATCHID + '\'' +
                ", AGENTCODE='" + AGENTCODE + '\'' +
                ", CLIENT_APP_VER='" + CLIENT_APP_VER + '\'' +
                ", CLIENT_APPTYPE='" + CLIENT_APPTYPE + '\'' +
                ", ORIGINALTXNEPOCH='" + ORIGINALTXNEPOCH + '\'' +
                ", TIMEEPOCH='" + TIMEEPOCH + '\'' +
                ", MERCHANTID='" + MERCHANTID + '\'' +
                ", MERCHANTACCNO='" + MERCHANTACCNO + '\'' +
                ", MERCHANTTYPE='" + MERCHANTTYPE + '\'' +
                ", LATITUDE='" + LATITUDE + '\'' +
                ", LONGITUDE='" + LONGITUDE + '\'' +
                ", TXNREMARKS='" + TXNREMARKS + '\'' +
                ", OPERATORUSERID='" + OPERATORUSERID + '\'' +
                ", FPDEVICETYPE='" + FPDEVICETYPE + '\'' +
                ", FPDEVICENO='" + FPDEVICENO + '\'' +
                ", DEVICENAME='" + DEVICENAME + '\'' +
                ", DEVICEMODEL='" + DEVICEMODEL + '\'' +
                '}';
    }
}
