/*
 * Holds a token check's status and description as plain strings, set and read through ordinary
 * accessors with no validation.
 */
package integra.itransaction.ipay.model.mms_pojo;

public class ValidateTokenResponse {

    private String tokenAuthDescription;

    private String tokenAuthStatus;

    public String getTokenAuthDescription() {
        return tokenAuthDescription;
    }

    public void setTokenAuthDescription(String tokenAuthDescription) {
        this.tokenAuthDescription = tokenAuthDescription;
    }

    public String getTokenAuthStatus() {
        return tokenAuthStatus;
    }

    public void setTokenAuthStatus(String tokenAuthStatus) {
        this.tokenAuthStatus = tokenAuthStatus;
    }

    @Override
    public String toString() {
        // Uses the shared ClassPojo label, so its log lines are recognised only by the tokenAuth
        // field names.
        return "ClassPojo [tokenAuthDescription = " + tokenAuthDescription + ", tokenAuthStatus = " + tokenAuthStatus + "]";
    }
}
