/*
 * Write-only name and value pair. It has setters but no getters, so its values leave it only
 * through reflection, such as serialization into a request body.
 */
package integra.itransaction.ipay.model.corporate_merchant.outlet_registration;

/**
 * One custom field of an outlet registration request.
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
