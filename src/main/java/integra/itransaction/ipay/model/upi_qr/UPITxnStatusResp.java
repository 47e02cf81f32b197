/*
 * Wraps an error message and code with a nested TXNDETAILS object, and any of the three may be
 * null. toString embeds the nested object's own output, so printing this also prints every
 * TXNDETAILS field, including hmac and account numbers.
 */
package integra.itransaction.ipay.model.upi_qr;

public class UPITxnStatusResp {
    private String ERRORMSG;

    private String ERRORCODE;

    private TXNDETAILS TXNDETAILS;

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

    public TXNDETAILS getTXNDETAILS ()
    {
        return TXNDETAILS;
    }

    public void setTXNDETAILS (TXNDETAILS TXNDETAILS)
    {
        this.TXNDETAILS = TXNDETAILS;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [ERRORMSG = "+ERRORMSG+", ERRORCODE = "+ERRORCODE+", TXNDETAILS = "+TXNDETAILS+"]";
    }
}
