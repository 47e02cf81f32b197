/*
 * Two-field JSON body; both values are strings and stay null until set or read from the reply.
 */
package integra.itransaction.ipay.model;

/**
 * Body of a locked MMS request and response: the AES-encrypted payload and the timestamp used
 * as its IV. RestClient writes and reads it with Gson.
 */
public class PostData {
    private String data;
    private String timestamp;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
