/*
 * Holds a TYPE string and an ENCODEDVALUE string, nested by RD_DATA, with getters, setters and a
 * toString; the value is stored as given and nothing here decodes it.
 */
package integra.itransaction.ipay.model.ipos_pojo.new_pojo;

public class DATA {
    private String TYPE, ENCODEDVALUE;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getENCODEDVALUE() {
        return ENCODEDVALUE;
    }

    public void setENCODEDVALUE(String ENCODEDVALUE) {
        this.ENCODEDVALUE = ENCODEDVALUE;
    }

    @Override
    public String toString() {
        return "ClassPojo [TYPE = " + TYPE + ", ENCODEDVALUE = " + ENCODEDVALUE + "]";
    }
}
