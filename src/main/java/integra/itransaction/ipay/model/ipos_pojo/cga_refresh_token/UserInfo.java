/*
 * Write-only username and device id, set through setters and read only when the object is
 * serialized.
 */
package integra.itransaction.ipay.model.ipos_pojo.cga_refresh_token;

/**
 * User part of the token refresh request.
 */
public class UserInfo {
    private String username;
    private String deviceid;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
