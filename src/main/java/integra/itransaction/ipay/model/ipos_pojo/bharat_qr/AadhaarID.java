/*
 * Pairs two string values and is referenced by MERCHANT_ACCOUNTINFO through its AADHAAR_ID field.
 * It is Serializable so that it can be written out inside that parent.
 */
package integra.itransaction.ipay.model.ipos_pojo.bharat_qr;

import java.io.Serializable;

public class AadhaarID implements Serializable {

    private String GLOBALLY_UID;

    private String PAYMENT_NETWORK_SPECIFIC;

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

    /**
     * Quotes both values. The parent's toString embeds this text in its own output when it prints
     * AADHAAR_ID.
     */
    @Override
    public String toString() {
        return "AadhaarID{" +
                "GLOBALLY_UID='" + GLOBALLY_UID + '\'' +
                ", PAYMENT_NETWORK_SPECIFIC='" + PAYMENT_NETWORK_SPECIFIC + '\'' +
                '}';
    }
}
