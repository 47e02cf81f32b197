/*
 * Top-level holder for a QR response. Its string fields carry the flat values plus ERRORCODE and
 * ERRORMSG, and it nests a MERCHANT_ACCOUNTINFO and an ADITIONAL_DATA object. MERCHANT_ACCOUNTINFO
 * in turn holds UPIID, TxnId and AadhaarID objects, so a filled response is a tree of these types,
 * and every type in that tree is Serializable. The accessors only read and assign, so nested
 * objects stay null until set, and no success or error state is worked out here. A caller must
 * read ERRORCODE and ERRORMSG itself.
 */
package integra.itransaction.ipay.model.ipos_pojo.bharat_qr;

import java.io.Serializable;

public class BharatQrResp implements Serializable{

    private String PAYLOAD_FORMAT;

    private String QR_TYPE;

    private String MERCHANT_BUSINESSNAME;

    private String ERRORMSG;

    private String MERCHANT_CITY;

    /**
     * Amounts and fee values are kept as Strings, so no number parsing, rounding or range check
     * happens in this class. A value such as "10.50" is returned exactly as it was set.
     */
    private String TXN_AMOUNT;

    private String TIP_CONVINIENCE_FEE;

    private String CONVINIENCE_FEE_VALUE;

    private String CONVINIENCE_FEE_VALUE_IN_PERCENT;

    /**
     * The field shares its name with its type. Java resolves it by context: in a type position the
     * name means the class, and elsewhere it means this field.
     */
    private MERCHANT_ACCOUNTINFO MERCHANT_ACCOUNTINFO;

    private String ERRORCODE;

    private String MCC;

    private String CURRENCY_CODE;

    private String COUNTRY_CODE;

    private String MERCHANT_PINCODE;

    private ADITIONAL_DATA ADITIONAL_DATA;

    /**
     * CRC is stored as a plain string. Nothing here computes or compares it against the other
     * fields.
     */
    private String CRC;

    public String getPAYLOAD_FORMAT ()
    {
        return PAYLOAD_FORMAT;
    }

    public void setPAYLOAD_FORMAT (String PAYLOAD_FORMAT)
    {
        this.PAYLOAD_FORMAT = PAYLOAD_FORMAT;
    }

    public String getQR_TYPE ()
    {
        return QR_TYPE;
    }

    public void setQR_TYPE (String QR_TYPE)
    {
        this.QR_TYPE = QR_TYPE;
    }

    public String getMERCHANT_BUSINESSNAME ()
    {
        return MERCHANT_BUSINESSNAME;
    }

    public void setMERCHANT_BUSINESSNAME (String MERCHANT_BUSINESSNAME)
    {
        this.MERCHANT_BUSINESSNAME = MERCHANT_BUSINESSNAME;
    }

    public String getERRORMSG ()
    {
        return ERRORMSG;
    }

    public void setERRORMSG (String ERRORMSG)
    {
        this.ERRORMSG = ERRORMSG;
    }

    public String getMERCHANT_CITY ()
    {
        return MERCHANT_CITY;
    }

    public void setMERCHANT_CITY (String MERCHANT_CITY)
    {
        this.MERCHANT_CITY = MERCHANT_CITY;
    }

    public String getTXN_AMOUNT ()
    {
        return TXN_AMOUNT;
    }

    public void setTXN_AMOUNT (String TXN_AMOUNT)
    {
        this.TXN_AMOUNT = TXN_AMOUNT;
    }

    public String getTIP_CONVINIENCE_FEE ()
    {
        return TIP_CONVINIENCE_FEE;
    }

    public void setTIP_CONVINIENCE_FEE (String TIP_CONVINIENCE_FEE)
    {
        this.TIP_CONVINIENCE_FEE = TIP_CONVINIENCE_FEE;
    }

    public String getCONVINIENCE_FEE_VALUE ()
    {
        return CONVINIENCE_FEE_VALUE;
    }

    public void setCONVINIENCE_FEE_VALUE (String CONVINIENCE_FEE_VALUE)
    {
        this.CONVINIENCE_FEE_VALUE = CONVINIENCE_FEE_VALUE;
    }

    public String getCONVINIENCE_FEE_VALUE_IN_PERCENT ()
    {
        return CONVINIENCE_FEE_VALUE_IN_PERCENT;
    }

