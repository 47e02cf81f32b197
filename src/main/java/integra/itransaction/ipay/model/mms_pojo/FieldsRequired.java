/*
 * Holds display and validation settings for 29 form entries, and nothing else. Each entry has four
 * settings: a display-name string, an internal-name string, a required flag and a visible flag.
 * Callers fill an instance through the setters and read it back through the getters. No method
 * reads one entry's settings to decide another's, checks input, or ties the two flags together. A
 * new instance, built through the implicit no-argument constructor, starts with every string null
 * and every flag false, so an entry left unset reads as hidden and optional. No value for the
 * entry itself is stored, only these settings.
 */
package integra.itransaction.ipay.model.mms_pojo;

/**
 * Declares no constructor, so Java supplies a public no-argument one. It overrides neither equals,
 * hashCode nor toString, so two instances holding identical settings are unequal under equals and
 * print as the class name with a hash code.
 */
public class FieldsRequired {

    /**
     * Each group of four below keeps the same order: display name, required flag, internal name,
     * visible flag. This first group holds the Aadhaar entry's settings.
     */
    private String aadhaarNumberDisplayName;
    /**
     * Writing = false only restates the Java default for a boolean field; deleting it, here or in
     * any group, leaves new instances unchanged.
     */
    private boolean aadhaarNumberIsRequired = false;
    private String aadhaarNumberInternalName;
    private boolean aadhaarNumberIsVisible = false;

    /**
     * Merchant-type settings. The two strings have no initializer, so until a setter runs, both
     * name getters return null and a caller that calls methods on them must check for null first.
     */
    private String merchantTypeDisplayName;
    private boolean merchantTypeIsRequired = false;
    private String merchantTypeInternalName;
    private boolean merchantTypeIsVisible = false;

    /**
     * Title settings; nothing stops both names being set to the same string, and nothing here
     * compares them.
     */
    private String titleDisplayName;
    private boolean titleIsRequired = false;
    private String titleInternalName;
    private boolean titleIsVisible = false;

    /**
     * Mobile-number settings, separate from the agentMobileNumber group at the end; setting
     * mobileNumberIsRequired to true leaves agentMobileNumberIsRequired false.
     */
    private String mobileNumberDisplayName;
    private boolean mobileNumberIsRequired = false;
    private String mobileNumberInternalName;
    private boolean mobileNumberIsVisible = false;

    /**
     * Date-of-birth settings; only names and flags are held, no date value, so this class applies
     * no date format or age rule.
     */
    private String dateOfBirthDisplayName;
    private boolean dateOfBirthIsRequired = false;
    private String dateOfBirthInternalName;
    private boolean dateOfBirthIsVisible = false;

    /**
     * Gender settings. As in every group, required and visible are set independently, so a state
     * such as required true with visible false is accepted and returned as given.
     */
    private String genderDisplayName;
    private boolean genderIsRequired = false;
    private String genderInternalName;
    private boolean genderIsVisible = false;

    /**
     * Residential or permanent address settings. Its PIN code has its own group next, and marking
     * this address required changes nothing there.
     */
    private String residentialOrPermanentAddressDisplayName;
    private boolean residentialOrPermanentAddressIsRequired = false;
    private String residentialOrPermanentAddressInternalName;
    private boolean residentialOrPermanentAddressIsVisible = false;

    /**
     * PIN code settings for the residential or permanent address; the code itself is not stored
     * here, only how the entry is named and flagged.
     */
    private String residentialOrPermanentPinCodeDisplayName;
    private boolean residentialOrPermanentPinCodeIsRequired = false;
    private String residentialOrPermanentPinCodeInternalName;
    private boolean residentialOrPermanentPinCodeIsVisible = false;

    /**
     * The field and accessor names here use the spelling communicatio, unlike the
     * communicationPinCode group after it. Code that looks these properties up by name must use
     * this exact spelling, for example setCommunicatioAddressIsRequired.
     */
    private String communicatioAddressDisplayName;
    private boolean communicatioAddressIsRequired = false;
    private String communicatioAddressInternalName;
    private boolean communicatioAddressIsVisible = false;

    /**
     * Communication PIN code settings, spelled in full, so its accessors are named
     * getCommunicationPinCode... while the address group above uses getCommunicatioAddress...
     */
    private String communicationPinCodeDisplayName;
    private boolean communicationPinCodeIsRequired = false;
    private String communicationPinCodeInternalName;
    private boolean communicationPinCodeIsVisible = false;


    /**
     * Merchant PAN settings, kept apart from the BusinessPan group that follows; each group has
     * its own pair of flags.
     */
    private String merchantPanDisplayName;
    private boolean merchantPanIsRequired = false;
    private String merchantPanInternalName;
    private boolean merchantPanIsVisible = false;

    /**
     * These four fields start with a capital letter, while their accessors are getBusinessPan...
     * and isBusinessPan... Under JavaBeans naming those accessors expose properties such as
     * businessPanDisplayName, so a tool reading fields directly sees a different name from one
     * reading properties.
     */
    private String BusinessPanDisplayName;
    private boolean BusinessPanIsRequired = false;
    private String BusinessPanInternalName;
    private boolean BusinessPanIsVisible = false;

    /**
     * Business name settings; a fresh instance reports this entry as not required and not visible
     * until both flag setters are called with true.
     */
    private String businessNameDisplayName;
    private boolean businessNameIsRequired = false;
    private String businessNameInternalName;
    private boolean businessNameIsVisible = false;

