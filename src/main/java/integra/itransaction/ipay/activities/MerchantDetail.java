/*
 * Shows the merchant's details from the local database and the shared session, then routes the
 * user onward once they press the authenticate button. onCreate binds the views and creates the
 * database and transaction handlers; setupViews configures the button from configuration and
 * session flags; UpdateMerchantDetails copies the database record into the session and onto the
 * screen. A button press may first launch a location activity (request 102); its result leads to
 * continueAfterLocation. That method starts capture or OTP in kiosk mode, and otherwise opens
 * HomeScreen or a cash-in-hand request. The terms screen (request 101) and the other callbacks end
 * on HomeScreen or a two-factor screen.
 */
package integra.itransaction.ipay.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import integra.ubi.aadhaarpay.R;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.preferences.BcDetailsBuilder;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.handlers.DayBeginAndDayEndHandler;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;

import java.io.File;

public class MerchantDetail extends LoginBaseActivity {
    public BcDetailsBuilder objErrorCode = new BcDetailsBuilder();
    LinearLayoutCompat titleLine;
    AppCompatCheckBox consentCheck;
    CardView bcLayout;
    AppCompatTextView bcName;
    AppCompatTextView bcCode;
    AppCompatTextView bcLocation;
    AppCompatTextView bcSubdistrict;
    AppCompatTextView bcDistrict;
    AppCompatTextView bcState;
    SQLiteDataBaseHandler merchantDb;
    MaterialButton authenticateButton;
    protected Toast toast;

