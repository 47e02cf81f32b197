/*
 * Report response pairing an ERRORCODE and ERRORMSG with an array of TXN_RECORDS rows.
 */
package integra.itransaction.ipay.model.ipos_pojo.txn_report;

public class DateRangeTransactionResponse
{
    private String ERRORMSG;

    private String ERRORCODE;

    /**
     * The getter returns this same array reference, so changes made through it show up in this
     * object. The field name also hides the type name in expressions.
     */
    private TXN_RECORDS[] TXN_RECORDS;

    public String getERRORMSG ()
    {
        return ERRORMSG;
    }

    public void setERRORMSG (String ERRORMSG)
    {
        this.ERRORMSG = ERRORMSG;
    }

    public String getERRORCODE ()
    {
        return ERRORCODE;
    }

    public void setERRORCODE (String ERRORCODE)
    {
        this.ERRORCODE = ERRORCODE;
    }

    public TXN_RECORDS[] getTXN_RECORDS ()
    {
        return TXN_RECORDS;
    }

    public void setTXN_RECORDS (TXN_RECORDS[] TXN_RECORDS)
    {
        this.TXN_RECORDS = TXN_RECORDS;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [ERRORMSG = "+ERRORMSG+", ERRORCODE = "+ERRORCODE+", TXN_RECORDS = "+TXN_RECORDS+"]";
    }
}