    /**
     * Business address settings, independent of the residential and communication address groups
     * above.
     */
    private String businessAddressDisplayName;
    private boolean businessAddressIsRequired = false;
    private String businessAddressInternalName;
    private boolean businessAddressIsVisible = false;


    /**
     * State settings. Nothing links this group to the district and city groups that follow, so
     * making state visible does not make district or city visible.
     */
    private String stateDisplayName;
    private boolean stateIsRequired = false;
    private String stateInternalName;
    private boolean stateIsVisible = false;

    /**
     * Three of the district fields start with a capital D, but the visible flag below is the
     * lowercase districtIsVisible. The accessors are all named getDistrict... or isDistrict..., so
     * property-based access sees one spelling while field-based access sees two.
     */
    private String DistrictDisplayName;
    private boolean DistrictIsRequired = false;
    private String DistrictInternalName;
    /**
     * Lowercase, unlike the three District fields above, so its setter uses this. while theirs
     * assign without it.
     */
    private boolean districtIsVisible = false;

    /**
     * City settings. The names are plain lowercase, so field and property names match, unlike the
     * district group above.
     */
    private String cityDisplayName;
    private boolean cityIsRequired = false;
    private String cityInternalName;
    private boolean cityIsVisible = false;

    /**
     * Business PIN code settings, the third PIN code group alongside the residential and
     * communication ones; each is flagged on its own.
     */
    private String businessPinCodeDisplayName;
    private boolean businessPinCodeIsRequired = false;
    private String businessPinCodeInternalName;
    private boolean businessPinCodeIsVisible = false;

    /**
     * Year-of-establishment settings; names and flags only, with no year value or range check kept
     * here.
     */
    private String yearOfBusinessEstablishmentDisplayName;
    private boolean yearOfBusinessEstablishmentIsRequired = false;
    private String yearOfBusinessEstablishmentInternalName;
    private boolean yearOfBusinessEstablishmentIsVisible = false;

    /**
     * Business income category settings; no list of categories is held here, just this entry's
     * names and flags.
     */
    private String businessIncomeCategoryDisplayName;
    private boolean businessIncomeCategoryIsRequired = false;
    private String businessIncomeCategoryInternalName;
    private boolean businessIncomeCategoryIsVisible = false;

    /**
     * Merchant category settings, separate from the merchant-type group near the top and from the
     * MCC code group next.
     */
    private String merchantCategoryDisplayName;
    private boolean merchantCategoryIsRequired = false;
    private String merchantCategoryInternalName;
    private boolean merchantCategoryIsVisible = false;

    /**
     * MCC code settings. The field prefix is mccCode, so the accessors are getMccCodeDisplayName
     * and so on, with only the first letter raised.
     */
    private String mccCodeDisplayName;
    private boolean mccCodeIsRequired = false;
    private String mccCodeInternalName;
    private boolean mccCodeIsVisible = false;

    /**
     * Partner bank name settings; holds no bank list, only this entry's names and flags.
     */
    private String partnerBankNameDisplayName;
    private boolean partnerBankNameIsRequired = false;
    private String partnerBankNameInternalName;
    private boolean partnerBankNameIsVisible = false;

    /**
     * Bank account number settings; no account number is stored in this class, only the settings
     * for the entry that collects it.
     */
    private String bankAccountNumberDisplayName;
    private boolean bankAccountNumberIsRequired = false;
    private String bankAccountNumberInternalName;
    private boolean bankAccountNumberIsVisible = false;

    /**
     * IFSC code settings; no format check happens here, since no code value is held.
     */
    private String ifscCodeDisplayName;
    private boolean ifscCodeIsRequired = false;
    private String ifscCodeInternalName;
    private boolean ifscCodeIsVisible = false;

    /**
     * GST settings. The short prefix gives accessor names such as isGstIsRequired and
     * setGstInternalName.
     */
    private String gstDisplayName;
    private boolean gstIsRequired = false;
    private String gstInternalName;
    private boolean gstIsVisible = false;

    /**
     * Account prompt settings, held in the same four-member shape as the data-entry groups around
     * it.
     */
    private String accountPromptDisplayName;
    private boolean accountPromptIsRequired = false;
    private String accountPromptInternalName;
    private boolean accountPromptIsVisible = false;

    /**
     * IMEI number settings; only names and flags, no device value.
     */
    private String imeiNumberDisplayName;
    private boolean imeiNumberIsRequired = false;
    private String imeiNumberInternalName;
    private boolean imeiNumberIsVisible = false;

    /**
     * Agent mobile number settings, the last of the 29 groups. A new entry in this pattern takes
     * four fields here and eight accessors below.
     */
    private String agentMobileNumberDisplayName;
    private boolean agentMobileNumberIsRequired = false;
    private String agentMobileNumberInternalName;
    private boolean agentMobileNumberIsVisible = false;




    /**
     * Every accessor below returns or assigns one field directly, with no check, copy, conversion
     * or side effect. A getter therefore returns exactly what the last setter call stored.
     */
    public String getAadhaarNumberDisplayName() {
        return aadhaarNumberDisplayName;
    }

    /**
     * Accepts null or an empty string without complaint, and a later call replaces the earlier
     * value.
     */
    public void setAadhaarNumberDisplayName(String aadhaarNumberDisplayName) {
        this.aadhaarNumberDisplayName = aadhaarNumberDisplayName;
    }

    /**
     * Boolean getters use the is prefix and keep IsRequired in the name, so under JavaBeans naming
     * the property reads as aadhaarNumberIsRequired, matching the field. There is no
     * getAadhaarNumberIsRequired method.
     */
    public boolean isAadhaarNumberIsRequired() {
        return aadhaarNumberIsRequired;
    }

