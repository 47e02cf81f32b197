/*
 * Holds ten string fields that GenerateOTPForTwoFactorAuth pairs with a TRANSACTION_DATA. Each
 * field is set and read through one getter and setter pair with no checks or conversion, so every
 * value stays text and nothing enforces a format. All fields start null, since only the default
 * constructor exists.
 */
package integra.itransaction.ipay.model.ipos_pojo.two_factor_auth;

/**
 * Shares its simple name with the class of the same name in txn_mail_report, but adds REMARKS.
 * Code in either package gets its own version unless it imports the other.
 */
public class ADDITIONAL_DATA {
    private String BATCHID;

    private String CLIENT_APPTYPE;

    private String CLIENT_APP_VER;

    private String DEVICEID;

    private String MERCHANTID;

    private String OUTLETID;

    private String PLATFORM;

    private String REMARKS;

    /**
     * Kept as a String, so any parsing into a number or time is left to callers.
     */
    private String TIMEEPOCH;

    private String VENDORID;

    public String getBATCHID ()
    {
        return BATCHID;
    }

    public void setBATCHID (String BATCHID)
    {
        this.BATCHID = BATCHID;
    }

    public String getPLATFORM ()
    {
        return PLATFORM;
    }

    public void setPLATFORM (String PLATFORM)
    {
        this.PLATFORM = PLATFORM;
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

    public String getVENDORID ()
    {
        return VENDORID;
    }

    public void setVENDORID (String VENDORID)
    {
        this.VENDORID = VENDORID;
    }

    public String getTIMEEPOCH ()
    {
        return TIMEEPOCH;
    }

    public void setTIMEEPOCH (String TIMEEPOCH)
    {
        this.TIMEEPOCH = TIMEEPOCH;
    }

    public String getREMARKS ()
    {
        return REMARKS;
    }

    public void setREMARKS (String REMARKS)
    {
        this.REMARKS = REMARKS;
    }

    public String getOUTLETID ()
    {
        return OUTLETID;
    }

    public void setOUTLETID (String OUTLETID){this.OUTLETID = OUTLETID;}

    public String getCLIENT_APPTYPE ()
    {
        return CLIENT_APPTYPE;
    }

    public void setCLIENT_APPTYPE (String CLIENT_APPTYPE){this.CLIENT_APPTYPE = CLIENT_APPTYPE;}

    public String getCLIENT_APP_VER ()
    {
        return CLIENT_APP_VER;
    }

    public void setCLIENT_APP_VER (String CLIENT_APP_VER){this.CLIENT_APP_VER = CLIENT_APP_VER;}


    @Override
    public String toString()
    {
        // Labels the output ClassPojo rather than the class name, and lists fields in getter order
        // rather than declaration order. Null fields print as null.
        return "ClassPojo [BATCHID = "+BATCHID+", PLATFORM = "+PLATFORM+", MERCHANTID = "+MERCHANTID+", DEVICEID = "+DEVICEID+", VENDORID = "+VENDORID+", TIMEEPOCH = "+TIMEEPOCH+", REMARKS = "+REMARKS+", OUTLETID = "+OUTLETID+", CLIENT_APPTYPE = "+CLIENT_APPTYPE+", CLIENT_APP_VER = "+CLIENT_APP_VER +"]";
    }
}
