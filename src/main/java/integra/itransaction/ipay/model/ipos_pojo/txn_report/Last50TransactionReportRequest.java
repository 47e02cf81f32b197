/*
 * Request body with exactly the same fields and accessors as DateRangeTransactionReportRequest,
 * including a nested ADDITIONAL_DATA block; only the class name tells the two apart.
 */
package integra.itransaction.ipay.model.ipos_pojo.txn_report;

public class Last50TransactionReportRequest
{
    private String transrelativeurl;

    private String username;

    private String authorization;

    /**
     * The field shares its type's name, and in expressions the name means this field, so any
     * static member of the type would need qualification here.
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
     * Prints only the nested block, leaving out the URL, username, authorization and DEVICEID.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [ADDITIONAL_DATA = "+ADDITIONAL_DATA+"]";
    }
}
