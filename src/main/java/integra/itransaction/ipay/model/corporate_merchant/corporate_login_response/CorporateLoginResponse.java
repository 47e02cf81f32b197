/*
 * Exposes the sign-in reply through getters only. No setter or constructor assigns a field, so
 * each one stays null unless a reflective deserializer fills it by name.
 */
package integra.itransaction.ipay.model.corporate_merchant.corporate_login_response;

/**
 * /member/loadMember reply for a corporate admin sign-in.
 */
public class CorporateLoginResponse {
    private String memberLoadStatus;
    private String loadDescription;
    private String name;
    private String username;
    private String groupId;
    /**
     * May be null when the reply omits it, so check it before iterating.
     */
    private Fields[] fields;
    private FieldsMap fieldsMap;

    public String getMemberLoadStatus() {
        return memberLoadStatus;
    }

    public String getLoadDescription() {
        return loadDescription;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getGroupId() {
        return groupId;
    }

    public Fields[] getFields() {
        return fields;
    }

    public FieldsMap getFieldsMap() {
        return fieldsMap;
    }
}
