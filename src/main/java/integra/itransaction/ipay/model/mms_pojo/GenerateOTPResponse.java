/*
 * Holds an OTP outcome as two Strings, otpStatus and otpStatusDescription, with direct accessors
 * and a toString that prints both under the ClassPojo label, showing unset values as null.
 */
package integra.itransaction.ipay.model.mms_pojo;

public class GenerateOTPResponse {
    private String otpStatus;

    private String otpStatusDescription;

    public String getOtpStatus ()
    {
        return otpStatus;
    }

    public void setOtpStatus (String otpStatus)
    {
        this.otpStatus = otpStatus;
    }

    public String getOtpStatusDescription ()
    {
        return otpStatusDescription;
    }

    public void setOtpStatusDescription (String otpStatusDescription)
    {
        this.otpStatusDescription = otpStatusDescription;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [otpStatus = "+otpStatus+", otpStatusDescription = "+otpStatusDescription+"]";
    }
}