    public void setAadhaarNumberIsRequired(boolean aadhaarNumberIsRequired) {
        this.aadhaarNumberIsRequired = aadhaarNumberIsRequired;
    }

    public String getAadhaarNumberInternalName() {
        return aadhaarNumberInternalName;
    }

    public void setAadhaarNumberInternalName(String aadhaarNumberInternalName) {
        this.aadhaarNumberInternalName = aadhaarNumberInternalName;
    }

    /**
     * Visibility and requirement are read separately; a state of visible false with required true
     * is returned unchanged.
     */
    public boolean isAadhaarNumberIsVisible() {
        return aadhaarNumberIsVisible;
    }

    public void setAadhaarNumberIsVisible(boolean aadhaarNumberIsVisible) {
        this.aadhaarNumberIsVisible = aadhaarNumberIsVisible;
    }

    /**
     * Merchant-type accessors; the getter returns null on a new instance because the field has no
     * initializer.
     */
    public String getMerchantTypeDisplayName() {
        return merchantTypeDisplayName;
    }

    public void setMerchantTypeDisplayName(String merchantTypeDisplayName) {
        this.merchantTypeDisplayName = merchantTypeDisplayName;
    }

    /**
     * Returns false unless setMerchantTypeIsRequired(true) was called, since the field starts
     * false.
     */
    public boolean isMerchantTypeIsRequired() {
        return merchantTypeIsRequired;
    }

    public void setMerchantTypeIsRequired(boolean merchantTypeIsRequired) {
        this.merchantTypeIsRequired = merchantTypeIsRequired;
    }

    public String getMerchantTypeInternalName() {
        return merchantTypeInternalName;
    }

    public void setMerchantTypeInternalName(String merchantTypeInternalName) {
        this.merchantTypeInternalName = merchantTypeInternalName;
    }

    public boolean isMerchantTypeIsVisible() {
        return merchantTypeIsVisible;
    }

    public void setMerchantTypeIsVisible(boolean merchantTypeIsVisible) {
        this.merchantTypeIsVisible = merchantTypeIsVisible;
    }

    /**
     * Title accessors follow the same plain pattern. A String passed to setTitleInternalName comes
     * back as the same reference from getTitleInternalName, because the field is assigned without
     * copying.
     */
    public String getTitleDisplayName() {
        return titleDisplayName;
    }

    public void setTitleDisplayName(String titleDisplayName) {
        this.titleDisplayName = titleDisplayName;
    }

    public boolean isTitleIsRequired() {
        return titleIsRequired;
    }

    public void setTitleIsRequired(boolean titleIsRequired) {
        this.titleIsRequired = titleIsRequired;
    }

    public String getTitleInternalName() {
        return titleInternalName;
    }

    public void setTitleInternalName(String titleInternalName) {
        this.titleInternalName = titleInternalName;
    }

    public boolean isTitleIsVisible() {
        return titleIsVisible;
    }

    public void setTitleIsVisible(boolean titleIsVisible) {
        this.titleIsVisible = titleIsVisible;
    }

    /**
     * Mobile-number accessors; they touch only the mobileNumber fields, never the
     * agentMobileNumber ones, even though the names overlap.
     */
    public String getMobileNumberDisplayName() {
        return mobileNumberDisplayName;
    }

    public void setMobileNumberDisplayName(String mobileNumberDisplayName) {
        this.mobileNumberDisplayName = mobileNumberDisplayName;
    }

    public boolean isMobileNumberIsRequired() {
        return mobileNumberIsRequired;
    }

    public void setMobileNumberIsRequired(boolean mobileNumberIsRequired) {
        this.mobileNumberIsRequired = mobileNumberIsRequired;
    }

    public String getMobileNumberInternalName() {
        return mobileNumberInternalName;
    }

    public void setMobileNumberInternalName(String mobileNumberInternalName) {
        this.mobileNumberInternalName = mobileNumberInternalName;
    }

    public boolean isMobileNumberIsVisible() {
        return mobileNumberIsVisible;
    }

    public void setMobileNumberIsVisible(boolean mobileNumberIsVisible) {
        this.mobileNumberIsVisible = mobileNumberIsVisible;
    }

    /**
     * Date-of-birth accessors; the string setters take any text, as no date parsing is done here.
     */
    public String getDateOfBirthDisplayName() {
        return dateOfBirthDisplayName;
    }

    public void setDateOfBirthDisplayName(String dateOfBirthDisplayName) {
        this.dateOfBirthDisplayName = dateOfBirthDisplayName;
    }

    public boolean isDateOfBirthIsRequired() {
        return dateOfBirthIsRequired;
    }

    public void setDateOfBirthIsRequired(boolean dateOfBirthIsRequired) {
        this.dateOfBirthIsRequired = dateOfBirthIsRequired;
    }

    public String getDateOfBirthInternalName() {
        return dateOfBirthInternalName;
    }

    public void setDateOfBirthInternalName(String dateOfBirthInternalName) {
        this.dateOfBirthInternalName = dateOfBirthInternalName;
    }

    public boolean isDateOfBirthIsVisible() {
        return dateOfBirthIsVisible;
    }

    public void setDateOfBirthIsVisible(boolean dateOfBirthIsVisible) {
        this.dateOfBirthIsVisible = dateOfBirthIsVisible;
    }

    /**
     * Each setter writes one field only, so turning on visibility needs setGenderIsVisible(true)
     * even after setGenderIsRequired(true) was called.
     */
    public String getGenderDisplayName() {
        return genderDisplayName;
    }

