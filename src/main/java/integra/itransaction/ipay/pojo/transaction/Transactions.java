/*
 * Every value is set through a constructor and only getters follow, so nothing in the class
 * changes a value after construction. All values, including amounts and codes, are strings, so no
 * parsing or range check happens here. The 17-value constructor delegates to the 15-value one and
 * then adds operatorId and batchId, keeping a single place where the shared fields are assigned.
 */
package integra.itransaction.ipay.pojo.transaction;

/**
 * One transaction as it is written to TransactionTable before the request goes out. The
 * 15-value constructor leaves operatorId and batchId null.
 */
public class Transactions {
    private String transactionId;
    private String transactionDate;
    private String transactionTime;
    /**
     * transactionDateTime is stored separately from transactionDate and transactionTime, and the
     * constructor does not check that they agree.
     */
    private String transactionDateTime;
    private String transactionMode;
    private String transactionType;
    private String customerNumber;
    /**
     * The amount is a string, so its scale and format are whatever the caller built. Parse it
     * before comparing or summing.
     */
    private String transactionAmount;
    private String responseCode;
    private String responseMessage;
    private String merchantId;
    private String terminalNumber;
    private String RRN;
    private String STAN;
    private String status;
    private String operatorId;
    private String batchId;

    /**
     * Parameters are positional and all of type String, so swapping two of them still compiles.
     * For example, RRN and STAN, or responseCode and responseMessage, can be exchanged without any
     * error; keep the declared order exactly.
     */
    public Transactions(String transactionId, String transactionDate, String transactionTime, String transactionDateTime,
                        String transactionMode, String transactionType, String customerNumber, String transactionAmount,
                        String responseCode, String responseMessage, String merchantId, String terminalNumber,
                        String RRN, String STAN, String status) {
        this.transactionId = transactionId;
        this.transactionDate = transactionDate;
        this.transactionTime = transactionTime;
        this.transactionDateTime = transactionDateTime;
        this.transactionMode = transactionMode;
        this.transactionType = transactionType;
        this.customerNumber = customerNumber;
        this.transactionAmount = transactionAmount;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.merchantId = merchantId;
        this.terminalNumber = terminalNumber;
        this.RRN = RRN;
        this.STAN = STAN;
        this.status = status;
    }

    public Transactions(String transactionId, String transactionDate, String transactionTime, String transactionDateTime,
                        String transactionMode, String transactionType, String customerNumber, String transactionAmount,
                        String responseCode, String responseMessage, String merchantId, String terminalNumber,
                        String RRN, String STAN, String status, String operatorId, String batchId) {
        // Delegating first means the fifteen shared fields are assigned in one body. operatorId
        // and batchId are set afterwards and may themselves be null if the caller passes null.
        this(transactionId, transactionDate, transactionTime, transactionDateTime, transactionMode, transactionType,
                customerNumber, transactionAmount, responseCode, responseMessage, merchantId, terminalNumber, RRN,
                STAN, status);
        this.operatorId = operatorId;
        this.batchId = batchId;
    }

    /**
     * Getters return the stored references unchanged, and return null for any value the caller
     * passed as null.
     */
    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getTransactionMode() {
        return transactionMode;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public String getRRN() {
        return RRN;
    }

    public String getSTAN() {
        return STAN;
    }

    public String getStatus() {
        return status;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getBatchId() {
        return batchId;
    }
}
