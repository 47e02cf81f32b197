/*
 * Holds a single BANKINFO object and an ERRORCODE string, both null until set, with plain
 * accessors and no other behaviour.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class IINListResp {

    private BANKINFO BANKINFO;
    private String ERRORCODE;

    public BANKINFO getBANKINFO() {
        return BANKINFO;
    }

    public void setBANKINFO(BANKINFO BANKINFO) {
        this.BANKINFO = BANKINFO;
    }

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(String ERRORCODE) {
        this.ERRORCODE = ERRORCODE;
    }

    @Override
    public String toString() {
        // Uses a bracketed ClassPojo [...] layout without quotes, unlike the Name{...} form of the
        // sibling classes. BANKINFO goes through its own toString.
        return "ClassPojo [BANKINFO = " + BANKINFO + ", ERRORCODE = " + ERRORCODE + "]";
    }
}