    public void setGenderDisplayName(String genderDisplayName) {
        this.genderDisplayName = genderDisplayName;
    }

    public boolean isGenderIsRequired() {
        return genderIsRequired;
    }

    public void setGenderIsRequired(boolean genderIsRequired) {
        this.genderIsRequired = genderIsRequired;
    }

    public String getGenderInternalName() {
        return genderInternalName;
    }

    public void setGenderInternalName(String genderInternalName) {
        this.genderInternalName = genderInternalName;
    }

    public boolean isGenderIsVisible() {
        return genderIsVisible;
    }

    public void setGenderIsVisible(boolean genderIsVisible) {
        this.genderIsVisible = genderIsVisible;
    }

    /**
     * The long names carry through to the JavaBeans properties; for example,
     * isResidentialOrPermanentAddressIsVisible gives residentialOrPermanentAddressIsVisible.
     */
    public String getResidentialOrPermanentAddressDisplayName() {
        return residentialOrPermanentAddressDisplayName;
    }

    public void setResidentialOrPermanentAddressDisplayName(String residentialOrPermanentAddressDisplayName) {
        this.residentialOrPermanentAddressDisplayName = residentialOrPermanentAddressDisplayName;
    }

    public boolean isResidentialOrPermanentAddressIsRequired() {
        return residentialOrPermanentAddressIsRequired;
    }

    public void setResidentialOrPermanentAddressIsRequired(boolean residentialOrPermanentAddressIsRequired) {
        this.residentialOrPermanentAddressIsRequired = residentialOrPermanentAddressIsRequired;
    }

    public String getResidentialOrPermanentAddressInternalName() {
        return residentialOrPermanentAddressInternalName;
    }

    public void setResidentialOrPermanentAddressInternalName(String residentialOrPermanentAddressInternalName) {
        this.residentialOrPermanentAddressInternalName = residentialOrPermanentAddressInternalName;
    }

    public boolean isResidentialOrPermanentAddressIsVisible() {
        return residentialOrPermanentAddressIsVisible;
    }

    public void setResidentialOrPermanentAddressIsVisible(boolean residentialOrPermanentAddressIsVisible) {
        this.residentialOrPermanentAddressIsVisible = residentialOrPermanentAddressIsVisible;
    }

    /**
     * Residential PIN code accessors; they write only their own four fields, leaving the address
     * group above unchanged.
     */
    public String getResidentialOrPermanentPinCodeDisplayName() {
        return residentialOrPermanentPinCodeDisplayName;
    }

    public void setResidentialOrPermanentPinCodeDisplayName(String residentialOrPermanentPinCodeDisplayName) {
        this.residentialOrPermanentPinCodeDisplayName = residentialOrPermanentPinCodeDisplayName;
    }

    public boolean isResidentialOrPermanentPinCodeIsRequired() {
        return residentialOrPermanentPinCodeIsRequired;
    }

    public void setResidentialOrPermanentPinCodeIsRequired(boolean residentialOrPermanentPinCodeIsRequired) {
        this.residentialOrPermanentPinCodeIsRequired = residentialOrPermanentPinCodeIsRequired;
    }

    public String getResidentialOrPermanentPinCodeInternalName() {
        return residentialOrPermanentPinCodeInternalName;
    }

    public void setResidentialOrPermanentPinCodeInternalName(String residentialOrPermanentPinCodeInternalName) {
        this.residentialOrPermanentPinCodeInternalName = residentialOrPermanentPinCodeInternalName;
    }

    public boolean isResidentialOrPermanentPinCodeIsVisible() {
        return residentialOrPermanentPinCodeIsVisible;
    }

    public void setResidentialOrPermanentPinCodeIsVisible(boolean residentialOrPermanentPinCodeIsVisible) {
        this.residentialOrPermanentPinCodeIsVisible = residentialOrPermanentPinCodeIsVisible;
    }

    /**
     * Accessors keep the communicatio spelling of their fields, so a call to
     * setCommunicationAddressDisplayName finds no such method and will not compile.
     */
    public String getCommunicatioAddressDisplayName() {
        return communicatioAddressDisplayName;
    }

    public void setCommunicatioAddressDisplayName(String communicatioAddressDisplayName) {
        this.communicatioAddressDisplayName = communicatioAddressDisplayName;
    }

    public boolean isCommunicatioAddressIsRequired() {
        return communicatioAddressIsRequired;
    }

    public void setCommunicatioAddressIsRequired(boolean communicatioAddressIsRequired) {
        this.communicatioAddressIsRequired = communicatioAddressIsRequired;
    }

    public String getCommunicatioAddressInternalName() {
        return communicatioAddressInternalName;
    }

    public void setCommunicatioAddressInternalName(String communicatioAddressInternalName) {
        this.communicatioAddressInternalName = communicatioAddressInternalName;
    }

    public boolean isCommunicatioAddressIsVisible() {
        return communicatioAddressIsVisible;
    }

    public void setCommunicatioAddressIsVisible(boolean communicatioAddressIsVisible) {
        this.communicatioAddressIsVisible = communicatioAddressIsVisible;
    }

    /**
     * Communication PIN code accessors, spelled in full to match their fields.
     */
    public String getCommunicationPinCodeDisplayName() {
        return communicationPinCodeDisplayName;
    }

    public void setCommunicationPinCodeDisplayName(String communicationPinCodeDisplayName) {
        this.communicationPinCodeDisplayName = communicationPinCodeDisplayName;
    }

    public boolean isCommunicationPinCodeIsRequired() {
        return communicationPinCodeIsRequired;
    }

