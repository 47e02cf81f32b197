/*
 * Write-only name and value pair. Although it has the same shape as the registration field type,
 * it is a separate class, so lists of the two types are not interchangeable.
 */
package integra.itransaction.ipay.model.corporate_merchant.update_outlet;

/**
 * One custom field of an outlet update request.
 */
public class Fields {
    private String internalName;
    private String value;

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
