/*
 * Holds an error message and error code pair as strings, passed through the upper-case accessors
 * unchanged.
 */
package integra.itransaction.ipay.model.mms_pojo.forgotpassword;

public class Response {
    private String ERRORMSG;
    private String ERRORCODE;

    public String getERRORMSG() {
        return ERRORMSG;
    }

    public void setERRORMSG(String errormsg) {
        this.ERRORMSG = errormsg;
    }

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(String errorcode) {
        this.ERRORCODE = errorcode;
    }

    @Override
    public String toString() {
        // Prints the message before the code, under the generic ClassPojo label.
        return "ClassPojo [ERRORMSG = " + ERRORMSG + ", ERRORCODE = " + ERRORCODE + "]";
    }
}
