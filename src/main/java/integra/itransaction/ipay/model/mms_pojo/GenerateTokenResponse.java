/*
 * Read-only status and description of a token request, both null unless the reply fills them.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * /member/generateToken reply.
 */
public class GenerateTokenResponse {
    private String tokenStatus;
    private String tokenStatusDescription;

    public String getTokenStatus() {
        return tokenStatus;
    }

    public String getTokenStatusDescription() {
        return tokenStatusDescription;
    }
}
