/*
 * Write-only internal name, value and hidden flag for one field.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * One custom field of a merchant registration request.
 */
public class RegisterValues {
    private String internalName;
    private String value;
    /**
     * A primitive boolean, so an entry whose setter is never called reads as false.
     */
    private boolean hidden;

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
