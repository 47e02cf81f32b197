/*
 * Write-only principal, principalType and password, set through setters. Nothing here reads them,
 * and any left unset stays null in the body.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * Body of /member/loadMember and /member/getAppVersions, and of the possible-values calls.
 */
public class LoadMember {
    private String principal;
    private String principalType;
    private String password;

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(String principalType) {
        this.principalType = principalType;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
