/*
 * Bundles one TRANSACTION_DATA and one ADDITIONAL_DATA from this package into a single holder.
 * Both stay null until set.
 */
package integra.itransaction.ipay.model.ipos_pojo.two_factor_auth;

public class GenerateOTPForTwoFactorAuth {
    /**
     * The field has the same name as its type. Java tells them apart by context, so signatures
     * such as TRANSACTION_DATA TRANSACTION_DATA compile.
     */
    private TRANSACTION_DATA TRANSACTION_DATA;

    private ADDITIONAL_DATA ADDITIONAL_DATA;

    public TRANSACTION_DATA getTRANSACTION_DATA ()
    {
        return TRANSACTION_DATA;
    }

    public void setTRANSACTION_DATA (TRANSACTION_DATA TRANSACTION_DATA)
    {
        this.TRANSACTION_DATA = TRANSACTION_DATA;
    }

    public ADDITIONAL_DATA getADDITIONAL_DATA ()
    {
        return ADDITIONAL_DATA;
    }

    public void setADDITIONAL_DATA (ADDITIONAL_DATA ADDITIONAL_DATA)
    {
        this.ADDITIONAL_DATA = ADDITIONAL_DATA;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [TRANSACTION_DATA = "+TRANSACTION_DATA+", ADDITIONAL_DATA = "+ADDITIONAL_DATA+"]";
    }
}
