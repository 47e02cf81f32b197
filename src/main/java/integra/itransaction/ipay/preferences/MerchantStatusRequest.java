/*
 * Builds a merchant status update request as one JSON string. Callers set the four public static
 * input fields, then call buildRequest, which reads them and stores the text in requestJson; every
 * other JSON field is a fixed literal.
 */
package integra.itransaction.ipay.preferences;

/**
 * MerchantStatusRequest - Builds merchant status update request.
 */
public class MerchantStatusRequest {

    /**
     * These five static fields are shared by every caller in the process. A second build
     * overwrites requestJson from whatever the fields hold at that moment.
     */
    public static String amount;
    public static String orgTxnRefId;
    public static String payeeVirAddr;
    public static String remarks;
    public static String requestJson;

    public static void buildRequest() {

        // Only orgTxnRefId, payeeVirAddr, amount and remarks vary. Each is joined in as plain
        // text, so a field left null appears as null inside its quotes.
        requestJson = "{\"OperationName\":\"MerchantStatusUpdateReq\"," +
                "\"TxnId\":\"IDFC71C519D543643239144E460CEBDDE91\"," +
                "\"TxnType\":\"MerchantCREDIT\"," +
                "\"OrgTxnId\":\"YBL37a2a5eefef14e46802106853a515aea\"," +
                "\"OrgCustRefId\":\"910000000003\"," +
                "\"OrgTxnRefId\":\"" + orgTxnRefId + "\"," +
                "\"OrgTxnTimeStamp\":\"170719182024\"," +
                "\"PayerMobileNumber\":\"+910000000001\"," +
                "\"PayeeMobileNumber\":\"+910000000002\"," +
                "\"PayerVirAddr\":\"0000000001.phonepe@ybl\"," +
                "\"PayeeVirAddr\":\"" + payeeVirAddr + "\"," +
                "\"Amount\":\"" + amount + "\"," +
                "\"Remarks\":\"" + remarks + "\"," +
                "\"ResCode\":\"000\"," +
                "\"ResDesc\":\"Approved\"," +
                "\"TimeStamp\":\"170719182024\"," +
                "\"MerchantID\":\"12400\"," +
                "\"SubMerchantID\":\"-\"," +
                "\"TerminalID\":\"120001\"," +
                "\"MerchantCredential\":\"MERCHANT_CREDENTIAL_PLACEHOLDER\"," +
                "\"HMAC\":\"0599449bd5dbdbc0443a1b758f63fd6dbf8e930627543b3b9291a8d5d39438ce\"" +
                "}";
    }
}
