/*
 * Pairs an update result code with its description, both kept as unvalidated strings that stay
 * null until set.
 */
package integra.itransaction.ipay.model.mms_pojo;

public class UpdateResponse {
    private String updateResponse;
    private String updateResponseDescription;

    public String getUpdateResponse() {
        return updateResponse;
    }

    public void setUpdateResponse(String updateResponse) {
        this.updateResponse = updateResponse;
    }

    public String getUpdateResponseDescription() {
        return updateResponseDescription;
    }

    public void setUpdateResponseDescription(String updateResponseDescription) {
        this.updateResponseDescription = updateResponseDescription;
    }

    @Override
    public String toString() {
        // Unlike the holders here that print as ClassPojo, this one prints its real class name.
        // Values appear in single quotes, so an unset field shows as 'null'.
        return "UpdateResponse{" +
                "updateResponse='" + updateResponse + '\'' +
                ", updateResponseDescription='" + updateResponseDescription + '\'' +
                '}';
    }
}
