/*
 * Holds one transaction record as sixteen String fields with getters and setters. The record is
 * filled either field by field after the no-argument constructor, or all at once through one of
 * two positional constructors. Those two differ only in whether customerNumber is taken. Because
 * every parameter is a String, arguments passed in the wrong order still compile and land in the
 * wrong fields. No field is parsed, checked or defaulted, so amounts, balances and timestamps keep
 * whatever text the caller supplies.
 */
package integra.itransaction.ipay.model.transactions;

public class TransactionSummaryNew {

    /**
     * Fields are declared with merchantName before transactionId, but both constructors take
     * transactionId first, so constructor calls must follow the parameter list rather than this
     * order.
     */
    private String merchantName;
    private String transactionId;
    private String merchantID;
    private String merchantLocation;
    private String terminalID;
    private String amount;
    private String dateTime;
    private String transactionMode;
    private String transactionType;
    private String accountBalance;
    private String stanNumber;
    private String status;
    private String responseCode;
    private String customerNumber;
    private String rrnNumber;
    private String responseMessage;

    /**
     * Leaves every field null, for code that fills the record through setters afterwards.
     */
    public TransactionSummaryNew() {
    }

    /**
     * Full form: customerNumber is the fifteenth parameter and rrnNumber the sixteenth. For
     * example, new TransactionSummaryNew(id, name, mid, loc, tid, "100.00", mode, type, time, bal,
     * stan, status, code, msg, "9876", "rrn1") stores "9876" as customerNumber and "rrn1" as
     * rrnNumber.
     */
    public TransactionSummaryNew(String transactionId, String merchantName, String merchantID, String merchantLocation, String terminalID, String amount, String transactionMode,
                                 String transactionType, String dateTime, String accountBalance, String stanNumber, String status, String responseCode,
                                 String responseMessage, String customerNumber, String rrnNumber) {
        this.merchantName = merchantName;
        this.transactionId = transactionId;
        this.merchantID = merchantID;
        this.merchantLocation = merchantLocation;
        this.terminalID = terminalID;
        this.amount = amount;
        this.transactionMode = transactionMode;
        this.transactionType = transactionType;
        this.dateTime = dateTime;
        this.accountBalance = accountBalance;
        this.stanNumber = stanNumber;
        this.status = status;
        this.customerNumber = customerNumber;
        this.rrnNumber = rrnNumber;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    /**
     * Same as the full constructor minus customerNumber, which stays null, and rrnNumber moves up
     * to fifteenth place. Converting a call from the other constructor by dropping its last
     * argument would therefore store the customer number as rrnNumber and lose the RRN.
     */
    public TransactionSummaryNew(String transactionId, String merchantName, String merchantID, String merchantLocation, String terminalID, String amount,
                                 String transactionMode, String transactionType, String dateTime, String accountBalance, String stanNumber, String status,
                                 String responseCode, String responseMessage, String rrnNumber) {
        this.merchantName = merchantName;
        this.transactionId = transactionId;
        this.merchantID = merchantID;
        this.merchantLocation = merchantLocation;
        this.terminalID = terminalID;
        this.amount = amount;
        this.transactionMode = transactionMode;
        this.transactionType = transactionType;
        this.dateTime = dateTime;
        this.accountBalance = accountBalance;
        this.stanNumber = stanNumber;
        this.status = status;
        this.rrnNumber = rrnNumber;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;

    }

    /**
     * Amount is kept as text, so no rounding or numeric format is applied here, and callers doing
     * arithmetic must parse it themselves.
     */
    public String getAmount() {
        return amount;
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getTransactionMode() {
        return transactionMode;
    }

    public void setTransactionMode(String transactionMode) {
        this.transactionMode = transactionMode;
    }

    public String getTransactionType() {
        return transactionType;
    }


    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }


    /**
     * The balance is also text, and it is null unless a constructor or this setter supplied it.
     */
    public String getAccountBalance() {
        return accountBalance;
    }


    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }


    public String getStanNumber() {
        return stanNumber;
    }


    public void setStanNumber(String stanNumber) {
        this.stanNumber = stanNumber;
    }


    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public String getResponseCode() {
        return responseCode;
    }


    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * customerNumber is the one field the fifteen-argument constructor leaves null, so this getter
     * returns null for such records unless the setter has been called.
     */
    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getRrnNumber() {
        return rrnNumber;
    }

    public void setRrnNumber(String rrnNumber) {
        this.rrnNumber = rrnNumber;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getMerchantLocation() {
        return merchantLocation;
    }

    public void setMerchantLocation(String merchantLocation) {
        this.merchantLocation = merchantLocation;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * Lists all sixteen fields in an order unlike both the declarations and the constructors,
     * starting with amount. Null fields print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "TransactionSummaryNew{" +
                "amount='" + amount + '\'' +
                ", transactionType='" + transactionType + '\'' +
                ", transactionMode='" + transactionMode + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", accountBalance='" + accountBalance + '\'' +
                ", stanNumber='" + stanNumber + '\'' +
                ", status='" + status + '\'' +
                ", responseCode='" + responseCode + '\'' +
                ", customerNumber='" + customerNumber + '\'' +
                ", rrnNumber='" + rrnNumber + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantID='" + merchantID + '\'' +
                ", merchantLocation='" + merchantLocation + '\'' +
                ", terminalID='" + terminalID + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", responseMessage='" + responseMessage + '\'' +
                '}';
    }

}
