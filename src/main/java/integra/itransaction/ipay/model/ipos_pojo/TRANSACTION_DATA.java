/*
 * Holds the thirteen String fields describing one transaction and is nested inside PurchaseRequest
 * through its TRANSACTION_DATA field. Every value, including AMOUNT, DATE and TIME, is stored as
 * given and returned unchanged, with no parsing, defaulting or validation. The class declares no
 * constructor, so fields start as null, and toString lists all thirteen in single quotes.
 */
package integra.itransaction.ipay.model.ipos_pojo;

/**
 * Transaction data
 */
public class TRANSACTION_DATA {

    /**
     * DATE_TIME, DATE and TIME are three independent fields. Setting one does not update the
     * others, so callers keep them consistent themselves.
     */
    private String DATE_TIME;
    private String AMOUNT;
    /**
     * Named POSENTRYMODE and POSCODE here, while PostTImeOut has POS_EMODE and POS_CCODE, so
     * values move between the classes only by explicit copying under the differing names.
     */
    private String POSENTRYMODE;
    private String TIME;
    private String TRANSACTIONID;
    private String POSCODE;
    private String DATE;
    private String MCC;
    private String CURRENCY_CODE;
    private String MTI;
    private String CUSTAADHAR;
    private String CUSTMOBILENO;
    private String IIN;

    public String getDATE_TIME() {
        return DATE_TIME;
    }

    public void setDATE_TIME(String DATE_TIME) {
        this.DATE_TIME = DATE_TIME;
    }

    public String getPOSENTRYMODE() {
        return POSENTRYMODE;
    }

    public void setPOSENTRYMODE(String POSENTRYMODE) {
        this.POSENTRYMODE = POSENTRYMODE;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getTRANSACTIONID() {
        return TRANSACTIONID;
    }

    public void setTRANSACTIONID(String TRANSACTIONID) {
        this.TRANSACTIONID = TRANSACTIONID;
    }

    public String getPOSCODE() {
        return POSCODE;
    }

    public void setPOSCODE(String POSCODE) {
        this.POSCODE = POSCODE;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getMCC() {
        return MCC;
    }

    public void setMCC(String MCC) {
        this.MCC = MCC;
    }

    public String getCURRENCY_CODE() {
        return CURRENCY_CODE;
    }

    public void setCURRENCY_CODE(String CURRENCY_CODE) {
        this.CURRENCY_CODE = CURRENCY_CODE;
    }

    public String getMTI() {
        return MTI;
    }

    public void setMTI(String MTI) {
        this.MTI = MTI;
    }

    public String getCUSTAADHAR() {
        return CUSTAADHAR;
    }

    public void setCUSTAADHAR(String CUSTAADHAR) {
        this.CUSTAADHAR = CUSTAADHAR;
    }

    public String getCUSTMOBILENO() {
        return CUSTMOBILENO;
    }

    public void setCUSTMOBILENO(String CUSTMOBILENO) {
        this.CUSTMOBILENO = CUSTMOBILENO;
    }

    public String getIIN() {
        return IIN;
    }

    public void setIIN(String IIN) {
        this.IIN = IIN;
    }

    /**
     * The AMOUNT accessors come after IIN's although the field is declared second. Accessor order
     * has no effect on behaviour.
     */
    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    /**
     * The output order differs from the field order: AMOUNT, declared second, is printed last,
     * after IIN, so anything reading these log lines should not assume declaration order.
     */
    @Override
    public String toString() {
        return "TRANSACTION_DATA{" +
                "DATE_TIME='" + DATE_TIME + '\'' +
                ", POSENTRYMODE='" + POSENTRYMODE + '\'' +
                ", TIME='" + TIME + '\'' +
                ", TRANSACTIONID='" + TRANSACTIONID + '\'' +
                ", POSCODE='" + POSCODE + '\'' +
                ", DATE='" + DATE + '\'' +
                ", MCC='" + MCC + '\'' +
                ", CURRENCY_CODE='" + CURRENCY_CODE + '\'' +
                ", MTI='" + MTI + '\'' +
                ", CUSTAADHAR='" + CUSTAADHAR + '\'' +
                ", CUSTMOBILENO='" + CUSTMOBILENO + '\'' +
                ", IIN='" + IIN + '\'' +
                ", AMOUNT='" + AMOUNT + '\'' +
                '}';
    }
}
