/*
 * Holds the twenty String fields of one transaction record, covering transaction references and
 * customer, merchant and result details. Each field has a getter and setter that store and return
 * the value unchanged, with no parsing or checks, and the class has no constructor of its own, so
 * unset fields remain null. It shares several names with PurchaseResponse (RRN, STAN, GATEWAYSTAN,
 * GATEWAYRRN, AUTHCODE, ERRORCODE, ERRORMSG, CUSTNAME) but no common type or conversion method, so
 * copying between them maps each field by hand.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class TXN_RECORDS {

    /**
     * Spelled with underscores, TRANSACTION_ID and CUST_AADHARNO differ from TRANSACTIONID and
     * CUSTAADHAR in TRANSACTION_DATA and PostTImeOut, so code copying between these classes has to
     * pair the names explicitly.
     */
    private String TRANSACTION_ID;
    private String RRN;
    private String STAN;
    private String GATEWAYSTAN;
    private String GATEWAYRRN;
    private String CUST_AADHARNO;
    private String CUSTACCOUNTNO;
    /**
     * The amount is stored as text under CUST_AMOUNT, not AMOUNT as in TRANSACTION_DATA and
     * PostTImeOut. No arithmetic or formatting is applied to it.
     */
    private String CUST_AMOUNT;
    private String DEVICEID;
    private String MERCHANTID;
    private String OUTLETID;
    private String AUTHCODE;
    private String ERRORCODE;
    private String ERRORMSG;
    private String SERVICE;
    /**
     * TRANSACTION_TIME is a single String, unlike the separate DATE, TIME and DATE_TIME fields of
     * TRANSACTION_DATA, and the class does not parse it.
     */
    private String TRANSACTION_TIME;
    /**
     * BALANCE is kept as text. PurchaseResponse holds its balance under the name AVAILABLE_BALANCE
     * instead.
     */
    private String BALANCE;
    private String CUSTNAME;
    private String MERCHANTNAME;
    private String MERCHANTADDRESS;

    public String getTRANSACTION_ID() {
        return TRANSACTION_ID;
    }

    public void setTRANSACTION_ID(String TRANSACTION_ID) {
        this.TRANSACTION_ID = TRANSACTION_ID;
    }

    public String getRRN() {
        return RRN;
    }

    public void setRRN(String RRN) {
        this.RRN = RRN;
    }

    public String getSTAN() {
        return STAN;
    }

    public void setSTAN(String STAN) {
        this.STAN = STAN;
    }

    public String getCUST_AADHARNO() {
        return CUST_AADHARNO;
    }

    public void setCUST_AADHARNO(String CUST_AADHARNO) {
        this.CUST_AADHARNO = CUST_AADHARNO;
    }

    public String getCUSTACCOUNTNO() {
        return CUSTACCOUNTNO;
    }

    public void setCUSTACCOUNTNO(String CUSTACCOUNTNO) {
        this.CUSTACCOUNTNO = CUSTACCOUNTNO;
    }

    public String getCUST_AMOUNT() {
        return CUST_AMOUNT;
    }

    public void setCUST_AMOUNT(String CUST_AMOUNT) {
        this.CUST_AMOUNT = CUST_AMOUNT;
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

    public String getOUTLETID() {
        return OUTLETID;
    }

    public void setOUTLETID(String OUTLETID) {
        this.OUTLETID = OUTLETID;
    }

    public String getAUTHCODE() {
        return AUTHCODE;
    }

    public void setAUTHCODE(String AUTHCODE) {
        this.AUTHCODE = AUTHCODE;
    }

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

    public String getSERVICE() {
        return SERVICE;
    }

    public void setSERVICE(String SERVICE) {
        this.SERVICE = SERVICE;
    }

    public String getTRANSACTION_TIME() {
        return TRANSACTION_TIME;
    }

    public void setTRANSACTION_TIME(String TRANSACTION_TIME) {
        this.TRANSACTION_TIME = TRANSACTION_TIME;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

    public String getCUSTNAME() {
        return CUSTNAME;
    }

    public void setCUSTNAME(String CUSTNAME) {
        this.CUSTNAME = CUSTNAME;
    }

    public String getMERCHANTNAME() {
        return MERCHANTNAME;
    }

    public void setMERCHANTNAME(String MERCHANTNAME) {
        this.MERCHANTNAME = MERCHANTNAME;
    }

    public String getMERCHANTADDRESS() {
        return MERCHANTADDRESS;
    }

    public void setMERCHANTADDRESS(String MERCHANTADDRESS) {
        this.MERCHANTADDRESS = MERCHANTADDRESS;
    }

    /**
     * The GATEWAYSTAN and GATEWAYRRN accessors come last although the fields are declared fourth
     * and fifth. toString still prints them in declaration order, right after STAN.
     */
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

    /**
     * Every field is printed inside single quotes, so an unset field shows as, for example,
     * CUSTNAME='null'. Since equals and hashCode are not overridden, two records with equal fields
     * are still distinct objects and will not match as map keys.
     */
    @Override
    public String toString() {
        return "TXN_RECORDS{" +
                "TRANSACTION_ID='" + TRANSACTION_ID + '\'' +
                ", RRN='" + RRN + '\'' +
                ", STAN='" + STAN + '\'' +
                ", GATEWAYSTAN='" + GATEWAYSTAN + '\'' +
                ", GATEWAYRRN='" + GATEWAYRRN + '\'' +
                ", CUST_AADHARNO='" + CUST_AADHARNO + '\'' +
                ", CUSTACCOUNTNO='" + CUSTACCOUNTNO + '\'' +
                ", CUST_AMOUNT='" + CUST_AMOUNT + '\'' +
                ", DEVICEID='" + DEVICEID + '\'' +
                ", MERCHANTID='" + MERCHANTID + '\'' +
                ", OUTLETID='" + OUTLETID + '\'' +
                ", AUTHCODE='" + AUTHCODE + '\'' +
                ", ERRORCODE='" + ERRORCODE + '\'' +
                ", ERRORMSG='" + ERRORMSG + '\'' +
                ", SERVICE='" + SERVICE + '\'' +
                ", TRANSACTION_TIME='" + TRANSACTION_TIME + '\'' +
                ", BALANCE='" + BALANCE + '\'' +
                ", CUSTNAME='" + CUSTNAME + '\'' +
                ", MERCHANTNAME='" + MERCHANTNAME + '\'' +
                ", MERCHANTADDRESS='" + MERCHANTADDRESS + '\'' +
                '}';
    }
}
