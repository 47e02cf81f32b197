/*
 * Read-only response code and raw key bytes. getKey hands back the stored array itself, not a
 * copy.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * /auth/getToken reply; key becomes RestClient.encryptionKey.
 */
public class GetTokenResponse {
    private String responseCode;
    private byte[] key;

    public String getResponseCode() {
        return responseCode;
    }

    public byte[] getKey() {
        return key;
    }
}
