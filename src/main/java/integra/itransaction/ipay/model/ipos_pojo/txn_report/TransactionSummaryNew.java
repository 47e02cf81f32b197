/*
 * Subtype that adds only constructors; all fields and accessors come from the parent.
 */
package integra.itransaction.ipay.model.ipos_pojo.txn_report;

/**
 * One row of the date-range transaction report. It is the same record as
 * model.transactions.TransactionSummaryNew and keeps its fields there; this class only adds the
 * nine-value constructor that TxnReportTask uses.
 */
public class TransactionSummaryNew extends integra.itransaction.ipay.model.transactions.TransactionSummaryNew {

    /**
     * Declared explicitly because Java drops the implicit no-argument constructor once the
     * nine-value one exists.
     */
    public TransactionSummaryNew() {
    }

    public TransactionSummaryNew(String transactionId, String amount, String dateTime, String stanNumber,
                                 String status, String responseCode, String responseMessage,
                                 String customerNumber, String rrnNumber) {
        // Arguments go to the parent's sixteen slots by position: transactionId to the first,
        // amount to the sixth, dateTime to the ninth, stanNumber to the eleventh, and status
        // through rrnNumber to the twelfth through sixteenth. Slots two to five, seven, eight and
        // ten receive null.
        super(transactionId, null, null, null, null, amount, null, null, dateTime, null, stanNumber, status,
                responseCode, responseMessage, customerNumber, rrnNumber);
    }
}
