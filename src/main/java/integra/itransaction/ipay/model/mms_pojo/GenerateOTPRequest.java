/*
 * Write-only principal and principalType pair. Unset fields stay null and nothing here reads them.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * Body of /member/getOTP.
 */
public class GenerateOTPRequest {
    private String principal;
    private String principalType;

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(String principalType) {
        this.principalType = principalType;
    }
}
