/*
 * data has a getter and no setter or constructor, so code outside the class cannot set it.
 */
package integra.itransaction.ipay.model.apigatewayencryption;

/**
 * iPOS response under API gateway encryption; data is the AES-encrypted reply as hex.
 */
public class APIGatewayEncryptedResponse {
    private String data;

    public String getData() {
        return data;
    }
}
