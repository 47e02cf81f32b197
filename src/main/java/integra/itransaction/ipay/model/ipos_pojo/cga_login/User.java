/*
 * Holds four String fields of a user, each with a getter and setter and all null until set;
 * toString lists them in declaration order.
 */
package integra.itransaction.ipay.model.ipos_pojo.cga_login;

public class User {
    /**
     * Even the flag-like fields are plain Strings, so nothing here turns them into booleans or
     * limits them to a fixed set of values.
     */
    private String isapprover, ispasswordchangereq, authtype, override_permission;

    public String getIsapprover() {
        return isapprover;
    }

    public void setIsapprover(String isapprover) {
        this.isapprover = isapprover;
    }

    public String getAuthtype() {
        return authtype;
    }

    public void setAuthtype(String authtype) {
        this.authtype = authtype;
    }

    public String getOverride_permission() {
        return override_permission;
    }

    public void setOverride_permission(String override_permission) {
        this.override_permission = override_permission;
    }

    public String getIspasswordchangereq() {
        return ispasswordchangereq;
    }

    public void setIspasswordchangereq(String ispasswordchangereq) {
        this.ispasswordchangereq = ispasswordchangereq;
    }

    @Override
    public String toString() {
        // Unset fields render as null inside the quotes, for example isapprover='null'.
        return "User{" +
                "isapprover='" + isapprover + '\'' +
                ", ispasswordchangereq='" + ispasswordchangereq + '\'' +
                ", authtype='" + authtype + '\'' +
                ", override_permission='" + override_permission + '\'' +
                '}';
    }
}
