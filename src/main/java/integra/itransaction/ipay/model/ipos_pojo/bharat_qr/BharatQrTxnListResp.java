/*
 * Holds an error code and message together with an array of TRANSACTION_DETAILS entries. The
 * accessors read and assign these values without checks.
 */
package integra.itransaction.ipay.model.ipos_pojo.bharat_qr;

public class BharatQrTxnListResp {

    private String ERRORMSG;

    private String ERRORCODE;

    private TRANSACTION_DETAILS[] TRANSACTION_DETAILS;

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

    /**
     * Returns the stored array itself, so element changes made by the caller are seen by this
     * object. If the array was never set, null comes back rather than an empty array.
     */
    public TRANSACTION_DETAILS[] getTRANSACTION_DETAILS ()
    {
        return TRANSACTION_DETAILS;
    }

    public void setTRANSACTION_DETAILS (TRANSACTION_DETAILS[] TRANSACTION_DETAILS)
    {
        this.TRANSACTION_DETAILS = TRANSACTION_DETAILS;
    }

    @Override
    public String toString() {
        return "ClassPojo [ERRORMSG = " + ERRORMSG + ", ERRORCODE = " + ERRORCODE + ", TRANSACTION_DETAILS = " + TRANSACTION_DETAILS + "]";
    }
}
