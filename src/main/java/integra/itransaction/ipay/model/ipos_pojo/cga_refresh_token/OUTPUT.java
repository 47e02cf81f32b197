/*
 * Read-only pair of access and refresh tokens. Nothing here assigns them, so both stay null unless
 * deserialization fills them.
 */
package integra.itransaction.ipay.model.ipos_pojo.cga_refresh_token;

/**
 * Access and refresh token of the /kiosk/generateNewToken reply (also the token of the login
 * reply).
 */
public class OUTPUT {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
