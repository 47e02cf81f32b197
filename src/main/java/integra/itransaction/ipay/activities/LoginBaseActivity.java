/*
 * Base login-flow activity that prepares the app's private storage, opens the SQLite tables,
 * builds the home menu and manages the server addresses kept in the database.
 * CreateInternalStorage must run first: it fills the directory paths in the SessionState
 * singleton, and LoadApplicationData later reads them to create folders, open the basic.xml asset
 * and set up tables. State is shared through the SessionState and AppConfig singletons and the
 * static IMAGE_PATH/IMAGE_DIR strings. Most database helpers open a fresh SQLiteDataBaseHandler
 * and call initHelper when done. Every catch block logs, reports the exception and shows a dialog
 * whose OK button finishes the activity.
 */
package integra.itransaction.ipay.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.model.GridViewList;
import integra.itransaction.ipay.preferences.BcDetailsBuilder;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.sqlitedatabase.SQLiteHelper;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Adds no lifecycle overrides, so everything here runs only when a caller invokes these public
 * helpers.
 */
public class LoginBaseActivity extends AppCompatActivity {
    public static final int AUTO_AUDIO_RECORD_TIMEOUT = 59;
    /**
     * Static and empty until CreateInternalStorage runs, then shared by every instance and by
     * other classes; IMAGE_DIR holds the private app directory and IMAGE_PATH holds the
     * capture.jpeg inside it.
     */
    public static String IMAGE_PATH = "";
    public static String IMAGE_DIR = "";
    public static final String INDIVIDUAL_MERCHANT = "1001";
    public static final String CORPORATE_MERCHANT = "1002";
    /**
     * Taken at construction and re-read by some methods, so each of them sees the current
     * singleton state.
     */
    AppConfig appConfig = AppConfig.getInstance();
    /**
     * Replaced by every database helper below, so after a call it holds the handler that method
     * used last.
     */
    private SQLiteDataBaseHandler dbHelper;
    /**
     * Session singleton that stores directory paths, server addresses and menu items for other
     * screens.
     */
    private SessionState pathConfig = SessionState.getInstance();

