/*
 * Holds three String values, DEVICETYPE, SRNO and SUPPORTUPTO, with one getter and setter each and
 * a toString under the ClassPojo label; RD_DATA nests it as one of its parts, and unset values
 * print as null.
 */
package integra.itransaction.ipay.model.ipos_pojo.new_pojo;

public class ADDITIONAL_INFO {
    private String DEVICETYPE, SRNO, SUPPORTUPTO;

    public String getDEVICETYPE() {
        return DEVICETYPE;
    }

    public void setDEVICETYPE(String DEVICETYPE) {
        this.DEVICETYPE = DEVICETYPE;
    }

    public String getSRNO() {
        return SRNO;
    }

    public void setSRNO(String SRNO) {
        this.SRNO = SRNO;
    }

    public String getSUPPORTUPTO() {
        return SUPPORTUPTO;
    }

    public void setSUPPORTUPTO(String SUPPORTUPTO) {
        this.SUPPORTUPTO = SUPPORTUPTO;
    }

    @Override
    public String toString() {
        return "ClassPojo [DEVICETYPE = " + DEVICETYPE + ", SRNO = " + SRNO + ", SUPPORTUPTO = " + SUPPORTUPTO + "]";
    }
}
