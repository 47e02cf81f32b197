/*
 * Wraps a single MPin string, stored as given; toString prints that value in full.
 */
package integra.itransaction.ipay.model.pin;

public class MPin {
    private String MPin;

    public String getMPin() {
        return MPin;
    }

    public void setMPin(String MPin) {
        this.MPin = MPin;
    }

    @Override
    public String toString() {
        return "ClassPojo [MPin = " + MPin + "]";
    }
}
