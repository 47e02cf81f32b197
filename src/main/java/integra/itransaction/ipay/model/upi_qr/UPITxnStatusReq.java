/*
 * Carries one REFERENCEID string through a getter and setter; it is null until set, and toString
 * prints it under a ClassPojo label.
 */
package integra.itransaction.ipay.model.upi_qr;

public class UPITxnStatusReq {
    private String REFERENCEID;

    public String getREFERENCEID ()
    {
        return REFERENCEID;
    }

    public void setREFERENCEID (String REFERENCEID)
    {
        this.REFERENCEID = REFERENCEID;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [REFERENCEID = "+REFERENCEID+"]";
    }
}
