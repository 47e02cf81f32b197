/*
 * Read-only description of one field: internal name, display name and a required flag.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * One custom field of the custom field info reply.
 */
public class FieldInfo {
    private String internalName;
    private String displayName;
    private boolean required;

    public String getInternalName() {
        return internalName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The field is a primitive boolean, so a reply that omits it reads as false, never null.
     */
    public boolean getRequired() {
        return required;
    }
}
