/*
 * Read-only from and to pair of TransferType. Either may be null, so reach the currency through
 * them only after a check.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * One transfer type of the /member/loadMember reply: the account types it goes from and to.
 */
public class TransferTypes {
    private TransferType from;
    private TransferType to;

    public TransferType getFrom() {
        return from;
    }

    public TransferType getTo() {
        return to;
    }
}
