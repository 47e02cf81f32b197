/*
 * Holds the eighteen string values of one timeout request as a mutable bean. Each private field
 * has a public getter that returns it and a setter that replaces it, with no checks, conversion or
 * defaults. Because AMOUNT, DATE, TIME and DATE_TIME are kept as text, any parsing or formatting
 * belongs to the code that fills or reads the object. toString joins every field into one line of
 * text.
 */
package integra.itransaction.ipay.model.ipos_pojo;

/**
 * Only the implicit no-argument constructor exists, so a new instance has all eighteen fields null
 * and is built up through the setters in any order.
 */
public class TimeOutReq
{
    /**
     * DATE_TIME, DATE and TIME are three separate strings, and nothing in this class keeps them
     * consistent with each other, so whoever sets one must set the others to match.
     */
    private String DATE_TIME;

    private String TIME;

    private String BATCHID;

    private String TRANSACTIONID;

    private String OPERATORID;

    /**
     * AMOUNT is stored as given, so its digits, decimal point and padding are whatever the caller
     * chose; for example "100.00" and "100" are two different values here and are not compared or
     * normalised.
     */
    private String AMOUNT;

    private String MERCHANTID;

    private String DEVICEID;

    private String POS_EMODE;

    private String CLIENT_APP_VER;

    private String POS_CCODE;

    private String DATE;

    private String IIN;

    private String CUSTAADHAR;

    private String MCC;

    private String CURRENCY_CODE;

    private String MTI;

    private String PC;

    /**
     * Accessor names keep each field name exactly as written, underscores and capitals included,
     * so renaming a field means renaming its getter and setter to match by hand.
     */
    public String getDATE_TIME ()
    {
        return DATE_TIME;
    }

    /**
     * Setters accept null and empty strings alike; a later call simply overwrites the earlier
     * value.
     */
    public void setDATE_TIME (String DATE_TIME)
    {
        this.DATE_TIME = DATE_TIME;
    }

    public String getTIME ()
    {
        return TIME;
    }

    public void setTIME (String TIME)
    {
        this.TIME = TIME;
    }

    public String getBATCHID ()
    {
        return BATCHID;
    }

    public void setBATCHID (String BATCHID)
    {
        this.BATCHID = BATCHID;
    }

    public String getTRANSACTIONID ()
    {
        return TRANSACTIONID;
    }

    public void setTRANSACTIONID (String TRANSACTIONID)
    {
        this.TRANSACTIONID = TRANSACTIONID;
    }

    public String getOPERATORID ()
    {
        return OPERATORID;
    }

    public void setOPERATORID (String OPERATORID)
    {
        this.OPERATORID = OPERATORID;
    }

    public String getAMOUNT ()
    {
        return AMOUNT;
    }

    public void setAMOUNT (String AMOUNT)
    {
        this.AMOUNT = AMOUNT;
    }

    public String getMERCHANTID ()
    {
        return MERCHANTID;
    }

    public void setMERCHANTID (String MERCHANTID)
    {
        this.MERCHANTID = MERCHANTID;
    }

    public String getDEVICEID ()
    {
        return DEVICEID;
    }

    public void setDEVICEID (String DEVICEID)
    {
        this.DEVICEID = DEVICEID;
    }

    public String getPOS_EMODE ()
    {
        return POS_EMODE;
    }

    public void setPOS_EMODE (String POS_EMODE)
    {
        this.POS_EMODE = POS_EMODE;
    }

    public String getCLIENT_APP_VER ()
    {
        return CLIENT_APP_VER;
    }

    public void setCLIENT_APP_VER (String CLIENT_APP_VER)
    {
        this.CLIENT_APP_VER = CLIENT_APP_VER;
    }

    public String getPOS_CCODE ()
    {
        return POS_CCODE;
    }

    public void setPOS_CCODE (String POS_CCODE)
    {
        this.POS_CCODE = POS_CCODE;
    }

    public String getDATE ()
    {
        return DATE;
    }

    public void setDATE (String DATE)
    {
        this.DATE = DATE;
    }

    public String getIIN ()
    {
        return IIN;
    }

    public void setIIN (String IIN)
    {
        this.IIN = IIN;
    }

    public String getCUSTAADHAR ()
    {
        return CUSTAADHAR;
    }

    public void setCUSTAADHAR (String CUSTAADHAR)
    {
        this.CUSTAADHAR = CUSTAADHAR;
    }

    public String getMCC ()
    {
        return MCC;
    }

    public void setMCC (String MCC)
    {
        this.MCC = MCC;
    }

    public String getCURRENCY_CODE ()
    {
        return CURRENCY_CODE;
    }

    public void setCURRENCY_CODE (String CURRENCY_CODE)
    {
        this.CURRENCY_CODE = CURRENCY_CODE;
    }

    public String getMTI ()
    {
        return MTI;
    }

    public void setMTI (String MTI)
    {
        this.MTI = MTI;
    }

    public String getPC ()
    {
        return PC;
    }

    public void setPC (String PC)
    {
        this.PC = PC;
    }

    /**
     * Fields appear in declaration order as name='value', separated by commas. String
     * concatenation turns an unset field into the text null, so an unset MCC prints as MCC='null',
     * which looks the same as a field holding the four letters null.
     */
    @Override
    public String toString()
    {
        return "TimeOutReq{" +
                "DATE_TIME='" + DATE_TIME + '\'' +
                ", TIME='" + TIME + '\'' +
                ", BATCHID='" + BATCHID + '\'' +
                ", TRANSACTIONID='" + TRANSACTIONID + '\'' +
                ", OPERATORID='" + OPERATORID + '\'' +
                ", AMOUNT='" + AMOUNT + '\'' +
                ", MERCHANTID='" + MERCHANTID + '\'' +
                ", DEVICEID='" + DEVICEID + '\'' +
                ", POS_EMODE='" + POS_EMODE + '\'' +
                ", CLIENT_APP_VER='" + CLIENT_APP_VER + '\'' +
                ", POS_CCODE='" + POS_CCODE + '\'' +
                ", DATE='" + DATE + '\'' +
                ", IIN='" + IIN + '\'' +
                ", CUSTAADHAR='" + CUSTAADHAR + '\'' +
                ", MCC='" + MCC + '\'' +
                ", CURRENCY_CODE='" + CURRENCY_CODE + '\'' +
                ", MTI='" + MTI + '\'' +
                ", PC='" + PC + '\'' +
                '}';
    }
}
