/*
 * Write-only request body of principal, principalType and a list of custom fields, set through
 * setters and never read back here.
 */
package integra.itransaction.ipay.model.mms_pojo;

import java.util.List;

/**
 * Body of /member/updateProfile.
 */
public class UpdateRequest {
    private String principal;
    private String principalType;
    /**
     * Keeps the caller's list itself, not a copy.
     */
    private List<UpdateRequestCustomFields> fields;

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(String principalType) {
        this.principalType = principalType;
    }

    public void setFields(List<UpdateRequestCustomFields> fields) {
        this.fields = fields;
    }
}
