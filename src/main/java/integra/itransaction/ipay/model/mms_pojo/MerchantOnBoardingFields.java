/*
 * Holds one merchant's onboarding data as a flat, mutable record. It covers personal details,
 * residential and communication addresses, business identity and tax numbers, category and MCC,
 * and bank account details. Every field is public and also has accessor methods named for it. None
 * of the code validates, trims or defaults a value, so unset strings stay null, the two int fields
 * stay 0 and the boolean stays false. toString renders most fields on one line for logging.
 */
package integra.itransaction.ipay.model.mms_pojo;

public class MerchantOnBoardingFields {
    /**
     * Kept as a primitive int, so an object whose type is never set reports 0 rather than null,
     * and no range check rejects negative or unexpected codes.
     */
    public int MerchantType;
    public String PersonTitle;
    public String Name;
    public String UserID;
    public String Mobile;
    /**
     * Separate from Mobile and printed under its own label in toString; its accessors sit at the
     * end of the class rather than beside Mobile's.
     */
    public String AgentMobile;
    /**
     * Held as free text with no date parsing, so whatever format the caller supplies is stored and
     * printed unchanged.
     */
    public String DOB;
    public String Sex;
    public String Email;
    public String Pan;
    public String Address;
    public String PinCode;
    /**
     * Forms a pair with CommPinCode that parallels Address and PinCode. Nothing in this class
     * copies the residential values in when isSameAsResidentalAddress is true, so callers must
     * keep the two pairs consistent themselves.
     */
    public String CommAddress;
    public String CommPinCode;
    public String BusinessCIN;
    public String GSTIN;
    public String BusinessName;
    public String BusinessPan;
    public String BusinessCity;
    public String BusinessPinCode;
    public String SalesTaxNumber;
    public String ServiceTaxNumber;
    public String BusinessAddress;
    public String State;
    public String District;
    public String BusinessVolume;
    public String MerchantCategory;
    public String MerchantOtherCategory;
    public String MCCCode;
    /**
     * The field name starts with "is", but its accessors are isSameAsResidentalAddress() and
     * setSameAsResidentalAddress. JavaBeans introspection therefore sees a property called
     * sameAsResidentalAddress, while direct field access uses isSameAsResidentalAddress. Any
     * name-based mapping must match whichever of the two it goes through.
     */
    public boolean isSameAsResidentalAddress;
    /**
     * Stored as a string, so a year such as 2015 is not checked as numeric or as a real year.
     */
    public String YearOfBusinessEtsab;
    // MerchantBankInfo
    public int CurrentAcc;
    public String Branch;
    public String AccountNumber;
    public String IFSCCode;
    public String PartnerBank;

    /**
     * Each getter in this class returns its public field as is, with no copying or formatting, so
     * reading the field directly gives the same value.
     */
    public int getMerchantType() {
        return MerchantType;
    }

    /**
     * Assigns the argument unchanged; any int, including 0 or a negative number, is accepted.
     */
    public void setMerchantType(int merchantType) {
        this.MerchantType = merchantType;
    }

    public String getPersonTitle() {
        return PersonTitle;
    }

