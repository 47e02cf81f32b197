/*
 * Holds a wallet status code and its description as plain strings, assigned and returned through
 * accessors without validation.
 */
package integra.itransaction.ipay.model.mms_pojo;

public class RespCheckUsrExist {
    private String walletStatus;
    private String walletStatusDescription;

    public String getWalletStatus() {
        return walletStatus;
    }

    public void setWalletStatus(String walletStatus) {
        this.walletStatus = walletStatus;
    }

    public String getWalletStatusDescription() {
        return walletStatusDescription;
    }

    public void setWalletStatusDescription(String walletStatusDescription) {
        this.walletStatusDescription = walletStatusDescription;
    }

    @Override
    public String toString() {
        // Prints under the label ClassPojo rather than the class name, so in logs these lines are
        // told apart from other responses only by their field names.
        return "ClassPojo [walletStatus = " + walletStatus + ", walletStatusDescription = " + walletStatusDescription + "]";
    }
}
