/*
 * Holds a token reply as ERRORMSG and ERRORCODE strings plus a nested OUTPUT object, all null
 * until set, with getters, setters and a one-line toString.
 */
package integra.itransaction.ipay.model.ipos_pojo.cga_refresh_token;

public class GetTokenResponse {
    private String ERRORMSG, ERRORCODE;
    /**
     * With no import, OUTPUT resolves to the class of this same package, not the one
     * CGALoginResponse uses in cga_login.
     */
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

    public void setOUTPUT(OUTPUT OUTPUT) {
        this.OUTPUT = OUTPUT;
    }

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(String ERRORCODE) {
        this.ERRORCODE = ERRORCODE;
    }

    @Override
    public String toString() {
        return "ClassPojo [ERRORMSG = " + ERRORMSG + ", OUTPUT = " + OUTPUT + ", ERRORCODE = " + ERRORCODE + "]";
    }
}
