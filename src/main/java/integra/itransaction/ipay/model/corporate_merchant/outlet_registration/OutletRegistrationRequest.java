/*
 * Request body filled through setters only. With no getters, its values leave it only through
 * reflective serialization, and any field left unset stays null.
 */
package integra.itransaction.ipay.model.corporate_merchant.outlet_registration;

import java.util.List;

/**
 * Body of /member/registerOutlet.
 */
public class OutletRegistrationRequest {
    private String groupId;
    private String name;
    private String email;
    /**
     * Stores the caller's list itself, so changing that list afterwards changes the body.
     */
    private List<Fields> fields;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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
