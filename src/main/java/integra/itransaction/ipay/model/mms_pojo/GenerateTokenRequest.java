/*
 * Holds the same two write-only strings as GenerateOTPRequest but is a separate type, so one
 * cannot stand in for the other.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * Body of /member/generateToken.
 */
public class GenerateTokenRequest {
    private String principal;
    private String principalType;

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(String principalType) {
        this.principalType = principalType;
    }
}
