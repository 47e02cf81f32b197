/*
 * Holds seven string fields: ERRORMSG, ERRORCODE, STAN, UUID, TXNID, AUTHCODE and RRN. Each has a
 * plain getter and setter with no checks, so every value stays exactly as given, including null.
 */
package integra.itransaction.ipay.model.ipos_pojo.two_factor_auth;

public class OTPReponseForTwoFactorAuth {
    /**
     * ERRORMSG and ERRORCODE are both free text here, and nothing in this class ties a code to a
     * message.
     */
    private String ERRORMSG;

    private String ERRORCODE;

    private String STAN;

    /**
     * Stored as a plain String, and no UUID format is checked.
     */
    private String UUID;

    private String TXNID;

    private String AUTHCODE;

    private String RRN;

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

    public String getSTAN ()
    {
        return STAN;
    }

    public void setSTAN (String STAN)
    {
        this.STAN = STAN;
    }

    public String getUUID ()
    {
        return UUID;
    }

    public void setUUID (String UUID)
    {
        this.UUID = UUID;
    }

    public String getTXNID ()
    {
        return TXNID;
    }

    public void setTXNID (String TXNID)
    {
        this.TXNID = TXNID;
    }

    public String getAUTHCODE ()
    {
        return AUTHCODE;
    }

    public void setAUTHCODE (String AUTHCODE)
    {
        this.AUTHCODE = AUTHCODE;
    }

    public String getRRN ()
    {
        return RRN;
    }

    public void setRRN (String RRN)
    {
        this.RRN = RRN;
    }

    @Override
    public String toString()
    {
        // Uses the ClassPojo label and prints fields in declaration order. Unset fields print as
        // null.
        return "ClassPojo [ERRORMSG = "+ERRORMSG+", ERRORCODE = "+ERRORCODE+", STAN = "+STAN+", UUID = "+UUID+", TXNID = "+TXNID+", AUTHCODE = "+AUTHCODE+", RRN = "+RRN+"]";
    }
}