    public void CreateInternalStorage(Context context) {
        try {
            appConfig = AppConfig.getInstance();
            // The directory name comes from the configured package suffix; mode 0 is
            // Context.MODE_PRIVATE.
            File cacheDir = context.getDir(appConfig.getPackageSuffix(), 0);
            if (!cacheDir.exists()) {
                AppLogger.logDebug("Dir Created---");
                cacheDir.mkdirs();
            }
            // Only path strings are derived here, such as "<app dir>/Data" and "<app dir>/DB";
            // LoadData later creates just the app, Data and Config folders.
            pathConfig.setAppDirectory(cacheDir.getAbsolutePath());
            pathConfig.setDataDirectory(pathConfig.getAppDirectory() + "/Data");
            pathConfig.setDbDirectory(pathConfig.getAppDirectory() + "/DB");
            pathConfig.setLogsDirectory(pathConfig.getAppDirectory() + "/Logs");
            pathConfig.setConfigDirectory(pathConfig.getAppDirectory() + "/Config");
            pathConfig.setDownloadConfigDirectory(pathConfig.getAppDirectory() + "/DownloadConfig");
            // Stores the DB directory path through setAppVersion; checkDataBase later reads
            // getAppVersion back and opens it as the database path.
            appConfig.setAppVersion(pathConfig.getDbDirectory());
            IMAGE_DIR = cacheDir.getAbsolutePath();
            IMAGE_PATH = cacheDir.getAbsolutePath() + "/capture.jpeg";
            File file = new File(IMAGE_PATH);
            // Makes sure an empty capture.jpeg exists after the call; an existing file is left
            // untouched.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_in_loading_app_data) + "\n" + e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Runs three steps in fixed order: create directories, open the ISO packager asset, then set
     * up the database. Returns true only when all three succeed.
     */
    public boolean LoadApplicationData() {
        try {
            if (!LoadData())
                return false;
            // The asset stream is handed to SessionState open; it is not closed here.
            InitAsset();
            // mSqliteDataBase catches its own exceptions and returns false after showing its own
            // dialog, so that false is passed through unchanged.
            return mSqliteDataBase();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_in_loading_app_data) + "\n" + e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
        // Reached only after an exception.
        return false;
    }


    /**
     * Publishes the flag-driven menu and a fixed merchant key into the session before any screen
     * reads them.
     */
    public void setAppData() {
        pathConfig.setGridItems(setHomeMenuList());
        pathConfig.setMerchantKey("Merchant");

        new BcDetailsBuilder().setEnabled(true);

    }

    /**
     * Adds entries in a fixed order, one for each AppConfig flag that is set, and always ends with
     * Log Out. Because i always equals the current size, add(i, x) appends. For example, with only
     * Aadhaar and OTP enabled the list is [Aadhaar Pay, Mail Report, Log Out]. isPinEnabled adds
     * two entries, Bharat QR Pay and UPI QR Pay, so with every flag set the list holds 10 items.
     */
    public ArrayList<GridViewList> setHomeMenuList() {
        ArrayList<GridViewList> homeMenuList = new ArrayList<>();
        int i = 0;
        appConfig = AppConfig.getInstance();
        if (appConfig.isAadhaarEnabled()) {

            GridViewList gridViewList = new GridViewList();
            // setGridViewName holds a fixed English label, while setGridViewNameInLanguage holds
            // the text shown, which some entries below take from resources and others set to the
            // same English string.
            gridViewList.setGridViewName("Aadhaar Pay");
            gridViewList.setGridViewNameInLanguage(getResources().getString(R.string.pay_to_merchant));
            gridViewList.setGridViewImage(R.drawable.rupee_color);
            gridViewList.setNavigationViewImage(R.drawable.pay_merchant);
            homeMenuList.add(i, gridViewList);
            i++;
        }
        if (appConfig.isFingerprintEnabled()) {
            GridViewList gridViewList = new GridViewList();
            gridViewList.setGridViewName("Transactions Report");
            gridViewList.setGridViewNameInLanguage(getResources().getString(R.string.transaction_report));
            gridViewList.setGridViewImage(R.drawable.report_color);
            gridViewList.setNavigationViewImage(R.drawable.trans_report);
            homeMenuList.add(i, gridViewList);
            i++;
        }
        if (appConfig.isBillingEnabled()) {
            GridViewList gridViewList = new GridViewList();
            gridViewList.setGridViewName("QR Pay");
            gridViewList.setGridViewNameInLanguage(getResources().getString(R.string.qr_code_pay));
            gridViewList.setGridViewImage(R.drawable.qr_pay);
            gridViewList.setNavigationViewImage(R.drawable.nav_aadhaar_qr_pay);
            homeMenuList.add(i, gridViewList);
            i++;
        }

        if (appConfig.isOtpEnabled()) {
            GridViewList gridViewList = new GridViewList();
            gridViewList.setGridViewName("Mail Report");
            gridViewList.setGridViewNameInLanguage(getResources().getString(R.string.transaction_report_through_mail));
            gridViewList.setGridViewImage(R.drawable.txn_mail_report);
            gridViewList.setNavigationViewImage(R.drawable.nav_txn_mail_report);
            homeMenuList.add(i, gridViewList);
            i++;
        }
        // The same flag is checked again further down to add UPI QR Pay after Operator Management.
        if (appConfig.isPinEnabled()) {
            GridViewList gridViewList = new GridViewList();
            gridViewList.setGridViewName("Bharat QR Pay");
            gridViewList.setGridViewNameInLanguage("Bharat QR");
            gridViewList.setGridViewImage(R.drawable.bharatqr_icon);
            gridViewList.setNavigationViewImage(R.drawable.bharatqr_icon);
            homeMenuList.add(i, gridViewList);
            i++;
        }
        if (appConfig.isQuickPay()) {
            GridViewList gridViewList = new GridViewList();
            gridViewList.setGridViewName("Merchant Profile");
            gridViewList.setGridViewNameInLanguage("Merchant Profile");
            gridViewList.setGridViewImage(R.drawable.merchant_profile_menu);
            gridViewList.setNavigationViewImage(R.drawable.merchant_profile);
            homeMenuList.add(i, gridViewList);
            i++;
        }
        if (appConfig.isSplitEnabled()) {
            GridViewList gridViewList = new GridViewList();
            gridViewList.setGridViewName("Device Management");
            gridViewList.setGridViewNameInLanguage("Device Management");
            gridViewList.setGridViewImage(R.drawable.device_management);
            gridViewList.setNavigationViewImage(R.drawable.device_management_nav_icon);
            homeMenuList.add(i, gridViewList);
            i++;
        }
        if (appConfig.isRoundOff()) {
            GridViewList gridViewList = new GridViewList();
            gridViewList.setGridViewName("Operator Management");
            gridViewList.setGridViewNameInLanguage("Operator Management");
            gridViewList.setGridViewImage(R.drawable.operator_management);
            gridViewList.setNavigationViewImage(R.drawable.operator_management_nav_icon);
            homeMenuList.add(i, gridViewList);
            i++;
        }
        if (appConfig.isPinEnabled()) {
            GridViewList gridViewList = new GridViewList();
            gridViewList.setGridViewName("UPI QR Pay");
            gridViewList.setGridViewNameInLanguage("UPI QR Pay");
            gridViewList.setGridViewImage(R.drawable.upi_logo);
            gridViewList.setNavigationViewImage(R.drawable.upi_logo);
            homeMenuList.add(i, gridViewList);
            i++;
        }
        {
            GridViewList gridViewList = new GridViewList();
            gridViewList.setGridViewName("Log Out");
            gridViewList.setGridViewNameInLanguage(getResources().getString(R.string.log_out));
            gridViewList.setGridViewImage(R.drawable.signout_color);
            gridViewList.setNavigationViewImage(R.drawable.sign_out);
            homeMenuList.add(i, gridViewList);
        }

        return homeMenuList;
    }

    /**
     * Creates only the app, Data and Config directories from the paths CreateInternalStorage
     * stored. The results of CreateDirIfNotExsist are ignored, and true is returned unless one of
     * those calls throws.
     */
    public boolean LoadData() {
        CreateDirIfNotExsist(pathConfig.getAppDirectory());
        CreateDirIfNotExsist(pathConfig.getDataDirectory());
        CreateDirIfNotExsist(pathConfig.getConfigDirectory());

        return true;
    }

    public void InitAsset() throws IOException {
        // Throws IOException if basic.xml is missing from the assets; LoadApplicationData catches
        // it.
        InputStream inputStream = getApplicationContext().getAssets().open("basic.xml");
        pathConfig.setIsoPackagerStream(inputStream);
    }

    public void InitBasicXML() {
        // getIdentifier returns 0 when no raw resource has that name, and openRawResource(0) then
        // throws Resources.NotFoundException; the opened stream is kept only in a local variable.
        int resId = this.getResources().getIdentifier("FILENAME_WITHOUT_EXTENSION", "raw", this.getPackageName());
        InputStream inFile = this.getResources().openRawResource(resId);
    }

    /**
     * Returns true only when the path was absent and mkdirs was called, and false when it already
     * existed. Because the try body throws only unchecked exceptions, throw e compiles without a
     * throws clause; a null path, for example, raises NullPointerException here, which shows a
     * dialog and then reaches the caller.
     */
    public boolean CreateDirIfNotExsist(String mPath) {
        try {
            File file = new File(mPath);
            if (!file.exists()) {
                // mkdirs also creates missing parents; its result is not checked, so true means
                // "was absent", not "was created".
                file.mkdirs();
                AppLogger.logVerbose("Dir Created---" + mPath);
                return true;
            } else {
                AppLogger.logVerbose("Dir Already Exists---" + mPath);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.oops_went_wrong),
                    getString(R.string.exception_in_creating_directory) + "\n" + e.getMessage());
            throw e;
        }
        return false;
    }

    /**
     * Copies a raw resource to targetFile in 1 KB chunks and returns true on success; any failure
     * shows a finishing dialog and is then rethrown to the caller.
     */
    public boolean mLoadResourceFile(int resourceFile, String targetFile) throws IOException {

        InputStream inFile = this.getResources().openRawResource(resourceFile);

        try {
            // Truncates an existing target file; it throws FileNotFoundException when the parent
            // directory is missing or not writable.
            FileOutputStream outFile = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = inFile.read(buffer)) > 0) {
                outFile.write(buffer, 0, length);
            }

            inFile.close();
            outFile.close();
        } catch (FileNotFoundException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.oops_went_wrong),
                    getString(R.string.file_not_found_in_loading_resource) + "\n" + e.getMessage());
            throw e;
        } catch (IOException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.oops_went_wrong),
                    getString(R.string.ioexception_in_loading_resource) + "\n" + e.getMessage());
            throw e;
        }
        return true;
    }

    public boolean mSqliteDataBase() {
        try {
            SQLiteDataBaseHandler dbHandler = new SQLiteDataBaseHandler(this);
            // Tables are created only when openDatabase reports success, yet the method still
            // returns true when it does not.
            if (dbHandler.openDatabase()) {
                dbHandler.createAllTables();
            }
            dbHandler.initHelper();
            return true;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.oops_went_wrong),
                    getString(R.string.exception_in_creating_db) + "\n" + e.getMessage());
        }
        return false;
    }

    /**
     * Probes the database read-only at the path stored through setAppVersion and closes it at
     * once. Only SQLiteException is caught and turned into a dialog and false; other exceptions
     * reach the caller.
     */
    public boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String dataBaseFilePathName = appConfig.getAppVersion();
            checkDB = SQLiteDatabase.openDatabase(dataBaseFilePathName, null,
                    SQLiteDatabase.OPEN_READONLY);
            checkDB.close();
            return true;
        } catch (SQLiteException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.oops_went_wrong),
                    getString(R.string.exception_in_checking_db) + "\n" + e.getMessage());
        }
        return false;
    }

    /**
     * Reuses the static SQLiteHelper.database while it is open; otherwise it opens or creates the
     * database privately and stores it there. It always returns true, and any open failure is
     * thrown to the caller.
     */
    public boolean createDataBase(Context context, String dataBaseFilePathName) {
        AppLogger.logVerbose("createDataBase");
        AppLogger.logVerbose("Database Path :" + dataBaseFilePathName);
        if (SQLiteHelper.database != null && SQLiteHelper.database.isOpen())
            return true;
        SQLiteHelper.database = context.openOrCreateDatabase(dataBaseFilePathName,
                Context.MODE_PRIVATE, null);
        return true;
    }

    /**
     * Shows a modal dialog for viewing and editing the server and MMS addresses. Field visibility
     * depends on AppConfig flags. In non-production builds, Submit validates both fields, saves
     * them and reloads the URL; in production it only closes the dialog.
     */
    public void mNetworkSetting() {
        try {
            final Dialog dialog = new Dialog(LoginBaseActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setContentView(R.layout.dialog_network_setting);
            // Back and outside taps do not dismiss it, so only the two buttons close it.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final LinearLayoutCompat serverLayout = dialog.findViewById(R.id.mms_server_layout);

            // Either test mode or SMS mode hides the MMS server row.
            if (AppConfig.getInstance().isTestMode()) {
                serverLayout.setVisibility(View.GONE);
            }
            if (AppConfig.getInstance().isSmsEnabled())
                serverLayout.setVisibility(View.GONE);

            final AppCompatEditText ipAddress = dialog.findViewById(R.id.ip_value);
            final AppCompatEditText mmsServer = dialog.findViewById(R.id.port_value);
            final LinearLayoutCompat serverConfigView = dialog.findViewById(R.id.server_config_view);
            final LinearLayoutCompat serverConfig = dialog.findViewById(R.id.server_config);
            final AppCompatImageView arrowView = dialog.findViewById(R.id.server_arrow);
            // In production the expandable server section cannot be opened, because its toggle
            // header is hidden.
            if (appConfig.isProduction()) {
                serverConfig.setVisibility(View.GONE);
            }
            // Toggles the server config section and flips the arrow icon to match.
            serverConfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serverConfigView.getVisibility() == View.VISIBLE) {
                        serverConfigView.setVisibility(View.GONE);
                        arrowView.setImageResource(R.drawable.arrow_down);
                    } else {
                        serverConfigView.setVisibility(View.VISIBLE);
                        arrowView.setImageResource(R.drawable.arrow_up);
                    }
                }
            });
            // Prefers a saved full address; otherwise it joins ip and port, so "abc.com" and "45"
            // show as "abc.com:45". If both are null the field reads "null:null".
            if (!TextUtils.isEmpty(pathConfig.getServerAddress())) {
                ipAddress.setText(pathConfig.getServerAddress());
            } else {
                ipAddress.setText(pathConfig.getServerIp() + ":" + pathConfig.getServerPort());
            }
            // Places the cursor at the end of the prefilled text.
            ipAddress.setSelection(ipAddress.getText().length());
            mmsServer.setText(pathConfig.getMmsServerAddress());

            MaterialButton cancel = dialog.findViewById(R.id.cancel_btn);
            MaterialButton submit = dialog.findViewById(R.id.proceed_btn);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation and saving run only outside production.
                    if (!appConfig.isProduction()) {
                        // Empty checks come before the format checks; a whitespace-only value
                        // passes them and then fails isValidServerAddress because it has no dot.
                        if (ipAddress.getText().toString().equalsIgnoreCase("")) {
                            DialogHelper.createSimpleDialog(LoginBaseActivity.this, getString(R.string.error), getResources()
                                    .getString(R.string.pls_ent_ipos_url), getString(R.string.ok)).show();
                            ipAddress.requestFocus();
                            return;
                        } else if (mmsServer.getText().toString().equalsIgnoreCase("")) {
                            DialogHelper.createSimpleDialog(LoginBaseActivity.this, getString(R.string.error), getResources()
                                    .getString(R.string.pls_ent_mms_url), getString(R.string.ok)).show();
                            mmsServer.requestFocus();
                            return;
                        } else {
                            String ipValue = ipAddress.getText().toString(), mmsValue = mmsServer.getText().toString();
                            if (!isValidServerAddress(ipValue)) {
                                DialogHelper.createSimpleDialog(LoginBaseActivity.this, getString(R.string.error), getString(R.string.
                                        invalid_ipos_url), getString(R.string.ok)).show();
                                ipAddress.requestFocus();
                                return;
                            }
                            if (!isValidServerAddress(mmsValue)) {
                                DialogHelper.createSimpleDialog(LoginBaseActivity.this, getString(R.string.error), getString(R.string.
                                        invalid_mms_url), getString(R.string.ok)).show();
                                mmsServer.requestFocus();
                                return;
                            }
                            // mSetURL saves and reads back the pair; mGetURL then runs and
                            // overwrites the server URL, so the value left in AppConfig is built
                            // from the url_prefix_* and url_suffix resources.
                            mSetURL(ipValue, mmsValue);
                            mGetURL();

                        }
                    }

                    // Hides the soft keyboard before closing so it does not stay on screen over
                    // the activity.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    dialog.cancel();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    dialog.cancel();
                }
            });

            dialog.show();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.oops_went_wrong),
                    getString(R.string.exception_in_network_setting) + "\n" + e.getMessage());
        }
    }

    /**
     * checks whether server address has ':' ie a port part exists; then it must contain exactly one ':'.
     * an address without ':' must contain '.' eg., www.google.co.in
     * invalid - abc.com:5:6, abc
     * valid - abc.com:45
     *
     * @param serverAddress
     * @return true/false
     */
    private boolean isValidServerAddress(String serverAddress) {
        // split drops trailing empty strings, so a colon check alone is not enough. "abc.com:45"
        // splits into 2 parts with one colon and is valid. "abc.com:5:6" splits into 3 parts and
        // is rejected. "abc.com:45:" also splits into 2 parts but holds two colons, so
        // countOccurrences rejects it. ":45" passes.
        boolean result = false;

        if (serverAddress.contains(":")) {
            String[] serviceAddress = serverAddress.split(":");

            if (serviceAddress.length != 2) {
                return false;
            }

            result = countOccurrences(serverAddress, ':');

        } else {
            // Without a port a dot is required: "abc" and the empty string fail, and a null
            // argument throws NullPointerException.
            return serverAddress.contains(".");
        }
        return !result;
    }


    /**
     * @param src - string value
     * @param des - character which count needs to check
     * @return - true - if character appears more than one time  e.g., google.co.in:45:43 - ':' count >1
     * - false - if character appears only one time e.g., google.co.in:45 - ':' count = 1
     */
    private boolean countOccurrences(String src, char des) {
        // Returns true when the character appears more than once, for example twice in
        // "abc.com:45:".
        char[] src_chars = src.toCharArray();

        int count = 0;
        for (char finder : src_chars) {
            if (finder == des)
                count++;
        }
        return (count > 1);
    }


    /**
     * Reads the saved pair back from the database. Entry 0 is split at ':' into ip and port, or
     * stored whole as the server address; entry 1 is the MMS address. For "abc.com:45:9", ip
     * becomes "abc.com" and port "45". A one-element array throws ArrayIndexOutOfBounds on entry
     * 1, which the catch turns into a finishing dialog.
     */
    public void mGetURL() {
        try {
            dbHelper = new SQLiteDataBaseHandler(this);
            dbHelper.openDatabase();
            String[] serverConfig = dbHelper.getServerConfig();
            if (serverConfig != null && serverConfig.length > 0) {
                if (serverConfig[0].contains(":")) {
                    // When entry 0 holds a port, setServerAddress is not called, so an older
                    // server address stays in the session and mNetworkSetting shows it ahead of
                    // ip:port.
                    pathConfig.setServerIp(serverConfig[0].split(":")[0]);
                    pathConfig.setServerPort(serverConfig[0].split(":")[1]);
                } else {
                    pathConfig.setServerAddress(serverConfig[0]);
                }
                pathConfig.setMmsServerAddress(serverConfig[1]);
                String urlprefix, urlsuffix;
                // The offline flag selects the HTTPS prefix resource; the URL is prefix + MMS
                // address + suffix.
                if (appConfig.isOffline()) {
                    urlprefix = getString(R.string.url_prefix_https);
                    urlsuffix = getString(R.string.url_suffix);
                } else {
                    urlprefix = getString(R.string.url_prefix_http);
                    urlsuffix = getString(R.string.url_suffix);
                }
                appConfig.setServerUrl(urlprefix + pathConfig.getMmsServerAddress() + urlsuffix);
            }
            dbHelper.initHelper();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.oops_went_wrong),
                    getString(R.string.exception_in_reading_ip_from_db) + "\n" + e.getMessage());
        }
    }

    /* Stores the default server urls when none are saved yet */
    public void mCheckURL() {
        // Seeds the two addresses only when no config is saved and the build is not production;
        // both values are passed through AppUtils.decryptHash before saving. Any exception is
        // rethrown after the dialog, and only unchecked ones can reach this catch.
        try {
            dbHelper = new SQLiteDataBaseHandler(this);
            dbHelper.openDatabase();

            if (!dbHelper.hasServerConfig() && !appConfig.isProduction()) {
                mSetURL(AppUtils.decryptHash(appConfig.getSecretD(), this), AppUtils.decryptHash(appConfig.getSecretE(), this));
            }
            dbHelper.initHelper();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.oops_went_wrong),
                    getString(R.string.exception_in_check_url_from_db) + "\n" + e.getMessage());
            throw e;
        }
    }

    /**
     * Saves the pair, then reads it back from the database, so the session reflects what was
     * stored rather than the arguments, even when the save reports failure. Ip and port are set
     * only when entry 0 splits into exactly two parts; "a:b:c" leaves the previous ip and port
     * unchanged.
     */
    public void mSetURL(String ip, String mms) {
        try {
            String[] values = new String[]{ip, mms};
            dbHelper = new SQLiteDataBaseHandler(this);
            dbHelper.openDatabase();
            boolean b = dbHelper.saveServerConfig(values);
            if (b) {
                AppLogger.logDebug("URLs Inserted successfully");
            } else {
                AppLogger.logDebug("URLs Not Inserted");
            }
            String[] serverConfig = dbHelper.getServerConfig();
            if (serverConfig != null && serverConfig.length > 0) {
                if (serverConfig[0].contains(":")) {
                    if (serverConfig[0].split(":").length == 2) {
                        pathConfig.setServerIp(serverConfig[0].split(":")[0]);
                        pathConfig.setServerPort(serverConfig[0].split(":")[1]);
                    }
                } else {
                    pathConfig.setServerAddress(serverConfig[0]);
                }
                pathConfig.setMmsServerAddress(serverConfig[1]);
                // Uses the secureURLPrefix/urlPrefix and mmsURLSuffix resources; mNetworkSetting
                // replaces this value right away through mGetURL.
                if (appConfig.isOffline()) {
                    appConfig.setServerUrl(getResources().getString(R.string.secureURLPrefix) +
                            pathConfig.getMmsServerAddress() + getResources().getString(R.string.mmsURLSuffix));
                } else {
                    appConfig.setServerUrl(getResources().getString(R.string.urlPrefix) +
                            pathConfig.getMmsServerAddress() + getResources().getString(R.string.mmsURLSuffix));
                }
            } else {
                AppLogger.logDebug("URL not available in database");
            }
            dbHelper.initHelper();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.oops_went_wrong),
                    getString(R.string.exception_in_saving_url_to_db) + "\n" + e.getMessage());
        }
    }

    /**
     * Needs at least one digit, one lowercase letter and one symbol from the listed set, with 4 to
     * 20 characters in total; uppercase is optional. "ab1!" matches, while "abcd" and "AB1!" fail
     * because they lack a digit or a lowercase letter. matches() tests the whole string.
     */
    public boolean isValidPassword(String pwd) {
        String pattern = "((?=.*\\d)(?=.*[a-z])(?=.*[!@#$%^&*()\\-_=+{};:,<.>]).{4,20})";
        return Pattern.compile(pattern).matcher(pwd).matches();
    }

    /**
     * Allows only lowercase letters, digits, '_' and '-', 3 to 15 characters: "user_1" passes,
     * "User1" fails because of the capital, and a null argument throws NullPointerException.
     */
    public boolean isValidUserId(String user) {
        String pattern = "^[a-z0-9_-]{3,15}$";
        return Pattern.compile(pattern).matcher(user).matches();
    }

    /**
     * Shared by the catch blocks; confirming the dialog dismisses it and finishes the activity.
     */
    public void showErrorDialog(String title, String message) {
        DialogHelper.createPositiveDialog(this, title, message,
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.dismissDialog();
                        finish();
                    }
                }, DialogHelper.defaultIconRes).show();
    }

    /**
     * Has no try block, so any database exception reaches the caller.
     */
    public boolean isCheckMerchantCategory() {
        dbHelper = new SQLiteDataBaseHandler(this);
        dbHelper.openDatabase();
        boolean isMerchantCategory = dbHelper.hasMerchantCategory();
        dbHelper.initHelper();
        return isMerchantCategory;
    }

    public String getMerchantCategory() {
        dbHelper = new SQLiteDataBaseHandler(this);
        dbHelper.openDatabase();
        String getMerchantCategory = dbHelper.getMerchantCategory();
        dbHelper.initHelper();
        return getMerchantCategory;
    }

    /**
     * Returns true whenever saveMerchantCategory returns without throwing; its own result is not
     * checked.
     */
    public boolean setMerchantCategory(String merchantCategory) {
        boolean isMerchantCategorySaved = false;
        dbHelper = new SQLiteDataBaseHandler(this);
        dbHelper.openDatabase();
        dbHelper.saveMerchantCategory(merchantCategory);
        isMerchantCategorySaved = true;
        dbHelper.initHelper();

        return isMerchantCategorySaved;
    }


}
