/*
 * Holds fourteen string values of a response, each reached through a getter and setter pair that
 * only reads or assigns the field, with no checks. Any value, null or empty included, is stored as
 * given, no field is derived from another, and no call order is required. Callers fill the object
 * with the setters and read it back with the getters. Unlike the bharat_qr types, the class
 * implements no interface, so it is not Serializable.
 */
package integra.itransaction.ipay.model.ipos_pojo.aadhaar_otp_req;

public class OTPResponse {

    private String txn;

    private String ret;

    private String respCode;

    private String rrn;

    private String consent;

    private String processCode;

    private String iaskRefId;

    private String uidaiAuthCode;

    private String aadhaarId;

    private String userName;

    private String respDesc;

    private String authType;

    private String communicationId;

    private String clientRefId;

    public String getTxn() {
        return txn;
    }

    /**
     * The setter keeps the reference it is given. String is immutable, so the caller cannot change
     * the stored value afterwards, and the setters have no side effects beyond that one
     * assignment.
     */
    public void setTxn(String txn) {
        this.txn = txn;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getConsent() {
        return consent;
    }

    public void setConsent(String consent) {
        this.consent = consent;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getIaskRefId() {
        return iaskRefId;
    }

    public void setIaskRefId(String iaskRefId) {
        this.iaskRefId = iaskRefId;
    }

    public String getUidaiAuthCode() {
        return uidaiAuthCode;
    }

    public void setUidaiAuthCode(String uidaiAuthCode) {
        this.uidaiAuthCode = uidaiAuthCode;
    }

    public String getAadhaarId() {
        return aadhaarId;
    }

    public void setAadhaarId(String aadhaarId) {
        this.aadhaarId = aadhaarId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getCommunicationId() {
        return communicationId;
    }

    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    public String getClientRefId() {
        return clientRefId;
    }

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }

    /**
     * Builds the text by plain concatenation under the label "ClassPojo", not the class name, so
     * its log lines begin like those of TransactionInfo and BharatQrTxnListResp. Unset fields
     * print as the word null: with only respCode set to "00", the text starts "ClassPojo [ret =
     * null, respCode = 00, rrn = null".
     */
    @Override
    public String toString() {
        return "ClassPojo [ret = " + ret + ", respCode = " + respCode + ", rrn = " + rrn + ", consent = " + consent + ", processCode = " + processCode + ", iaskRefId = " + iaskRefId + ", uidaiAuthCode = " + uidaiAuthCode + ", aadhaarId = " + aadhaarId + ", userName = " + userName + ", respDesc = " + respDesc + ", authType = " + authType + ", communicationId = " + communicationId + ", clientRefId = " + clientRefId + "]";
    }
}
