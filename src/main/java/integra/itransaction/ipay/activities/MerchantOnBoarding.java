/*
 * Runs a merchant registration form. onCreate builds the views through init(), then
 * restoreSavedData() refills them from a JSON draft kept in SQLiteDataBaseHandler. The save, clear
 * and register buttons then drive saveDraft(), clearForm() and the registration path.
 * validateSignUp() copies the views into the String member fields, and saveDraft() reads many of
 * those fields, so a snapshot must be taken before a save is meaningful. Spinner lists come from
 * AppConfig getters, and districts are fetched per state through OnboardingHandler, whose results
 * districtResponse() applies. The user-id check result is applied by userAvailableStatus(). Drafts
 * are Gson-serialized MerchantOnBoardingFields, and radio choices are stored as view ids.
 */
package integra.itransaction.ipay.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.handlers.SearchableSpinner;
import integra.itransaction.ipay.handlers.TransactionHandler;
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
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Merchant on-boarding registration screen. The entered details can be saved
 * as a draft in the local database and are restored when the screen opens.
 */

public class MerchantOnBoarding extends AppCompatActivity {

    static final Character COMMA_CHAR = ',';
    static final Character SLASH_CHAR = '/';
    static final Character HASH_CHAR = '#';
    static final Character SPACE_CHAR = ' ';
    static final Character DOT_CHAR = '.';
    AppCompatEditText userIdInput;
    AppCompatEditText commAddressInput;
    AppCompatEditText commPinCodeInput;
    AppCompatEditText merchantOtherCategoryInput;
    AppCompatEditText agentMobileInput;
    /**
     * These plain String fields hold a snapshot of the form taken by validateSignUp(). saveDraft()
     * reads most of them directly and does not re-read their views. They therefore stay null, or
     * hold the previous snapshot, until validateSignUp() runs again.
     */
    String name;
    String mobile;
    String aadhaar;
    String pan;
    String email;
    String address;
    String pinCode;
    String businessName;
    String salesTaxNumber;
    String businessVolume;
    String accountNumber;
    String ifscCode;
    String password;
    String confirmPassword;
    String businessPan;
    String businessAddress;
    String businessPinCode;
    String titleText;
    String dob;
    String sex;
    String userId;
    Spinner titleSpinner;
    Spinner sexSpinner;
    Spinner partnerBankSpinner;
    SearchableSpinner mccSpinner;
    SearchableSpinner branchSpinner;
    SearchableSpinner merchantCategorySpinner;
    SearchableSpinner stateSpinner;
    SearchableSpinner districtSpinner;
    SearchableSpinner yearSpinner;
    MaterialButton registerButton;
    MaterialButton fetchEkycButton;
    MaterialButton saveButton;
    MaterialButton clearButton;
    AppConfig appConfig;
    MaterialCheckBox fingerprintScanner;
    /**
     * Created in onCreate only on Android Q and above, after init() has run, and null on older
     * versions. The eKYC button lambda reads this field at click time rather than when the
     * listener is set, so creating it after setButton() still works.
     */
    AppUtils.RdLauncher fingerprintHelper;
    private RadioGroup merchantTypeGroup;
    private RadioGroup currentAccGroup;
    boolean ekycRequested = false;
    String sexCode;
    String titleCode;
    String businessCity;
    String commAddressValue;
    String commPinCodeValue;
    /**
     * state, district, branch, mccCode, merchantCategory and yearOfBusiness are set by
     * restoreSavedData(), saveDraft() and districtResponse(), and are nulled by clearForm().
     * validateSignUp() checks state, district, branch, mccCode and merchantCategory only for
     * emptiness and never reads their spinners. What the code assigns here is therefore what
     * validation sees.
     */
    String partnerBank;
    String state;
    String district;
    String merchantCategory;
    String merchantOtherCategory;
    String yearOfBusiness;
    String branch;
    String mccCode;
    String selectedMccCode;
    String selectedMccName;
    String agentMobileValue;
    LinearLayoutCompat newAccountLayout;
    public View app;
    LinearLayoutCompat mccCodeLayout;
    TextInputLayout accountLayout;
    TextInputLayout ifscLayout;
    TextInputLayout communicationAddressLayout;
    TextInputLayout communicationPincodeLayout;
    RadioButton corporateRadio;
    RadioButton individualRadio;
    RadioButton currentAcYesRadio;
    RadioButton currentAcNoRadio;
    Spinner businessVolumeSpinner;
    AppCompatTextView checkUserIdText;
    String statusCode;
    String statusMessage;
    /**
     * Filled by mDeviceCode() with a non-empty code just before the user-id availability check
     * runs with the register flag.
     */
    String deviceCode;
    String individualLabel;
    private AppCompatCheckBox sameAddressCheckBox;
    private AppCompatCheckBox newAccountCheckBox;
    private LinearLayoutCompat districtLayout;
    /**
     * Only ever assigned false in the code shown here, so by default districtResponse() preselects
     * the district name it is handed.
     */
    private boolean districtFromResponse;
    private ArrayList<String> yearList;
    private LinearLayoutCompat fingerPrintLayout;
    TextInputLayout otherCategoryLayout;
    /**
     * Used as the Context for dialogs and adapters, including inside lambdas where "this" would
     * refer to something else.
     */
    Activity activityContext = this;
    LinearLayoutCompat merchantCategoryLayout;
    TransactionHandler responseHandler = null;
    /**
     * Each access follows the same sequence: openDatabase(), one read or write, then initHelper().
     * openSignUpSuccessDialog() replaces this handler with a new instance.
     */
    private SQLiteDataBaseHandler draftDatabase;
    OnboardingHandler lookupService;
    private NestedScrollView scrollView;
    public View menu;
    AppCompatEditText nameInput;
    AppCompatEditText mobileInput;
    AppCompatEditText aadhaarPart1Input;
    AppCompatEditText aadhaarPart2Input;
    AppCompatEditText aadhaarPart3Input;
    AppCompatEditText panInput;
    AppCompatEditText emailInput;
    AppCompatEditText addressInput;
    AppCompatEditText pinCodeInput;
    AppCompatEditText businessNameInput;
    AppCompatEditText salesTaxInput;
    AppCompatEditText accountNoInput;
    AppCompatEditText ifscInput;
    AppCompatEditText businessPinInput;
    AppCompatEditText businessAddressInput;
    AppCompatEditText businessSubdistInput;
    AppCompatEditText businessCityInput;
    AppCompatEditText businessPanInput;
    AppCompatEditText passwordInput;
    AppCompatEditText confirmPasswordInput;
    AppCompatEditText dobInput;
    TextWatcher textWatcher = new MerchantOnBoardingRefreshWatcher(this);
    /**
     * The date the DOB picker opens on. The picker's cancel listener copies dobCalendar back into
     * it when the DOB field already has text.
     */
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = new MerchantOnBoardingDatePickerListener(this);
    private boolean initialLoad = true;
    /**
     * Becomes true only after restoreSavedData() has run. districtResponse() clears it the first
     * time it handles a successful result and leaves that selection in place. Every later
     * successful result resets the district spinner to position 0.
     */
    private boolean districtInitialLoad = false;
    /**
     * merchantTypeChanged and currentAccChanged affect only whether saveDraft() counts a radio
     * choice as a change. The checked id is stored either way.
     */
    boolean merchantTypeChanged = false;
    boolean currentAccChanged = false;
    /**
     * Reset at the start of each saveDraft(). It becomes true when any field qualifies, and picks
     * between the "saved" and "please fill data" snackbars. It says nothing about whether the
     * database write succeeded.
     */
    private boolean dataChanged = false;
    private String emptyText = "";
    private String dobFormat = "DDMMYYYY";
    /**
     * Source date for the DOB picker's cancel listener, which copies its year, month and day into
     * calendar when the DOB field is not empty.
     */
    private Calendar dobCalendar = Calendar.getInstance();
    /**
     * Set by restoreSavedData() when the saved district is found in the already loaded district
     * list. saveDraft() falls back to the stored district only while this is true.
     */
    boolean districtSelected = false;

    // Initialize the Application Values the database and objects

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything after super.onCreate() sits in one try block, so a failure at any step skips
        // all later steps and shows a dialog that finishes the activity.
        super.onCreate(savedInstanceState);

