/*
 * Groups a Hashmac, a PayLoad and a SessionKey into one holder. Each part stays null until its
 * setter runs, because nothing here creates or checks them.
 */
package integra.itransaction.ipay.model.ipos_pojo.pid_data;

public class IPOSPidData {
    private Hashmac HASHMAC;
    private PayLoad PAYLOAD;
    private SessionKey SESSIONKEY;

    public PayLoad getPAYLOAD() {
        return PAYLOAD;
    }

    public void setPAYLOAD(PayLoad PAYLOAD) {
        this.PAYLOAD = PAYLOAD;
    }

    public Hashmac getHASHMAC() {
        return HASHMAC;
    }

    public void setHASHMAC(Hashmac HASHMAC) {
        this.HASHMAC = HASHMAC;
    }

    public SessionKey getSESSIONKEY() {
        return SESSIONKEY;
    }

    public void setSESSIONKEY(SessionKey SESSIONKEY) {
        this.SESSIONKEY = SESSIONKEY;
    }

    @Override
    public String toString() {
        // Prints PAYLOAD before HASHMAC, which differs from the declaration order. Each part
        // prints through its own toString, or as null when unset.
        return "IPOSPidData{" +
                "PAYLOAD=" + PAYLOAD +
                ", HASHMAC=" + HASHMAC +
                ", SESSIONKEY=" + SESSIONKEY +
                '}';
    }
}