    public void setCommunicationPinCodeIsRequired(boolean communicationPinCodeIsRequired) {
        this.communicationPinCodeIsRequired = communicationPinCodeIsRequired;
    }

    public String getCommunicationPinCodeInternalName() {
        return communicationPinCodeInternalName;
    }

    public void setCommunicationPinCodeInternalName(String communicationPinCodeInternalName) {
        this.communicationPinCodeInternalName = communicationPinCodeInternalName;
    }

    public boolean isCommunicationPinCodeIsVisible() {
        return communicationPinCodeIsVisible;
    }

    public void setCommunicationPinCodeIsVisible(boolean communicationPinCodeIsVisible) {
        this.communicationPinCodeIsVisible = communicationPinCodeIsVisible;
    }

    /**
     * Merchant PAN accessors. These assign with this. because parameter and field share a name,
     * unlike the BusinessPan setters below.
     */
    public String getMerchantPanDisplayName() {
        return merchantPanDisplayName;
    }

    public void setMerchantPanDisplayName(String merchantPanDisplayName) {
        this.merchantPanDisplayName = merchantPanDisplayName;
    }

    public boolean isMerchantPanIsRequired() {
        return merchantPanIsRequired;
    }

    public void setMerchantPanIsRequired(boolean merchantPanIsRequired) {
        this.merchantPanIsRequired = merchantPanIsRequired;
    }

    public String getMerchantPanInternalName() {
        return merchantPanInternalName;
    }

    public void setMerchantPanInternalName(String merchantPanInternalName) {
        this.merchantPanInternalName = merchantPanInternalName;
    }

    public boolean isMerchantPanIsVisible() {
        return merchantPanIsVisible;
    }

    public void setMerchantPanIsVisible(boolean merchantPanIsVisible) {
        this.merchantPanIsVisible = merchantPanIsVisible;
    }

    /**
     * Returns the capitalized field BusinessPanDisplayName; under JavaBeans this getter's property
     * is businessPanDisplayName, which differs from the field name.
     */
    public String getBusinessPanDisplayName() {
        return BusinessPanDisplayName;
    }

    public void setBusinessPanDisplayName(String businessPanDisplayName) {
        // No this. is needed because the lowercase parameter differs in case from the capitalized
        // field, and Java names are case-sensitive. If the parameter were renamed to match the
        // field exactly, this line would assign the parameter to itself and the field would stay
        // unchanged.
        BusinessPanDisplayName = businessPanDisplayName;
    }

    public boolean isBusinessPanIsRequired() {
        return BusinessPanIsRequired;
    }

    public void setBusinessPanIsRequired(boolean businessPanIsRequired) {
        // Same case split as the display-name setter: BusinessPanIsRequired is the field,
        // businessPanIsRequired the parameter.
        BusinessPanIsRequired = businessPanIsRequired;
    }

    public String getBusinessPanInternalName() {
        return BusinessPanInternalName;
    }

    public void setBusinessPanInternalName(String businessPanInternalName) {
        BusinessPanInternalName = businessPanInternalName;
    }

    public boolean isBusinessPanIsVisible() {
        return BusinessPanIsVisible;
    }

    public void setBusinessPanIsVisible(boolean businessPanIsVisible) {
        BusinessPanIsVisible = businessPanIsVisible;
    }

    /**
     * Business name accessors. The fields are plain lowercase, so each setter uses this. to tell
     * field from parameter.
     */
    public String getBusinessNameDisplayName() {
        return businessNameDisplayName;
    }

    public void setBusinessNameDisplayName(String businessNameDisplayName) {
        this.businessNameDisplayName = businessNameDisplayName;
    }

    public boolean isBusinessNameIsRequired() {
        return businessNameIsRequired;
    }

    public void setBusinessNameIsRequired(boolean businessNameIsRequired) {
        this.businessNameIsRequired = businessNameIsRequired;
    }

    public String getBusinessNameInternalName() {
        return businessNameInternalName;
    }

    public void setBusinessNameInternalName(String businessNameInternalName) {
        this.businessNameInternalName = businessNameInternalName;
    }

    public boolean isBusinessNameIsVisible() {
        return businessNameIsVisible;
    }

    public void setBusinessNameIsVisible(boolean businessNameIsVisible) {
        this.businessNameIsVisible = businessNameIsVisible;
    }

    /**
     * Business address accessors; reading or writing them leaves the residential and communication
     * address groups untouched.
     */
    public String getBusinessAddressDisplayName() {
        return businessAddressDisplayName;
    }

    public void setBusinessAddressDisplayName(String businessAddressDisplayName) {
        this.businessAddressDisplayName = businessAddressDisplayName;
    }

    public boolean isBusinessAddressIsRequired() {
        return businessAddressIsRequired;
    }

    public void setBusinessAddressIsRequired(boolean businessAddressIsRequired) {
        this.businessAddressIsRequired = businessAddressIsRequired;
    }

    public String getBusinessAddressInternalName() {
        return businessAddressInternalName;
    }

    public void setBusinessAddressInternalName(String businessAddressInternalName) {
        this.businessAddressInternalName = businessAddressInternalName;
    }

    public boolean isBusinessAddressIsVisible() {
        return businessAddressIsVisible;
    }

    public void setBusinessAddressIsVisible(boolean businessAddressIsVisible) {
        this.businessAddressIsVisible = businessAddressIsVisible;
    }

    /**
     * State accessors. State, district and city are independent, so each of the three needs its
     * own setter calls.
     */
    public String getStateDisplayName() {
        return stateDisplayName;
    }

    public void setStateDisplayName(String stateDisplayName) {
        this.stateDisplayName = stateDisplayName;
    }

