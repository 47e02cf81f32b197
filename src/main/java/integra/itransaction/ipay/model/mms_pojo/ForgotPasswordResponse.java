/*
 * Holds the result of a password reset as two Strings, resetStatus and resetStatusDescription,
 * with direct accessors.
 */
package integra.itransaction.ipay.model.mms_pojo;

public class ForgotPasswordResponse
{
    private String resetStatusDescription;

    private String resetStatus;

    public String getResetStatusDescription ()
    {
        return resetStatusDescription;
    }

    public void setResetStatusDescription (String resetStatusDescription)
    {
        this.resetStatusDescription = resetStatusDescription;
    }

    public String getResetStatus ()
    {
        return resetStatus;
    }

    public void setResetStatus (String resetStatus)
    {
        this.resetStatus = resetStatus;
    }

    /**
     * The labels here are capitalised (ResetStatusDescription, ResetStatus), unlike the field
     * names, so search logs for these spellings.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [ResetStatusDescription = "+resetStatusDescription+", ResetStatus = "+resetStatus+"]";
    }
}
