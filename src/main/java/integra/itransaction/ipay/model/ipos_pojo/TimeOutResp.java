/*
 * Carries the reply to a timeout request: the same transaction fields as the request side except
 * CURRENCY_CODE, plus ERRORCODE, ERRORMSG, RESPCODE and UUID. Each of the twenty-one string fields
 * has a plain getter and setter with no validation, and a new instance has every field null.
 * Nothing here copies values from a request object, so whatever builds the reply must set each
 * field itself.
 */
package integra.itransaction.ipay.model.ipos_pojo;

/**
 * Only the implicit no-argument constructor exists, so the object is filled field by field through
 * the setters.
 */
public class TimeOutResp
{
    /**
     * ERRORCODE, ERRORMSG and RESPCODE are three independent strings; the class attaches no
     * meaning to any value, so a caller deciding whether the reply succeeded must choose which of
     * them to read.
     */
    private String ERRORCODE;

    private String ERRORMSG;

    private String DATE_TIME;

    private String TIME;

    private String BATCHID;

    private String TRANSACTIONID;

    private String OPERATORID;

    private String AMOUNT;

    private String MERCHANTID;

    private String DEVICEID;

    private String POS_EMODE;

    private String CLIENT_APP_VER;

    private String POS_CCODE;

    /**
     * DATE, TIME and DATE_TIME are stored separately with no link between them, so each must be
     * set on its own.
     */
    private String DATE;

    private String IIN;

    private String CUSTAADHAR;

    private String MCC;

    private String RESPCODE;

    private String MTI;

    private String PC;

    /**
     * The UUID accessors are placed just after the error fields, not beside this declaration at
     * the end of the field list.
     */
    private String UUID;

    public String getERRORCODE ()
    {
        return ERRORCODE;
    }

    public void setERRORCODE (String ERRORCODE)
    {
        this.ERRORCODE = ERRORCODE;
    }

    public String getERRORMSG ()
    {
        return ERRORMSG;
    }

    public void setERRORMSG (String ERRORMSG)
    {
        this.ERRORMSG = ERRORMSG;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getDATE_TIME ()
    {
        return DATE_TIME;
    }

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

    public String getRESPCODE ()
    {
        return RESPCODE;
    }

    public void setRESPCODE (String RESPCODE)
    {
        this.RESPCODE = RESPCODE;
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
     * Output starts with the label ClassPojo and lists DATE_TIME through PC in declaration order,
     * RESPCODE included. ERRORCODE, ERRORMSG and UUID are not in the string, so those values must
     * be read through their getters when inspecting a response. Unset fields print as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [DATE_TIME = "+ DATE_TIME +", TIME = "+ TIME +", BATCHID = "+ BATCHID +", TRANSACTIONID = "+ TRANSACTIONID +", OPERATORID = "+ OPERATORID +", AMOUNT = "+ AMOUNT +", MERCHANTID = "+ MERCHANTID +", DEVICEID = "+ DEVICEID +", POS_EMODE = "+ POS_EMODE +", CLIENT_APP_VER = "+ CLIENT_APP_VER +", POS_CCODE = "+ POS_CCODE +", DATE = "+ DATE +", IIN = "+ IIN +", CUSTAADHAR = "+ CUSTAADHAR +", MCC = "+ MCC +", RESPCODE = "+ RESPCODE +", MTI = "+ MTI +", PC = "+ PC +"]";
    }
}
