/*
 * Read-only registration result whose status is of type RegistrationStatus, alongside a
 * description and a username. All three are null when the reply omits them.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * Reply of /member/registerMember and /member/registerOutlet.
 */
public class RegisterMemberResult {
    private RegistrationStatus registrationStatus;
    private String description;
    private String username;

    public RegistrationStatus getRegistrationStatus() {
        return registrationStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getUsername() {
        return username;
    }
}
