/*
 * Runs a two-stage merchant registration screen. An account number is looked up through
 * MerchantApiHandler, and merchantInfoByAcctNoSuccess shows the returned details for confirmation
 * before the full form is revealed. On confirm, a draft saved earlier in the local SQLite store is
 * restored, then the account data is written over it and the fields it supplies are locked.
 * validateSignUp copies every input into the activity's string fields, which saveForm and the
 * registration path read afterwards. Registration goes through an optional fingerprint device
 * read, a user-id availability check via OnboardingHandler and then MerchantRegistrationTask,
 * whose success dialog wipes the stored draft.
 */
package integra.itransaction.ipay.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.MerchantApiHandler;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.handlers.SearchableSpinner;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.model.mms_pojo.MerchantOnBoardingFieldsUCOBank;
import integra.itransaction.ipay.model.mms_pojo.fetch_merchant_by_acc.MerchantResponseByAccount;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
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
 * Keeps all form state as plain instance fields instead of in a view model. Callbacks such as
 * merchantInfoByAcctNoSuccess, userAvailableStatus, districtResponse and mDeviceCode are public or
 * package-visible so that collaborators holding this activity can report results back to it.
 */
public class MerchantOnBoardingUCOBank extends AppCompatActivity {

  static final Character COMMA_CHAR = ',';
  static final Character SLASH_CHAR = '/';
  static final Character HASH_CHAR = '#';
  static final Character SPACE = ' ';
  static final Character DOT = '.';

