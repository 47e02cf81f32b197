/*
 * Holds one operator entry of the operator list reply: user name, first name, aadhaarno, phone and
 * status. No setters exist, so its fields are filled only reflectively, and Serializable lets it
 * be passed as an Intent extra.
 */
package integra.itransaction.ipay.model.mms_pojo.operator_management;

import java.io.Serializable;

/**
 * One operator of the operator list reply, passed to the operator screens in an Intent.
 */
public class OUTPUT implements Serializable {
    private String username;
    private String firstname;
    private String aadhaarno;
    private String phone;
    private String status;

    public String getUsername() {
        return username;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getAadhaarno() {
        return aadhaarno;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }
}
