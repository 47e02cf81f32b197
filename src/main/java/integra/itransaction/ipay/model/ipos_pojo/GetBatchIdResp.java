/*
 * Holds the reply to a batch id request: a BATCHID, an ERRORCODE, an ERRORMSG, a UUID, and six
 * fields named like those of GetBatchIdReq. All are strings set and read with no checks. Nothing
 * here enforces whether BATCHID is filled when ERRORCODE reports a failure.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class GetBatchIdResp
{
    private String DEVICEID;

    /**
     * A string code, not a number, so comparisons need equals rather than ==.
     */
    private String ERRORCODE;

    /**
     * Same name as ADDITIONAL_DATA's BATCHID. Nothing here copies the value across.
     */
    private String BATCHID;

    private String PLATFORM;

    private String OUTLETID;

    private String VENDORID;

    private String CLIENT_APPTYPE;

    private String MERCHANTID;

    /**
     * Kept as text, with no UUID format check here.
     */
    private String UUID;

    private String ERRORMSG;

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

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
    }

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(String ERRORCODE) {
        this.ERRORCODE = ERRORCODE;
    }

    public String getBATCHID() {
        return BATCHID;
    }

    public void setBATCHID(String BATCHID) {
        this.BATCHID = BATCHID;
    }

    public String getPLATFORM() {
        return PLATFORM;
    }

    public void setPLATFORM(String PLATFORM) {
        this.PLATFORM = PLATFORM;
    }

    public String getOUTLETID() {
        return OUTLETID;
    }

    public void setOUTLETID(String OUTLETID) {
        this.OUTLETID = OUTLETID;
    }

    public String getVENDORID() {
        return VENDORID;
    }

    public void setVENDORID(String VENDORID) {
        this.VENDORID = VENDORID;
    }

    public String getCLIENT_APPTYPE() {
        return CLIENT_APPTYPE;
    }

    public void setCLIENT_APPTYPE(String CLIENT_APPTYPE) {
        this.CLIENT_APPTYPE = CLIENT_APPTYPE;
    }

    public String getMERCHANTID() {
        return MERCHANTID;
    }

    public void setMERCHANTID(String MERCHANTID) {
        this.MERCHANTID = MERCHANTID;
    }

    @Override
    public String toString()
    {
        // Leaves out UUID and ERRORMSG, so those two never show in this text. The other eight
        // print unquoted after the ClassPojo label.
        return "ClassPojo [DEVICEID = "+DEVICEID+", ERRORCODE = "+ERRORCODE+", BATCHID = "+BATCHID+", PLATFORM = "+PLATFORM+", OUTLETID = "+OUTLETID+", VENDORID = "+VENDORID+", CLIENT_APPTYPE = "+CLIENT_APPTYPE+", MERCHANTID = "+MERCHANTID+"]";
    }
}
