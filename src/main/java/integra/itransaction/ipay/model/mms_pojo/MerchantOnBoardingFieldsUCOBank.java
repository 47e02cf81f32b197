/*
 * Flat holder for an onboarding form: twenty-one string fields split into a merchant group and a
 * business group, each with a getter and setter that store and return the value unchanged. Nothing
 * checks format, length or presence, so a half-filled draft is a valid object and unfilled fields
 * read as null. Because every field is text, restoring a draft gives back exactly what was typed,
 * including leading zeros and spacing.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * Draft of the UCO Bank onboarding form, stored and restored as JSON with Gson.
 */
public class MerchantOnBoardingFieldsUCOBank {
    /**
     * The title is kept apart from the name, so code that shows a full name must join the two
     * itself.
     */
    private String merchantTitle;
    private String merchantName;
    private String merchantUserId;
    /**
     * Stored as text; no digit count or prefix is enforced here.
     */
    private String merchantMobile;
    private String merchantEmail;
    /**
     * merchantDOB is free text with no fixed format, so code that parses it must agree on one
     * format with the code that sets it.
     */
    private String merchantDOB;
    /**
     * The merchant address takes two lines while the business address takes one, so copying
     * between them needs joining or splitting.
     */
    private String merchantAddress1;
    private String merchantAddress2;
    private String merchantCity;
    private String merchantState;
    /**
     * Pin codes are strings, so no leading digit is lost; no length check is made.
     */
    private String merchantPinCode;
    /**
     * Kept as text, so leading zeros survive and long numbers cannot overflow as they could in a
     * numeric type.
     */
    private String merchantAccountNumber;
    /**
     * Stored as typed, with no case or length normalisation here.
     */
    private String merchantIFSCCode;
    private String merchantBranch;
    private String businessName;
    private String businessAddress;
    private String businessCity;
    private String businessState;
    /**
     * Only the business group has a district; the merchant group stops at city and state.
     */
    private String businessDistrict;
    private String businessPinCode;
    /**
     * Kept as text, so the value must be parsed before any arithmetic or comparison.
     */
    private String businessVolume;

    public String getMerchantTitle() {
        return merchantTitle;
    }

    public void setMerchantTitle(String merchantTitle) {
        this.merchantTitle = merchantTitle;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getMerchantMobile() {
        return merchantMobile;
    }

    public void setMerchantMobile(String merchantMobile) {
        this.merchantMobile = merchantMobile;
    }

    public String getMerchantEmail() {
        return merchantEmail;
    }

    public void setMerchantEmail(String merchantEmail) {
        this.merchantEmail = merchantEmail;
    }

    public String getMerchantDOB() {
        return merchantDOB;
    }

    public void setMerchantDOB(String merchantDOB) {
        this.merchantDOB = merchantDOB;
    }

    public String getMerchantAddress1() {
        return merchantAddress1;
    }

    public void setMerchantAddress1(String merchantAddress1) {
        this.merchantAddress1 = merchantAddress1;
    }

    public String getMerchantAddress2() {
        return merchantAddress2;
    }

    public void setMerchantAddress2(String merchantAddress2) {
        this.merchantAddress2 = merchantAddress2;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public String getMerchantState() {
        return merchantState;
    }

    public void setMerchantState(String merchantState) {
        this.merchantState = merchantState;
    }

    public String getMerchantPinCode() {
        return merchantPinCode;
    }

    public void setMerchantPinCode(String merchantPinCode) {
        this.merchantPinCode = merchantPinCode;
    }

    public String getMerchantAccountNumber() {
        return merchantAccountNumber;
    }

    public void setMerchantAccountNumber(String merchantAccountNumber) {
        this.merchantAccountNumber = merchantAccountNumber;
    }

    public String getMerchantIFSCCode() {
        return merchantIFSCCode;
    }

    public void setMerchantIFSCCode(String merchantIFSCCode) {
        this.merchantIFSCCode = merchantIFSCCode;
    }

    public String getMerchantBranch() {
        return merchantBranch;
    }

    public void setMerchantBranch(String merchantBranch) {
        this.merchantBranch = merchantBranch;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getBusinessCity() {
        return businessCity;
    }

    public void setBusinessCity(String businessCity) {
        this.businessCity = businessCity;
    }

    public String getBusinessState() {
        return businessState;
    }

    public void setBusinessState(String businessState) {
        this.businessState = businessState;
    }

    public String getBusinessDistrict() {
        return businessDistrict;
    }

    public void setBusinessDistrict(String businessDistrict) {
        this.businessDistrict = businessDistrict;
    }

    public String getBusinessPinCode() {
        return businessPinCode;
    }

    public void setBusinessPinCode(String businessPinCode) {
        this.businessPinCode = businessPinCode;
    }

    public String getBusinessVolume() {
        return businessVolume;
    }

    public void setBusinessVolume(String businessVolume) {
        this.businessVolume = businessVolume;
    }
}
