/*
 * Request body built through setters, nesting a UserInfo. Unset parts stay null and nothing here
 * reads them back.
 */
package integra.itransaction.ipay.model.ipos_pojo.cga_refresh_token;

/**
 * Body of /kiosk/generateNewToken.
 */
public class GetTokenRequest {
    private String accessToken;
    private String refreshToken;
    /**
     * Stores the given object itself, so changing it before sending changes the body.
     */
    private UserInfo userInfo;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
