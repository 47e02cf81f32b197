/*
 * Runs a merchant registration form. onCreate builds the screen through init, wires the buttons,
 * restores a stored draft from SQLiteDataBaseHandler and, on API 29 and later, starts RdLauncher
 * at once. showRequiredFields uses appConfig.getRequiredFields() to decide which field groups
 * appear and which labels get a trailing asterisk, and validateSignUp checks the same flags.
 * Register runs validateSignUp and then checkUserIdAvailability, and userAvailableStatus can hand
 * off to buttonAction, which starts MerchantRegistrationTask2. Save turns the form into JSON with
 * Gson and stores it; Clear and the OK button of the sign-up success dialog reset that stored
 * draft. Most handlers share state through the *Value string members, which saveFields and
 * validateSignUp refill from the views.
 */
package integra.itransaction.ipay.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.handlers.SearchableSpinner;
import integra.itransaction.ipay.model.mms_pojo.FieldsRequired;
import integra.itransaction.ipay.model.mms_pojo.MerchantOnBoardingFields;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.itransaction.ipay.validation.ValidationPatterns;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The listener and watcher classes built in init and registerListeners all receive this activity
 * as their argument. The text-backed *Value members are overwritten from the views by
 * validateSignUp and saveFields. The spinner-backed ones, such as stateValue, districtValue,
 * mccValue, branchValue and businessVolumeValue, are also set by loadSavedFields, districtResponse
 * and the item listeners. Read them only after one of those has run.
 */
public class MerchantOnBoarding_New extends AppCompatActivity {
    /**
     * Public and static, so one value is shared by every instance and survives the activity being
     * recreated.
     */
    public static String SELECTED_MCC_CODE = "Select MCC code";
    /**
     * Static and read once, in init. When it is true before the screen is built, the user id input
     * and its check link are hidden. Changing it later has no effect on a screen that already
     * exists.
     */
    public static boolean isUserIDDisabled;

