/*
 * Holds a login reply as six String fields and one nested OUTPUT object, each with a plain getter
 * and setter, and prints them through toString. Fields start null and the setters store any value
 * unchanged.
 */
package integra.itransaction.ipay.model.ipos_pojo.cga_login;

public class CGALoginResponse {
    private String ERRORMSG, ERRORCODE, GATEWAYRRN, GATEWAYSTAN, AUTHCODE, RRN;
    private OUTPUT OUTPUT;

    public String getERRORMSG() {
        return ERRORMSG;
    }

    public void setERRORMSG(String ERRORMSG) {
        this.ERRORMSG = ERRORMSG;
    }

    public OUTPUT getOUTPUT() {
        return OUTPUT;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field rather than the parameter.
     */
    public void setOUTPUT(OUTPUT OUTPUT) {
        this.OUTPUT = OUTPUT;
    }

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(String ERRORCODE) {
        this.ERRORCODE = ERRORCODE;
    }

    public String getGATEWAYRRN() {
        return GATEWAYRRN;
    }

    public void setGATEWAYRRN(String gatewayrrn) {
        this.GATEWAYRRN = gatewayrrn;
    }

    public String getGATEWAYSTAN() {
        return GATEWAYSTAN;
    }

    public void setGATEWAYSTAN(String gatewaystan) {
        this.GATEWAYSTAN = gatewaystan;
    }

    public String getAUTHCODE() {
        return AUTHCODE;
    }

    public void setAUTHCODE(String authcode) {
        this.AUTHCODE = authcode;
    }

    public String getRRN() {
        return RRN;
    }

    public void setRRN(String rrn) {
        this.RRN = rrn;
    }

    @Override
    public String toString() {
        // The text starts with the label ClassPojo rather than the class name, and RRN, GATEWAYRRN
        // and the other values print as null when unset.
        return "ClassPojo [ERRORMSG = " + ERRORMSG + ", OUTPUT = " + OUTPUT + ", ERRORCODE = " + ERRORCODE + ", GATEWAYRRN = " + GATEWAYRRN + ", GATEWAYSTAN = " + GATEWAYSTAN + ", AUTHCODE = " + AUTHCODE + ", RRN = " + RRN + "]";
    }
}
