/*
 * Fixed once built: the constructor sets all fifteen String fields and the class has no setters,
 * so a row's values never change after creation. Its only output is toString.
 */
package integra.itransaction.ipay.model;

/**
 * One TransactionTable row, given in the table's column order, as HomeScreen lists it.
 */
public class TransactionSummary {
    private String transactionId;
    private String transactionDate;
    private String transactionTime;
    /**
     * dateTime is kept apart from transactionDate and transactionTime; the constructor stores all
     * three as given without combining them.
     */
    private String dateTime;
    private String transactionMode;
    private String transactionType;
    private String merchantId;
    private String transactionAmount;
    private String status;
    private String responseCode;
    private String responseMessage;
    private String terminalNumber;
    private String rrn;
    private String stan;
    private String operatorId;

    /**
     * Every parameter is a String, so a swapped pair, such as rrn and stan, still compiles and
     * ends up stored in the wrong field.
     */
    public TransactionSummary(String transactionId, String transactionDate, String transactionTime, String dateTime,
                              String transactionMode, String transactionType, String merchantId, String transactionAmount,
                              String status, String responseCode, String responseMessage, String terminalNumber,
                              String rrn, String stan, String operatorId) {
        this.transactionId = transactionId;
        this.transactionDate = transactionDate;
        this.transactionTime = transactionTime;
        this.dateTime = dateTime;
        this.transactionMode = transactionMode;
        this.transactionType = transactionType;
        this.merchantId = merchantId;
        this.transactionAmount = transactionAmount;
        this.status = status;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.terminalNumber = terminalNumber;
        this.rrn = rrn;
        this.stan = stan;
        this.operatorId = operatorId;
    }

    /**
     * Lists all fifteen fields as name = value pairs inside ClassPojo [ ], in constructor order; a
     * null field prints as the text null through string concatenation. For example, a row with
     * only transactionId set to 7 starts ClassPojo [transactionId = 7, transactionDate = null.
     */
    @Override
    public String toString() {
        return "ClassPojo [transactionId = " + transactionId + ", transactionDate = " + transactionDate
                + ", transactionTime = " + transactionTime + ", dateTime = " + dateTime
                + ", transactionMode = " + transactionMode + ", transactionType = " + transactionType
                + ", merchantId = " + merchantId + ", transactionAmount = " + transactionAmount
                + ", status = " + status + ", responseCode = " + responseCode
                + ", responseMessage = " + responseMessage + ", terminalNumber = " + terminalNumber
                + ", rrn = " + rrn + ", stan = " + stan + ", operatorId = " + operatorId + "]";
    }
}
