/*
 * Read-only currency entry of id, symbol and name, all strings and all null unless the reply
 * supplies them.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * Currency of an account type in the /member/loadMember reply.
 */
public class Currency {
    private String id;
    private String symbol;
    private String name;

    public String getId() {
        return id;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }
}
