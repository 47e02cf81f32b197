/*
 * One transaction record with eight string fields, all kept as text, so any numeric or date
 * handling happens in the caller. Only four fields have setters: a caller can overwrite
 * transactionId, merchant_name, amount and status after deserialization, while the other four are
 * read-only.
 */
package integra.itransaction.ipay.model.ipos_pojo.bharat_qr;

/**
 * One Bharat QR transaction of the /integra/barathQR/txnHistory reply.
 */
public class TRANSACTION_DETAILS {
    private String transactionId;
    private String customer_name;
    private String merchant_name;
    private String txn_type;
    /**
     * Kept as text, so sorting or comparing by value needs parsing first.
     */
    private String amount;
    private String datetime;
    private String status;
    private String terminalId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getTxn_type() {
        return txn_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTerminalId() {
        return terminalId;
    }
}
