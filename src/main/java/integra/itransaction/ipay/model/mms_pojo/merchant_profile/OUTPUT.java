/*
 * Holds one flat record of thirty String fields and serves as the element type of the array in
 * MerchantProfileResponse. Every getter returns the field it names, and every setter overwrites it
 * with no validation, trimming or conversion. A field therefore stays null until it is set, and it
 * accepts null or empty text. No field depends on another, and toString is the only method that
 * reads them all.
 */
package integra.itransaction.ipay.model.mms_pojo.merchant_profile;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization inside the
 * MerchantProfileResponse array that holds them. Every field is a String, so none needs special
 * handling.
 */
public class OUTPUT implements Serializable {
    private String gender;

    private String merchantcategory;

    private String statusremarks;

    private String city;

    private String gst;

    private String merchanttype;

    private String title;

    /**
     * address, communicationaddress and businessaddress are independent free-text fields, with no
     * structure or length limit applied here.
     */
    private String communicationaddress;

    /**
     * businesspincode, pincode and communicationpincode are three separate fields. Setting one
     * never fills the others, so a caller that wants a fallback must choose one itself. As
     * Strings, they keep leading zeros and spacing exactly as supplied.
     */
    private String businesspincode;

    private String state;

    private String email;

    private String bankifsccode;

    private String pincode;

    private String mcccode;

    private String address;

    /**
     * accountnumber and bankifsccode are stored independently, and nothing checks that they match
     * each other or any format.
     */
    private String accountnumber;

    /**
     * This value is kept as text, not a number, so it is never range-checked. Code that compares
     * or computes with it has to parse it and handle null or non-numeric values.
     */
    private String businessestablishmentyear;

    private String mobile;

    /**
     * businessvolume is also plain text. Arithmetic on it needs parsing first, and an empty or
     * null value is stored as it is.
     */
    private String businessvolume;

    private String cbsterminalid;

    private String communicationpincode;

    private String merchantid;

    private String dob;

    private String aadhaarnumber;

    private String district;

    private String name;

    private String businessname;

    private String businesspannumber;

    private String businessaddress;

    /**
     * status and statusremarks are set separately, and nothing here keeps a remark consistent with
     * the status it goes with.
     */
    private String status;

    /**
     * Each getter's JavaBeans property name, derived from the method name, matches the lower-case
     * field name. For example, getMerchantcategory maps to merchantcategory.
     */
    public String getGender() {
        return gender;
    }

    /**
     * Setters assign the reference directly. Calling one again replaces the earlier value, and
     * passing null clears it.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMerchantcategory() {
        return merchantcategory;
    }

    public void setMerchantcategory(String merchantcategory) {
        this.merchantcategory = merchantcategory;
    }

    public String getStatusremarks() {
        return statusremarks;
    }

    public void setStatusremarks(String statusremarks) {
        this.statusremarks = statusremarks;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getMerchanttype() {
        return merchanttype;
    }

    public void setMerchanttype(String merchanttype) {
        this.merchanttype = merchanttype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCommunicationaddress() {
        return communicationaddress;
    }

    public void setCommunicationaddress(String communicationaddress) {
        this.communicationaddress = communicationaddress;
    }

    public String getBusinesspincode() {
        return businesspincode;
    }

    public void setBusinesspincode(String businesspincode) {
        this.businesspincode = businesspincode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBankifsccode() {
        return bankifsccode;
    }

    public void setBankifsccode(String bankifsccode) {
        this.bankifsccode = bankifsccode;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getMcccode() {
        return mcccode;
    }

    public void setMcccode(String mcccode) {
        this.mcccode = mcccode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getBusinessestablishmentyear() {
        return businessestablishmentyear;
    }

    public void setBusinessestablishmentyear(String businessestablishmentyear) {
        this.businessestablishmentyear = businessestablishmentyear;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBusinessvolume() {
        return businessvolume;
    }

    public void setBusinessvolume(String businessvolume) {
        this.businessvolume = businessvolume;
    }

    public String getCbsterminalid() {
        return cbsterminalid;
    }

    public void setCbsterminalid(String cbsterminalid) {
        this.cbsterminalid = cbsterminalid;
    }

    public String getCommunicationpincode() {
        return communicationpincode;
    }

    public void setCommunicationpincode(String communicationpincode) {
        this.communicationpincode = communicationpincode;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAadhaarnumber() {
        return aadhaarnumber;
    }

    public void setAadhaarnumber(String aadhaarnumber) {
        this.aadhaarnumber = aadhaarnumber;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getBusinesspannumber() {
        return businesspannumber;
    }

    public void setBusinesspannumber(String businesspannumber) {
        this.businesspannumber = businesspannumber;
    }

    public String getBusinessaddress() {
        return businessaddress;
    }

    public void setBusinessaddress(String businessaddress) {
        this.businessaddress = businessaddress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Builds one line that lists all thirty fields in declaration order, with null fields
        // shown as the text null. For example, a fresh instance prints gender = null and the same
        // for every other field. Several other types here use the same ClassPojo prefix, so the
        // prefix does not tell them apart.
        return "ClassPojo [gender = " + gender + ", merchantcategory = " + merchantcategory + ", statusremarks = " + statusremarks + ", city = " + city + ", gst = " + gst + ", merchanttype = " + merchanttype + ", title = " + title + ", communicationaddress = " + communicationaddress + ", businesspincode = " + businesspincode + ", state = " + state + ", email = " + email + ", bankifsccode = " + bankifsccode + ", pincode = " + pincode + ", mcccode = " + mcccode + ", address = " + address + ", accountnumber = " + accountnumber + ", businessestablishmentyear = " + businessestablishmentyear + ", mobile = " + mobile + ", businessvolume = " + businessvolume + ", cbsterminalid = " + cbsterminalid + ", communicationpincode = " + communicationpincode + ", merchantid = " + merchantid + ", dob = " + dob + ", aadhaarnumber = " + aadhaarnumber + ", district = " + district + ", name = " + name + ", businessname = " + businessname + ", businesspannumber = " + businesspannumber + ", businessaddress = " + businessaddress + ", status = " + status + "]";
    }
}
