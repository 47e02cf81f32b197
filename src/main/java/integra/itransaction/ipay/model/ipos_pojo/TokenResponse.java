/*
 * Holds five string values of a token reply, TOKENUUID, TOKEN, UUID, ERRORCODE and ERRORMSG, each
 * with a plain getter and setter, no checks, and null until set.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class TokenResponse
{
    /**
     * TOKENUUID and UUID are separate fields; nothing in this class links or compares one with the
     * other.
     */
    private String TOKENUUID;

    private String ERRORCODE;

    private String ERRORMSG;

    private String UUID;

    private String TOKEN;

    public String getTOKENUUID ()
    {
        return TOKENUUID;
    }

    public void setTOKENUUID (String TOKENUUID)
    {
        this.TOKENUUID = TOKENUUID;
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

    public String getUUID ()
    {
        return UUID;
    }

    public void setUUID (String UUID)
    {
        this.UUID = UUID;
    }

    public String getTOKEN ()
    {
        return TOKEN;
    }

    public void setTOKEN (String TOKEN)
    {
        this.TOKEN = TOKEN;
    }

    /**
     * All five fields are written in declaration order as name='value'; an unset field appears as
     * the text null inside the quotes, for example ERRORCODE='null'.
     */
    @Override
    public String toString()
    {
        return "TokenResponse{" +
                "TOKENUUID='" + TOKENUUID + '\'' +
                ", ERRORCODE='" + ERRORCODE + '\'' +
                ", ERRORMSG='" + ERRORMSG + '\'' +
                ", UUID='" + UUID + '\'' +
                ", TOKEN='" + TOKEN + '\'' +
                '}';
    }
}
