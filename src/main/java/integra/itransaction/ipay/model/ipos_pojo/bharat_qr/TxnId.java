/*
 * Holds three string values and is referenced by MERCHANT_ACCOUNTINFO as TXN_ID. It has the same
 * first two fields as AadhaarID and UPIID, plus REF_URL, and it is Serializable so it can travel
 * inside its parent.
 */
package integra.itransaction.ipay.model.ipos_pojo.bharat_qr;

import java.io.Serializable;

public class TxnId implements Serializable  {

    private String GLOBALLY_UID;

    private String PAYMENT_NETWORK_SPECIFIC;

    private String REF_URL;

    public String getGLOBALLY_UID ()
    {
        return GLOBALLY_UID;
    }

    public void setGLOBALLY_UID (String GLOBALLY_UID)
    {
        this.GLOBALLY_UID = GLOBALLY_UID;
    }

    public String getPAYMENT_NETWORK_SPECIFIC ()
    {
        return PAYMENT_NETWORK_SPECIFIC;
    }

    public void setPAYMENT_NETWORK_SPECIFIC (String PAYMENT_NETWORK_SPECIFIC)
    {
        this.PAYMENT_NETWORK_SPECIFIC = PAYMENT_NETWORK_SPECIFIC;
    }

    public String getREF_URL ()
    {
        return REF_URL;
    }

    public void setREF_URL (String REF_URL)
    {
        this.REF_URL = REF_URL;
    }

    /**
     * Prints all three values quoted in declaration order. An unset REF_URL appears as
     * REF_URL='null'.
     */
    @Override
    public String toString() {
        return "TxnId{" +
                "GLOBALLY_UID='" + GLOBALLY_UID + '\'' +
                ", PAYMENT_NETWORK_SPECIFIC='" + PAYMENT_NETWORK_SPECIFIC + '\'' +
                ", REF_URL='" + REF_URL + '\'' +
                '}';
    }
}
