/*
 * Holds the seven String fields of a session response, each readable and writable through a plain
 * getter and setter with no checks. The class declares no constructor, so fields start as null,
 * and toString prints them in declaration order inside single quotes.
 */
package integra.itransaction.ipay.model.ipos_pojo;

/**
 * Session response from the server
 */
public class SessionSyncResp {

    private String ERRORCODE;
    private String ERRORMSG;
    private String UUID;
    private String BATCHID;
    private String DEVICEID;
    /**
     * OPERATORID and RESPCODE appear only here among these classes. The request side, SessionReq,
     * names its operator field OPERATORUSERID, so copying that value across needs an explicit
     * mapping between the two names.
     */
    private String OPERATORID;
    private String RESPCODE;

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(String ERRORCODE) {
        this.ERRORCODE = ERRORCODE;
    }

    public String getERRORMSG() {
        return ERRORMSG;
    }

    public void setERRORMSG(String ERRORMSG) {
        this.ERRORMSG = ERRORMSG;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getBATCHID() {
        return BATCHID;
    }

    public void setBATCHID(String BATCHID) {
        this.BATCHID = BATCHID;
    }

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
    }

    public String getOPERATORID() {
        return OPERATORID;
    }

    public void setOPERATORID(String OPERATORID) {
        this.OPERATORID = OPERATORID;
    }

    public String getRESPCODE() {
        return RESPCODE;
    }

    public void setRESPCODE(String RESPCODE) {
        this.RESPCODE = RESPCODE;
    }

    @Override
    public String toString() {
        return "SessionSyncResp{" +
                "ERRORCODE='" + ERRORCODE + '\'' +
                ", ERRORMSG='" + ERRORMSG + '\'' +
                ", UUID='" + UUID + '\'' +
                ", BATCHID='" + BATCHID + '\'' +
                ", DEVICEID='" + DEVICEID + '\'' +
                ", OPERATORID='" + OPERATORID + '\'' +
                ", RESPCODE='" + RESPCODE + '\'' +
                '}';
    }
}
