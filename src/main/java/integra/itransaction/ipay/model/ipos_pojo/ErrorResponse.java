/*
 * Holds an error reply as three strings: an error code, an error message and a UUID.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class ErrorResponse
{
    private String ERRORCODE;

    private String ERRORMSG;

    /**
     * Kept as text. It is not parsed or checked as a UUID here.
     */
    private String UUID;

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

    public String getUUID ()
    {
        return UUID;
    }

    public void setUUID (String UUID)
    {
        this.UUID = UUID;
    }

    @Override
    public String toString()
    {
        // Values print unquoted after the ClassPojo label, so a null shows as the word null.
        return "ClassPojo [ERRORCODE = "+ERRORCODE+", ERRORMSG = "+ERRORMSG+", UUID = "+UUID+"]";
    }
}
