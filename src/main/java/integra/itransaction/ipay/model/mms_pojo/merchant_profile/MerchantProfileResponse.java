/*
 * Groups an error message, an error code and an array of OUTPUT records. The accessors store and
 * return each reference as given, with no checks or copying, and toString joins all three.
 */
package integra.itransaction.ipay.model.mms_pojo.merchant_profile;

import java.io.Serializable;

public class MerchantProfileResponse implements Serializable {
    private String ERRORMSG;

    /**
     * The field and its type share the name OUTPUT, which Java allows because fields and types
     * live in separate namespaces. It stays null until setOUTPUT is called.
     */
    private OUTPUT[] OUTPUT;

    private String ERRORCODE;

    public String getERRORMSG() {
        return ERRORMSG;
    }

    public void setERRORMSG(String ERRORMSG) {
        this.ERRORMSG = ERRORMSG;
    }

    public OUTPUT[] getOUTPUT() {
        return OUTPUT;
    }

    public void setOUTPUT(OUTPUT[] OUTPUT) {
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
