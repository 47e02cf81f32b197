/*
 * Collects the values of a transaction report request: seven uppercase identifier fields such as
 * DEVICEID, MERCHANTID and OUTLETID, plus three camel-case fields, transrelativeurl, username and
 * authorization. Every field is a String with a plain getter and setter and no validation, so an
 * instance starts with all fields null and is filled in by callers. toString joins all ten fields
 * into one line.
 */
package integra.itransaction.ipay.model.ipos_pojo;

/**
 * With only the implicit no-argument constructor, no field is required at creation; any field left
 * unset stays null.
 */
public class TransactionReportRequest
{
    private String DEVICEID;

    private String PLATFORM;

    private String CLIENT_APP_VER;

    private String OUTLETID;

    private String VENDORID;

    private String CLIENT_APPTYPE;

    private String MERCHANTID;

    /**
     * Unlike the uppercase fields, these three follow camel-case accessor naming, so a getter is
     * get plus the name with its first letter capitalised, for example transrelativeurl maps to
     * getTransrelativeurl, while DEVICEID keeps its exact spelling in getDEVICEID.
     */
    private String transrelativeurl;

    private String username;

    private String authorization;

    public String getDEVICEID ()
    {
        return DEVICEID;
    }

    public void setDEVICEID (String DEVICEID)
    {
        this.DEVICEID = DEVICEID;
    }

    public String getPLATFORM ()
    {
        return PLATFORM;
    }

    public void setPLATFORM (String PLATFORM)
    {
        this.PLATFORM = PLATFORM;
    }

    public String getCLIENT_APP_VER ()
    {
        return CLIENT_APP_VER;
    }

    public void setCLIENT_APP_VER (String CLIENT_APP_VER)
    {
        this.CLIENT_APP_VER = CLIENT_APP_VER;
    }

    public String getOUTLETID ()
    {
        return OUTLETID;
    }

    public void setOUTLETID (String OUTLETID)
    {
        this.OUTLETID = OUTLETID;
    }

    public String getVENDORID ()
    {
        return VENDORID;
    }

    public void setVENDORID (String VENDORID)
    {
        this.VENDORID = VENDORID;
    }

    public String getCLIENT_APPTYPE ()
    {
        return CLIENT_APPTYPE;
    }

    public void setCLIENT_APPTYPE (String CLIENT_APPTYPE)
    {
        this.CLIENT_APPTYPE = CLIENT_APPTYPE;
    }

    public String getMERCHANTID ()
    {
        return MERCHANTID;
    }

    public void setMERCHANTID (String MERCHANTID)
    {
        this.MERCHANTID = MERCHANTID;
    }

    /**
     * These accessors store and return the value unchanged, with no trimming or check that the
     * text is a well-formed path.
     */
    public String getTransrelativeurl() {
        return transrelativeurl;
    }

    public void setTransrelativeurl(String transrelativeurl) {
        this.transrelativeurl = transrelativeurl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /**
     * Each field is printed as name='value' in declaration order, uppercase fields first and the
     * three camel-case fields last; a null field shows as 'null'.
     */
    @Override
    public String toString()
    {
        return "TransactionReportRequest{" +
                "DEVICEID='" + DEVICEID + '\'' +
                ", PLATFORM='" + PLATFORM + '\'' +
                ", CLIENT_APP_VER='" + CLIENT_APP_VER + '\'' +
                ", OUTLETID='" + OUTLETID + '\'' +
                ", VENDORID='" + VENDORID + '\'' +
                ", CLIENT_APPTYPE='" + CLIENT_APPTYPE + '\'' +
                ", MERCHANTID='" + MERCHANTID + '\'' +
                ", transrelativeurl='" + transrelativeurl + '\'' +
                ", username='" + username + '\'' +
                ", authorization='" + authorization + '\'' +
                '}';
    }
}
