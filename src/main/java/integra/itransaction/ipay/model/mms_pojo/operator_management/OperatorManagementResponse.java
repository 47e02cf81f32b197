/*
 * Groups an error message, an error code and a list of OUTPUT records, storing and returning each
 * one as given with no checks.
 */
package integra.itransaction.ipay.model.mms_pojo.operator_management;

import java.io.Serializable;
import java.util.List;

public class OperatorManagementResponse implements Serializable {
    private String ERRORMSG;

    /**
     * Nothing is imported, so OUTPUT resolves to the class of that name in this same package, not
     * the merchant_profile one. The list is kept by reference, not copied.
     */
    private List<OUTPUT> OUTPUT;

    private String ERRORCODE;

    public String getERRORMSG() {
        return ERRORMSG;
    }

    public void setERRORMSG(String ERRORMSG) {
        this.ERRORMSG = ERRORMSG;
    }

    public List<OUTPUT> getOUTPUT() {
        return OUTPUT;
    }

    public void setOUTPUT(List<OUTPUT> OUTPUT) {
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
