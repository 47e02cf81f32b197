/*
 * Holds two strings, CI and CONTENT, with plain accessors and no checks. toString prints CONTENT
 * before CI, each in quotes, with unset values shown as 'null'.
 */
package integra.itransaction.ipay.model.ipos_pojo.pid_data;

public class SessionKey {
    private String CI;
    private String CONTENT;

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getCI() {
        return CI;
    }

    public void setCI(String CI) {
        this.CI = CI;
    }

    @Override
    public String toString() {
        return "SessionKey{" +
                "CONTENT='" + CONTENT + '\'' +
                ", CI='" + CI + '\'' +
                '}';
    }
}
