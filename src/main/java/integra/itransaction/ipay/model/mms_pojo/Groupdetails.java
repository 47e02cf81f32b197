/*
 * Read-only id and branch name of one group entry, null unless deserialization fills them.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * One branch of the /member/groupDetails reply.
 */
public class Groupdetails {
    private String id;
    private String branchName;

    public String getId() {
        return id;
    }

    public String getBranchName() {
        return branchName;
    }
}
