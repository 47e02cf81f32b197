/*
 * Runs a merchant registration screen. It collects an Aadhaar number in three segments, personal,
 * login, business and bank fields, and state, district and branch choices from lists held by
 * AppConfig. A draft can be saved to the local SQLite store as Gson JSON, is restored when the
 * screen opens, and is wiped by the clear action or after sign-up succeeds. Registration validates
 * every field, optionally launches the fingerprint device on API 29 and above, then asks
 * OnboardingHandler whether the user id exists; userAvailableStatus starts RegisterMerchantTask2
 * when told to proceed. validateSignUp copies the edit texts into fields that saveFields then
 * reads, so it must run first.
 */
package integra.itransaction.ipay.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.gson.Gson;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.handlers.SearchableSpinner;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.model.mms_pojo.MerchantOnBoardingFields;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.itransaction.ipay.validation.ValidationPatterns;
import integra.ubi.aadhaarpay.R;

import java.util.Calendar;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MerchantOnBoarding_ALB extends AppCompatActivity {

    static final Character COMMA = ',';
    static final Character SLASH = '/';
    static final Character HASH = '#';
    static final Character SPACE = ' ';
    static final Character DOT = '.';
    /**
     * This and the other plain String fields for form values are filled from the edit boxes by
     * validateSignUp and read by saveFields, so they hold the text from the last validation, not
     * the live text.
     */
    String accountNumber;
    String password;
    String confirmPassword;
    String userId;
    String stateName;
    String districtName;
    String branchName;
    String agentMobile;
    SearchableSpinner branchSpinner;
    SearchableSpinner stateSpinner;
    SearchableSpinner districtSpinner;
    MaterialButton registerButton;
    MaterialButton saveButton;
    MaterialButton clearButton;
    RadioButton corporateRadio;
    RadioButton individualRadio;
    AppConfig appConfig;
    MaterialCheckBox fingerprintCheckBox;
    /**
     * Created in onCreate only on API 29 and above; the register button reaches it only on that
     * same branch, so it is never used while still null.
     */
    AppUtils.RdLauncher fingerprintHelper;
    AppCompatTextView userIdStatusText;
    private LinearLayoutCompat districtLayout;
    private LinearLayoutCompat fingerprintLayout;
    /**
     * Only ever assigned false in this class. It is passed to fetchDistricts and checked in
     * districtResponse, where a false value lets a named district be preselected.
     */
    private boolean districtFetched;
    private SQLiteDataBaseHandler dbHelper;
    /**
     * A new OnboardingHandler is created for every request (user id check or district fetch)
     * rather than reused.
     */
    OnboardingHandler requestHandler;
    String merchantType;
    private RadioGroup merchantTypeGroup;
    private NestedScrollView scrollView;
    public View app;
    AppCompatEditText aadhaar1Edit;
    AppCompatEditText aadhaar2Edit;
    AppCompatEditText aadhaar3Edit;
    AppCompatEditText nameEdit;
    AppCompatEditText mobileEdit;
    AppCompatEditText addressEdit;
    AppCompatEditText pinCodeEdit;
    AppCompatEditText businessNameEdit;
    public View menu;
    AppCompatEditText gstinEdit;
    AppCompatEditText accountNoEdit;
    AppCompatEditText passwordEdit;
    AppCompatEditText confirmPasswordEdit;
    AppCompatEditText userIdEdit;
    AppCompatEditText agentMobileEdit;
    String aadhaarNumber;
    String name;
    String mobile;
    String address;
    String pinCode;
    String businessName;
    String gstin;
    /**
     * Set true only when restoreSavedFields selects the saved district directly; saveFields then
     * allows the stored district to be carried over when the spinner has no selection.
     */
    boolean districtFromSaved;
    /**
     * Points at this activity itself so dialogs, snackbars and adapters built from listeners and
     * lambdas have a window context.
     */
    Activity activityContext;
    TransactionHandler statusHandler;
    TextWatcher aadhaarWatcher;
    private boolean isSaving;
    private boolean isFirstLoad;
    /**
     * Set true after the draft is restored; the next districtResponse clears it instead of
     * resetting the district spinner to its first item, so a restored district choice is not
     * overwritten.
     */
    private boolean skipNextDistrictSelect;
    /**
     * Recomputed on every saveFields call; true when at least one value from the form (not a
     * fallback from the stored draft) went into the saved record.
     */
    private boolean hasChanges;
    /**
     * saveFields counts the merchant type as a change only when this is true; otherwise the type
     * is stored but does not alone make the save report success.
     */
    boolean isCorporate;
    private String emptyText;
    private String dateFormat;
    private Calendar calendar;

    /**
     * Sets the starting flags: no draft district, no pending skip, no changes, individual
     * merchant, and activityContext bound to this instance before onCreate runs.
     */
    public MerchantOnBoarding_ALB() {
        districtFromSaved = false;
        activityContext = this;
        statusHandler = null;
        aadhaarWatcher = new AadhaarSegment3TextWatcher(this);
        isSaving = false;
        isFirstLoad = true;
        skipNextDistrictSelect = false;
        hasChanges = false;
        isCorporate = false;
        emptyText = "";
        dateFormat = "DDMMYYYY";
        calendar = Calendar.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.appConfig = AppConfig.getInstance();
            // Screenshots and display on non-secure screens are blocked only when the app
            // configuration reports it is ready.
            if (this.appConfig.isReady()) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            this.setContentView(R.layout.parent_template_register_new_alb);
            this.scrollView = this.findViewById(R.id.scrollViewLayout);
            // Touches are dropped while another window covers this view, so taps cannot pass
            // through an overlay into the form.
            this.scrollView.setFilterTouchesWhenObscured(true);
            final Toolbar toolbar = this.findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);
            // Throws if the layout gave no action bar; that lands in the catch below, which shows
            // the error dialog and finishes.
            Objects.requireNonNull(this.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, true);
            this.dbHelper = new SQLiteDataBaseHandler(this);
            // init must come first: it finds every view and loads the spinner lists that
            // restoreSavedFields selects from.
            this.init();
            // setupWindow binds the button listeners again, so the buttons work even when init
            // stopped early because a list was missing.
            this.setupWindow();
            this.restoreSavedFields();
            // Set only after the restore has requested any district fetch, so the first district
            // response keeps the restored selection.
            this.skipNextDistrictSelect = true;
            // The fingerprint launcher exists only on API 29 and above, matching the visibility of
            // the fingerprint option set in init.
            if (Build.VERSION.SDK_INT >= 29) {
                this.fingerprintHelper = new AppUtils.RdLauncher(this, new RdServiceResultHandler(this));
            }
        }
        catch (Exception e) {
            // Any failure during setup is reported, then a dialog shows the exception message and
            // its OK button closes the screen, since the form may be half built.
            CrashReporter.reportException(e);
            final String title = this.getString(R.string.oops_went_wrong);
            final String message = this.getString(R.string.exception_occured) + e.getMessage();
            DialogHelper.createPositiveDialog(this.activityContext, title, message, this.getString(R.string.ok), (dialog, which) -> {
                DialogHelper.dismissDialog();
                this.finish();
            }, DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the app's memory check each time the screen returns to the foreground.
        AppUtils.checkMemory(this);
    }

    public void init() {
        // Looks up every view, sets defaults and input rules, then binds watchers and listeners
        // only when the state and branch lists are available.
        this.userIdStatusText = this.findViewById(R.id.check_userid);
        this.aadhaar1Edit = this.findViewById(R.id.aadhaar1);
        this.aadhaar1Edit.requestFocus();
        this.aadhaar2Edit = this.findViewById(R.id.aadhaar2);
        this.aadhaar3Edit = this.findViewById(R.id.aadhaar3);
        // Places the cursor at the end of any text already present in each Aadhaar segment.
        this.aadhaar1Edit.setSelection(this.aadhaar1Edit.getText().length());
        this.aadhaar2Edit.setSelection(this.aadhaar2Edit.getText().length());
        this.aadhaar3Edit.setSelection(this.aadhaar3Edit.getText().length());
        this.nameEdit = this.findViewById(R.id.name_value);
        this.userIdEdit = this.findViewById(R.id.userid_value);
        this.passwordEdit = this.findViewById(R.id.password_value);
        this.confirmPasswordEdit = this.findViewById(R.id.confirm_password_value);
        this.mobileEdit = this.findViewById(R.id.mobilno_value);
        this.addressEdit = this.findViewById(R.id.address_value);
        this.pinCodeEdit = this.findViewById(R.id.pincode_value);
        this.businessNameEdit = this.findViewById(R.id.org_name_value);
        this.gstinEdit = this.findViewById(R.id.org_gstin_no);
        this.accountNoEdit = this.findViewById(R.id.account_no_value);
        this.stateSpinner = this.findViewById(R.id.state_value);
        this.branchSpinner = this.findViewById(R.id.branch_value);
        this.branchSpinner.setTitle(this.getString(R.string.select_merc_branch));
        this.branchSpinner.setSpinnerHint(this.getString(R.string.select_merc_branch));
        this.districtSpinner = this.findViewById(R.id.org_district_value);
        this.districtSpinner.setTitle(this.getString(R.string.select_business_dist));
        this.districtSpinner.setSpinnerHint(this.getString(R.string.select_business_dist));
        this.districtLayout = this.findViewById(R.id.district);
        this.districtLayout.setVisibility(View.GONE);
        this.agentMobileEdit = this.findViewById(R.id.agent_mobilno_value);
        this.merchantTypeGroup = this.findViewById(R.id.radioGroup);
        // Clears the group and then checks the individual option, so the form always starts as an
        // individual merchant and merchantType matches that choice.
        this.merchantTypeGroup.clearCheck();
        this.corporateRadio = this.findViewById(R.id.corporate_rb);
        this.individualRadio = this.findViewById(R.id.individual_rb);
        this.individualRadio.setChecked(true);
        this.merchantType = this.getString(R.string.individual);
        // The listener is attached after the default is checked, so setting the default does not
        // fire it.
        this.merchantTypeGroup.setOnCheckedChangeListener(new MerchantTypeChangeListener(this));
        this.fingerprintLayout = this.findViewById(R.id.finger_print_device_lay);
        // The fingerprint scanner option is shown only on API 29 and above, the same condition
        // under which fingerprintHelper is created.
        if (Build.VERSION.SDK_INT >= 29) {
            this.fingerprintLayout.setVisibility(View.VISIBLE);
        }
        else {
            this.fingerprintLayout.setVisibility(View.GONE);
        }
        this.fingerprintCheckBox = this.findViewById(R.id.fingerprint_scanner);
        // Copy and paste are turned off for the user id, password and mobile boxes.
        AppUtils.disableCopyPaste(this.userIdEdit);
        AppUtils.disableCopyPaste(this.passwordEdit);
        AppUtils.disableCopyPaste(this.mobileEdit);
        // setFilters replaces every filter already on a view, including any length limit from the
        // layout, so each box keeps only the filter set here.
        this.addFormatWatcher(this.nameEdit);
        this.setPlainInputFilter(this.nameEdit);
        this.addFormatWatcher(this.userIdEdit);
        this.setSecureInputFilter(this.userIdEdit);
        this.addFormatWatcher(this.businessNameEdit);
        this.setPlainInputFilter(this.businessNameEdit);
        // GSTIN gets the format watcher but no input filter, so it keeps whatever filters the
        // layout gives it.
        this.addFormatWatcher(this.gstinEdit);
        this.setAlphaNumericFilter(this.addressEdit);
        // Both the state list and the branch list must be non-empty before the Aadhaar watchers,
        // key listeners, length cap and field listeners are bound; otherwise an error dialog is
        // shown and none of them are attached here.
        if (this.appConfig.getSelectedItems() != null && this.appConfig.getSelectedItems().size() > 0) {
            AppUtils.setSearchableSpinnerList(this.activityContext, this.stateSpinner, this.appConfig.getSelectedItems());
            if (this.appConfig.getPendingKeys() != null && this.appConfig.getPendingKeys().size() > 0) {
                AppUtils.setSearchableSpinnerList(this.activityContext, this.branchSpinner, this.appConfig.getPendingKeys());
                this.aadhaar1Edit.addTextChangedListener(new AadhaarSegment1TextWatcher(this));
                this.aadhaar2Edit.addTextChangedListener(new AadhaarSegment2TextWatcher(this));
                this.aadhaar3Edit.addTextChangedListener(new AadhaarSegment3TextWatcher(this));
                // Key listeners are set only on the second and third segments; the first segment
                // has a text watcher alone.
                this.aadhaar2Edit.setOnKeyListener(new AadhaarSegment2KeyListener(this));
                this.aadhaar3Edit.setOnKeyListener(new AadhaarSegment3KeyListener(this));
                // The account number box is capped at the getMinAttempts value when it is
                // positive; for example a value of 16 stops typing at 16 characters. This replaces
                // all other filters on that box.
                if (this.appConfig.getMinAttempts() > 0) {
                    this.accountNoEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(this.appConfig.getMinAttempts()) });
                }
                this.bindListeners();
                this.setButton();
            }
            else {
                final String title = this.getString(R.string.branch_list_error);
                final String message = this.getString(R.string.branch_list_is_null);
                DialogHelper.createSimpleDialog(this.activityContext, title, message, this.getString(R.string.ok)).show();
            }
        }
        else {
            final String title = this.getString(R.string.state_list_error);
            final String message = this.getString(R.string.state_list_null);
            DialogHelper.createSimpleDialog(this.activityContext, title, message, this.getString(R.string.ok)).show();
        }
    }

    /**
     * Applies AlphanumericInputFilter as the only filter and turns off keyboard suggestions; used
     * for the user id.
     */
    private void setSecureInputFilter(final AppCompatEditText editText) {
        editText.setFilters(new InputFilter[] { new AlphanumericInputFilter(this) });
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Applies LettersOnlyInputFilter as the only filter and turns off suggestions; used for the
     * name and business name.
     */
    private void setPlainInputFilter(final AppCompatEditText editText) {
        editText.setFilters(new InputFilter[] { new LettersOnlyInputFilter(this) });
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Adds a LeadingZeroTextWatcher bound to the given box; any filters already set stay in place.
     */
    private void addFormatWatcher(final AppCompatEditText editText) {
        editText.addTextChangedListener(new LeadingZeroTextWatcher(this, editText));
    }

    /**
     * Applies SpecialCharInputFilter as the only filter and turns off suggestions; used for the
     * address.
     */
    private void setAlphaNumericFilter(final AppCompatEditText editText) {
        editText.setFilters(new InputFilter[] { new SpecialCharInputFilter(this) });
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
    
    /**
     * Binds the buttons and keeps the soft keyboard hidden when the window first appears.
     */
    private void setupWindow() {
        this.setButton();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Binds the user id status link, the three spinner listeners and the field watchers; called
     * from init only when both lists are loaded.
     */
    private void bindListeners() {
        // This manual check passes false as the last argument, unlike checkUserIdAvailability, so
        // the register flow is not started from here.
        this.userIdStatusText.setOnClickListener(view -> {
            String userIdText = this.userIdEdit.getText().toString();
            if (!userIdText.isEmpty()) { 
                requestHandler = new OnboardingHandler(MerchantOnBoarding_ALB.this);
                requestHandler.checkUserExists(userIdText, "USER", false);
            } else {
                DialogHelper.showSnackbar(userIdEdit, getString(R.string.pls_enter_user_id), 0);
            }
        });
        this.userIdEdit.addTextChangedListener(new UserIdCheckTextWatcher(this));
        this.stateSpinner.setOnItemSelectedListener(new AlbStateSelectedListener(this));
        this.districtSpinner.setOnItemSelectedListener(new AlbRegionSelectedListener(this));
        this.branchSpinner.setOnItemSelectedListener(new AlbGroupSelectedListener(this));
        this.accountNoEdit.addTextChangedListener(new AlbFieldRefreshTextWatcher(this));
        this.userIdEdit.addTextChangedListener(new UserIdCheckTextWatcher(this));
    }
    
    /**
     * Does nothing for a null, empty or "0" value; otherwise starts a district fetch with the
     * given flag and the district name to preselect when the list arrives.
     */
    final void loadDistricts(final String value, final boolean districtFetched, final String s) {
        if (value != null && !value.isEmpty()) {
            if (value.equals("0")) {
                return;
            }
            requestHandler = new OnboardingHandler(this);
            requestHandler.fetchDistricts(value, districtFetched, s);
        }
    }
    
    /**
     * Each call looks the three buttons up again and replaces their click listeners, so calling it
     * twice leaves one listener per button.
     */
    public void setButton() {
        this.registerButton = this.findViewById(R.id.register_button);
        this.registerButton.setOnClickListener(view -> {
            // Registration runs the full validation (argument false) before any device or network
            // step.
            if (MerchantOnBoarding_ALB.this.validateSignUp(false)) {
                // On API 29 and above the checkbox decides between launching the fingerprint
                // device and going straight to the user id check; older versions always go
                // straight to the check.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (MerchantOnBoarding_ALB.this.fingerprintCheckBox.isChecked()) {
                        MerchantOnBoarding_ALB.this.fingerprintHelper.launchRdActivity();
                    }
                    else {
                        // With no scanner chosen, a fixed device code is stored in SessionState
                        // before the user id check, so later steps still find a device code.
                        SessionState.getInstance().setDeviceCode("1111111111111111");
                        MerchantOnBoarding_ALB.this.checkUserIdAvailability();
                    }
                }
                else {
                    MerchantOnBoarding_ALB.this.checkUserIdAvailability();
                }
            }
        });
        this.saveButton = this.findViewById(R.id.save_button);
        this.saveButton.setOnClickListener(view -> {
            // Draft mode validation (argument true) checks only filled fields and copies the text
            // into the fields that saveFields reads.
            if (MerchantOnBoarding_ALB.this.validateSignUp(true)) {
                MerchantOnBoarding_ALB.this.saveFields();
            }
        });
        this.clearButton = this.findViewById(R.id.clear_button);
        // The form and the stored draft are wiped only after the user confirms with the yes
        // button.
        this.clearButton.setOnClickListener(view -> {
            final String title = MerchantOnBoarding_ALB.this.getString(R.string.clear_regis_data);
            final String message = MerchantOnBoarding_ALB.this.getString(R.string.clear_regis_data_content);
            DialogHelper.createTwoButtonDialog(MerchantOnBoarding_ALB.this, title, message, MerchantOnBoarding_ALB.this.getString(R.string.yes), MerchantOnBoarding_ALB.this.getString(R.string.no), (dialog, which) -> {
                MerchantOnBoarding_ALB.this.clearForm();
                DialogHelper.dismissDialog();
            }, (dialog, which) -> DialogHelper.dismissDialog(), DialogHelper.defaultIconRes).show();
        });
    }
    
    /**
     * Empties every text box, drops the chosen state, district and branch, reloads the three
     * spinner lists with their hints, hides the district row and deletes the stored draft.
     */
    final void clearForm() {
        try {
            this.aadhaar1Edit.setText("");
            this.aadhaar2Edit.setText("");
            this.aadhaar3Edit.setText("");
            this.nameEdit.setText("");
            this.userIdEdit.setText("");
            this.passwordEdit.setText("");
            this.confirmPasswordEdit.setText("");
            this.mobileEdit.setText("");
            this.addressEdit.setText("");
            this.pinCodeEdit.setText("");
            this.businessNameEdit.setText("");
            this.gstinEdit.setText("");
            this.accountNoEdit.setText("");
            this.agentMobileEdit.setText("");
            // Nulling the names makes validateSignUp ask for state, district and branch again
            // until new values are assigned.
            this.districtName = (this.stateName = (this.branchName = null));
            this.stateSpinner.setSpinnerHint(this.getString(R.string.select_business_state));
            AppUtils.setSearchableSpinnerList(this, this.stateSpinner, this.appConfig.getSelectedItems());
            this.districtSpinner.setSpinnerHint(this.getString(R.string.select_business_dist));
            // The district spinner is refilled from the current pin list but stays hidden until a
            // state brings a new district list.
            AppUtils.setSearchableSpinnerList(this, this.districtSpinner, this.appConfig.getPinList());
            this.districtLayout.setVisibility(View.GONE);
            this.branchSpinner.setSpinnerHint(this.getString(R.string.select_merc_branch));
            AppUtils.setSearchableSpinnerList(this, this.branchSpinner, this.appConfig.getPendingKeys());
            // Every database access in this class follows the same order: openDatabase, the
            // operation, then initHelper.
            this.dbHelper.openDatabase();
            this.dbHelper.resetOnboarding();
            this.dbHelper.initHelper();
            this.aadhaar1Edit.requestFocus();
        }
        catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            final String title = this.getString(R.string.oops_went_wrong);
            final String message = this.getString(R.string.exception_occured) + this.getString(R.string.email_exception) + e.getMessage();
            DialogHelper.createPositiveDialog(this, title, message, this.getString(R.string.ok), (dialog, which) -> {
                DialogHelper.dismissDialog();
                this.finish();
            }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Reads the stored draft and puts each non-empty value back into its box or spinner; missing
     * or empty values leave the default in place.
     */
    private void restoreSavedFields() {
        try {
            this.dbHelper.openDatabase();
            final String s = this.dbHelper.getOnboarding();
            this.dbHelper.initHelper();
            if (!TextUtils.isEmpty(s)) {
                // The text is parsed by JSONObject first, so malformed JSON throws and lands in
                // the catch; Gson then maps it onto MerchantOnBoardingFields.
                final JSONObject jsonObj = new JSONObject(s);
                final MerchantOnBoardingFields merchantOnBoardingFields = new Gson().fromJson(jsonObj.toString(), MerchantOnBoardingFields.class);
                final String personTitle = merchantOnBoardingFields.getPersonTitle();
                if (personTitle != null && !personTitle.isEmpty()) {}
                final String sex = merchantOnBoardingFields.getSex();
                if (sex != null && !sex.isEmpty()) {}
                final String name = merchantOnBoardingFields.getName();
                if (name != null && !name.isEmpty()) {
                    this.nameEdit.setText(name);
                }
                final String userID = merchantOnBoardingFields.getUserID();
                if (userID != null && !userID.isEmpty()) {
                    this.userIdEdit.setText(userID);
                }
                final String dob = merchantOnBoardingFields.getDOB();
                if (dob != null && !dob.isEmpty()) {}
                final String mobile = merchantOnBoardingFields.getMobile();
                if (mobile != null && !mobile.isEmpty()) {
                    this.mobileEdit.setText(mobile);
                }
                final String address = merchantOnBoardingFields.getAddress();
                if (address != null && !address.isEmpty()) {
                    this.addressEdit.setText(address);
                }
                final String pinCode = merchantOnBoardingFields.getPinCode();
                if (pinCode != null && !pinCode.isEmpty()) {
                    this.pinCodeEdit.setText(pinCode);
                }
                final String businessName = merchantOnBoardingFields.getBusinessName();
                if (businessName != null && !businessName.isEmpty()) {
                    this.businessNameEdit.setText(businessName);
                }
                final String gstin = merchantOnBoardingFields.getGSTIN();
                if (gstin != null && !gstin.isEmpty()) {
                    this.gstinEdit.setText(gstin);
                }
                final String accountNumber = merchantOnBoardingFields.getAccountNumber();
                if (accountNumber != null && !accountNumber.isEmpty()) {
                    this.accountNoEdit.setText(accountNumber);
                }
                final String agentMobile = merchantOnBoardingFields.getAgentMobile();
                if (agentMobile != null && !agentMobile.isEmpty()) {
                    this.agentMobileEdit.setText(agentMobile);
                }
                final String stateName = merchantOnBoardingFields.getState();
                final String districtName = merchantOnBoardingFields.getDistrict();
                // A saved state is restored only when it still appears in the current state list,
                // since its position there becomes the selection.
                if (stateName != null && !stateName.isEmpty()) {
                    if (this.appConfig.getSelectedItems().contains(stateName)) {
                        final int index = this.appConfig.getSelectedItems().indexOf(stateName);
                        final ArrayAdapter selectedList = new ArrayAdapter(this.activityContext, android.R.layout.simple_spinner_item, this.appConfig.getSelectedItems());
                        selectedList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        this.stateSpinner.setAdapterAndSelection(index, selectedList);
                        this.stateName = stateName;
                        // Passing false and the saved district lets districtResponse select that
                        // district once the list for this state arrives.
                        this.loadDistricts(SessionStore.getConfigValue(stateName), false, districtName);
                    }
                }
                if (districtName != null && !districtName.isEmpty()) {
                    // If the district list is already loaded and holds the saved district, it is
                    // selected straight away. Otherwise the districts are fetched for the saved
                    // state, unless the state restore above has already fetched them.
                    if (this.appConfig.getPinList().size() > 0) {
                        if (this.appConfig.getPinList().contains(districtName)) {
                            this.districtLayout.setVisibility(View.VISIBLE);
                            this.districtFromSaved = true;
                            final int index2 = this.appConfig.getPinList().indexOf(districtName);
                            // The district spinner is looked up again before its adapter and
                            // selection are replaced.
                            this.districtSpinner = this.findViewById(R.id.org_district_value);
                            final ArrayAdapter selectedList2 = new ArrayAdapter(this.activityContext, android.R.layout.simple_spinner_item, this.appConfig.getPinList());
                            selectedList2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            this.districtSpinner.setAdapterAndSelection(index2, selectedList2);
                            this.districtName = districtName;
                        }
                    }
                    else {
                        final String configValue = SessionStore.getConfigValue(stateName);
                        if (configValue != null && !configValue.isEmpty()) {
                            if (configValue.equals("0")) {
                                return;
                            }
                            if (this.stateName == null) {
                                this.districtFetched = false;
                                this.requestHandler = new OnboardingHandler(this);
                                this.requestHandler.fetchDistricts(configValue, this.districtFetched, districtName);
                            }
                        }
                    }
                }
                final String branch = merchantOnBoardingFields.getBranch();
                // A saved branch is restored only when it appears in the current branch list.
                if (branch != null && !branch.isEmpty() && this.appConfig.getPendingKeys().contains(branch)) {
                    final int index3 = this.appConfig.getPendingKeys().indexOf(branch);
                    this.branchSpinner = this.findViewById(R.id.branch_value);
                    final ArrayAdapter selectedList3 = new ArrayAdapter(this.activityContext, android.R.layout.simple_spinner_item, this.appConfig.getPendingKeys());
                    selectedList3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.branchSpinner.setAdapterAndSelection(index3, selectedList3);
                    this.branchName = branch;
                }
            }
        }
        catch (Exception ex) {
            // Restore failures are logged and reported only; no dialog is shown and the form keeps
            // whatever was filled before the failure.
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }
    
    /**
     * Builds a MerchantOnBoardingFields record from the values copied by validateSignUp and the
     * spinner choices, stores it as JSON, and reports through a snackbar whether anything was
     * filled.
     */
    final void saveFields() {
        try {
            // Reset first so the result reflects only this save.
            this.hasChanges = false;
            final MerchantOnBoardingFields merchantOnBoardingFields = new MerchantOnBoardingFields();
            if (this.name != null && !this.name.isEmpty()) {
                this.hasChanges = true;
                merchantOnBoardingFields.setName(this.name);
            }
            if (this.userId != null && !this.userId.isEmpty()) {
                this.hasChanges = true;
                merchantOnBoardingFields.setUserID(this.userId);
            }
            // Mobile and pin code values containing a space are left out of the draft.
            if (this.mobile != null && !this.mobile.isEmpty() && !this.mobile.contains(" ")) {
                this.hasChanges = true;
                merchantOnBoardingFields.setMobile(this.mobile);
            }
            if (this.address != null && !this.address.isEmpty()) {
                this.hasChanges = true;
                merchantOnBoardingFields.setAddress(this.address);
            }
            if (this.pinCode != null && !this.pinCode.isEmpty() && !this.pinCode.contains(" ")) {
                this.hasChanges = true;
                merchantOnBoardingFields.setPinCode(this.pinCode);
            }
            if (this.businessName != null && !this.businessName.isEmpty()) {
                this.hasChanges = true;
                merchantOnBoardingFields.setBusinessName(this.businessName);
            }
            if (this.gstin != null && !this.gstin.isEmpty()) {
                this.hasChanges = true;
                merchantOnBoardingFields.setGSTIN(this.gstin);
            }
            if (this.accountNumber != null && !this.accountNumber.isEmpty()) {
                this.hasChanges = true;
                merchantOnBoardingFields.setAccountNumber(this.accountNumber);
            }
            if (this.agentMobile != null && !this.agentMobile.isEmpty()) {
                this.hasChanges = true;
                merchantOnBoardingFields.setAgentMobile(this.agentMobile);
            }
            // The checked radio button id is stored in both branches, but it counts toward
            // hasChanges only for a corporate merchant.
            if (this.isCorporate) {
                final int checkedRadioButtonId = this.merchantTypeGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId != 0) {
                    this.hasChanges = true;
                    merchantOnBoardingFields.setMerchantType(checkedRadioButtonId);
                }
            }
            else {
                final int checkedRadioButtonId2 = this.merchantTypeGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId2 != 0) {
                    merchantOnBoardingFields.setMerchantType(checkedRadioButtonId2);
                }
            }
            // Without a spinner selection, the previously saved value is carried over.
            if (this.stateSpinner.getSelectedItemPosition() > -1) {
                // The selected item text becomes stateName, so a draft save also updates the state
                // that validateSignUp checks.
                this.stateName = this.stateSpinner.getSelectedItem().toString();
                if (this.stateName != null && !this.stateName.isEmpty()) {
                    this.hasChanges = true;
                    merchantOnBoardingFields.setState(this.stateName);
                }
            }
            else {
                this.dbHelper.openDatabase();
                final String onboarding = this.dbHelper.getOnboarding();
                this.dbHelper.initHelper();
                if (!TextUtils.isEmpty(onboarding)) {
                    final JSONObject jsonObj = new JSONObject(onboarding);
                    // A state carried over from the stored draft does not set hasChanges, so
                    // saving only that value still gives the fill-before-save message.
                    this.stateName = new Gson().fromJson(jsonObj.toString(), MerchantOnBoardingFields.class).getState();
                    if (this.stateName != null && !this.stateName.isEmpty()) {
                        merchantOnBoardingFields.setState(this.stateName);
                    }
                }
            }
            if (this.districtSpinner.getSelectedItemPosition() > -1) {
                this.districtName = this.districtSpinner.getSelectedItem().toString();
                if (this.districtName != null && !this.districtName.isEmpty()) {
                    this.hasChanges = true;
                    merchantOnBoardingFields.setDistrict(this.districtName);
                }
            }
            else {
                this.dbHelper.openDatabase();
                final String onboarding2 = this.dbHelper.getOnboarding();
                this.dbHelper.initHelper();
                // The stored district is carried over only when it was restored directly from the
                // draft at start.
                if (!TextUtils.isEmpty(onboarding2) && this.districtFromSaved) {
                    final JSONObject jsonObj2 = new JSONObject(onboarding2);
                    this.districtName = new Gson().fromJson(jsonObj2.toString(), MerchantOnBoardingFields.class).getDistrict();
                    if (this.districtName != null && !this.districtName.isEmpty()) {
                        merchantOnBoardingFields.setDistrict(this.districtName);
                    }
                }
            }
            if (this.branchSpinner.getSelectedItemPosition() > -1) {
                this.branchName = this.branchSpinner.getSelectedItem().toString();
                if (this.branchName != null && !this.branchName.isEmpty()) {
                    this.hasChanges = true;
                    merchantOnBoardingFields.setBranch(this.branchName);
                }
            }
            else {
                this.dbHelper.openDatabase();
                final String onboarding3 = this.dbHelper.getOnboarding();
                this.dbHelper.initHelper();
                if (!TextUtils.isEmpty(onboarding3)) {
                    final JSONObject jsonObj3 = new JSONObject(onboarding3);
                    this.branchName = new Gson().fromJson(jsonObj3.toString(), MerchantOnBoardingFields.class).getBranch();
                    if (this.branchName != null && !this.branchName.isEmpty()) {
                        merchantOnBoardingFields.setBranch(this.branchName);
                    }
                }
            }
            // The whole record is serialized with Gson and handed to saveOnboarding; a true result
            // is only logged.
            final String json = new Gson().toJson(merchantOnBoardingFields);
            this.dbHelper.openDatabase();
            if (this.dbHelper.saveOnboarding(json)) {
                AppLogger.logVerbose("Inserted Successfully");
            }
            this.dbHelper.initHelper();
            // For example, a save with just the mobile filled sets hasChanges and shows the saved
            // message; a save with nothing from the form shows the fill-first message.
            if (this.hasChanges) {
                DialogHelper.showSnackbar(this.branchSpinner, this.getString(R.string.filled_data_saved_successfully), 0);
            }
            else {
                DialogHelper.showSnackbar(this.branchSpinner, this.getString(R.string.before_click_on_save_pls_fill_msg), 0);
            }
        }
        catch (Exception ex) {
            // Save failures are logged and reported only; the user sees no message.
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    /**
     * Copies every box into the form fields, then checks them in a fixed order; on the first
     * failure it focuses that field, shows a message (here or inside validateField) and returns
     * false. Argument true means draft mode.
     */
    public boolean validateSignUp(final boolean b) {
        try {
            // The three segments are joined in order into one Aadhaar string.
            this.aadhaarNumber = this.aadhaar1Edit.getText().toString() + this.aadhaar2Edit.getText().toString() + this.aadhaar3Edit.getText().toString();
            this.name = this.nameEdit.getText().toString();
            this.userId = this.userIdEdit.getText().toString();
            this.password = this.passwordEdit.getText().toString();
            this.confirmPassword = this.confirmPasswordEdit.getText().toString();
            this.mobile = this.mobileEdit.getText().toString();
            this.address = this.addressEdit.getText().toString();
            this.pinCode = this.pinCodeEdit.getText().toString();
            this.businessName = this.businessNameEdit.getText().toString();
            this.gstin = this.gstinEdit.getText().toString();
            this.accountNumber = this.accountNoEdit.getText().toString();
            this.agentMobile = this.agentMobileEdit.getText().toString();
            // When saving a draft only the fields that were filled in are checked.
            if (b) {
                final String s = this.aadhaar1Edit.getText().toString() + this.aadhaar2Edit.getText().toString() + this.aadhaar3Edit.getText().toString();
                // An empty Aadhaar passes in both modes; any entered value must pass
                // AadhaarValidator.
                if (!s.isEmpty() && !AadhaarValidator.isValid(s)) {
                    this.aadhaar3Edit.requestFocus();
                    DialogHelper.showSnackbar(this.aadhaar1Edit, this.getString(R.string.invalid_aadhaar), 0);
                    return false;
                }
                if (!this.mobileEdit.getText().toString().isEmpty() && !AppUtils.validateField(true, this.getString(R.string.merchant_mobile_no), this.mobileEdit, 5)) {
                    this.mobileEdit.requestFocus();
                    return false;
                }
                // In draft mode a user id is allowed to be empty, but a typed one needs at least 4
                // characters.
                if (!this.userIdEdit.getText().toString().isEmpty() && this.userIdEdit.getText().toString().length() < 4) {
                    DialogHelper.showSnackbar(this.userIdEdit, this.getString(R.string.user_id_cannot_be_less_than_4_char), 0);
                    this.userIdEdit.requestFocus();
                    return false;
                }
                // A typed pin code must be exactly 6 characters and not all zeros: "56001" fails
                // on length, "000000" fails as invalid.
                if (!this.pinCodeEdit.getText().toString().isEmpty() && (this.pinCodeEdit.getText().toString().length() != 6 || this.pinCodeEdit.getText().toString().equals("000000"))) {
                    this.pinCodeEdit.requestFocus();
                    DialogHelper.showSnackbar(this.pinCodeEdit, this.getString(R.string.pincode_should_be_6_digit_or_invalid), 0);
                    return false;
                }
                final int length = this.accountNoEdit.getText().toString().length();
                // The length must lie between getMaxAttempts (lower bound) and getMinAttempts
                // (upper bound). With 9 and 18, a 12-character number passes and an 8-character
                // one fails.
                if (!this.accountNoEdit.getText().toString().isEmpty() && (length > this.appConfig.getMinAttempts() || length < this.appConfig.getMaxAttempts())) {
                    DialogHelper.showSnackbar(this.districtSpinner, this.getString(R.string.acc_no_length_between) + this.appConfig.getMaxAttempts() + this.getString(R.string.and) + this.appConfig.getMinAttempts(), 0);
                    this.accountNoEdit.requestFocus();
                    return false;
                }
                // An account number of all zeros is rejected; text that Long cannot parse throws
                // and ends in the catch, which returns false.
                if (!this.accountNoEdit.getText().toString().isEmpty() && Long.parseLong(this.accountNoEdit.getText().toString()) == 0L) {
                    DialogHelper.showSnackbar(this.accountNoEdit, this.getString(R.string.invalid_acc_no_msg), 0);
                    this.accountNoEdit.requestFocus();
                    return false;
                }
                // Agent mobile is optional and is checked only when text was entered.
                if (!this.agentMobileEdit.getText().toString().isEmpty() && !TextUtils.isEmpty(this.agentMobile) && !AppUtils.validateField(true, this.getString(R.string.agent_merc_mob_no), this.agentMobileEdit, 5)) {
                    this.agentMobileEdit.requestFocus();
                    return false;
                }
                return true;
            }
            else {
                // Full mode for registration: every required field must be filled and valid.
                final String s2 = this.aadhaar1Edit.getText().toString() + this.aadhaar2Edit.getText().toString() + this.aadhaar3Edit.getText().toString();
                if (!s2.isEmpty() && !AadhaarValidator.isValid(s2)) {
                    this.aadhaar3Edit.requestFocus();
                    DialogHelper.showSnackbar(this.aadhaar1Edit, this.getString(R.string.invalid_aadhaar), 0);
                    return false;
                }
                if (!AppUtils.validateField(true, this.getString(R.string.merchant_name_lable), this.nameEdit, 1)) {
                    this.nameEdit.requestFocus();
                    return false;
                }
                if (!AppUtils.validateField(true, this.getString(R.string.merc_mob_no), this.mobileEdit, 1)) {
                    this.mobileEdit.requestFocus();
                    return false;
                }
                // The mobile must also match ValidationPatterns.MOBILE_REGEX after passing
                // validateField.
                if (!Pattern.matches(ValidationPatterns.MOBILE_REGEX, this.mobile)) {
                    DialogHelper.showSnackbar(this.mobileEdit, this.getString(R.string.pls_entr_valid_merc_mob_no), 1);
                    this.mobileEdit.requestFocus();
                    return false;
                }
                if (!AppUtils.validateField(true, this.getString(R.string.user_id_2), this.userIdEdit, 1)) {
                    this.userIdEdit.requestFocus();
                    return false;
                }
                if (this.userIdEdit.getText().toString().length() < 4) {
                    DialogHelper.showSnackbar(this.userIdEdit, this.getString(R.string.user_id_cannot_be_less_than_4_char), 0);
                    this.userIdEdit.requestFocus();
                    return false;
                }
                if (!AppUtils.validateField(true, this.getString(R.string.merc_pass_value), this.passwordEdit, 1)) {
                    this.passwordEdit.requestFocus();
                    return false;
                }
                final int length2 = this.passwordEdit.getText().toString().length();
                // The 4 to 12 length check comes first; any other length goes straight to the
                // length message in the else branch.
                if (length2 >= 4 && length2 <= 12) {
                    if (!this.isValidPassword(this.password)) {
                        DialogHelper.showSnackbar(this.passwordEdit, this.getString(R.string.merc_pass_must_be_letter_or_number), 0);
                        this.passwordEdit.requestFocus();
                        return false;
                    }
                    if (!AppUtils.validateField(true, this.getString(R.string.cnfrm_merc_pass_value), this.confirmPasswordEdit, 1)) {
                        this.confirmPasswordEdit.requestFocus();
                        return false;
                    }
                    // Password and confirmation must match exactly, compared as typed.
                    if (!this.password.equals(this.confirmPassword)) {
                        DialogHelper.showSnackbar(this.confirmPasswordEdit, this.getString(R.string.cnfrm_pass_should_be_same_as_pass), 0);
                        this.confirmPasswordEdit.requestFocus();
                        return false;
                    }
                    if (!AppUtils.validateField(true, this.getString(R.string.business_merc_name), this.businessNameEdit, 1)) {
                        this.businessNameEdit.requestFocus();
                        return false;
                    }
                    // GSTIN is optional, but when given it must be exactly 15 characters.
                    if (!TextUtils.isEmpty(this.gstin) && this.gstin.length() != 15) {
                        DialogHelper.showSnackbar(this.gstinEdit, "Invalid GSTIN number", 0);
                        this.gstinEdit.requestFocus();
                        return false;
                    }
                    if (!AppUtils.validateField(true, this.getString(R.string.business_merc_add_1), this.addressEdit, 1)) {
                        this.addressEdit.requestFocus();
                        return false;
                    }
                    // The state, district and branch checks read the fields last assigned by
                    // restore, save, district responses or the spinner listeners, not the spinners
                    // directly.
                    if (TextUtils.isEmpty(this.stateName)) {
                        DialogHelper.showSnackbar(this.stateSpinner, this.getString(R.string.pls_select_business_state), 0);
                        this.stateSpinner.requestFocus();
                        return false;
                    }
                    if (TextUtils.isEmpty(this.districtName)) {
                        DialogHelper.showSnackbar(this.districtSpinner, this.getString(R.string.pls_select_business_district), 0);
                        this.districtSpinner.requestFocus();
                        return false;
                    }
                    if (!AppUtils.validateField(true, this.getString(R.string.business_pincode_2), this.pinCodeEdit, 1)) {
                        this.pinCodeEdit.requestFocus();
                        return false;
                    }
                    if (this.pinCodeEdit.getText().toString().length() != 6) {
                        this.pinCodeEdit.requestFocus();
                        DialogHelper.showSnackbar(this.pinCodeEdit, this.getString(R.string.res_permanent_pincode_should_be_6_digit), 0);
                        return false;
                    }
                    if (this.pinCodeEdit.getText().toString().equals("000000")) {
                        this.pinCodeEdit.requestFocus();
                        DialogHelper.showSnackbar(this.pinCodeEdit, this.getString(R.string.res_permanent_pincode_is_invalid), 0);
                        return false;
                    }
                    if (TextUtils.isEmpty(this.branchName)) {
                        DialogHelper.showSnackbar(this.branchSpinner, this.getString(R.string.pls_select_merc_branch), 0);
                        this.branchSpinner.requestFocus();
                        return false;
                    }
                    // The length is taken before validateField runs and is used for the range
                    // check below.
                    final int length3 = this.accountNoEdit.getText().toString().length();
                    if (!AppUtils.validateField(true, this.getString(R.string.account_no), this.accountNoEdit, 1)) {
                        this.accountNoEdit.requestFocus();
                        return false;
                    }
                    if (length3 > this.appConfig.getMinAttempts() || length3 < this.appConfig.getMaxAttempts()) {
                        DialogHelper.showSnackbar(this.districtSpinner, this.getString(R.string.acc_no_length_between) + this.appConfig.getMaxAttempts() + this.getString(R.string.and) + this.appConfig.getMinAttempts(), 0);
                        this.accountNoEdit.requestFocus();
                        return false;
                    }
                    if (Long.parseLong(this.accountNoEdit.getText().toString()) == 0L) {
                        DialogHelper.showSnackbar(this.accountNoEdit, this.getString(R.string.invalid_acc_no_msg), 0);
                        this.accountNoEdit.requestFocus();
                        return false;
                    }
                    // Agent mobile is checked only when filled, using the same check as in draft
                    // mode.
                    if (!TextUtils.isEmpty(this.agentMobile) && !AppUtils.validateField(true, this.getString(R.string.merc_mob_no_label), this.agentMobileEdit, 5)) {
                        this.agentMobileEdit.requestFocus();
                        return false;
                    }
                    return true;
                }
                else {
                    DialogHelper.showSnackbar(this.passwordEdit, this.getString(R.string.merc_pass_value_length_4_to_12), 0);
                    this.passwordEdit.requestFocus();
                    return false;
                }
            }
        }
        catch (Exception ex) {
            // Any exception during validation, such as a failed account number parse, is reported,
            // shown in a snackbar with its message, and counts as invalid.
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.showSnackbar(this.districtSpinner, this.getString(R.string.something_went_wrong) + "\n" + ex.getMessage(), 0);
            return false;
        }
    }
    
    /**
     * Requires at least one digit, one lowercase letter and one symbol from the listed set, over 4
     * to 20 characters. For example "abc1!" passes and "abc12" fails for lack of a symbol.
     */
    public boolean isValidPassword(final String pass) {
        return pass.matches("((?=.*\\d)(?=.*[a-z])(?=.*[!@#$%^&*()\\-_=+{};:,<.>]).{4,20})");
    }
    
    @Override
    public void onBackPressed() {
        // The back key asks for confirmation instead of closing the screen at once.
        this.exitApplication();
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // No result is handled here beyond the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Starts the registration task with the profile registration status string as its type.
     */
    public void buttonAction() {
        final String type = this.getString(R.string.profile_reg_status);
        new RegisterMerchantTask2(this, type).execute(new String[0]);
    }
    
    /**
     * Deletes only the stored draft; the form boxes are left as they are. A failure shows a dialog
     * that closes the screen.
     */
    final void clearSavedData() {
        try {
            this.dbHelper.openDatabase();
            this.dbHelper.resetOnboarding();
            this.dbHelper.initHelper();
        }
        catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            final String title = this.getString(R.string.oops_went_wrong);
            final String message = this.getString(R.string.exception_occured) + this.getString(R.string.email_exception) + e.getMessage();
            DialogHelper.createPositiveDialog(this, title, message, this.getString(R.string.ok), (dialog, which) -> {
                DialogHelper.dismissDialog();
                this.finish();
            }, DialogHelper.defaultIconRes).show();
        }
    }
    
    /**
     * The dialog cannot be cancelled, so its OK button is the only way out; it wipes the stored
     * draft and closes the screen.
     */
    public void openSignUpSuccessDialog() {
        final Dialog dialog = new Dialog(this.activityContext);
        dialog.setContentView(R.layout.dialog_sign_up_success);
        dialog.setTitle(R.string.app_name);
        dialog.setCancelable(false);
        final AppCompatTextView appCompatTextView = dialog.findViewById(R.id.content2);
        appCompatTextView.setText(this.getString(R.string.signup_success_msg));
        final MaterialButton materialButton = dialog.findViewById(R.id.ok);
        materialButton.setOnClickListener(view -> {
            dialog.dismiss();
            this.clearSavedData();
            this.finish();
        });
        dialog.show();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Each spinner is checked for null because onCreate can fail before init assigns them; any
        // open search dialog is closed when the screen pauses.
        if (this.branchSpinner != null) {
            this.branchSpinner.dismissDialog();
        }
        if (this.stateSpinner != null) {
            this.stateSpinner.dismissDialog();
        }
        if (this.districtSpinner != null) {
            this.districtSpinner.dismissDialog();
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up button goes through the same exit confirmation as the back key.
            case android.R.id.home: { this.exitApplication(); break; }
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Shows an exit confirmation; only the exit button finishes the activity, while Cancel just
     * closes the dialog.
     */
    public void exitApplication() {
        final String title = this.getString(R.string.exit_reg);
        final String message = this.getString(R.string.exit_confirm_msg);
        DialogHelper.createTwoButtonDialog(this.activityContext, title, message, this.getResources().getString(R.string.exit), "Cancel", (dialog, which) -> {
            DialogHelper.dismissDialog();
            this.activityContext.finish();
        }, (dialog, which) -> DialogHelper.dismissDialog(), DialogHelper.defaultIconRes).show();
    }
    
    /**
     * When b is true, shows the district row, refills it from the pin list and clears the chosen
     * district; when false, hides the row.
     */
    public void districtResponse(final boolean b, final String districtName) {
        if (b) {
            this.districtLayout.setVisibility(View.VISIBLE);
            this.districtSpinner.setSpinnerHint("Select businessDistrict");
            AppUtils.setSearchableSpinnerList(this.activityContext, this.districtSpinner, this.appConfig.getPinList());
            // Cleared so validation requires a new district choice, unless the named district is
            // preselected just below.
            this.districtName = "";
            // A preselection happens only with districtFetched false and a non-empty name, as when
            // restoreSavedFields loads the districts for a saved state.
            if (!this.districtFetched && !TextUtils.isEmpty(districtName)) {
                final int index = this.appConfig.getPinList().indexOf(districtName);
                this.districtSpinner = this.findViewById(R.id.org_district_value);
                final ArrayAdapter selectedList = new ArrayAdapter(this.activityContext, android.R.layout.simple_spinner_item, this.appConfig.getPinList());
                selectedList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.districtSpinner.setAdapterAndSelection(index, selectedList);
                this.districtName = districtName;
            }
            // The first response after start keeps the current selection; every later one resets
            // the spinner to its first item.
            if (this.skipNextDistrictSelect) {
                this.skipNextDistrictSelect = false;
            }
            else {
                this.districtSpinner.setSelection(0);
            }
        }
        else {
            this.districtLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * b tells whether the user id is free and updates the status text and its colour; b2 decides
     * whether a free id goes straight on to registration through buttonAction.
     */
    public void userAvailableStatus(final boolean b, final boolean b2) {
        if (b) {
            this.userIdStatusText.setText("Given User id is available to use.");
            this.userIdStatusText.setTextColor(Color.parseColor("#145A32"));
            if (b2) {
                this.buttonAction();
            }
        }
        else {
            // A taken id moves focus back to the user id box so it can be changed.
            this.userIdEdit.requestFocus();
            this.userIdStatusText.setText("Given user id already exists. Try another.");
            this.userIdStatusText.setTextColor(Color.parseColor("#FF0000"));
        }
    }
    
    /**
     * Used by the register flow; passing true asks for registration to continue once the id is
     * found free. An empty id shows a prompt instead of a request.
     */
    final void checkUserIdAvailability() {
        final String userIdText = this.userIdEdit.getText().toString();
        if (!userIdText.isEmpty()) {
            this.requestHandler = new OnboardingHandler(this);
            this.requestHandler.checkUserExists(userIdText, "USER", true);
        }
        else {
            DialogHelper.showSnackbar(this.userIdEdit, this.getString(R.string.pls_enter_user_id), 0);
        }
    }
}
