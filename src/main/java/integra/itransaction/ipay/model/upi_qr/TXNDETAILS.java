/*
 * Holds twenty-one String fields for one transaction's details, each reached only through its own
 * getter and setter, and is nested inside UPITxnStatusResp as that response's TXNDETAILS. The
 * fields fall into two groups by prefix. The unprefixed ones are txnId, resCode, resDesc,
 * timeStamp, operationName and hmac. The org-prefixed ones include a second result pair,
 * orgResCode and orgResDesc. There is only the implicit no-argument constructor, with no
 * validation or logic, so every field is null until a setter runs, and amounts and timestamps stay
 * as text.
 */
package integra.itransaction.ipay.model.upi_qr;

public class TXNDETAILS {

    /**
     * orgTxnId and txnId are separate fields with no link in this class; nothing copies one to the
     * other, so a reader must pick the one it needs.
     */
    private String orgTxnId;

    /**
     * resDesc pairs with resCode, while orgResDesc pairs with orgResCode; the two pairs are set
     * independently and may hold different values.
     */
    private String resDesc;

    /**
     * The amount is text, so its format and decimal places are whatever the source supplied.
     */
    private String orgTxnAmount;

    private String orgTxnRemarks;

    private String operationName;

    private String orgTxnPayeeAddr;

    private String orgTxnPayerAddr;

    /**
     * timeStamp and orgTxnTimeStamp are independent text fields; nothing here parses or compares
     * them.
     */
    private String timeStamp;

    private String orgTxnType;

    private String orgTxnTimeStamp;

    private String orgTxnStatus;

    private String orgTxnRefId;

    /**
     * hmac is stored as an opaque string; this class neither computes nor checks it.
     */
    private String hmac;

    private String orgCustRefId;

    private String resCode;

    /**
     * Payer and payee account numbers are held in full as plain strings and, like hmac, appear in
     * toString.
     */
    private String orgTxnPayerAccNo;

    private String orgTxnPayeeAccNo;

    private String orgResDesc;

    private String orgTxnDesc;

    private String orgResCode;

    private String txnId;

    public String getOrgTxnId() {
        return orgTxnId;
    }

    public void setOrgTxnId(String orgTxnId) {
        this.orgTxnId = orgTxnId;
    }

    public String getResDesc() {
        return resDesc;
    }

    public void setResDesc(String resDesc) {
        this.resDesc = resDesc;
    }

    public String getOrgTxnAmount() {
        return orgTxnAmount;
    }

    public void setOrgTxnAmount(String orgTxnAmount) {
        this.orgTxnAmount = orgTxnAmount;
    }

    public String getOrgTxnRemarks() {
        return orgTxnRemarks;
    }

    public void setOrgTxnRemarks(String orgTxnRemarks) {
        this.orgTxnRemarks = orgTxnRemarks;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOrgTxnPayeeAddr() {
        return orgTxnPayeeAddr;
    }

    public void setOrgTxnPayeeAddr(String orgTxnPayeeAddr) {
        this.orgTxnPayeeAddr = orgTxnPayeeAddr;
    }

    public String getOrgTxnPayerAddr() {
        return orgTxnPayerAddr;
    }

    public void setOrgTxnPayerAddr(String orgTxnPayerAddr) {
        this.orgTxnPayerAddr = orgTxnPayerAddr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getOrgTxnType() {
        return orgTxnType;
    }

    public void setOrgTxnType(String orgTxnType) {
        this.orgTxnType = orgTxnType;
    }

    public String getOrgTxnTimeStamp() {
        return orgTxnTimeStamp;
    }

    public void setOrgTxnTimeStamp(String orgTxnTimeStamp) {
        this.orgTxnTimeStamp = orgTxnTimeStamp;
    }

    public String getOrgTxnStatus() {
        return orgTxnStatus;
    }

    public void setOrgTxnStatus(String orgTxnStatus) {
        this.orgTxnStatus = orgTxnStatus;
    }

    public String getOrgTxnRefId() {
        return orgTxnRefId;
    }

    public void setOrgTxnRefId(String orgTxnRefId) {
        this.orgTxnRefId = orgTxnRefId;
    }

    public String getHmac() {
        return hmac;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public String getOrgCustRefId() {
        return orgCustRefId;
    }

    public void setOrgCustRefId(String orgCustRefId) {
        this.orgCustRefId = orgCustRefId;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getOrgTxnPayerAccNo() {
        return orgTxnPayerAccNo;
    }

    public void setOrgTxnPayerAccNo(String orgTxnPayerAccNo) {
        this.orgTxnPayerAccNo = orgTxnPayerAccNo;
    }

    public String getOrgTxnPayeeAccNo() {
        return orgTxnPayeeAccNo;
    }

    public void setOrgTxnPayeeAccNo(String orgTxnPayeeAccNo) {
        this.orgTxnPayeeAccNo = orgTxnPayeeAccNo;
    }

    public String getOrgResDesc() {
        return orgResDesc;
    }

    public void setOrgResDesc(String orgResDesc) {
        this.orgResDesc = orgResDesc;
    }

    public String getOrgTxnDesc() {
        return orgTxnDesc;
    }

    public void setOrgTxnDesc(String orgTxnDesc) {
        this.orgTxnDesc = orgTxnDesc;
    }

    public String getOrgResCode() {
        return orgResCode;
    }

    public void setOrgResCode(String orgResCode) {
        this.orgResCode = orgResCode;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    /**
     * Prints all twenty-one fields in declaration order, quoting each value, so unset fields show
     * as 'null'. The output includes hmac and both account numbers.
     */
    @Override
    public String toString() {
        return "TXNDETAILS{" +
                "orgTxnId='" + orgTxnId + '\'' +
                ", resDesc='" + resDesc + '\'' +
                ", orgTxnAmount='" + orgTxnAmount + '\'' +
                ", orgTxnRemarks='" + orgTxnRemarks + '\'' +
                ", operationName='" + operationName + '\'' +
                ", orgTxnPayeeAddr='" + orgTxnPayeeAddr + '\'' +
                ", orgTxnPayerAddr='" + orgTxnPayerAddr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", orgTxnType='" + orgTxnType + '\'' +
                ", orgTxnTimeStamp='" + orgTxnTimeStamp + '\'' +
                ", orgTxnStatus='" + orgTxnStatus + '\'' +
                ", orgTxnRefId='" + orgTxnRefId + '\'' +
                ", hmac='" + hmac + '\'' +
                ", orgCustRefId='" + orgCustRefId + '\'' +
                ", resCode='" + resCode + '\'' +
                ", orgTxnPayerAccNo='" + orgTxnPayerAccNo + '\'' +
                ", orgTxnPayeeAccNo='" + orgTxnPayeeAccNo + '\'' +
                ", orgResDesc='" + orgResDesc + '\'' +
                ", orgTxnDesc='" + orgTxnDesc + '\'' +
                ", orgResCode='" + orgResCode + '\'' +
                ", txnId='" + txnId + '\'' +
                '}';
    }

}
