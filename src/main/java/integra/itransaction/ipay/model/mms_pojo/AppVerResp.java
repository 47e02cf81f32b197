/*
 * Read-only pair of a reply string and raw key bytes, filled only by deserialization.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * MMS reply wrapper used when responses are wrapped: the plain reply as a string and the key
 * that replaces RestClient.encryptionKey.
 */
public class AppVerResp {
    private String response;
    private byte[] secreteKey;

    public String getResponse() {
        return response;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getSecreteKey() {
        return secreteKey;
    }
}
