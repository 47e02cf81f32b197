/*
 * Holds a flat record of 29 text attributes as a mutable bean, with one private String, one getter
 * and one setter per attribute, plus a toString that prints them all. Values go in through setters
 * after the implicit no-argument constructor and come out through getters unchanged. No method
 * touches more than its own field, converts a value or supplies a default. Instances share
 * nothing, so the only coupling between members is that toString reads every field at the moment
 * it is called.
 */
package integra.itransaction.ipay.model.corporate_merchant.outlet_list;

/**
 * With no declared constructor and no final fields, a new object has all 29 values null, and any
 * of them can be replaced at any time by whoever holds the reference.
 */
public class FieldsMap {

    /**
     * corporateId is declared first here, but toString prints it late, between newAccount and
     * aadharNumber, so field order in the printed text does not follow declaration order.
     */
    private String corporateId;

    /**
     * All values are Strings, so number-like or code-like entries keep leading zeros and
     * formatting exactly as given and are never parsed or range-checked in this class.
     */
    private String mcc;

    private String organizationPostalCode;

    private String state;

    /**
     * hasAccount, ekycVerified and newAccount hold text, not booleans; comparisons must be on the
     * string, and null, empty or any other text is stored without complaint.
     */
    private String hasAccount;

    private String city;

    private String ekycVerified;

    private String nameOfOrganization;

    private String accountNumber;

    private String title;

    private String postalCode;

    private String statusRemarks;

    private String bankIfscCode;

    private String merchantType;

    private String gender;

    private String district;

    private String status;

    private String communicationPincode;

    private String cbsTerminalId;

    private String bankName;

    private String msgCategory;

    private String addressOfOrganization;

    private String businessVolume;

    private String mobilePhone;

    private String address;

    private String dob;

    private String newAccount;

    private String aadharNumber;

    private String communicationAddress;

    /**
     * Getters hand back the stored reference unchanged; a field never set, or last set to null,
     * reads as null, so callers must handle null for every attribute.
     */
    public String getCorporateId ()
    {
        return corporateId;
    }

    /**
     * Setters overwrite the old value with no trimming, validation or null check, so a later call
     * replaces earlier data and null clears the field.
     */
    public void setCorporateId (String corporateId)
    {
        this.corporateId = corporateId;
    }

    public String getMcc ()
    {
        return mcc;
    }

    public void setMcc (String mcc)
    {
        this.mcc = mcc;
    }

    public String getOrganizationPostalCode ()
    {
        return organizationPostalCode;
    }

    public void setOrganizationPostalCode (String organizationPostalCode)
    {
        this.organizationPostalCode = organizationPostalCode;
    }

    public String getState ()
    {
        return state;
    }

    public void setState (String state)
    {
        this.state = state;
    }

    public String getHasAccount ()
    {
        return hasAccount;
    }

    public void setHasAccount (String hasAccount)
    {
        this.hasAccount = hasAccount;
    }

    public String getCity ()
    {
        return city;
    }

    public void setCity (String city)
    {
        this.city = city;
    }

    public String getEkycVerified ()
    {
        return ekycVerified;
    }

    public void setEkycVerified (String ekycVerified)
    {
        this.ekycVerified = ekycVerified;
    }

    public String getNameOfOrganization ()
    {
        return nameOfOrganization;
    }

    public void setNameOfOrganization (String nameOfOrganization)
    {
        this.nameOfOrganization = nameOfOrganization;
    }

    public String getAccountNumber ()
    {
        return accountNumber;
    }

    public void setAccountNumber (String accountNumber)
    {
        this.accountNumber = accountNumber;
    }

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public String getPostalCode ()
    {
        return postalCode;
    }

    public void setPostalCode (String postalCode)
    {
        this.postalCode = postalCode;
    }

    public String getStatusRemarks ()
    {
        return statusRemarks;
    }

    public void setStatusRemarks (String statusRemarks)
    {
        this.statusRemarks = statusRemarks;
    }

    public String getBankIfscCode ()
    {
        return bankIfscCode;
    }

    public void setBankIfscCode (String bankIfscCode)
    {
        this.bankIfscCode = bankIfscCode;
    }

