/*
 * Holds eight optional string values that BharatQrResp nests under its ADITIONAL_DATA field. Being
 * Serializable, it can be written out together with that parent, whose fields are also
 * Serializable types or Strings. Each setter stores its argument without checks, so an absent
 * value is simply null.
 */
package integra.itransaction.ipay.model.ipos_pojo.bharat_qr;

import java.io.Serializable;

public class ADITIONAL_DATA implements Serializable{

    /**
     * Field and accessor names keep their upper-case underscore form exactly. A rename changes the
     * method names, such as getBILL_NO, that callers depend on.
     */
    private String BILL_NO;

    private String MOB_NO;

    private String STORE_LABEL;

    private String LOYALTY_NO;

    private String REFERENCE_NO;

    private String CUSTOMER_LABEL;

    private String TERMINALID;

    private String REMARKS;

    public String getBILL_NO ()
    {
        return BILL_NO;
    }

    public void setBILL_NO (String BILL_NO)
    {
        this.BILL_NO = BILL_NO;
    }

    public String getMOB_NO ()
    {
        return MOB_NO;
    }

    public void setMOB_NO (String MOB_NO)
    {
        this.MOB_NO = MOB_NO;
    }

    public String getSTORE_LABEL ()
    {
        return STORE_LABEL;
    }

    public void setSTORE_LABEL (String STORE_LABEL)
    {
        this.STORE_LABEL = STORE_LABEL;
    }

    public String getLOYALTY_NO ()
    {
        return LOYALTY_NO;
    }

    public void setLOYALTY_NO (String LOYALTY_NO)
    {
        this.LOYALTY_NO = LOYALTY_NO;
    }

    public String getREFERENCE_NO ()
    {
        return REFERENCE_NO;
    }

    public void setREFERENCE_NO (String REFERENCE_NO)
    {
        this.REFERENCE_NO = REFERENCE_NO;
    }

    public String getCUSTOMER_LABEL ()
    {
        return CUSTOMER_LABEL;
    }

    public void setCUSTOMER_LABEL (String CUSTOMER_LABEL)
    {
        this.CUSTOMER_LABEL = CUSTOMER_LABEL;
    }

    public String getTERMINALID ()
    {
        return TERMINALID;
    }

    public void setTERMINALID (String TERMINALID)
    {
        this.TERMINALID = TERMINALID;
    }

    public String getREMARKS ()
    {
        return REMARKS;
    }

    public void setREMARKS (String REMARKS)
    {
        this.REMARKS = REMARKS;
    }

    /**
     * Wraps each string value in single quotes, so an empty value shows as '' and an unset one as
     * 'null'. For example, with only BILL_NO set to "7" the text begins
     * ADITIONAL_DATA{BILL_NO='7', MOB_NO='null'.
     */
    @Override
    public String toString() {
        return "ADITIONAL_DATA{" +
                "BILL_NO='" + BILL_NO + '\'' +
                ", MOB_NO='" + MOB_NO + '\'' +
                ", STORE_LABEL='" + STORE_LABEL + '\'' +
                ", LOYALTY_NO='" + LOYALTY_NO + '\'' +
                ", REFERENCE_NO='" + REFERENCE_NO + '\'' +
                ", CUSTOMER_LABEL='" + CUSTOMER_LABEL + '\'' +
                ", TERMINALID='" + TERMINALID + '\'' +
                ", REMARKS='" + REMARKS + '\'' +
                '}';
    }
}
