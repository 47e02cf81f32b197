/*
 * Holds six string fields that GenerateOTPForTwoFactorAuth pairs with this package's
 * ADDITIONAL_DATA. Each field has a plain getter and setter with no parsing or checks, and all
 * start null.
 */
package integra.itransaction.ipay.model.ipos_pojo.two_factor_auth;

/**
 * Shares its simple name with the TRANSACTION_DATA in txn_mail_report, which has entirely
 * different fields. Imports decide which one a caller gets.
 */
public class TRANSACTION_DATA {
    private String POSCODE;

    private String POSENTRYMODE;

    /**
     * TIMESTAMP is text, and no format is enforced here.
     */
    private String TIMESTAMP;

    private String MCC;

    private String TRANSACTIONID;

    private String IIN;

    public String getPOSCODE ()
    {
        return POSCODE;
    }

    public void setPOSCODE (String POSCODE)
    {
        this.POSCODE = POSCODE;
    }

    public String getPOSENTRYMODE ()
    {
        return POSENTRYMODE;
    }

    public void setPOSENTRYMODE (String POSENTRYMODE)
    {
        this.POSENTRYMODE = POSENTRYMODE;
    }

    public String getTIMESTAMP ()
    {
        return TIMESTAMP;
    }

    public void setTIMESTAMP (String TIMESTAMP)
    {
        this.TIMESTAMP = TIMESTAMP;
    }

    public String getMCC ()
    {
        return MCC;
    }

    public void setMCC (String MCC)
    {
        this.MCC = MCC;
    }

    public String getTRANSACTIONID ()
    {
        return TRANSACTIONID;
    }

    public void setTRANSACTIONID (String TRANSACTIONID)
    {
        this.TRANSACTIONID = TRANSACTIONID;
    }

    public String getIIN ()
    {
        return IIN;
    }

    public void setIIN (String IIN)
    {
        this.IIN = IIN;
    }

    @Override
    public String toString()
    {
        // Prints fields in declaration order under the ClassPojo label.
        return "ClassPojo [POSCODE = "+POSCODE+", POSENTRYMODE = "+POSENTRYMODE+", TIMESTAMP = "+TIMESTAMP+", MCC = "+MCC+", TRANSACTIONID = "+TRANSACTIONID+", IIN = "+IIN+"]";
    }
}
