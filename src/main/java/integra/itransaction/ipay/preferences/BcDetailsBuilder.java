/*
 * Formats a field 39 code by looking it up in a fixed static table of 23 codes. The table and the
 * enabled switch are both static, so all instances share them, and a setEnabled call on any
 * instance changes the output of every instance.
 */
package integra.itransaction.ipay.preferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the ISO 8583 response code of field 39 into the text shown to the user, in the
 * "code - description" form that field 109 also gives. Until enabled (at app start), and for a
 * code not in the table, the text is the code alone.
 */
public class BcDetailsBuilder {

    private static boolean enabled;
    private static final Map<String, String> DESCRIPTIONS = new HashMap<>();

    static {
        DESCRIPTIONS.put("00", "Approved");
        DESCRIPTIONS.put("01", "Refer to card issuer");
        DESCRIPTIONS.put("03", "Invalid merchant");
        DESCRIPTIONS.put("05", "Do not honour");
        DESCRIPTIONS.put("12", "Invalid transaction");
        DESCRIPTIONS.put("13", "Invalid amount");
        DESCRIPTIONS.put("14", "Invalid card number");
        DESCRIPTIONS.put("30", "Format error");
        DESCRIPTIONS.put("51", "Insufficient funds");
        DESCRIPTIONS.put("52", "No checking account");
        DESCRIPTIONS.put("53", "No savings account");
        DESCRIPTIONS.put("54", "Expired card");
        DESCRIPTIONS.put("55", "Incorrect PIN");
        DESCRIPTIONS.put("57", "Transaction not permitted to cardholder");
        DESCRIPTIONS.put("58", "Transaction not permitted to terminal");
        DESCRIPTIONS.put("61", "Exceeds withdrawal amount limit");
        DESCRIPTIONS.put("62", "Restricted card");
        DESCRIPTIONS.put("65", "Exceeds withdrawal frequency limit");
        DESCRIPTIONS.put("68", "Response received too late");
        DESCRIPTIONS.put("91", "Issuer or switch inoperative");
        DESCRIPTIONS.put("92", "Routing not found");
        DESCRIPTIONS.put("94", "Duplicate transmission");
        DESCRIPTIONS.put("96", "System malfunction");
    }

    public void setEnabled(boolean enabled) {
        BcDetailsBuilder.enabled = enabled;
    }

    public String getResponseMessage(String responseCode) {
        // The lookup happens only when enabled; being disabled and having an unknown code both
        // give a null description. For example, when enabled, "51" gives "51 - Insufficient funds"
        // and "99" gives "99"; when disabled, "51" gives "51". A null code returns null, since
        // HashMap.get(null) finds no entry in this table.
        String description = enabled ? DESCRIPTIONS.get(responseCode) : null;
        return description == null ? responseCode : responseCode + " - " + description;
    }

    /**
     * Returns the same result as getResponseMessage, so both names lead to the one formatting
     * rule.
     */
    public String parseName(String responseCode) {
        return getResponseMessage(responseCode);
    }
}