        try {
            appConfig = AppConfig.getInstance();
            // FLAG_SECURE is applied only when appConfig.isReady() is true. It keeps the window
            // out of screenshots and non-secure displays.
            if (appConfig.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }

            // The layout must be set before init() calls findViewById. Otherwise every view lookup
            // would return null.
            setContentView(R.layout.parent_template_register_new);
            scrollView = findViewById(R.id.scrollViewLayout);
            // Touches are dropped while another window covers the scroll view, so an overlay
            // cannot pass taps through to the form.
            scrollView.setFilterTouchesWhenObscured(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Disable the app name as the title
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, true);
            // The database handler must exist before init(), setupDefaults() and
            // restoreSavedData(), because restoreSavedData() reads the draft through it.
            draftDatabase = new SQLiteDataBaseHandler(this);
            // The order matters: init() builds the spinner lists and yearList, and
            // restoreSavedData() then looks up saved values by their index in those same lists.
            // Restoring first would have nothing to select against.
            init();
            setupDefaults();
            restoreSavedData();

            // Set only after restoreSavedData() may have requested districts. The first successful
            // district result then keeps the restored selection.
            districtInitialLoad = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fingerprintHelper = new AppUtils.RdLauncher(this, new MerchantOnBoardingRdServiceCallback(this));
            }

        } catch (Exception e) {
            // e.getMessage() is appended to the dialog text. The OK handler finishes the activity,
            // so the form never stays half built.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorTitle = getString(R.string.oops_went_wrong);
            String errorMessage = getString(R.string.except_occured) + e.getMessage();
            DialogHelper.createPositiveDialog(activityContext,
                    errorTitle,
                    errorMessage,
                    getString(R.string.ok),
                    (dialog, which) -> finish(),
                    DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first start.
        AppUtils.checkMemory(this);
    }

    // View Setup

    public void init() {

        // All view lookups run before any listener is attached, so the listeners can safely refer
        // to any field.
        checkUserIdText = findViewById(R.id.check_userid);
        dobInput = findViewById(R.id.dob_value);
        nameInput = findViewById(R.id.name_value);
        userIdInput = findViewById(R.id.userid_value);
        passwordInput = findViewById(R.id.password_value);
        confirmPasswordInput = findViewById(R.id.confirm_password_value);
        mobileInput = findViewById(R.id.mobilno_value);
        agentMobileInput = findViewById(R.id.agent_mobilno_value);
        aadhaarPart1Input = findViewById(R.id.aadhaar1);
        // Focus starts in the first Aadhaar part. The setSelection calls place each Aadhaar cursor
        // at the end of any existing text.
        aadhaarPart1Input.requestFocus();
        aadhaarPart2Input = findViewById(R.id.aadhaar2);
        aadhaarPart3Input = findViewById(R.id.aadhaar3);
        aadhaarPart1Input.setSelection(aadhaarPart1Input.getText().length());
        aadhaarPart2Input.setSelection(aadhaarPart2Input.getText().length());
        aadhaarPart3Input.setSelection(aadhaarPart3Input.getText().length());
        panInput = findViewById(R.id.pan_value);
        emailInput = findViewById(R.id.email_value);
        addressInput = findViewById(R.id.address_value);
        pinCodeInput = findViewById(R.id.pincode_value);
        businessNameInput = findViewById(R.id.org_name_value);
        salesTaxInput = findViewById(R.id.sales_tax_no_value);
        businessPanInput = findViewById(R.id.org_pan_value);
        accountNoInput = findViewById(R.id.account_no_value);
        ifscInput = findViewById(R.id.ifsc_code);
        businessPinInput = findViewById(R.id.org_pincode_value);
        businessAddressInput = findViewById(R.id.org_street_value);
        businessSubdistInput = findViewById(R.id.org_subdist_value);
        businessCityInput = findViewById(R.id.org_city_value);
        stateSpinner = findViewById(R.id.state_value);
        branchSpinner = findViewById(R.id.branch_value);
        branchSpinner.setTitle(getString(R.string.select_branch));
        branchSpinner.setSpinnerHint(getString(R.string.select_branch));
        districtSpinner = findViewById(R.id.org_district_value);
        districtSpinner.setTitle(getString(R.string.select_district));
        districtSpinner.setSpinnerHint(getString(R.string.select_district));
        districtLayout = findViewById(R.id.district);
        // The district row stays hidden until districtResponse(true) or a restore from an already
        // loaded district list shows it.
        districtLayout.setVisibility(View.GONE);
        yearSpinner = findViewById(R.id.year_of_business_establish_value);
        businessVolumeSpinner = findViewById(R.id.business_vol_value);
        merchantCategoryLayout = findViewById(R.id.merchant_category_lay);

        // The merchant-category row is shown only when isUseCache() is true. validateSignUp()
        // requires a category only under the same condition.
        if (appConfig.isUseCache()) {
            merchantCategoryLayout.setVisibility(View.VISIBLE);
        }
        merchantCategorySpinner = findViewById(R.id.merchant_category_value);
        merchantCategorySpinner.setTitle(getString(R.string.select_merch_category));
        merchantCategorySpinner.setSpinnerHint(getString(R.string.select_merch_category));
        mccCodeLayout = findViewById(R.id.mcc_code_lay);

        // The MCC row is shown only when isShowLogs() is true. validateSignUp() requires an
        // mccCode only under the same condition.
        if (appConfig.isShowLogs()) {
            mccCodeLayout.setVisibility(View.VISIBLE);
        }

        mccSpinner = findViewById(R.id.mcc_spinner);
        mccSpinner.setTitle(getString(R.string.select_mcc_code));
        mccSpinner.setSpinnerHint(getString(R.string.select_mcc_code));
        partnerBankSpinner = findViewById(R.id.partner_bank_value);
        titleSpinner = findViewById(R.id.title_value);
        sexSpinner = findViewById(R.id.sex_value);
        commAddressInput = findViewById(R.id.comm_address_value);
        commPinCodeInput = findViewById(R.id.communication_pincode_value);
        sameAddressCheckBox = findViewById(R.id.is_same_as_residental_address);
        sameAddressCheckBox.setText(R.string.same_as_address);
        merchantOtherCategoryInput = findViewById(R.id.merchant_other_category_value);
        otherCategoryLayout = findViewById(R.id.other_category);
        newAccountCheckBox = findViewById(R.id.new_account_open);
        // The new-account box is forced checked and made unclickable, so the user cannot change
        // it.
        newAccountCheckBox.setText(getString(R.string.yes));
        newAccountCheckBox.setChecked(true);
        newAccountCheckBox.setClickable(false);
        communicationAddressLayout = findViewById(R.id.communication_address);
        communicationPincodeLayout = findViewById(R.id.communication_pincode);
        userIdInput.setOnFocusChangeListener(new FocusLostListener(this));
        sameAddressCheckBox.setOnCheckedChangeListener(new VisibilityToggleListener(this));
        merchantTypeGroup = findViewById(R.id.radioGroup);
        // clearCheck() followed by checking the individual button makes Individual the default
        // merchant type unless a draft restores another.
        merchantTypeGroup.clearCheck();
        corporateRadio = findViewById(R.id.corporate_rb);
        individualRadio = findViewById(R.id.individual_rb);
        individualRadio.setChecked(true);
        individualLabel = getString(R.string.individual);
        merchantTypeGroup.setOnCheckedChangeListener(new CategoryRadioListener(this));
        currentAccGroup = findViewById(R.id.radioGroup_current_acc);
        currentAcYesRadio = findViewById(R.id.current_ac_yes);
        currentAcNoRadio = findViewById(R.id.current_ac_no);
        newAccountLayout = findViewById(R.id.new_ac_lay);
        accountLayout = findViewById(R.id.acc_lay);
        ifscLayout = findViewById(R.id.ifsc_lay);
        panInput.setOnFocusChangeListener(new PanCopyListener(this));
        confirmPasswordInput.setOnFocusChangeListener(new PasswordConfirmListener(this));
        currentAccGroup.setOnCheckedChangeListener(new MerchantOnBoardingCurrentAccountRadioListener(this));
        fingerPrintLayout = findViewById(R.id.finger_print_device_lay);

        // Visibility follows the same Android Q test that decides whether fingerprintHelper is
        // created in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fingerPrintLayout.setVisibility(View.VISIBLE);
        } else {
            fingerPrintLayout.setVisibility(View.GONE);
        }

        fingerprintScanner = findViewById(R.id.fingerprint_scanner);
        AppUtils.disableCopyPaste(userIdInput);
        AppUtils.disableCopyPaste(passwordInput);
        AppUtils.disableCopyPaste(mobileInput);
        // setFilters replaces a field's whole filter array, while addTextChangedListener adds to
        // its watchers. Each field therefore keeps only the filters from its last setter call,
        // plus every watcher attached to it.
        attachFormatWatcher(nameInput);
        setAlphaFilter(nameInput);
        setAlphaNumericFilter(userIdInput);
        attachLiveValidator(userIdInput);
        attachFormatWatcher(businessNameInput);
        setAlphaNumericFilter(businessNameInput);
        setAlphaFilter(businessCityInput);
        setAlphaNumericFilter(businessSubdistInput);
        setSpecialCharFilter(addressInput);
        setSpecialCharFilter(businessAddressInput);
        setSpecialCharFilter(commAddressInput);
        // Sales tax is limited to 20 characters and IFSC to 11. Eleven is exactly the length that
        // isValidIFSCCODE's pattern accepts.
        setLengthFilter(salesTaxInput, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, 20);
        setLengthFilter(ifscInput, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, 11);
        // The title and gender spinners are filled from "|"-separated resource strings.
        // restoreSavedData() splits the same strings to turn a saved text back into a position, so
        // spinner position and split index must stay in step.
        AppUtils.setSpinnerItems(activityContext, businessVolumeSpinner,
                getResources().getString(R.string.business_volume));
        AppUtils.setSpinnerItems(activityContext, partnerBankSpinner, appConfig.getBankLabel());
        AppUtils.setSpinnerItems(activityContext, titleSpinner, getResources().getString(R.string.title));
        AppUtils.setSpinnerItems(activityContext, sexSpinner, getResources().getString(R.string.gender));

        // If the state list is missing or empty, a dialog is shown and init() returns at once. The
        // branch, category and MCC lists, yearList, the Aadhaar watchers, checkUserIdFieldsSetup()
        // and setButton() are then all left undone.
        if (appConfig.getSelectedItems() != null && appConfig.getSelectedItems().size() > 0) {
            AppUtils.setSearchableSpinnerList(activityContext, stateSpinner, appConfig.getSelectedItems());
        } else {
            String errorTitle = getString(R.string.state_list_error);
            String errorMessage = getString(R.string.state_list_null);
            DialogHelper.createSimpleDialog(activityContext,
                    errorTitle,
                    errorMessage,
                    getString(R.string.ok)).show();

            return;
        }

        // The branch list is checked in the same way, with the same early return.
        if (appConfig.getPendingKeys() != null && appConfig.getPendingKeys().size() > 0) {
            AppUtils.setSearchableSpinnerList(activityContext, branchSpinner, appConfig.getPendingKeys());
        } else {
            String errorTitle = getString(R.string.merc_branch_list_err_ptitle);
            String errorMessage = getString(R.string.merc_branch_list_null);
            DialogHelper.createSimpleDialog(activityContext,
                    errorTitle,
                    errorMessage,
                    getString(R.string.ok)).show();

            return;
        }

        // Category data is needed only when the category row is shown. An empty list then also
        // aborts the rest of init().
        if (appConfig.isUseCache()) {

            if (appConfig.getCachedItems() != null && appConfig.getCachedItems().size() > 0) {
                AppUtils.setSearchableSpinnerList(activityContext, merchantCategorySpinner, appConfig.getCachedItems());
            } else {
                String errorTitle = getString(R.string.error_merchant_category);
                String errorMessage = getString(R.string.merchant_category_null);
                DialogHelper.createSimpleDialog(activityContext,
                        errorTitle,
                        errorMessage,
                        getString(R.string.ok)).show();

                return;
            }
        }

        // The MCC spinner is filled only when the list has items. It uses setSpinnerList instead
        // of the searchable variant used for the other lists.
        if (!appConfig.getExtraItems().isEmpty()) {

            AppUtils.setSpinnerList(activityContext, mccSpinner, appConfig.getExtraItems());
        }

        // The year list runs from 1900 up to and including the current year, so it has current
        // year minus 1899 entries. Position 0 is "1900", which saveDraft's "position > 0" test
        // treats as no selection.
        yearList = new ArrayList<>();

        long year;

        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);

        for (int i = 1900; i <= year; i++) {
            yearList.add(Integer.toString(i));
        }

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(MerchantOnBoarding.this,
                android.R.layout.simple_spinner_item, yearList);
        yearSpinner.setAdapter(yearAdapter);
        // validateSignUp() joins the three Aadhaar parts into one number. Each part gets its own
        // watcher, and the second and third parts also get key listeners.
        aadhaarPart1Input.addTextChangedListener(new MerchantOnBoardingFocusNextWatcher(this));
        aadhaarPart2Input.addTextChangedListener(new MerchantOnBoardingBackspaceFocusWatcher(this));
        aadhaarPart3Input.addTextChangedListener(new MerchantOnBoardingAadhaarWatcher(this));
        aadhaarPart2Input.setOnKeyListener(new MerchantOnBoardingBackspaceKeyListener(this));
        aadhaarPart3Input.setOnKeyListener(new MerchantOnBoardingSecondFieldKeyListener(this));

        // When getMinAttempts() is positive, it caps the account number length. This call replaces
        // the account field's filters. The same value is the upper bound checked in
        // validateSignUp().
        if (appConfig.getMinAttempts() > 0) {
            accountNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(appConfig.getMinAttempts())});
        }

        // setButton() runs here and again from setupDefaults(). The second call simply sets the
        // same listeners again.
        checkUserIdFieldsSetup();
        setButton();

    }

    // Checks whether the entered user id is available.
    final void checkUserId() {

        // Reads the field directly rather than the userId snapshot. An empty id shows a snackbar
        // and sends no request.
        String userIdValue = userIdInput.getText().toString();

        if (!userIdValue.isEmpty()) {
            lookupService = new OnboardingHandler(MerchantOnBoarding.this);
            // The final false is the register flag. checkUserIdAvailable() passes true instead,
            // and only then does userAvailableStatus() continue into buttonAction().
            lookupService.checkUserExists(userIdValue, "USER", false);
        } else {
            DialogHelper.showSnackbar(userIdInput, getString(R.string.plea_enter_user_id), Toast.LENGTH_SHORT);
        }
    }

    private void setAlphaNumericFilter(AppCompatEditText text) {

        // Replaces every existing filter on the field and turns off keyboard suggestions. The
        // no-suggestions flag is set on its own, without a text class.
        text.setFilters(new InputFilter[]{new MerchantOnBoardingAlphanumericFilter(this)});
        text.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    // Limits the field to maxLength characters.
    private void setLengthFilter(AppCompatEditText text, int inputType, int maxLength) {

        // The no-space filter runs before the length filter, and both replace any earlier filters.
        // The input type is applied exactly as passed.
        text.setFilters(new InputFilter[]{new MerchantOnBoardingNoSpaceFilter(this), new InputFilter.LengthFilter(maxLength)});
        text.setInputType(inputType);
    }

    private void setAlphaFilter(AppCompatEditText text) {

        text.setFilters(new InputFilter[]{new MerchantOnBoardingLetterFilter(this)});
        text.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }


    private void attachLiveValidator(AppCompatEditText text) {

        // The watcher is given the field itself, so it can act on that specific field.
        text.addTextChangedListener(new MerchantOnBoardingLeadingZeroTrimWatcher(this, text));
    }

    private void attachFormatWatcher(AppCompatEditText text) {

        text.addTextChangedListener(new MerchantOnBoardingTrimWatcher(this,text));
    }

    private void setSpecialCharFilter(AppCompatEditText text) {

        text.setFilters(new InputFilter[]{new MerchantOnBoardingSpecialCharFilter(this)});
        text.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /*
     * At the time of activity creation to setup the buttons & keyboard
     * hide
     */
    private void setupDefaults() {

        // Set up the buttons
        setButton();

        // For hiding the keyboard on launch
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    private void checkUserIdFieldsSetup() {

        titleSpinner.setOnItemSelectedListener(new MerchantOnBoardingTitleSelectedListener(this));
        sexSpinner.setOnItemSelectedListener(new MerchantOnBoardingGenderSelectedListener(this));
        // The same four-character minimum is enforced again in validateSignUp(). Shorter ids never
        // reach checkUserId().
        checkUserIdText.setOnClickListener(view -> {
            if (userIdInput.getText().toString().length() >= 4) {
                checkUserId();
            } else {
                DialogHelper.showSnackbar(userIdInput, getString(R.string.userid_can_not_less_four_char), Toast.LENGTH_SHORT);
            }
        });

        userIdInput.addTextChangedListener(new MerchantOnBoardingUserIdWatcher(this));

        // The state, district, year, category, MCC and branch spinners each get their own
        // selection listener. The account field gets a second watcher here.
        stateSpinner.setOnItemSelectedListener(new MerchantOnBoardingStateSelectedListener(this));
        districtSpinner.setOnItemSelectedListener(new MerchantOnBoardingOptionSelectedListener(this));
        yearSpinner.setOnItemSelectedListener(new MerchantOnBoardingCitySelectedListener(this));
        merchantCategorySpinner.setOnItemSelectedListener(new MerchantOnBoardingOthersSelectedListener(this));
        mccSpinner.setOnItemSelectedListener(new MerchantOnBoardingListSelectedListener(this));
        branchSpinner.setOnItemSelectedListener(new MerchantOnBoardingCodeSelectedListener(this));
        accountNoInput.addTextChangedListener(new MerchantOnBoardingRefreshWatcher(this));


    }

    void requestLookup(String stateCode, boolean refresh, String district) {

        // A null or empty state code sends no request. The code "0" returns early as well, so no
        // district request is made for it.
        if (stateCode != null && !stateCode.isEmpty()) {

            if (stateCode.equals("0")) {
                return;
            }

            // A new OnboardingHandler is created for every request. The refresh flag and the
            // district name are passed through unchanged.
            lookupService = new OnboardingHandler(MerchantOnBoarding.this);
            lookupService.fetchDistricts(stateCode, refresh, district);
        }
    }


    // Initialize the buttons

    public void setButton() {
        fetchEkycButton = findViewById(R.id.fetch_ekyc_button);
        // Below Android Q, or when fingerprintHelper is null, a click does nothing.
        fetchEkycButton.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && fingerprintHelper != null) {
                fingerprintHelper.launchRdService(AppUtils.getRegisterFingerprintOptions());
            }
        });

        registerButton = findViewById(R.id.register_button);
        // Registration runs in this order: full validation, then (Android Q and above) the device
        // code from the RD service or the fixed one, then the user-id check with the register flag
        // set, and finally buttonAction() once userAvailableStatus() reports the id as available.
        registerButton.setOnClickListener(new MerchantOnBoardingRegisterClickListener(this));

        saveButton = findViewById(R.id.save_button);
        // saveDraft() reads the member fields that validateSignUp(true) copies from the views.
        saveButton.setOnClickListener(new MerchantOnBoardingSaveClickListener(this));

        clearButton = findViewById(R.id.clear_button);
        clearButton.setOnClickListener(view -> clearForm());

        // The DOB field is not focusable, so the keyboard never opens for it. Clicks go to
        // openDatePicker() instead, and only the picker can set the date.
        dobInput.setFocusable(false);
        dobInput.setClickable(true);
        dobInput.setOnClickListener(view -> openDatePicker());
    }

    final void clearForm() {

        try {
            // Clearing text fields may fire their watchers; the spinners are reset to position 0
            // afterwards.
            dobInput.setText("");
            nameInput.setText("");
            userIdInput.setText("");
            passwordInput.setText("");
            confirmPasswordInput.setText("");
            mobileInput.setText("");
            agentMobileInput.setText("");
            aadhaarPart1Input.setText("");
            aadhaarPart2Input.setText("");
            aadhaarPart3Input.setText("");
            panInput.setText("");
            emailInput.setText("");
            addressInput.setText("");
            pinCodeInput.setText("");
            businessNameInput.setText("");
            salesTaxInput.setText("");
            accountNoInput.setText("");
            ifscInput.setText("");
            businessPinInput.setText("");
            businessAddressInput.setText("");
            businessSubdistInput.setText("");
            businessCityInput.setText("");
            businessPanInput.setText("");
            titleSpinner.setSelection(0);
            sexSpinner.setSelection(0);
            businessVolumeSpinner.setSelection(0);
            commAddressInput.setText("");
            commPinCodeInput.setText("");
            // The selection fields are nulled because validateSignUp() checks these fields, not
            // the spinners. Otherwise old choices would pass validation after a clear.
            mccCode = null;
            branch = null;
            yearOfBusiness = null;
            merchantOtherCategory = null;
            merchantCategory = null;
            district = null;
            state = null;
            // Refilling each searchable spinner list drops its current selection and restores the
            // hint. The district list comes from getPinList() and its row is hidden again.
            stateSpinner.setSpinnerHint(getString(R.string.select_state));
            AppUtils.setSearchableSpinnerList(this, stateSpinner, appConfig.getSelectedItems());
            districtSpinner.setSpinnerHint(getString(R.string.select_district));
            AppUtils.setSearchableSpinnerList(this, districtSpinner, appConfig.getPinList());
            districtLayout.setVisibility(View.GONE);
            branchSpinner.setSpinnerHint(getString(R.string.select_branch));
            AppUtils.setSearchableSpinnerList(this, branchSpinner, appConfig.getPendingKeys());

            // Large screens get a longer year hint. The mask keeps only the screen-size bits of
            // screenLayout.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                yearSpinner.setSpinnerHint(getString(R.string.select_year_of_estab));
            } else {
                yearSpinner.setSpinnerHint(getString(R.string.select_year));
            }

            AppUtils.setSearchableSpinnerList(this, yearSpinner, yearList);

            if (appConfig.isShowLogs()) {

                mccSpinner.setSpinnerHint(getString(R.string.select_mcc_code));
                AppUtils.setSearchableSpinnerList(this, mccSpinner, appConfig.getExtraItems());

                if (!TextUtils.isEmpty(merchantCategory) && merchantCategory.equals("Others")) {
                    merchantOtherCategoryInput.setText("");
                }
            }

            if (appConfig.isUseCache()) {
                merchantCategorySpinner.setSelection(0);
                merchantCategorySpinner.setSpinnerHint(getString(R.string.select_merch_category));
                AppUtils.setSearchableSpinnerList(this, merchantCategorySpinner, appConfig.getCachedItems());
            }


            // Deleting the stored draft here means the next restoreSavedData() finds nothing to
            // restore.
            draftDatabase.openDatabase();
            draftDatabase.resetOnboarding();
            draftDatabase.initHelper();
            aadhaarPart1Input.requestFocus();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + getString(R.string.clear_data)
                            + " : " + e.getMessage(),
                    getString(R.string.ok), (dialog, which) -> finish(), DialogHelper.defaultIconRes).show();
        }

    }

    // Restore the OnBoarding Details from database

    private void restoreSavedData() {

        try {

            // The handler is released before parsing, so a parse error cannot leave the database
            // open.
            draftDatabase.openDatabase();
            String json = draftDatabase.getOnboarding();
            draftDatabase.initHelper();

            // A null or empty draft leaves every field at the defaults set by init().
            if (TextUtils.isEmpty(json)) {
                return;
            }

            // The text goes through JSONObject first, so malformed JSON throws before Gson maps it
            // onto MerchantOnBoardingFields.
            JSONObject jsonObject = new JSONObject(json);
            Gson gson = new Gson();
            MerchantOnBoardingFields data = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);
            final String title = data.getPersonTitle();

            // The saved title is found by its index in the "|"-split title resource. A match also
            // disables the gender spinner. If the text appears more than once, the last match
            // wins.
            if ((title != null) && !title.isEmpty()) {

                String item = getResources().getString(R.string.title);
                String[] values = item.split("\\|");

                for (int i = 0; i < values.length; i++) {
                    String temp = values[i];

                    if (temp.equals(title)) {
                        titleSpinner.setSelection(i);
                        sexSpinner.setEnabled(false);
                    }
                }
            }

            String sexString = data.getSex();

            if ((sexString != null) && !sexString.isEmpty()) {
                String item = getResources().getString(R.string.gender);
                String[] values = item.split("\\|");

                for (int i = 0; i < values.length; i++) {
                    String str = values[i];

                    if (str.equals(sexString)) {
                        sexSpinner.setSelection(i);
                    }
                }
            }

            String nameValue = data.getName();

            if ((nameValue != null)
                    && !nameValue.isEmpty()) {
                nameInput.setText(nameValue);
            }


            String userIDValue = data.getUserID();
            if ((userIDValue != null)
                    && !userIDValue.isEmpty()) {
                userIdInput.setText(userIDValue);
            }

            final String dob = data.getDOB();
            if ((dob != null)
                    && !dob.isEmpty()) {
                dobInput.setText(dob);

            }

            final String emailString = data.getEmail();

            if ((emailString != null) && !emailString.isEmpty()) {
                emailInput.setText(emailString);
            }

            final String mobileValue = data.getMobile();

            if ((mobileValue != null) && !mobileValue.isEmpty()) {
                mobileInput.setText(mobileValue);
            }

            final String agentMobileValue = data.getAgentMobile();

            if ((agentMobileValue != null) && !agentMobileValue.isEmpty()) {
                agentMobileInput.setText(agentMobileValue);
            }

            final String panString = data.getPan();

            if ((panString != null) && !panString.isEmpty()) {
                panInput.setText(panString);
            }

            final String streetValue = data.getAddress();

            if ((streetValue != null) && !streetValue.isEmpty()) {
                addressInput.setText(streetValue);
            }

            final String pin = data.getPinCode();

            if ((pin != null) && !pin.isEmpty()) {
                pinCodeInput.setText(pin);
            }

            // The checkbox is always set from the draft, so a draft without this flag leaves it
            // unchecked.
            boolean isSameAsResidentalAddress = data.isSameAsResidentalAddress();
            sameAddressCheckBox.setChecked(isSameAsResidentalAddress);
            final String orgValue = data.getBusinessName();

            if ((orgValue != null) && !orgValue.isEmpty()) {
                businessNameInput.setText(orgValue);
            }

            final String orgStreet = data.getBusinessAddress();

            if ((orgStreet != null) && !orgStreet.isEmpty()) {
                businessAddressInput.setText(orgStreet);
            }

            final String orgCity = data.getBusinessCity();

            if ((orgCity != null) && !orgCity.isEmpty()) {
                businessCityInput.setText(orgCity);
            }

            final String orgPin = data.getBusinessPinCode();

            if ((orgPin != null) && !orgPin.isEmpty()) {
                businessPinInput.setText(orgPin);
            }

            final String orgPan = data.getBusinessPan();

            if ((orgPan != null) && !orgPan.isEmpty()) {
                businessPanInput.setText(orgPan);
            }

            final String salesTaxNumber = data.getSalesTaxNumber();

            if ((salesTaxNumber != null) && !salesTaxNumber.isEmpty()) {
                salesTaxInput.setText(salesTaxNumber);
            }

            // The business volume is stored as a spinner position, such as "3". Integer.valueOf
            // turns it back into position 3. A non-numeric value throws and aborts the rest of the
            // restore through the outer catch.
            final String businessVolume = data.getBusinessVolume();

            if ((businessVolume != null) && !businessVolume.isEmpty()) {
                Integer val = Integer.valueOf(businessVolume);
                businessVolumeSpinner.setSelection(val);
            }

            final String accountValue = data.getAccountNumber();

            if ((accountValue != null) && !accountValue.isEmpty()) {
                accountNoInput.setText(accountValue);
            }

            final String ifscValue = data.getIFSCCode();

            if ((ifscValue != null) && !ifscValue.isEmpty()) {
                ifscInput.setText(ifscValue);
            }

            final String commAddressValue = data.getCommAddress();

            if ((commAddressValue != null) && !commAddressValue.isEmpty()) {
                commAddressInput.setText(commAddressValue);
            }

            final String commPinCode = data.getCommPinCode();

            if ((commPinCode != null) && !commPinCode.isEmpty()) {
                commPinCodeInput.setText(commPinCode);
            }

            // Merchant type is stored as the checked radio button's view id and compared with R.id
            // constants. Zero, -1 or any unknown id changes nothing.
            final int merchantType = data.getMerchantType();

            if (merchantType != 0) {
                switch (merchantType) {
                    case R.id.corporate_rb: {
                        corporateRadio.setChecked(true);
                        break;
                    }
                    case R.id.individual_rb: {
                        individualRadio.setChecked(true);
                        break;
                    }
                    default:
                        break;
                }
            }

            final int isCurrentAccount = data.getCurrentAcc();

            if (isCurrentAccount != 0) {
                switch (isCurrentAccount) {
                    case R.id.current_ac_yes: {
                        currentAcYesRadio.setChecked(true);
                        break;
                    }
                    case R.id.current_ac_no: {
                        currentAcNoRadio.setChecked(true);
                        break;
                    }
                    default:
                        break;
                }
            }

            final String partnerBankValue = data.getPartnerBank();

            // The options are taken as the partner-bank prompt followed by the "|"-separated bank
            // label. If the label were "A|B", the list would be [prompt, A, B], and a saved "B"
            // would select position 2.
            if ((partnerBankValue != null) && !partnerBankValue.isEmpty()) {

                // Set the Partner Bank Spinner Value
                String item = getString(R.string.select_partner_bank) + "|" + appConfig.getBankLabel();
                String[] values = item.split("\\|");

                for (int i = 0; i < values.length; i++) {
                    String temp = values[i];

                    if (temp.equals(partnerBankValue)) {
                        partnerBankSpinner.setSelection(i);
                    }
                }

            }

            final String stateValue = data.getState();

            final String districtValue = data.getDistrict();

            if (stateValue != null && !stateValue.isEmpty()) {

                // A saved state that is no longer in the list is skipped, and state stays null.
                // That null lets the district fallback further down make its own request.
                if (appConfig.getSelectedItems().contains(stateValue)) {

                    int pos = appConfig.getSelectedItems().indexOf(stateValue);
                    ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(activityContext,
                            android.R.layout.simple_spinner_item, appConfig.getSelectedItems());
                    stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stateSpinner.setAdapterAndSelection(pos, stateAdapter);
                    state = stateValue;
                    // The state's code is looked up with the state name as key. The saved district
                    // is passed along so districtResponse() can preselect it once the list
                    // arrives.
                    final String stateCode = SessionStore.getConfigValue(stateValue);
                    boolean refresh = false;
                    requestLookup(stateCode, refresh, districtValue);
                }

            }

            // district Data


            if (districtValue != null && !districtValue.isEmpty()) {

                // If the district list is already loaded, the district is selected at once.
                // Otherwise it is fetched using the state's code, unless the state restore above
                // has already fetched it.
                if (appConfig.getPinList().size() > 0) {

                    // If the loaded list does not contain the saved district, nothing is selected,
                    // and districtSelected stays false.
                    if (appConfig.getPinList().contains(districtValue)) {
                        districtLayout.setVisibility(View.VISIBLE);
                        districtSelected = true;
                        int pos = appConfig.getPinList().indexOf(districtValue);
                        districtSpinner = findViewById(R.id.org_district_value);
                        ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(activityContext,
                                android.R.layout.simple_spinner_item, appConfig.getPinList());
                        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        districtSpinner.setAdapterAndSelection(pos, districtAdapter);
                        district = districtValue;

                    }

                } else {
                    // A district request is made here only when the state restore above did not
                    // run, which means state is still null.
                    String stateCode = SessionStore.getConfigValue(stateValue);
                    if (stateCode != null && !stateCode.isEmpty()) {

                        // This return leaves the whole method, so a "0" code also skips the year,
                        // category, branch and MCC restores that follow.
                        if (stateCode.equals("0")) {
                            return;
                        }

                        if (state == null) {
                            districtFromResponse = false;
                            lookupService = new OnboardingHandler(MerchantOnBoarding.this);
                            lookupService.fetchDistricts(stateCode, districtFromResponse, districtValue);
                        }
                    }
                }
            }


            // YOB Data
            final String yearOfBusinessData = data.getYearOfBusinessEtsab();

            if (yearOfBusinessData != null && !yearOfBusinessData.isEmpty()) {

                // The year is restored by its index in yearList. A year outside 1900 to the
                // current year is ignored.
                if (yearList.contains(yearOfBusinessData)) {

                    int pos = yearList.indexOf(yearOfBusinessData);
                    yearSpinner = findViewById(R.id.year_of_business_establish_value);
                    ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(activityContext,
                            android.R.layout.simple_spinner_item, yearList);
                    yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    yearSpinner.setAdapterAndSelection(pos, yearAdapter);
                    yearOfBusiness = yearOfBusinessData;
                }

            }

            final String merchantCategoryData = data.getMerchantCategory();

            if (merchantCategoryData != null && !merchantCategoryData.isEmpty()) {
                if (appConfig.getCachedItems().contains(merchantCategoryData)) {

                    int pos = appConfig.getCachedItems().indexOf(merchantCategoryData);
                    merchantCategorySpinner = findViewById(R.id.merchant_category_value);
                    ArrayAdapter<String> merchantCategoryDataAdapter = new ArrayAdapter<>(activityContext,
                            android.R.layout.simple_spinner_item, appConfig.getCachedItems());
                    merchantCategoryDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    merchantCategorySpinner.setAdapterAndSelection(pos, merchantCategoryDataAdapter);
                    merchantCategory = merchantCategoryData;

                    // "Others" reveals the free-text category field and refills it. Any other
                    // category hides that field.
                    if (merchantCategoryData.equals("Others")) {
                        otherCategoryLayout.setVisibility(View.VISIBLE);
                        final String otherCategory = data.getMerchantOtherCategory();

                        if (!TextUtils.isEmpty(otherCategory)) {
                            merchantOtherCategoryInput.setText(otherCategory);

                        }
                    } else {
                        otherCategoryLayout.setVisibility(View.GONE);
                    }
                }
            }

            final String branchData = data.getBranch();

            if (branchData != null && !branchData.isEmpty()) {
                // Branch and MCC follow the same pattern as category: a value missing from the
                // current list is silently dropped.
                if (appConfig.getPendingKeys().contains(branchData)) {

                    int pos = appConfig.getPendingKeys().indexOf(branchData);
                    branchSpinner = findViewById(R.id.branch_value);
                    ArrayAdapter<String> branchAdapter = new ArrayAdapter<>(activityContext,
                            android.R.layout.simple_spinner_item, appConfig.getPendingKeys());
                    branchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    branchSpinner.setAdapterAndSelection(pos, branchAdapter);
                    branch = branchData;
                }
            }

            final String mccData = data.getMCCCode();

            if (mccData != null && !mccData.isEmpty()) {

                if (appConfig.getExtraItems().contains(mccData)) {

                    int pos = appConfig.getExtraItems().indexOf(mccData);
                    mccSpinner = findViewById(R.id.mcc_spinner);
                    ArrayAdapter<String> mccAdapter = new ArrayAdapter<>(activityContext,
                            android.R.layout.simple_spinner_item, appConfig.getExtraItems());
                    mccAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mccSpinner.setAdapterAndSelection(pos, mccAdapter);
                    mccCode = mccData;
                }

            }
        } catch (Exception e) {
            // Failures are only logged and reported. Fields restored before the failure keep their
            // values, and no message is shown.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }

    }

    //Save the Onboarding Details in the database for future.

    final void saveDraft() {

        try {
            // The flag starts false so that a save with nothing filled in shows the "please fill
            // data" snackbar.
            dataChanged = false;

            // Store the OnBoarding Details in the MerchantOnBoardingFields
            MerchantOnBoardingFields data = new MerchantOnBoardingFields();

            // Position 0 is taken to be the prompt, so a title counts only when some other item is
            // selected. Gender uses the same rule.
            if (titleSpinner.getSelectedItemPosition() != 0) {
                dataChanged = true;
                data.setPersonTitle(titleSpinner.getSelectedItem().toString());
            }

            if (name != null && !name.isEmpty()) {
                dataChanged = true;
                data.setName(name);
            }

            if (userId != null && !userId.isEmpty()) {
                dataChanged = true;
                data.setUserID(userId);
            }

            // Values containing a space are not saved for mobile, DOB, PAN, PIN and business PIN.
            if (mobile != null && !mobile.isEmpty() && !(mobile.contains(" "))) {
                dataChanged = true;
                data.setMobile(mobile);
            }

            if (agentMobileValue != null && !agentMobileValue.isEmpty()) {
                dataChanged = true;
                data.setAgentMobile(agentMobileValue);
            }

            // DOB, business PAN, city and PIN are read from their views here. The other text
            // fields come from the validateSignUp() snapshot.
            dob = dobInput.getText().toString();

            if (!dob.isEmpty() && !(dob.contains(" "))) {
                dataChanged = true;
                data.setDOB(dob);
            }

            if (sexSpinner.getSelectedItemPosition() != 0) {
                dataChanged = true;
                data.setSex(sexSpinner.getSelectedItem().toString());
            }

            if (email != null && !email.isEmpty()) {
                dataChanged = true;
                data.setEmail(email);
            }

            if (pan != null && !pan.isEmpty() && !(pan.contains(" "))) {
                dataChanged = true;
                data.setPan(pan);
            }

            if (address != null && !address.isEmpty()) {
                dataChanged = true;
                data.setAddress(address);
            }

            if (pinCode != null && !pinCode.isEmpty() && !(pinCode.contains(" "))) {
                dataChanged = true;
                data.setPinCode(pinCode);
            }

            if (businessName != null && !businessName.isEmpty()) {
                dataChanged = true;
                data.setBusinessName(businessName);
            }

            businessPan = businessPanInput.getText().toString();

            if (!businessPan.isEmpty() && !(businessPan.contains(" "))) {
                dataChanged = true;
                data.setBusinessPan(businessPan);

            }

            businessCity = businessCityInput.getText().toString();

            if (!businessCity.isEmpty()) {
                dataChanged = true;
                data.setBusinessCity(businessCity);
            }

            businessPinCode = businessPinInput.getText().toString();

            if (!businessPinCode.isEmpty() && !(businessPinCode.contains(" "))) {
                dataChanged = true;
                data.setBusinessPinCode(businessPinCode);
            }

            if (salesTaxNumber != null && !salesTaxNumber.isEmpty()) {
                dataChanged = true;
                data.setSalesTaxNumber(salesTaxNumber);
            }

            if (businessAddress != null && !businessAddress.isEmpty()) {
                dataChanged = true;
                data.setBusinessAddress(businessAddress);
            }

            // "0" is the prompt position of the business-volume spinner, so it is not saved.
            if (businessVolume != null && !businessVolume.isEmpty() && !businessVolume.equals("0")) {

                dataChanged = true;
                data.setBusinessVolume(businessVolume);
            }

            if (accountNumber != null && !accountNumber.isEmpty()) {
                dataChanged = true;
                data.setAccountNumber(accountNumber);
            }

            if (ifscCode != null && !ifscCode.isEmpty()) {
                dataChanged = true;
                data.setIFSCCode(ifscCode);
            }

            if (commAddressValue != null && !commAddressValue.isEmpty()) {
                dataChanged = true;
                data.setCommAddress(commAddressValue);
            }

            if (commPinCodeValue != null && !commPinCodeValue.isEmpty()) {
                dataChanged = true;
                data.setCommPinCode(commPinCodeValue);
            }

            // A checked box counts as a change. An unchecked box is stored as false without
            // counting.
            if (sameAddressCheckBox.isChecked()) {
                data.setSameAsResidentalAddress(true);
                dataChanged = true;
            } else {
                data.setSameAsResidentalAddress(false);
            }

            if (merchantTypeChanged) {

                // getCheckedRadioButtonId() returns -1 when nothing is checked, which passes the
                // "!= 0" test. restoreSavedData() ignores -1 through its default case.
                int selected = merchantTypeGroup.getCheckedRadioButtonId();
                if (selected != 0) {
                    dataChanged = true;
                    data.setMerchantType(selected);
                }

            } else {
                int selected = merchantTypeGroup.getCheckedRadioButtonId();
                if (selected != 0) {
                    data.setMerchantType(selected);
                }
            }

            if (currentAccChanged) {

                int selected = currentAccGroup.getCheckedRadioButtonId();
                if (selected != 0) {
                    dataChanged = true;
                    data.setCurrentAcc(selected);
                }

            } else {
                int selected = currentAccGroup.getCheckedRadioButtonId();
                if (selected != 0) {
                    data.setCurrentAcc(selected);
                }
            }

            // Any selected position, including 0, is read. When nothing is selected (-1), the
            // value is taken from the stored draft instead, so fields the user left untouched keep
            // their earlier saved values.
            if ((stateSpinner.getSelectedItemPosition() > -1)) {

                state = stateSpinner.getSelectedItem().toString();

                if (state != null && !state.isEmpty()) {
                    dataChanged = true;
                    data.setState(state);
                }
            } else {
                // Each fallback reopens the database and parses the whole draft again for a single
                // field. Fallback values are carried over but do not set dataChanged.
                draftDatabase.openDatabase();
                String json = draftDatabase.getOnboarding();
                draftDatabase.initHelper();
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields modal = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    state = modal.getState();

                    if (state != null && !state.isEmpty()) {
                        data.setState(state);
                    }
                }
            }

            if ((districtSpinner.getSelectedItemPosition() > -1)) {

                district = districtSpinner.getSelectedItem().toString();

                if (district != null && !district.isEmpty()) {
                    dataChanged = true;
                    data.setDistrict(district);
                }
            } else {
                draftDatabase.openDatabase();
                String json = draftDatabase.getOnboarding();
                draftDatabase.initHelper();
                // The stored district is carried over only when restoreSavedData() had selected it
                // from a loaded list.
                if (!TextUtils.isEmpty(json) && districtSelected) {
                    JSONObject jsonObject = new JSONObject(json);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields modal = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    district = modal.getDistrict();

                    if (district != null && !district.isEmpty()) {
                        data.setDistrict(district);
                    }
                }
            }

            if ((branchSpinner.getSelectedItemPosition() > -1)) {

                branch = branchSpinner.getSelectedItem().toString();

                if (branch != null && !branch.isEmpty()) {
                    dataChanged = true;
                    data.setBranch(branch);
                }
            } else {

                draftDatabase.openDatabase();
                String json = draftDatabase.getOnboarding();
                draftDatabase.initHelper();

                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields modal = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    branch = modal.getBranch();

                    if (branch != null && !branch.isEmpty()) {
                        data.setBranch(branch);
                    }
                }
            }

            if ((mccSpinner.getSelectedItemPosition() > -1)) {

                mccCode = mccSpinner.getSelectedItem().toString();

                if (mccCode != null && !mccCode.isEmpty()) {
                    dataChanged = true;
                    data.setMCCCode(mccCode);
                }
            } else {

                draftDatabase.openDatabase();
                String json = draftDatabase.getOnboarding();
                draftDatabase.initHelper();
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields modal = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    mccCode = modal.getMCCCode();

                    if (mccCode != null && !mccCode.isEmpty()) {
                        data.setMCCCode(mccCode);
                    }
                }
            }

            if ((merchantCategorySpinner.getSelectedItemPosition() > -1)) {

                merchantCategory = merchantCategorySpinner.getSelectedItem().toString();

                if (merchantCategory != null && !merchantCategory.isEmpty()) {
                    dataChanged = true;
                    data.setMerchantCategory(merchantCategory);

                    // The free-text category is read from its view only when the category is
                    // "Others". Otherwise it is not saved.
                    if (merchantCategory.equals("Others")) {
                        merchantOtherCategory = merchantOtherCategoryInput.getText().toString();

                        if (!TextUtils.isEmpty(merchantOtherCategory)) {
                            data.setMerchantOtherCategory(merchantOtherCategory);
                        }
                    }
                }

            } else {
                draftDatabase.openDatabase();
                String json = draftDatabase.getOnboarding();
                draftDatabase.initHelper();
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields modal = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    merchantCategory = modal.getMerchantCategory();

                    if (merchantCategory != null && !merchantCategory.isEmpty()) {
                        data.setMerchantCategory(merchantCategory);

                        if (merchantCategory.equals("Others")) {
                            merchantOtherCategory = merchantOtherCategoryInput.getText().toString();

                            if (!TextUtils.isEmpty(merchantOtherCategory)) {
                                data.setMerchantOtherCategory(merchantOtherCategory);
                            }
                        }
                    }
                }
            }

            // Year and partner bank use "> 0", so "1900" and the bank prompt fall back to the
            // stored draft value.
            if ((yearSpinner.getSelectedItemPosition() > 0)) {

                yearOfBusiness = yearSpinner.getSelectedItem().toString();

                if (yearOfBusiness != null && !yearOfBusiness.isEmpty()) {
                    dataChanged = true;
                    data.setYearOfBusinessEtsab(yearOfBusiness);

                }

            } else {
                draftDatabase.openDatabase();
                String json = draftDatabase.getOnboarding();
                draftDatabase.initHelper();
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields modal = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    yearOfBusiness = modal.getYearOfBusinessEtsab();

                    if (yearOfBusiness != null && !yearOfBusiness.isEmpty()) {
                        data.setYearOfBusinessEtsab(yearOfBusiness);
                    }
                }
            }

            // Partner Bank Spinner is not a mandatory selection
            if ((partnerBankSpinner.getSelectedItemPosition() > 0)) {

                partnerBank = partnerBankSpinner.getSelectedItem().toString();

                if (partnerBank != null && !partnerBank.isEmpty()) {
                    dataChanged = true;
                    data.setPartnerBank(partnerBank);

                }
            } else {
                draftDatabase.openDatabase();
                String json = draftDatabase.getOnboarding();
                draftDatabase.initHelper();
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    Gson gson = new Gson();
                    MerchantOnBoardingFields modal = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFields.class);

                    partnerBank = modal.getPartnerBank();

                    if (partnerBank != null && !partnerBank.isEmpty()) {
                        data.setPartnerBank(partnerBank);
                    }
                }
            }

            // The whole object is rewritten each time, so the stored draft is replaced by what was
            // collected here.
            Gson gson = new Gson();
            String json = gson.toJson(data);

            draftDatabase.openDatabase();
            // The save result is only logged. The snackbar below depends on dataChanged alone.
            if (draftDatabase.saveOnboarding(json)) {
                AppLogger.logVerbose("Inserted Successfully");
            }
            draftDatabase.initHelper();

            if (dataChanged) {
                DialogHelper.showSnackbar(titleSpinner, getString(R.string.data_saved_successfully),
                        Toast.LENGTH_SHORT);
            } else {
                DialogHelper.showSnackbar(titleSpinner,
                        getString(R.string.ple_fill_data), Toast.LENGTH_SHORT);
            }

        } catch (Exception e) {
            // Errors are logged and reported with no message to the user, so a failed save looks
            // silent.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }

    }

    // Validate the SignUp Screen Details and Branch and Category Details

    public boolean validateSignUp(boolean ignoreMandatoryField) {

        try {

            // Every field is snapshotted before any check runs, so both modes leave the member
            // fields current even when validation fails.
            name = nameInput.getText().toString();
            userId = userIdInput.getText().toString();
            dob = dobInput.getText().toString();
            titleText = titleSpinner.getSelectedItem().toString();

            // gender
            sex = sexSpinner.getSelectedItem().toString();

            password = passwordInput.getText().toString();
            confirmPassword = confirmPasswordInput.getText().toString();
            mobile = mobileInput.getText().toString();
            agentMobileValue = agentMobileInput.getText().toString();
            aadhaar = aadhaarPart1Input.getText().toString() + aadhaarPart2Input.getText().toString() + aadhaarPart3Input.getText().toString();
            pan = panInput.getText().toString();
            email = emailInput.getText().toString();
            address = addressInput.getText().toString();
            pinCode = pinCodeInput.getText().toString();
            businessName = businessNameInput.getText().toString();
            businessPan = businessPanInput.getText().toString();
            businessPinCode = businessPinInput.getText().toString();
            businessCity = businessCityInput.getText().toString();
            salesTaxNumber = salesTaxInput.getText().toString();
            // The business volume is stored as a position string. Selecting the third item gives
            // "2".
            businessVolume = String.valueOf(businessVolumeSpinner.getSelectedItemPosition());
            accountNumber = accountNoInput.getText().toString();
            ifscCode = ifscInput.getText().toString();
            commAddressValue = commAddressInput.getText().toString();
            commPinCodeValue = commPinCodeInput.getText().toString();

            // With the box checked, the communication address and PIN are copied from the
            // residential fields rather than read from their own views.
            if (sameAddressCheckBox.isChecked()) {

                commAddressValue = addressInput.getText().toString();
                commPinCodeValue = pinCodeInput.getText().toString();
            }

            businessAddress = businessAddressInput.getText().toString();

            // The free-text category is captured only if merchantCategory already holds "Others"
            // from an earlier selection.
            if (!TextUtils.isEmpty(merchantCategory)) {
                if (merchantCategory.equals("Others")) {
                    merchantOtherCategory = merchantOtherCategoryInput.getText().toString();
                }
            }

            // Flag to ignore the validation errors
            if (ignoreMandatoryField) {

                // In lenient mode only fields that have text are checked, and the first failure
                // returns false. Empty fields are accepted. The integer passed to
                // AppUtils.validateField selects its check, and the same value is used for the
                // agent mobile number.
                if (!(mobileInput.getText().toString()).isEmpty()) {
                    if (!AppUtils.validateField(true, getString(R.string.mob_no), mobileInput, 5)) {
                        mobileInput.requestFocus();
                        return false;
                    }
                }


                // The local aadhaar shadows the field of the same name and holds the same three
                // joined parts.
                String aadhaar = aadhaarPart1Input.getText().toString() + aadhaarPart2Input.getText().toString() +
                        aadhaarPart3Input.getText().toString();

                if (!aadhaar.isEmpty()) {

                    boolean validaadhaar = AadhaarValidator.isValidAadhaar(aadhaar);

                    if (!validaadhaar) {
                        aadhaarPart3Input.requestFocus();
                        DialogHelper.showSnackbar(aadhaarPart1Input, getString(R.string.invalid_aadhaar),
                                Toast.LENGTH_SHORT);
                        return false;
                    }
                }

                if (!(panInput.getText().toString()).isEmpty()) {

                    if (!AppUtils.validateField(true, getString(R.string.pan_number), panInput, 9)) {
                        panInput.requestFocus();
                        return false;
                    }

                    String pan = panInput.getText().toString();

                    // The PAN must also be exactly 10 characters after validateField() accepts it.
                    if (pan.length() != 10) {
                        panInput.requestFocus();
                        DialogHelper.showSnackbar(panInput, getString(R.string.pan_should_ten_digit),
                                Toast.LENGTH_SHORT);
                        return false;
                    }

                }

                if (!(emailInput.getText().toString()).isEmpty()) {

                    if (!AppUtils.validateField(true, getString(R.string.email_id), emailInput, 4)) {
                        emailInput.requestFocus();
                        return false;
                    }
                }

                if (!(pinCodeInput.getText().toString()).isEmpty()) {

                    String pinCode = pinCodeInput.getText().toString();
                    // A PIN passes only with exactly 6 characters and not "000000". For example,
                    // "56001" fails on length and "000000" fails on zeros.
                    boolean containsZeros = pinCode.equals("000000");

                    if (pinCode.length() != 6 || containsZeros) {
                        pinCodeInput.requestFocus();
                        DialogHelper.showSnackbar(pinCodeInput, getString(R.string.pin_code_should_six_digit),
                                Toast.LENGTH_SHORT);
                        return false;
                    }

                }

                if (!(businessPinInput.getText().toString()).isEmpty()) {

                    String businessPinCode = businessPinInput.getText().toString();
                    boolean containsZeros = businessPinCode.equals("000000");

                    if (businessPinCode.length() != 6 || containsZeros) {
                        businessPinInput.requestFocus();
                        DialogHelper.showSnackbar(businessPinInput, getString(R.string.pin_code_should_six_digit),
                                Toast.LENGTH_SHORT);
                        return false;
                    }

                }

                return true;

                // If ignoreMandatoryField value is false then execute the validation

            } else {
                // In strict mode the checks run in screen order, and the first failure focuses its
                // field and returns false. The order therefore decides which message the user sees
                // first.
                if (aadhaar.isEmpty()) {
                    DialogHelper.showSnackbar(aadhaarPart3Input, getString(R.string.ple_enter_aadhaar),
                            Toast.LENGTH_SHORT);
                    aadhaarPart1Input.requestFocus();
                    return false;
                }

                if (!AadhaarValidator.isValidAadhaar(aadhaar)) {

                    DialogHelper.showSnackbar(aadhaarPart3Input, getString(R.string.invalid_aadhaar),
                            Toast.LENGTH_SHORT);
                    aadhaarPart3Input.requestFocus();
                    return false;
                }

                if (titleSpinner.getSelectedItemPosition() == 0) {

                    DialogHelper.showSnackbar(titleSpinner, getString(R.string.ple_select_title),
                            Toast.LENGTH_SHORT);
                    titleSpinner.requestFocus();
                    return false;
                }

                if (!AppUtils.validateField(true, getString(R.string.merchant_name), nameInput, 1)) {
                    nameInput.requestFocus();
                    return false;
                }

                // The mobile snapshot must match ValidationPatterns.MOBILE_PATTERN as a whole
                // string.
                if (!Pattern.matches(ValidationPatterns.MOBILE_PATTERN, mobile)) {
                    DialogHelper.showSnackbar(mobileInput, getString(R.string.pls_enter_valid_merc_mob_no),
                            Toast.LENGTH_LONG);
                    mobileInput.requestFocus();
                    return false;
                }

                if (!AppUtils.validateField(true, getString(R.string.user_id), userIdInput, 1)) {
                    userIdInput.requestFocus();
                    return false;
                }

                 String userIdTrim = userIdInput.getText().toString();

                 if((userIdTrim.length() < 4)){

                     DialogHelper.showSnackbar(userIdInput, getString(R.string.userid_can_not_less_four_char),
                             Toast.LENGTH_SHORT);
                     userIdInput.requestFocus();
                     return false;
                 }

                if (!AppUtils.validateField(true, getString(R.string.password), passwordInput, 1)) {
                    passwordInput.requestFocus();
                    return false;
                }

                // The length window of 6 to 12 is checked before the pattern. This makes the
                // pattern's own 4 to 20 range redundant, so a password such as "abc12!" passes
                // both checks.
                int passLength = passwordInput.getText().toString().length();

                if (passLength < 6 || passLength > 12) {

                    DialogHelper.showSnackbar(passwordInput,
                            getString(R.string.password_length_between_six_to_twelve),
                            Toast.LENGTH_SHORT);
                    passwordInput.requestFocus();
                    return false;
                }

                if (!isValidPassword(password)) {

                    DialogHelper.showSnackbar(passwordInput, getString(R.string.password_policy),
                            Toast.LENGTH_SHORT);
                    passwordInput.requestFocus();
                    return false;

                }

                if (!AppUtils.validateField(true, getString(R.string.confirm_password),
                        confirmPasswordInput, 1)) {
                    confirmPasswordInput.requestFocus();
                    return false;
                }

                if (!password.equals(confirmPassword)) {

                    DialogHelper.showSnackbar(confirmPasswordInput,
                            getString(R.string.confirm_pass_val_content),
                            Toast.LENGTH_SHORT);
                    confirmPasswordInput.requestFocus();
                    return false;
                }

                // A missing gender shows a dialog rather than a snackbar, unlike the other checks.
                if (sexSpinner.getSelectedItemPosition() == 0) {
                    String errorTitle = getString(R.string.valid_error);
                    String errorMessage = getString(R.string.ple_select_gender);
                    DialogHelper.createSimpleDialog(activityContext,
                            errorTitle,
                            errorMessage,
                            getString(R.string.ok)).show();

                    sexSpinner.requestFocus();
                    return false;
                }

                if (!AppUtils.validateField(true, getString(R.string.res_per_address), addressInput, 1)) {
                    addressInput.requestFocus();
                    return false;
                }

                if (!AppUtils.validateField(true, getString(R.string.res_per_pin), pinCodeInput, 1)) {
                    pinCodeInput.requestFocus();
                    return false;
                }

                String pinCode = pinCodeInput.getText().toString();

                if (pinCode.length() != 6) {

                    pinCodeInput.requestFocus();
                    DialogHelper.showSnackbar(pinCodeInput,
                            getString(R.string.residential_pincode_six_digit), Toast.LENGTH_SHORT);
                    return false;
                }

                if (pinCode.equals("000000")) {

                    pinCodeInput.requestFocus();
                    DialogHelper.showSnackbar(pinCodeInput,
                            getString(R.string.residential_pincode_invalid), Toast.LENGTH_SHORT);
                    return false;
                }

                // The copy is repeated here, so with the box checked the communication fields are
                // never validated on their own.
                if (sameAddressCheckBox.isChecked()) {
                    commAddressValue = addressInput.getText().toString();
                    commPinCodeValue = pinCodeInput.getText().toString();
                } else {

                    if (!AppUtils.validateField(true, getString(R.string.comm_address), commAddressInput, 1)) {
                        commAddressInput.requestFocus();
                        return false;
                    }

                    if (!AppUtils.validateField(true, getString(R.string.comm_pin), commPinCodeInput, 1)) {
                        commPinCodeInput.requestFocus();
                        return false;
                    }

                    commPinCodeValue = commPinCodeInput.getText().toString();

                    if (commPinCodeValue.length() != 6) {

                        commPinCodeInput.requestFocus();
                        DialogHelper.showSnackbar(commPinCodeInput,
                                getString(R.string.communication_pincode_six_digits), Toast.LENGTH_SHORT);
                        return false;
                    }

                    boolean containsZeros = commPinCodeValue.equals("000000");

                    if (containsZeros) {

                        commPinCodeInput.requestFocus();
                        DialogHelper.showSnackbar(commPinCodeInput,
                                getString(R.string.communica_pincode_invalid), Toast.LENGTH_SHORT);
                        return false;
                    }

                }

                if (!TextUtils.isEmpty(pan)) {
                    if (!AppUtils.validateField(true, getString(R.string.merchant_pan), panInput, 9)) {
                        panInput.requestFocus();
                        return false;
                    }
                }

                if (!TextUtils.isEmpty(emailInput.getText().toString())) {

                    if (!AppUtils.validateField(true, getString(R.string.email_id), emailInput, 4)) {
                        emailInput.requestFocus();
                        return false;
                    }
                }

                if (!TextUtils.isEmpty(agentMobileValue)) {

                    if (!AppUtils.validateField(true, getString(R.string.agent_mobile_number), agentMobileInput, 5)) {
                        agentMobileInput.requestFocus();
                        return false;
                    }
                }

                if (!AppUtils.validateField(true, getString(R.string.business_name), businessNameInput, 1)) {
                    businessNameInput.requestFocus();
                    return false;
                }

                if (!AppUtils.validateField(true, getString(R.string.business_address), businessAddressInput, 1)) {
                    businessAddressInput.requestFocus();
                    return false;
                }

                // State and district are checked through their member fields. A spinner showing a
                // value is not enough if the field was never set.
                if (TextUtils.isEmpty(state)) {

                    DialogHelper.showSnackbar(stateSpinner, getString(R.string.ple_select_state),
                            Toast.LENGTH_SHORT);
                    stateSpinner.requestFocus();
                    return false;
                }

                if (TextUtils.isEmpty(district)) {

                    DialogHelper.showSnackbar(districtSpinner, getString(R.string.ple_select_district),
                            Toast.LENGTH_SHORT);
                    districtSpinner.requestFocus();
                    return false;
                }

                if (!AppUtils.validateField(true, getString(R.string.city), businessCityInput, 1)) {
                    businessCityInput.requestFocus();
                    return false;
                }

                if (!AppUtils.validateField(true, getString(R.string.business_pincode), businessPinInput, 1)) {
                    businessPinInput.requestFocus();
                    return false;
                }

                String businessPinCode = businessPinInput.getText().toString();

                if (businessPinCode.length() != 6) {
                    businessPinInput.requestFocus();
                    DialogHelper.showSnackbar(businessPinInput, getString(R.string.busi_pincode_six_digit),
                            Toast.LENGTH_SHORT);
                    return false;
                }

                if (businessPinCode.equals("000000")) {
                    businessPinInput.requestFocus();
                    DialogHelper.showSnackbar(businessPinInput,
                            getString(R.string.business_pincode_invalid), Toast.LENGTH_SHORT);
                    return false;
                }

                if (!TextUtils.isEmpty(businessPan)) {
                    if (!AppUtils.validateField(true, getString(R.string.busi_pan), businessPanInput, 9)) {
                        businessPanInput.requestFocus();
                        return false;
                    }
                }

                // Position 0 of the business-volume spinner is the prompt.
                if ((businessVolumeSpinner.getSelectedItemPosition() == 0)) {
                    DialogHelper.showSnackbar(businessVolumeSpinner,
                            getString(R.string.ple_select_busi_income_categ), Toast.LENGTH_SHORT);
                    businessVolumeSpinner.requestFocus();
                    return false;
                }

                if (appConfig.isUseCache()) {
                    if (TextUtils.isEmpty(merchantCategory)) {
                        DialogHelper.showSnackbar(merchantCategorySpinner,
                                getString(R.string.ple_select_merch_category), Toast.LENGTH_SHORT);
                        merchantCategorySpinner.requestFocus();
                        return false;
                    }

                    // When the category is "Others", the free-text field must be non-empty.
                    if (merchantCategory.equals("Others")) {
                        if (TextUtils.isEmpty(merchantOtherCategoryInput.getText().toString())) {
                            DialogHelper.showSnackbar(merchantOtherCategoryInput,
                                    getString(R.string.ple_specify_merchant_other_category), Toast.LENGTH_SHORT);
                            merchantOtherCategoryInput.requestFocus();
                            return false;
                        }
                    }
                }

                if (appConfig.isShowLogs()) {

                    if (TextUtils.isEmpty(mccCode)) {

                        DialogHelper.showSnackbar(mccSpinner, getString(R.string.ple_select_mcc_code), Toast.LENGTH_SHORT);
                        mccSpinner.requestFocus();
                        return false;
                    }
                }

                if (TextUtils.isEmpty(branch)) {

                    DialogHelper.showSnackbar(branchSpinner, getString(R.string.ple_select_branch),
                            Toast.LENGTH_SHORT);
                    branchSpinner.requestFocus();
                    return false;
                }

                // Existing Account
                if (currentAcYesRadio.isChecked()) {
                    if (!AppUtils.validateField(true, getString(R.string.acc_no), accountNoInput, 1)) {
                        accountNoInput.requestFocus();
                        return false;
                    }

                    int accLength = accountNoInput.getText().toString().length();

                    // Accepted lengths run from getMaxAttempts() up to getMinAttempts(). The
                    // message names both bounds.
                    if (accLength > appConfig.getMinAttempts() || accLength < appConfig.getMaxAttempts()) {

                        DialogHelper.showSnackbar(districtSpinner, getString(R.string.act_no_len_between) +
                                        appConfig.getMaxAttempts() + getString(R.string.and) + appConfig.getMinAttempts(),
                                Toast.LENGTH_SHORT);
                        accountNoInput.requestFocus();
                        return false;
                    }


                    try {
                        // A number made entirely of zeros, such as "0000", parses to 0 and is
                        // rejected. Text that does not parse is only logged, and validation goes
                        // on to the IFSC check.
                        long acNumber = Long.parseLong(accountNoInput.getText()
                                .toString());

                        if (acNumber == 0) {
                            DialogHelper.showSnackbar(accountNoInput,
                                    getString(R.string.invalid_acct_no),
                                    Toast.LENGTH_SHORT);
                            accountNoInput.requestFocus();
                            return false;
                        }

                    } catch (Exception e) {
                        AppLogger.printStackTrace(e);
                        CrashReporter.reportException(e);
                    }

                    if (!AppUtils.validateField(true, getString(R.string.ifsc_code), ifscInput, 8)) {
                        ifscInput.requestFocus();
                        return false;
                    }

                    String code = ifscInput.getText().toString();

                    if (TextUtils.isEmpty(code)) {

                        DialogHelper.showSnackbar(ifscInput, getString(R.string.ifsc_mandatory),
                                Toast.LENGTH_SHORT);
                        ifscInput.requestFocus();
                        return false;
                    }

                    // The IFSC must match isValidIFSCCODE() after validateField() has also
                    // accepted it.
                    boolean validCode = isValidIFSCCODE(code);

                    if (!validCode) {

                        DialogHelper.showSnackbar(ifscInput,
                                getString(R.string.invalid_ifsc),
                                Toast.LENGTH_SHORT);
                        ifscInput.requestFocus();
                        return false;
                    }
                }

                return true;
            }

        } catch (Exception e) {
            // Any unexpected error shows a snackbar with the exception message and counts as a
            // failed validation.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.showSnackbar(districtSpinner,
                    getString(R.string.smething_went_wrong) + e.getMessage(), Toast.LENGTH_SHORT);

            return false;
        }
    }


    public boolean isValidIFSCCODE(String ifscCode) {
        // matches() needs the whole string: four characters from the class, a literal '0', then
        // six digits, 11 in total. "ABCD0123456" passes, and "ABCD1123456" fails at the fifth
        // character.
        String regex = "[A-Z|a-z]{4}[0][\\d]{6}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(ifscCode);
        return matcher.matches();
    }

    public boolean isValidPassword(String password) {
        Pattern pattern;
        // Each lookahead needs at least one digit, one lowercase letter and one listed special
        // character anywhere in the string. Uppercase letters are allowed but not required.
        String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[!@#$%^&*()\\-_=+{};:,<.>]).{4,20})";
        pattern = Pattern.compile(PASSWORD_PATTERN);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }


    @Override
    public void onBackPressed() {
        // Back never leaves directly. It always asks through the exit dialog first.
        exitApplication();
    }

    // register the Merchant Onboarding Detials using AsyncTask
    public void buttonAction() {

        String title = getString(R.string.profile_registration_status);
        // The visible texts of the business-volume and title spinners are passed along with the
        // gender position and both current-account radio states.
        String businessVolume = businessVolumeSpinner.getSelectedItem().toString();
        int gender = sexSpinner.getSelectedItemPosition();
        String title1 = titleSpinner.getSelectedItem().toString();
        boolean currentAccYes = currentAcYesRadio.isChecked();
        boolean currentAccNo = currentAcNoRadio.isChecked();

        // The task gets the activity itself, so it can reach the validated member fields and the
        // callbacks.
        new RegisterMerchantTask(
                this, businessVolume, gender, title1, currentAccYes, currentAccNo,
                title).execute(new String[0]);

    }

    final void clearDatabase() {

        try {
            // Used after a successful registration. A failure shows a dialog whose OK handler
            // finishes the activity.
            draftDatabase.openDatabase();
            draftDatabase.resetOnboarding();
            draftDatabase.initHelper();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + getString(R.string.email_exception)
                            + e.getMessage(),
                    getString(R.string.ok), (dialog, which) -> finish(), DialogHelper.defaultIconRes).show();
        }

    }

    // Shows the registration success dialog
    public void openSignUpSuccessDialog() {

        try {

            // A fresh handler replaces draftDatabase before the terms flag is stored as false.
            draftDatabase = new SQLiteDataBaseHandler(this);
            draftDatabase.openDatabase();
            draftDatabase.saveTermsFlag(false);
            draftDatabase.initHelper();

            final Dialog dialog = new Dialog(activityContext);
            dialog.setContentView(R.layout.dialog_sign_up_success);
            dialog.setTitle(R.string.app_name);
            // The dialog cannot be cancelled, so only OK closes it. OK deletes the draft and
            // finishes the activity.
            dialog.setCancelable(false);
            AppCompatTextView content2 = dialog.findViewById(R.id.content2);
            content2.setText(getString(R.string.registration_message));
            MaterialButton OKButton = dialog.findViewById(R.id.ok);
            OKButton.setOnClickListener(view -> {
                dialog.dismiss();
                clearDatabase();
                finish();
            });

            dialog.show();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    e.getMessage(),
                    getString(R.string.ok), (dialog, which) -> finish(),
                    DialogHelper.defaultIconRes).show();
        }
    }

    public void openDatePicker() {

        // The latest date allowed is 18 years before now, so dates that would make the person
        // younger than 18 cannot be picked.
        Calendar calendar18Years = Calendar.getInstance();
        calendar18Years.add(Calendar.YEAR, -18);

        // The picker opens on calendar, which holds the last restored DOB or the time the activity
        // was created.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMaxDate(calendar18Years.getTimeInMillis());
        datePickerDialog.getDatePicker().setOnClickListener(view -> {
        });

        DatePicker datePicker = datePickerDialog.getDatePicker();
        // init() installs this date-changed listener in place of any earlier one. Each change
        // disables OK and enables it again only when the date is not before the picker's minimum
        // date.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), (view, year, monthOfYear, dayOfMonth) -> {

            // Disable the PositiveButton
            AlertDialog dialog = (AlertDialog) datePickerDialog;
            Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            btn.setEnabled(false);

            Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);

            if (calendar.getTimeInMillis() >= datePickerDialog.getDatePicker().getMinDate()) {
                // Enable the positive button if the date is not before the minimum date

                btn.setEnabled(true);
            }
        });
        // On cancel, when the DOB field has text, calendar is set back to dobCalendar's date so
        // the next opening starts there.
        datePickerDialog.setOnCancelListener(dialogInterface -> {

            boolean dobNotEmpty = !dobInput.getText().toString().isEmpty();
            Calendar savedCalendar = Calendar.getInstance();
            savedCalendar.setTime(dobCalendar.getTime());

            if (dobNotEmpty) {
                int year = savedCalendar.get(Calendar.YEAR);
                int month = savedCalendar.get(Calendar.MONTH);
                int dayOfMonth = savedCalendar.get(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        });
        // When the dialog first shows, OK is enabled and then disabled again if the starting date
        // is before the minimum date.
        datePickerDialog.setOnShowListener(dialogInterface -> {
            AlertDialog dialog = (AlertDialog) dialogInterface;
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

            AlertDialog dialog1 = (AlertDialog) datePickerDialog;
            Button btn = dialog1.getButton(AlertDialog.BUTTON_POSITIVE);
            btn.setEnabled(true);

            if (positiveButton.isEnabled()) {

                Calendar currentDateCal = new GregorianCalendar(datePickerDialog.getDatePicker().getYear(),
                        datePickerDialog.getDatePicker().getMonth(), datePickerDialog.getDatePicker().getDayOfMonth());

                // Current date is before the minimum date, disable button
                if (currentDateCal.getTimeInMillis() < datePickerDialog.getDatePicker().getMinDate()) {
                    positiveButton.setEnabled(false);
                }
            }
        });

        datePickerDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each searchable spinner's open dialog is closed when the activity pauses. The null
        // checks cover an onCreate that failed before init() ran.
        if (mccSpinner != null)
            mccSpinner.dismissDialog();

        if (branchSpinner != null)
            branchSpinner.dismissDialog();

        if (merchantCategorySpinner != null)
            merchantCategorySpinner.dismissDialog();

        if (stateSpinner != null)
            stateSpinner.dismissDialog();

        if (districtSpinner != null)
            districtSpinner.dismissDialog();

        if (yearSpinner != null)
            yearSpinner.dismissDialog();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like Back and shows the exit dialog. super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            exitApplication();
        }
        return super.onOptionsItemSelected(item);
    }

    public void exitApplication() {

        String title = getString(R.string.exit_registration);

        String message = getString(R.string.are_u_sure_want_to_ext);

        // Exit finishes the activity without saving a draft. Cancel does nothing.
        DialogHelper.createTwoButtonDialog(activityContext, title, message, getString(R.string.exit),
                getString(R.string.cancel), (dialogInterface, i) -> finish(),
                (dialogInterface, i) -> {

                }, DialogHelper.defaultIconRes).show();
    }

    public void userAvailableStatus(boolean availableStatus, boolean checkStatus) {
        try {
            // When the id is available, the status text and its color change, and with checkStatus
            // set, registration goes on into buttonAction(). When it is not, focus returns to the
            // user-id field.
            if (availableStatus) {
                checkUserIdText.setText(R.string.given_user_id_not_available);
                checkUserIdText.setTextColor(Color.parseColor("#145A32"));
                if (checkStatus) {
                    buttonAction();
                }
            } else {
                userIdInput.requestFocus();
                checkUserIdText.setText(R.string.given_userid_already_exists);
                checkUserIdText.setTextColor(Color.parseColor("#FF0000"));
            }
        } catch (Exception e) {
            // Any error here finishes the activity.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            finish();
        }
    }

    public void districtResponse(boolean status, String districtName) {

        // A successful result shows the district row, refills its list from getPinList() and
        // clears district, so a previous choice cannot survive a state change.
        if (status) {
            districtLayout.setVisibility(View.VISIBLE);
            districtSpinner.setSpinnerHint(getString(R.string.select_district));
            AppUtils.setSearchableSpinnerList(activityContext, districtSpinner, appConfig.getPinList());
            district = "";

            if (!districtFromResponse) {
                if (!TextUtils.isEmpty(districtName)) {
                    // The passed name is preselected by its index in the new list, and district is
                    // set to that name.
                    int pos = appConfig.getPinList().indexOf(districtName);
                    districtSpinner = findViewById(R.id.org_district_value);
                    ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(activityContext,
                            android.R.layout.simple_spinner_item, appConfig.getPinList());
                    districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    districtSpinner.setAdapterAndSelection(pos, districtAdapter);
                    district = districtName;
                }
            }

            // Only the first successful result after onCreate keeps the selection. Every later one
            // resets the spinner to position 0.
            if (districtInitialLoad) {
                districtInitialLoad = false;
            } else {
                districtSpinner.setSelection(0);
            }

        } else {
            districtLayout.setVisibility(View.GONE);
        }
    }

    final void checkUserIdAvailable() {

        // Same request as checkUserId(), but with the register flag set to true, so a positive
        // result continues into buttonAction().
        String userIdValue = userIdInput.getText().toString();

        if (!userIdValue.isEmpty()) {
            lookupService = new OnboardingHandler(MerchantOnBoarding.this);
            lookupService.checkUserExists(userIdValue, "USER", true);
        } else {
            DialogHelper.showSnackbar(userIdInput, getString(R.string.ple_enter_user_id), Toast.LENGTH_SHORT);
        }
    }

    public void mDeviceCode(String deviceCode) {

        // The code is stored only when it is not empty, and the availability check then follows.
        // An empty code shows a dialog and registration stops.
        if (!TextUtils.isEmpty(deviceCode)) {
            this.deviceCode = deviceCode;
            checkUserIdAvailable();
        } else {
            DialogHelper.createSimpleDialog(this,
                    getString(R.string.device_code_read_error),
                    getString(R.string.device_code_is_null),
                    getString(R.string.ok)).show();
        }
    }

}
