/*
 * Write-only request body with the principal, its type and the agreement version, all plain
 * strings. A field that is never set stays null.
 */
package integra.itransaction.ipay.model.termsconds;

/**
 * Body of /member/updateMerchantAgreement.
 */
public class TermsAndCondsUpdate {
    private String principal;
    private String principalType;
    private String agreementVersion;

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(String principalType) {
        this.principalType = principalType;
    }

    public void setAgreementVersion(String agreementVersion) {
        this.agreementVersion = agreementVersion;
    }
}
