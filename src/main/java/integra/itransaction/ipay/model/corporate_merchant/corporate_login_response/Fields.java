/*
 * Read-only name and value pair. Nothing here assigns either field, so both stay null unless
 * deserialization fills them.
 */
package integra.itransaction.ipay.model.corporate_merchant.corporate_login_response;

/**
 * One custom field of the corporate sign-in reply.
 */
public class Fields {
    private String internalName;
    private String value;

    public String getInternalName() {
        return internalName;
    }

    public String getValue() {
        return value;
    }
}
