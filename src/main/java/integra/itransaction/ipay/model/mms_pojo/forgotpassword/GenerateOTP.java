/*
 * Request body carrying only the user id for which a one-time password is requested.
 */
package integra.itransaction.ipay.model.mms_pojo.forgotpassword;

/**
 * Body of /kiosk/merchant/getOtp.
 */
public class GenerateOTP {
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