    public boolean isStateIsRequired() {
        return stateIsRequired;
    }

    public void setStateIsRequired(boolean stateIsRequired) {
        this.stateIsRequired = stateIsRequired;
    }

    public String getStateInternalName() {
        return stateInternalName;
    }

    public void setStateInternalName(String stateInternalName) {
        this.stateInternalName = stateInternalName;
    }

    public boolean isStateIsVisible() {
        return stateIsVisible;
    }

    public void setStateIsVisible(boolean stateIsVisible) {
        this.stateIsVisible = stateIsVisible;
    }

    /**
     * Reads the capitalized field DistrictDisplayName, while a caller reading the property gets
     * districtDisplayName.
     */
    public String getDistrictDisplayName() {
        return DistrictDisplayName;
    }

    public void setDistrictDisplayName(String districtDisplayName) {
        // Assigns the capitalized field from the lowercase parameter without this.; the required
        // and internal-name setters below do the same.
        DistrictDisplayName = districtDisplayName;
    }

    public boolean isDistrictIsRequired() {
        return DistrictIsRequired;
    }

    public void setDistrictIsRequired(boolean districtIsRequired) {
        DistrictIsRequired = districtIsRequired;
    }

    public String getDistrictInternalName() {
        return DistrictInternalName;
    }

    public void setDistrictInternalName(String districtInternalName) {
        DistrictInternalName = districtInternalName;
    }

    /**
     * Unlike the three District accessors above, this pair reads and writes the lowercase field
     * districtIsVisible, so its setter needs this. All four district properties still begin with
     * district.
     */
    public boolean isDistrictIsVisible() {
        return districtIsVisible;
    }

    public void setDistrictIsVisible(boolean districtIsVisible) {
        this.districtIsVisible = districtIsVisible;
    }

    /**
     * City accessors; the names match their fields exactly, so each setter uses this. to reach the
     * field.
     */
    public String getCityDisplayName() {
        return cityDisplayName;
    }

    public void setCityDisplayName(String cityDisplayName) {
        this.cityDisplayName = cityDisplayName;
    }

    public boolean isCityIsRequired() {
        return cityIsRequired;
    }

    public void setCityIsRequired(boolean cityIsRequired) {
        this.cityIsRequired = cityIsRequired;
    }

    public String getCityInternalName() {
        return cityInternalName;
    }

    public void setCityInternalName(String cityInternalName) {
        this.cityInternalName = cityInternalName;
    }

    public boolean isCityIsVisible() {
        return cityIsVisible;
    }

    public void setCityIsVisible(boolean cityIsVisible) {
        this.cityIsVisible = cityIsVisible;
    }

    /**
     * Business PIN code accessors; they have no link to the residential or communication PIN code
     * groups.
     */
    public String getBusinessPinCodeDisplayName() {
        return businessPinCodeDisplayName;
    }

    public void setBusinessPinCodeDisplayName(String businessPinCodeDisplayName) {
        this.businessPinCodeDisplayName = businessPinCodeDisplayName;
    }

    public boolean isBusinessPinCodeIsRequired() {
        return businessPinCodeIsRequired;
    }

    public void setBusinessPinCodeIsRequired(boolean businessPinCodeIsRequired) {
        this.businessPinCodeIsRequired = businessPinCodeIsRequired;
    }

    public String getBusinessPinCodeInternalName() {
        return businessPinCodeInternalName;
    }

    public void setBusinessPinCodeInternalName(String businessPinCodeInternalName) {
        this.businessPinCodeInternalName = businessPinCodeInternalName;
    }

    public boolean isBusinessPinCodeIsVisible() {
        return businessPinCodeIsVisible;
    }

    public void setBusinessPinCodeIsVisible(boolean businessPinCodeIsVisible) {
        this.businessPinCodeIsVisible = businessPinCodeIsVisible;
    }

    /**
     * Year-of-establishment accessors take and return strings and flags only; nothing here parses
     * or bounds a year.
     */
    public String getYearOfBusinessEstablishmentDisplayName() {
        return yearOfBusinessEstablishmentDisplayName;
    }

    public void setYearOfBusinessEstablishmentDisplayName(String yearOfBusinessEstablishmentDisplayName) {
        this.yearOfBusinessEstablishmentDisplayName = yearOfBusinessEstablishmentDisplayName;
    }

    public boolean isYearOfBusinessEstablishmentIsRequired() {
        return yearOfBusinessEstablishmentIsRequired;
    }

    public void setYearOfBusinessEstablishmentIsRequired(boolean yearOfBusinessEstablishmentIsRequired) {
        this.yearOfBusinessEstablishmentIsRequired = yearOfBusinessEstablishmentIsRequired;
    }

    public String getYearOfBusinessEstablishmentInternalName() {
        return yearOfBusinessEstablishmentInternalName;
    }

    public void setYearOfBusinessEstablishmentInternalName(String yearOfBusinessEstablishmentInternalName) {
        this.yearOfBusinessEstablishmentInternalName = yearOfBusinessEstablishmentInternalName;
    }

    public boolean isYearOfBusinessEstablishmentIsVisible() {
        return yearOfBusinessEstablishmentIsVisible;
    }

    public void setYearOfBusinessEstablishmentIsVisible(boolean yearOfBusinessEstablishmentIsVisible) {
        this.yearOfBusinessEstablishmentIsVisible = yearOfBusinessEstablishmentIsVisible;
    }

    /**
     * Business income category accessors, each reading or writing one field directly.
     */
    public String getBusinessIncomeCategoryDisplayName() {
        return businessIncomeCategoryDisplayName;
    }

