/*
 * Holds two strings, CONTENT and TYPE, with plain accessors and no checks. toString quotes both,
 * so an unset value shows as 'null' inside quotes.
 */
package integra.itransaction.ipay.model.ipos_pojo.pid_data;

public class PayLoad {
    private String CONTENT;
    private String TYPE;

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    @Override
    public String toString() {
        return "PayLoad{" +
                "CONTENT='" + CONTENT + '\'' +
                ", TYPE='" + TYPE + '\'' +
                '}';
    }
}
