/*
 * Holds an outlet update result as two strings, a response value and its description, each set and
 * read with no checks.
 */
package integra.itransaction.ipay.model.corporate_merchant.update_outlet;

public class UpdateOutletResponse
{
    private String updateResponse;

    private String updateResponseDescription;

    public String getUpdateResponse ()
    {
        return updateResponse;
    }

    public void setUpdateResponse (String updateResponse)
    {
        this.updateResponse = updateResponse;
    }

    public String getUpdateResponseDescription ()
    {
        return updateResponseDescription;
    }

    public void setUpdateResponseDescription (String updateResponseDescription)
    {
        this.updateResponseDescription = updateResponseDescription;
    }

    @Override
    public String toString()
    {
        // The text is labelled ClassPojo rather than with the class name, and values are not
        // quoted, so a null prints as the bare word null.
        return "ClassPojo [updateResponse = "+updateResponse+", updateResponseDescription = "+updateResponseDescription+"]";
    }
}
