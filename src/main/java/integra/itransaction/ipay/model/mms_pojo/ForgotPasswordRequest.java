/*
 * Write-only request body of five strings, set through setters and read only when serialized.
 * Fields left unset stay null.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * Body of /member/resetLoginPasswordWithOTP.
 */
public class ForgotPasswordRequest {
    private String principalType;
    private String principal;
    private String otp;
    private String newPassword;
    /**
     * Nothing here compares this value with newPassword, so any match check must happen before the
     * setters are called.
     */
    private String confirmNewpassword;

    public void setPrincipalType(String principalType) {
        this.principalType = principalType;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmNewpassword(String confirmNewpassword) {
        this.confirmNewpassword = confirmNewpassword;
    }
}
