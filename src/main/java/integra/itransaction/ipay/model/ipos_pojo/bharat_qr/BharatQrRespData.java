/*
 * Declares private fields matching most of BharatQrResp's, including the nested
 * MERCHANT_ACCOUNTINFO and ADITIONAL_DATA. It leaves out the amount, fee and CRC fields, and it
 * declares no methods.
 */
package integra.itransaction.ipay.model.ipos_pojo.bharat_qr;

public class BharatQrRespData {

    private String PAYLOAD_FORMAT;
    private String QR_TYPE;
    private String MERCHANT_BUSINESSNAME;
    private String ERRORMSG;
    private String MERCHANT_CITY;
    private MERCHANT_ACCOUNTINFO MERCHANT_ACCOUNTINFO;
    private String ERRORCODE;
    private String MCC;
    private String CURRENCY_CODE;
    private String COUNTRY_CODE;
    private String MERCHANT_PINCODE;
    private ADITIONAL_DATA ADITIONAL_DATA;

}
