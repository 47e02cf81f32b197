/*
 * Holds ten String fields of a purchase response. The class declares no constructor, so each field
 * stays null until set, and the setters store values unchanged, with no checks.
 */
package integra.itransaction.ipay.model.ipos_pojo;

/**
 * Purchase response
 */
public class PurchaseResponse {

    /**
     * ERRORCODE, ERRORMSG and UUID share names with SessionSyncResp, and STAN, RRN, GATEWAYSTAN,
     * GATEWAYRRN, AUTHCODE and CUSTNAME share names with TXN_RECORDS. The classes have no common
     * supertype, so filling one from another means copying each field by hand.
     */
    private String ERRORCODE;
    private String ERRORMSG;
    private String STAN;
    private String RRN;
    private String GATEWAYSTAN;
    private String GATEWAYRRN;
    private String UUID;
    private String AUTHCODE;
    /**
     * Kept as text like every other field, so the class never parses or formats this balance.
     * TXN_RECORDS holds its balance under the different name BALANCE.
     */
    private String AVAILABLE_BALANCE;
    private String CUSTNAME;

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(String ERRORCODE) {
        this.ERRORCODE = ERRORCODE;
    }

    public String getERRORMSG() {
        return ERRORMSG;
    }

    public void setERRORMSG(String ERRORMSG) {
        this.ERRORMSG = ERRORMSG;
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

    public String getGATEWAYSTAN() {
        return GATEWAYSTAN;
    }

    public void setGATEWAYSTAN(String GATEWAYSTAN) {
        this.GATEWAYSTAN = GATEWAYSTAN;
    }

    public String getGATEWAYRRN() {
        return GATEWAYRRN;
    }

    public void setGATEWAYRRN(String GATEWAYRRN) {
        this.GATEWAYRRN = GATEWAYRRN;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getAUTHCODE() {
        return AUTHCODE;
    }

    public void setAUTHCODE(String AUTHCODE) {
        this.AUTHCODE = AUTHCODE;
    }

    public String getAVAILABLE_BALANCE() {
        return AVAILABLE_BALANCE;
    }

    public void setAVAILABLE_BALANCE(String AVAILABLE_BALANCE) {
        this.AVAILABLE_BALANCE = AVAILABLE_BALANCE;
    }

    public String getCUSTNAME() {
        return CUSTNAME;
    }

    public void setCUSTNAME(String CUSTNAME) {
        this.CUSTNAME = CUSTNAME;
    }

    /**
     * Each value is wrapped in single quotes, so an unset field prints as ERRORCODE='null', which
     * looks the same as a field set to the four-letter text null.
     */
    @Override
    public String toString() {
        return "PurchaseResponse{" +
                "ERRORCODE='" + ERRORCODE + '\'' +
                ", ERRORMSG='" + ERRORMSG + '\'' +
                ", STAN='" + STAN + '\'' +
                ", RRN='" + RRN + '\'' +
                ", GATEWAYSTAN='" + GATEWAYSTAN + '\'' +
                ", GATEWAYRRN='" + GATEWAYRRN + '\'' +
                ", UUID='" + UUID + '\'' +
                ", AUTHCODE='" + AUTHCODE + '\'' +
                ", AVAILABLE_BALANCE='" + AVAILABLE_BALANCE + '\'' +
                ", CUSTNAME='" + CUSTNAME + '\'' +
                '}';
    }
}