    //layouts
    TextInputLayout passwordLayout, confirmPasswordLayout, permanentAddressLayout, pincodeLayout, panLayout, emailLayout,
            agentNumberLayout, businessNameLayout, businessAddressLayout, cityLayout, businessPinCodeLayout, gstLayout,
            businessPanLayout;
    //edittext
    AppCompatEditText nameEditText, mobileEditText, aadhaar1EditText, aadhaar2EditText, aadhaar3EditText,
            panEditText, emailEditText, addressEditText, pincodeEditText, orgNameEditText,
            salesTaxEditText, accountNoEditText, ifscEditText;
    AppCompatTextView aadhaarLabel;
    /**
     * titleValue is read by the title check in validateSignUp. Unlike most text values,
     * validateSignUp does not refresh it from titleSpinner, so it holds whatever was last stored
     * in it.
     */
    String confirmPasswordValue, businessPanValue, businessAddressValue, orgPincodeValue, titleValue, dobValue,
            sexValue, userIdValue, cityValue, commAddressValue, commPincodeValue, partnerBankValue, stateValue,
            districtValue, merchantCategoryValue, otherCategoryValue, yearValue, branchValue, mccValue,
            agentMobileValue;
    LinearLayoutCompat newAccountLayout, merchantCategoryLayout, mccCodeLayout, partnerBankLayout;
    TextInputLayout acccountNumberLayout;
    AppCompatEditText orgPincodeEditText, orgStreetEditText, orgSubdistEditText, orgCityEditText, orgPanEditText,
            passwordEditText, confirmPasswordEditText, dobEditText, userIdEditText, commAddressEditText,
            commPincodeEditText, otherCategoryEditText, agentMobileEditText;
    String nameValue, mobileValue, aadhaarValue;
    public View app;
    String panValue, emailValue, addressValue, pincodeValue, businessNameValue, salesTaxValue, businessVolumeValue,
            accountNoValue, ifscValue, passwordValue;
    AppCompatTextView merchantTypeLabel;
    private RadioGroup merchantTypeGroup;
    private RadioGroup currentAccGroup;
    String bankCode, bankAccountNumberValue;
    AppCompatTextView checkUserIdText;
    /**
     * merchantTypeValue starts as "Individual" in init. This matches the radio button checked
     * there before MerchantTypeRadioListener is attached.
     */
    String btnIfscValidator, agentMobileValue1, merchantTypeValue;
    private AppCompatCheckBox sameAddressCheckBox;
    private AppCompatCheckBox newAccountCheckBox;
    private LinearLayoutCompat districtLayout;
    /**
     * Passed as the showLoader argument when loadSavedFields requests districts for an empty
     * district list. districtResponse reads it too: only while it is false is a passed
     * valueToSelect preselected. It defaults to false.
     */
    private boolean isFetchingDistrict;
    /**
     * Built once in init with one string per year, from 1900 to the current year inclusive, so
     * position 0 is "1900". clearForm and loadSavedFields reuse this same list for the year
     * spinner.
     */
    private ArrayList<String> yearList;
    TextInputLayout otherCategoryLayout;
    /**
     * Every use in this class calls openDatabase() first, then the read or write, then
     * initHelper(). Keep that order when adding storage calls.
     */
    private SQLiteDataBaseHandler dbHelper;
    /**
     * Replaced by a new OnboardingHandler on each user id check and each district fetch, so only
     * the latest instance is kept.
     */
    OnboardingHandler apiHandler;
    /**
     * Singleton from AppConfig.getInstance(). It supplies the required-field flags, every list
     * shown in the spinners (states, branches, categories, MCC codes, districts, bank labels) and
     * the account number length bounds.
     */
    AppConfig appConfig;
    TextInputLayout ifscLayout, communicationAddressLayout, communicationPincodeLayout;
    RadioButton corporateRadio, individualRadio;
    RadioButton currentAcYesRadio, currentAcNoRadio;
    Spinner businessVolumeSpinner, titleSpinner, sexSpinner, partnerBankSpinner;
    SearchableSpinner mccSpinner, branchSpinner, merchantCategorySpinner, stateSpinner, districtSpinner, yearSpinner;
    SessionStore appHelper;
    MaterialButton registerButton;
    MaterialButton fetchEkycButton;
    MaterialButton saveButton;
    MaterialButton clearButton;
    /**
     * Set to true on each Register tap, before validation runs.
     */
    boolean isSubmitting;
    //tv
    AppCompatTextView checkUserIdView, titleLabel, genderLabel, stateLabel, districtLabel, yearLabel, incomeLabel,
            merchantCategoryLabel, mccCodeLabel, partnerBankLabel, branchLabel;
    public View menu;
    RadioGroup merchantTypeRadioGroup;
    //ll
    LinearLayoutCompat aadhaarFieldLayout, modeOfTransactionLayout, genderLayout, stateLayout, yearLayout,
            incomeLayout, branchLayout, acLayout;
    TextInputLayout merchantNameLayout, mobileLayout, dobLayout, userIdLayout;
    /**
     * Set only when loadSavedFields finds the saved district in appConfig.getPinList(). saveFields
     * then copies the stored district back whenever districtSpinner has no valid position.
     */
    boolean isDistrictPreset = false;
    /**
     * Alias for this, used as the Context for dialogs and adapters, including inside lambdas where
     * this would mean something else.
     */
    Activity activity = MerchantOnBoarding_New.this;
    /**
     * Gates the account number and IFSC checks at the end of validateSignUp. While it is false,
     * those two fields are not validated at all.
     */
    boolean validateBankAccount = true;
    TextWatcher formTextWatcher = new TextChangeRefreshWatcher(this);
    /**
     * Supplies the initial year, month and day of the date picker in openDatePicker. It is created
     * with the current date when the activity object is constructed.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Receives the date the user sets in the dialog opened by openDatePicker.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new BirthDatePickerListener(this);
    /**
     * Set to true both by the Check link and by a Register tap that passes validation, just before
     * checkUserIdAvailability runs.
     */
    boolean isUserIdCheckEnabled = false;
    // eKYC result sent with the registration (MerchantRegistrationTask2); nothing on this screen sets them yet.
    boolean isUserIdChecked;
    String savedStateCode, savedDistrictCode;
    // The MCC picked in mccSpinner (LocationSelectionListener).
    String savedMccCode, savedBranchCode;
    private boolean isFirstSelection = true;
    /**
     * Set to true at the end of onCreate's setup. The next successful districtResponse only clears
     * it instead of resetting the district to position 0, so a district restored from the draft
     * stays selected.
     */
    private boolean isInitialLoad = false;
    /**
     * Both flags are read only in saveFields. They decide whether a checked radio button counts
     * toward hasUnsavedData; the checked id is stored either way.
     */
    boolean isMerchantTypeMandatory = false;
    boolean isCurrentAccMandatory = false;
    /**
     * Recomputed by each saveFields call. It is reset to false, then set when any value read from
     * the screen is stored. Values copied back from the previous draft do not count. It only
     * chooses which snackbar saveFields shows.
     */
    private boolean hasUnsavedData = false;
    private String formattedDate = "";
    private String dem = "DDMMYYYY";
    private Calendar dobCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything after super.onCreate runs in one try block. Any exception shows a dialog
        // whose OK button opens the exit confirmation from exitApplication; the activity is not
        // finished directly.
        try {
            appConfig = AppConfig.getInstance();
            // FLAG_SECURE keeps the window content out of screenshots and non-secure displays. It
            // is applied only when appConfig.isReady() returns true.
            if (appConfig.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_merchant_on_boarding__new);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // getSupportActionBar() is non-null here because setSupportActionBar was just called
            // with the toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, true);
            appHelper = new SessionStore();

            dbHelper = new SQLiteDataBaseHandler(this);
            // The order matters. init binds the views and fills the spinner lists. configureWindow
            // wires the buttons again, which still happens when init returns early on an empty
            // list, and hides the keyboard. loadSavedFields needs the filled adapters and the
            // attached listeners, so that restored selections reach them.
            init();
            configureWindow();
            loadSavedFields();
            // Set after loadSavedFields, so the first district response after a restore keeps the
            // district it preselects; see districtResponse.
            isInitialLoad = true;
            // On API 29 and later, RdLauncher starts as soon as the screen opens. On older
            // versions it runs only when the fetch eKYC button is tapped. Either way,
            // RdServiceCallback3 receives the outcome.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                new AppUtils.RdLauncher(this, new RdServiceCallback3(this)).launchRdActivity();
            }

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(activity, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + ex.getMessage(),
                    getString(R.string.ok), (dialog, which) -> exitApplication(), DialogHelper.defaultIconRes).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Binds every view, applies visibility from the required-field config, sets input filters and
     * watchers, fills the spinners, and finally registers listeners and button handlers. It
     * returns early, skipping registerListeners and its own setButton call, if the state list or
     * branch list is null or empty, or if the category list is null or empty while isUseCache is
     * on. configureWindow still wires the buttons afterwards.
     */
    public void init() {
        try {

            aadhaarLabel = findViewById(R.id.aadhaar_label);
            branchLabel = findViewById(R.id.branch_tv);
            mccCodeLabel = findViewById(R.id.mcc_code_tv);
            partnerBankLabel = findViewById(R.id.partner_bank_tv);
            merchantCategoryLabel = findViewById(R.id.merchantcategory_tv);
            incomeLabel = findViewById(R.id.income_tv);
            yearLabel = findViewById(R.id.year_tv);
            districtLabel = findViewById(R.id.district_tv);
            stateLabel = findViewById(R.id.state_tv);
            genderLabel = findViewById(R.id.gender);
            titleLabel = findViewById(R.id.title_tv);
            businessPanLayout = findViewById(R.id.businesspan);
            acLayout = findViewById(R.id.ac_lay);
            ifscLayout = findViewById(R.id.ifsc_lay);
            acccountNumberLayout = findViewById(R.id.acc_lay);
            branchLayout = findViewById(R.id.branch);
            partnerBankLayout = findViewById(R.id.partnerbank);
            incomeLayout = findViewById(R.id.income);
            yearLayout = findViewById(R.id.year);
            gstLayout = findViewById(R.id.gst);
            businessPinCodeLayout = findViewById(R.id.businesspincode);
            cityLayout = findViewById(R.id.city);
            stateLayout = findViewById(R.id.state);
            businessAddressLayout = findViewById(R.id.businessaddress);
            businessNameLayout = findViewById(R.id.businessname);
            agentNumberLayout = findViewById(R.id.agentnumber);
            emailLayout = findViewById(R.id.email_id);
            panLayout = findViewById(R.id.pan);
            pincodeLayout = findViewById(R.id.pincode);
            permanentAddressLayout = findViewById(R.id.permanentaddress);
            genderLayout = findViewById(R.id.genderlabel);
            confirmPasswordLayout = findViewById(R.id.confirm);
            passwordLayout = findViewById(R.id.pass);
            checkUserIdView = findViewById(R.id.check_userid);
            userIdLayout = findViewById(R.id.userid);
            dobLayout = findViewById(R.id.dob);
            mobileLayout = findViewById(R.id.mobileno);
            merchantNameLayout = findViewById(R.id.merchantname);
            merchantTypeRadioGroup = findViewById(R.id.radioGroup);
            merchantTypeLabel = findViewById(R.id.merchant_type_layout);
            modeOfTransactionLayout = findViewById(R.id.mode_of_transaction_layout);

            aadhaarFieldLayout = findViewById(R.id.aadhaar_field);
            checkUserIdText = findViewById(R.id.check_userid);
            dobEditText = findViewById(R.id.dob_value);
            nameEditText = findViewById(R.id.name_value);
            userIdEditText = findViewById(R.id.userid_value);
            passwordEditText = findViewById(R.id.password_value);
            confirmPasswordEditText = findViewById(R.id.confirm_password_value);
            mobileEditText = findViewById(R.id.mobilno_value);
            agentMobileEditText = findViewById(R.id.agent_mobilno_value);
            aadhaar1EditText = findViewById(R.id.aadhaar1);
            // The first Aadhaar segment takes focus. The setSelection calls below put each
            // segment's cursor after any text it already holds.
            aadhaar1EditText.requestFocus();
            aadhaar2EditText = findViewById(R.id.aadhaar2);
            aadhaar3EditText = findViewById(R.id.aadhaar3);
            aadhaar1EditText.setSelection(aadhaar1EditText.getText().length());
            aadhaar2EditText.setSelection(aadhaar2EditText.getText().length());
            aadhaar3EditText.setSelection(aadhaar3EditText.getText().length());
            panEditText = findViewById(R.id.pan_value);
            emailEditText = findViewById(R.id.email_value);
            addressEditText = findViewById(R.id.address_value);
            pincodeEditText = findViewById(R.id.pincode_value);
            orgNameEditText = findViewById(R.id.org_name_value);
            salesTaxEditText = findViewById(R.id.sales_tax_no_value);
            orgPanEditText = findViewById(R.id.org_pan_value);
            accountNoEditText = findViewById(R.id.account_no_value);
            ifscEditText = findViewById(R.id.ifsc_code);
            orgPincodeEditText = findViewById(R.id.org_pincode_value);
            orgStreetEditText = findViewById(R.id.org_street_value);
            orgSubdistEditText = findViewById(R.id.org_subdist_value);
            orgCityEditText = findViewById(R.id.org_city_value);
            stateSpinner = findViewById(R.id.state_value);
            branchSpinner = findViewById(R.id.branch_value);
            branchSpinner.setTitle(getString(R.string.select_merc_branch));
            branchSpinner.setSpinnerHint(getString(R.string.select_merc_branch));
            districtSpinner = findViewById(R.id.org_district_value);
            districtSpinner.setTitle(getString(R.string.select_business_dist));
            districtSpinner.setSpinnerHint(getString(R.string.select_business_dist));
            districtLayout = findViewById(R.id.district);

            yearSpinner = findViewById(R.id.year_of_business_establish_value);
            businessVolumeSpinner = findViewById(R.id.business_vol_value);
            merchantCategoryLayout = findViewById(R.id.merchant_category_lay);
            appConfig.isUseCache();
            merchantCategorySpinner = findViewById(R.id.merchant_category_value);
            merchantCategorySpinner.setTitle(getString(R.string.select_merch_category));
            merchantCategorySpinner.setSpinnerHint(getString(R.string.select_merch_category));
            mccCodeLayout = findViewById(R.id.mcc_code_lay);
            appConfig.isShowLogs();
            mccSpinner = findViewById(R.id.mcc_spinner);
            mccSpinner.setTitle(getString(R.string.select_mcc_code));
            mccSpinner.setSpinnerHint(getString(R.string.select_mcc_code));
            partnerBankSpinner = findViewById(R.id.partner_bank_value);
            titleSpinner = findViewById(R.id.title_value);
            sexSpinner = findViewById(R.id.sex_value);
            commAddressEditText = findViewById(R.id.comm_address_value);
            commPincodeEditText = findViewById(R.id.communication_pincode_value);
            sameAddressCheckBox = findViewById(R.id.is_same_as_residental_address);
            otherCategoryEditText = findViewById(R.id.merchant_other_category_value);
            otherCategoryLayout = findViewById(R.id.other_category);
            newAccountCheckBox = findViewById(R.id.new_account_open);
            // The new-account box is fixed at checked: it is set to true and made non-clickable,
            // so the user cannot change it.
            newAccountCheckBox.setText(getString(R.string.yes));
            newAccountCheckBox.setChecked(true);
            newAccountCheckBox.setClickable(false);
            communicationAddressLayout = findViewById(R.id.communication_address);
            communicationPincodeLayout = findViewById(R.id.communication_pincode);

            // Only the input and its check link are hidden. userIdLayout keeps whatever visibility
            // the layout gives it.
            if(isUserIDDisabled){
                userIdEditText.setVisibility(View.GONE);
                checkUserIdText.setVisibility(View.GONE);
            }

            // Without a required-field config, no group is shown here, so fields keep the
            // visibility set in the layout. validateSignUp and the Register button both refuse to
            // continue in that case.
            if (appConfig.getRequiredFields() != null) {
                showRequiredFields(appConfig.getRequiredFields());
            }

            userIdEditText.setOnFocusChangeListener(new FocusValidationListener(this));

            sameAddressCheckBox.setOnCheckedChangeListener(new VisibilityToggleListener2(this));
            // merchantTypeGroup and merchantTypeRadioGroup both point at the same R.id.radioGroup
            // view. clearCheck removes any default from the layout before Individual is checked.
            merchantTypeGroup = findViewById(R.id.radioGroup);
            merchantTypeGroup.clearCheck();

            corporateRadio = findViewById(R.id.corporate_rb);
            individualRadio = findViewById(R.id.individual_rb);
            // The default is checked before MerchantTypeRadioListener is attached, so the listener
            // is not called for it. That is why merchantTypeValue is set by hand to match.
            individualRadio.setChecked(true);

            merchantTypeValue = "Individual";
            merchantTypeGroup.setOnCheckedChangeListener(new MerchantTypeRadioListener(this));
            currentAccGroup = findViewById(R.id.radioGroup_current_acc);
            currentAcYesRadio = findViewById(R.id.current_ac_yes);
            currentAcNoRadio = findViewById(R.id.current_ac_no);

            newAccountLayout = findViewById(R.id.new_ac_lay);

            panEditText.setOnFocusChangeListener(new PanFocusListener(this));
            confirmPasswordEditText.setOnFocusChangeListener(new PasswordConfirmFocusListener2(this));

            // The current-account group has no selection yet when its listener is attached. A
            // choice restored later by loadSavedFields therefore reaches
            // AccountTypeChangeListener.
            currentAccGroup.setOnCheckedChangeListener(new AccountTypeChangeListener(this));
            // Each call to applyNameFilter or applyAlphaFilter replaces the field's whole filter
            // array, and so does any later setFilters call on the same field. Only the last array
            // assigned to a field is in effect.
            addFormatWatcher(nameEditText);
            applyAlphaFilter(nameEditText);
            addFormatWatcher(userIdEditText);
            applyNameFilter(userIdEditText);
            userIdEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            addFormatWatcher(orgNameEditText);
            applyNameFilter(orgCityEditText);
            applyNameFilter(orgSubdistEditText);

            // Business volume, title and gender come from pipe-separated string resources, and the
            // partner banks come from appConfig.getBankLabel(). loadSavedFields splits the same
            // strings on "|" to turn saved text back into a spinner position.
            AppUtils.setSpinnerItems(activity, businessVolumeSpinner, this.getResources().getString(R.string.business_volume));
            AppUtils.setSpinnerItems(activity, partnerBankSpinner, appConfig.getBankLabel());
            AppUtils.setSpinnerItems(activity, titleSpinner, this.getResources().getString(R.string.title));
            AppUtils.setSpinnerItems(activity, sexSpinner, this.getResources().getString(R.string.gender));
            // The state list is mandatory. A null or empty list shows an error dialog and ends
            // init here.
            if (appConfig.getSelectedItems() != null && appConfig.getSelectedItems().size() > 0) {
                AppUtils.setSearchableSpinnerList(activity, stateSpinner, appConfig.getSelectedItems());
            } else {
                DialogHelper.createSimpleDialog(activity,
                        getString(R.string.business_state_list_error_title),
                        getString(R.string.business_state_list_null),
                        getString(R.string.ok)).show();
                return;
            }

            // The branch list from appConfig.getPendingKeys() is mandatory in the same way. If it
            // is missing, init stops before the category, MCC and year spinners are filled.
            if (appConfig.getPendingKeys() != null && appConfig.getPendingKeys().size() > 0) {
                AppUtils.setSearchableSpinnerList(activity, branchSpinner, appConfig.getPendingKeys());
            } else {
                DialogHelper.createSimpleDialog(activity,
                        getString(R.string.merc_branch_list_err_ptitle),
                        getString(R.string.merc_branch_list_null),
                        getString(R.string.ok)).show();
                return;
            }

            // The merchant category list is loaded, and required, only when appConfig.isUseCache()
            // is true. Otherwise the category spinner is left without items.
            if (appConfig.isUseCache()) {
                if (appConfig.getCachedItems() != null && appConfig.getCachedItems().size() > 0) {
                    AppUtils.setSearchableSpinnerList(activity, merchantCategorySpinner, appConfig.getCachedItems());
                } else {
                    DialogHelper.createSimpleDialog(activity,
                            getString(R.string.err_in_merc_category),
                            getString(R.string.merchant_category_null),
                            getString(R.string.ok)).show();
                    return;
                }
            }

            // MCC codes are loaded with setSpinnerList when appConfig.getExtraItems() has entries.
            // An empty list leaves the spinner empty and shows no dialog.
            if (!appConfig.getExtraItems().isEmpty()) {
                AppUtils.setSpinnerList(activity, mccSpinner, appConfig.getExtraItems());
            }

            yearList = new ArrayList<>();
            // Example: if the current year were Y, the list holds Y - 1900 + 1 entries, with
            // "1900" at position 0 and Y last.
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = 1900; i <= thisYear; i++) {
                yearList.add(Integer.toString(i));
            }
            // A plain ArrayAdapter with no dropdown resource. clearForm and loadSavedFields later
            // replace it with their own adapters.
            ArrayAdapter<String> yearListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yearList);
            yearSpinner.setAdapter(yearListAdapter);

            // Each Aadhaar segment gets its own watcher, and segments 2 and 3 also get key
            // listeners. validateSignUp joins the three segments in order into aadhaarValue.
            aadhaar1EditText.addTextChangedListener(new NewAadhaarSegment1Watcher(this));
            aadhaar2EditText.addTextChangedListener(new NewAadhaarSegment2Watcher(this));
            aadhaar3EditText.addTextChangedListener(new NewAadhaarSegment3Watcher(this));
            aadhaar2EditText.setOnKeyListener(new NewAadhaarSegment2KeyListener(this));
            aadhaar3EditText.setOnKeyListener(new NewAadhaarSegment3KeyListener(this));