    private ProgressDialog progressDialog;
    private Intent homeIntent;
    private BottomNavigationView bottomNavigation;
    private final int timeoutMillis = 4000;
    private DayBeginAndDayEndHandler sessionHandler;
    /**
     * Shared SessionState singleton; setupViews may clear its kiosk-mode flag, and
     * continueAfterLocation reads that flag later, so the checks in setupViews decide the later
     * route.
     */
    private SessionState merchantPrefs;
    private NestedScrollView scrollView;
    AppConfig appSettings;
    TransactionHandler flowHandler;
    private String tag = MerchantDetail.class.getSimpleName();
    private AppCompatTextView labelBcName;
    private AppCompatTextView bcCodeText;
    private AppCompatTextView bcLocationText;
    /**
     * Built with this activity at construction time and attached to the bottom navigation in
     * setupViews.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.appSettings = AppConfig.getInstance();
            merchantPrefs = SessionState.getInstance();

            // FLAG_SECURE is set before setContentView, and only when appSettings.isReady() is
            // true; it blocks screenshots and display on non-secure screens.
            if (this.appSettings.isReady())
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.activity_merchant_detail);

            this.scrollView = findViewById(R.id.scrollViewLayout);
            // Touches are discarded while another window overlays this scroll view.
            this.scrollView.setFilterTouchesWhenObscured(true);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, false);

            // merchantDb must exist before UpdateMerchantDetails runs, since loadMerchantDetails
            // opens it; flowHandler is used later by continueAfterLocation.
            merchantDb = new SQLiteDataBaseHandler(this);
            this.flowHandler = new TransactionHandler(this);
            // setupViews must run first, because UpdateMerchantDetails writes into the views it
            // looks up.
            setupViews();
            UpdateMerchantDetails();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createSimpleDialog(this, getString(R.string.exception), ex.getMessage(), getString(R.string.ok)).show();
        }
    }

    /**
     * The button state comes from three checks run in order, and each of them hides the consent
     * row and enables the button. Example: with kiosk mode on and retry disabled, the third block
     * turns kiosk mode off, so continueAfterLocation later takes the non-kiosk branch. When no
     * check applies, the button keeps its layout state and the check box's CheckedColorListener.
     */
    void setupViews() {
        try {
            this.bottomNavigation = findViewById(R.id.navigation);
            this.bottomNavigation.setOnNavigationItemSelectedListener(this.navigationListener);
            this.bcLayout = findViewById(R.id.bc_layout);
            this.bcName = findViewById(R.id.bc_name);
            this.bcCode = findViewById(R.id.bc_code);
            this.bcLocation = findViewById(R.id.bc_location);
            this.bcSubdistrict = findViewById(R.id.bc_subdistrict);
            this.bcDistrict = findViewById(R.id.bc_district);
            this.bcState = findViewById(R.id.bc_state);
            this.titleLine = findViewById(R.id.title_line);

            this.labelBcName = findViewById(R.id.label_bc_name);
            this.labelBcName.setText(R.string.name);

            this.bcCodeText = findViewById(R.id.bc_codetxt);
            this.bcCodeText.setText(R.string.mid);
            this.bcLocationText = findViewById(R.id.bc_locationtxt);
            this.bcLocationText.setText(R.string.location);

            this.authenticateButton = findViewById(R.id.bc_authenticate);
            this.consentCheck = findViewById(R.id.concent_check);
            this.consentCheck.setOnCheckedChangeListener(new CheckedColorListener(this));
            // Kiosk mode is left as it is here, so when it stays on, continueAfterLocation
            // requests an OTP instead of starting capture.
            if (this.appSettings.isVoidEnabled() && this.merchantPrefs.isTwoFactorEnabled()) {
                this.authenticateButton.setEnabled(true);
                this.authenticateButton.setText(getString(R.string.proceed));
                this.authenticateButton.setTextColor(Color.parseColor("#ffffff"));
                this.titleLine.setVisibility(View.GONE);
                this.consentCheck.setVisibility(View.GONE);
            }
            // A package name containing this marker forces kiosk mode off, so the next block also
            // hides the consent row.
            String packageName = AppUtils.getAppPackageName(this);
            if (packageName != null && packageName.contains("allahabad")) {
                this.merchantPrefs.setKioskMode(false);
            }
            if (!this.merchantPrefs.isKioskMode()) {
                ((LinearLayoutCompat) findViewById(R.id.title_line)).setVisibility(View.GONE);
                this.consentCheck.setVisibility(View.GONE);
                this.authenticateButton.setEnabled(true);
                this.authenticateButton.setText("Proceed");
                this.authenticateButton.setTextColor(Color.parseColor("#ffffff"));
            }
            // Clears kiosk mode in the shared SessionState, so any later reader of that flag also
            // sees it off.
            if (!this.appSettings.isRetryEnabled()) {
                this.merchantPrefs.setKioskMode(false);
                ((LinearLayoutCompat) findViewById(R.id.title_line)).setVisibility(View.GONE);
                this.consentCheck.setVisibility(View.GONE);
                this.authenticateButton.setEnabled(true);
                this.authenticateButton.setText(getResources().getString(R.string.proceed));
                this.authenticateButton.setTextColor(getResources().getColor(R.color.White));
            }
            // When reporting is enabled, a location must be fetched first; otherwise the flow
            // continues straight away.
            this.authenticateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appSettings.isReportEnabled()) {
                        LocationRequest();
                    } else {
                        continueAfterLocation();
                    }
                }
            });
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            showErrorDialog(getString(R.string.exception), getString(R.string.exception_occured) + ex.getMessage());
        }
    }

    @Override
    public boolean CreateDirIfNotExsist(String targetLocation) {
        File file = null;
        try {
            file = new File(targetLocation);
            if (!file.exists()) {
                AppLogger.logDebug("Dir Created---" + targetLocation);
                file.mkdirs();
                return true;
            } else {
                AppLogger.logDebug("Dir Already Exists---" + targetLocation);
                return false;
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            showErrorDialog(getString(R.string.exception), getString(R.string.exception_occured_in_disp_waiting_time) + "\n" + ex.getMessage());
        }
        return false;
    }

    /**
     * The boolean from loadMerchantDetails is ignored. The views are filled from SessionState in
     * every case, so when the table is empty they show whatever the session already holds. The
     * subdistrict, district and state views take getLastSubdistrict, getLastAddress and
     * getLastIfsc respectively.
     */
    public void UpdateMerchantDetails() {
        try {
            loadMerchantDetails();
            this.bcLayout.setVisibility(View.VISIBLE);
            this.bcName.setText(this.merchantPrefs.getBcName());
            this.bcCode.setText(this.merchantPrefs.getBcId());
            this.bcLocation.setText(this.merchantPrefs.getBcLocation());
            this.bcSubdistrict.setText(this.merchantPrefs.getLastSubdistrict());
            this.bcDistrict.setText(this.merchantPrefs.getLastAddress());
            this.bcState.setText(this.merchantPrefs.getLastIfsc());

            if (this.merchantPrefs.getLastBankName() != null &&
                    !this.merchantPrefs.getLastBankName().isEmpty()) {
                byte[] decodedBytes = Base64.decode(this.merchantPrefs.getLastBankName().getBytes(),
                        Base64.NO_WRAP);
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            AppLogger.printStackTrace(ex);
            showErrorDialog(getString(R.string.exception), getString(R.string.exception_occured_in_update_merc_details) + "\n" + ex.getMessage());
        }
    }
    /**
     * Reads the merchant record as a string array: index 0 becomes the name and index 1 the mobile
     * number. Example: ["A", "999"] sets name A and mobile 999 and returns true. A one-element
     * array throws at index 1; the handler below catches it, shows an error and returns false.
     * initHelper runs after the read on both normal paths.
     */
    private boolean loadMerchantDetails() {
        String merchantRecord[];

        try {
            merchantDb.openDatabase();
            merchantRecord = merchantDb.getMerchant();

            if (merchantRecord != null && merchantRecord.length > 0) {
                // Each field is logged at debug level with its index.
                for (int i = 0; i < merchantRecord.length; i++) {
                    AppLogger.logDebug("Field : " + i + "=" + merchantRecord[i]);
                }
                merchantPrefs.setBcName(merchantRecord[0]);
                merchantPrefs.setBcMobile(merchantRecord[1]);
                merchantDb.initHelper();
                return true;
            } else
                AppLogger.logDebug("No records found in merchant table");
            merchantDb.initHelper();
            return false;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.exception), getString(R.string.exception_occured) + e.getMessage());
        }
        return false;
    }
    /**
     * Finishing after starting HomeScreen takes this screen off the back stack, so Back from home
     * does not return here.
     */
    public void mShowTransactionMode() {
        try {
            homeIntent = new Intent(this, HomeScreen.class);
            this.startActivity(homeIntent);
            this.finish();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            showErrorDialog(getString(R.string.exception), getString(R.string.exception_occured_in_show_txn_mode) + "\n" + ex.getMessage());
        }
    }

    public void showToast(String msg) {
        // The last toast is kept in the field.
        toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Exit finishes only this activity. Cancel closes the dialog through
     * DialogHelper.dismissDialog.
     */
    public void exitApplication() {
        try {
            DialogHelper.createTwoButtonDialog(this,
                    getString(R.string.exit_app),
                    getString(R.string.exit_app_msg),
                    getString(R.string.exit),
                    getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            AppLogger.logDebug("disconnectDevice ");
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                        }
                    }, DialogHelper.defaultIconRes).show();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            showErrorDialog(getString(R.string.exception), ex.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The memory check runs on every resume, including the first.
        AppUtils.checkMemory(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When auto-print is set in the session, returning to this activity finishes it instead of
        // showing it again.
        if (this.merchantPrefs.isAutoPrint()) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        try {
            AppLogger.logDebug("disconnectDevice ");
            super.onDestroy();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            showErrorDialog(getString(R.string.exception), getString(R.string.exception_occured_in_on_activity_result) + "\n" + ex.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for exit confirmation instead of finishing immediately.
        this.exitApplication();
    }

    public void callAboutApplication(boolean isLongPressed) {
        Intent i = new Intent(this, AboutApplicationActivity.class);
        // The long-press flag travels under the extra key "isServerConfigurationEnabled".
        i.putExtra("isServerConfigurationEnabled", isLongPressed);
        this.startActivity(i);
    }

    /**
     * The terms check through OnboardingHandler, keyed by getBcIdCopy, runs only when the package
     * name contains the marker and logging is enabled. Every other case, including a null package
     * name, goes directly to HomeScreen.
     */
    public void mDayBeginSuccess() {
        String packageName = AppUtils.getAppPackageName(this);

        if (packageName != null) {
            if (packageName.contains("canara")) {
                if (appSettings.isLogEnabled()) {
                    (new OnboardingHandler(this)).checkMerchantTerms(this.merchantPrefs.getBcIdCopy());
                } else
                    mShowTransactionMode();
            } else
                mShowTransactionMode();
        } else
            mShowTransactionMode();

    }

    /**
     * When an update is required, the terms screen opens with request code 101, and its version
     * and content are passed as extras; onActivityResult handles the reply.
     */
    public void TACUpdateRequired(boolean isUpdateRequired, String version, String content) {
        if (isUpdateRequired) {
            Intent intent = new Intent(this, TermsAndConditionsScreen.class);
            intent.putExtra("VersionTerms&Condition", version);
            intent.putExtra("Content", content);
            intent.putExtra("UpdateRequired", true);
            this.startActivityForResult(intent, 101);
        } else
            mShowTransactionMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 comes from the terms screen and 102 from the location activity; any other
        // code is ignored.
        switch (requestCode) {
            case 101:
                try {
                    // Only RESULT_OK with extras and status "done" continues; any other result
                    // leaves the user on this screen. A null intent or a missing status throws,
                    // and the handler then finishes the activity.
                    if (resultCode == Activity.RESULT_OK) {
                        if (data.getExtras() != null) {
                            if (data.getStringExtra("status").equals("done")) {
                                this.mShowTransactionMode();
                            }
                        }
                    }
                } catch (Exception ex) {
                    AppLogger.printStackTrace(ex);
                    AppLogger.printStackTrace(ex);
                    CrashReporter.reportException(ex);
                    this.finish();
                }
                break;
            case 102:
                try {
                    // The progress dialog from LocationRequest is dismissed first, whatever the
                    // result.
                    hideProgress();
                    if (resultCode == Activity.RESULT_OK) {
                        if (data.getExtras() != null) {

                            if (data.getStringExtra("status").equals("done")) {
                                // Both latitude and longitude must be non-empty. Otherwise Retry
                                // calls LocationRequest again, showing a new progress dialog, and
                                // Cancel finishes the activity.
                                if (!TextUtils.isEmpty(this.merchantPrefs.getLatitude()) &&
                                        !TextUtils.isEmpty(this.merchantPrefs.getLongitude())) {
                                    this.continueAfterLocation();
                                } else {
                                    DialogHelper.createTwoButtonDialog(this,
                                            getString(R.string.error_in_fetch_loc),
                                            getString(R.string.location_is_null),
                                            getString(R.string.retry),
                                            getString(R.string.cancel),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    DialogHelper.dismissDialog();
                                                    MerchantDetail.this.LocationRequest();
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    DialogHelper.dismissDialog();
                                                    MerchantDetail.this.finish();
                                                }
                                            }, DialogHelper.defaultIconRes).show();
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    AppLogger.printStackTrace(ex);
                    AppLogger.printStackTrace(ex);
                    CrashReporter.reportException(ex);
                    this.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The progress dialog cannot be cancelled, so only hideProgress in the request-102 result
     * removes it.
     */
    public void LocationRequest() {
        showProgress();
        Intent intent = new Intent(this, GoogleLocationService.class);
        startActivityForResult(intent, 102);
    }

    protected void showProgress() {
        // Each call creates a new dialog and replaces the field.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.fetch_location_detail_progress));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    protected void hideProgress() {
        // The null check covers calls made before any progress dialog has been created.
        if (null != this.progressDialog && this.progressDialog.isShowing())
            this.progressDialog.dismiss();
    }

    /**
     * Routing: kiosk mode with void and two-factor enabled requests an OTP, and kiosk mode
     * otherwise starts capture. Outside kiosk mode, silent configuration opens HomeScreen
     * directly; otherwise a cash-in-hand request is sent through a new DayBeginAndDayEndHandler.
     */
    protected void continueAfterLocation() {
        try {
            if (this.merchantPrefs.isKioskMode()) {
                if (this.appSettings.isVoidEnabled() && this.merchantPrefs.isTwoFactorEnabled())
                    this.flowHandler.requestAadhaarOtp();
                else
                    this.flowHandler.startCapture();
            } else {
                if (this.appSettings.isSilent()) {
                    mShowTransactionMode();
                } else {
                    sessionHandler = new DayBeginAndDayEndHandler(this);
                    sessionHandler.sendCashInHand();
                }
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }
    /**
     * Opens the two-factor screen and finishes this one, so Back does not return here.
     */
    public void generateOTPForTwoFactorAuthSuccess() {
        Intent intent = new Intent(this, TwoFactorAuthentication.class);
        startActivity(intent);
        finish();
    }
}
