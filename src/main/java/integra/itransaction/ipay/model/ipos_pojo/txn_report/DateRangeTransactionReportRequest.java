/*
 * Request body for a date-range report: three top-level strings (relative URL, username,
 * authorization), a DEVICEID, and a nested ADDITIONAL_DATA block that carries the date and range
 * filters.
 */
package integra.itransaction.ipay.model.ipos_pojo.txn_report;

public class DateRangeTransactionReportRequest
{
    private String transrelativeurl;

    private String username;

    private String authorization;

    /**
     * The field has the same name as its type, and in expression contexts Java resolves the name
     * to this field, so static members of the type would need the package-qualified name here.
     */
    private ADDITIONAL_DATA ADDITIONAL_DATA;

    private String DEVICEID;

    public String getTransrelativeurl ()
    {
        return transrelativeurl;
    }

    public void setTransrelativeurl (String transrelativeurl)
    {
        this.transrelativeurl = transrelativeurl;
    }

    public String getUsername ()
    {
        return username;
    }

    public void setUsername (String username)
    {
        this.username = username;
    }

    public String getAuthorization ()
    {
        return authorization;
    }

    public void setAuthorization (String authorization)
    {
        this.authorization = authorization;
    }

    public ADDITIONAL_DATA getADDITIONAL_DATA ()
    {
        return ADDITIONAL_DATA;
    }

    public void setADDITIONAL_DATA (ADDITIONAL_DATA ADDITIONAL_DATA)
    {
        this.ADDITIONAL_DATA = ADDITIONAL_DATA;
    }

    public String getDEVICEID ()
    {
        return DEVICEID;
    }

    public void setDEVICEID (String DEVICEID)
    {
        this.DEVICEID = DEVICEID;
    }

    /**
     * Prints only the nested block, so the URL, username, authorization and DEVICEID never appear
     * in this output.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [ADDITIONAL_DATA = "+ADDITIONAL_DATA+"]";
    }
}