            // Reached only when every required list loaded. configureWindow calls setButton again
            // afterwards; that does no harm because setOnClickListener replaces the previous
            // listener rather than adding one.
            registerListeners();
            setButton();

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(activity, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + ex.getMessage(),
                    getString(R.string.ok), (dialog, which) -> exitApplication(), DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Applies each FieldsRequired group the same way. When a group is visible, its layout is shown
     * and its label or hint is set to the display name; when it is also required, "*" is appended.
     * Groups that are not visible are never hidden here, so they keep their layout visibility. The
     * result is always true. Example: mobile visible and required with display name "Mobile" gives
     * the hint "Mobile*".
     */
    private boolean showRequiredFields(FieldsRequired fieldsRequired) {
        //to show the aadhaar number
        if (fieldsRequired.isAadhaarNumberIsVisible()) {
            aadhaarLabel.setVisibility(View.VISIBLE);
            aadhaarFieldLayout.setVisibility(View.VISIBLE);
            aadhaarLabel.setText(fieldsRequired.getAadhaarNumberDisplayName());

            if (fieldsRequired.isAadhaarNumberIsRequired()) {
                aadhaarLabel.setText(fieldsRequired.getAadhaarNumberDisplayName() + "*");
            }
        }
        if (fieldsRequired.isMerchantTypeIsVisible()) {
            merchantTypeLabel.setVisibility(View.VISIBLE);
            merchantTypeRadioGroup.setVisibility(View.VISIBLE);
            merchantTypeLabel.setText(fieldsRequired.getMerchantTypeDisplayName());

            if (fieldsRequired.isMerchantTypeIsRequired()) {
                merchantTypeLabel.setText(fieldsRequired.getMerchantTypeDisplayName() + "*");
            }
        }
        if (fieldsRequired.isTitleIsVisible()) {
            modeOfTransactionLayout.setVisibility(View.VISIBLE);
            titleLabel.setText(fieldsRequired.getTitleDisplayName());

            if (fieldsRequired.isTitleIsRequired()) {
                titleLabel.setText(fieldsRequired.getTitleDisplayName() + "*");
            }
        }
        if (fieldsRequired.isMobileNumberIsVisible()) {
            mobileLayout.setVisibility(View.VISIBLE);
            mobileLayout.setHint(fieldsRequired.getMobileNumberDisplayName());

            if (fieldsRequired.isMobileNumberIsRequired()) {
                mobileLayout.setHint(fieldsRequired.getMobileNumberDisplayName() + "*");
            }
        }
        if (fieldsRequired.isDateOfBirthIsVisible()) {
            dobLayout.setVisibility(View.VISIBLE);
            dobLayout.setHint(fieldsRequired.getDateOfBirthDisplayName());

            if (fieldsRequired.isDateOfBirthIsRequired()) {
                dobLayout.setHint(fieldsRequired.getDateOfBirthDisplayName() + "*");
            }
        }
        if (fieldsRequired.isGenderIsVisible()) {
            genderLayout.setVisibility(View.VISIBLE);
            genderLabel.setText(fieldsRequired.getGenderDisplayName());

            if (fieldsRequired.isGenderIsRequired()) {
                genderLabel.setText(fieldsRequired.getGenderDisplayName() + "*");
            }
        }
        if (fieldsRequired.isResidentialOrPermanentAddressIsVisible()) {
            permanentAddressLayout.setVisibility(View.VISIBLE);
            permanentAddressLayout.setHint(fieldsRequired.getResidentialOrPermanentAddressDisplayName());

            if (fieldsRequired.isResidentialOrPermanentAddressIsRequired()) {
                permanentAddressLayout.setHint(fieldsRequired.getResidentialOrPermanentAddressDisplayName() + "*");
            }
        }
        if (fieldsRequired.isResidentialOrPermanentPinCodeIsVisible()) {
            pincodeLayout.setVisibility(View.VISIBLE);
            sameAddressCheckBox.setVisibility(View.VISIBLE);
            sameAddressCheckBox.setText(R.string.comm_merc_addr_same_as_resi_or_perm_addr);
            pincodeLayout.setHint(fieldsRequired.getResidentialOrPermanentPinCodeDisplayName());

            if (fieldsRequired.isResidentialOrPermanentPinCodeIsRequired()) {
                pincodeLayout.setHint(fieldsRequired.getResidentialOrPermanentPinCodeDisplayName() + "*");
            }
        }
        if (fieldsRequired.isCommunicatioAddressIsVisible()) {
            communicationAddressLayout.setVisibility(View.VISIBLE);
            communicationAddressLayout.setHint(fieldsRequired.getCommunicatioAddressDisplayName());

            if (fieldsRequired.isCommunicatioAddressIsRequired()) {
                communicationAddressLayout.setHint(fieldsRequired.getCommunicatioAddressDisplayName() + "*");
            }
        }
        if (fieldsRequired.isCommunicationPinCodeIsVisible()) {
            communicationPincodeLayout.setVisibility(View.VISIBLE);
            communicationPincodeLayout.setHint(fieldsRequired.getCommunicationPinCodeDisplayName());

            if (fieldsRequired.isCommunicationPinCodeIsRequired()) {
                communicationPincodeLayout.setHint(fieldsRequired.getCommunicationPinCodeDisplayName() + "*");
            }
        }
        if (fieldsRequired.isMerchantPanIsVisible()) {
            panLayout.setVisibility(View.VISIBLE);
            panLayout.setHint(fieldsRequired.getMerchantPanDisplayName());

            if (fieldsRequired.isMerchantPanIsRequired()) {
                panLayout.setHint(fieldsRequired.getMerchantPanDisplayName() + "*");
            }
        }
        if (fieldsRequired.isAgentMobileNumberIsVisible()) {
            agentNumberLayout.setVisibility(View.VISIBLE);
            agentNumberLayout.setHint(fieldsRequired.getAgentMobileNumberDisplayName());

            if (fieldsRequired.isAgentMobileNumberIsRequired()) {
                agentNumberLayout.setHint(fieldsRequired.getAgentMobileNumberDisplayName() + "*");
            }
        }
        if (fieldsRequired.isBusinessNameIsVisible()) {
            businessNameLayout.setVisibility(View.VISIBLE);
            businessNameLayout.setHint(fieldsRequired.getBusinessNameDisplayName());

            if (fieldsRequired.isBusinessNameIsRequired()) {
                businessNameLayout.setHint(fieldsRequired.getBusinessNameDisplayName() + "*");
            }
        }
        if (fieldsRequired.isBusinessAddressIsVisible()) {
            businessAddressLayout.setVisibility(View.VISIBLE);
            businessAddressLayout.setHint(fieldsRequired.getBusinessAddressDisplayName());

            if (fieldsRequired.isBusinessAddressIsRequired()) {
                businessAddressLayout.setHint(fieldsRequired.getBusinessAddressDisplayName() + "*");
            }
        }
        if (fieldsRequired.isStateIsVisible()) {
            stateLayout.setVisibility(View.VISIBLE);
            stateLabel.setText(fieldsRequired.getStateDisplayName());

            if (fieldsRequired.isStateIsRequired()) {
                stateLabel.setText(fieldsRequired.getStateDisplayName() + "*");
            }
        }
        if (fieldsRequired.isDistrictIsVisible()) {
            districtLayout.setVisibility(View.VISIBLE);
            districtLabel.setText(fieldsRequired.getDistrictDisplayName());

            if (fieldsRequired.isDistrictIsRequired()) {
                districtLabel.setText(fieldsRequired.getDistrictDisplayName() + "*");
            }
        }
        if (fieldsRequired.isCityIsVisible()) {
            cityLayout.setVisibility(View.VISIBLE);
            cityLayout.setHint(fieldsRequired.getCityDisplayName());

            if (fieldsRequired.isCityIsRequired()) {
                cityLayout.setHint(fieldsRequired.getCityDisplayName() + "*");
            }
        }
        if (fieldsRequired.isBusinessPinCodeIsVisible()) {
            businessPinCodeLayout.setVisibility(View.VISIBLE);
            businessPinCodeLayout.setHint(fieldsRequired.getBusinessPinCodeDisplayName());

            if (fieldsRequired.isBusinessPinCodeIsRequired()) {
                businessPinCodeLayout.setHint(fieldsRequired.getBusinessPinCodeDisplayName() + "*");
            }
        }
        if (fieldsRequired.isGstIsVisible()) {
            gstLayout.setVisibility(View.VISIBLE);
            gstLayout.setHint(fieldsRequired.getGstDisplayName());

            if (fieldsRequired.isGstIsRequired()) {
                gstLayout.setHint(fieldsRequired.getGstDisplayName() + "*");
            }
        }
        if (fieldsRequired.isYearOfBusinessEstablishmentIsVisible()) {
            yearLayout.setVisibility(View.VISIBLE);
            yearLabel.setText(fieldsRequired.getYearOfBusinessEstablishmentDisplayName());

            if (fieldsRequired.isYearOfBusinessEstablishmentIsRequired()) {
                yearLabel.setText(fieldsRequired.getYearOfBusinessEstablishmentDisplayName() + "*");
            }
        }
        if (fieldsRequired.isBusinessIncomeCategoryIsVisible()) {
            incomeLayout.setVisibility(View.VISIBLE);
            incomeLabel.setText(fieldsRequired.getBusinessIncomeCategoryDisplayName());

            if (fieldsRequired.isBusinessIncomeCategoryIsRequired()) {
                incomeLabel.setText(fieldsRequired.getBusinessIncomeCategoryDisplayName() + "*");
            }
        }
        if (fieldsRequired.isMerchantCategoryIsVisible()) {
            merchantCategoryLayout.setVisibility(View.VISIBLE);
            merchantCategoryLabel.setText(fieldsRequired.getMerchantCategoryDisplayName());

            if (fieldsRequired.isMerchantCategoryIsRequired()) {
                merchantCategoryLabel.setText(fieldsRequired.getMerchantCategoryDisplayName() + "*");
            }
        }
        if (fieldsRequired.isMccCodeIsVisible()) {
            mccCodeLayout.setVisibility(View.VISIBLE);
            mccCodeLabel.setText(fieldsRequired.getMccCodeDisplayName());

            if (fieldsRequired.isMccCodeIsRequired()) {
                mccCodeLabel.setText(fieldsRequired.getMccCodeDisplayName() + "*");
            }
        }

        // The partner bank group also reveals acLayout, the bank account section. The account
        // number and IFSC fields inside it are still governed by their own flags below.
        if (fieldsRequired.isPartnerBankNameIsVisible()) {
            partnerBankLayout.setVisibility(View.VISIBLE);
            //bank account layout
            acLayout.setVisibility(View.VISIBLE);
            partnerBankLabel.setText(fieldsRequired.getPartnerBankNameDisplayName());
            if (fieldsRequired.isPartnerBankNameIsRequired()) {
                partnerBankLabel.setText(fieldsRequired.getPartnerBankNameDisplayName() + "*");
            }
        }

        if (fieldsRequired.isBankAccountNumberIsVisible()) {
            acccountNumberLayout.setVisibility(View.VISIBLE);
            acccountNumberLayout.setHint(fieldsRequired.getBankAccountNumberDisplayName());

            if (fieldsRequired.isBankAccountNumberIsRequired()) {
                acccountNumberLayout.setHint(fieldsRequired.getBankAccountNumberDisplayName()+"*");
            }
        }

        if (fieldsRequired.isIfscCodeIsVisible()) {
            ifscLayout.setVisibility(View.VISIBLE);
            ifscLayout.setHint(fieldsRequired.getIfscCodeDisplayName());

            if (fieldsRequired.isIfscCodeIsRequired()) {
                ifscLayout.setHint(fieldsRequired.getIfscCodeDisplayName() + "*");
            }
        }
        if (fieldsRequired.isBusinessPanIsVisible()) {
            businessPanLayout.setVisibility(View.VISIBLE);
            businessPanLayout.setHint(fieldsRequired.getBusinessPanDisplayName());

            if (fieldsRequired.isBusinessPanIsRequired()) {
                businessPanLayout.setHint(fieldsRequired.getBusinessPanDisplayName() + "*");
            }
        }
        return true;
    }

    /**
     * Reads the user id at call time. An empty id only shows a snackbar. Otherwise a fresh
     * OnboardingHandler calls checkUserExists with the id, the fixed type "USER" and false. Both
     * the Check link and the Register button go through here.
     */
    final void checkUserIdAvailability() {
        String userId;
        userId = userIdEditText.getText().toString();
        if (!userId.isEmpty()) {
            apiHandler = new OnboardingHandler(this);
            apiHandler.checkUserExists(userId, "USER", false);
        } else {
            DialogHelper.showSnackbar(userIdEditText, getString(R.string.pls_enter_user_id), 0);
        }
    }

    /**
     * setFilters replaces the field's whole filter array with a single LettersOnlyInputFilter2.
     */
    private void applyNameFilter(AppCompatEditText editText) {
        InputFilter[] InputFilters = new InputFilter[]{new LettersOnlyInputFilter2(this)};
        editText.setFilters(InputFilters);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * setFilters replaces the field's whole filter array with a single AlphanumericInputFilter2.
     */
    private void applyAlphaFilter(AppCompatEditText editText) {
        InputFilter[] InputFilters = new InputFilter[]{new AlphanumericInputFilter2(this)};
        editText.setFilters(InputFilters);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

    }


    /**
     * Adds a LeadingZeroTrimWatcher2. Watchers accumulate on a field, so calling this twice would
     * add two.
     */
    private void addFormatWatcher(AppCompatEditText editText) {
        editText.addTextChangedListener(new LeadingZeroTrimWatcher2(this, editText));
    }

    /**
     * Wires the buttons again and asks for the soft keyboard to stay hidden whenever the window
     * gains focus.
     */
    private void configureWindow() {
        setButton();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Attaches the item listeners to every spinner, plus the click handler and extra text
     * watchers. It runs at the end of init, after all lists are filled, so each spinner already
     * has its adapter when its listener is attached.
     */
    private void registerListeners() {
        titleSpinner.setOnItemSelectedListener(new TitleSpinnerListener(this));
        sexSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        // The click sets isUserIdCheckEnabled before running the same availability check that
        // Register uses.
        checkUserIdText.setOnClickListener(v -> {
            isUserIdCheckEnabled = true;
            if (isUserIdCheckEnabled) {
                checkUserIdAvailability();
            }
        });

        // The user id field ends up with three text watchers: LeadingZeroTrimWatcher2 from init,
        // then this one and UserIdFormatWatcher. They are called in the order they were added.
        userIdEditText.addTextChangedListener(new UserIdChangeWatcher(this));

        stateSpinner.setOnItemSelectedListener(new StateSpinnerListener(this));
        districtSpinner.setOnItemSelectedListener(new DistrictSelectionListener(this));
        yearSpinner.setOnItemSelectedListener(new YearSelectionListener(this));
        businessVolumeSpinner.setOnItemSelectedListener(new BusinessSpinnerListener(this));

        merchantCategorySpinner.setOnItemSelectedListener(new CategorySelectionListener(this));

        mccSpinner.setOnItemSelectedListener(new LocationSelectionListener(this));

        branchSpinner.setOnItemSelectedListener(new StateSelectionListener(this));

        // The account number field gets its own new TextChangeRefreshWatcher instance. The
        // formTextWatcher member is a separate instance.
        accountNoEditText.addTextChangedListener(new TextChangeRefreshWatcher(this));

        userIdEditText.addTextChangedListener(new UserIdFormatWatcher(this));
    }

    /**
     * Null, empty and "0" state codes return without a request. Any other code makes a new
     * OnboardingHandler request that state's districts, passing showLoader and valueToSelect
     * through unchanged.
     */
    final void fetchDistricts(String stateCode, boolean showLoader, String valueToSelect) {

        if (stateCode != null && !stateCode.isEmpty()) {
            if (stateCode.equals("0")) {
                return;
            }

            apiHandler = new OnboardingHandler(this);
            apiHandler.fetchDistricts(stateCode, showLoader, valueToSelect);
        }

    }

    public void setButton() {
        fetchEkycButton = findViewById(R.id.fetch_ekyc_button);
        // Tapping fetch eKYC starts RdLauncher again with a new RdServiceCallback3, on any API
        // level.
        fetchEkycButton.setOnClickListener(view -> new AppUtils.RdLauncher(this, new RdServiceCallback3(this)).launchRdActivity());
        registerButton = findViewById(R.id.register_button);
        registerButton.setOnClickListener(view -> {

            // validateSignUp(true) runs all checks and shows a message for the first failure. Only
            // if it passes does the availability check start; registration itself is not started
            // in this handler. The null-config branch repeats a guard that validateSignUp already
            // applies.
            isSubmitting = true;
            if (validateSignUp(true)) {
                isUserIdCheckEnabled = true;

                if (appConfig.getRequiredFields() != null) {
                    checkUserIdAvailability();
                } else {
                    DialogHelper.createPositiveDialog(activity,
                            getString(R.string.app_error),
                            getString(R.string.req_custom_field_are_empty),
                            getString(R.string.ok),
                            (dialog, which) -> exitApplication(), DialogHelper.defaultIconRes).show();
                }
            } else {
                // A generic snackbar follows validateSignUp's own message for the field that
                // failed.
                DialogHelper.showSnackbar(nameEditText, getString(R.string.pls_fill_all_required_details), 0);
            }
        });

        saveButton = findViewById(R.id.save_button);
        saveButton.setOnClickListener(view -> {
            // clearButton is assigned further down. The lambda reads it only when tapped, by which
            // time it has been set.
            clearButton.setVisibility(View.VISIBLE);
            saveFields();
        });

        clearButton = findViewById(R.id.clear_button);
        clearButton.setOnClickListener(view -> {

            // The confirmation dialog runs clearForm only from its OK button. Dismissing it leaves
            // both the form and the stored draft untouched.
            DialogHelper.createPositiveDialog(activity, getString(R.string.clear_data),
                    getString(R.string.clear_saved_data_msg),
                    getString(R.string.ok), (dialog, which) -> clearForm(), DialogHelper.defaultIconRes).show();
        });

        // The DOB field cannot take focus or typed input. A tap opens the date picker, so the
        // value comes from DatePickerDialog or from a restored draft.
        dobEditText.setFocusable(false);
        dobEditText.setClickable(true);
        dobEditText.setOnClickListener(view -> openDatePicker());

    }

    /**
     * Resets every text field, spinner and selection member, refills the searchable spinners with
     * their hints, hides the district section and deletes the stored draft. Each setText("") fires
     * the field's text watchers, including the Aadhaar segment watchers, so those run during the
     * clear as well.
     */
    final void clearForm() {
        try {
            dobEditText.setText("");
            nameEditText.setText("");
            userIdEditText.setText("");
            passwordEditText.setText("");
            confirmPasswordEditText.setText("");
            mobileEditText.setText("");
            agentMobileEditText.setText("");
            aadhaar1EditText.setText("");
            aadhaar2EditText.setText("");
            aadhaar3EditText.setText("");

            panEditText.setText("");
            emailEditText.setText("");
            addressEditText.setText("");
            pincodeEditText.setText("");
            orgNameEditText.setText("");
            salesTaxEditText.setText("");
            accountNoEditText.setText("");
            ifscEditText.setText("");
            orgPincodeEditText.setText("");
            orgStreetEditText.setText("");
            orgSubdistEditText.setText("");
            orgCityEditText.setText("");
            orgPanEditText.setText("");
            titleSpinner.setSelection(0);
            sexSpinner.setSelection(0);
            businessVolumeSpinner.setSelection(0);
            commAddressEditText.setText("");
            commPincodeEditText.setText("");

            // The spinner-backed members are set to null, so validateSignUp sees no selection
            // until a listener, districtResponse or loadSavedFields sets them again.
            mccValue = null;
            branchValue = null;
            yearValue = null;
            otherCategoryValue = null;
            merchantCategoryValue = null;

            districtValue=null;
            stateValue=null;

            stateSpinner.setSpinnerHint(getString(R.string.select_business_state));
            AppUtils.setSearchableSpinnerList(MerchantOnBoarding_New.this, stateSpinner, appConfig.getSelectedItems());

            districtSpinner.setSpinnerHint(getString(R.string.select_business_dist));
            // The district spinner is refilled from the current appConfig.getPinList() but stays
            // hidden until a successful districtResponse shows the section again.
            AppUtils.setSearchableSpinnerList(MerchantOnBoarding_New.this, districtSpinner, appConfig.getPinList());
            districtLayout.setVisibility(View.GONE);
            branchSpinner.setSpinnerHint(getString(R.string.select_branch));
            AppUtils.setSearchableSpinnerList(MerchantOnBoarding_New.this, branchSpinner, appConfig.getPendingKeys());

            // Only SCREENLAYOUT_SIZE_LARGE gets the longer hint. Small, normal and extra-large
            // screens get the short select_year text.
            int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                yearSpinner.setSpinnerHint(getString(R.string.select_year_of_estab));
            } else {
                yearSpinner.setSpinnerHint(getString(R.string.select_year));
            }
            AppUtils.setSearchableSpinnerList(MerchantOnBoarding_New.this, yearSpinner, yearList);
            // The MCC reset depends on appConfig.isShowLogs(). The category reset below depends on
            // isUseCache(), the same flag that controls loading categories in init.
            if (appConfig.isShowLogs()) {
                mccSpinner.setSpinnerHint(getString(R.string.select_mcc_code));
                AppUtils.setSearchableSpinnerList(MerchantOnBoarding_New.this, mccSpinner, appConfig.getExtraItems());
                if (!TextUtils.isEmpty(merchantCategoryValue) && merchantCategoryValue.equals("Others")) {
                    otherCategoryEditText.setText("");
                }
            }
            if (appConfig.isUseCache()) {
                merchantCategorySpinner.setSelection(0);
                merchantCategorySpinner.setSpinnerHint(getString(R.string.select_merch_category));
                AppUtils.setSearchableSpinnerList(MerchantOnBoarding_New.this, merchantCategorySpinner, appConfig.getCachedItems());
            }
            // The stored draft is reset last, after the screen, using the openDatabase, call,
            // initHelper order.
            dbHelper.openDatabase();
            dbHelper.resetOnboarding();
            dbHelper.initHelper();
            aadhaar1EditText.requestFocus();

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(MerchantOnBoarding_New.this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + getString(R.string.clear_data) + " : " + ex.getMessage(), getString(R.string.ok), (dialog, which) -> exitApplication(), DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Reads the stored draft as a JSON string, maps it to MerchantOnBoardingFields with Gson and
     * puts each non-empty value back into its view, spinner or radio button. A missing or empty
     * draft returns at once. Any exception is logged and reported without a dialog, and every
     * field after the failing one stays unrestored, so the order of the blocks below matters.
     */
    private void loadSavedFields() {
        try {
            dbHelper.openDatabase();
            String data = dbHelper.getOnboarding();
            dbHelper.initHelper();
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // The string is parsed into a JSONObject and written out again for Gson, so malformed
            // JSON fails here with a JSONException before any field is touched.
            JSONObject jsonObject = new JSONObject(data);
            Gson gson = new Gson();
            MerchantOnBoardingFields fields = new MerchantOnBoardingFields();
            fields = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);
            String title = fields.getPersonTitle();
            if (title != null && !title.isEmpty()) {
                // The title resource is split on "|", and the spinner position is the index of the
                // exact text match; an unknown title selects nothing. A match also disables
                // sexSpinner. Example: with entries X|Y|Z and a saved Z, position 2 is selected.
                String[] values = getResources().getString(R.string.title).split("\\|");
                for (int i = 0; i < values.length; i++) {
                    if (values[i].equals(title)) {
                        titleSpinner.setSelection(i);
                        sexSpinner.setEnabled(false);
                    }
                }
            }
            String gender = fields.getSex();
            if (gender != null && !gender.isEmpty()) {
                String[] values = getResources().getString(R.string.gender).split("\\|");
                for (int i = 0; i < values.length; i++) {
                    if (values[i].equals(gender)) {
                        sexSpinner.setSelection(i);
                    }
                }
            }
            String merchantName = fields.getName();
            if (merchantName != null && !merchantName.isEmpty()) {
                nameEditText.setText(merchantName);
            }
            String userID = fields.getUserID();
            if (userID != null && !userID.isEmpty()) {
                userIdEditText.setText(userID);
            }
            String dateOfBirth = fields.getDOB();
            if (dateOfBirth != null && !dateOfBirth.isEmpty()) {
                dobEditText.setText(dateOfBirth);
            }
            String emailID = fields.getEmail();
            if (emailID != null && !emailID.isEmpty()) {
                emailEditText.setText(emailID);
            }
            String mobileNumber = fields.getMobile();
            if (mobileNumber != null && !mobileNumber.isEmpty()) {
                mobileEditText.setText(mobileNumber);
            }

            String agentNumber = fields.getAgentMobile();
            if (agentNumber != null && !agentNumber.isEmpty()) {
                agentMobileEditText.setText(agentNumber);
            }

            String panNumber = fields.getPan();
            if (panNumber != null && !panNumber.isEmpty()) {
                panEditText.setText(panNumber);
            }
            String address = fields.getAddress();
            if (address != null && !address.isEmpty()) {
                addressEditText.setText(address);
            }
            String pincode = fields.getPinCode();
            if (pincode != null && !pincode.isEmpty()) {
                pincodeEditText.setText(pincode);
            }
            // The checkbox is set on every restore. A draft without the flag gives Gson's default
            // false, which unchecks it and fires its VisibilityToggleListener2.
            boolean isSame = fields.isSameAsResidentalAddress();
            sameAddressCheckBox.setChecked(isSame);

            String businessName = fields.getBusinessName();
            if (businessName != null && !businessName.isEmpty()) {
                orgNameEditText.setText(businessName);
            }

            String businessAddress = fields.getBusinessAddress();
            if (businessAddress != null && !businessAddress.isEmpty()) {
                orgStreetEditText.setText(businessAddress);
            }

            String city = fields.getBusinessCity();
            if (city != null && !city.isEmpty()) {
                orgCityEditText.setText(city);
            }
            String businessPin = fields.getBusinessPinCode();
            if (businessPin != null && !businessPin.isEmpty()) {
                orgPincodeEditText.setText(businessPin);
            }
            String businessPan = fields.getBusinessPan();
            if (businessPan != null && !businessPan.isEmpty()) {
                orgPanEditText.setText(businessPan);
            }
            String salesTax = fields.getSalesTaxNumber();
            if (salesTax != null && !salesTax.isEmpty()) {
                salesTaxEditText.setText(salesTax);
            }

            String index = fields.getBusinessVolume();
            if (index != null && !index.isEmpty()) {
                // The saved business volume is used as a spinner position. Integer.valueOf throws
                // on non-numeric text, and the outer catch then ends the restore, so every field
                // below keeps its default.
                businessVolumeSpinner.setSelection(Integer.valueOf(index));
            }

            String accountNumber = fields.getAccountNumber();
            if (accountNumber != null && !accountNumber.isEmpty()) {
                accountNoEditText.setText(accountNumber);
            }
            String ifsc = fields.getIFSCCode();
            if (ifsc != null && !ifsc.isEmpty()) {
                ifscEditText.setText(ifsc);
            }
            String commAddress = fields.getCommAddress();
            if (commAddress != null && !commAddress.isEmpty()) {
                commAddressEditText.setText(commAddress);
            }
            String commPincode = fields.getCommPinCode();
            if (commPincode != null && !commPincode.isEmpty()) {
                commPincodeEditText.setText(commPincode);
            }

            // Merchant type and current account are stored as the checked RadioButton's view id
            // and matched against the R.id constants. Checking a radio here fires the group
            // listener attached in init. Zero, or any id that matches neither case, leaves the
            // radios as init set them.
            int merchantCategory = fields.getMerchantType();
            if (merchantCategory != 0) {
                switch (merchantCategory) {
                    case R.id.corporate_rb:
                        corporateRadio.setChecked(true);
                        break;
                    case R.id.individual_rb:
                        individualRadio.setChecked(true);
                        break;
                }
            }
            int openCurrentAc = fields.getCurrentAcc();
            if (openCurrentAc != 0) {
                switch (openCurrentAc) {
                    case R.id.current_ac_yes:
                        currentAcYesRadio.setChecked(true);
                        break;
                    case R.id.current_ac_no:
                        currentAcNoRadio.setChecked(true);
                        break;
                }
            }
            String bank = fields.getPartnerBank();
            if (bank != null && !bank.isEmpty()) {
                // The bank index is found in select_partner_bank followed by the getBankLabel()
                // entries. Position i in that joined list must therefore match position i in
                // partnerBankSpinner.
                String[] values1 = (getString(R.string.select_partner_bank) + "|" + appConfig.getBankLabel()).split("\\|");
                for (int i = 0; i < values1.length; i++) {
                    if (values1[i].equals(bank)) {
                        partnerBankSpinner.setSelection(i);
                    }
                }
            }

            String state = fields.getState();
            String district = fields.getDistrict();
            // The state is restored only when its saved name is in appConfig.getSelectedItems().
            // The spinner gets a new adapter at that index and stateValue is set. The state's code
            // from SessionStore.getConfigValue is then used to request its districts, with no
            // loader and the saved district as the value to select.
            if (state != null && !state.isEmpty()) {
                if (appConfig.getSelectedItems().contains(state)) {
                    int index1 = appConfig.getSelectedItems().indexOf(state);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, appConfig.getSelectedItems());
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stateSpinner.setAdapterAndSelection(index1, dataAdapter);
                    stateValue = state;
                    String stateID= SessionStore.getConfigValue(stateValue);
                    fetchDistricts(stateID, false, district);
                }
            }
            // District restore depends on the district list already in appConfig.getPinList(). If
            // the list has entries and contains the saved name, the section is shown, the entry is
            // selected directly and isDistrictPreset is set. If the list has entries but lacks the
            // name, nothing is restored here.
            if (district != null && !district.isEmpty()) {
                if (appConfig.getPinList().size() > 0) {
                    if (appConfig.getPinList().contains(district)) {
                        districtLayout.setVisibility(View.VISIBLE);
                        isDistrictPreset = true;
                        int index1 = appConfig.getPinList().indexOf(district);
                        districtSpinner = activity.findViewById(R.id.org_district_value);
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, appConfig.getPinList());
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        districtSpinner.setAdapterAndSelection(index1, dataAdapter);
                        districtValue = district;
                    }
                }else {
                    // With an empty district list, the districts of the saved state are requested
                    // instead, unless the state restore above has already requested them. The saved
                    // district travels along as the value to select, so districtResponse can
                    // preselect it when the list arrives.
                    String stateCode = SessionStore.getConfigValue(state);
                    if (stateCode != null && !stateCode.isEmpty()) {
                        if (stateCode.equals("0")) {
                            return;
                        }
                        if (stateValue == null) {
                            // isFetchingDistrict is set to false before the request, so a later
                            // districtResponse may preselect the saved district. The same false is
                            // passed as the showLoader argument.
                            isFetchingDistrict = false;

                            apiHandler = new OnboardingHandler(this);
                            apiHandler.fetchDistricts(stateCode, isFetchingDistrict, district);
                        }
                    }
                }
            }
            String businessEstdYear = fields.getYearOfBusinessEtsab();
            if (businessEstdYear != null && !businessEstdYear.isEmpty()) {
                // The year is restored only if it appears in yearList, that is, if it lies between
                // 1900 and the current year.
                if (yearList.contains(businessEstdYear)) {

                    int index1 = yearList.indexOf(businessEstdYear);
                    yearSpinner = activity.findViewById(R.id.year_of_business_establish_value);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, yearList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    yearSpinner.setAdapterAndSelection(index1, dataAdapter);
                    yearValue = businessEstdYear;
                }
            }
            String merchantCategory1 = fields.getMerchantCategory();
            if (merchantCategory1 != null && !merchantCategory1.isEmpty()) {
                // A category restore also handles "Others": the free-text layout is shown and
                // filled from getMerchantOtherCategory. Any other category hides that layout.
                if (appConfig.getCachedItems().contains(merchantCategory1)) {
                    int index1 = appConfig.getCachedItems().indexOf(merchantCategory1);

                    merchantCategorySpinner = activity.findViewById(R.id.merchant_category_value);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, appConfig.getCachedItems());
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    merchantCategorySpinner.setAdapterAndSelection(index1, dataAdapter);
                    merchantCategoryValue = merchantCategory1;
                    if (merchantCategory1.equals("Others")) {
                        otherCategoryLayout.setVisibility(View.VISIBLE);
                        String merchantOtherCategory = fields.getMerchantOtherCategory();
                        if (!TextUtils.isEmpty(merchantOtherCategory)) {
                            otherCategoryEditText.setText(merchantOtherCategory);
                        }
                    } else {
                        otherCategoryLayout.setVisibility(View.GONE);
                    }

                }
            }

            // Branch and MCC follow the same pattern as state. Each is restored only when the
            // saved text is in the current list, which selects its index and sets branchValue or
            // mccValue.
            String branch = fields.getBranch();
            if (branch != null && !branch.isEmpty()) {
                if (appConfig.getPendingKeys().contains(branch)) {
                    int index1 = appConfig.getPendingKeys().indexOf(branch);

                    branchSpinner = activity.findViewById(R.id.branch_value);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, appConfig.getPendingKeys());
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    branchSpinner.setAdapterAndSelection(index1, dataAdapter);
                    branchValue = branch;

                }
            }
            String mccCode = fields.getMCCCode();
            if (mccCode != null && !mccCode.isEmpty()) {
                if (appConfig.getExtraItems().contains(mccCode)) {
                    int index1 = appConfig.getExtraItems().indexOf(mccCode);

                    mccSpinner = activity.findViewById(R.id.mcc_spinner);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, appConfig.getExtraItems());
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mccSpinner.setAdapterAndSelection(index1, dataAdapter);
                    mccValue = mccCode;
                }
            }

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    /**
     * Builds a fresh MerchantOnBoardingFields from the screen, keeping only non-empty values, and
     * stores it as JSON through saveOnboarding. When state, branch, MCC, category, year or partner
     * bank has no usable selection, the value stored in the previous draft is copied back
     * (district only when isDistrictPreset), so draft values survive spinners that were never
     * touched. The snackbar then reports whether anything was entered.
     */
    final void saveFields() {
        try {
            hasUnsavedData = false;
            MerchantOnBoardingFields fields = new MerchantOnBoardingFields();
            // Position 0 of titleSpinner counts as no choice. Gender below follows the same rule.
            int personTitle = titleSpinner.getSelectedItemPosition();
            if (personTitle != 0) {
                hasUnsavedData = true;
                fields.setPersonTitle(titleSpinner.getSelectedItem().toString());
            }
            // nameValue, userIdValue, mobileValue and the other text *Value members are read
            // fresh from their views here. DOB, business PAN, city and business pincode are read
            // fresh from their views below.
            nameValue = nameEditText.getText().toString();
            userIdValue = userIdEditText.getText().toString();
            mobileValue = mobileEditText.getText().toString();
            agentMobileValue = agentMobileEditText.getText().toString();
            emailValue = emailEditText.getText().toString();
            panValue = panEditText.getText().toString();
            addressValue = addressEditText.getText().toString();
            pincodeValue = pincodeEditText.getText().toString();
            businessNameValue = orgNameEditText.getText().toString();
            salesTaxValue = salesTaxEditText.getText().toString();
            businessAddressValue = orgStreetEditText.getText().toString();
            accountNoValue = accountNoEditText.getText().toString();
            ifscValue = ifscEditText.getText().toString();
            commAddressValue = commAddressEditText.getText().toString();
            commPincodeValue = commPincodeEditText.getText().toString();
            if (nameValue != null && !nameValue.isEmpty()) {
                hasUnsavedData = true;
                fields.setName(nameValue);
            }
            if (userIdValue != null && !userIdValue.isEmpty()) {
                hasUnsavedData = true;
                fields.setUserID(userIdValue);
            }

            // Mobile, agent mobile, DOB, PAN, pincode, business PAN and business pincode are
            // skipped when they contain a space. The other text fields are stored exactly as
            // typed.
            if (mobileValue != null && !mobileValue.isEmpty() && !mobileValue.contains(" ")) {
                hasUnsavedData = true;
                fields.setMobile(mobileValue);
            }

            if (agentMobileValue != null && !agentMobileValue.isEmpty() && !agentMobileValue.contains(" ")) {
                hasUnsavedData = true;
                fields.setAgentMobile(agentMobileValue);
            }

            dobValue = dobEditText.getText().toString();
            if (dobValue != null && !dobValue.isEmpty() && !dobValue.contains(" ")) {
                hasUnsavedData = true;
                fields.setDOB(dobValue);
            }
            if (sexSpinner.getSelectedItemPosition() != 0) {
                hasUnsavedData = true;
                fields.setSex(sexSpinner.getSelectedItem().toString());
            }

            if (emailValue != null && !emailValue.isEmpty()) {
                hasUnsavedData = true;
                fields.setEmail(emailValue);
            }

            if (panValue != null && !panValue.isEmpty() && !panValue.contains(" ")) {
                hasUnsavedData = true;
                fields.setPan(panValue);
            }

            if (addressValue != null && !addressValue.isEmpty()) {
                hasUnsavedData = true;
                fields.setAddress(addressValue);
            }
            if (pincodeValue != null && !pincodeValue.isEmpty() && !pincodeValue.contains(" ")) {
                hasUnsavedData = true;
                fields.setPinCode(pincodeValue);
            }


            if (businessNameValue != null && !businessNameValue.isEmpty()) {
                hasUnsavedData = true;
                fields.setBusinessName(businessNameValue);
            }

            businessPanValue = orgPanEditText.getText().toString();
            if (businessPanValue != null && !businessPanValue.isEmpty() && !businessPanValue.contains(" ")) {
                hasUnsavedData = true;
                fields.setBusinessPan(businessPanValue);
            }

            cityValue = orgCityEditText.getText().toString();
            if (cityValue != null && !cityValue.isEmpty()) {
                hasUnsavedData = true;
                fields.setBusinessCity(cityValue);
            }
            orgPincodeValue = orgPincodeEditText.getText().toString();
            if (orgPincodeValue != null && !orgPincodeValue.isEmpty() && !orgPincodeValue.contains(" ")) {
                hasUnsavedData = true;
                fields.setBusinessPinCode(orgPincodeValue);
            }

            if (salesTaxValue != null && !salesTaxValue.isEmpty()) {
                hasUnsavedData = true;
                fields.setSalesTaxNumber(salesTaxValue);
            }
            if (businessAddressValue != null && !businessAddressValue.isEmpty()) {
                hasUnsavedData = true;
                fields.setBusinessAddress(businessAddressValue);
            }
            // businessVolumeValue is not read again here. It holds what the spinner listener or
            // validateSignUp last stored, and "0" counts as no choice.
            if (businessVolumeValue != null && !businessVolumeValue.isEmpty() && !businessVolumeValue.equals("0")) {
                hasUnsavedData = true;
                fields.setBusinessVolume(businessVolumeValue);
            }

            if (accountNoValue != null && !accountNoValue.isEmpty()) {
                hasUnsavedData = true;
                fields.setAccountNumber(accountNoValue);
            }
            if (ifscValue != null && !ifscValue.isEmpty()) {
                hasUnsavedData = true;
                fields.setIFSCCode(ifscValue);
            }

            if (commAddressValue != null && !commAddressValue.isEmpty()) {
                hasUnsavedData = true;
                fields.setCommAddress(commAddressValue);
            }

            if (commPincodeValue != null && !commPincodeValue.isEmpty()) {
                hasUnsavedData = true;
                fields.setCommPinCode(commPincodeValue);
            }

            // The same-address flag is written in both branches. Only a checked box counts toward
            // hasUnsavedData.
            if (sameAddressCheckBox.isChecked()) {
                hasUnsavedData = true;
                fields.setSameAsResidentalAddress(true);
            } else {
                fields.setSameAsResidentalAddress(false);
            }
            if (isMerchantTypeMandatory) {
                // getCheckedRadioButtonId returns -1 when no button is checked, which passes the
                // != 0 test, so -1 can be stored. On restore, -1 matches neither case in
                // loadSavedFields.
                int id = merchantTypeGroup.getCheckedRadioButtonId();
                if (id != 0) {
                    hasUnsavedData = true;
                   fields.setMerchantType(id);
                }
            } else {
                int id = merchantTypeGroup.getCheckedRadioButtonId();
                if (id != 0) {
                    fields.setMerchantType(id);
                }
            }
            if (isCurrentAccMandatory) {
                int id = currentAccGroup.getCheckedRadioButtonId();
                if (id != 0) {
                    hasUnsavedData = true;
                    fields.setCurrentAcc(id);
                }
            } else {
                int id = currentAccGroup.getCheckedRadioButtonId();
                if (id != 0) {
                    fields.setCurrentAcc(id);
                }
            }

            // AdapterView.INVALID_POSITION (-1) means no selection. Only in that case is the
            // stored draft read for the state, and a copied value does not set hasUnsavedData.
            if (stateSpinner.getSelectedItemPosition() > -1) {
                stateValue = stateSpinner.getSelectedItem().toString();
                if (stateValue != null && !stateValue.isEmpty()) {
                    hasUnsavedData = true;
                    fields.setState(stateValue);
                }
            }else {
                // Each fallback below opens the database, reads and parses the whole stored draft
                // again, then calls initHelper.
                dbHelper.openDatabase();
                String data = dbHelper.getOnboarding();
                dbHelper.initHelper();

                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields fields1 = new MerchantOnBoardingFields();
                    fields1 = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    stateValue = fields1.getState();
                    if (stateValue != null && !stateValue.isEmpty()) {
                        fields.setState(stateValue);
                    }
                }
            }

            if (districtSpinner.getSelectedItemPosition() > -1) {
                districtValue = districtSpinner.getSelectedItem().toString();
                if (districtValue != null && !districtValue.isEmpty()) {
                    hasUnsavedData = true;
                    fields.setDistrict(districtValue);
                }
            }else {
                dbHelper.openDatabase();
                String data = dbHelper.getOnboarding();
                dbHelper.initHelper();
                if (!TextUtils.isEmpty(data)) {
                    // The district is copied from the draft only when loadSavedFields preset it
                    // from the list. Otherwise an unselected district is left out of the new
                    // draft.
                    if(isDistrictPreset){
                        JSONObject jsonObject = new JSONObject(data);
                        Gson gson = new Gson();
                        MerchantOnBoardingFields fields1 = new MerchantOnBoardingFields();
                        fields1 = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);
                        districtValue = fields1.getDistrict();

                        if (districtValue != null && !districtValue.isEmpty()) {
                            fields.setDistrict(districtValue);
                        }
                    }
                }
            }
            if (branchSpinner.getSelectedItemPosition() > -1) {
                branchValue = branchSpinner.getSelectedItem().toString();
                if (branchValue != null && !branchValue.isEmpty()) {
                    hasUnsavedData = true;
                    fields.setBranch(branchValue);
                }
            }else {
                dbHelper.openDatabase();
                String data = dbHelper.getOnboarding();
                dbHelper.initHelper();

                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields fields1 = new MerchantOnBoardingFields();
                    fields1 = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    branchValue = fields1.getBranch();
                    if (branchValue != null && !branchValue.isEmpty()) {
                        fields.setBranch(branchValue);
                    }
                }
            }
            if (mccSpinner.getSelectedItemPosition() > -1) {
                mccValue = mccSpinner.getSelectedItem().toString();
                if (mccValue != null && !mccValue.isEmpty()) {
                    hasUnsavedData = true;
                    fields.setMCCCode(mccValue);
                }
            }else {
                dbHelper.openDatabase();
                String data = dbHelper.getOnboarding();
                dbHelper.initHelper();

                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields fields1 = new MerchantOnBoardingFields();
                    fields1 = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    mccValue = fields1.getMCCCode();
                    if (mccValue != null && !mccValue.isEmpty()) {
                        fields.setMCCCode(mccValue);
                    }
                }
            }
            if (merchantCategorySpinner.getSelectedItemPosition() > -1) {
                merchantCategoryValue = merchantCategorySpinner.getSelectedItem().toString();
                if (merchantCategoryValue != null && !merchantCategoryValue.isEmpty()) {
                    hasUnsavedData = true;
                    fields.setMerchantCategory(merchantCategoryValue);
                    // For "Others", the free text is read from otherCategoryEditText at save time
                    // and stored only when non-empty. This applies to both a selected category and
                    // one copied back from the draft.
                    if (merchantCategoryValue.equals("Others")) {
                        otherCategoryValue = otherCategoryEditText.getText().toString();
                        if (!TextUtils.isEmpty(otherCategoryValue)) {
                            fields.setMerchantOtherCategory(otherCategoryValue);
                        }
                    }
                }
            }else {
                dbHelper.openDatabase();
                String data = dbHelper.getOnboarding();
                dbHelper.initHelper();

                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields fields1 = new MerchantOnBoardingFields();
                    fields1 = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    merchantCategoryValue = fields1.getMerchantCategory();
                    if (merchantCategoryValue != null && !merchantCategoryValue.isEmpty()) {
                        fields.setMerchantCategory(merchantCategoryValue);
                        if (merchantCategoryValue.equals("Others")) {
                            otherCategoryValue = otherCategoryEditText.getText().toString();
                            if (!TextUtils.isEmpty(otherCategoryValue)) {
                                fields.setMerchantOtherCategory(otherCategoryValue);
                            }
                        }
                    }
                }
            }
            // Year and partner bank use > 0, so position 0 is treated like no selection and also
            // falls back to the stored draft.
            if (yearSpinner.getSelectedItemPosition() > 0) {
                yearValue = yearSpinner.getSelectedItem().toString();
                if (yearValue != null && !yearValue.isEmpty()) {
                    hasUnsavedData = true;
                    fields.setYearOfBusinessEtsab(yearValue);
                }
            }else {
                dbHelper.openDatabase();
                String data = dbHelper.getOnboarding();
                dbHelper.initHelper();

                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields fields1 = new MerchantOnBoardingFields();
                    fields1 = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    yearValue = fields1.getYearOfBusinessEtsab();
                    if (yearValue != null && !yearValue.isEmpty()) {
                        fields.setYearOfBusinessEtsab(yearValue);
                    }
                }
            }

            if (partnerBankSpinner.getSelectedItemPosition() > 0) {
                partnerBankValue = partnerBankSpinner.getSelectedItem().toString();
                if (partnerBankValue != null && !partnerBankValue.isEmpty()) {
                    hasUnsavedData = true;
                    fields.setPartnerBank(partnerBankValue);
                }
            }else {
                dbHelper.openDatabase();
                String data = dbHelper.getOnboarding();
                dbHelper.initHelper();

                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields fields1 = new MerchantOnBoardingFields();
                    fields1 = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    partnerBankValue = fields1.getPartnerBank();
                    if (partnerBankValue != null && !partnerBankValue.isEmpty()) {
                        fields.setPartnerBank(partnerBankValue);
                    }
                }
            }
            // The whole object is turned into JSON and passed to saveOnboarding, including values
            // copied from the old draft. The verbose log line is written only when that call
            // returns true.
            Gson gson = new Gson();
            String json = gson.toJson(fields);
            dbHelper.openDatabase();
            if (dbHelper.saveOnboarding(json)) {
                AppLogger.logVerbose("Inserted Successfully");
            }
            dbHelper.initHelper();
            if (hasUnsavedData) {
                DialogHelper.showSnackbar(titleSpinner, getString(R.string.filled_data_saved_successfully), 0);
            } else {
                DialogHelper.showSnackbar(titleSpinner, getString(R.string.before_click_on_save_pls_fill_msg), 0);
            }

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    /**
     * Refreshes the *Value members from the views, then runs the checks in a fixed order and
     * returns false at the first failure, each check showing its own message. verify acts as the
     * required flag for name, user id, password, confirm password and branch, which are treated as
     * always visible. A null required-field config fails at once with an error dialog. Exceptions
     * are reported, shown in a snackbar and give false.
     */
    public boolean validateSignUp(boolean verify) {
        try {

            aadhaarValue = aadhaar1EditText.getText().toString() + aadhaar2EditText.getText().toString() + aadhaar3EditText.getText().toString();
            nameValue = nameEditText.getText().toString();
            mobileValue = mobileEditText.getText().toString();
            dobValue = dobEditText.getText().toString();
            userIdValue = userIdEditText.getText().toString();
            passwordValue = passwordEditText.getText().toString();
            confirmPasswordValue = confirmPasswordEditText.getText().toString();
            sexValue = sexSpinner.getSelectedItem().toString();
            addressValue = addressEditText.getText().toString();
            pincodeValue = pincodeEditText.getText().toString();
            commAddressValue = commAddressEditText.getText().toString();
            commPincodeValue = commPincodeEditText.getText().toString();
            panValue = panEditText.getText().toString();
            emailValue = emailEditText.getText().toString();
            agentMobileValue = agentMobileEditText.getText().toString();
            businessNameValue = orgNameEditText.getText().toString();
            businessAddressValue = orgStreetEditText.getText().toString();
            cityValue = orgCityEditText.getText().toString();
            orgPincodeValue = orgPincodeEditText.getText().toString();
            businessPanValue = orgPanEditText.getText().toString();
            salesTaxValue = salesTaxEditText.getText().toString();

            // Only position 0 clears businessVolumeValue. Any other position keeps the value a
            // listener stored.
            if (businessVolumeSpinner.getSelectedItemPosition() == 0) {
                businessVolumeValue = "";
            }

            // otherCategoryValue is refreshed only when the current category is "Others".
            if (!TextUtils.isEmpty(merchantCategoryValue) && merchantCategoryValue.equals("Others")) {
                otherCategoryValue = otherCategoryEditText.getText().toString();
            }

            accountNoValue = accountNoEditText.getText().toString();
            ifscValue = ifscEditText.getText().toString();

            // With the same-address box checked, the communication values copy the residential
            // ones, and the separate communication checks below are skipped.
            if (sameAddressCheckBox.isChecked()) {
                commAddressValue = addressEditText.getText().toString();
                commPincodeValue = pincodeEditText.getText().toString();
            }
            if(appConfig.getRequiredFields() == null){
                DialogHelper.createPositiveDialog(activity,
                        getString(R.string.app_error),
                        getString(R.string.req_custom_field_are_empty),
                        getString(R.string.ok),
                        (dialog, which) -> exitApplication(), DialogHelper.defaultIconRes).show();
                return false;
            }
            //validating aadhaar number it can be required or visible
            boolean basicdetail = true;
            // Aadhaar rules: an empty number fails only if it is required, and a non-empty number
            // must pass AadhaarValidator.isValid. Focus moves to the first segment for a missing
            // number and to the third for an invalid one. The AADHAAR_PATTERN check in the chain
            // below still runs afterwards.
            if (appConfig.getRequiredFields().isAadhaarNumberIsVisible()) {
                if (TextUtils.isEmpty(aadhaarValue)) {
                    if (appConfig.getRequiredFields().isAadhaarNumberIsRequired()) {
                        aadhaar1EditText.requestFocus();
                        DialogHelper.showSnackbar(aadhaar1EditText, appConfig.getRequiredFields().getAadhaarNumberDisplayName() + getString(R.string.is_mandatory), 0);
                        return false;
                    }
                } else if (!AadhaarValidator.isValid(aadhaarValue)) {
                    aadhaar3EditText.requestFocus();
                    DialogHelper.showSnackbar(aadhaar1EditText, getString(R.string.invalid) + " " + appConfig.getRequiredFields().getAadhaarNumberDisplayName(), 0);
                    return false;
                }
            }
            // The && chain stops at the first false, so only the first failing check shows a
            // message and later fields are not examined. validateUserId adds the minimum length
            // and validatePasswordsMatch the equality rule. The residential pincode must also pass
            // isValidPincode after its pattern check.
            basicdetail = basicdetail && ValidationPatterns.validateField(aadhaar3EditText, appConfig.getRequiredFields().getAadhaarNumberDisplayName(), aadhaarValue, ValidationPatterns.AADHAAR_PATTERN, getString(R.string.enter_valid_aadhaar_no), appConfig.getRequiredFields().isAadhaarNumberIsRequired(), appConfig.getRequiredFields().isAadhaarNumberIsVisible())
                    && ValidationPatterns.validateSelection(titleSpinner, appConfig.getRequiredFields().getTitleDisplayName(), titleValue, null, getString(R.string.pls_select_title), appConfig.getRequiredFields().isTitleIsRequired(), appConfig.getRequiredFields().isTitleIsVisible())
                    && ValidationPatterns.validateField(nameEditText, getString(R.string.merchant_name_lable), nameValue, null, getString(R.string.enter_your_merc_name), verify,true)
                    && ValidationPatterns.validateField(mobileEditText, appConfig.getRequiredFields().getMobileNumberDisplayName(), mobileValue, ValidationPatterns.MOBILE_PATTERN, getString(R.string.enter_valid_merc_mob_no), appConfig.getRequiredFields().isMobileNumberIsRequired(), appConfig.getRequiredFields().isMobileNumberIsVisible())
                    && ValidationPatterns.validateField(userIdEditText, getString(R.string.user_id), userIdValue, ValidationPatterns.USER_ID_PATTERN, getString(R.string.enter_valid_user_id), verify,true)
                    && validateUserId(userIdValue, verify)
                    && ValidationPatterns.validateField(passwordEditText, getString(R.string.merc_pass_value), passwordValue, ValidationPatterns.PASSWORD_PATTERN, getString(R.string.enter_merchant_valid_password_value), verify,true)
                    && ValidationPatterns.validateField(confirmPasswordEditText, getString(R.string.cnfrm_merc_pass_value), confirmPasswordValue, null, getString(R.string.enter_valid_confirm_merchant_pass_value), verify,true)
                    && validatePasswordsMatch(passwordValue, confirmPasswordValue)
                    && ValidationPatterns.validateField(addressEditText, appConfig.getRequiredFields().getResidentialOrPermanentAddressDisplayName(), addressValue, null, getString(R.string.enter_correct_merchant_address_1), appConfig.getRequiredFields().isResidentialOrPermanentAddressIsRequired(), appConfig.getRequiredFields().isResidentialOrPermanentAddressIsVisible()) && ValidationPatterns.validateField(pincodeEditText, appConfig.getRequiredFields().getResidentialOrPermanentPinCodeDisplayName(), pincodeValue, ValidationPatterns.PINCODE_PATTERN, getString(R.string.enter_valid_pincode), appConfig.getRequiredFields().isResidentialOrPermanentPinCodeIsRequired(),appConfig.getRequiredFields().isResidentialOrPermanentPinCodeIsVisible())
                    && isValidPincode(pincodeValue);

            // Communication address and pincode are checked only when the box is unchecked and
            // every earlier check passed. The communication pincode must also pass isValidPincode.
            if (!sameAddressCheckBox.isChecked()) {
                if (basicdetail) {
                    basicdetail = basicdetail && ValidationPatterns.validateField(commAddressEditText, appConfig.getRequiredFields().getCommunicatioAddressDisplayName(), commAddressValue, null, getString(R.string.enter_comm_merc_addr_1), appConfig.getRequiredFields().isCommunicatioAddressIsRequired(), appConfig.getRequiredFields().isCommunicatioAddressIsVisible())
                            && ValidationPatterns.validateField(commPincodeEditText, appConfig.getRequiredFields().getCommunicationPinCodeDisplayName(), commPincodeValue, ValidationPatterns.PINCODE_PATTERN, getString(R.string.enter_correct_communication_pincode), appConfig.getRequiredFields().isCommunicationPinCodeIsRequired(), appConfig.getRequiredFields().isCommunicationPinCodeIsVisible())
                            && isValidPincode(commPincodeValue);
                }
            }
            if (basicdetail) {
                // PAN must be five uppercase letters, four digits and one uppercase letter, e.g.
                // "ABCDE1234F". The agent mobile also goes through isValidMobile. GST must be two
                // digits, a PAN-shaped block, a digit, a literal Z and an optional last digit,
                // e.g. "27ABCDE1234F1Z5". State, district, year, income, category, MCC and branch
                // are checked through the stored *Value members, not the views.
                basicdetail = basicdetail && ValidationPatterns.validateField(panEditText, appConfig.getRequiredFields().getMerchantPanDisplayName(), panValue, "^[A-Z]{5}[0-9]{4}[A-Z]{1}$", getString(R.string.enter_valid_pan_number), appConfig.getRequiredFields().isMerchantPanIsRequired(), appConfig.getRequiredFields().isMerchantPanIsVisible())
                        && ValidationPatterns.validateField(emailEditText, getString(R.string.email_id), emailValue, ValidationPatterns.EMAIL_PATTERN, getString(R.string.enter_valid_merc_email_id), false, true)
                        && ValidationPatterns.validateField(agentMobileEditText, appConfig.getRequiredFields().getAgentMobileNumberDisplayName(), agentMobileValue, ValidationPatterns.MOBILE_PATTERN, getString(R.string.enter_valid_agent_merc_mob_number), appConfig.getRequiredFields().isAgentMobileNumberIsRequired(), appConfig.getRequiredFields().isAgentMobileNumberIsVisible())
                        && isValidMobile(agentMobileValue)
                        && ValidationPatterns.validateField(orgNameEditText, appConfig.getRequiredFields().getBusinessNameDisplayName(), businessNameValue, null, getString(R.string.enter_correct_business_name), appConfig.getRequiredFields().isBusinessNameIsRequired(), appConfig.getRequiredFields().isBusinessNameIsVisible())
                        && ValidationPatterns.validateField(orgStreetEditText, appConfig.getRequiredFields().getBusinessAddressDisplayName(), businessAddressValue, null, getString(R.string.enter_correct_business_merc_addr_1), appConfig.getRequiredFields().isBusinessAddressIsRequired(), appConfig.getRequiredFields().isBusinessAddressIsVisible())
                        && ValidationPatterns.validateSelection(stateSpinner, appConfig.getRequiredFields().getStateDisplayName(), stateValue, null, getString(R.string.pls_select_state_layout), appConfig.getRequiredFields().isStateIsRequired(), appConfig.getRequiredFields().isStateIsVisible())
                        && ValidationPatterns.validateSelection(districtSpinner, appConfig.getRequiredFields().getDistrictDisplayName(), districtValue, null, getString(R.string.pls_select_business_layout), appConfig.getRequiredFields().isDistrictIsRequired(), appConfig.getRequiredFields().isDistrictIsVisible())
                        && ValidationPatterns.validateField(orgCityEditText, appConfig.getRequiredFields().getCityDisplayName(), cityValue, null, getString(R.string.enter_correct_city), appConfig.getRequiredFields().isCityIsRequired(), appConfig.getRequiredFields().isCityIsVisible())
                        && ValidationPatterns.validateField(orgPincodeEditText, appConfig.getRequiredFields().getBusinessPinCodeDisplayName(), orgPincodeValue, ValidationPatterns.PINCODE_PATTERN, getString(R.string.enter_valid_business_pincode), appConfig.getRequiredFields().isBusinessPinCodeIsRequired(), appConfig.getRequiredFields().isBusinessPinCodeIsVisible())
                        && isValidPincode(orgPincodeValue)
                        && ValidationPatterns.validateField(orgPanEditText, getString(R.string.business_pan_number), businessPanValue, "^[A-Z]{5}[0-9]{4}[A-Z]{1}$", getString(R.string.enter_valid_business_pan_number), false, appConfig.getRequiredFields().isCommunicatioAddressIsVisible())
                        && ValidationPatterns.validateField(salesTaxEditText, appConfig.getRequiredFields().getGstDisplayName(), salesTaxValue, "^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[0-9]{1}Z[0-9]{1}?$", getString(R.string.enter_correct_gst_amount), appConfig.getRequiredFields().isGstIsRequired(), appConfig.getRequiredFields().isGstIsVisible())
                        && ValidationPatterns.validateSelection(yearSpinner, appConfig.getRequiredFields().getYearOfBusinessEstablishmentDisplayName(), yearValue, null, getString(R.string.select_year_of_business_establishment), appConfig.getRequiredFields().isYearOfBusinessEstablishmentIsRequired(), appConfig.getRequiredFields().isYearOfBusinessEstablishmentIsVisible())
                        && ValidationPatterns.validateSelection(businessVolumeSpinner, appConfig.getRequiredFields().getBusinessIncomeCategoryDisplayName(), businessVolumeValue, null, getString(R.string.select_business_income), appConfig.getRequiredFields().isBusinessIncomeCategoryIsRequired(), appConfig.getRequiredFields().isBusinessIncomeCategoryIsVisible())
                        && ValidationPatterns.validateSelection(merchantCategorySpinner, appConfig.getRequiredFields().getMerchantCategoryDisplayName(), merchantCategoryValue, null, getString(R.string.select_merch_category), appConfig.getRequiredFields().isMerchantCategoryIsRequired(), appConfig.getRequiredFields().isMerchantCategoryIsVisible())
                        && validateMerchantCategoryOther(merchantCategoryValue, true)
                        && ValidationPatterns.validateSelection(mccSpinner, appConfig.getRequiredFields().getMccCodeDisplayName(), mccValue, null, getString(R.string.select_correct_mcc_code), appConfig.getRequiredFields().isMccCodeIsRequired(), appConfig.getRequiredFields().isMccCodeIsVisible())
                        && ValidationPatterns.validateSelection(branchSpinner, getString(R.string.merchantBranch), branchValue, null, getString(R.string.select_correct_bank_merchant_branch), verify,true);
            }
            // Account number length is bounded by appConfig.getMaxAttempts() and getMinAttempts().
            // IFSC must be four letters of either case, a 0 and six digits, e.g. "ABCD0123456".
            if (basicdetail && validateBankAccount) {
                basicdetail = basicdetail && ValidationPatterns.validateFieldLength(accountNoEditText, getString(R.string.account_no), accountNoValue, null, getString(R.string.enter_correct_acc_no), appConfig.getRequiredFields().isBankAccountNumberIsRequired(), appConfig.getRequiredFields().isBankAccountNumberIsVisible(), appConfig.getMaxAttempts(), appConfig.getMinAttempts())
                        && ValidationPatterns.validateField(ifscEditText, appConfig.getRequiredFields().getIfscCodeDisplayName(), ifscValue, "^[A-Za-z]{4}0[0-9]{6}$", getString(R.string.enter_correct_ifsc_no), appConfig.getRequiredFields().isIfscCodeIsRequired(), appConfig.getRequiredFields().isIfscCodeIsVisible());
            }
            // Repeated after validation, so the communication members hold the residential values
            // whenever the box is checked, however the checks above ended.
            if (sameAddressCheckBox.isChecked()) {
                commAddressValue = addressEditText.getText().toString();
                commPincodeValue = pincodeEditText.getText().toString();
            }
            return basicdetail;

        } catch (Exception ex) {
            // This catch does not print the stack trace. The snackbar is anchored on
            // districtSpinner.
            CrashReporter.reportException(ex);
            DialogHelper.showSnackbar(districtSpinner, getString(R.string.oops_went_wrong) + "\n" + ex.getMessage(), 0);
        }
        return false;
    }

    /**
     * Rejects the two listed repeated-digit numbers and any number starting with 0 to 6, so only
     * numbers starting with 7, 8 or 9 pass. Example: "6123456789" fails and "9123456789" passes.
     * An empty string matches no case and starts with no digit, so it passes; the pattern check
     * before it handles that case.
     */
    private boolean isValidMobile(String number) {
        switch (number) {

            case "9999999999":
            case "7777777777":
                DialogHelper.showSnackbar(mobileEditText, getString(R.string.enter_valid_merc_mob_no), 0);
                return false;
        }

        if (
                number.startsWith("0") ||
                        number.startsWith("1") ||
                        number.startsWith("2") ||
                        number.startsWith("3") ||
                        number.startsWith("4") ||
                        number.startsWith("5") ||
                        number.startsWith("6")) {
            DialogHelper.showSnackbar(mobileEditText, getString(R.string.enter_valid_merc_mob_no), 0);
            return false;
        }
        return true;
    }

    /**
     * Rejects only the ten six-digit strings made of one repeated digit, e.g. "111111". "123456"
     * and an empty string both pass. Length and format are left to PINCODE_PATTERN in
     * validateSignUp.
     */
    private boolean isValidPincode(String number) {
        switch (number) {
            case "000000":
            case "111111":
            case "222222":
            case "333333":
            case "444444":
            case "555555":
            case "666666":
            case "777777":
            case "888888":
            case "999999":
                DialogHelper.showSnackbar(mobileEditText, getString(R.string.enter_valid_pincode), 0);
                return false;

        }
        return true;
    }

    /**
     * isValid acts as the required flag. An empty id passes only when it is not required; when it
     * is required, the method returns false without a message of its own. A non-empty id needs at
     * least four characters: "abc" fails with a snackbar and "abcd" passes.
     */
    private boolean validateUserId(String id, boolean isValid) {
        if (TextUtils.isEmpty(id)) {
            if (!isValid)
                return true;
        } else {
            if (id.length() >= 4)
                return true;
            else
                DialogHelper.showSnackbar(mobileEditText, getString(R.string.user_id_cannot_be_less_than_4_char), 0);
            return false;
        }
        return false;
    }

    /**
     * The comparison is exact and case-sensitive, and a mismatch moves focus to the confirm field.
     * A null password passes. Example: "Ab1!" and "ab1!" do not match.
     */
    private boolean validatePasswordsMatch(String password, String cPassword) { //to check password match
        if (password != null)
            if (password.equals(cPassword))
                return true;
            else {
                confirmPasswordEditText.requestFocus();
                DialogHelper.showSnackbar(confirmPasswordEditText, getString(R.string.merc_password_value_mismatch), 0);
                return false;
            }
        return true;
    }

    /**
     * Only the "Others" category needs the free-text field, which is then checked with the given
     * required flag and as visible. An empty or any other category passes. otherCategoryValue must
     * be refreshed first, which validateSignUp does.
     */
    private boolean validateMerchantCategoryOther(String category, boolean required) {
        if (TextUtils.isEmpty(category)) {
            return true;
        }
        if (!category.equals("Others")) {
            return true;
        }
        return ValidationPatterns.validateField(otherCategoryEditText, appConfig.getRequiredFields().getAadhaarNumberDisplayName(), otherCategoryValue, null, getString(R.string.enter_correct_merc_category), required,true);
    }

    /**
     * matches() requires the whole string to fit: four letters, a literal 0, then six digits.
     * Lowercase letters are accepted, so "abcd0123456" passes, while "ABCD1123456" fails on its
     * fifth character.
     */
    public boolean isValidIFSCCODE(String ifscCode) {  //to validate IFSC code in android with REGEX
        String pattern = "[A-Z|a-z]{4}[0][\\d]{6}$";
        Pattern patt = Pattern.compile(pattern);
        Matcher matcher = patt.matcher(ifscCode);
        return matcher.matches();
    }

    public boolean isValidPassword(String id) { // needs a digit, a lowercase letter and a special character, 4 to 20 characters long
        // matches() requires the whole string to be 4 to 20 characters long. "a1!b" passes, while
        // "abcd" fails for lacking both a digit and a special character. Uppercase letters are
        // allowed but not required.
        String patt = "((?=.*\\d)(?=.*[a-z])(?=.*[!@#$%^&*()\\-_=+{};:,<.>]).{4,20})";
        Pattern pattern = Pattern.compile(patt);
        Matcher matcher = pattern.matcher(id);
        return matcher.matches();
    }

    @Override
    public void onBackPressed() {

        // Back never finishes directly. It opens the exit confirmation instead.
        exitApplication();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the current spinner and radio state and passes it, together with fieldsRequired and
     * the profile_reg_status text, to MerchantRegistrationTask2. Gender is passed as a position,
     * while title and business volume are passed as display text. When neither current-account
     * radio is checked, both booleans are false.
     */
    public void buttonAction(FieldsRequired fieldsRequired) {

        String reqStatus = getString(R.string.profile_reg_status);
        String reqBusinessVolume = businessVolumeSpinner.getSelectedItem().toString();
        int reqGenderIndex = sexSpinner.getSelectedItemPosition();
        String reqTitle = titleSpinner.getSelectedItem().toString();
        boolean currentAcYes = currentAcYesRadio.isChecked();
        boolean currentAcNo = currentAcNoRadio.isChecked();
        new MerchantRegistrationTask2(this, fieldsRequired, reqBusinessVolume, reqGenderIndex, reqTitle, currentAcYes,currentAcNo , reqStatus).execute();
    }

    /**
     * Deletes only the stored draft; the screen is not reset. The sign-up success dialog calls it
     * just before finishing the activity.
     */
    final void saveClearedData() {
        try {
            dbHelper.openDatabase();
            dbHelper.resetOnboarding();
            dbHelper.initHelper();

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(MerchantOnBoarding_New.this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + getString(R.string.email_exception) + ex.getMessage(), getString(R.string.ok), (dialog, which) -> exitApplication(), DialogHelper.defaultIconRes).show();
        }

    }

    /**
     * The dialog is non-cancelable, so back and outside taps do not close it. Only OK closes it,
     * deletes the draft and finishes the activity.
     */
    public void openSignUpSuccessDialog() {

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_sign_up_success);
        dialog.setTitle(R.string.app_name);
        dialog.setCancelable(false);

        AppCompatTextView contentText2 = dialog.findViewById(R.id.content2);
        // The message is the submitted-to-bank text, a blank line, then the three document names,
        // one per line.
        String content2 = getString(R.string.merc_reg_application_submitted_to_bank_msg)
                + "\n\n" + getString(R.string.doc_aadhaar_card)
                + "\n" + getString(R.string.doc_shop_reg_certificate)
                + "\n" + getString(R.string.doc_liscence_by_registering_authority);

        contentText2.setText(content2);

        MaterialButton okButton = dialog.findViewById(R.id.ok);
        okButton.setOnClickListener(view -> {
                    dialog.cancel();
                    saveClearedData();
                    finish();
                }
        );

        dialog.show();
    }


    public void openDatePicker() {
        // The latest selectable date is today minus 18 years, so any date picked is at least 18
        // years before the current day. The dialog opens on the date held by the calendar member.
        final Calendar maxAllowedDateCalendar = Calendar.getInstance();
        maxAllowedDateCalendar.add(Calendar.YEAR, -18);
        DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(maxAllowedDateCalendar.getTimeInMillis());
        dialog.getDatePicker().setOnClickListener(v -> {
        });
        DatePicker datePicker = dialog.getDatePicker();
        // init keeps the date the picker already shows and adds DatePickerListener for changes
        // made while the dialog is open. Cancel and show get their own listeners below.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePickerListener(this));
        dialog.setOnCancelListener(new DialogCancelListener(this));

        dialog.setOnShowListener(new DialogShowListener(this));
        dialog.show();
    }

    @Override
    protected void onPause() {
        // Closes any open searchable-spinner dialog when the activity pauses. Each spinner is
        // null-checked because init can stop before binding it.
        super.onPause();
        if (mccSpinner != null)
            mccSpinner.dismissDialog();
        if (branchSpinner != null)
            branchSpinner.dismissDialog();

        if (merchantCategorySpinner != null) {
            merchantCategorySpinner.dismissDialog();
        }
        if (stateSpinner != null) {
            stateSpinner.dismissDialog();
        }
        if (districtSpinner != null) {
            districtSpinner.dismissDialog();
        }
        if (yearSpinner != null) {
            yearSpinner.dismissDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home opens the exit confirmation. super's result is still returned for every item, home
        // included.
        if (item.getItemId() == android.R.id.home) {
            exitApplication();
        }
        return super.onOptionsItemSelected(item);
    }

    public void exitApplication() {
        // Only a confirmation: Exit finishes this activity and Cancel dismisses the dialog. The
        // stored draft is left unchanged either way.
        DialogHelper.createTwoButtonDialog(activity,
                getString(R.string.exit_registration),
                getString(R.string.are_u_sure_want_to_ext),
                getString(R.string.exit),
                getString(R.string.cancel),
                (dialog, which) -> {
                    finish();

                },
                (dialog, which) -> {
                    dialog.dismiss();
                },
                DialogHelper.defaultIconRes
        ).show();
    }

    // result of the user id availability check
    public void userAvailableStatus(boolean isAvailable, boolean submit) {
        // When the id is available, the confirmation text turns green. If submit is true,
        // registration then starts through buttonAction, provided the required-field config is
        // present. When the id is taken, a red message appears, focus returns to the user id field
        // and submit is ignored.
        if (isAvailable) {
            checkUserIdText.setText(R.string.given_user_id_is_available_to_use_msg);
            checkUserIdText.setTextColor(Color.parseColor("#145A32"));
            if (submit) {

                if (appConfig.getRequiredFields() != null) {
                    buttonAction(appConfig.getRequiredFields());
                } else {
                    DialogHelper.createPositiveDialog(activity,
                            getString(R.string.app_error),
                            getString(R.string.req_custom_field_are_empty),
                            getString(R.string.ok),
                            (dialog, which) -> exitApplication(), DialogHelper.defaultIconRes).show();
                }
            }
        } else {
            userIdEditText.requestFocus();
            checkUserIdText.setText(R.string.given_user_already_exists_try_another_msg);
            checkUserIdText.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    /**
     * On success, the district section is shown, the spinner is refilled from
     * appConfig.getPinList() and districtValue is cleared. If isFetchingDistrict is false and
     * valueToSelect is non-empty, that entry's index is selected and districtValue set to it. A
     * success while isInitialLoad is true only clears the flag; later ones reset the selection to
     * position 0, even after a preselect. On failure the section is hidden and districtValue is
     * left unchanged.
     */
    public void districtResponse(boolean isSuccess, String valueToSelect) {
        if(isSuccess) {
            districtLayout.setVisibility(View.VISIBLE);
            districtSpinner.setSpinnerHint(getString(R.string.select_business_dist));
            AppUtils.setSearchableSpinnerList(activity, districtSpinner, appConfig.getPinList());
            districtValue = "";
            if(!isFetchingDistrict && !TextUtils.isEmpty(valueToSelect)){
                int index = appConfig.getPinList().indexOf(valueToSelect);
                districtSpinner = activity.findViewById(R.id.org_district_value);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, appConfig.getPinList());
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                districtSpinner.setAdapterAndSelection(index,dataAdapter);
                districtValue = valueToSelect;
            }
            if(isInitialLoad){
                isInitialLoad = false;
            } else {
                districtSpinner.setSelection(0);
            }
        }else {
            districtLayout.setVisibility(View.GONE);

        }
    }
}
