/*
 * Holds the fields of a timeout message as fifteen private String properties, each reached only
 * through its own getter and setter pair. The class declares no constructor, so Java supplies a
 * public no-argument one and every field stays null until its setter runs. Setters store the
 * argument as given, with no trimming, parsing or check, and may be called in any order. Values
 * such as AMOUNT and TIMEEPOCH are kept as text, so any numeric meaning is left to the code that
 * reads them.
 */
package integra.itransaction.ipay.model.ipos_pojo;

/**
 * Timeout message
 */
public class PostTImeOut {

    /**
     * Several of these names also appear in SessionReq (BATCHID, VENDORID, MERCHANTID, DEVICEID,
     * OUTLETID, PLATFORM, TIMEEPOCH), but no method links instances of the two classes, so values
     * pass between them only by explicit copying.
     */
    private String TRANSACTIONID;
    private String BATCHID;
    private String VENDORID;
    private String AMOUNT;
    private String MERCHANTID;
    private String DEVICEID;
    private String POS_EMODE;
    private String OUTLETID;
    private String PLATFORM;
    private String POS_CCODE;
    private String IIN;
    private String CUSTAADHAR;
    private String MCC;
    private String TIMEEPOCH;
    private String MTI;

    public String getTRANSACTIONID() {
        return TRANSACTIONID;
    }

    public void setTRANSACTIONID(String TRANSACTIONID) {
        this.TRANSACTIONID = TRANSACTIONID;
    }

    public String getBATCHID() {
        return BATCHID;
    }

    public void setBATCHID(String BATCHID) {
        this.BATCHID = BATCHID;
    }

    public String getVENDORID() {
        return VENDORID;
    }

    public void setVENDORID(String VENDORID) {
        this.VENDORID = VENDORID;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getMERCHANTID() {
        return MERCHANTID;
    }

    public void setMERCHANTID(String MERCHANTID) {
        this.MERCHANTID = MERCHANTID;
    }

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
    }

    public String getPOS_EMODE() {
        return POS_EMODE;
    }

    public void setPOS_EMODE(String POS_EMODE) {
        this.POS_EMODE = POS_EMODE;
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

    public String getPOS_CCODE() {
        return POS_CCODE;
    }

    public void setPOS_CCODE(String POS_CCODE) {
        this.POS_CCODE = POS_CCODE;
    }

    public String getIIN() {
        return IIN;
    }

    public void setIIN(String IIN) {
        this.IIN = IIN;
    }

    public String getCUSTAADHAR() {
        return CUSTAADHAR;
    }

    public void setCUSTAADHAR(String CUSTAADHAR) {
        this.CUSTAADHAR = CUSTAADHAR;
    }

    public String getMCC() {
        return MCC;
    }

    public void setMCC(String MCC) {
        this.MCC = MCC;
    }

    public String getTIMEEPOCH() {
        return TIMEEPOCH;
    }

    public void setTIMEEPOCH(String TIMEEPOCH) {
        this.TIMEEPOCH = TIMEEPOCH;
    }

    public String getMTI() {
        return MTI;
    }

    public void setMTI(String MTI) {
        this.MTI = MTI;
    }

    /**
     * Unlike the other message classes, the output is labelled with the literal ClassPojo and
     * lists pairs as NAME = value inside square brackets, without quotes, so an unset field prints
     * as, for example, TRANSACTIONID = null. Because equals and hashCode are not overridden, two
     * instances holding the same values still compare unequal.
     */
    @Override
    public String toString() {
        return "ClassPojo [TRANSACTIONID = " + TRANSACTIONID + ", BATCHID = " + BATCHID + ", VENDORID = " + VENDORID + ", AMOUNT = " + AMOUNT + ", MERCHANTID = " + MERCHANTID + ", DEVICEID = " + DEVICEID + ", POS_EMODE = " + POS_EMODE + ", OUTLETID = " + OUTLETID + ", PLATFORM = " + PLATFORM + ", POS_CCODE = " + POS_CCODE + ", IIN = " + IIN + ", CUSTAADHAR = " + CUSTAADHAR + ", MCC = " + MCC + ", TIMEEPOCH = " + TIMEEPOCH + ", MTI = " + MTI + "]";
    }
}
