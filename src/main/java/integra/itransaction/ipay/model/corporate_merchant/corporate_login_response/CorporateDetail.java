/*
 * Carries six string attributes of a corporate account through accessor pairs that store and
 * return values unchanged, with no checks, so a caller must handle null for any field nobody set.
 * As a Serializable class without a declared serialVersionUID, its stream version is computed from
 * its members, so changing the fields stops copies written before the change from reading back.
 */
package integra.itransaction.ipay.model.corporate_merchant.corporate_login_response;

import java.io.Serializable;

/**
 * The corporate admin's details taken from the sign-in response and passed to the corporate
 * screens in an Intent.
 */
public class CorporateDetail implements Serializable {
    private String corporateId;
    private String corporateName;
    private String gender;
    private String address;
    private String city;
    private String state;

    public String getCorporateId() {
        return corporateId;
    }

    public void setCorporateId(String corporateId) {
        this.corporateId = corporateId;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
