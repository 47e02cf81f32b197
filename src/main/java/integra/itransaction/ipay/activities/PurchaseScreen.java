/*
 * Collects and checks the inputs for a purchase payment on one Android screen, then hands the
 * payment off to TransactionHandler. The inputs are the bank, the payment mode, the customer
 * Aadhaar or virtual ID, an optional account number, mobile and remark, and the amount. initViews
 * wires the views only when SessionStore.recentKeys has entries. Choices in the bank spinner and
 * the mode spinner write the bank NBIN, the acquirer id and the request mode into the shared
 * SessionState singleton. Proceed checks connectivity and runs hasSessionTimedOut, which validates
 * the fields and stores them in SessionState, then asks the handler for a transaction id, a limit
 * check and capture. A ZXing scan of an XML QR code can fill the Aadhaar field through
 * ParseUidaiXMlData, and most click handlers first consult the inherited isSessionExpired flag.
 */
package integra.itransaction.ipay.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.SearchableSpinner;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.itransaction.ipay.validation.ValidationPatterns;
import integra.ubi.aadhaarpay.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Implements the spinner and search-view listener interfaces itself, so both spinners share
 * onItemSelected and are told apart there by view id. sessionStartTime, isSessionExpired and
 * startTimer come from the SessionTimer superclass.
 */
