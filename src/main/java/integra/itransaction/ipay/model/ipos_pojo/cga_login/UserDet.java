/*
 * Holds four String fields, operationname, operationcode, isactive and scope, with a getter and
 * setter each and a toString that prints them under the ClassPojo label.
 */
package integra.itransaction.ipay.model.ipos_pojo.cga_login;

public class UserDet {
    /**
     * isactive is a String, not a boolean, so its value is kept exactly as set, and it stays null
     * until its setter runs.
     */
    private String operationname, operationcode, isactive, scope;

    public String getOperationname() {
        return operationname;
    }

    public void setOperationname(String operationname) {
        this.operationname = operationname;
    }

    public String getOperationcode() {
        return operationcode;
    }

    public void setOperationcode(String operationcode) {
        this.operationcode = operationcode;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    public String toString() {
        return "ClassPojo [operationname = " + operationname + ", operationcode = " + operationcode + ", isactive = " + isactive + ", scope = " + scope + "]";
    }

}
