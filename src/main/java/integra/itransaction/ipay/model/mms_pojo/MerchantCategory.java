package integra.itransaction.ipay.model.mms_pojo;

/**
 * Reply of /field/possibleValues for the merchant categories; the same reply shape as
 * StateListResponse.
 */
public class MerchantCategory extends StateListResponse {
}
