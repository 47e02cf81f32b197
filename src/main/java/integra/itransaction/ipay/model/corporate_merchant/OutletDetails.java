/*
 * Data holder for one outlet of a corporate: outlet, group and corporate IDs, name, account and
 * mobile numbers, address parts, status, a CBS terminal ID and an email. All are strings that stay
 * null until set. The class implements Serializable and every field is a String, so an instance
 * can go through Java serialization with no extra code.
 */
package integra.itransaction.ipay.model.corporate_merchant;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding or
 * removing members changes that value, and copies serialized before the change then fail to load.
 */
public class OutletDetails implements Serializable {

    private String groupId;
    private String outletName;
    private String outletId;
    /**
     * The account and mobile numbers are Strings, which keeps leading zeros and avoids numeric
     * overflow on long values.
     */
    private String outletAccountNumber;
    private String outletMobileNumber;
    private String outletAddress;
    private String outletCity;
    private String outletDistrict;
    private String outletState;
    private String corporateId;
    private String outletStatus;
    private String cbsTerminalId;
    private String email;


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getOutletId() {
        return outletId;
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    public String getOutletAccountNumber() {
        return outletAccountNumber;
    }

    public void setOutletAccountNumber(String outletAccountNumber) {
        this.outletAccountNumber = outletAccountNumber;
    }

    public String getOutletMobileNumber() {
        return outletMobileNumber;
    }

    public void setOutletMobileNumber(String outletMobileNumber) {
        this.outletMobileNumber = outletMobileNumber;
    }

    public String getOutletAddress() {
        return outletAddress;
    }

    public void setOutletAddress(String outletAddress) {
        this.outletAddress = outletAddress;
    }

    public String getOutletCity() {
        return outletCity;
    }

    public void setOutletCity(String outletCity) {
        this.outletCity = outletCity;
    }

    public String getOutletDistrict() {
        return outletDistrict;
    }

    public void setOutletDistrict(String outletDistrict) {
        this.outletDistrict = outletDistrict;
    }

    public String getOutletState() {
        return outletState;
    }

    public void setOutletState(String outletState) {
        this.outletState = outletState;
    }

    public String getCorporateId() {
        return corporateId;
    }

    public void setCorporateId(String corporateId) {
        this.corporateId = corporateId;
    }

    public String getOutletStatus() {
        return outletStatus;
    }

    public void setOutletStatus(String outletStatus) {
        this.outletStatus = outletStatus;
    }

    public String getCbsTerminalId() {
        return cbsTerminalId;
    }

    public void setCbsTerminalId(String cbsTerminalId) {
        this.cbsTerminalId = cbsTerminalId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Prints all thirteen fields in the order they are declared, each in single quotes, so an
     * unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "OutletDetails{" +
                "groupId='" + groupId + '\'' +
                ", outletName='" + outletName + '\'' +
                ", outletId='" + outletId + '\'' +
                ", outletAccountNumber='" + outletAccountNumber + '\'' +
                ", outletMobileNumber='" + outletMobileNumber + '\'' +
                ", outletAddress='" + outletAddress + '\'' +
                ", outletCity='" + outletCity + '\'' +
                ", outletDistrict='" + outletDistrict + '\'' +
                ", outletState='" + outletState + '\'' +
                ", corporateId='" + corporateId + '\'' +
                ", outletStatus='" + outletStatus + '\'' +
                ", cbsTerminalId='" + cbsTerminalId + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