public class PurchaseScreen extends SessionTimer implements AdapterView.OnItemSelectedListener, SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    /**
     * Created in onCreate with this activity before initViews runs; the proceed handler uses it
     * for the transaction id, the limit check and starting capture.
     */
    public TransactionHandler mTransactionHandler = null;
    // Views for main Purchase Layout
    AppCompatEditText customerAccountEdit;
    /**
     * Its adapter is built from a copy of SessionStore.recentKeys, and onItemSelected tells it
     * apart from the mode spinner by its R.id.spinner id.
     */
    SearchableSpinner bankSpinner;
    ArrayAdapter<String> bankAdapter;

    boolean pendingFlag = false;
    /**
     * Set in initViews when the package name matches the checked substrings, right after the
     * mobile row is hidden.
     */
    boolean hideCustomerMobile = false;
    boolean isFederalBank = false;
    // When set, the mobile, amount and remark watchers only show the clear button and never move focus.
    boolean manualFocusMode = false;
    private boolean enableAadhaarWatcher = false; // Set true if you'd like to enable
    /**
     * Index of the spinner entry that selectDefaultBank matched to SessionStore.configValue; it
     * stays 0 when no entry matches.
     */
    int selectedBankIndex = 0;
    /**
     * Payment mode taken from the mode spinner's position and copied into SessionState's request
     * mode by showExpiredDialog, which also handles -1 and values above 2.
     */
    public int CustomerSelectionType;

    AppCompatEditText customerMobileEdit;
    private AppConfig appConfig;
    LinearLayoutCompat customerMobileLayout;
    LinearLayoutCompat remarkLayout;

    private TextInputLayout customerNoInputLayout;
    LinearLayoutCompat selectBankLayout;

    AppCompatEditText remarkEdit;
    AppCompatEditText amountEdit;
    SessionState transactionData;
    AppCompatEditText aadhaarEdit;
    Spinner transactionModeSpinner;
    private AppCompatImageView scanQrIcon;
    AppCompatTextView clearButton;
    NestedScrollView scrollView;
    AppCompatTextView optionalFieldsToggle;
    AppCompatCheckBox consentCheck;
    MaterialButton proceedButton;
    private LinearLayoutCompat customerNoLayout;
    private MaterialButton exitButton;
    private LinearLayoutCompat titleLine;
    private RadioGroup radioGroup;
    /**
     * Rebuilt for each scan result in onActivityResult; ParseUidaiXMlData reads from xmlParser, so
     * its input must be set before that call.
     */
    private XmlPullParserFactory parserFactory;
    private XmlPullParser xmlParser;

    public PurchaseScreen() {
        super();
    }

    /**
     * Written as a side effect of isPhoneNumber and, being static, shared by every caller; it
     * holds the last number after prefix or separator removal.
     */
    static String phoneNumber;

    /**
     * Normalises the input by one of three rules, then accepts it only if the result is ten digits
     * starting with 7, 8 or 9. Only one branch runs: a leading 0 is dropped, or else a leading
     * +91, or else all spaces and dashes. For example, "09876543210" becomes "9876543210" and
     * returns true. "+91 98765 43210" keeps its spaces after the prefix strip and returns false,
     * and an empty string gives "" and returns false.
     */
    public static boolean isPhoneNumber(String phoneNumber1) {
        int strLen = phoneNumber1.length();
        String newPhone;
        // Math.min keeps substring within bounds for inputs shorter than the prefix, so an empty
        // string does not throw here.
        if (phoneNumber1.substring(0, Math.min(strLen, 1)).equalsIgnoreCase("0")) {
            newPhone = phoneNumber1.substring(1);
            phoneNumber = newPhone;
        } else if (phoneNumber1.substring(0, Math.min(phoneNumber1.length(), 3)).equalsIgnoreCase("+91")) {
            newPhone = phoneNumber1.substring(3);
            phoneNumber = newPhone;
        } else if (phoneNumber1.contains(" ") || phoneNumber1.contains("-")) {
            phoneNumber="";
            for (int i = 0; i < phoneNumber1.length(); i++) {
                if (!String.valueOf(phoneNumber1.charAt(i)).equals(" ") && !String.valueOf(phoneNumber1.charAt(i)).equals("-")) {
                    phoneNumber = phoneNumber + (phoneNumber1.charAt(i));
                }
            }
        } else {
            phoneNumber = phoneNumber1;
        }

        if ((phoneNumber.startsWith("7") || phoneNumber.startsWith("8") || phoneNumber.startsWith("9")) && (Pattern.matches("^[0-9]{10}$", phoneNumber))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup, including initViews, sits in one try, so any failure ends in a dialog whose
        // OK button closes the activity.
        try {
            appConfig = AppConfig.getInstance();
            transactionData = SessionState.getInstance();
            // FLAG_SECURE blocks screenshots and screen recording of this window; it is applied
            // only when AppConfig reports ready.
            if (appConfig.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_transaction);
            scrollView = findViewById(R.id.scrollView);
            // Touches are dropped while another visible window covers this one, so taps cannot
            // reach the form through an overlay.
            scrollView.setFilterTouchesWhenObscured(true);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

            AppUtils.setupToolbar(this, toolbar, true);
            String packageName = AppUtils.getAppPackageName(this);
            // For builds whose package name contains the checked substring, the up arrow is hidden
            // again after setupToolbar. isFederalBank must be set here, before initViews, because
            // applyRemarkFilters reads it.
            if (packageName != null && packageName.contains("federal")) {
                isFederalBank = true;
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            }

            mTransactionHandler = new TransactionHandler(PurchaseScreen.this);
            // The timer gets a fresh start time here and again in every onResume.
            sessionStartTime = getCurrentTime();
            startTimer(PurchaseScreen.this);
            AppLogger.logInfo("***** Timer ***** Start ***** PurcgaseScreen.onCreate ***** " + sessionStartTime);

            // Runs last, after appConfig and isFederalBank are set, since the filters and hints it
            // installs read both.
            initViews();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(PurchaseScreen.this, getString(R.string.oops_went_wrong),
                getString(R.string.exception_occured) + ex.getMessage(), getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.dismissDialog();
                        finish();
                    }
                }, DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When AppUtils.checkMemory returns true the method returns early and the session timer is
        // not restarted.
        if (AppUtils.checkMemory(PurchaseScreen.this)) {
            return;
        }
        sessionStartTime = getCurrentTime();
        startTimer(PurchaseScreen.this);
        AppLogger.logInfo("***** Timer ***** Start ***** PurcgaseScreen.onResume ***** " + sessionStartTime);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks the bank spinner to close its dialog whenever the screen pauses.
        if (bankSpinner != null) {
            bankSpinner.dismissDialog();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any touch that reaches the activity hides the soft keyboard; returning true marks the
        // event as consumed.
        AppUtils.hideKeyboard(PurchaseScreen.this, scrollView);
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            // finish() is called before super.onDestroy, and an exception from either is logged
            // and reported rather than thrown.
            finish();
            super.onDestroy();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // finish() is skipped once the session has expired, but super.onBackPressed runs in
            // both cases.
            if (!isSessionExpired) {
                finish();
            }
            super.onBackPressed();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    /**
     * Wires the whole form only when SessionStore.recentKeys has entries; otherwise an error
     * dialog is shown and every view field except bankSpinner stays null.
     */
    private void initViews() {
        bankSpinner = findViewById(R.id.spinner);
        bankSpinner.setOnItemSelectedListener(PurchaseScreen.this);
        ArrayList<String> bankKeys = new ArrayList<>();
        if (SessionStore.recentKeys.size() > 0) {
            // The adapter holds a copy of recentKeys, so selectDefaultBank's loop up to
            // recentKeys.size() finds the same number of spinner items while that list is
            // unchanged.
            ArrayList<String> newBanks = new ArrayList<>(SessionStore.recentKeys);
            bankAdapter = new ArrayAdapter<>(PurchaseScreen.this, android.R.layout.simple_spinner_item, newBanks);

            bankSpinner.setAdapter(bankAdapter);
            selectBankLayout = findViewById(R.id.select_bank_layout);
            customerNoLayout = findViewById(R.id.customer_no_layout);
            transactionModeSpinner = findViewById(R.id.transaction_mode_spinner);
            customerMobileEdit = findViewById(R.id.customer_mobile_no);
            AppUtils.disableCopyPaste(customerMobileEdit);
            remarkEdit = findViewById(R.id.remark_edittext);
            applyRemarkFilters(remarkEdit);
            customerNoInputLayout = findViewById(R.id.customer_no_text_input_lay);
            // The hint chosen here and the length cap in applyAadhaarFilters both follow
            // isHistoryEnabled.
            if (appConfig.isHistoryEnabled()) {
                customerNoInputLayout.setHint(getString(R.string.customer_number_hint));
            } else {
                customerNoInputLayout.setHint(getString(R.string.aadhaar));
            }
            aadhaarEdit = findViewById(R.id.customer_no);
            applyAadhaarFilters(aadhaarEdit);
            if (enableAadhaarWatcher) {
                aadhaarEdit.addTextChangedListener(new PurchaseLengthWatcher(this));
            }
            scanQrIcon = findViewById(R.id.scan_qr);
            clearButton = findViewById(R.id.clearbtn);
            clearButton.setVisibility(View.GONE);
            setUnderlinedText(this.getResources().getString(R.string.clear_all_details), clearButton);

            optionalFieldsToggle = findViewById(R.id.optional_fields);
            optionalFieldsToggle.setText(getString(R.string.show_optional_fields));
            customerMobileLayout = findViewById(R.id.cust_mobile_lay);
            remarkLayout = findViewById(R.id.remark_layout);
            customerAccountEdit = findViewById(R.id.customer_no_edittext);
            amountEdit = findViewById(R.id.amount_edittext);
            proceedButton = findViewById(R.id.proceed);
            exitButton = findViewById(R.id.exit_btn);
            scrollView = findViewById(R.id.scrollView);
            // The account row and the amount field start hidden; showExpiredDialog reveals them
            // according to the mode.
            customerNoLayout.setVisibility(View.GONE);
            amountEdit.setVisibility(View.GONE);
            titleLine = findViewById(R.id.title_line);
            radioGroup = findViewById(R.id.radioGroup);
            radioGroup.clearCheck();
            consentCheck = findViewById(R.id.concent_check_purchase);

            // Hidden here, but selectDefaultBank below shows it again and hides the radio group.
            selectBankLayout.setVisibility(View.GONE);

            ArrayAdapter<String> transactionMode = new ArrayAdapter<>(PurchaseScreen.this,
                android.R.layout.simple_dropdown_item_1line, transactionData.getPaymentModes());
            // Selections in this spinner set CustomerSelectionType and rerun showExpiredDialog
            // through onItemSelected.
            transactionModeSpinner.setOnItemSelectedListener(PurchaseScreen.this);
            transactionModeSpinner.setAdapter(transactionMode);

            // Must run after both adapters are set, since it reads bank names back from
            // bankSpinner by position.
            selectDefaultBank();

            radioGroup.setOnCheckedChangeListener(new PurchaseBankSelectionListener(this));

            consentCheck.setOnCheckedChangeListener(new PurchaseConsentListener(this));

            scanQrIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanQrCode();
                }
            });
            optionalFieldsToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows or hides the mobile and remark rows together and swaps the label
                    // between the show and hide strings; nothing happens after session expiry.
                    if (!isSessionExpired) {
                        if (customerMobileLayout.getVisibility() == View.VISIBLE) {
                            customerMobileLayout.setVisibility(View.GONE);
                            remarkLayout.setVisibility(View.GONE);
                            optionalFieldsToggle.setText(getString(R.string.show_optional_fields));
                        } else if (customerMobileLayout.getVisibility() == View.GONE) {
                            customerMobileLayout.setVisibility(View.VISIBLE);
                            remarkLayout.setVisibility(View.VISIBLE);
                            optionalFieldsToggle.setText(R.string.hide_optional_fields);

                        }
                    }
                }
            });
            // The toggle is hidden after its listener is attached, so the optional rows stay as
            // set unless something shows it again.
            optionalFieldsToggle.setVisibility(View.GONE);
            String packageName = AppUtils.getAppPackageName(this);
            // On matching package names the mobile row is hidden and hideCustomerMobile records
            // that.
            if (!TextUtils.isEmpty(packageName) && (packageName.contains("corporation") || packageName.contains("ubi"))) {
                customerMobileLayout.setVisibility(View.GONE);
                hideCustomerMobile = true;
            }


            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order matters. Connectivity is checked first, then hasSessionTimedOut
                    // validates the form and stores its values in SessionState. Only then is a new
                    // transaction id taken, and capture starts only when checkTxnLimit returns
                    // false.
                    if (!isSessionExpired) {
                        if (!isConnectedInternet(PurchaseScreen.this)) {
                            AppLogger.logVerbose("Check your internet connectivity");
                            DialogHelper.createSimpleDialog(PurchaseScreen.this, getString(R.string.network_connection_error),
                                getString(R.string.check_ur_internet_conn), getString(R.string.ok)).show();
                            return;
                        }
                        if (hasSessionTimedOut()) {
                            mTransactionHandler.incrementTransactionId();
                            if (!mTransactionHandler.checkTxnLimit()) {
                                mTransactionHandler.startCapture();
                            }
                        }
                    }
                }
            });

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!isSessionExpired) {
                            // Checking own_bank_rb fires the radio group's
                            // PurchaseBankSelectionListener when it was not already checked.
                            RadioButton yourRadioButton = findViewById(R.id.own_bank_rb);
                            yourRadioButton.setChecked(true);
                            clearButton.setVisibility(View.GONE);
                            customerAccountEdit.setText("");
                            aadhaarEdit.setText("");
                            // Focus goes to the Aadhaar field and then to the account field. The
                            // second request succeeds only while the account field is visible, so
                            // in mode 0 focus stays on Aadhaar.
                            aadhaarEdit.requestFocus();
                            amountEdit.setText("");
                            customerMobileEdit.setText("");
                            remarkEdit.setText("");
                            customerAccountEdit.requestFocus();
                            // Both spinners go back to position 0 before selectDefaultBank selects
                            // the configured bank again.
                            transactionModeSpinner.setSelection(0);
                            bankSpinner.setSelection(0);
                            selectDefaultBank();
                            consentCheck.setChecked(false);
                        }
                    } catch (Exception e) {
                        AppLogger.printStackTrace(e);
                        CrashReporter.reportException(e);
                        DialogHelper.createPositiveDialog(PurchaseScreen.this, getString(R.string.oops_went_wrong),
                            getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DialogHelper.dismissDialog();
                                    finish();
                                }
                            }, DialogHelper.defaultIconRes).show();
                    }
                }
            });

            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isSessionExpired) {
                        exitScreen();
                    }
                }
            });

            // Each input gets its own watcher; the mobile, amount and remark watchers are the ones
            // governed by manualFocusMode.
            customerAccountEdit.addTextChangedListener(new PurchaseClearButtonWatcher(this));

            customerMobileEdit.addTextChangedListener(new PurchaseAutoAdvanceWatcher(this));

            amountEdit.addTextChangedListener(new PurchaseBackspaceWatcher(this));

            remarkEdit.addTextChangedListener(new PurchaseFieldBackWatcher(this));

            // Mode 0 is applied once at the end of setup, so the screen opens with the customer
            // block shown and the account field hidden.
            CustomerSelectionType = 0;
            showExpiredDialog();
        } else {
            DialogHelper.createSimpleDialog(this, getString(R.string.error), getString(R.string.iin_list_null_empty),
                getString(R.string.ok)).show();
        }
    }

    /**
     * Filters run in array order, so the spacing filter sees each edit before the length cap. The
     * caps count the spaces for digits grouped in fours: 14 is 12 digits plus 2 spaces, as in
     * "1234 5678 9012", and 19 is 16 digits plus 3 spaces.
     */
    private void applyAadhaarFilters(AppCompatEditText aadhaarEditText) {
        PurchaseCardSpacingFilter cardFilter = new PurchaseCardSpacingFilter(this);
        if (appConfig.isHistoryEnabled()) {
            aadhaarEditText.setFilters(new InputFilter[]{cardFilter, new InputFilter.LengthFilter(19)});
        } else {
            aadhaarEditText.setFilters(new InputFilter[]{cardFilter, new InputFilter.LengthFilter(14)});
        }
        aadhaarEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The key listener admits only the ten digits and the space character from the keyboard.
        aadhaarEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
    }

    private void applyRemarkFilters(AppCompatEditText remarkEditText) {
        PurchaseAlphanumericFilter remarkFilter = new PurchaseAlphanumericFilter(this);
        // The 150-character cap is added only when isFederalBank is set; otherwise
        // PurchaseAlphanumericFilter is the only filter.
        if (isFederalBank) {
            remarkEditText.setFilters(new InputFilter[]{remarkFilter, new InputFilter.LengthFilter(150)});
        } else {
            remarkEditText.setFilters(new InputFilter[]{remarkFilter});
        }
        remarkEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    private void setUnderlinedText(String text, AppCompatTextView textView) {
        SpannableString content = new SpannableString(text);
        // The underline span covers the whole text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
    }

    /**
     * Does the same reset as the clear button, except that it neither checks the own-bank radio
     * button nor resets the spinners before selectDefaultBank; printerResponse calls it.
     */
    public void ClearAll() {
        try {
            clearButton.setVisibility(View.GONE);
            customerAccountEdit.setText("");
            aadhaarEdit.setText("");
            aadhaarEdit.requestFocus();
            amountEdit.setText("");
            customerMobileEdit.setText("");
            remarkEdit.setText("");
            customerAccountEdit.requestFocus();
            selectDefaultBank();
            consentCheck.setChecked(false);
        } catch (Exception e) {
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(PurchaseScreen.this, getString(R.string.oops_went_wrong),
                getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.dismissDialog();
                        finish();
                    }
                }, DialogHelper.defaultIconRes).show();
        }
    }

    private void exitScreen() {
        finish();
    }

    /**
     * Replaces every filter on the account field with a single length cap; showExpiredDialog
     * passes SessionState.getAccountNoMaxLength for mode -1.
     */
    public void setEditTextMaxLength(int length) {
        try {
            InputFilter[] FilterArray =
                {
                    new InputFilter.LengthFilter(length)
                };
            customerAccountEdit.setFilters(FilterArray);
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    /**
     * Validates the form in a fixed order and returns false at the first failure, after showing a
     * snackbar and focusing that field; true means every check passed. Along the way it writes the
     * ID, mobile, remark and amount into SessionState, so a failed call can leave some of them
     * updated. Any exception is reported and counts as a failure.
     */
    boolean hasSessionTimedOut() {
        try {
            // The account number is required only when the account field is visible and the
            // request mode is -1.
            if (customerAccountEdit.getVisibility() == View.VISIBLE && transactionData.getRequestMode() == -1) {
                transactionData.setAadhaarOrAccountNo(customerAccountEdit.getText().toString());
                if (transactionData.getAadhaarOrAccountNo().equals("")) {
                    DialogHelper.showSnackbar(scrollView, getString(R.string.pls_enter_acc_number), 1);
                    customerAccountEdit.requestFocus();
                    return false;
                }
            }
            String aadhaarEditText = aadhaarEdit.getText().toString();
            if (TextUtils.isEmpty(aadhaarEditText)) {
                DialogHelper.showSnackbar(scrollView, getString(R.string.aadhaar_is_mandatory), 1);
                aadhaarEdit.requestFocus();
                return false;
            }

            // Whitespace is removed before counting, so "1234 5678 9012" gives 12 digits.
            String sanitizedInput = aadhaarEditText.replaceAll("\\s+", "");
            int len = sanitizedInput.length();

            // Lengths 12 and 16 go on to AadhaarValidator. Fewer than 12 is reported as an invalid
            // Aadhaar, and 13 to 15 or more than 16 as an invalid virtual ID.
            if (len < 12) {
                DialogHelper.showSnackbar(scrollView, getString(R.string.invalid_aadhaar), 1);
                aadhaarEdit.requestFocus();
                return false;
            } else if ((len > 12) && (len != 16)) {
                DialogHelper.showSnackbar(scrollView, getString(R.string.invalid_virtual_id), 1);
                aadhaarEdit.requestFocus();
                return false;
            } else if (!AadhaarValidator.isValid(sanitizedInput)) {
                if (appConfig.isHistoryEnabled()) {
                    DialogHelper.showSnackbar(scrollView, getString(R.string.invalid_aadhaar_or_virtual_id), 1);
                } else {
                    DialogHelper.showSnackbar(scrollView, getString(R.string.invalid_aadhaar), 1);
                }
                aadhaarEdit.requestFocus();
                return false;
            } else if (sanitizedInput.equals(transactionData.getBcAadhaarCopy())) {
                DialogHelper.showSnackbar(scrollView, getString(R.string.merc_aadhaar_not_allowed), 1);
                aadhaarEdit.requestFocus();
                return false;
            } else {
                // This overwrites the account number stored above, so after a successful call
                // setAadhaarOrAccountNo holds the space-free Aadhaar or virtual ID digits.
                transactionData.setAadhaarOrAccountNo(sanitizedInput);
            }

            String mobileNumber = customerMobileEdit.getText().toString();
            String responseRemark = remarkEdit.getText().toString();

            // The mobile number is optional: an empty field skips all three checks, and the empty
            // string is still stored below.
            if (!TextUtils.isEmpty(mobileNumber)) {
                if (!Pattern.matches(ValidationPatterns.mobilePattern, mobileNumber)) {
                    DialogHelper.showSnackbar(scrollView, getString(R.string.pls_enter_valid_merc_mob_no), 1);
                    customerMobileEdit.requestFocus();
                    return false;
                } else if (mobileNumber.length() != 10) {
                    DialogHelper.showSnackbar(scrollView, getString(R.string.pls_enter_valid_merc_mob_no), 1);
                    customerMobileEdit.requestFocus();
                    return false;
                } else if (Long.parseLong(mobileNumber) == 0) {
                    DialogHelper.showSnackbar(scrollView, getString(R.string.merc_mob_no_cannot_be_all_zeroes), 1);
                    customerMobileEdit.requestFocus();
                    return false;
                }
            }

            transactionData.setPayerMobile(mobileNumber);
            transactionData.setTransactionRemarks(responseRemark);
            // The amount is stored and then stripped of leading zeros. The lookahead keeps one
            // zero when the whole string is zeros, so "007" becomes "7" and "000" becomes "0".
            transactionData.setTransactionAmount(Objects.requireNonNull(amountEdit.getText()).toString());
            transactionData.setTransactionAmount(transactionData.getTransactionAmount().replaceFirst("^0+(?!$)", ""));

            if (transactionData.getTransactionAmount().equals("")) {
                DialogHelper.showSnackbar(scrollView, getString(R.string.amount_field_is_mandatory), 1);
                amountEdit.requestFocus();
                return false;
            } else if (!validateAmount(transactionData.getTransactionAmount())) {
                DialogHelper.showSnackbar(scrollView, getString(R.string.invalid_amount), 1);
                amountEdit.requestFocus();
                return false;
            } else if (transactionData.getTransactionAmount().equals("0")) {
                DialogHelper.showSnackbar(scrollView, getString(R.string.invalid_amount), 1);
                amountEdit.requestFocus();
                return false;
            } else if (Double.parseDouble(transactionData.getTransactionAmount()) < 1) {
                DialogHelper.showSnackbar(scrollView, "Minimum amount limit is RS.1", 1);
                amountEdit.requestFocus();
                return false;
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            return false;
        }
        return true;
    }

    /**
     * Validates the amount format.
     */
    public boolean validateAmount(String amount) {
        Pattern pattern;
        Matcher matcher;
        // The first digit must be 1 to 9, with at most two digits after a single dot. "150.50" and
        // "10." match, while "0.5", ".5" and "1.234" do not.
        final String AMOUNT_PATTERN = "^[1-9][0-9]*[.]?[0-9]?[0-9]?$";
        pattern = Pattern.compile(AMOUNT_PATTERN);
        matcher = pattern.matcher(amount);
        return matcher.matches();
    }

    public void showToast(final String toast) {
        try {
            // Shows a long toast; any failure is logged and reported instead of thrown.
            Toast.makeText(PurchaseScreen.this, toast, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    /**
     * Applies the selected payment mode. Any value above 2 shows a warning and leaves the layout
     * unchanged. -1 shows the account field, limits it to getAccountNoMaxLength and pre-checks consent.
     * 0 shows the customer block without the account field and clears consent. 1 and 2 only reveal
     * the amount. The exception is rethrown after reporting, so callers see it.
     */
    protected void showExpiredDialog() {
        try {
            // The request mode is stored before the range check, so a value above 2 is still
            // written to SessionState while the layout is left as it is.
            transactionData.setRequestMode(CustomerSelectionType);
            if (CustomerSelectionType > 2) {
                DialogHelper.createSimpleDialog(this, getString(R.string.warning), getString(R.string.txn_not_allowed_currently_msg), getString(R.string.ok)).show();
                return;
            }

            if (CustomerSelectionType == -1) {
                customerNoLayout.setVisibility(View.VISIBLE);
                customerAccountEdit.setVisibility(View.VISIBLE);
                setEditTextMaxLength(transactionData.getAccountNoMaxLength());
                titleLine.setVisibility(View.GONE);
                consentCheck.setChecked(true);

            }
            if (CustomerSelectionType == 0) {
                customerNoLayout.setVisibility(View.VISIBLE);
                customerAccountEdit.setVisibility(View.GONE);
                titleLine.setVisibility(View.VISIBLE);
                consentCheck.setChecked(false);
            }
            // Every mode from -1 to 2 reveals the amount, and the mode spinner is then moved to
            // the matching position.
            amountEdit.setVisibility(View.VISIBLE);
            transactionModeSpinner.setSelection(CustomerSelectionType);
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            throw ex;
        }
    }

    // To reset the fields
    public void printerResponse(int PrintError, Context context) {
        // Both arguments are ignored; any call resets the form through ClearAll.
        ClearAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            // Results with request code 102 carry the scan text in the SCAN_RESULT extra, and
            // non-empty text is parsed as XML into the Aadhaar field. A null extra makes isEmpty
            // throw, which the inner catch turns into the scan error dialog.
            if (requestCode == 102) {
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        String contents = intent.getStringExtra("SCAN_RESULT");
                        String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
                        // Handle successful scan
                        AppLogger.logVerbose("Contents are :" + contents);
                        AppLogger.logVerbose("foramt is :" + format);
                        try {
                            if (!contents.isEmpty()) {
                                parserFactory = XmlPullParserFactory.newInstance();
                                xmlParser = parserFactory.newPullParser();
                                // getBytes uses the platform default charset, and passing a null
                                // encoding to setInput lets the parser work out the encoding
                                // itself.
                                ByteArrayInputStream scanData = new ByteArrayInputStream(contents.getBytes());
                                xmlParser.setInput(scanData, null);
                                ParseUidaiXMlData();
                            }
                        } catch (Exception e) {
                            AppLogger.printStackTrace(e);
                            CrashReporter.reportException(e);
                            AppLogger.logVerbose("Exception is :" + e.getMessage());
                            DialogHelper.createSimpleDialog(this, getString(R.string.qr_scan_status),
                                getString(R.string.error_in_qr_scan), getString(R.string.ok)).show();
                            return;
                        }
                    }
                }
            }
            // IntentIntegrator returns null for request codes that are not its own, and that case
            // is handed to the superclass. A null from getContents() is reported as a cancelled
            // scan.
            IntentResult scanner = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanner != null) {
                if (scanner.getContents() != null) {
                    try {
                        // A new parser is made for each result, so no state carries over from an
                        // earlier scan.
                        parserFactory = XmlPullParserFactory.newInstance();
                        xmlParser = parserFactory.newPullParser();
                        ByteArrayInputStream scanData = new ByteArrayInputStream(scanner.getContents().getBytes());
                        xmlParser.setInput(scanData, null);
                        ParseUidaiXMlData();
                    } catch (Exception e) {
                        AppLogger.printStackTrace(e);
                        CrashReporter.reportException(e);
                        AppLogger.logVerbose("Exception is :" + e.getMessage());
                        DialogHelper.createSimpleDialog(this, getString(R.string.qr_scan_status),
                            getString(R.string.error_in_qr_scan), getString(R.string.ok)).show();
                        return;
                    }
                } else {
                    DialogHelper.createSimpleDialog(this, getString(R.string.scan_result),
                        getString(R.string.cancelled), getString(R.string.ok)).show();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    /**
     * Starts the ZXing scan with ScannerActivity as the capture screen; the result comes back
     * through onActivityResult. Nothing happens after session expiry.
     */
    protected void scanQrCode() {
        if (!isSessionExpired) {
            new IntentIntegrator(this).setCaptureActivity(ScannerActivity.class).initiateScan();
        }
    }

    /**
     * Walks the whole document, but only the opening PrintLetterBarcodeData tag, which carries its
     * attributes, is acted on. name is null for events with no tag name and is dereferenced only
     * in the START_TAG case.
     */
    public void ParseUidaiXMlData() {
        try {
            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                name = xmlParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.START_TAG:
                        // The uid is split 4-4-4, so "123456789012" is shown as "1234 5678 9012".
                        // A uid shorter than 12 characters makes substring throw into the catch
                        // before setText, leaving the field unchanged.
                        if (name.equals("PrintLetterBarcodeData")) {
                            if (xmlParser.getAttributeValue(null, "uid") != null) {
                                String aadhaar = xmlParser.getAttributeValue(null, "uid");
                                String part1 = aadhaar.substring(0, 4);
                                String part2 = aadhaar.substring(4, 8);
                                String part3 = aadhaar.substring(8, 12);
                                aadhaarEdit.setText(String.format("%s %s %s", part1, part2, part3));
                                // Places the cursor after the last character so further typing
                                // appends.
                                int pos = aadhaarEdit.getText().length();
                                aadhaarEdit.setSelection(pos);
                            }
                            xmlParser.getAttributeValue(null, "name");
                            xmlParser.getAttributeValue(null, "gender");
                            xmlParser.getAttributeValue(null, "co");
                            xmlParser.getAttributeValue(null, "vtc");
                            xmlParser.getAttributeValue(null, "dist");
                            xmlParser.getAttributeValue(null, "dob");
                            xmlParser.getAttributeValue(null, "subdist");
                            xmlParser.getAttributeValue(null, "stateLayout");
                            xmlParser.getAttributeValue(null, "pc");
                        }
                        break;
                }
                // next() advances the loop; without it eventType would never reach END_DOCUMENT.
                eventType = xmlParser.next();
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            AppLogger.logVerbose("Exception is: " + ex.getMessage());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        try {
            Spinner spinner = (Spinner) parent;
            if (spinner.getId() == R.id.transaction_mode_spinner) {
                CustomerSelectionType = position;
                showExpiredDialog();
            } else if (spinner.getId() == R.id.spinner) {
                startCountdown(position);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(PurchaseScreen.this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Looks up the NBIN for the chosen bank name in SessionStore and stores it with a fixed
     * acquirer id in SessionState, the same pair selectDefaultBank writes.
     */
    private void startCountdown(int position) {
        String spinnerText = bankSpinner.getItemAtPosition(position).toString();
        String nbin = SessionStore.getSessionValue(spinnerText);
        AppLogger.logVerbose("Selected bank NBIN is : " + nbin);
        AppLogger.logVerbose("Selected Bank merchantName : " + spinnerText);
        transactionData.setBankNbin(nbin);
        transactionData.setAcquirerId("000000");
    }

    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    public void PrintData(final String LastName) {
    }

    /**
     * Shows the bank row and hides the radio group. It then selects the first spinner entry whose
     * NBIN equals SessionStore.configValue and stores that NBIN with the fixed acquirer id. When
     * no entry matches, the spinner and the SessionState bank fields keep their previous values.
     * Items are read from bankSpinner by index up to recentKeys.size(), so it relies on the
     * adapter built in initViews.
     */
    final void selectDefaultBank() {
        selectBankLayout.setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.GONE);
        String spinnerText;
        String nbin;

        int size = SessionStore.recentKeys.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                spinnerText = (String) bankSpinner.getItemAtPosition(i);
                nbin = SessionStore.getSessionValue(spinnerText);
                if (SessionStore.configValue.equals(nbin)) {
                    selectedBankIndex = i;
                    bankSpinner.setSelection(i);
                    transactionData.setBankNbin(nbin);
                    transactionData.setAcquirerId("000000");
                    break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen like the exit button does, and super still runs
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            exitScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reports only the active network; isConnected uses it, while the proceed button calls
     * isConnectedInternet instead.
     */
    public NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED, not only the
     * active one; a null manager or a null list gives false.
     */
    public boolean isConnectedInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return (info != null && info.isConnected());
    }
}
