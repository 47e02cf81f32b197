/*
 * Holds twenty text values as a mutable bean. They include ERRORCODE, ERRORMSG, LTS_STATUSCODE and
 * LTS_ERRORMSG; MTI, STAN, RRN and their GATEWAY counterparts; AMOUNT, BALANCE and TIMESTAMP; and
 * merchant, outlet, device, batch, vendor, client app type and platform identifiers. Every field
 * starts null and is read or written only through its own accessors. Nothing is parsed, checked or
 * defaulted.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class LTSResp {
    private String ERRORMSG;
    private String ERRORCODE;
    private String MTI;
    private String STAN;
    private String RRN;
    private String GATEWAYRRN;
    private String GATEWAYSTAN;
    /**
     * AMOUNT, and BALANCE below it, are Strings, so whatever text was set, with any decimal point
     * or padding, is kept verbatim. Arithmetic or comparison needs parsing by the caller, who must
     * also handle null and non-numeric text.
     */
    private String AMOUNT;
    /**
     * No date or time format is enforced, so the string is stored and returned exactly as set.
     */
    private String TIMESTAMP;
    /**
     * This String field shares its simple name with the IIN class in this package. Inside this
     * class an expression IIN means the field, so that class would need its qualified name here.
     */
    private String IIN;
    private String OUTLETID;
    private String DEVICEID;
    private String MERCHANTID;
    private String BATCHID;
    /**
     * Nothing in this class links LTS_STATUSCODE or LTS_ERRORMSG to ERRORCODE or ERRORMSG. Each of
     * the four is stored and read independently.
     */
    private String LTS_STATUSCODE;
    private String CLIENT_APPTYPE;
    private String VENDORID;
    private String PLATFORM;
    private String BALANCE;
    private String LTS_ERRORMSG;

    public String getERRORMSG() {
        return ERRORMSG;
    }

    public void setERRORMSG(String ERRORMSG) {
        this.ERRORMSG = ERRORMSG;
    }

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(String ERRORCODE) {
        this.ERRORCODE = ERRORCODE;
    }

    public String getMTI() {
        return MTI;
    }

    public void setMTI(String MTI) {
        this.MTI = MTI;
    }

    public String getSTAN() {
        return STAN;
    }

    public void setSTAN(String STAN) {
        this.STAN = STAN;
    }

    public String getRRN() {
        return RRN;
    }

    public void setRRN(String RRN) {
        this.RRN = RRN;
    }

    public String getGATEWAYRRN() {
        return GATEWAYRRN;
    }

    public void setGATEWAYRRN(String GATEWAYRRN) {
        this.GATEWAYRRN = GATEWAYRRN;
    }

    public String getGATEWAYSTAN() {
        return GATEWAYSTAN;
    }

    public void setGATEWAYSTAN(String GATEWAYSTAN) {
        this.GATEWAYSTAN = GATEWAYSTAN;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getTIMESTAMP() {
        return TIMESTAMP;
    }

    public void setTIMESTAMP(String TIMESTAMP) {
        this.TIMESTAMP = TIMESTAMP;
    }

    public String getIIN() {
        return IIN;
    }

    public void setIIN(String IIN) {
        this.IIN = IIN;
    }

    public String getOUTLETID() {
        return OUTLETID;
    }

    public void setOUTLETID(String OUTLETID) {
        this.OUTLETID = OUTLETID;
    }

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
    }

    public String getMERCHANTID() {
        return MERCHANTID;
    }

    public void setMERCHANTID(String MERCHANTID) {
        this.MERCHANTID = MERCHANTID;
    }

    public String getBATCHID() {
        return BATCHID;
    }

    public void setBATCHID(String BATCHID) {
        this.BATCHID = BATCHID;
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

    public String getPLATFORM() {
        return PLATFORM;
    }

    public void setPLATFORM(String PLATFORM) {
        this.PLATFORM = PLATFORM;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

    public String getLTS_STATUSCODE() {
        return LTS_STATUSCODE;
    }

    public void setLTS_STATUSCODE(String LTS_STATUSCODE) {
        this.LTS_STATUSCODE = LTS_STATUSCODE;
    }

    public String getLTS_ERRORMSG() {
        return LTS_ERRORMSG;
    }

    public void setLTS_ERRORMSG(String LTS_ERRORMSG) {
        this.LTS_ERRORMSG = LTS_ERRORMSG;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, so LTS_STATUSCODE comes after BATCHID and
        // LTS_ERRORMSG last, even though their accessors sit at the end of the class. Null fields
        // print as 'null' inside quotes.
        return "LTSResp{" +
                "ERRORMSG='" + ERRORMSG + '\'' +
                ", ERRORCODE='" + ERRORCODE + '\'' +
                ", MTI='" + MTI + '\'' +
                ", STAN='" + STAN + '\'' +
                ", RRN='" + RRN + '\'' +
                ", GATEWAYRRN='" + GATEWAYRRN + '\'' +
                ", GATEWAYSTAN='" + GATEWAYSTAN + '\'' +
                ", AMOUNT='" + AMOUNT + '\'' +
                ", TIMESTAMP='" + TIMESTAMP + '\'' +
                ", IIN='" + IIN + '\'' +
                ", OUTLETID='" + OUTLETID + '\'' +
                ", DEVICEID='" + DEVICEID + '\'' +
                ", MERCHANTID='" + MERCHANTID + '\'' +
                ", BATCHID='" + BATCHID + '\'' +
                ", LTS_STATUSCODE='" + LTS_STATUSCODE + '\'' +
                ", CLIENT_APPTYPE='" + CLIENT_APPTYPE + '\'' +
                ", VENDORID='" + VENDORID + '\'' +
                ", PLATFORM='" + PLATFORM + '\'' +
                ", BALANCE='" + BALANCE + '\'' +
                ", LTS_ERRORMSG='" + LTS_ERRORMSG + '\'' +
                '}';
    }
}