    public void setCONVINIENCE_FEE_VALUE_IN_PERCENT (String CONVINIENCE_FEE_VALUE_IN_PERCENT)
    {
        this.CONVINIENCE_FEE_VALUE_IN_PERCENT = CONVINIENCE_FEE_VALUE_IN_PERCENT;
    }

    /**
     * Returns the nested object itself rather than a copy. Changes made through the returned
     * reference show up in this response.
     */
    public MERCHANT_ACCOUNTINFO getMERCHANT_ACCOUNTINFO ()
    {
        return MERCHANT_ACCOUNTINFO;
    }

    public void setMERCHANT_ACCOUNTINFO (MERCHANT_ACCOUNTINFO MERCHANT_ACCOUNTINFO)
    {
        this.MERCHANT_ACCOUNTINFO = MERCHANT_ACCOUNTINFO;
    }

    public String getERRORCODE ()
    {
        return ERRORCODE;
    }

    public void setERRORCODE (String ERRORCODE)
    {
        this.ERRORCODE = ERRORCODE;
    }

    public String getMCC ()
    {
        return MCC;
    }

    public void setMCC (String MCC)
    {
        this.MCC = MCC;
    }

    public String getCURRENCY_CODE ()
    {
        return CURRENCY_CODE;
    }

    public void setCURRENCY_CODE (String CURRENCY_CODE)
    {
        this.CURRENCY_CODE = CURRENCY_CODE;
    }

    public String getCOUNTRY_CODE ()
    {
        return COUNTRY_CODE;
    }

    public void setCOUNTRY_CODE (String COUNTRY_CODE)
    {
        this.COUNTRY_CODE = COUNTRY_CODE;
    }

    public String getMERCHANT_PINCODE ()
    {
        return MERCHANT_PINCODE;
    }

    public void setMERCHANT_PINCODE (String MERCHANT_PINCODE)
    {
        this.MERCHANT_PINCODE = MERCHANT_PINCODE;
    }

    public ADITIONAL_DATA getADITIONAL_DATA ()
    {
        return ADITIONAL_DATA;
    }

    public void setADITIONAL_DATA (ADITIONAL_DATA ADITIONAL_DATA)
    {
        this.ADITIONAL_DATA = ADITIONAL_DATA;
    }

    public String getCRC ()
    {
        return CRC;
    }

    public void setCRC (String CRC)
    {
        this.CRC = CRC;
    }

    /**
     * Quotes the string fields but not the two nested objects, whose own toString output is
     * inlined instead. For example, with MERCHANT_ACCOUNTINFO unset the text contains
     * "MERCHANT_ACCOUNTINFO=null". With it set, the text contains
     * "MERCHANT_ACCOUNTINFO=MERCHANT_ACCOUNTINFO{VISAID='...'". Printing a full tree therefore
     * walks down through UPIID, TxnId and AadhaarID.
     */
    @Override
    public String toString() {
        return "BharatQrResp{" +
                "PAYLOAD_FORMAT='" + PAYLOAD_FORMAT + '\'' +
                ", QR_TYPE='" + QR_TYPE + '\'' +
                ", MERCHANT_BUSINESSNAME='" + MERCHANT_BUSINESSNAME + '\'' +
                ", ERRORMSG='" + ERRORMSG + '\'' +
                ", MERCHANT_CITY='" + MERCHANT_CITY + '\'' +
                ", TXN_AMOUNT='" + TXN_AMOUNT + '\'' +
                ", TIP_CONVINIENCE_FEE='" + TIP_CONVINIENCE_FEE + '\'' +
                ", CONVINIENCE_FEE_VALUE='" + CONVINIENCE_FEE_VALUE + '\'' +
                ", CONVINIENCE_FEE_VALUE_IN_PERCENT='" + CONVINIENCE_FEE_VALUE_IN_PERCENT + '\'' +
                ", MERCHANT_ACCOUNTINFO=" + MERCHANT_ACCOUNTINFO +
                ", ERRORCODE='" + ERRORCODE + '\'' +
                ", MCC='" + MCC + '\'' +
                ", CURRENCY_CODE='" + CURRENCY_CODE + '\'' +
                ", COUNTRY_CODE='" + COUNTRY_CODE + '\'' +
                ", MERCHANT_PINCODE='" + MERCHANT_PINCODE + '\'' +
                ", ADITIONAL_DATA=" + ADITIONAL_DATA +
                ", CRC='" + CRC + '\'' +
                '}';
    }
}
