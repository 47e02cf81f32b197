/*
 * Read-only login output. The token field refers to the refresh-token output type by its fully
 * qualified name, because that class is also called OUTPUT and could not be imported alongside
 * this one.
 */
package integra.itransaction.ipay.model.ipos_pojo.cga_login;

/**
 * OUTPUT of the merchant login reply. The token holds the same two values as the refresh token
 * reply, so it uses that class.
 */
public class OUTPUT {
    private integra.itransaction.ipay.model.ipos_pojo.cga_refresh_token.OUTPUT token;
    private User user;

    public integra.itransaction.ipay.model.ipos_pojo.cga_refresh_token.OUTPUT getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