    public String getMerchantType ()
    {
        return merchantType;
    }

    public void setMerchantType (String merchantType)
    {
        this.merchantType = merchantType;
    }

    public String getGender ()
    {
        return gender;
    }

    public void setGender (String gender)
    {
        this.gender = gender;
    }

    public String getDistrict ()
    {
        return district;
    }

    public void setDistrict (String district)
    {
        this.district = district;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getCommunicationPincode ()
    {
        return communicationPincode;
    }

    public void setCommunicationPincode (String communicationPincode)
    {
        this.communicationPincode = communicationPincode;
    }

    public String getCbsTerminalId ()
    {
        return cbsTerminalId;
    }

    public void setCbsTerminalId (String cbsTerminalId)
    {
        this.cbsTerminalId = cbsTerminalId;
    }

    public String getBankName ()
    {
        return bankName;
    }

    public void setBankName (String bankName)
    {
        this.bankName = bankName;
    }

    public String getMsgCategory ()
    {
        return msgCategory;
    }

    public void setMsgCategory (String msgCategory)
    {
        this.msgCategory = msgCategory;
    }

    public String getAddressOfOrganization ()
    {
        return addressOfOrganization;
    }

    public void setAddressOfOrganization (String addressOfOrganization)
    {
        this.addressOfOrganization = addressOfOrganization;
    }

    public String getBusinessVolume ()
    {
        return businessVolume;
    }

    public void setBusinessVolume (String businessVolume)
    {
        this.businessVolume = businessVolume;
    }

    public String getMobilePhone ()
    {
        return mobilePhone;
    }

    public void setMobilePhone (String mobilePhone)
    {
        this.mobilePhone = mobilePhone;
    }

    public String getAddress ()
    {
        return address;
    }

    public void setAddress (String address)
    {
        this.address = address;
    }

    public String getDob ()
    {
        return dob;
    }

    public void setDob (String dob)
    {
        this.dob = dob;
    }

    public String getNewAccount ()
    {
        return newAccount;
    }

    public void setNewAccount (String newAccount)
    {
        this.newAccount = newAccount;
    }

    public String getAadharNumber ()
    {
        return aadharNumber;
    }

    public void setAadharNumber (String aadharNumber)
    {
        this.aadharNumber = aadharNumber;
    }

    public String getCommunicationAddress ()
    {
        return communicationAddress;
    }

    public void setCommunicationAddress (String communicationAddress)
    {
        this.communicationAddress = communicationAddress;
    }

    /**
     * Concatenates name = value pairs for all 29 fields into one line starting with ClassPojo [,
     * writing null fields as null; for example, an object whose only set field is mcc = X prints
     * ClassPojo [mcc = X, organizationPostalCode = null, ... communicationAddress = null].
     */
    @Override
    public String toString()
    {
        // The leading label is ClassPojo, not FieldsMap, and every stored value, accountNumber,
        // aadharNumber and mobilePhone included, appears verbatim wherever this object is printed,
        // including inside OutletListPojo's toString, which appends it as fieldsMap.
        return "ClassPojo [mcc = "+mcc+", organizationPostalCode = "+organizationPostalCode+", state = "+state+", hasAccount = "+hasAccount+", city = "+city+", ekycVerified = "+ekycVerified+", nameOfOrganization = "+nameOfOrganization+", accountNumber = "+accountNumber+", title = "+title+", postalCode = "+postalCode+", statusRemarks = "+statusRemarks+", bankIfscCode = "+bankIfscCode+", merchantType = "+merchantType+", gender = "+gender+", district = "+district+", status = "+status+", communicationPincode = "+communicationPincode+", cbsTerminalId = "+cbsTerminalId+", bankName = "+bankName+", msgCategory = "+msgCategory+", addressOfOrganization = "+addressOfOrganization+", businessVolume = "+businessVolume+", mobilePhone = "+mobilePhone+", address = "+address+", dob = "+dob+", newAccount = "+newAccount+", corporateId = "+corporateId+", aadharNumber = "+aadharNumber+", communicationAddress = "+communicationAddress+"]";
    }
}
