/*
 * Holds ENCODEDSK and CI as two Strings, nested by RD_DATA, with getters, setters and a toString
 * under the ClassPojo label; nothing here decodes ENCODEDSK.
 */
package integra.itransaction.ipay.model.ipos_pojo.new_pojo;

public class SKEY {
    private String ENCODEDSK, CI;

    public String getENCODEDSK() {
        return ENCODEDSK;
    }

    public void setENCODEDSK(String ENCODEDSK) {
        this.ENCODEDSK = ENCODEDSK;
    }

    public String getCI() {
        return CI;
    }

    public void setCI(String CI) {
        this.CI = CI;
    }

    @Override
    public String toString() {
        return "ClassPojo [ENCODEDSK = " + ENCODEDSK + ", CI = " + CI + "]";
    }
}
