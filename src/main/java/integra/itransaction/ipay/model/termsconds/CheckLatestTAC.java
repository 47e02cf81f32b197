/*
 * Write-only request body with the principal and the principal type, the two values sent when
 * checking for an agreement update.
 */
package integra.itransaction.ipay.model.termsconds;

/**
 * Body of /member/checkForMerchantAgreementUpdate.
 */
public class CheckLatestTAC {
    private String principal;
    private String principalType;

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(String principalType) {
        this.principalType = principalType;
    }
}
