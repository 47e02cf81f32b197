/*
 * Wraps one string, MERCHANTID, behind a getter and setter that store and return it unchanged. A
 * null value prints as 'null'.
 */
package integra.itransaction.ipay.model.ipos_pojo.bharat_qr;

public class MerchantDetailsPojo {

    private String MERCHANTID;

    public String getMERCHANTID ()
    {
        return MERCHANTID;
    }

    public void setMERCHANTID (String MERCHANTID)
    {
        this.MERCHANTID = MERCHANTID;
    }

    @Override
    public String toString() {
        return "MerchantDetailsPojo{" +
                "MERCHANTID='" + MERCHANTID + '\'' +
                '}';
    }
}
