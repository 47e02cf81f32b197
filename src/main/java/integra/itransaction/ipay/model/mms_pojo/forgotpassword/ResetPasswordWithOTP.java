/*
 * Write-only request body with the user id, the OTP received and the new password twice. The class
 * does not compare newPassword with confirmNewPassword; both values are sent exactly as set.
 */
package integra.itransaction.ipay.model.mms_pojo.forgotpassword;

/**
 * Body of /kiosk/merchant/resetPwdWithOtp.
 */
public class ResetPasswordWithOTP {
    private String userid;
    private String otp;
    private String newPassword;
    private String confirmNewPassword;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmNewPassword(String confirmNewPassword) {
        this.confirmNewPassword = confirmNewPassword;
    }
}
