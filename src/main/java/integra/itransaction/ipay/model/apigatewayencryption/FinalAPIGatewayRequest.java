/*
 * Three string fields with setters only; each stays null until set, and all three make up the
 * request body.
 */
package integra.itransaction.ipay.model.apigatewayencryption;

/**
 * iPOS request body under API gateway encryption: the AES-encrypted request as hex, the
 * timestamp put into it and the user it is sent for.
 */
public class FinalAPIGatewayRequest {
    private String username;
    private String data;
    private String ts;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
