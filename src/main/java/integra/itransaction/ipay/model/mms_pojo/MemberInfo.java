/*
 * Read-only member reply whose only setter replaces the transfer types, so a caller can swap in a
 * changed array after deserialization. The other fields are null unless the reply fills them.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * /member/loadMember reply for a merchant.
 */
public class MemberInfo {
    private String memberLoadStatus;
    private String loadDescription;
    private String name;
    private String username;
    private String email;
    private String groupId;
    /**
     * Arrays are returned as stored, not copied, so changes a caller makes to their elements reach
     * this object.
     */
    private Fields[] fields;
    private TransferTypes[] transferTypes;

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

    public String getEmail() {
        return email;
    }

    public String getGroupId() {
        return groupId;
    }

    public Fields[] getFields() {
        return fields;
    }

    public TransferTypes[] getTransferTypes() {
        return transferTypes;
    }

    public void setTransferTypes(TransferTypes[] transferTypes) {
        this.transferTypes = transferTypes;
    }
}