    public void setBusinessIncomeCategoryDisplayName(String businessIncomeCategoryDisplayName) {
        this.businessIncomeCategoryDisplayName = businessIncomeCategoryDisplayName;
    }

    public boolean isBusinessIncomeCategoryIsRequired() {
        return businessIncomeCategoryIsRequired;
    }

    public void setBusinessIncomeCategoryIsRequired(boolean businessIncomeCategoryIsRequired) {
        this.businessIncomeCategoryIsRequired = businessIncomeCategoryIsRequired;
    }

    public String getBusinessIncomeCategoryInternalName() {
        return businessIncomeCategoryInternalName;
    }

    public void setBusinessIncomeCategoryInternalName(String businessIncomeCategoryInternalName) {
        this.businessIncomeCategoryInternalName = businessIncomeCategoryInternalName;
    }

    public boolean isBusinessIncomeCategoryIsVisible() {
        return businessIncomeCategoryIsVisible;
    }

    public void setBusinessIncomeCategoryIsVisible(boolean businessIncomeCategoryIsVisible) {
        this.businessIncomeCategoryIsVisible = businessIncomeCategoryIsVisible;
    }

    /**
     * Merchant category accessors; separate from the merchant-type ones, so setting one group's
     * flags leaves the other's at their earlier values.
     */
    public String getMerchantCategoryDisplayName() {
        return merchantCategoryDisplayName;
    }

    public void setMerchantCategoryDisplayName(String merchantCategoryDisplayName) {
        this.merchantCategoryDisplayName = merchantCategoryDisplayName;
    }

    public boolean isMerchantCategoryIsRequired() {
        return merchantCategoryIsRequired;
    }

    public void setMerchantCategoryIsRequired(boolean merchantCategoryIsRequired) {
        this.merchantCategoryIsRequired = merchantCategoryIsRequired;
    }

    public String getMerchantCategoryInternalName() {
        return merchantCategoryInternalName;
    }

    public void setMerchantCategoryInternalName(String merchantCategoryInternalName) {
        this.merchantCategoryInternalName = merchantCategoryInternalName;
    }

    public boolean isMerchantCategoryIsVisible() {
        return merchantCategoryIsVisible;
    }

    public void setMerchantCategoryIsVisible(boolean merchantCategoryIsVisible) {
        this.merchantCategoryIsVisible = merchantCategoryIsVisible;
    }

    /**
     * Method names use Mcc with only the first letter capitalized, so the property names start
     * with mccCode.
     */
    public String getMccCodeDisplayName() {
        return mccCodeDisplayName;
    }

    public void setMccCodeDisplayName(String mccCodeDisplayName) {
        this.mccCodeDisplayName = mccCodeDisplayName;
    }

    public boolean isMccCodeIsRequired() {
        return mccCodeIsRequired;
    }

    public void setMccCodeIsRequired(boolean mccCodeIsRequired) {
        this.mccCodeIsRequired = mccCodeIsRequired;
    }

    public String getMccCodeInternalName() {
        return mccCodeInternalName;
    }

    public void setMccCodeInternalName(String mccCodeInternalName) {
        this.mccCodeInternalName = mccCodeInternalName;
    }

    public boolean isMccCodeIsVisible() {
        return mccCodeIsVisible;
    }

    public void setMccCodeIsVisible(boolean mccCodeIsVisible) {
        this.mccCodeIsVisible = mccCodeIsVisible;
    }

    /**
     * Partner bank name accessors; the display and internal names are independent strings and
     * either may stay null while the other is set.
     */
    public String getPartnerBankNameDisplayName() {
        return partnerBankNameDisplayName;
    }

    public void setPartnerBankNameDisplayName(String partnerBankNameDisplayName) {
        this.partnerBankNameDisplayName = partnerBankNameDisplayName;
    }

    public boolean isPartnerBankNameIsRequired() {
        return partnerBankNameIsRequired;
    }

    public void setPartnerBankNameIsRequired(boolean partnerBankNameIsRequired) {
        this.partnerBankNameIsRequired = partnerBankNameIsRequired;
    }

    public String getPartnerBankNameInternalName() {
        return partnerBankNameInternalName;
    }

    public void setPartnerBankNameInternalName(String partnerBankNameInternalName) {
        this.partnerBankNameInternalName = partnerBankNameInternalName;
    }

    public boolean isPartnerBankNameIsVisible() {
        return partnerBankNameIsVisible;
    }

    public void setPartnerBankNameIsVisible(boolean partnerBankNameIsVisible) {
        this.partnerBankNameIsVisible = partnerBankNameIsVisible;
    }

    /**
     * Bank account number accessors; like every group, a fresh instance reports the entry as
     * hidden and optional until the flag setters run.
     */
    public String getBankAccountNumberDisplayName() {
        return bankAccountNumberDisplayName;
    }

    public void setBankAccountNumberDisplayName(String bankAccountNumberDisplayName) {
        this.bankAccountNumberDisplayName = bankAccountNumberDisplayName;
    }

    public boolean isBankAccountNumberIsRequired() {
        return bankAccountNumberIsRequired;
    }

    public void setBankAccountNumberIsRequired(boolean bankAccountNumberIsRequired) {
        this.bankAccountNumberIsRequired = bankAccountNumberIsRequired;
    }

    public String getBankAccountNumberInternalName() {
        return bankAccountNumberInternalName;
    }

    public void setBankAccountNumberInternalName(String bankAccountNumberInternalName) {
        this.bankAccountNumberInternalName = bankAccountNumberInternalName;
    }

