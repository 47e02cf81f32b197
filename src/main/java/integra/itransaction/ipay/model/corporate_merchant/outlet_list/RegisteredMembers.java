/*
 * Read-only outlet record whose fields are filled only by deserialization, since it has no
 * setters.
 */
package integra.itransaction.ipay.model.corporate_merchant.outlet_list;

/**
 * One outlet of the /member/loadOutletsByCorpId reply.
 */
public class RegisteredMembers {
    private String groupId;
    private String name;
    private String username;
    private String email;
    /**
     * Returns the stored array itself, not a copy, so a caller that changes an element changes
     * this record. It may be null when the reply has no custom values.
     */
    private CustomValues[] customValues;

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public CustomValues[] getCustomValues() {
        return customValues;
    }
}
