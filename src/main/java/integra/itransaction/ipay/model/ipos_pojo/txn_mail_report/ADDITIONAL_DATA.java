/*
 * Holds nine string fields that TxnMailReport pairs with this package's TRANSACTION_DATA. Each
 * field has one plain getter and setter with no checks, and all start null, since only the default
 * constructor exists.
 */
package integra.itransaction.ipay.model.ipos_pojo.txn_mail_report;

/**
 * Has the same simple name and fields as the ADDITIONAL_DATA in two_factor_auth, minus REMARKS.
 * The two are separate types even where their values match, so copying between them goes field by
 * field.
 */
public class ADDITIONAL_DATA {
    private String BATCHID;

    private String CLIENT_APPTYPE;

    private String CLIENT_APP_VER;

    private String DEVICEID;

    private String MERCHANTID;

    private String OUTLETID;

    private String PLATFORM;

    /**
     * Kept as text; nothing here parses or checks it.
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

    public String getDEVICEID ()
    {
        return DEVICEID;
    }

    public void setDEVICEID (String DEVICEID)
    {
        this.DEVICEID = DEVICEID;
    }


    public String getMERCHANTID ()
    {
        return MERCHANTID;
    }

    public void setMERCHANTID (String MERCHANTID)
    {
        this.MERCHANTID = MERCHANTID;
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

    public void setTIMEEPOCH (String TIMEEPOCH){
        this.TIMEEPOCH = TIMEEPOCH;
    }


    public String getOUTLETID ()
    {
        return OUTLETID;
    }

    public void setOUTLETID (String OUTLETID)
    {
        this.OUTLETID = OUTLETID;
    }

    public String getCLIENT_APPTYPE ()
    {
        return CLIENT_APPTYPE;
    }

    public void setCLIENT_APPTYPE (String CLIENT_APPTYPE)
    {
        this.CLIENT_APPTYPE = CLIENT_APPTYPE;
    }

    public String getCLIENT_APP_VER ()
    {
        return CLIENT_APP_VER;
    }

    public void setCLIENT_APP_VER (String CLIENT_APP_VER)
    {
        this.CLIENT_APP_VER = CLIENT_APP_VER;
    }
    @Override
    public String toString()
    {
        // Uses the ClassPojo label and getter order, which puts DEVICEID before MERCHANTID, unlike
        // the two_factor_auth version. Null fields print as null.
        return "ClassPojo [BATCHID = "+BATCHID+", PLATFORM = "+PLATFORM+", DEVICEID = "+DEVICEID+", MERCHANTID = "+MERCHANTID+", VENDORID = "+VENDORID+", TIMEEPOCH = "+TIMEEPOCH+", OUTLETID = "+OUTLETID+", CLIENT_APPTYPE = "+CLIENT_APPTYPE+", CLIENT_APP_VER = "+CLIENT_APP_VER+"]";
    }
}
