/*
 * Read-only merchant record of twelve strings with no setters, so each is null unless
 * deserialization fills it.
 */
package integra.itransaction.ipay.model.mms_pojo.fetch_merchant_by_acc;

/**
 * The merchant record in the lookup by account number.
 */
public class Result {
    /**
     * Kept as text, so leading zeros are kept and long values cannot overflow.
     */
    private String accountNumber;
    private String name;
    private String mobilePhone;
    /**
     * Text in whatever format the reply used; it is not parsed here.
     */
    private String dob;
    private String address;
    /**
     * Kept apart from address; nothing here merges the two, so a caller must choose which one to
     * use.
     */
    private String communicationAddress;
    private String city;
    private String state;
    /**
     * A string, so leading zeros survive.
     */
    private String pincode;
    private String bankIfscCode;
    private String groupId;
    private String solId;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getName() {
        return name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getDob() {
        return dob;
    }

    public String getAddress() {
        return address;
    }

    public String getCommunicationAddress() {
        return communicationAddress;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getBankIfscCode() {
        return bankIfscCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSolId() {
        return solId;
    }
}
