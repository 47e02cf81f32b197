/*
 * One row of a transaction report, held as thirteen Strings: identifiers, transaction time,
 * service, the CUST_ fields, mobile number, device, and a per-row error code and message.
 * DateRangeTransactionResponse holds these rows in an array. All accessors read or write fields
 * directly, with no parsing or validation, so each value stays null until it is set.
 */
package integra.itransaction.ipay.model.ipos_pojo.txn_report;

public class TXN_RECORDS
{
    private String MOBILENUMBER;

    private String DEVICEID;

    /**
     * Each row carries its own ERRORCODE and ERRORMSG, separate from the pair on the enclosing
     * response, so a row's outcome has to be read from the row itself.
     */
    private String ERRORMSG;

    private String ERRORCODE;

    /**
     * STAN and RRN each have a GATEWAY-prefixed counterpart in a separate field; this class never
     * links, copies or compares the two.
     */
    private String STAN;

    private String TRANSACTION_TIME;

    private String GATEWAYRRN;

    private String CUST_AADHARNO;

    /**
     * CUST_AMOUNT is text, so code that sums or compares amounts must convert it and handle null
     * or malformed values itself.
     */
    private String CUST_AMOUNT;

    private String SERVICE;

    private String TRANSACTION_ID;

    private String GATEWAYSTAN;

    private String RRN;

    public String getMOBILENUMBER ()
    {
        return MOBILENUMBER;
    }

    public void setMOBILENUMBER (String MOBILENUMBER)
    {
        this.MOBILENUMBER = MOBILENUMBER;
    }

    public String getDEVICEID ()
    {
        return DEVICEID;
    }

    public void setDEVICEID (String DEVICEID)
    {
        this.DEVICEID = DEVICEID;
    }

    public String getERRORMSG ()
    {
        return ERRORMSG;
    }

    public void setERRORMSG (String ERRORMSG)
    {
        this.ERRORMSG = ERRORMSG;
    }

    public String getERRORCODE ()
    {
        return ERRORCODE;
    }

    public void setERRORCODE (String ERRORCODE)
    {
        this.ERRORCODE = ERRORCODE;
    }

    public String getSTAN ()
    {
        return STAN;
    }

    public void setSTAN (String STAN)
    {
        this.STAN = STAN;
    }

    public String getTRANSACTION_TIME ()
    {
        return TRANSACTION_TIME;
    }

    public void setTRANSACTION_TIME (String TRANSACTION_TIME)
    {
        this.TRANSACTION_TIME = TRANSACTION_TIME;
    }

    public String getGATEWAYRRN ()
    {
        return GATEWAYRRN;
    }

    public void setGATEWAYRRN (String GATEWAYRRN)
    {
        this.GATEWAYRRN = GATEWAYRRN;
    }

    public String getCUST_AADHARNO ()
    {
        return CUST_AADHARNO;
    }

    public void setCUST_AADHARNO (String CUST_AADHARNO)
    {
        this.CUST_AADHARNO = CUST_AADHARNO;
    }

    public String getCUST_AMOUNT ()
    {
        return CUST_AMOUNT;
    }

    public void setCUST_AMOUNT (String CUST_AMOUNT)
    {
        this.CUST_AMOUNT = CUST_AMOUNT;
    }

    public String getSERVICE ()
    {
        return SERVICE;
    }

    public void setSERVICE (String SERVICE)
    {
        this.SERVICE = SERVICE;
    }

    public String getTRANSACTION_ID ()
    {
        return TRANSACTION_ID;
    }

    public void setTRANSACTION_ID (String TRANSACTION_ID)
    {
        this.TRANSACTION_ID = TRANSACTION_ID;
    }

    public String getGATEWAYSTAN ()
    {
        return GATEWAYSTAN;
    }

    public void setGATEWAYSTAN (String GATEWAYSTAN)
    {
        this.GATEWAYSTAN = GATEWAYSTAN;
    }

    public String getRRN ()
    {
        return RRN;
    }

    public void setRRN (String RRN)
    {
        this.RRN = RRN;
    }

    /**
     * Covers every field except MOBILENUMBER, in declaration order, under the ClassPojo label;
     * CUST_AADHARNO is printed exactly as stored.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [DEVICEID = "+DEVICEID+", ERRORMSG = "+ERRORMSG+", ERRORCODE = "+ERRORCODE+", STAN = "+STAN+", TRANSACTION_TIME = "+TRANSACTION_TIME+", GATEWAYRRN = "+GATEWAYRRN+", CUST_AADHARNO = "+CUST_AADHARNO+", CUST_AMOUNT = "+CUST_AMOUNT+", SERVICE = "+SERVICE+", TRANSACTION_ID = "+TRANSACTION_ID+", GATEWAYSTAN = "+GATEWAYSTAN+", RRN = "+RRN+"]";
    }
}
