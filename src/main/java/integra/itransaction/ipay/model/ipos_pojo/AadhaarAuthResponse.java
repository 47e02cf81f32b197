/*
 * Holds six reply strings: RRN, ERRORCODE, ERRORMSG, GATEWAYSTAN, GATEWAYRRN and AUTHCODE. Unlike
 * ErrorResponse and GetBatchIdResp, it has no UUID field. Nothing here reads ERRORCODE to decide
 * whether the call succeeded; that reading is left to whoever holds the object.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class AadhaarAuthResponse
{
    /**
     * RRN and GATEWAYRRN are separate fields, and setting one does not fill the other.
     */
    private String RRN;

    private String ERRORCODE;

    private String ERRORMSG;

    private String GATEWAYSTAN;

    private String GATEWAYRRN;

    private String AUTHCODE;

    public String getRRN() {
        return RRN;
    }

    public void setRRN(String RRN) {
        this.RRN = RRN;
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

    public String getGATEWAYSTAN ()
    {
        return GATEWAYSTAN;
    }

    public void setGATEWAYSTAN (String GATEWAYSTAN)
    {
        this.GATEWAYSTAN = GATEWAYSTAN;
    }

    public String getGATEWAYRRN ()
    {
        return GATEWAYRRN;
    }

    public void setGATEWAYRRN (String GATEWAYRRN)
    {
        this.GATEWAYRRN = GATEWAYRRN;
    }

    public String getAUTHCODE ()
    {
        return AUTHCODE;
    }

    public void setAUTHCODE (String AUTHCODE)
    {
        this.AUTHCODE = AUTHCODE;
    }

    @Override
    public String toString() {
        // Every field appears in single quotes, so a null prints as 'null'.
        return "AadhaarAuthResponse{" +
                "RRN='" + RRN + '\'' +
                ", ERRORCODE='" + ERRORCODE + '\'' +
                ", ERRORMSG='" + ERRORMSG + '\'' +
                ", GATEWAYSTAN='" + GATEWAYSTAN + '\'' +
                ", GATEWAYRRN='" + GATEWAYRRN + '\'' +
                ", AUTHCODE='" + AUTHCODE + '\'' +
                '}';
    }
}
