/*
 * Read-only reply of a code, its description and a nested Result. The Result is null when the
 * reply has none, so check it before reading the record.
 */
package integra.itransaction.ipay.model.mms_pojo.fetch_merchant_by_acc;

/**
 * Reply of the merchant lookup by account number.
 */
public class MerchantResponseByAccount {
    private String respCode;
    private String respDesc;
    private Result result;

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public Result getResult() {
        return result;
    }
}
