/*
 * Write-only from code: username and password have setters but no getters, so they leave the
 * object only through serialization of its fields.
 */
package integra.itransaction.ipay.model.apigatewayencryption;

/**
 * JSON body RestClient sends in place of the plain request when receipts are enabled and the
 * encrypted flag is set.
 */
public class AuthenticationRequest {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
