/*
 * Read-only holder of one currency. The nested MccResponse is static, so it needs no enclosing
 * instance, and it adds nothing to its parent.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * The from or to account type of a transfer type, with its currency. MccResponse is the reply of
 * /field/possibleValues for "mcc".
 */
public class TransferType {
    private Currency currency;

    public Currency getCurrency() {
        return currency;
    }

    public static class MccResponse extends StateListResponse {
    }
}
