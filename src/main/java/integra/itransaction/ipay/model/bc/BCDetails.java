/*
 * Plain data holder for one record of merchant, terminal and location details, all stored as
 * strings. Besides identity numbers, codes, status and IDs, it has two more strings named for
 * two-factor and local OTP settings. Every field is null until set, setters store values without
 * any checks, and toString prints all sixteen fields.
 */
package integra.itransaction.ipay.model.bc;

public class BCDetails {
    /**
     * Number-like values such as this one and the account, Aadhaar and mobile numbers are kept as
     * Strings. This keeps leading zeros and allows any length without numeric overflow.
     */
    private String PinCode;
    private String CardID;
    private String AccountNo;
    private String AadhaarNo;
    private String BranchCode;
    private String Location;
    private String MerchantName;
    private String MobileNo;
    private String BccCode;
    private String MerchantStatus;
    /**
     * Kept as text like every other field, so code that needs a number must parse it and handle
     * null or non-numeric values.
     */
    private String TimeInSecz;
    private String MerchantID;
    private String TerminalID;
    private String VendorID;

    /**
     * This and LoacalotpAuth are Strings, not booleans, so callers must compare text. An unset
     * value is null, not false.
     */
    private String IsTwofactor;
    private String LoacalotpAuth;


    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String cardID) {
        CardID = cardID;
    }

    public String getAadhaarNo() {
        return AadhaarNo;
    }

    public void setAadhaarNo(String aadhaarNo) {
        AadhaarNo = aadhaarNo;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public void setMerchantName(String merchantName) {
        MerchantName = merchantName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getBccCode() {
        return BccCode;
    }

    public void setBccCode(String bccCode) {
        BccCode = bccCode;
    }

    public String getMerchantStatus() {
        return MerchantStatus;
    }

    public void setMerchantStatus(String merchantStatus) {
        MerchantStatus = merchantStatus;
    }

    public String getTimeInSecz() {
        return TimeInSecz;
    }

    public void setTimeInSecz(String timeInSecz) {
        TimeInSecz = timeInSecz;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getTerminalID() {
        return TerminalID;
    }

    public void setTerminalID(String terminalID) {
        TerminalID = terminalID;
    }

    public String getVendorID() {
        return VendorID;
    }

    public void setVendorID(String vendorID) {
        VendorID = vendorID;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public String getIsTwofactor() {
        return IsTwofactor;
    }

    public void setIsTwofactor(String isTwofactor) {
        IsTwofactor = isTwofactor;
    }

    public String getLoacalotpAuth() {
        return LoacalotpAuth;
    }

    public void setLoacalotpAuth(String loacalotpAuth) {
        LoacalotpAuth = loacalotpAuth;
    }

    /**
     * Values are printed in single quotes, so a null field shows as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "BCDetails{" +
                "PinCode='" + PinCode + '\'' +
                ", CardID='" + CardID + '\'' +
                ", AadhaarNo='" + AadhaarNo + '\'' +
                ", BranchCode='" + BranchCode + '\'' +
                ", Location='" + Location + '\'' +
                ", MerchantName='" + MerchantName + '\'' +
                ", MobileNo='" + MobileNo + '\'' +
                ", BccCode='" + BccCode + '\'' +
                ", MerchantStatus='" + MerchantStatus + '\'' +
                ", TimeInSecz='" + TimeInSecz + '\'' +
                ", MerchantID='" + MerchantID + '\'' +
                ", TerminalID='" + TerminalID + '\'' +
                ", VendorID='" + VendorID + '\'' +
                ", AccountNo='" + AccountNo + '\'' +
                ", IsTwofactor='" + IsTwofactor + '\'' +
                ", LoacalotpAuth='" + LoacalotpAuth + '\'' +
                '}';
    }
}
