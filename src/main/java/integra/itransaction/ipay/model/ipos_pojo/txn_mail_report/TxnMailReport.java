/*
 * Bundles one TRANSACTION_DATA and one ADDITIONAL_DATA from the txn_mail_report package into a
 * single holder. Both stay null until set.
 */
package integra.itransaction.ipay.model.ipos_pojo.txn_mail_report;

public class TxnMailReport {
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
        // Nests each part's own toString, so the output carries ClassPojo labels at two levels, or
        // null for an unset part.
        return "ClassPojo [TRANSACTION_DATA = "+TRANSACTION_DATA+", ADDITIONAL_DATA = "+ADDITIONAL_DATA+"]";
    }
}
