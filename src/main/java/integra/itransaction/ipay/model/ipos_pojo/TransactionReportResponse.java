/*
 * Holds a transaction report reply: an array of TXN_RECORDS entries together with ERRORCODE and
 * ERRORMSG strings, each with a plain getter and setter.
 */
package integra.itransaction.ipay.model.ipos_pojo;

import java.util.Arrays;

public class TransactionReportResponse
{
    /**
     * The field shares its name with its element type; in expressions the name means this field,
     * while in type positions such as TXN_RECORDS[] it means the type.
     */
    private TXN_RECORDS[] TXN_RECORDS;

    private String ERRORCODE;

    private String ERRORMSG;

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements show
     * up in this object.
     */
    public TXN_RECORDS[] getTXN_RECORDS ()
    {
        return TXN_RECORDS;
    }

    public void setTXN_RECORDS (TXN_RECORDS[] TXN_RECORDS)
    {
        this.TXN_RECORDS = TXN_RECORDS;
    }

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

    /**
     * Arrays.toString prints null for a missing array and otherwise calls each element's toString
     * between square brackets.
     */
    @Override
    public String toString()
    {
        return "TransactionReportResponse{" +
                "TXN_RECORDS=" + Arrays.toString(TXN_RECORDS) +
                ", ERRORCODE='" + ERRORCODE + '\'' +
                ", ERRORMSG='" + ERRORMSG + '\'' +
                '}';
    }
}
