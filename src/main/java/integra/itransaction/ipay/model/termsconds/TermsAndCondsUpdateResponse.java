/*
 * Read-only reply holding a response code and its description. Both are strings and stay null when
 * the reply lacks them.
 */
package integra.itransaction.ipay.model.termsconds;

/**
 * /member/updateMerchantAgreement reply.
 */
public class TermsAndCondsUpdateResponse {
    private String respCode;
    private String respDescription;

    public String getRespCode() {
        return respCode;
    }

    public String getRespDescription() {
        return respDescription;
    }
}
