/*
 * Runs one screen that either registers a new outlet under a corporate or edits an existing one,
 * with the mode chosen by a boolean intent extra and the corporate and outlet records arriving as
 * serializable extras. Setup chains the list loads: the account list for the corporate id is
 * requested first, the state list is requested once the account result arrives, and restoring a
 * saved state asks for that state's districts. Spinner choices live in the stateName, districtName
 * and accountNumber fields, which validateForm and submitOutlet read together with the five text
 * fields. A success dialog sets the activity result and finishes; every other way out goes through
 * a yes/no exit dialog.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.MerchantApiHandler;
import integra.itransaction.ipay.handlers.SearchableSpinner;
import integra.itransaction.ipay.model.corporate_merchant.OutletDetails;
import integra.itransaction.ipay.model.corporate_merchant.corporate_login_response.CorporateDetail;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends SessionTimer, whose sessionStartTime field and getCurrentTime and startTimer members
 * this screen uses to stamp and restart the session clock.
 */
public class OutletRegistration extends SessionTimer {

    /**
     * Shared config singleton. Besides the secure-window check it supplies the state list
     * (getSelectedItems), the account list (getBankList) and the list used to preselect a saved
     * district (getPinList).
     */
    private AppConfig appConfig;
    private AppCompatTextView titleView;

    boolean loaded = false;
    boolean pending = false;
    /**
     * Gate for sending an update: submitOutlet shows the update confirmation only when this is
     * true, and otherwise shows a no-changes snackbar. It starts false.
     */
    boolean hasChanges = false;

    AppCompatEditText nameField;
    AppCompatEditText mobileField;
    AppCompatEditText addressField;
    AppCompatEditText cityField;
    AppCompatEditText emailField;
    /**
     * Chosen state name. Validation and submission read this field rather than the spinner, so an
     * empty value fails validation whatever the spinner shows.
     */
    String stateName;

    /**
     * Read from the "isUpdateRequestEnabled" extra, which defaults to false when absent. It drives
     * the title, bottom menu, exit text, prefill, account lock and which request submitOutlet
     * sends.
     */
    public boolean isUpdate;

    AppCompatTextView corporateIdView;
    AppCompatTextView corporateNameView;

    /**
     * Filled only when corporateDetail is non-null. An empty or null id makes the header show
     * not_available and stops loadAccounts from sending a request.
     */
    String corporateId;
    String corporateName;

    SearchableSpinner stateSpinner;
    SearchableSpinner districtSpinner;
    SearchableSpinner accountSpinner;
    String outletStatus;

    /**
     * Like stateName, this is the value validation and submission use, not the spinner's text.
     */
    String districtName;
    /**
     * Checked by onDistrictsLoaded: only when it equals 55 does a loaded district list try to
     * preselect the outlet's saved district. onCreate's assignment is the only one in this class.
     */
    int districtMode;
    private LinearLayoutCompat districtLayout;
    /**
     * The account validated and sent. In update mode it starts as the saved account and is passed
     * to selectAccount once the account list arrives.
     */
    String accountNumber;

    AppCompatTextView changeAccountView;

    CorporateDetail corporateDetail;
    OutletDetails outletDetails;
    /**
     * Sends every request this screen makes: the account, state and district lists, plus register
     * and update.
     */
    MerchantApiHandler outletHandler;

    private BottomNavigationView bottomNav;
    private NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            appConfig = AppConfig.getInstance();
            // FLAG_SECURE blocks screenshots and hides the window in the recents preview; it is
            // applied only when appConfig reports ready.
            if(appConfig.isReady())
            {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.outlet_registration);
            scrollView = findViewById(R.id.scrollViewLayout);
            // Touches on this view are dropped while another visible window covers it.
            scrollView.setFilterTouchesWhenObscured(true);

            // The built-in title is turned off because the layout's own title view is used, and it
            // switches to update_outlet in update mode.
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            AppUtils.setupToolbar(this,toolbar,true);

