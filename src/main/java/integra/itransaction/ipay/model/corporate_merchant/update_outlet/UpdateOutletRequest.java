/*
 * Request body filled by setters only. Unset fields stay null and, with no getters, values leave
 * it only through reflective serialization.
 */
package integra.itransaction.ipay.model.corporate_merchant.update_outlet;

import java.util.List;

/**
 * Body of /member/updateOutlet.
 */
public class UpdateOutletRequest {
    /**
     * principal and principalType are set independently and neither is validated here, so a caller
     * must set both.
     */
    private String principal;
    private String principalType;
    private String name;
    private String email;
    /**
     * Keeps the caller's list, not a copy.
     */
    private List<Fields> fields;

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(String principalType) {
        this.principalType = principalType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFields(List<Fields> fields) {
        this.fields = fields;
    }
}
