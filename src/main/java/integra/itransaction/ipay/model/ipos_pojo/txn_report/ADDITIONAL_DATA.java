/*
 * Holds the filter parameters for a transaction report query as thirteen mutable String fields:
 * merchant, outlet, operator, device, vendor and client details, a FROMDATE/TODATE pair and a
 * FROMRANGE/TORANGE pair. Both report request classes in this package nest one instance, reached
 * through their ADDITIONAL_DATA getter and setter. Nothing is parsed, checked or defaulted, so
 * every field starts as null and keeps whatever a setter is given.
 */
package integra.itransaction.ipay.model.ipos_pojo.txn_report;

public class ADDITIONAL_DATA
{
    private String MERCHANTID;

    /**
     * FROMDATE pairs with TODATE and FROMRANGE pairs with TORANGE, but nothing here compares them,
     * so a start that falls after its end is stored unchanged.
     */
    private String FROMDATE;

    /**
     * TIMEEPOCH is a String rather than a number, so callers must format it themselves; no unit
     * conversion or overflow handling happens here.
     */
    private String TIMEEPOCH;

    private String CLIENT_APPTYPE;

    private String OPERATORUSERID;

    private String PLATFORM;

    /**
     * This DEVICEID is separate from the DEVICEID on the enclosing request objects; setting one
     * never changes the other.
     */
    private String DEVICEID;

    private String VENDORID;

    private String TODATE;

    private String FROMRANGE;

    private String OUTLETID;

    private String CLIENT_APP_VER;

    private String TORANGE;

    /**
     * Each getter and setter reads or writes its field directly, with no validation, so null and
     * empty values pass through.
     */
    public String getMERCHANTID ()
    {
        return MERCHANTID;
    }

    public void setMERCHANTID (String MERCHANTID)
    {
        this.MERCHANTID = MERCHANTID;
    }

    public String getFROMDATE ()
    {
        return FROMDATE;
    }

    public void setFROMDATE (String FROMDATE)
    {
        this.FROMDATE = FROMDATE;
    }

    public String getTIMEEPOCH ()
    {
        return TIMEEPOCH;
    }

    public void setTIMEEPOCH (String TIMEEPOCH)
    {
        this.TIMEEPOCH = TIMEEPOCH;
    }

    public String getCLIENT_APPTYPE ()
    {
        return CLIENT_APPTYPE;
    }

    public void setCLIENT_APPTYPE (String CLIENT_APPTYPE)
    {
        this.CLIENT_APPTYPE = CLIENT_APPTYPE;
    }

    public String getOPERATORUSERID ()
    {
        return OPERATORUSERID;
    }

    public void setOPERATORUSERID (String OPERATORUSERID)
    {
        this.OPERATORUSERID = OPERATORUSERID;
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

    public String getVENDORID ()
    {
        return VENDORID;
    }

    public void setVENDORID (String VENDORID)
    {
        this.VENDORID = VENDORID;
    }

    public String getTODATE ()
    {
        return TODATE;
    }

    public void setTODATE (String TODATE)
    {
        this.TODATE = TODATE;
    }

    public String getFROMRANGE ()
    {
        return FROMRANGE;
    }

    public void setFROMRANGE (String FROMRANGE)
    {
        this.FROMRANGE = FROMRANGE;
    }

    public String getOUTLETID ()
    {
        return OUTLETID;
    }

    public void setOUTLETID (String OUTLETID)
    {
        this.OUTLETID = OUTLETID;
    }

    public String getCLIENT_APP_VER ()
    {
        return CLIENT_APP_VER;
    }

    public void setCLIENT_APP_VER (String CLIENT_APP_VER)
    {
        this.CLIENT_APP_VER = CLIENT_APP_VER;
    }

    public String getTORANGE ()
    {
        return TORANGE;
    }

    public void setTORANGE (String TORANGE)
    {
        this.TORANGE = TORANGE;
    }

    /**
     * Lists every field in declaration order, printing unset fields as null, under the generic
     * ClassPojo label rather than the class name.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [MERCHANTID = "+MERCHANTID+", FROMDATE = "+FROMDATE+", TIMEEPOCH = "+TIMEEPOCH+", CLIENT_APPTYPE = "+CLIENT_APPTYPE+", OPERATORUSERID = "+OPERATORUSERID+", PLATFORM = "+PLATFORM+", DEVICEID = "+DEVICEID+", VENDORID = "+VENDORID+", TODATE = "+TODATE+", FROMRANGE = "+FROMRANGE+", OUTLETID = "+OUTLETID+", CLIENT_APP_VER = "+CLIENT_APP_VER+", TORANGE = "+TORANGE+"]";
    }
}
