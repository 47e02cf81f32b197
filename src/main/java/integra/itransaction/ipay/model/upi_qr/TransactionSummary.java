/*
 * Holds one transaction summary as twenty-one String fields, set all at once by a positional
 * constructor and changed afterwards through setters. Since a constructor is declared, Java
 * supplies no no-argument one. Every instance must therefore pass all twenty-one values, in the
 * same order as the field declarations, with null wherever a value is missing. Because all are
 * Strings, swapped arguments compile and simply land in the wrong fields.
 */
package integra.itransaction.ipay.model.upi_qr;

public class TransactionSummary {
    /**
     * Fields are named in upper camel case, unlike their lower-case constructor parameters and
     * setter parameters; only HMAC shares its exact spelling with its parameter.
     */
    private String ResCode;

    private String MerchantCredential;

    private String PayerMobileNumber;

    private String TxnType;

    private String SubMerchantID;

    private String OperationName;

    private String OrgTxnTimeStamp;

    /**
     * HMAC is held as an opaque string; nothing here computes or verifies it.
     */
    private String HMAC;

    private String Amount;

    private String PayeeMobileNumber;

    private String PayerVirAddr;

    private String PayeeVirAddr;

    private String MerchantID;

    private String OrgCustRefId;

    private String OrgTxnRefId;

    private String TimeStamp;

    private String TxnId;

    private String Remarks;

    private String TerminalID;

    private String ResDesc;

    private String OrgTxnId;

    /**
     * Parameter order matches the field declarations exactly: the eighth argument is HMAC and the
     * ninth is Amount. A call that swaps two adjacent arguments, such as amount and HMAC, compiles
     * and stores each value in the other's field.
     */
    public TransactionSummary(String resCode, String merchantCredential, String payerMobileNumber, String txnType, String subMerchantID, String operationName, String orgTxnTimeStamp,
                              String HMAC, String amount, String payeeMobileNumber, String payerVirAddr, String payeeVirAddr, String merchantID, String orgCustRefId, String orgTxnRefId,
                              String timeStamp, String txnId, String remarks, String terminalID, String resDesc, String orgTxnId) {
        // Each parameter differs in case from its field, so plain assignment reaches the field
        // without needing this.
        ResCode = resCode;
        MerchantCredential = merchantCredential;
        PayerMobileNumber = payerMobileNumber;
        TxnType = txnType;
        SubMerchantID = subMerchantID;
        OperationName = operationName;
        OrgTxnTimeStamp = orgTxnTimeStamp;
        // The parameter HMAC has exactly the field's name and hides it, so this. is needed; a bare
        // HMAC = HMAC would assign the parameter to itself and leave the field null.
        this.HMAC = HMAC;
        Amount = amount;
        PayeeMobileNumber = payeeMobileNumber;
        PayerVirAddr = payerVirAddr;
        PayeeVirAddr = payeeVirAddr;
        MerchantID = merchantID;
        OrgCustRefId = orgCustRefId;
        OrgTxnRefId = orgTxnRefId;
        TimeStamp = timeStamp;
        TxnId = txnId;
        Remarks = remarks;
        TerminalID = terminalID;
        ResDesc = resDesc;
        OrgTxnId = orgTxnId;
    }

    public String getResCode() {
        return ResCode;
    }

    public void setResCode(String resCode) {
        ResCode = resCode;
    }

    /**
     * MerchantCredential is stored as plain text and is printed by toString.
     */
    public String getMerchantCredential() {
        return MerchantCredential;
    }

    public void setMerchantCredential(String merchantCredential) {
        MerchantCredential = merchantCredential;
    }

    public String getPayerMobileNumber() {
        return PayerMobileNumber;
    }

    public void setPayerMobileNumber(String payerMobileNumber) {
        PayerMobileNumber = payerMobileNumber;
    }

    public String getTxnType() {
        return TxnType;
    }

    public void setTxnType(String txnType) {
        TxnType = txnType;
    }

    public String getSubMerchantID() {
        return SubMerchantID;
    }

    public void setSubMerchantID(String subMerchantID) {
        SubMerchantID = subMerchantID;
    }

    public String getOperationName() {
        return OperationName;
    }

    public void setOperationName(String operationName) {
        OperationName = operationName;
    }

    public String getOrgTxnTimeStamp() {
        return OrgTxnTimeStamp;
    }

    public void setOrgTxnTimeStamp(String orgTxnTimeStamp) {
        OrgTxnTimeStamp = orgTxnTimeStamp;
    }

    public String getHMAC() {
        return HMAC;
    }

    public void setHMAC(String HMAC) {
        // As in the constructor, the parameter shadows the field here, so dropping this. would
        // leave the stored HMAC unchanged.
        this.HMAC = HMAC;
    }

    /**
     * Amount is text, and no numeric format or rounding is enforced.
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPayeeMobileNumber() {
        return PayeeMobileNumber;
    }

    public void setPayeeMobileNumber(String payeeMobileNumber) {
        PayeeMobileNumber = payeeMobileNumber;
    }

    public String getPayerVirAddr() {
        return PayerVirAddr;
    }

    public void setPayerVirAddr(String payerVirAddr) {
        PayerVirAddr = payerVirAddr;
    }

    public String getPayeeVirAddr() {
        return PayeeVirAddr;
    }

    public void setPayeeVirAddr(String payeeVirAddr) {
        PayeeVirAddr = payeeVirAddr;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getOrgCustRefId() {
        return OrgCustRefId;
    }

    public void setOrgCustRefId(String orgCustRefId) {
        OrgCustRefId = orgCustRefId;
    }

    public String getOrgTxnRefId() {
        return OrgTxnRefId;
    }

    public void setOrgTxnRefId(String orgTxnRefId) {
        OrgTxnRefId = orgTxnRefId;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getTxnId() {
        return TxnId;
    }

    public void setTxnId(String txnId) {
        TxnId = txnId;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getTerminalID() {
        return TerminalID;
    }

    public void setTerminalID(String terminalID) {
        TerminalID = terminalID;
    }

    public String getResDesc() {
        return ResDesc;
    }

    public void setResDesc(String resDesc) {
        ResDesc = resDesc;
    }

    public String getOrgTxnId() {
        return OrgTxnId;
    }

    public void setOrgTxnId(String orgTxnId) {
        OrgTxnId = orgTxnId;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including MerchantCredential and HMAC. The
        // ClassPojo prefix is shared with PidData, UPITxnStatusReq and UPITxnStatusResp, so it
        // does not identify the class in printed output.
        return "ClassPojo [ResCode = " + ResCode + ", MerchantCredential = " + MerchantCredential + ", PayerMobileNumber = " + PayerMobileNumber + ", TxnType = " + TxnType + ", SubMerchantID = " + SubMerchantID + ", OperationName = " + OperationName + ", OrgTxnTimeStamp = " + OrgTxnTimeStamp + ", HMAC = " + HMAC + ", Amount = " + Amount + ", PayeeMobileNumber = " + PayeeMobileNumber + ", PayerVirAddr = " + PayerVirAddr + ", PayeeVirAddr = " + PayeeVirAddr + ", MerchantID = " + MerchantID + ", OrgCustRefId = " + OrgCustRefId + ", OrgTxnRefId = " + OrgTxnRefId + ", TimeStamp = " + TimeStamp + ", TxnId = " + TxnId + ", Remarks = " + Remarks + ", TerminalID = " + TerminalID + ", ResDesc = " + ResDesc + ", OrgTxnId = " + OrgTxnId + "]";
    }
}
