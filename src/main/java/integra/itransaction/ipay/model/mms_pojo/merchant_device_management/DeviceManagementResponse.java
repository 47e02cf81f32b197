/*
 * Holds an error code, an error message and a list of OUTPUT entries returned for a device
 * management call. The class is marked Serializable so it can pass through Java serialization.
 */
package integra.itransaction.ipay.model.mms_pojo.merchant_device_management;

import java.io.Serializable;
import java.util.List;

public class DeviceManagementResponse implements Serializable {

    private String ERRORMSG;
    /**
     * The field and its element type share the name OUTPUT; inside List<OUTPUT>, Java resolves the
     * name to the type. Serializing this object also writes the list, so its elements must be
     * serializable for that to succeed.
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
        // The list prints through List.toString, which calls each element's toString; a null list
        // prints as the text null.
        return "ClassPojo [ERRORMSG = " + ERRORMSG + ", OUTPUT = " + OUTPUT + ", ERRORCODE = " + ERRORCODE + "]";
    }
}
