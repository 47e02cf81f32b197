/*
 * Carries the outcome of a device registration: a description, a DeviceRegistrationStatus code,
 * and the Throwable and message of a failure. Unset fields stay null, and with no toString
 * override, printing it gives Object's default class-name-and-hash form.
 */
package integra.itransaction.ipay.model.mms_pojo;

public class RegisterDeviceResult {
    private String respDescription;
    private DeviceRegistrationStatus respCode;
    private Throwable cause;
    private String causedMessage;

    public String getRespDescription() {
        return respDescription;
    }

    public void setRespDescription(String respDescription) {
        this.respDescription = respDescription;
    }

    public DeviceRegistrationStatus getRespCode() {
        return respCode;
    }

    public void setRespCode(DeviceRegistrationStatus respCode) {
        this.respCode = respCode;
    }

    public Throwable getCause() {
        return cause;
    }

    public void setCause(Throwable cause) {
        this.cause = cause;
    }

    public String getCausedMessage() {
        return causedMessage;
    }

    public void setCausedMessage(String causedMessage) {
        this.causedMessage = causedMessage;
    }
}