  /**
   * stateSpinner and districtSpinner hold the business location, and merchantStateSpinner holds
   * the residential state. districtSpinner starts hidden and is refilled from appConfig's district
   * list each time districtResponse reports a successful fetch.
   */
  SearchableSpinner branchSpinner, merchantStateSpinner, stateSpinner, districtSpinner;
  /**
   * validateSignUp fills most of these string fields from the inputs on every call, and saveForm
   * reads them afterwards. merchantState, businessState, businessDistrict and merchantBranch are
   * set only by spinner listeners, fillFromAccount, restoreSavedForm or saveForm, so
   * validateSignUp checks them but never reads them from the views.
   */
  String merchantName;
  String merchantTitle;
  String merchantDob;
  String merchantMobile;
  String merchantEmail;
  String merchantAddress1;
  String merchantAddress2;
  String merchantCity;
  String merchantState;
  String merchantPinCode;
  String merchantAccountNumber;
  String merchantIfscCode;
  String merchantBranch;
  /**
   * Set only by mDeviceCode after a successful device read. The no-scanner path stores its code in
   * SessionState instead.
   */
  String deviceCode;
  String merchantUserId;
  String password;
  String confirmPassword;
  String businessName;
  String businessVolume;
  String businessAddress;
  String businessPinCode;
  String businessCity;
  String businessState;
  String businessDistrict;
  private NestedScrollView scrollView;
  private LinearLayoutCompat fingerPrintDeviceLayout;
  MaterialButton registerButton, saveButton, clearButton;
  AppConfig appConfig;
  AppUtils.RdLauncher fingerprintHelper;
  MaterialCheckBox fingerprintCheckBox;
  AppCompatTextView checkUserIdText;
  String lastValue;
  private LinearLayoutCompat businessDistrictLayout;
  /**
   * When false, districtResponse preselects the district name it is given. restoreSavedForm clears
   * it before requesting districts for a saved draft.
   */
  private boolean districtFromSearch;
  private SQLiteDataBaseHandler databaseHelper;
  OnboardingHandler requestHandler;
  /**
   * Copied from the account lookup result. groupId is mapped back to a branch name through
   * SessionStore so the branch spinner can be preselected.
   */
  private String groupId, solId;
  LinearLayoutCompat accountValLayout, onboardingLayout, onBoardButtonLayout;
  AppCompatEditText accountNoInput;
  MaterialButton proceedButton;
  private MaterialButton backButton;
  AppCompatEditText nameInput, mobileInput, emailInput, dobInput, address1Input, address2Input, cityInput, pinCodeInput, accountNoValueInput, ifscInput,
      userIdInput, passwordInput, confirmPasswordInput, businessNameInput, businessPincodeInput, businessAddressInput, businessCityInput;
  public View menu;
  Spinner businessVolumeSpinner, titleSpinner;
  /**
   * Becomes true only when restoreSavedForm finds the saved district in an already loaded district
   * list. It gates saveForm's fallback to the stored district when the district spinner has no
   * selection.
   */
  boolean districtLoaded = false;
  Activity activity = this;
  TransactionHandler responseHandler = null;
  /**
   * Supplies the date that openDatePicker opens on. It starts as the current date when the
   * activity is created.
   */
  Calendar calendar = Calendar.getInstance();
  DatePickerDialog.OnDateSetListener dateSetListener = new UcoDateSetListener(this);
  /**
   * Set by fillFromAccount and consumed once by districtResponse, which then skips resetting the
   * district selection to the first entry.
   */
  private boolean merchantInfoLoaded = false;
  public View app;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Any failure during setup lands in the catch below, whose only button finishes the activity,
    // so the screen is never left half-initialised.
    try {
      appConfig = AppConfig.getInstance();
      if(appConfig.isReady()) {
        // FLAG_SECURE keeps the window out of screenshots and recordings. It is applied only once
        // AppConfig reports ready.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
      }
      setContentView(R.layout.merchant_register_uco);
      scrollView = findViewById(R.id.scrollViewLayout);
      // Drops touches that arrive while another window covers the form, so an overlay cannot pass
      // taps through to the fields beneath it.
      scrollView.setFilterTouchesWhenObscured(true);
      Toolbar toolbar = findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      AppUtils.setupToolbar(this, toolbar, true);
      databaseHelper = new SQLiteDataBaseHandler(this);
      init();
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      // fingerprintHelper exists only on Android Q and above. The register button calls it under
      // the same version check, so both conditions have to change together or the helper may be
      // null when it is used.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        fingerprintHelper = new AppUtils.RdLauncher(this, new RdServiceCallback2(this));
      }
    } catch(Exception e) {
      AppLogger.printStackTrace(e);
      CrashReporter.reportException(e);
      String title = getString(R.string.oops_went_wrong);
      String msg = getString(R.string.except_occured) + e.getMessage();
      DialogHelper.createPositiveDialog(activity, title, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          DialogHelper.dismissDialog();
          finish();
        }
      }, DialogHelper.defaultIconRes).show();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    AppUtils.checkMemory(this);
  }

  /**
   * Wires every view and listener. It shows the account lookup panel first and keeps the
   * onboarding form and its buttons hidden until an account is confirmed.
   */
  public void init() {
    accountValLayout = findViewById(R.id.account_val_layout);
    accountValLayout.requestFocus();
    onboardingLayout = findViewById(R.id.onboarding_layout);
    onBoardButtonLayout = findViewById(R.id.on_board_button_lay);
    accountValLayout.setVisibility(View.VISIBLE);
    onboardingLayout.setVisibility(View.GONE);
    onBoardButtonLayout.setVisibility(View.GONE);
    accountNoInput = findViewById(R.id.account_no);
    proceedButton = findViewById(R.id.proceed);
    backButton = findViewById(R.id.back);
    // A blank account number only shows a snackbar. Otherwise the click hides the keyboard and
    // starts the lookup; the form stays hidden until the confirm button in
    // merchantInfoByAcctNoSuccess's dialog switches panels.
    proceedButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        try {
          final String accountNumber = accountNoInput.getText().toString();
          if(TextUtils.isEmpty(accountNumber)) {
            Snackbar.make(accountNoInput, getString(R.string.acc_no_mandatory_msg), Snackbar.LENGTH_SHORT).show();
            return;
          }
          AppUtils.hideKeyboard(MerchantOnBoardingUCOBank.this, proceedButton);
          MerchantApiHandler apiHandler = new MerchantApiHandler(MerchantOnBoardingUCOBank.this);
          apiHandler.fetchMerchantByAccount(accountNumber);
        } catch(Exception e) {
          AppLogger.printStackTrace(e);
          CrashReporter.reportException(e);
          String title = getString(R.string.oops_went_wrong);
          String msg = e.getMessage();
          DialogHelper.createPositiveDialog(MerchantOnBoardingUCOBank.this, title, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              DialogHelper.dismissDialog();
              finish();
            }
          }, DialogHelper.defaultIconRes).show();
        }
      }
    });

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    checkUserIdText = findViewById(R.id.check_userid);
    dobInput = findViewById(R.id.dob_value);
    nameInput = findViewById(R.id.name_value);
    userIdInput = findViewById(R.id.userid_value);
    passwordInput = findViewById(R.id.password_value);
    confirmPasswordInput = findViewById(R.id.confirm_password_value);
    mobileInput = findViewById(R.id.mobilno_value);
    emailInput = findViewById(R.id.email_value);
    address1Input = findViewById(R.id.address_value1);
    address2Input = findViewById(R.id.address_value2);
    cityInput = findViewById(R.id.address_city);
    pinCodeInput = findViewById(R.id.pincode_value);
    businessNameInput = findViewById(R.id.org_name_value);
    accountNoValueInput = findViewById(R.id.account_no_value);
    ifscInput = findViewById(R.id.ifsc_code);
    businessPincodeInput = findViewById(R.id.org_pincode_value);
    businessAddressInput = findViewById(R.id.org_street_value);
    businessCityInput = findViewById(R.id.org_city_value);
    merchantStateSpinner = findViewById(R.id.merchant_state_value);
    stateSpinner = findViewById(R.id.state_value);
    branchSpinner = findViewById(R.id.branch_value);
    branchSpinner.setTitle(getString(R.string.select_branch));
    branchSpinner.setSpinnerHint(getString(R.string.select_branch));
    districtSpinner = findViewById(R.id.org_district_value);
    districtSpinner.setTitle(getString(R.string.select_district));
    districtSpinner.setSpinnerHint(getString(R.string.select_district));
    businessDistrictLayout = findViewById(R.id.business_district);
    businessDistrictLayout.setVisibility(View.GONE);
    businessVolumeSpinner = findViewById(R.id.business_vol_value);
    titleSpinner = findViewById(R.id.title_value);
    // OnFocusLostListener is attached to the user id and PasswordConfirmFocusListener to the
    // confirm-password field, so their checks run as focus leaves those fields.
    userIdInput.setOnFocusChangeListener(new OnFocusLostListener(this));
    confirmPasswordInput.setOnFocusChangeListener(new PasswordConfirmFocusListener(this));
    fingerPrintDeviceLayout = findViewById(R.id.finger_print_device_lay);
    // The fingerprint device choice is shown only on Q and above, matching the version check in
    // the register click handler.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      fingerPrintDeviceLayout.setVisibility(View.VISIBLE);
    } else {
      fingerPrintDeviceLayout.setVisibility(View.GONE);
    }
    fingerprintCheckBox = findViewById(R.id.fingerprint_scanner);
    // Copy and paste are turned off for the user id, password and mobile number, so these must be
    // typed.
    AppUtils.disableCopyPaste(userIdInput);
    AppUtils.disableCopyPaste(passwordInput);
    AppUtils.disableCopyPaste(mobileInput);
    // The user id gets the alphanumeric-with-space filter plus LeadingZeroTrimWatcher. The
    // business name gets LeadingSpaceTrimWatcher plus the same filter. Each set* helper calls
    // setFilters, which replaces any earlier filter array on that view rather than adding to it.
    setNameInput(userIdInput);
    addFormatWatcher(userIdInput);
    addDigitsWatcher(businessNameInput);
    setNameInput(businessNameInput);
    setAlphaInput(businessCityInput);
    setAlphaInput(cityInput);
    setAddressInput(address1Input);
    setAddressInput(address2Input);
    setAddressInput(businessAddressInput);
    // The IFSC field is capped at 11 characters with capital letters, which matches the exact
    // length that isValidIFSCCODE accepts: four letters, a zero and six digits.
    applyInputFilter(ifscInput, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, 11);
    // Title and business volume choices come from string resources. restoreSavedForm maps a saved
    // value back to a position by splitting these same resources on '|', so spinner positions are
    // expected to match that split order.
    AppUtils.setSpinnerItems(activity, businessVolumeSpinner, getResources().getString(R.string.business_volume));
    AppUtils.setSpinnerItems(activity, titleSpinner, getResources().getString(R.string.title));
    // If the state or branch list from AppConfig is missing or empty, a dialog is shown and init
    // returns at once. The spinner listeners and the register, save, clear and date-of-birth
    // handlers further down are then never attached.
    if(null != appConfig.getStateList() && appConfig.getStateList().size() > 0) {
      AppUtils.setSearchableSpinnerList(activity, merchantStateSpinner, appConfig.getStateList());
    } else {
      String title = getString(R.string.state_list_ptitle);
      String msg = getString(R.string.state_list_null);
      DialogHelper.createSimpleDialog(activity, title, msg, getString(R.string.ok)).show();
      return;
    }
    if(null != appConfig.getStateList() && appConfig.getStateList().size() > 0) {
      AppUtils.setSearchableSpinnerList(activity, stateSpinner, appConfig.getStateList());
    } else {
      String title = getString(R.string.state_list_error);
      String msg = getString(R.string.state_list_null);
      DialogHelper.createSimpleDialog(activity, title, msg, getString(R.string.ok)).show();
      return;
    }
    if(null != appConfig.getBranchList() && appConfig.getBranchList().size() > 0) {
      AppUtils.setSearchableSpinnerList(activity, branchSpinner, appConfig.getBranchList());
    } else {
      String title = getString(R.string.merc_branch_list_err_ptitle);
      String msg = getString(R.string.merc_branch_list_null);
      DialogHelper.createSimpleDialog(activity, title, msg, getString(R.string.ok)).show();
      return;
    }
    // A length limit is put on the account field only when the configured maximum is positive.
    // With zero or less, typing is unlimited and only validateSignUp's range check applies.
    if(appConfig.getMaxAccountLength() > 0) {
      accountNoValueInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(appConfig.getMaxAccountLength())
      });
    }
    // Listeners are attached only after the three searchable spinners have their lists, so filling
    // the lists above does not fire them.
    setupSpinnerListeners();
    registerButton = findViewById(R.id.register_button);
    registerButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Registration first runs full validation. On Q and above with the scanner box ticked, the
        // RD activity is launched to read a device code. Otherwise the code goes straight to the
        // user-id check, which leads on to buttonAction only when the id is reported available.
        if(validateSignUp(false)) {
          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(fingerprintCheckBox.isChecked()) {
              fingerprintHelper.launchRdActivity();
            } else {
              // No external scanner selected: register with a fixed device code
              SessionState.getInstance().setDeviceCode("1111111111111111");
              verifyUserIdForRegistration();
            }
          } else {
            verifyUserIdForRegistration();
          }
        }
      }
    });

    saveButton = findViewById(R.id.save_button);
    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Save runs the lenient validation mode, which checks only fields that already hold text,
        // so a partly filled draft can still be stored.
        if(validateSignUp(true)) {
          saveForm();
        }
      }
    });
    clearButton = findViewById(R.id.clear_button);
    clearButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(final View v) {
        // Clearing asks for confirmation first. Only "yes" runs clearForm, which also deletes the
        // stored draft.
        DialogHelper.createTwoButtonDialog(MerchantOnBoardingUCOBank.this, getString(R.string.clear_regis_data), getString(R.string.clear_regis_data_content), getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            clearForm();
            DialogHelper.dismissDialog();
          }
        }, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface arg0, int arg1) {
            DialogHelper.dismissDialog();
          }
        }, DialogHelper.defaultIconRes).show();
      }
    });
    // The date-of-birth field cannot take focus, so no keyboard opens. A tap opens the date
    // picker, which is the only way to enter a date.
    dobInput.setFocusable(false);
    dobInput.setClickable(true);
    dobInput.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openDatePicker();
      }
    });
  }

  /**
   * Receives the account lookup result and shows it in a confirmation dialog. Each row is hidden
   * when its value is empty, for example a lookup with no communication address hides the second
   * address row. Confirm switches to the onboarding form; cancel only closes the dialog and leaves
   * the lookup panel in place.
   */
  public void merchantInfoByAcctNoSuccess(final MerchantResponseByAccount account) {
    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      View view = getLayoutInflater().inflate(R.layout.confirm_dialog_merchant_info, null);
      builder.setView(view);
      LinearLayoutCompat merAcctLayout = view.findViewById(R.id.mer_acct_lay);
      LinearLayoutCompat merNameLayout = view.findViewById(R.id.mer_name_lay);
      LinearLayoutCompat merMobLayout = view.findViewById(R.id.mer_mob_lay);
      LinearLayoutCompat merDobLayout = view.findViewById(R.id.merchant_dob_lay);
      LinearLayoutCompat mer_address1_layout = view.findViewById(R.id.mer_address1_lay);
      LinearLayoutCompat mer_address2_layout = view.findViewById(R.id.mer_address2_lay);
      LinearLayoutCompat mer_city_layout = view.findViewById(R.id.mer_city_lay);
      LinearLayoutCompat mer_state_layout = view.findViewById(R.id.mer_state_lay);
      LinearLayoutCompat mer_pincode_layout = view.findViewById(R.id.mer_pincode_lay);
      LinearLayoutCompat mer_ifsc_layout = view.findViewById(R.id.ifsc_lay);
      AppCompatTextView acct_value = view.findViewById(R.id.merchant_acct_val);
      AppCompatTextView name_value = view.findViewById(R.id.merchant_name_val);
      AppCompatTextView mob_value = view.findViewById(R.id.merchant_mob_val);
      AppCompatTextView dob_value = view.findViewById(R.id.merchant_dob_val);
      AppCompatTextView address1_value = view.findViewById(R.id.merchant_address1_val);
      AppCompatTextView address2_value = view.findViewById(R.id.merchant_address2_val);
      AppCompatTextView city_value = view.findViewById(R.id.merchant_city_val);
      AppCompatTextView state_value = view.findViewById(R.id.merchant_state_value);
      AppCompatTextView pincode_value = view.findViewById(R.id.merchant_pincode_val);
      AppCompatTextView ifsc_value = view.findViewById(R.id.merchant_ifsc_val);

      // With a null account no row is filled or hidden, so the dialog shows its layout defaults.
      if(account != null) {
        String acctNo = account.getResult().getAccountNumber();
        if(!TextUtils.isEmpty(acctNo)) {
          acct_value.setText(acctNo);
        } else {
          merAcctLayout.setVisibility(View.GONE);
        }

        String merName = account.getResult().getName();
        if(!TextUtils.isEmpty(merName)) {
          name_value.setText(merName);
        } else {
          merNameLayout.setVisibility(View.GONE);
        }

        String merMob = account.getResult().getMobilePhone();
        if(!TextUtils.isEmpty(merMob)) {
          mob_value.setText(merMob);
        } else {
          merMobLayout.setVisibility(View.GONE);
        }
        String dob = account.getResult().getDob();
        if(!TextUtils.isEmpty(dob)) {
          dob_value.setText(dob);
        } else {
          merDobLayout.setVisibility(View.GONE);
        }
        String address1 = account.getResult().getAddress();
        if(!TextUtils.isEmpty(address1)) {
          address1_value.setText(address1);
        } else {
          mer_address1_layout.setVisibility(View.GONE);
        }
        String address2 = account.getResult().getCommunicationAddress();
        if(!TextUtils.isEmpty(address2)) {
          address2_value.setText(address2);
        } else {
          mer_address2_layout.setVisibility(View.GONE);
        }
        String city = account.getResult().getCity();
        if(!TextUtils.isEmpty(city)) {
          city_value.setText(city);
        } else {
          mer_city_layout.setVisibility(View.GONE);
        }
        String state = account.getResult().getState();
        if(!TextUtils.isEmpty(state)) {
          state_value.setText(state);
        } else {
          mer_state_layout.setVisibility(View.GONE);
        }
        String pincode = account.getResult().getPincode();
        if(!TextUtils.isEmpty(pincode)) {
          pincode_value.setText(pincode);
        } else {
          mer_pincode_layout.setVisibility(View.GONE);
        }
        String ifsc = account.getResult().getBankIfscCode();
        if(!TextUtils.isEmpty(ifsc)) {
          ifsc_value.setText(ifsc);
        } else {
          mer_ifsc_layout.setVisibility(View.GONE);
        }
      }
      MaterialButton confirmButton = view.findViewById(R.id.confirm_btn);
      MaterialButton cancelButton = view.findViewById(R.id.cancel_btn);

      final AlertDialog dailog = builder.create();
      confirmButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          try {
            accountValLayout.setVisibility(View.GONE);
            onboardingLayout.setVisibility(View.VISIBLE);
            onBoardButtonLayout.setVisibility(View.VISIBLE);
            // The saved draft is restored first and the account data is applied after it. Values
            // from the bank record therefore overwrite any draft value for the same field and are
            // then locked.
            restoreSavedForm();
            fillFromAccount(account);
            dailog.dismiss();
          } catch(Exception e) {
            e.printStackTrace();
          }
        }
      });
      cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dailog.dismiss();
        }
      });
      // The dialog cannot be dismissed with back or an outside tap, so the user has to choose
      // confirm or cancel.
      dailog.setCancelable(false);
      dailog.show();
    } catch(Exception e) {
      AppLogger.printStackTrace(e);
      CrashReporter.reportException(e);
      String title = getString(R.string.oops_went_wrong);
      String msg = e.getMessage();
      DialogHelper.createPositiveDialog(MerchantOnBoardingUCOBank.this, title, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          DialogHelper.dismissDialog();
          finish();
        }
      }, DialogHelper.defaultIconRes).show();
    }
  }

  /**
   * Copies the looked-up account details into the form and disables each field it fills, so
   * bank-supplied values cannot be edited. Empty values leave the field editable and untouched.
   */
  private void fillFromAccount(MerchantResponseByAccount account) {

    if(account != null) {
      String merName = account.getResult().getName();
      if(!TextUtils.isEmpty(merName)) {
        nameInput.setText(merName);
        nameInput.setEnabled(false);
      }

      String mobAcct = account.getResult().getMobilePhone();
      if(!TextUtils.isEmpty(mobAcct)) {
        mobileInput.setText(mobAcct);
        mobileInput.setEnabled(false);
      }
      String dob = account.getResult().getDob();
      if(!TextUtils.isEmpty(dob)) {
        dobInput.setText(dob);
        dobInput.setEnabled(false);
      }

      String add1Acct = account.getResult().getAddress();
      if(!TextUtils.isEmpty(add1Acct)) {
        address1Input.setText(add1Acct);
        address1Input.setEnabled(false);
      }
      String add2Acct = account.getResult().getCommunicationAddress();
      if(!TextUtils.isEmpty(add2Acct)) {
        address2Input.setText(add2Acct);
        address2Input.setEnabled(false);
      }
      String cityAcct = account.getResult().getCity();
      if(!TextUtils.isEmpty(cityAcct)) {
        cityInput.setText(cityAcct);
        cityInput.setEnabled(false);
      }
      // The residential state is selected only when its name appears in appConfig's state list.
      // merchantState is set at the same time so validateSignUp sees it without any spinner
      // callback.
      String stateAcct = account.getResult().getState();
      if(stateAcct != null && !stateAcct.isEmpty()) {
        if(appConfig.getStateList().contains(stateAcct)) {
          int position = appConfig.getStateList().indexOf(stateAcct);
          ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, appConfig.getStateList());
          arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          merchantStateSpinner.setAdapterAndSelection(position, arrayAdapter);
          merchantState = stateAcct;
          SessionStore.getConfigValue(stateAcct);
        }
      }
      String pinAcct = account.getResult().getPincode();
      if(!TextUtils.isEmpty(pinAcct)) {
        pinCodeInput.setText(pinAcct);
        pinCodeInput.setEnabled(false);
      }
      String accounctNo = account.getResult().getAccountNumber();
      if(!TextUtils.isEmpty(accounctNo)) {
        accountNoValueInput.setText(accounctNo);
        accountNoValueInput.setEnabled(false);
      }
      String ifscAcct = account.getResult().getBankIfscCode();
      if(!TextUtils.isEmpty(ifscAcct)) {
        ifscInput.setText(ifscAcct);
        ifscInput.setEnabled(false);
      }
      groupId = account.getResult().getGroupId();
      solId = account.getResult().getSolId();
      // The branch name comes from looking up groupId's key in SessionStore. merchantBranch takes
      // that key even when the branch list does not contain it; in that case the spinner keeps its
      // current selection while validation still sees a branch.
      if(groupId != null && !groupId.isEmpty()) {
        String key = SessionStore.findKeyByValue(groupId);
        merchantBranch = key;
        ArrayList<String> branchList = appConfig.getBranchList();
        if(branchList.contains(key)) {
          int position = branchList.indexOf(key);
          branchSpinner = findViewById(R.id.branch_value);
          ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, appConfig.getBranchList());
          arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          branchSpinner.setAdapterAndSelection(position, arrayAdapter);
        }
      }
    }
    // Set even when account is null, so the next districtResponse keeps its selection instead of
    // resetting to the first entry.
    merchantInfoLoaded = true;
  }

  /**
   * Checks availability without registering. The last argument is false here, whereas
   * verifyUserIdForRegistration passes true, which is the case in which userAvailableStatus goes
   * on to buttonAction.
   */
  final void checkUserIdAvailability() {
    String userId = userIdInput.getText().toString();
    if(!userId.isEmpty()) {
      requestHandler = new OnboardingHandler(this);
      requestHandler.checkUserExists(userId, "USER", false);
    } else {
      DialogHelper.showSnackbar(userIdInput, getString(R.string.plea_enter_user_id), 0);
    }
  }

  private void setNameInput(AppCompatEditText view) {
    view.setFilters(new InputFilter[] { new AlphanumericSpaceFilter(this) });
    view.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
  }

  /**
   * Both filters go in one array because setFilters replaces the whole set; a later setFilters
   * call on the IFSC field would drop the 11-character limit.
   */
  private void applyInputFilter(AppCompatEditText editText, int inputType, int maxLength) {
    editText.setFilters(new InputFilter[] { new AlphanumericFilter(this), new InputFilter.LengthFilter(maxLength)
    });
    editText.setInputType(inputType);
  }

  private void setAlphaInput(AppCompatEditText view) {
    view.setFilters(new InputFilter[] { new LettersOnlyFilter(this) });
    view.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
  }

  private void addFormatWatcher(AppCompatEditText editText) {
    editText.addTextChangedListener(new LeadingZeroTrimWatcher(this, editText));
  }

  private void addDigitsWatcher(AppCompatEditText editText) {
    editText.addTextChangedListener(new LeadingSpaceTrimWatcher(this, editText));
  }

  private void setAddressInput(AppCompatEditText view) {
    view.setFilters(new InputFilter[] { new SpecialCharFilter(this) });
    view.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
  }

  /**
   * Hooks up the title selection, the "check user id" link, user-id text changes, the three
   * location spinners, the branch spinner and account-number edits. The check link behaves like
   * checkUserIdAvailability with a different empty-field message.
   */
  private void setupSpinnerListeners() {
    titleSpinner.setOnItemSelectedListener(new ItemSelectedListener(this));
    checkUserIdText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String userId = userIdInput.getText().toString();
        if(!userId.isEmpty()) {
          requestHandler = new OnboardingHandler(MerchantOnBoardingUCOBank.this);
          requestHandler.checkUserExists(userId, "USER", false);
        } else {
          DialogHelper.showSnackbar(userIdInput, getString(R.string.ple_enter_user_id), 0);
        }
      }
    });
    userIdInput.addTextChangedListener(new UserIdTextWatcher(this));
    stateSpinner.setOnItemSelectedListener(new StateSelectedListener(this));
    merchantStateSpinner.setOnItemSelectedListener(new MerchantStateSelectedListener(this));
    districtSpinner.setOnItemSelectedListener(new DistrictSelectedListener(this));
    branchSpinner.setOnItemSelectedListener(new GroupSelectedListener(this));
    accountNoValueInput.addTextChangedListener(new FieldRefreshTextWatcher(this));
  }

  /**
   * A null, empty or "0" state code returns without a request. Any other code starts a district
   * fetch whose result comes back through districtResponse, with fromSearch and districtName
   * deciding whether a district is preselected there.
   */
  void fetchDistricts(String state, boolean fromSearch, String districtName) {
    String code = "";
    if(state == null || state.isEmpty()) {
      return;
    } else {
      code = state;
      if(code.equals("0")) {
        return;
      }
      requestHandler = new OnboardingHandler(this);
      requestHandler.fetchDistricts(code, fromSearch, districtName);
    }
  }

  /**
   * Resets only the fields that fillFromAccount never locks: credentials, email, business details,
   * title, volume, business location and branch. Name, mobile, date of birth, residential address,
   * pin code, account and IFSC keep their values.
   */
  final void clearForm() {
    try {
      userIdInput.setText("");
      passwordInput.setText("");
      confirmPasswordInput.setText("");
      emailInput.setText("");
      businessNameInput.setText("");
      businessPincodeInput.setText("");
      businessAddressInput.setText("");
      businessCityInput.setText("");
      // Position 0 is the placeholder entry; validateSignUp treats position 0 as nothing chosen
      // for title and business volume.
      titleSpinner.setSelection(0);
      businessVolumeSpinner.setSelection(0);
      merchantBranch = null;
      businessDistrict = null;
      businessState = null;
      // The business state, district and branch spinners get fresh lists and hints, and their
      // backing fields were nulled above, so validation sees them as unselected until the user
      // picks again.
      stateSpinner.setSpinnerHint(getString(R.string.select_state));
      AppUtils.setSearchableSpinnerList(this, stateSpinner, appConfig.getStateList());
      districtSpinner.setSpinnerHint(getString(R.string.select_district));
      AppUtils.setSearchableSpinnerList(this, districtSpinner, appConfig.getDistrictList());
      businessDistrictLayout.setVisibility(View.GONE);
      branchSpinner.setSpinnerHint(getString(R.string.select_branch));
      AppUtils.setSearchableSpinnerList(this, branchSpinner, appConfig.getBranchList());
      int screenSize = getResources().getConfiguration().screenLayout;
      // Deleting the stored draft means a later restoreSavedForm finds nothing, so the cleared
      // values do not come back.
      databaseHelper.openDatabase();
      databaseHelper.resetOnboarding();
      databaseHelper.closeDatabase();
    } catch(Exception e) {
      AppLogger.printStackTrace(e);
      CrashReporter.reportException(e);
      String title = getString(R.string.oops_went_wrong);
      String msg = getString(R.string.exception_occured) + getString(R.string.clear_data) + " : " + e.getMessage();
      DialogHelper.createPositiveDialog(this, title, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          DialogHelper.dismissDialog();
          finish();
        }
      }, DialogHelper.defaultIconRes).show();
    }
  }

  /**
   * Rebuilds the form from the JSON draft kept by saveForm. Empty strings and nulls are skipped so
   * they never blank a field. State and branch spinners are set only when the saved name is still
   * in appConfig's lists, and a saved business state triggers a district fetch carrying the saved
   * district name.
   */
  final void restoreSavedForm() {
    try {
      databaseHelper.openDatabase();
      String onboard = databaseHelper.getOnboarding();
      databaseHelper.closeDatabase();
      // No stored draft means nothing to restore, which is the normal case on first use or after
      // clearForm.
      if(TextUtils.isEmpty(onboard))
        return;
      JSONObject jsonObject = new JSONObject(onboard);
      final Gson gson = new Gson();
      MerchantOnBoardingFieldsUCOBank inputDetails = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFieldsUCOBank.class);
      String ttitle = inputDetails.getMerchantTitle();
      if(ttitle != null && !ttitle.isEmpty()) {
        // Looks for the saved title among the resource items split on '|'. There is no break, so
        // the last matching index wins, and a title that is no longer listed leaves the spinner as
        // it was.
        String[] items = getResources().getString(R.string.title).split("\\|");
        for(int i = 0; i < items.length; i++) {
          if(items[i].equals(ttitle)) {
            titleSpinner.setSelection(i);
          }
        }
      }
      String name = inputDetails.getMerchantName();
      if(name != null && !name.isEmpty()) {
        nameInput.setText(name);
      }

      String userid = inputDetails.getMerchantUserId();
      if(userid != null && !userid.isEmpty()) {
        userIdInput.setText(userid);
      }
      String dob = inputDetails.getMerchantDOB();
      if(dob != null && !dob.isEmpty()) {
        dobInput.setText(dob);
      }
      String email = inputDetails.getMerchantEmail();
      if(email != null && !email.isEmpty()) {
        emailInput.setText(email);
      }
      String mobno = inputDetails.getMerchantMobile();
      if(mobno != null && !mobno.isEmpty()) {
        mobileInput.setText(mobno);
      }
      String thouseaddress = inputDetails.getMerchantAddress1();
      if(thouseaddress != null && !thouseaddress.isEmpty()) {
        address1Input.setText(thouseaddress);
      }
      String streetLocadd = inputDetails.getMerchantAddress2();
      if(streetLocadd != null && !streetLocadd.isEmpty()) {
        address2Input.setText(streetLocadd);
      }
      String residencyState = inputDetails.getMerchantCity();
      if(residencyState != null && !residencyState.isEmpty()) {
        cityInput.setText(residencyState);
      }
      String city = inputDetails.getMerchantPinCode();
      if(city != null && !city.isEmpty()) {
        pinCodeInput.setText(city);
      }
      String businessNameValue = inputDetails.getBusinessName();
      if(businessNameValue != null && !businessNameValue.isEmpty()) {
        businessNameInput.setText(businessNameValue);
      }
      String innerBuilding = inputDetails.getBusinessAddress();
      if(innerBuilding != null && !innerBuilding.isEmpty()) {
        businessAddressInput.setText(innerBuilding);
      }
      String street = inputDetails.getBusinessCity();
      if(street != null && !street.isEmpty()) {
        businessCityInput.setText(street);
      }
      String area = inputDetails.getBusinessPinCode();
      if(area != null && !area.isEmpty()) {
        businessPincodeInput.setText(area);
      }
      String businessVolume = inputDetails.getBusinessVolume();
      if(businessVolume != null && !businessVolume.isEmpty()) {
        String[] items = getResources().getString(R.string.business_volume).split("\\|");
        for(int i = 0; i < items.length; i++) {
          if(items[i].equals(businessVolume)) {
            businessVolumeSpinner.setSelection(i);
          }
        }
      }
      String accountNumber = inputDetails.getMerchantAccountNumber();
      if(accountNumber != null && !accountNumber.isEmpty()) {
        accountNoValueInput.setText(accountNumber);
      }
      String ifsccode = inputDetails.getMerchantIFSCCode();
      if(ifsccode != null && !ifsccode.isEmpty()) {
        ifscInput.setText(ifsccode);
      }
      String merState = inputDetails.getMerchantState();
      if(merState != null && !merState.isEmpty()) {
        if(appConfig.getStateList().contains(merState)) {
          int position = appConfig.getStateList().indexOf(merState);
          ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, appConfig.getStateList());
          arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          merchantStateSpinner.setAdapterAndSelection(position, arrayAdapter);
          merchantState = merState;
          SessionStore.getConfigValue(merState);
        }
      }
      String bState = inputDetails.getBusinessState();
      String bDistrir = inputDetails.getBusinessDistrict();
      if(bState != null && !bState.isEmpty()) {
        if(appConfig.getStateList().contains(bState)) {
          int position = appConfig.getStateList().indexOf(bState);
          ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, appConfig.getStateList());
          arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          stateSpinner.setAdapterAndSelection(position, arrayAdapter);
          businessState = bState;
          String value = SessionStore.getConfigValue(bState);
          // The state name is turned into a code through SessionStore and districts are fetched
          // with the saved district name. districtResponse can then select that district once the
          // list arrives.
          fetchDistricts(value, false, bDistrir);
        }
      }
      // If districts are already loaded and include the saved name, the district is selected
      // directly and districtLoaded is set. If no districts are loaded yet, they are requested for
      // the saved state, with districtFromSearch cleared so districtResponse preselects the name.
      if(bDistrir != null && !bDistrir.isEmpty()) {
        if(appConfig.getDistrictList().size() > 0) {
          ArrayList<String> districtList = appConfig.getDistrictList();
          if(districtList.contains(bDistrir)) {
            businessDistrictLayout.setVisibility(View.VISIBLE);
            districtLoaded = true;
            int position1 = districtList.indexOf(bDistrir);
            districtSpinner = findViewById(R.id.org_district_value);
            ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, appConfig.getDistrictList());
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            districtSpinner.setAdapterAndSelection(position1, adapter);
            businessDistrict = bDistrir;
          }
        } else {
          String stateCode = SessionStore.getConfigValue(bState);
          if(stateCode != null && !stateCode.isEmpty()) {
            // Returning here for a "0" state code also skips the branch restore below.
            if(stateCode.equals("0")) {
              return;
            }
            String districtName = bDistrir;
            districtFromSearch = false;
            requestHandler = new OnboardingHandler(this);
            requestHandler.fetchDistricts(stateCode, districtFromSearch, districtName);
          }
        }
      }
      String branch = inputDetails.getMerchantBranch();
      if(branch != null && !branch.isEmpty()) {
        if(appConfig.getBranchList().contains(branch)) {
          int position = appConfig.getBranchList().indexOf(branch);
          branchSpinner = findViewById(R.id.branch_value);
          ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, appConfig.getBranchList());
          arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          branchSpinner.setAdapterAndSelection(position, arrayAdapter);
          merchantBranch = branch;
        }
      }
    } catch(Exception e) {
      AppLogger.printStackTrace(e);
      CrashReporter.reportException(e);
    }
  }

  /**
   * Builds a MerchantOnBoardingFieldsUCOBank from the values validateSignUp just captured and
   * stores it as JSON, replacing the earlier draft. dataPresent only chooses between the "saved"
   * and "please fill data" messages; the row is written in both cases.
   */
  final void saveForm() {
    try {
      boolean dataPresent = false;
      MerchantOnBoardingFieldsUCOBank inputDetails = new MerchantOnBoardingFieldsUCOBank();
      if(titleSpinner.getSelectedItemPosition() != 0) {
        String ititle = titleSpinner.getSelectedItem().toString();
        inputDetails.setMerchantTitle(ititle);
        dataPresent = true;
      }
      if(merchantName != null && !merchantName.isEmpty()) {
        inputDetails.setMerchantName(merchantName);
        dataPresent = true;
      }
      if(merchantUserId != null && !merchantUserId.isEmpty()) {
        inputDetails.setMerchantUserId(merchantUserId);
        dataPresent = true;
      }
      // Mobile, date of birth and pin codes containing a space are left out of the draft rather
      // than saved. For example, "98765 43210" is skipped while "9876543210" is kept.
      if(merchantMobile != null && !merchantMobile.isEmpty() && !merchantMobile.contains(" ")) {
        inputDetails.setMerchantMobile(merchantMobile);
        dataPresent = true;
      }
      merchantDob = dobInput.getText().toString();
      if(!merchantDob.isEmpty() && !merchantDob.contains(" ")) {
        inputDetails.setMerchantDOB(merchantDob);
        dataPresent = true;
      }
      if(merchantEmail != null && !merchantEmail.isEmpty()) {
        inputDetails.setMerchantEmail(merchantEmail);
        dataPresent = true;
      }
      if(merchantAddress1 != null && !merchantAddress1.isEmpty()) {
        inputDetails.setMerchantAddress1(merchantAddress1);
        dataPresent = true;
      }
      if(merchantAddress2 != null && !merchantAddress2.isEmpty()) {
        inputDetails.setMerchantAddress2(merchantAddress2);
        dataPresent = true;
      }
      if(merchantCity != null && !merchantCity.isEmpty()) {
        inputDetails.setMerchantCity(merchantCity);
        dataPresent = true;
      }
      if(merchantState != null && !merchantState.isEmpty()) {
        inputDetails.setMerchantState(merchantState);
        dataPresent = true;
      }
      if(merchantPinCode != null && !merchantPinCode.isEmpty() && !merchantPinCode.contains(" ")) {
        inputDetails.setMerchantPinCode(merchantPinCode);
        dataPresent = true;
      }
      if(businessName != null && !businessName.isEmpty()) {
        inputDetails.setBusinessName(businessName);
        dataPresent = true;
      }
      businessCity = businessCityInput.getText().toString();
      if(!businessCity.isEmpty()) {
        inputDetails.setBusinessCity(businessCity);
        dataPresent = true;
      }
      businessPinCode = businessPincodeInput.getText().toString();
      if(!businessPinCode.isEmpty() && !businessPinCode.contains(" ")) {
        inputDetails.setBusinessPinCode(businessPinCode);
        dataPresent = true;
      }
      if(businessAddress != null && !businessAddress.isEmpty()) {
        inputDetails.setBusinessAddress(businessAddress);
        dataPresent = true;
      }
      // A business volume of "0" is treated as nothing chosen and is not saved.
      if(businessVolume != null && !businessVolume.isEmpty() && !businessVolume.equals("0")) {
        inputDetails.setBusinessVolume(businessVolume);
        dataPresent = true;
      }
      if(merchantAccountNumber != null && !merchantAccountNumber.isEmpty()) {
        inputDetails.setMerchantAccountNumber(merchantAccountNumber);
        dataPresent = true;
      }
      if(merchantIfscCode != null && !merchantIfscCode.isEmpty()) {
        inputDetails.setMerchantIFSCCode(merchantIfscCode);
        dataPresent = true;
      }
      // With a current selection, the spinner's text is used. With none (position -1), the state
      // saved in the previous draft is carried over so saving again does not lose it. The same
      // pattern repeats for business state, district and branch below.
      if(merchantStateSpinner.getSelectedItemPosition() > -1) {
        merchantState = merchantStateSpinner.getSelectedItem().toString();
        if(merchantState != null && !merchantState.isEmpty()) {
          inputDetails.setMerchantState(merchantState);
          dataPresent = true;
        }
      } else {
        databaseHelper.openDatabase();
        String onboard = databaseHelper.getOnboarding();
        databaseHelper.closeDatabase();
        if(!TextUtils.isEmpty(onboard)) {
          JSONObject jsonObject = new JSONObject(onboard);
          final Gson gson = new Gson();
          MerchantOnBoardingFieldsUCOBank inputDetails2 = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFieldsUCOBank.class);
          merchantState = inputDetails2.getMerchantState();
          if(merchantState != null && !merchantState.isEmpty()) {
            inputDetails.setMerchantState(merchantState);
          }
        }
      }
      if(stateSpinner.getSelectedItemPosition() > -1) {
        businessState = stateSpinner.getSelectedItem().toString();
        if(businessState != null && !businessState.isEmpty()) {
          inputDetails.setBusinessState(businessState);
          dataPresent = true;
        }
      } else {
        databaseHelper.openDatabase();
        String onboard = databaseHelper.getOnboarding();
        databaseHelper.closeDatabase();
        if(!TextUtils.isEmpty(onboard)) {
          JSONObject jsonObject = new JSONObject(onboard);
          final Gson gson = new Gson();
          MerchantOnBoardingFieldsUCOBank inputDetails2 = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFieldsUCOBank.class);
          businessState = inputDetails2.getBusinessState();
          if(businessState != null && !businessState.isEmpty()) {
            inputDetails.setBusinessState(businessState);
          }
        }
      }
      if(districtSpinner.getSelectedItemPosition() > -1) {
        businessDistrict = districtSpinner.getSelectedItem().toString();
        if(businessDistrict != null && !businessDistrict.isEmpty()) {
          inputDetails.setBusinessDistrict(businessDistrict);
          dataPresent = true;
        }
      } else {
        databaseHelper.openDatabase();
        String onboard = databaseHelper.getOnboarding();
        databaseHelper.closeDatabase();
        // The stored district is carried over only when districtLoaded is true, so a district
        // saved for an earlier state is not kept after the list changed.
        if(!TextUtils.isEmpty(onboard) && districtLoaded) {
          JSONObject jsonObject = new JSONObject(onboard);
          final Gson gson = new Gson();
          MerchantOnBoardingFieldsUCOBank inputDetails2 = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFieldsUCOBank.class);
          businessDistrict = inputDetails2.getBusinessDistrict();
          if(businessDistrict != null && !businessDistrict.isEmpty()) {
            inputDetails.setBusinessDistrict(businessDistrict);
          }
        }
      }
      if(branchSpinner.getSelectedItemPosition() > -1) {
        merchantBranch = branchSpinner.getSelectedItem().toString();
        if(merchantBranch != null && !merchantBranch.isEmpty()) {
          inputDetails.setMerchantBranch(merchantBranch);
          dataPresent = true;
        }
      } else {
        databaseHelper.openDatabase();
        String onboard = databaseHelper.getOnboarding();
        databaseHelper.closeDatabase();
        if(!TextUtils.isEmpty(onboard)) {
          JSONObject jsonObject = new JSONObject(onboard);
          final Gson gson = new Gson();
          MerchantOnBoardingFieldsUCOBank inputDetails2 = gson.fromJson(jsonObject.toString(), MerchantOnBoardingFieldsUCOBank.class);
          merchantBranch = inputDetails2.getMerchantBranch();
          if(merchantBranch != null && !merchantBranch.isEmpty()) {
            inputDetails.setMerchantBranch(merchantBranch);
          }
        }
      }
      Gson gson = new Gson();
      final String json = gson.toJson(inputDetails);
      databaseHelper.openDatabase();
      if(databaseHelper.saveOnboarding(json)) {
        AppLogger.logVerbose("Inserted Successfully");
      }
      databaseHelper.closeDatabase();
      if(dataPresent) {
        DialogHelper.showSnackbar(titleSpinner, getString(R.string.data_saved_successfully), 0);
      } else {
        DialogHelper.showSnackbar(titleSpinner, getString(R.string.ple_fill_data), 0);
      }
    } catch(Exception e) {
      AppLogger.printStackTrace(e);
      CrashReporter.reportException(e);
    }
  }

  /**
   * Copies every input into the instance fields and then checks them. With saveForm true, only
   * non-empty mobile, email and pin codes are checked and true is returned. Otherwise every
   * registration rule is checked in screen order; the first failure focuses its field, shows a
   * message and returns false.
   */
  public boolean validateSignUp(boolean saveForm) {
    try {
      merchantName = nameInput.getText().toString();
      merchantUserId = userIdInput.getText().toString();
      merchantDob = dobInput.getText().toString();
      merchantTitle = titleSpinner.getSelectedItem().toString();
      password = passwordInput.getText().toString();
      confirmPassword = confirmPasswordInput.getText().toString();
      merchantMobile = mobileInput.getText().toString();
      merchantEmail = emailInput.getText().toString();
      merchantAddress1 = address1Input.getText().toString();
      merchantAddress2 = address2Input.getText().toString();
      merchantCity = cityInput.getText().toString();
      merchantPinCode = pinCodeInput.getText().toString();
      businessName = businessNameInput.getText().toString();
      businessPinCode = businessPincodeInput.getText().toString();
      businessCity = businessCityInput.getText().toString();
      businessVolume = businessVolumeSpinner.getSelectedItem().toString();
      merchantAccountNumber = accountNoValueInput.getText().toString();
      merchantIfscCode = ifscInput.getText().toString();
      businessAddress = businessAddressInput.getText().toString();
      if(saveForm) {
        if(!mobileInput.getText().toString().isEmpty()) {
          boolean isValidMobileNo = AppUtils.validateField(true, getString(R.string.mob_no), mobileInput, 5);
          if(!isValidMobileNo) {
            mobileInput.requestFocus();
            return false;
          }
        }
        if(!emailInput.getText().toString().isEmpty()) {
          boolean isValidMobileNo = AppUtils.validateField(true, getString(R.string.email_id), emailInput, 4);
          if(!isValidMobileNo) {
            emailInput.requestFocus();
            return false;
          }
        }
        if(!pinCodeInput.getText().toString().isEmpty()) {
          // A non-empty pin code must be exactly six characters and not "000000". For example
          // "12345" and "000000" fail, while "123456" passes.
          if(pinCodeInput.getText().toString().length() != 6 || pinCodeInput.getText().toString().equals("000000")) {
            pinCodeInput.requestFocus();
            DialogHelper.showSnackbar(pinCodeInput, getString(R.string.pin_code_should_six_digit), 0);
            return false;
          }
        }
        if(!businessPincodeInput.getText().toString().isEmpty()) {
          if(businessPincodeInput.getText().toString().length() != 6 || businessPincodeInput.getText().toString().equals("000000")) {
            businessPincodeInput.requestFocus();
            DialogHelper.showSnackbar(businessPincodeInput, getString(R.string.pin_code_should_six_digit), 0);
            return false;
          }
        }
        return true;
      }
      // From here on the full registration rules apply, and their order decides which field gets
      // focus when several are wrong.
      if(titleSpinner.getSelectedItemPosition() == 0) {
        DialogHelper.showSnackbar(titleSpinner, getString(R.string.ple_select_title), 0);
        titleSpinner.requestFocus();
        return false;
      }
      boolean isName = AppUtils.validateField(true, getString(R.string.merchant_name), nameInput, 1);
      if(!isName) {
        nameInput.requestFocus();
        return false;
      }
      // The mobile number has to match ValidationPatterns.MOBILE_NUMBER_PATTERN as a whole string,
      // and the check runs on the value captured above.
      boolean isValidMobileNo = Pattern.matches(ValidationPatterns.MOBILE_NUMBER_PATTERN, merchantMobile);
      if(!isValidMobileNo) {
        DialogHelper.showSnackbar(mobileInput, getString(R.string.pls_enter_valid_merc_mob_no), 1);
        mobileInput.requestFocus();
        return false;
      }
      boolean validate = AppUtils.validateField(true, getString(R.string.user_id), userIdInput, 1);
      if(!validate) {
        userIdInput.requestFocus();
        return false;
      }
      // User ids shorter than four characters are refused even after passing the generic field
      // check, so "abc" fails and "abcd" passes.
      if(userIdInput.getText().toString().length() < 4) {
        DialogHelper.showSnackbar(userIdInput, getString(R.string.userid_can_not_less_four_char), 0);
        userIdInput.requestFocus();
        return false;
      }
      validate = AppUtils.validateField(true, getString(R.string.password), passwordInput, 1);
      if(!validate) {
        passwordInput.requestFocus();
        return false;
      }
      // The length window of 6 to 12 is checked before the pattern, which alone would allow 4 to
      // 20. For example "ab1#" fails on length, "abcdefg1" fails the policy for lacking a special
      // character, and "abc12#" passes both.
      int passLength = passwordInput.getText().toString().length();
      if(passLength >= 6 && passLength <= 12) {
        boolean passwordPolicy = isValidPassword(password);
        if(!passwordPolicy) {
          DialogHelper.showSnackbar(passwordInput, getString(R.string.password_policy), 0);
          passwordInput.requestFocus();
          return false;
        }
      } else {
        DialogHelper.showSnackbar(passwordInput, getString(R.string.password_length_between_six_to_twelve), 0);
        passwordInput.requestFocus();
        return false;
      }
      validate = AppUtils.validateField(true, getString(R.string.confirm_password), confirmPasswordInput, 1);
      if(!validate) {
        confirmPasswordInput.requestFocus();
        return false;
      }
      if(!password.equals(confirmPassword)) {
        DialogHelper.showSnackbar(confirmPasswordInput, getString(R.string.confirm_pass_val_content), 0);
        confirmPasswordInput.requestFocus();
        return false;
      }
      validate = AppUtils.validateField(true, getString(R.string.res_per_address), address1Input, 1);
      if(!validate) {
        address1Input.requestFocus();
        return false;
      }
      // merchantState is not read from the spinner here, so it has to have been set by a
      // selection, by fillFromAccount or by restoreSavedForm.
      if(TextUtils.isEmpty(merchantState)) {
        DialogHelper.showSnackbar(merchantStateSpinner, getString(R.string.ple_select_state), 0);
        merchantStateSpinner.requestFocus();
        return false;
      }
      validate = AppUtils.validateField(true, getString(R.string.res_per_pin), pinCodeInput, 1);
      if(!validate) {
        pinCodeInput.requestFocus();
        return false;
      }
      if(pinCodeInput.getText().toString().length() != 6) {
        pinCodeInput.requestFocus();
        DialogHelper.showSnackbar(pinCodeInput, getString(R.string.residential_pincode_six_digit), 0);
        return false;
      } else if(pinCodeInput.getText().toString().equals("000000")) {
        pinCodeInput.requestFocus();
        DialogHelper.showSnackbar(pinCodeInput, getString(R.string.residential_pincode_invalid), 0);
        return false;
      }
      if(!TextUtils.isEmpty(emailInput.getText().toString())) {
        boolean isValid = AppUtils.validateField(true, getString(R.string.email_id), emailInput, 4);
        if(!isValid) {
          emailInput.requestFocus();
          return false;
        }
      }
      boolean valid = AppUtils.validateField(true, getString(R.string.business_name), businessNameInput, 1);
      if(!valid) {
        businessNameInput.requestFocus();
        return false;
      }
      valid = AppUtils.validateField(true, getString(R.string.business_address), businessAddressInput, 1);
      if(!valid) {
        businessAddressInput.requestFocus();
        return false;
      }
      // Business state and district are likewise checked only through their fields.
      // districtResponse resets businessDistrict to empty whenever a new list arrives without a
      // preselected name.
      if(TextUtils.isEmpty(businessState)) {
        DialogHelper.showSnackbar(stateSpinner, getString(R.string.ple_select_state), 0);
        stateSpinner.requestFocus();
        return false;
      }
      if(TextUtils.isEmpty(businessDistrict)) {
        DialogHelper.showSnackbar(districtSpinner, getString(R.string.ple_select_district), 0);
        districtSpinner.requestFocus();
        return false;
      }
      valid = AppUtils.validateField(true, getString(R.string.business_city), businessCityInput, 1);
      if(!valid) {
        businessCityInput.requestFocus();
        return false;
      }
      valid = AppUtils.validateField(true, getString(R.string.business_pincode), businessPincodeInput, 1);
      if(!valid) {
        businessPincodeInput.requestFocus();
        return false;
      }
      if(businessPincodeInput.getText().toString().length() != 6) {
        businessPincodeInput.requestFocus();
        DialogHelper.showSnackbar(businessPincodeInput, getString(R.string.busi_pincode_six_digit), 0);
        return false;
      } else if(businessPincodeInput.getText().toString().equals("000000")) {
        businessPincodeInput.requestFocus();
        DialogHelper.showSnackbar(businessPincodeInput, getString(R.string.business_pincode_invalid), 0);
        return false;
      }
      if(businessVolumeSpinner.getSelectedItemPosition() == 0) {
        DialogHelper.showSnackbar(businessVolumeSpinner, getString(R.string.ple_select_busi_income_categ), 0);
        businessVolumeSpinner.requestFocus();
        return false;
      }
      if(TextUtils.isEmpty(merchantBranch)) {
        DialogHelper.showSnackbar(branchSpinner, getString(R.string.ple_select_branch), 0);
        branchSpinner.requestFocus();
        return false;
      }
      valid = AppUtils.validateField(true, getString(R.string.acc_no), accountNoValueInput, 1);
      if(!valid) {
        accountNoValueInput.requestFocus();
        return false;
      }
      int accountLength = accountNoValueInput.getText().toString().length();
      // The account length must lie within appConfig's inclusive bounds and the number must not
      // parse to zero. If the bounds were 10 and 15, a 9-digit entry fails here, while
      // "0000000000" passes the length and is then refused as zero.
      if(accountLength <= appConfig.getMaxAccountLength() && accountLength >= appConfig.getMinAccountLength()) {
        long accountNo = 0L;
        try {
          accountNo = Long.parseLong(accountNoValueInput.getText().toString());
          if(accountNo == 0) {
            DialogHelper.showSnackbar(accountNoValueInput, getString(R.string.invalid_acct_no), 0);
            accountNoValueInput.requestFocus();
            return false;
          }
        } catch(Exception e) {
          AppLogger.printStackTrace(e);
          CrashReporter.reportException(e);
        }
      } else {
        DialogHelper.showSnackbar(districtSpinner, getString(R.string.act_no_len_between) + appConfig.getMinAccountLength() + getString(R.string.and) + appConfig.getMaxAccountLength(), 0);
        accountNoValueInput.requestFocus();
        return false;
      }
      valid = AppUtils.validateField(true, getString(R.string.ifsc_code), ifscInput, 8);
      if(!valid) {
        ifscInput.requestFocus();
        return false;
      }
      // An empty IFSC gets the mandatory message and anything else must satisfy isValidIFSCCODE.
      String ifsccode = ifscInput.getText().toString();
      if(!TextUtils.isEmpty(ifsccode)) {
        boolean isIfsccode = isValidIFSCCODE(ifsccode);
        if(!isIfsccode) {
          DialogHelper.showSnackbar(ifscInput, getString(R.string.invalid_ifsc), 0);
          ifscInput.requestFocus();
          return false;
        }
      } else {
        DialogHelper.showSnackbar(ifscInput, getString(R.string.ifsc_mandatory), 0);
        ifscInput.requestFocus();
        return false;
      }
    } catch(Exception e) {
      AppLogger.printStackTrace(e);
      CrashReporter.reportException(e);
      DialogHelper.showSnackbar(districtSpinner, getString(R.string.smething_went_wrong) + e.getMessage(), 0);
      return false;
    }
    return true;
  }

  /**
   * Accepts exactly eleven characters: four from the letter class, a literal '0', then six digits,
   * matched against the whole string. For example "ABCD0123456" matches, while "ABCD1123456" fails
   * at the fifth character.
   */
  public boolean isValidIFSCCODE(String str) {
    Pattern pat = Pattern.compile("[A-Z|a-z]{4}[0][\\d]{6}$");
    Matcher m = pat.matcher(str);
    return m.matches();
  }

  /**
   * The lookaheads demand at least one digit, one lowercase letter and one listed special
   * character anywhere, and the whole string must be 4 to 20 characters long. Uppercase letters
   * are allowed but not required.
   */
  public boolean isValidPassword(String str) {
    String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[!@#$%^&*()\\-_=+{};:,<.>]).{4,20})";
    Pattern pat = Pattern.compile(PASSWORD_PATTERN);
    Matcher m = pat.matcher(str);
    return m.matches();
  }

  /**
   * Back goes through the same exit confirmation as the toolbar's home button instead of closing
   * at once.
   */
  @Override public void onBackPressed() {
    exitApplication();
  }

  /**
   * Closes any open search dialog of the four searchable spinners when the activity pauses. The
   * null checks cover the case where onCreate failed before init found them.
   */
  @Override protected void onPause() {
    super.onPause();
    if(branchSpinner != null) {
      branchSpinner.dismissDialog();
    }
    if(merchantStateSpinner != null) {
      merchantStateSpinner.dismissDialog();
    }
    if(stateSpinner != null) {
      stateSpinner.dismissDialog();
    }
    if(districtSpinner != null) {
      districtSpinner.dismissDialog();
    }
  }

  /**
   * Home asks for exit confirmation, but the call still falls through to the superclass, whose
   * result is returned.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()) {
      case android.R.id.home:
        exitApplication();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Starts the registration request task with the key string taken from resources. Its outcome is
   * handled outside this method, and openSignUpSuccessDialog is the success path that ends the
   * screen.
   */
  public void buttonAction() {
    String APIKEY = getString(R.string.profile_registration_status);
    new MerchantRegistrationTask(this, APIKEY).execute();
  }

  /**
   * Deletes the stored draft. A failure shows an error dialog that finishes the activity.
   */
  final void clearDatabase() {
    try {
      databaseHelper.openDatabase();
      databaseHelper.resetOnboarding();
      databaseHelper.closeDatabase();
    } catch(Exception e) {
      AppLogger.printStackTrace(e);
      CrashReporter.reportException(e);
      String title = getString(R.string.oops_went_wrong);
      String msg = getString(R.string.exception_occured) + getString(R.string.email_exception) + e.getMessage();
      DialogHelper.createPositiveDialog(this, title, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          DialogHelper.dismissDialog();
          finish();
        }
      }, DialogHelper.defaultIconRes).show();
    }
  }

  /**
   * Saves the terms flag as false through a fresh database handler, then shows a dialog that
   * cannot be cancelled. Its OK button deletes the draft and finishes, so a registered merchant's
   * data does not come back on the next visit.
   */
  public void openSignUpSuccessDialog() {
    try {
      databaseHelper = new SQLiteDataBaseHandler(this);
      databaseHelper.openDatabase();
      databaseHelper.saveTermsFlag(false);
      databaseHelper.closeDatabase();
      final Dialog dailog = new Dialog(activity);
      dailog.setContentView(R.layout.dialog_sign_up_success);
      dailog.setTitle(R.string.app_name);
      dailog.setCancelable(false);
      AppCompatTextView message2 = dailog.findViewById(R.id.content2);
      message2.setText(getString(R.string.registration_message));
      MaterialButton ok = dailog.findViewById(R.id.ok);
      ok.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dailog.dismiss();
          clearDatabase();
          finish();
        }
      });
      dailog.show();
    } catch(Exception e) {
      AppLogger.printStackTrace(e);
      CrashReporter.reportException(e);
      String title = getString(R.string.oops_went_wrong);
      String msg = e.getMessage();
      DialogHelper.createPositiveDialog(this, title, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          DialogHelper.dismissDialog();
          finish();
        }
      }, DialogHelper.defaultIconRes).show();
    }
  }

  /**
   * Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH. The picker opens on the date held
   * in calendar, and its maximum is today minus 18 years, so for today D/M/Y nothing after
   * D/M/(Y-18) can be picked.
   */
  public void openDatePicker() {
    Calendar calReduceYears = Calendar.getInstance();
    calReduceYears.add(1, -18);
    DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, calendar.get(1), calendar.get(2), calendar.get(5));
    dialog.getDatePicker().setMaxDate(calReduceYears.getTimeInMillis());
    dialog.getDatePicker().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });
    DatePicker datePicker = dialog.getDatePicker();
    int year = datePicker.getYear();
    int month = datePicker.getMonth();
    int day = datePicker.getDayOfMonth();
    // init is called with the picker's own current date, so the date does not change; the call
    // only attaches DateChangedListener.
    datePicker.init(year, month, day, new DateChangedListener(this));
    dialog.setOnCancelListener(new CancelListener2(this));
    dialog.setOnShowListener(new ShowListener2(this));
    dialog.show();
  }

  /**
   * Shows an exit confirmation. Only the exit button finishes the activity, and cancel just closes
   * the dialog.
   */
  public void exitApplication() {
    String title = getString(R.string.exit_registration);
    String msg = getString(R.string.are_u_sure_want_to_ext);
    DialogHelper.createTwoButtonDialog(activity, title, msg, getString(R.string.exit), getString(R.string.cancel), new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        activity.finish();
      }
    }, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
      }
    }, DialogHelper.defaultIconRes).show();

  }

  /**
   * Shows the user id result next to the field. A true result with requestType true continues to
   * buttonAction, which is the registration case. A false result refocuses the user id field and
   * shows the "already exists" text. Any exception here finishes the activity.
   */
  public void userAvailableStatus(boolean result, boolean requestType) {
    try {
      if(result) {
        checkUserIdText.setText(R.string.given_user_id_not_available);
        checkUserIdText.setTextColor(Color.parseColor("#145A32"));
        if(requestType) {
          buttonAction();
        }
      } else {
        userIdInput.requestFocus();
        checkUserIdText.setText(R.string.given_userid_already_exists);
        checkUserIdText.setTextColor(Color.parseColor("#FF0000"));
      }
    } catch(Exception e) {
      AppLogger.printStackTrace(e);
      CrashReporter.reportException(e);
      finish();
    }
  }

  /**
   * On success, shows the district row, reloads its list from appConfig and clears
   * businessDistrict. When districtFromSearch is false and a name was given, that district is
   * selected by its index in the list. Unless merchantInfoLoaded is set, the selection is then
   * reset to the first entry. On failure the district row is hidden.
   */
  public void districtResponse(boolean response, String district) {
    if(response) {
      businessDistrictLayout.setVisibility(View.VISIBLE);
      districtSpinner.setSpinnerHint(getString(R.string.select_district));
      AppUtils.setSearchableSpinnerList(activity, districtSpinner, appConfig.getDistrictList());
      businessDistrict = "";
      if(!districtFromSearch) {
        if(!TextUtils.isEmpty(district)) {
          int position = appConfig.getDistrictList().indexOf(district);
          districtSpinner = findViewById(R.id.org_district_value);
          ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, appConfig.getDistrictList());
          adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          districtSpinner.setAdapterAndSelection(position, adapter);
          businessDistrict = district;
        }
      }
      // The flag is consumed here, so only the first district load after fillFromAccount skips the
      // reset.
      if(merchantInfoLoaded) {
        merchantInfoLoaded = false;
      } else {
        districtSpinner.setSelection(0);
      }
    } else {
      businessDistrictLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Registration path of the user id check: passing true makes a positive answer in
   * userAvailableStatus lead on to buttonAction.
   */
  final void verifyUserIdForRegistration() {
    String userId = userIdInput.getText().toString();
    if(!userId.isEmpty()) {
      requestHandler = new OnboardingHandler(this);
      requestHandler.checkUserExists(userId, "USER", true);
    } else {
      DialogHelper.showSnackbar(userIdInput, getString(R.string.ple_enter_user_id), 0);
    }
  }

  /**
   * Receives the code read from the fingerprint device. A non-empty code is stored and the user id
   * check follows; an empty one shows an error and registration stops there.
   */
  public void mDeviceCode(String deviceCode) {
    if(!TextUtils.isEmpty(deviceCode)) {
      this.deviceCode = deviceCode;
      verifyUserIdForRegistration();
    } else {
      DialogHelper.createSimpleDialog(MerchantOnBoardingUCOBank.this, getString(R.string.device_code_read_error), getString(R.string.device_code_is_null), getString(R.string.ok)).show();
    }
  }
}
