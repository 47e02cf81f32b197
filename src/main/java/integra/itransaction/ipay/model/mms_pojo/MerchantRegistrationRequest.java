/*
 * Write-only request body of five strings and a list of RegisterValues. Nothing here reads them
 * back, and any left unset stays null.
 */
package integra.itransaction.ipay.model.mms_pojo;

import java.util.List;

/**
 * Body of /member/registerMember.
 */
public class MerchantRegistrationRequest {
    private String name;
    private String email;
    private String groupId;
    private String username;
    private String loginPassword;
    /**
     * Stores the caller's list itself, so entries added or changed before sending appear in the
     * body. A null list is accepted.
     */
    private List<RegisterValues> fields;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public void setFields(List<RegisterValues> fields) {
        this.fields = fields;
    }
}
