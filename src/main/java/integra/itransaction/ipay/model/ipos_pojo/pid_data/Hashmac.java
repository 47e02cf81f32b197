/*
 * Holds one string value, CONTENT, behind a plain getter and setter, and prints it in quotes from
 * toString.
 */
package integra.itransaction.ipay.model.ipos_pojo.pid_data;

public class Hashmac {
    private String CONTENT;

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    @Override
    public String toString() {
        return "Hashmac{" +
                "CONTENT='" + CONTENT + '\'' +
                '}';
    }
}
