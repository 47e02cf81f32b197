/*
 * Request body filled only through setters. With no getters, its seven strings leave it only when
 * serialized, and any not set are null.
 */
package integra.itransaction.ipay.model.ipos_pojo.cga_login;

/**
 * Body of /kiosk/changePassword.
 */
public class ChangePasswordReq {
    private String username;
    private String oldpassword;
    private String newpassword;
    private String securityq;
    private String securitya;
    private String authorization;
    /**
     * Its upper-case name differs from the other fields, so a name-based serializer writes this
     * key in upper case too.
     */
    private String DEVICEID;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    public void setSecurityq(String securityq) {
        this.securityq = securityq;
    }

    public void setSecuritya(String securitya) {
        this.securitya = securitya;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
    }
}
