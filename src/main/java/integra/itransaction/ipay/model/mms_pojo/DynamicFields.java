/*
 * Describes one form field by an internal name, a display value and a required flag.
 */
package integra.itransaction.ipay.model.mms_pojo;

public class DynamicFields {

    private String internalName;

    private String displayValue;

    /**
     * A primitive boolean, so it defaults to false and can never be null; a field counts as
     * optional unless it is explicitly set to true.
     */
    private boolean required;

    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
