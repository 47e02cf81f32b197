/*
 * Groups the identifiers that BharatQrResp nests under MERCHANT_ACCOUNTINFO. Four are plain
 * strings, and three are the Serializable objects UPIID, TxnId and AadhaarID, so the whole group
 * can be serialized with its parent. The setters store each argument as given, and any of the
 * seven may be null.
 */
package integra.itransaction.ipay.model.ipos_pojo.bharat_qr;

import java.io.Serializable;

public class MERCHANT_ACCOUNTINFO implements Serializable{

    private String VISAID;

    private String RUPAYID;

    private UPIID UPIID;

    private String MASTERID;

    private TxnId TXN_ID;

    private String ACC_NO_IFSC;

    private AadhaarID AADHAAR_ID;

    public String getVISAID ()
    {
        return VISAID;
    }

    public void setVISAID (String VISAID)
    {
        this.VISAID = VISAID;
    }

    public String getRUPAYID ()
    {
        return RUPAYID;
    }

    public void setRUPAYID (String RUPAYID)
    {
        this.RUPAYID = RUPAYID;
    }

    public UPIID getUPIID ()
    {
        return UPIID;
    }

    public void setUPIID (UPIID UPIID)
    {
        this.UPIID = UPIID;
    }

    public String getMASTERID ()
    {
        return MASTERID;
    }

    public void setMASTERID (String MASTERID)
    {
        this.MASTERID = MASTERID;
    }

    public TxnId getTXN_ID ()
    {
        return TXN_ID;
    }

    public void setTXN_ID (TxnId TXN_ID)
    {
        this.TXN_ID = TXN_ID;
    }

    public String getACC_NO_IFSC ()
    {
        return ACC_NO_IFSC;
    }

    public void setACC_NO_IFSC (String ACC_NO_IFSC)
    {
        this.ACC_NO_IFSC = ACC_NO_IFSC;
    }

    public AadhaarID getAADHAAR_ID ()
    {
        return AADHAAR_ID;
    }

    public void setAADHAAR_ID (AadhaarID AADHAAR_ID)
    {
        this.AADHAAR_ID = AADHAAR_ID;
    }


    /**
     * Quotes the string fields and inlines the toString output of the three nested objects. With
     * only UPIID set, for instance, the text holds "UPIID=UPIID{GLOBALLY_UID='...'}" while TXN_ID
     * and AADHAAR_ID print as null.
     */
    @Override
    public String toString() {
        return "MERCHANT_ACCOUNTINFO{" +
                "VISAID='" + VISAID + '\'' +
                ", RUPAYID='" + RUPAYID + '\'' +
                ", UPIID=" + UPIID +
                ", MASTERID='" + MASTERID + '\'' +
                ", TXN_ID=" + TXN_ID +
                ", ACC_NO_IFSC='" + ACC_NO_IFSC + '\'' +
                ", AADHAAR_ID=" + AADHAAR_ID +
                '}';
    }
}
