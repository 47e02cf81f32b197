/*
 * Read-only id and text pair, both null unless deserialization fills them.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * One possible value of a field: its id and its text.
 */
public class PossValues {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
