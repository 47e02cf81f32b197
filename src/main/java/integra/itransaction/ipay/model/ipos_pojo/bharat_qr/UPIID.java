/*
 * Holds three string values and is referenced by MERCHANT_ACCOUNTINFO through its UPIID field. It
 * shares its first two fields with TxnId and AadhaarID. The setters assign without checks, so any
 * field may be null or empty.
 */
package integra.itransaction.ipay.model.ipos_pojo.bharat_qr;

import java.io.Serializable;

public class UPIID implements Serializable {

    private String GLOBALLY_UID;

    private String PAYMENT_NETWORK_SPECIFIC;

    /**
     * MINIMUM_AMOUNT is a String, so it is never parsed or compared to an amount here. Callers
     * that need a number must convert it and handle malformed or empty text themselves.
     */
    private String MINIMUM_AMOUNT;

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

    public String getMINIMUM_AMOUNT ()
    {
        return MINIMUM_AMOUNT;
    }

    public void setMINIMUM_AMOUNT (String MINIMUM_AMOUNT)
    {
        this.MINIMUM_AMOUNT = MINIMUM_AMOUNT;
    }


    /**
     * Quotes each value, so an empty MINIMUM_AMOUNT prints as '' and an unset one as 'null'.
     */
    @Override
    public String toString() {
        return "UPIID{" +
                "GLOBALLY_UID='" + GLOBALLY_UID + '\'' +
                ", PAYMENT_NETWORK_SPECIFIC='" + PAYMENT_NETWORK_SPECIFIC + '\'' +
                ", MINIMUM_AMOUNT='" + MINIMUM_AMOUNT + '\'' +
                '}';
    }
}
