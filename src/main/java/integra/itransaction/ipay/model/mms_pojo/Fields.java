/*
 * Read-only name and value pair from the member reply, both null unless deserialization fills
 * them.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * One custom field of the /member/loadMember reply.
 */
public class Fields {
    private String internalName;
    private String value;

    public String getInternalName() {
        return internalName;
    }

    public String getValue() {
        return value;
    }
}
