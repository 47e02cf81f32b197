/*
 * Read-only holder of an agreement's text and version. With no setters, its values come only from
 * reflective deserialization.
 */
package integra.itransaction.ipay.model.termsconds;

/**
 * The terms and conditions text and its version.
 */
public class Agreement {
    private String version;
    private String content;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
