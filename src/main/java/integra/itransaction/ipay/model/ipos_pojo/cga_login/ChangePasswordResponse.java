/*
 * Holds the ERRORMSG and ERRORCODE strings of a password-change reply, both null until set, with a
 * toString that prints the pair under the ClassPojo label.
 */
package integra.itransaction.ipay.model.ipos_pojo.cga_login;

public class ChangePasswordResponse {
    private String ERRORMSG, ERRORCODE;

    public String getERRORMSG() {
        return ERRORMSG;
    }

    public void setERRORMSG(String ERRORMSG) {
        this.ERRORMSG = ERRORMSG;
    }

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(String ERRORCODE) {
        this.ERRORCODE = ERRORCODE;
    }

    @Override
    public String toString() {
        return "ClassPojo [ERRORMSG = " + ERRORMSG + ", ERRORCODE = " + ERRORCODE + "]";
    }

}
