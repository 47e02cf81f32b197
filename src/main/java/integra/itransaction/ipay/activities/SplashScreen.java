/*
 * Runs the app's launch screen: it shows the icon and version, runs integrity checks and sets up
 * permissions and storage before handing off to the terms or login screen. When the config is
 * secure, onCreate calls initialize, which refuses to continue on a debuggable build, an emulator,
 * a rooted device or a bad signature, and in strict mode it also checks CRC32 values of a raw
 * resource and an asset. It then moves through readPermission, checkStorageAndLoad and the
 * asynchronous security provider install. Permission and activity results re-enter that chain. The
 * proceed button of the merchant sheet calls continueStartup, which applies the language, seeds
 * the printer, sets URLs and routes onward. All database access opens the shared handler with
 * openDatabase and releases it with initHelper.
 */
package integra.itransaction.ipay.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.pojo.printer.PrinterDevice;
import integra.itransaction.ipay.pojo.printer.PrinterDeviceList;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.DeviceSecurity;
import integra.itransaction.ipay.security.RootDetector;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.sqlitedatabase.SqlSettings;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.itransaction.ipay.utils.PermissionHelper;
import integra.ubi.aadhaarpay.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch activity. Control also passes through helper classes (timer task, startup runnable,
 * dialog listeners, provider callback) that receive this instance.
 */
public class SplashScreen extends LoginBaseActivity {
    /**
     * Created by setTimerTask as a SplashScreenTimerTask bound to this activity.
     */
    TimerTask timerTask;
    BottomSheetBehavior sheetBehavior;
    BottomSheetDialog merchantDialog;
    View merchantSheetView;
    Timer timer;
    AppCompatImageView logoView;
    AppCompatTextView appNameView, versionView;
    AppCompatCheckBox rememberChoice;
    private RadioGroup merchantCategoryGroup;
    MaterialRadioButton individualRadio;
    private MaterialRadioButton corporateRadio;
    private PermissionHelper permissionDialog;
    final long tSplashScreenDelay = 2000;
    /**
     * Request code that makes onActivityResult finish this activity whenever a result comes back
     * with it.
     */
    private final int exitRequestCode = 5000;
    private String screenName = "LaunchScreen";
    /**
     * Created in initialize. Each query is bracketed by openDatabase and initHelper.
     */
    private SQLiteDataBaseHandler sqlr;
    private MaterialButton proceedButton;
    SqlSettings dbSettings;
    private LinearLayoutCompat layoutParent;
    /**
     * Set by applyLanguage only when a stored language is non-empty.
     */
    private Locale locale;

