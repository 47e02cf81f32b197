/*
 * Holds seven String values nested by RD_DATA, each with a getter and setter, and prints them
 * under the ClassPojo label.
 */
package integra.itransaction.ipay.model.ipos_pojo.new_pojo;

public class USES {
    private String PFA, PI, BIO, BT, PIN, PA, OTP;

    public String getPFA() {
        return PFA;
    }

    /**
     * Only this setter takes a lowercase parameter, so the field could be reached without this.;
     * the other six need it because their parameters hide the fields.
     */
    public void setPFA(String pfa) {
        this.PFA = pfa;
    }

    public String getPI() {
        return PI;
    }

    public void setPI(String PI) {
        this.PI = PI;
    }

    public String getBIO() {
        return BIO;
    }

    public void setBIO(String BIO) {
        this.BIO = BIO;
    }

    public String getBT() {
        return BT;
    }

    public void setBT(String BT) {
        this.BT = BT;
    }

    public String getPIN() {
        return PIN;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public String getPA() {
        return PA;
    }

    public void setPA(String PA) {
        this.PA = PA;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    @Override
    public String toString() {
        // Fields print unquoted in declaration order, so an unset one appears as PIN = null.
        return "ClassPojo [PFA = " + PFA + ", PI = " + PI + ", BIO = " + BIO + ", BT = " + BT + ", PIN = " + PIN + ", PA = " + PA + ", OTP = " + OTP + "]";
    }
}
