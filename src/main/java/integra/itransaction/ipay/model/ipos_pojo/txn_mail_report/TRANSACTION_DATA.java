/*
 * Holds four string fields, FROMDATE, TODATE, EMAILID and DATE_TIME, that TxnMailReport pairs with
 * this package's ADDITIONAL_DATA. The accessors are plain and do no checks.
 */
package integra.itransaction.ipay.model.ipos_pojo.txn_mail_report;

public class TRANSACTION_DATA {
    /**
     * FROMDATE and TODATE are free text. Nothing here parses them or checks that FROMDATE comes
     * before TODATE.
     */
    private String FROMDATE;

    private String TODATE;

    private String EMAILID;

    private String DATE_TIME;

    public String getFROMDATE ()
    {
        return FROMDATE;
    }

    public void setFROMDATE (String FROMDATE)
    {
        this.FROMDATE = FROMDATE;
    }

    public String getTODATE ()
    {
        return TODATE;
    }

    public void setTODATE (String TODATE)
    {
        this.TODATE = TODATE;
    }

    public String getDATE_TIME ()
    {
        return DATE_TIME;
    }

    public void setDATE_TIME (String DATE_TIME)
    {
        this.DATE_TIME = DATE_TIME;
    }

    public String getEMAILID ()
    {
        return EMAILID;
    }

    public void setEMAILID (String EMAILID)
    {
        this.EMAILID = EMAILID;
    }

    @Override
    public String toString()
    {
        // Prints DATE_TIME before EMAILID, which differs from the declaration order.
        return "ClassPojo [FROMDATE = "+FROMDATE+", TODATE = "+TODATE+", DATE_TIME = "+DATE_TIME+", EMAILID = "+EMAILID+"]";
    }
}