            // getSerializableExtra returns null for a missing key, so either record may be null
            // when the caller left it out.
            corporateDetail = (CorporateDetail) getIntent().getSerializableExtra("corporateDetail");
            isUpdate = getIntent().getBooleanExtra("isUpdateRequestEnabled", false);
            outletDetails = (OutletDetails) getIntent().getSerializableExtra("outletDetails");
            outletHandler = new MerchantApiHandler(this);

            // Stamps the session start and starts the timer. onResume does the same, so on first
            // launch both run, with onResume running last.
            sessionStartTime = getCurrentTime();
            startTimer(this);

            changeAccountView = findViewById(R.id.change_accoount_no);
            // Hidden by default; only the update branch below shows it.
            changeAccountView.setVisibility(View.GONE);
            changeAccountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = getString(R.string.update_acc_no_title);
                    String msg = getString(R.string.update_acc_no_confirm_msg);

                    // Yes unlocks the account spinner so a different account can be picked; No
                    // locks it again and closes the dialog.
                    DialogHelper.buildTwoButtonAlert(OutletRegistration.this, title, msg, getString(R.string.yes),
                            getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    accountSpinner.setEnabled(true);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    accountSpinner.setEnabled(false);
                                    dialogInterface.dismiss();
                                }
                            }, 0).show();
                }
            });

            titleView = findViewById(R.id.title);

            nameField = findViewById(R.id.name_value);
            // The text here comes only from the layout, because the update prefill runs further
            // down. The cursor is placed after that text.
            String outletName = nameField.getText().toString();
            if(!TextUtils.isEmpty(outletName))
            {
                nameField.setSelection(outletName.length());
            }

            mobileField = findViewById(R.id.mobile_no_value);
            addressField = findViewById(R.id.outlet_address_value);
            cityField = findViewById(R.id.city_value);
            emailField = findViewById(R.id.email_value);

            stateSpinner = findViewById(R.id.state_value);
            stateSpinner.setTitle(getString(R.string.select_state));
            stateSpinner.setSpinnerHint(getString(R.string.select_state));

            districtSpinner = findViewById(R.id.district_value);
            districtSpinner.setTitle(getString(R.string.select_district));
            districtSpinner.setSpinnerHint(getString(R.string.select_district));

            accountSpinner = findViewById(R.id.account_no_value);
            accountSpinner.setTitle(getString(R.string.select_acc_no));
            accountSpinner.setSpinnerHint(getString(R.string.select_acc_no));

            districtLayout = findViewById(R.id.district);
            // Stays hidden until update mode shows it or a non-empty district list arrives in
            // onDistrictsLoaded.
            districtLayout.setVisibility(View.GONE);

            // Runs before displayCorporateInfo and loadAccounts, because both depend on
            // corporateId.
            readCorporateInfo();
            displayCorporateInfo();

            // Set before loadAccounts so that the mode is already in place when the first district
            // list comes back.
            districtMode = 55;
            loadAccounts();

            if(isUpdate)
            {
               // In update mode with no outletDetails, only the title changes and the fields stay
               // empty.
               if(outletDetails != null)
               {
                   districtLayout.setVisibility(View.VISIBLE);
                   changeAccountView.setVisibility(View.VISIBLE);
                   // The account stays locked until Yes is chosen in the change-account dialog.
                   accountSpinner.setEnabled(false);
                   if(!TextUtils.isEmpty(outletDetails.getOutletName()))
                   {
                       nameField.setText(outletDetails.getOutletName());
                   }
                   if(!TextUtils.isEmpty(outletDetails.getOutletMobileNumber()))
                   {
                       mobileField.setText(outletDetails.getOutletMobileNumber());
                   }
                   if(!TextUtils.isEmpty(outletDetails.getOutletAddress()))
                   {
                       addressField.setText(outletDetails.getOutletAddress());
                   }

                   if(!TextUtils.isEmpty(outletDetails.getOutletCity()))
                   {
                       cityField.setText(outletDetails.getOutletCity());
                   }

                   if(!TextUtils.isEmpty(outletDetails.getEmail()))
                   {
                       emailField.setText(outletDetails.getEmail());
                   }

                   // State, district and account are kept in fields, not set on the spinners,
                   // because their lists arrive later. onAccountsLoaded and onStatesLoaded select
                   // the saved values when they can.
                   if(!TextUtils.isEmpty(outletDetails.getOutletState()))
                   {
                       stateName = outletDetails.getOutletState();
                   }

                   if(!TextUtils.isEmpty(outletDetails.getOutletDistrict()))
                   {
                       districtName = outletDetails.getOutletDistrict();
                   }

                   if(!TextUtils.isEmpty(outletDetails.getOutletAccountNumber()))
                   {
                       accountNumber = outletDetails.getOutletAccountNumber();
                   }
               }
               titleView.setText(R.string.update_outlet);
            }
            setupBottomNav();

            // The selection listeners are attached after the prefill. Each listener class receives
            // this activity.
            stateSpinner.setOnItemSelectedListener(new StateSelectionListener(this));
            districtSpinner.setOnItemSelectedListener(new DistrictSelectionListener(this));
            accountSpinner.setOnItemSelectedListener(new CitySelectionListener(this));

            // The watchers are added after the setText calls above, so the prefilled text does not
            // reach them.
            attachTextWatcher(nameField);
            attachTextWatcher(mobileField);
            attachTextWatcher(addressField);
            attachTextWatcher(cityField);
            attachTextWatcher(emailField);

        }
        catch(Exception e)
        {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // The exception's message is appended to the exception_occured text. OK closes the
            // screen because setup did not complete.
            DialogHelper.createPositiveDialog(OutletRegistration.this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured)+e.getMessage(), getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Restarts the session clock on every resume. If AppUtils.checkMemory returns true, it returns
     * early and the timer is not restarted.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if(AppUtils.checkMemory(this))
        {
            return;
        }
        sessionStartTime = getCurrentTime();
        startTimer(this);
        AppLogger.logInfo("***** Timer ***** Start ***** OutletRegistration.onResume ***** "+sessionStartTime);
    }

    /**
     * Package-visible entry to the exit confirmation for other classes in this package.
     */
    final void requestExit()
    {
        showExitDialog();
    }

    /**
     * Validates first. In register mode it sends the request at once with no confirmation. In
     * update mode it asks for confirmation, or shows a snackbar when hasChanges is false.
     * Exceptions land in a dialog that only dismisses, so the form stays open for another try.
     */
    final void submitOutlet()
    {
        try
        {
            if(validateForm())
            {
                // Every value is read into a local before any dialog opens. The confirm callback
                // sends what the form held when submit was pressed, even if a field is edited
                // while the dialog is open.
                // The corporate id from the corporate detail; SessionStore's pending request id holds
                // the login name once the admin login succeeds.
                String authTranId = corporateId;
                String custName = nameField.getText().toString();
                String acctNo = accountNumber;
                String custMobNo = mobileField.getText().toString();
                String custAddress = addressField.getText().toString();
                String custState = stateName;
                String custDistName = districtName;
                String custCity = cityField.getText().toString();
                String custEmail = emailField.getText().toString();

                if(!isUpdate)
                {
                    // The corporate id comes first, then the fixed "5103", then the form values in
                    // the same order as in the update call below.
                    outletHandler.registerOutlet(authTranId,"5103",
                            custName,acctNo,custMobNo,custAddress,custState,custDistName,custCity,custEmail);
                }
                else
                {
                    // The outlet id comes from the record passed in and is read now, before the
                    // dialog opens.
                    final String outletCode = outletDetails.getOutletId();
                    if (hasChanges)
                    {
                        String title = getString(R.string.outlet_update_title);
                        String msg = getString(R.string.outlet_update_confirm_msg);

                        DialogHelper.createTwoButtonDialog(OutletRegistration.this, title,
                                msg, getString(R.string.yes), getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        DialogHelper.dismissDialog();
                                        try
                                        {
                                            // The status is read at confirm time from the record
                                            // and sent back as it is, with 222 as the last
                                            // argument.
                                            outletStatus = outletDetails.getOutletStatus();
                                            outletHandler.updateOutlet(outletCode,custName,
                                                    acctNo,custMobNo,custAddress,custState,
                                                    custDistName,custCity,custEmail,outletStatus,222);
                                        }
                                        catch(Exception  e)
                                        {
                                            AppLogger.printStackTrace(e);
                                            DialogHelper.createSimpleDialog(OutletRegistration.this,
                                                    getString(R.string.exception), e.getMessage(),
                                                    getString(R.string.ok)).show();
                                            CrashReporter.reportException(e);
                                        }

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogHelper.dismissDialog();
                                    }
                                }, DialogHelper.defaultIconRes).show();
                    }
                    else
                    {
                        String message = getString(R.string.no_changes_in_outlet_msg);
                        // Nothing is sent; the snackbar anchors on the name field.
                        DialogHelper.showSnackbar(nameField,message, 0);
                    }
                }
            }
        }
        catch(Exception e)
        {
            // The dialog only dismisses, leaving the screen and its input in place.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(OutletRegistration.this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured)+e.getMessage(), getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }

    }

    /**
     * Each of the five text fields gets its own watcher instance, and each is bound to this
     * activity.
     */
    private void attachTextWatcher(AppCompatEditText field) {
        field.addTextChangedListener(new OutletTextWatcher(OutletRegistration.this));
    }

    /**
     * Both modes show the same yes/no confirmation with a different title and message. Yes
     * finishes without calling setResult, so the caller gets the default RESULT_CANCELED. No only
     * closes the dialog.
     */
    private void showExitDialog() {
        if(isUpdate)
        {
            DialogHelper.buildTwoButtonAlert(OutletRegistration.this, getString(R.string.update),
                    getString(R.string.exit_from_update_msg),
                    getString(R.string.yes), getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, 0).show();
        }
        else
        {
            DialogHelper.buildTwoButtonAlert(OutletRegistration.this, getString(R.string.registration),
                    getString(R.string.exit_from_reg_msg),
                    getString(R.string.yes), getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, 0).show();
        }
    }

    /**
     * Restores a saved state. Only when the name is non-empty and present in
     * appConfig.getSelectedItems() does it rebuild the adapter over that list, select the name's
     * index and request districts. For a list [A, B, C] and state B, the index is 1. The district
     * request gets the value SessionStore.getConfigValue returns for the name, not the name
     * itself. A name missing from the list does nothing.
     */
    private void selectState(String state)
    {
        if (!TextUtils.isEmpty(state) && appConfig.getSelectedItems().contains(state))
        {
            int selectedIndex = appConfig.getSelectedItems().indexOf(state);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, appConfig.getSelectedItems());
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            stateSpinner.setAdapterAndSelection(selectedIndex, adapter);
            loadDistricts(SessionStore.getConfigValue(state));
        }
    }

    /**
     * Same pattern for accounts, checked against appConfig.getBankList(). The parameter shadows
     * the field of the same name. An account missing from the list leaves the spinner unselected,
     * while accountNumber keeps the saved value.
     */
    private void selectAccount(String accountNumber)
    {
        if (!TextUtils.isEmpty(accountNumber) && appConfig.getBankList().contains(accountNumber))
        {
            int selectedIndex = appConfig.getBankList().indexOf(accountNumber);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, appConfig.getBankList());
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            accountSpinner.setAdapterAndSelection(selectedIndex, adapter);
        }
    }

    /**
     * A null, empty or "0" code sends no request, so the district spinner keeps whatever list it
     * already had.
     */
    final void loadDistricts(String stateCode)
    {
        if ((stateCode != null) && !stateCode.isEmpty() && !stateCode.equals("0"))
        {
            outletHandler.fetchDistrictList(stateCode);
        }
    }

    /**
     * Fills the account spinner from the given list, then, in update mode, reselects the saved
     * account. A null or empty list shows an error dialog instead.
     */
    public void onAccountsLoaded(ArrayList<String> list)
    {
        if(list != null && list.size()>0)
        {
            accountSpinner.setSpinnerHint(getString(R.string.select_acc_no));
            AppUtils.setSearchableSpinnerList(this, accountSpinner, list);
            if(isUpdate)
            {
                selectAccount(accountNumber);
            }
        }
        else
        {
            DialogHelper.createSimpleDialog(this, getString(R.string.acc_no_error_title),
                    getString(R.string.acc_no_error_msg), getString(R.string.ok)).show();
        }
        // Runs on both branches, so the state list is requested even when no accounts came back.
        dismissLoader();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a snackbar and
     * focusing that field; true means every check passed. The account, state and district messages
     * anchor on their own spinners, and the rest anchor on the name field.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(nameField.getText().toString())) {
            String message = getString(R.string.outlet_name_is_mandatory);
            DialogHelper.showSnackbar(nameField,message, 0);
            nameField.requestFocus();
            return false;
        }
         if (TextUtils.isEmpty(accountNumber)) {
            String message = getString(R.string.pls_select_acc_no);
            DialogHelper.showSnackbar(accountSpinner,message, 0);
            accountSpinner.requestFocus();
            return false;
        }

        // The mobile number goes through three checks in turn: not empty, at least 10 characters,
        // and a first digit of 6 or more. For 5123456789, getNumericValue('5') is 5, so it fails
        // the last check; 9123456789 passes all three.
        if (TextUtils.isEmpty(mobileField.getText().toString())) {
            String message = getString(R.string.mob_no_is_mandatory);
            DialogHelper.showSnackbar(nameField,message, 0);
            mobileField.requestFocus();
            return false;
        }

        else if (mobileField.getText().toString().length() < 10) {
            String message = getString(R.string.mob_no_length_validation);
            DialogHelper.showSnackbar(nameField,message, 0);
            mobileField.requestFocus();
            return false;
        }

        else if (Character.getNumericValue(mobileField.getText().toString().charAt(0)) < 6){
            String message = getString(R.string.invalid_outlet_mob_no);
            DialogHelper.showSnackbar(nameField,message, 0);
            mobileField.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(addressField.getText().toString())) {
            String message = getString(R.string.outlet_address_is_mandatory);
            DialogHelper.showSnackbar(nameField,message, 0);
            addressField.requestFocus();
            return false;
        }
        // The state and district checks use the stored names, not the spinners' contents.
        if (TextUtils.isEmpty(stateName)) {
            DialogHelper.showSnackbar(stateSpinner, getString(R.string.ple_select_state), 0);
            stateSpinner.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(districtName)) {
            DialogHelper.showSnackbar(districtSpinner, getString(R.string.ple_select_district), 0);
            districtSpinner.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(cityField.getText().toString())) {
            String message = getString(R.string.outlet_city_is_mandatory);
            DialogHelper.showSnackbar(nameField,message, 0);
            cityField.requestFocus();
            return false;
        }

        // Email is optional: an empty field passes, and only a non-empty one must satisfy
        // isValidEmail.
        if (!TextUtils.isEmpty(emailField.getText().toString()) && !isValidEmail(emailField.getText().toString())) {
            String message = getString(R.string.invalid_email_id);
            DialogHelper.showSnackbar(nameField,message, 0);
            emailField.requestFocus();
            return false;
        }
        return true;
    }

    public static boolean isValidEmail(String target)
    {
        Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(target);
        return matcher.matches();
    }

    /**
     * The dialog cannot be cancelled by Back or an outside touch, so OK is the only way out. OK
     * sets RESULT_OK through startCountdown and closes the screen.
     */
    public void showSuccessDialog(String reason)
    {
        try
        {
            String title = getString(R.string.outlet_reg_success_title);
            // A plain Dialog over the sign-up success layout; showUpdateSuccessDialog uses the
            // same layout.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_sign_up_success);
            dialog.setTitle(title);
            dialog.setCancelable(false);

            AppCompatTextView content1 = dialog.findViewById(R.id.content1);
            // Only the second text line is used; the first is hidden.
            content1.setVisibility(View.GONE);

            AppCompatTextView textView = dialog.findViewById(R.id.content2);
            String content = getString(R.string.outlet_reg_success_msg);
            // "%s%s" joins the fixed message and the reason with no separator between them.
            textView.setText(String.format("%s%s",content,reason));

            MaterialButton button = dialog.findViewById(R.id.ok);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startCountdown(RESULT_OK);
                }
            });
            dialog.show();
        }
        catch(Exception e)
        {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(OutletRegistration.this,
                    getString(R.string.oops_went_wrong),e.getMessage(), getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogHelper.dismissDialog();
                }
            }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * The list argument only decides between success and the error dialog. The spinner is filled
     * from appConfig.getSelectedItems(), the same list selectState searches. In update mode it
     * then restores the saved state, which in turn requests districts.
     */
    public void onStatesLoaded(ArrayList<String> list) {
        if(list != null && list.size()>0)
        {
            AppUtils.setSearchableSpinnerList(this, stateSpinner, appConfig.getSelectedItems());
            if(isUpdate)
            {
                selectState(outletDetails.getOutletState());
            }
        }
        else
        {
            DialogHelper.createSimpleDialog(this, getString(R.string.state_list_error),
                    getString(R.string.state_list_null), getString(R.string.ok)).show();
        }
    }

    /**
     * A non-empty list reveals the district section and fills the spinner from it. When
     * districtMode is 55 and the outlet has a saved district, the spinner is rebuilt over
     * appConfig.getPinList() and selected at that name's index in it. A null or empty list shows
     * an error dialog and leaves the section as it was.
     */
    public void onDistrictsLoaded(ArrayList<String> list) {
        if(list != null && list.size()>0)
        {
            districtLayout.setVisibility(View.VISIBLE);
            districtSpinner.setSpinnerHint(getString(R.string.select_district));
            AppUtils.setSearchableSpinnerList(this, districtSpinner, list);

            if(districtMode == 55)
            {
                String mDistrictName = outletDetails.getOutletDistrict();
                if (!TextUtils.isEmpty(mDistrictName))
                {
                    int selectedIndex = appConfig.getPinList().indexOf(mDistrictName);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, appConfig.getPinList());
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    districtSpinner.setAdapterAndSelection(selectedIndex, adapter);
                }
            }

        }
        else
        {
            DialogHelper.createSimpleDialog(this, getString(R.string.district_status_title),
                    getString(R.string.district_error_msg), getString(R.string.ok)).show();
        }
    }

    /**
     * Non-cancellable success dialog for updates. On OK, the form's current values are written
     * into outletDetails, and the changed record goes back with corporateDetail under RESULT_OK.
     */
    public void showUpdateSuccessDialog()
    {
        try
        {
            String title = getString(R.string.outlet_update_title);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_sign_up_success);
            dialog.setTitle(title);
            dialog.setCancelable(false);

            AppCompatTextView content1 = dialog.findViewById(R.id.content1);
            content1.setVisibility(View.GONE);

            AppCompatTextView textView = dialog.findViewById(R.id.content2);
            textView.setText(R.string.outlet_update_success_msg);

            MaterialButton button = dialog.findViewById(R.id.ok);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // These values are read when OK is pressed, not taken from the values
                    // submitOutlet sent.
                    String name = nameField.getText().toString();
                    String account = accountNumber;
                    String mobile = mobileField.getText().toString();
                    String address = addressField.getText().toString();
                    String city = cityField.getText().toString();
                    String state = stateName;
                    String district = districtName;
                    String email = emailField.getText().toString();

                    // The record received through the intent is changed in place, so the returned
                    // extra carries the edited values.
                    outletDetails.setOutletName(name);
                    outletDetails.setOutletAccountNumber(account);
                    outletDetails.setOutletMobileNumber(mobile);
                    outletDetails.setOutletAddress(address);
                    outletDetails.setOutletCity(city);
                    outletDetails.setOutletState(state);
                    outletDetails.setOutletDistrict(district);
                    outletDetails.setEmail(email);

                    finishWithDetails(RESULT_OK,outletDetails,corporateDetail);
                }
            });
            dialog.show();
        }
        catch(Exception e)
        {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(OutletRegistration.this,
                    getString(R.string.oops_went_wrong),e.getMessage(),getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Sets a result whose only extra is "status" = "done", using the given code, and finishes at
     * once. Unlike finishWithDetails, it returns no records.
     */
    private void startCountdown(int resultCode)
    {
        Bundle data = new Bundle();
        data.putString("status", "done");
        Intent intent = new Intent();
        intent.putExtras(data);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Up navigation opens the exit dialog. The item still goes on to super, and super's return
        // value is returned.
        if (id == android.R.id.home)
        {
            showExitDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super is not called, so Back never closes the screen directly. Leaving needs Yes in the exit
     * dialog or OK in a success dialog.
     */
    @Override
    public void onBackPressed()
    {
        showExitDialog();
    }

    /**
     * Returns both records under the keys onCreate reads them from, "outletDetails" and
     * "corporateDetail", along with "status" = "done". The signUpDetail parameter is stored under
     * "corporateDetail".
     */
    final void finishWithDetails(int resultCode, OutletDetails outletDetails, CorporateDetail signUpDetail)
    {
        Bundle data = new Bundle();
        data.putString("status", "done");
        data.putSerializable("outletDetails", outletDetails);
        data.putSerializable("corporateDetail", signUpDetail);
        Intent intent = new Intent();
        intent.putExtras(data);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * With a null record the id and name stay null. The header views are looked up either way so
     * that displayCorporateInfo can use them.
     */
    private void readCorporateInfo() {
        if(corporateDetail != null)
        {
            corporateId = corporateDetail.getCorporateId();
            corporateName = corporateDetail.getCorporateName();
        }

        corporateIdView = findViewById(R.id.corporate_id_value);
        corporateNameView = findViewById(R.id.corporate_name_value);
    }

    /**
     * An empty or null value shows not_available rather than a blank.
     */
    private void displayCorporateInfo() {
        if(!TextUtils.isEmpty(corporateId))
        {
            corporateIdView.setText(corporateId);
        }
        else
        {
            corporateIdView.setText(getString(R.string.not_available));
        }

        if(!TextUtils.isEmpty(corporateName))
        {
            corporateNameView.setText(corporateName);
        }
        else
        {
            corporateNameView.setText(getString(R.string.not_available));
        }
    }

    /**
     * Requests the account list for the corporate id. With no id it sends nothing and shows a
     * dialog whose OK only dismisses, so the screen stays open and the state request chained
     * through onAccountsLoaded is not started from here.
     */
    private void loadAccounts()
    {
        if(!TextUtils.isEmpty(corporateId))
        {
            outletHandler.fetchAccountNoList(corporateId);
        }
        else
        {
            String message = getString(R.string.corporate_id_null_error_msg);
            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    DialogHelper.dismissDialog();
                }
            };
            DialogHelper.createPositiveDialog(this,getString(R.string.corporate_id_status),
                    message,getString(R.string.ok),listener, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Only requests the state list. It is the link from the account result to the state load.
     */
    private void dismissLoader()
    {
        outletHandler.fetchStateList();

    }

    /**
     * The single register item is given a different icon and title for each mode, so one menu
     * serves both. Selections go to a listener built with this activity.
     */
    private void setupBottomNav()
    {
        bottomNav = findViewById(R.id.bottom_outlet_registration_navigation);
        Menu menu = bottomNav.getMenu();

        if(isUpdate)
        {
            menu.findItem(R.id.register).setIcon(R.drawable.update);
            menu.findItem(R.id.register).setTitle(getString(R.string.update));
        }
        else
        {
            menu.findItem(R.id.register).setIcon(R.drawable.register);
            menu.findItem(R.id.register).setTitle(getString(R.string.register));
        }

        bottomNav.setOnNavigationItemSelectedListener(new OutletRegistrationNavListener(this));
    }
 }