    public boolean isBankAccountNumberIsVisible() {
        return bankAccountNumberIsVisible;
    }

    public void setBankAccountNumberIsVisible(boolean bankAccountNumberIsVisible) {
        this.bankAccountNumberIsVisible = bankAccountNumberIsVisible;
    }

    /**
     * Method names use Ifsc, giving properties such as ifscCodeIsRequired and ifscCodeIsVisible.
     */
    public String getIfscCodeDisplayName() {
        return ifscCodeDisplayName;
    }

    public void setIfscCodeDisplayName(String ifscCodeDisplayName) {
        this.ifscCodeDisplayName = ifscCodeDisplayName;
    }

    public boolean isIfscCodeIsRequired() {
        return ifscCodeIsRequired;
    }

    public void setIfscCodeIsRequired(boolean ifscCodeIsRequired) {
        this.ifscCodeIsRequired = ifscCodeIsRequired;
    }

    public String getIfscCodeInternalName() {
        return ifscCodeInternalName;
    }

    public void setIfscCodeInternalName(String ifscCodeInternalName) {
        this.ifscCodeInternalName = ifscCodeInternalName;
    }

    public boolean isIfscCodeIsVisible() {
        return ifscCodeIsVisible;
    }

    public void setIfscCodeIsVisible(boolean ifscCodeIsVisible) {
        this.ifscCodeIsVisible = ifscCodeIsVisible;
    }

    /**
     * GST accessors; the getters return exactly the stored values, with null for an unset name and
     * false for an unset flag.
     */
    public String getGstDisplayName() {
        return gstDisplayName;
    }

    public void setGstDisplayName(String gstDisplayName) {
        this.gstDisplayName = gstDisplayName;
    }

    public boolean isGstIsRequired() {
        return gstIsRequired;
    }

    public void setGstIsRequired(boolean gstIsRequired) {
        this.gstIsRequired = gstIsRequired;
    }

    public String getGstInternalName() {
        return gstInternalName;
    }

    public void setGstInternalName(String gstInternalName) {
        this.gstInternalName = gstInternalName;
    }

    public boolean isGstIsVisible() {
        return gstIsVisible;
    }

    public void setGstIsVisible(boolean gstIsVisible) {
        this.gstIsVisible = gstIsVisible;
    }

    /**
     * Account prompt accessors, following the same get, set and is pattern as every other group.
     */
    public String getAccountPromptDisplayName() {
        return accountPromptDisplayName;
    }

    public void setAccountPromptDisplayName(String accountPromptDisplayName) {
        this.accountPromptDisplayName = accountPromptDisplayName;
    }

    public boolean isAccountPromptIsRequired() {
        return accountPromptIsRequired;
    }

    public void setAccountPromptIsRequired(boolean accountPromptIsRequired) {
        this.accountPromptIsRequired = accountPromptIsRequired;
    }

    public String getAccountPromptInternalName() {
        return accountPromptInternalName;
    }

    public void setAccountPromptInternalName(String accountPromptInternalName) {
        this.accountPromptInternalName = accountPromptInternalName;
    }

    public boolean isAccountPromptIsVisible() {
        return accountPromptIsVisible;
    }

    public void setAccountPromptIsVisible(boolean accountPromptIsVisible) {
        this.accountPromptIsVisible = accountPromptIsVisible;
    }

    /**
     * IMEI number accessors; each setter assigns its single field and returns nothing.
     */
    public String getImeiNumberDisplayName() {
        return imeiNumberDisplayName;
    }

    public void setImeiNumberDisplayName(String imeiNumberDisplayName) {
        this.imeiNumberDisplayName = imeiNumberDisplayName;
    }

    public boolean isImeiNumberIsRequired() {
        return imeiNumberIsRequired;
    }

    public void setImeiNumberIsRequired(boolean imeiNumberIsRequired) {
        this.imeiNumberIsRequired = imeiNumberIsRequired;
    }

    public String getImeiNumberInternalName() {
        return imeiNumberInternalName;
    }

    public void setImeiNumberInternalName(String imeiNumberInternalName) {
        this.imeiNumberInternalName = imeiNumberInternalName;
    }

    public boolean isImeiNumberIsVisible() {
        return imeiNumberIsVisible;
    }

    public void setImeiNumberIsVisible(boolean imeiNumberIsVisible) {
        this.imeiNumberIsVisible = imeiNumberIsVisible;
    }

    /**
     * Last accessor group. Like every group before it, these methods read or write only their own
     * four fields.
     */
    public String getAgentMobileNumberDisplayName() {
        return agentMobileNumberDisplayName;
    }

    public void setAgentMobileNumberDisplayName(String agentMobileNumberDisplayName) {
        this.agentMobileNumberDisplayName = agentMobileNumberDisplayName;
    }

    public boolean isAgentMobileNumberIsRequired() {
        return agentMobileNumberIsRequired;
    }

    public void setAgentMobileNumberIsRequired(boolean agentMobileNumberIsRequired) {
        this.agentMobileNumberIsRequired = agentMobileNumberIsRequired;
    }

    public String getAgentMobileNumberInternalName() {
        return agentMobileNumberInternalName;
    }

    public void setAgentMobileNumberInternalName(String agentMobileNumberInternalName) {
        this.agentMobileNumberInternalName = agentMobileNumberInternalName;
    }

    public boolean isAgentMobileNumberIsVisible() {
        return agentMobileNumberIsVisible;
    }

    public void setAgentMobileNumberIsVisible(boolean agentMobileNumberIsVisible) {
        this.agentMobileNumberIsVisible = agentMobileNumberIsVisible;
    }
}