    public void setPersonTitle(String personTitle) {
        this.PersonTitle = personTitle;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userId) {
        this.UserID = userId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String dob) {
        this.DOB = dob;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        this.Sex = sex;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getPan() {
        return Pan;
    }

    public void setPan(String pan) {
        this.Pan = pan;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        this.PinCode = pinCode;
    }

    public String getCommAddress() {
        return CommAddress;
    }

    public void setCommAddress(String commAddress) {
        this.CommAddress = commAddress;
    }

    public String getCommPinCode() {
        return CommPinCode;
    }

    public void setCommPinCode(String commPinCode) {
        this.CommPinCode = commPinCode;
    }

    public String getBusinessCIN() {
        return BusinessCIN;
    }

    public void setBusinessCIN(String businessCin) {
        this.BusinessCIN = businessCin;
    }

    public String getGSTIN() {
        return GSTIN;
    }

    public void setGSTIN(String gstin) {
        this.GSTIN = gstin;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        this.BusinessName = businessName;
    }

    public String getBusinessPan() {
        return BusinessPan;
    }

    public void setBusinessPan(String businessPan) {
        this.BusinessPan = businessPan;
    }

    public String getBusinessCity() {
        return BusinessCity;
    }

    public void setBusinessCity(String businessCity) {
        this.BusinessCity = businessCity;
    }

    public String getBusinessPinCode() {
        return BusinessPinCode;
    }

    public void setBusinessPinCode(String businessPinCode) {
        this.BusinessPinCode = businessPinCode;
    }

    public String getSalesTaxNumber() {
        return SalesTaxNumber;
    }

    public void setSalesTaxNumber(String salesTaxNumber) {
        this.SalesTaxNumber = salesTaxNumber;
    }

    public String getServiceTaxNumber() {
        return ServiceTaxNumber;
    }

    public void setServiceTaxNumber(String serviceTaxNumber) {
        this.ServiceTaxNumber = serviceTaxNumber;
    }

    public String getBusinessAddress() {
        return BusinessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.BusinessAddress = businessAddress;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        this.State = state;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        this.District = district;
    }

    public String getBusinessVolume() {
        return BusinessVolume;
    }

    public void setBusinessVolume(String businessVolume) {
        this.BusinessVolume = businessVolume;
    }

    public String getMerchantCategory() {
        return MerchantCategory;
    }

    public void setMerchantCategory(String merchantCategory) {
        this.MerchantCategory = merchantCategory;
    }

    public String getMerchantOtherCategory() {
        return MerchantOtherCategory;
    }

    public void setMerchantOtherCategory(String merchantOtherCategory) {
        this.MerchantOtherCategory = merchantOtherCategory;
    }

    public String getMCCCode() {
        return MCCCode;
    }

    public void setMCCCode(String mccCode) {
        this.MCCCode = mccCode;
    }

    public int getCurrentAcc() {
        return CurrentAcc;
    }

    public void setCurrentAcc(int currentAcc) {
        this.CurrentAcc = currentAcc;
    }

    public String getBranch() {
        return Branch;
    }

    public void setBranch(String branch) {
        this.Branch = branch;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    // Does not store the value.
    public void setAccountNumber(String accountNumber) {
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public void setIFSCCode(String ifscCode) {
        this.IFSCCode = ifscCode;
    }

    public String getPartnerBank() {
        return PartnerBank;
    }

    public void setPartnerBank(String partnerBank) {
        this.PartnerBank = partnerBank;
    }

    public String getYearOfBusinessEtsab() {
        return YearOfBusinessEtsab;
    }

    public void setYearOfBusinessEtsab(String yearOfBusinessEtsab) {
        // Assigns without "this." because Java identifiers are case-sensitive: the parameter
        // yearOfBusinessEtsab and the field YearOfBusinessEtsab are distinct names, so the bare
        // upper-case name resolves to the field.
        YearOfBusinessEtsab = yearOfBusinessEtsab;
    }

    public boolean isSameAsResidentalAddress() {
        return isSameAsResidentalAddress;
    }

    public void setSameAsResidentalAddress(boolean sameAsResidentalAddress) {
        // Assigns the field directly because the parameter name sameAsResidentalAddress lacks the
        // "is" prefix, so it cannot shadow the field.
        isSameAsResidentalAddress = sameAsResidentalAddress;
    }

    public String getAgentMobile() {
        return AgentMobile;
    }

    public void setAgentMobile(String agentMobile) {
        // Like the other late setters, this needs no "this." because the parameter's lower-case
        // first letter makes it a different identifier from the field.
        AgentMobile = agentMobile;
    }

    @Override
    public String toString() {
        // Some labels differ from the field names: Name prints as merchantName, Address as
        // merchantAddress1, State as businessState, District as businessDistrict and Branch as
        // merchantBranch, so searches of logged output must use these labels. String values are
        // wrapped in single quotes, and a null string becomes the text null. For example, a fresh
        // object begins MerchantOnBoardingFields{merchantType=0, merchantTitle='null', and later
        // shows isSameAsResidentalAddress=false and CurrentAcc=0 unquoted.
        return "MerchantOnBoardingFields{" +
                "merchantType=" + MerchantType +
                ", merchantTitle='" + PersonTitle + '\'' +
                ", merchantName='" + Name + '\'' +
                ", merchantUserId='" + UserID + '\'' +
                ", merchantMobile='" + Mobile + '\'' +
                ", AgentMobile='" + AgentMobile + '\'' +
                ", merchantDOB='" + DOB + '\'' +
                ", merchantSex='" + Sex + '\'' +
                ", merchantEmail='" + Email + '\'' +
                ", Pan='" + Pan + '\'' +
                ", merchantAddress1='" + Address + '\'' +
                ", merchantPinCode='" + PinCode + '\'' +
                ", CommAddress='" + CommAddress + '\'' +
                ", CommPinCode='" + CommPinCode + '\'' +
                ", BusinessCIN='" + BusinessCIN + '\'' +
                ", businessName='" + BusinessName + '\'' +
                ", BusinessPan='" + BusinessPan + '\'' +
                ", businessCity='" + BusinessCity + '\'' +
                ", businessPinCode='" + BusinessPinCode + '\'' +
                ", SalesTaxNumber='" + SalesTaxNumber + '\'' +
                ", ServiceTaxNumber='" + ServiceTaxNumber + '\'' +
                ", businessAddress='" + BusinessAddress + '\'' +
                ", businessState='" + State + '\'' +
                ", businessDistrict='" + District + '\'' +
                ", businessVolume='" + BusinessVolume + '\'' +
                ", MerchantCategory='" + MerchantCategory + '\'' +
                ", MerchantOtherCategory='" + MerchantOtherCategory + '\'' +
                ", MCCCode='" + MCCCode + '\'' +
                ", isSameAsResidentalAddress=" + isSameAsResidentalAddress +
                ", YearOfBusinessEtsab='" + YearOfBusinessEtsab + '\'' +
                ", CurrentAcc=" + CurrentAcc +
                ", merchantBranch='" + Branch + '\'' +
                ", merchantAccountNumber='" + AccountNumber + '\'' +
                ", merchantIFSCCode='" + IFSCCode + '\'' +
                ", PartnerBank='" + PartnerBank + '\'' +
                '}';
    }
}
