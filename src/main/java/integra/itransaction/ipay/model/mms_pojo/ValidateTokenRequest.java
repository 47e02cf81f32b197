/*
 * Write-only token and reference strings, set before sending and not read back here.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * Body of /member/validateToken.
 */
public class ValidateTokenRequest {
    private String token;
    private String reference;

    public void setToken(String token) {
        this.token = token;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