    SessionState preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = AppConfig.getInstance();
        preferences = SessionState.getInstance();
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. It is set only
        // when the config reports ready.
        if (appConfig.isReady()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.splash_screen);
        layoutParent = findViewById(R.id.parent_layout);
        // The view tree drops touches that arrive while another visible window covers it.
        layoutParent.setFilterTouchesWhenObscured(true);
        // Must be assigned before initialize, because setupViews calls dbSettings.loadSettings.
        dbSettings = SqlSettings.getInstance();
        initialize();
    }

    private void initialize() {
        try {
            preferences.setPrintEnabled(true);
            sqlr = new SQLiteDataBaseHandler(this);
            // Views and settings load before any check, so the toasts and finish calls below run
            // with the config already read.
            setupViews();

            // Exit requested by the launching intent
            if (getIntent().getBooleanExtra("EXIT", false)) {
                finish();
                return;
            }
            // The checks run in a fixed order, and the first failure shows a toast and finishes.
            // The return stops the rest of startup, including the permission request.
            if (appConfig.isSecure()) {
                boolean isDebuggle = DeviceSecurity.isDebuggable(getApplicationContext());
                AppLogger.logDebug("isDebuggle---" + isDebuggle);
                if (isDebuggle) {
                    isValidServerAddress("Security issue D");
                    finish();
                    return;
                }

                boolean emulator = DeviceSecurity.isEmulator();
                AppLogger.logDebug("emulator---" + emulator);
                if (emulator) {
                    isValidServerAddress("Security issue E");
                    finish();
                    return;
                }

                boolean isRooted = RootDetector.isDeviceRooted(this);
                AppLogger.logDebug("isRooted---" + isRooted);
                if (isRooted) {
                    isValidServerAddress("Security issue R");
                    finish();
                    return;
                }

                // The signature check runs only when auto update is also enabled.
                if (appConfig.isAutoUpdate() && !(DeviceSecurity.isSignatureValid(this))) {
                    isValidServerAddress("Security issue - APP Tampered or Resigned!");
                    finish();
                    return;
                }
            }

            // The certificate file name depends only on isSandbox.
            if (appConfig.isStrictMode()) {
                String file;
                if (appConfig.isSandbox()) {
                    file = "ssl_cer_pro";
                } else {
                    file = "ssl_cer_uat";
                }
                // getIdentifier returns 0 for an unknown name. openRawResource would then throw,
                // and the catch below reports it.
                int id1 = getResources().getIdentifier(file, "raw", getPackageName());
                // Short-circuit: the certificate is read and checksummed only when isEncrypted is
                // false.
                if (!(appConfig.isEncrypted()) && !isCertificateValid(getResources().openRawResource(id1))) {
                    isValidServerAddress("Security issue - Certificate Tampered!");
                    finish();
                    return;
                }
                AssetManager am = getApplicationContext().getAssets();
                // In strict mode the asset check always runs. If the asset is missing, open throws
                // IOException, which lands in the catch below.
                InputStream inputStream = am.open("basic.xml");
                if (!isAssetValid(inputStream)) {
                    isValidServerAddress("Security issue - Asset File Tampered!");
                    finish();
                    return;
                }
            }
            // Reached only when every enabled check passed. Startup continues into the permission
            // flow.
            permissionDialog = new PermissionHelper(this);
            readPermission();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(this, getString(R.string.oops_went_wrong), e.getMessage(), getString(R.string.ok)).show();
        }
    }

    /**
     * Reads the whole stream into memory and computes its CRC32. getValue gives an unsigned 32-bit
     * value as a long, from 0 to 4294967295. Its decimal text, for example "305419896", is
     * compared case-insensitively with the merchant key.
     */
    private boolean isCertificateValid(InputStream inputStream) throws IOException {
        long originalCrc32;
        Checksum checksum = new CRC32();
        byte[] tmpfile = com.google.android.gms.common.util.IOUtils.toByteArray(inputStream);
        checksum.update(tmpfile, 0, tmpfile.length);
        originalCrc32 = checksum.getValue();
        String newCrc = String.valueOf(originalCrc32);
        return (appConfig.getMerchantKey().equalsIgnoreCase(newCrc));
    }

    /**
     * Same CRC32 decimal-string comparison as isCertificateValid, but matched against the terminal
     * key instead of the merchant key.
     */
    private boolean isAssetValid(InputStream inputStream) throws IOException {
        long originalCrc32;
        Checksum checksum = new CRC32();
        byte[] tmpfile = com.google.android.gms.common.util.IOUtils.toByteArray(inputStream);
        checksum.update(tmpfile, 0, tmpfile.length);
        originalCrc32 = checksum.getValue();
        String newCrc = String.valueOf(originalCrc32);
        return (appConfig.getTerminalKey().equalsIgnoreCase(newCrc));
    }

    private void setupViews() {

        logoView = findViewById(R.id.imageView1);
        appNameView = findViewById(R.id.content1);
        versionView = findViewById(R.id.content3);
        // Both settings loads must come before isDebugMode and getFallbackHost are read below.
        appConfig.loadSettings(this);
        dbSettings.loadSettings(this);
        // The launcher icon is the default logo. Certain package-name substrings below replace it
        // or hide the version or name text.
        Drawable icon = getApplicationInfo().loadIcon(getPackageManager());
        logoView.setImageDrawable(icon);
        String appId = AppUtils.getAppPackageName(SplashScreen.this);
        if (appId != null) {
            if (appId.contains("tmb")) {
                logoView.setImageResource(R.drawable.app_splash_icon);
            } else if (appId.contains("federal")) {
                logoView.setImageResource(R.drawable.app_splash_icon);
                versionView.setVisibility(View.GONE);
            } else if (appId.contains("pnb")) {
                logoView.setImageResource(R.drawable.app_splash_icon);
            } else if (appId.contains("vijaya")) {
                appNameView.setVisibility(View.GONE);
            }
        }
        AppCompatImageView bannerLogo = findViewById(R.id.banner_logo);
        // The banner is shown only in debug mode.
        if (appConfig.isDebugMode()) {
            bannerLogo.setVisibility(View.VISIBLE);
            bannerLogo.setImageResource(R.drawable.app_banner_icon);
        }
        // The result is "<version label> <versionName>", plus "-<fallback host>" when that host is
        // non-empty. For example "Version 1.2" becomes "Version 1.2-host".
        String version = getString(R.string.version) + " " + AppUtils.getAppVersionName(this);
        if (!TextUtils.isEmpty(appConfig.getFallbackHost())) {
            version = version + "-" + appConfig.getFallbackHost();
        }
        versionView.setText(version);
        appNameView.setText(getString(R.string.app_name));
        // Builds the merchant sheet here, but does not show it.
        setupMerchantSheet();
    }

    private void setupMerchantSheet() {
        try {
            merchantDialog = new BottomSheetDialog(SplashScreen.this);
            merchantSheetView = getLayoutInflater().inflate(R.layout.merchant_type_bottom_sheet, null);
            merchantDialog.setContentView(merchantSheetView);
            // Not cancelable, so the sheet can only be left through the proceed button.
            merchantDialog.setCancelable(false);
            // The behavior comes from the container the dialog wrapped around the view. That
            // container is the view's parent only after setContentView, so this line must follow
            // it.
            sheetBehavior = BottomSheetBehavior.from((View) merchantSheetView.getParent());
            merchantCategoryGroup = merchantSheetView.findViewById(R.id.merchant_category);

            individualRadio = merchantSheetView.findViewById(R.id.individual);
            corporateRadio = merchantSheetView.findViewById(R.id.corporate);

            rememberChoice = merchantSheetView.findViewById(R.id.remember_choice);
            // Category changes are handled by SplashScreenUserTypeListener, which holds this
            // activity.
            merchantCategoryGroup.setOnCheckedChangeListener(new SplashScreenUserTypeListener(SplashScreen.this));
            proceedButton = merchantSheetView.findViewById(R.id.proceed);

            // Proceed dismisses the sheet first. If remember is checked, it saves the flag and the
            // current category code, then continues startup. A failure shows a dialog instead.
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        merchantDialog.dismiss();
                        if (rememberChoice.isChecked()) {
                            preferences.setMerchantCategorySaved(true);
                            setMerchantCategory(preferences.getMerchantCategoryCode());
                        }
                        continueStartup();
                    } catch (Exception e) {
                        AppLogger.printStackTrace(e);
                        String title = getString(R.string.oops_went_wrong);
                        String message = getString(R.string.exception_occured_in_selecting_merc_category) + "\n" + e.getMessage();
                        DialogHelper.createSimpleDialog(SplashScreen.this, title, message, getString(R.string.ok)).show();
                    }
                }
            });
            // Show and dismiss events go to helper listener classes bound to this activity.
            merchantDialog.setOnShowListener(new SplashScreenShowListener(this));
            merchantDialog.setOnDismissListener(new SplashScreenDismissListener(this));
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            String title = getString(R.string.oops_went_wrong);
            String message = getString(R.string.exception_occured_in_selecting_merc_category) + "\n" + e.getMessage();
            DialogHelper.createSimpleDialog(SplashScreen.this, title, message, getString(R.string.ok)).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Sets result code 0 with payment_status false before the default back handling.
        finishWithResult(0, false);
        super.onBackPressed();
    }

    /**
     * The result intent carries "status" set to "done" and a boolean "payment_status". finish
     * follows immediately, so callers need nothing more.
     */
    protected void finishWithResult(int resultCode, boolean success) {
        Bundle conData = new Bundle();
        conData.putString("status", "done");
        Intent intent = new Intent();
        intent.putExtra("payment_status", success);
        intent.putExtras(conData);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Only shows a long toast with the message. Every caller finishes right after.
     */
    private void isValidServerAddress(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Copies the manifest's requested permissions into the static PermissionHelper.permissions,
     * which checkPermissionsAndProceed reads later. A null array ends startup here.
     */
    public void readPermission() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            PermissionHelper.permissions = info.requestedPermissions;//This array contains the requested permissions.
            if (PermissionHelper.permissions == null) {
                return;
            }
            // If everything is already granted, startup continues at once. Otherwise it resumes
            // through request codes 3 or 4 in onRequestPermissionsResult or onActivityResult.
            if (permissionDialog.checkPermissions()) {
                checkStorageAndLoad();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * Prepares internal storage, then loads application data. A false result stops the chain
     * before the provider install.
     */
    private void checkStorageAndLoad() {
        try {
            CreateInternalStorage(getApplicationContext());
            if (!LoadApplicationData())
                return;
            checkPlayServices();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    private void checkPlayServices() {
        // Updates the security provider asynchronously. The outcome is handled by
        // SplashScreenProviderInstallCallback, which holds this activity.
        com.google.android.gms.security.ProviderInstaller.installIfNeededAsync(getApplicationContext(), new SplashScreenProviderInstallCallback(this));
    }

    /**
     * Does nothing for an empty error string. Both buttons dismiss the dialog and finish the
     * task's activities.
     */
    void showPlayServicesUpdateDialog(String errorString) {
        if (!TextUtils.isEmpty(errorString)) {
            DialogHelper.buildTwoButtonAlert(SplashScreen.this, getString(R.string.google_play_ser_update_title),
                    errorString, getString(R.string.proceed), getString(R.string.exit),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finishAffinity();
                            String appUrl = null;
                            try {
                                appUrl = AppUtils.decryptHash("", SplashScreen.this);
                                String marketUrl = AppUtils.decryptHash("", SplashScreen.this);
                                // Opens the store entry for Play services by appending its package
                                // id. If no activity handles that URI, the catch retries with
                                // appUrl.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl + "com.google.android.gms")));
                            } catch (Exception exception) {
                                AppLogger.printStackTrace(exception);
                                if (exception instanceof ActivityNotFoundException) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(appUrl + "com.google.android.gms")));

                                } else {
                                    DialogHelper.createSimpleDialog(SplashScreen.this, getString(R.string.exception),
                                            getString(R.string.exception_occured_google_play_ser_enable_or_update) + exception.getMessage(),
                                            getString(R.string.ok)).show();
                                }
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finishAffinity();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only codes 3 and 4 re-run the check. Other codes are ignored.
        switch (requestCode) {
            case 3:
            case 4:
                checkPermissionsAndProceed();
                break;
        }
    }

    /**
     * A fresh helper re-tests the shared permission list. If anything is still missing, the denial
     * dialog shows again. Otherwise startup resumes at checkStorageAndLoad.
     */
    private void checkPermissionsAndProceed() {
        permissionDialog = new PermissionHelper(this);
        if (!permissionDialog.hasPermissions(this, PermissionHelper.permissions)) {
            permissionDialog.showPermissionDialog(SplashScreen.this, PermissionHelper.permissionDeniedTitle,
                    PermissionHelper.permissionRationale, true);
        } else {
            checkStorageAndLoad();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the memory check on every resume, not only the first.
        AppUtils.checkMemory(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When auto print is set, coming back to this screen closes it rather than showing it
        // again.
        if (preferences.isAutoPrint()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Code 101 comes from TermsAndConditionsResponse. Login opens only for RESULT_OK with
            // extras present and "status" equal to "done".
            if (requestCode == 101) {
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    if (data.getStringExtra("status").equals("done")) {
                        openLoginScreen();
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == exitRequestCode) {
                finish();
            }
            // Returning with code 3 or 4 re-runs the permission check, the same as a permission
            // result.
            switch (requestCode) {
                case 3:
                case 4:
                    checkPermissionsAndProceed();
                    break;
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(this, getString(R.string.oops_went_wrong), e.getMessage(), getString(R.string.ok)).show();
        }
    }

    public void setTimerTask() {
        timerTask = new SplashScreenTimerTask(SplashScreen.this);
    }

    /**
     * runOnUiThread runs the startup runnable at once on the main thread, or posts it there when
     * called from another thread.
     */
    final void postToUiThread() {
        runOnUiThread(new SplashScreenStartupRunnable(SplashScreen.this));
    }

    /**
     * The steps run in order: locale, printer seed, app data, URLs, then routing. Any exception
     * stops the chain and shows a dialog.
     */
    final void continueStartup() {
        try {
            applyLanguage();
            loadPrinterDevices();
            setAppData();
            mCheckURL();
            // In production the URLs are replaced with the primary and secondary codes, and
            // mGetURL runs again to pick them up.
            mGetURL();
            if (appConfig.isProduction()) {
                mSetURL(appConfig.getPrimaryCode(), appConfig.getSecondaryCode());
                mGetURL();
            }
            // With cache enabled, some package-name matches show the terms screen until its flag
            // is stored, and other names go straight to login. A null package name routes nowhere
            // and the activity stays.
            if (appConfig.isCacheEnabled()) {
                String appId = AppUtils.getAppPackageName(SplashScreen.this);
                if (appId != null) {
                    if (appId.contains("idbi") || appId.contains("ubi") || appId.contains("canara")) {
                        sqlr.openDatabase();
                        if (!sqlr.getTermsFlag()) {
                            Intent intent = new Intent(SplashScreen.this, TermsAndConditionsScreen.class);
                            startActivity(intent);
                            finish();
                        } else {
                            openLoginScreen();
                        }
                        sqlr.initHelper();
                    } else {
                        openLoginScreen();
                    }
                }
            } else {
                String appId = AppUtils.getAppPackageName(SplashScreen.this);
                if (appId != null) {
                    // One package-name match hands off to handleFederalLogin. Every other case
                    // opens login.
                    if (appId.contains("federal")) {
                        handleFederalLogin();
                        return;
                    }
                }
                openLoginScreen();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(this, getString(R.string.oops_went_wrong), e.getMessage(), getString(R.string.ok)).show();
        }
    }

    /**
     * Finishing here keeps the splash screen off the back stack behind login.
     */
    private void openLoginScreen() {
        Intent intentBackground = new Intent(SplashScreen.this, LoginScreen.class);
        startActivity(intentBackground);
        finish();
    }

    /**
     * The stored code, for example "hi", becomes the default Locale and is pushed into the base
     * context's configuration. An empty value keeps the system locale.
     */
    private void applyLanguage() {
        sqlr.openDatabase();
        String language = sqlr.getLanguage();
        sqlr.initHelper();
        if (!TextUtils.isEmpty(language)) {
            Configuration config = getBaseContext().getResources().getConfiguration();
            locale = new Locale(language);
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * The string resource is parsed by JSONObject first, which throws JSONException on malformed
     * text, and then mapped with Gson. A default device is saved with its list index only while no
     * printer is stored. With devices A (not default) and B (default), B is saved with index 1.
     */
    private void loadPrinterDevices() throws JSONException {
        String printerDeviceJson = getResources().getString(R.string.printerDeviceListJson);
        JSONObject jsonObject = new JSONObject(printerDeviceJson);
        PrinterDeviceList deviceList = new com.google.gson.Gson().fromJson(jsonObject.toString(), PrinterDeviceList.class);
        if (deviceList != null) {
            List<PrinterDevice> devices = deviceList.getPrinterDevice();
            for (int i = 0; i < devices.size(); i++) {
                String deviceName = devices.get(i).getDeviceName();
                int interfaceType = devices.get(i).getInterfaceType();
                boolean isDefault = devices.get(i).isDefaultDevice();
                if (isDefault) {
                    sqlr.openDatabase();
                    if (!sqlr.hasPrinterDevice()) {
                        sqlr.savePrinterDevice(deviceName, interfaceType, i);
                        sqlr.initHelper();
                    }
                }
            }
        }
    }

    /**
     * Sizes the buffer from available() and decodes the bytes as UTF-8. It returns null if
     * anything fails.
     */
    public String loadJSONFromAsset() {
        String json;
        try {
            InputStream is = getAssets().open("printerDeviceList.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception e) {
            CrashReporter.reportException(e);
            return null;
        }
        return json;

    }

    /**
     * When logging is enabled, the stored terms flag decides the route. If the terms were not
     * accepted, the onboarding handler shows them for the individual type. Otherwise login opens.
     * Errors show a dialog whose OK finishes.
     */
    private void handleFederalLogin() {
        try {
            OnboardingHandler onboardingResponse = new OnboardingHandler(SplashScreen.this);
            if (appConfig.isLogEnabled()) {
                String type = getString(R.string.individual);

                sqlr.openDatabase();
                if (!sqlr.getTermsFlag()) {
                    onboardingResponse.showTermsAndConditions(type);
                } else {
                    openLoginScreen();
                }
                sqlr.initHelper();
            } else {
                openLoginScreen();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorString = getString(R.string.exception_occured) + e.getMessage();
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), errorString, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Opens the terms screen with its version and content, with UpdateRequired false, expecting a
     * result on code 101.
     */
    public void TermsAndConditionsResponse(String Version_Terms_Condition, String Content) {

        Intent termsConditionsIntent = new Intent(SplashScreen.this, TermsAndConditionsScreen.class);
        termsConditionsIntent.putExtra("VersionTerms&Condition", Version_Terms_Condition);
        termsConditionsIntent.putExtra("Content", Content);
        termsConditionsIntent.putExtra("UpdateRequired", false);
        startActivityForResult(termsConditionsIntent, 101);
    }

    /**
     * Uses the error code as the dialog title. OK closes this activity.
     */
    public void GetTokenFailed(String Error_Code, String Result_Description) {
        DialogHelper.createPositiveDialog(this, Error_Code, Result_Description, this.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.dismissDialog();
                        finish();
                    }
                }, DialogHelper.defaultIconRes).show();
    }

    /**
     * Shows the failure text under the terms status title. OK closes this activity.
     */
    public void TermsAndConditionsFailed(String result_Description) {
        DialogHelper.createPositiveDialog(this, getString(R.string.terms_condition_status), result_Description, this.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.dismissDialog();
                        finish();
                    }
                }, DialogHelper.defaultIconRes).show();
    }
}
