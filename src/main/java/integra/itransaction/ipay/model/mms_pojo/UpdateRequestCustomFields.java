/*
 * Write-only name and value pair. Unset parts stay null and nothing here reads them.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * One custom field of a profile update request.
 */
public class UpdateRequestCustomFields {
    private String internalName;
    private String value;

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
