/*
 * Holds an ERRORMSG and ERRORCODE pair of strings with plain accessors. Nothing links a code to
 * its message, and both start null until set.
 */
package integra.itransaction.ipay.model.ipos_pojo.txn_mail_report;

public class TxnMailReportResponse {


    private String ERRORMSG;

    private String ERRORCODE;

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


    @Override
    public String toString()
    {
        // Unset fields print as null.
        return "ClassPojo [ERRORMSG = "+ERRORMSG+", ERRORCODE = "+ERRORCODE+"]";
    }
}
