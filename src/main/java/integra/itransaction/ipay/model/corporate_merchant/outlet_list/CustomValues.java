/*
 * Read-only triple of internal name, display name and value. Nothing here assigns them, so each is
 * null unless filled from the reply.
 */
package integra.itransaction.ipay.model.corporate_merchant.outlet_list;

/**
 * One custom field value of an outlet in the outlet list reply.
 */
public class CustomValues {
    private String internalName;
    private String displayName;
    private String value;

    public String getInternalName() {
        return internalName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getValue() {
        return value;
    }
}
