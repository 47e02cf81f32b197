/*
 * Holds five text values (ERRORCODE, ERRORMSG, GATEWAYSTAN, VENDORID and GATEWAYRRN) as a mutable
 * bean that is not Serializable. Each starts null, is set and read only through its own accessors,
 * and is never parsed or checked here.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class IMEIUpdateResp {
    private String ERRORCODE;
    private String ERRORMSG;
    private String GATEWAYSTAN;
    private String VENDORID;
    private String GATEWAYRRN;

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

    public String getGATEWAYSTAN() {
        return GATEWAYSTAN;
    }

    public void setGATEWAYSTAN(String GATEWAYSTAN) {
        this.GATEWAYSTAN = GATEWAYSTAN;
    }

    public String getVENDORID() {
        return VENDORID;
    }

    public void setVENDORID(String VENDORID) {
        this.VENDORID = VENDORID;
    }

    public String getGATEWAYRRN() {
        return GATEWAYRRN;
    }

    public void setGATEWAYRRN(String GATEWAYRRN) {
        this.GATEWAYRRN = GATEWAYRRN;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order as name='value'. A null field shows as 'null', so
        // ERRORCODE='null' looks the same whether the code was never set or was set to the text
        // null.
        return "IMEIUpdateResp{" +
                "ERRORCODE='" + ERRORCODE + '\'' +
                ", ERRORMSG='" + ERRORMSG + '\'' +
                ", GATEWAYSTAN='" + GATEWAYSTAN + '\'' +
                ", VENDORID='" + VENDORID + '\'' +
                ", GATEWAYRRN='" + GATEWAYRRN + '\'' +
                '}';
    }
}
