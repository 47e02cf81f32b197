/*
 * Static helpers shared across screens: device id and timestamps, toolbar branding chosen by
 * package name, spinner and text-field setup, crypto wrappers over SecHashInterface and AESCrypt,
 * and starting the RD screen through RdLauncher. Several methods keep results in static fields, so
 * the last call wins. appConfig is assigned by setupToolbar, setupAlternateToolbar and
 * getAppVersionName and read by getDeviceId2, so one of those must run first. The toolbar, dialog
 * and launch helpers cast or use the given Context as an Activity, so they need one.
 */
package integra.itransaction.ipay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.gson.Gson;
import com.telvero.datasec.AESCrypt;
import com.telvero.datasec.PrintLog;
import com.telvero.datasec.SecHashInterface;

import integra.itransaction.ipay.activities.RDActivity;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.DeviceCallback;
import integra.itransaction.ipay.handlers.SearchableSpinner;
import integra.itransaction.ipay.model.rd_pojo.DeviceInformation;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.validation.FieldValidator;
import integra.ubi.aadhaarpay.R;

import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Holds the value last returned by getDeviceId2; each call overwrites it.
     */
    private static String deviceId;
    /**
     * Items and adapters from the latest spinner setup call; a later call replaces them.
     */
    private static String spinnerItems[];
    /**
     * Fetched once when the class loads; checkMemory reads the print state from it.
     */
    private static SessionState appState = SessionState.getInstance();
    private static ArrayAdapter<CharSequence> spinnerAdapter;
    private static ArrayAdapter<String> listAdapter;
    /**
     * Null until setupToolbar, setupAlternateToolbar or getAppVersionName assigns
     * AppConfig.getInstance(); getDeviceId2 reads it, so one of those must have run before it.
     */
    private static AppConfig appConfig;


    /**
     * Below Android Q this reads the telephony device id, which needs the phone-state permission.
     * On Q and later it returns the Bluetooth address held in SessionState. In audit mode the
     * fixed audit id is returned instead.
     */
    public static String getDeviceId2(Context context) {
        // The audit check comes before the SDK check, so it applies on every Android level.
        if (appConfig.isAuditEnabled()) deviceId = "866685022185335";
        else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            TelephonyManager telephonyManager = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE));
            deviceId = telephonyManager.getDeviceId();

        } else {
            deviceId = SessionState.getInstance().getDeviceCode();
        }
        return deviceId;

    }

    public static ArrayList<String> getTimestamps() {
        TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(timeZoneUTC);
        ArrayList<String> timestamps = new ArrayList<>();
        Date date = new Date();
        // Both entries come from the same Date, so they name the same instant: index 0 is epoch
        // milliseconds as text, index 1 that instant as a UTC minute in "yyyy-MM-dd HH:mm" form.
        timestamps.add(String.valueOf(date.getTime()));
        timestamps.add(simpleDateFormat.format(date));
        return timestamps;
    }

    public static long currentTimeSeconds() {
        // Integer division truncates, e.g. 1999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }

    public static String currentUnixSeconds() {
        // Same truncated seconds as currentTimeSeconds, as a decimal string.
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    public static String formatCurrentDate(String pattern) {
        // Formats in the device's default time zone, unlike getTimestamps, which fixes UTC;
        // Locale.ENGLISH keeps month and day names in English whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return sdf.format(new Date());
    }

    public static String formatTimestamp(long timestamp) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // Expects seconds, e.g. 1 becomes 1000 ms; the text is in the default time zone.
        calendar.setTimeInMillis(timestamp * 1000);
        return android.text.format.DateFormat.format("dd-MM-yyyy HH:mm:ss", calendar).toString();
    }

    public static Drawable getIconDrawable(String name) {
        int color = ColorGenerator.MATERIAL.getColor(name);
        // The name must be non-empty, since substring(0, 1) throws on an empty string; the letter
        // is drawn on a rounded square with corner radius 10.
        String leftLetter = name.substring(0, 1);
        return TextDrawable.builder().buildRoundRect(leftLetter, color, 10);
    }

    public static boolean isValidPan(String panNo) {
        // Pattern.matches needs the whole string to match, e.g. "ABCDE1234F" passes while
        // lowercase letters or an eleventh character fail.
        return Pattern.matches("^[A-Z]{5}[0-9]{4}[A-Z]{1}$", panNo);
    }

    public static boolean validateField(boolean isFieldEnabled, String regex, AppCompatEditText editText, int field_length) {
        // A disabled field is not checked and counts as valid.
        if (isFieldEnabled) {
            return FieldValidator.validateField(regex, editText, field_length);
        }
        return true;
    }

    public static void setSpinnerItems(Activity listener, Spinner spinner, String itemsSeparatedByColon) {
        // Items are split on the pipe character, escaped because split takes a regex, e.g. "A|B|C"
        // gives three items.
        spinnerItems = itemsSeparatedByColon.split("\\|");
        spinnerAdapter = new ArrayAdapter<CharSequence>(
                listener, android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    public static void setSpinnerList(Activity listener, Spinner spinner, ArrayList<String> itemsList) {
        listAdapter = new ArrayAdapter<>(listener, android.R.layout.simple_spinner_item, itemsList);
        listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(listAdapter);
    }

    public static void setSearchableSpinnerList(Activity listener, SearchableSpinner spinner, ArrayList<String> itemsList) {
        listAdapter = new ArrayAdapter<>(listener, android.R.layout.simple_spinner_item, itemsList);
        // Unlike setSpinnerList, the drop-down rows use simple_list_item_1.
        listAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spinner.setAdapter(listAdapter);
    }

    public static void hideKeyboard(Activity activity, View view) {
        // Flag 0 hides the keyboard even when it was opened explicitly.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setupToolbar(Context context, Toolbar toolbar, boolean showBackButton) {
        try {
            String packageName = getAppPackageName(context);
            // A package name containing "vijaya" gets its own layout; every other package builds
            // the common toolbar below, branded by further substring checks.
            if (packageName != null && packageName.contains("vijaya")) {
                setupAlternateToolbar(context, toolbar, showBackButton);
            } else {
                appConfig = AppConfig.getInstance();
                // The inflated view is added to the toolbar before the lookups, so the activity's
                // findViewById calls below can find its children; the toolbar must already be in
                // the activity's layout for that.
                toolbar.addView(((Activity) context).getLayoutInflater().inflate(R.layout.custom_toolbar, null));
                AppCompatImageView imageView = ((Activity) context).findViewById(R.id.item_image);
                AppCompatTextView item_text = ((Activity) context).findViewById(R.id.item_text);
                AppCompatTextView item_text_center = ((Activity) context).findViewById(R.id.item_text_center);

                // With no package name no branding is applied, yet the back-button, QR and NFC
                // steps below still run.
                if (packageName != null) {
                    if (packageName.contains("idbi")) {
                        imageView.setImageResource(R.drawable.app_splash_icon);
                        item_text.setVisibility(View.VISIBLE);
                    } else if (packageName.contains("tmb")) {
                        imageView.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
                        item_text.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        item_text.setVisibility(View.VISIBLE);
                    } else if (packageName.contains("federal")) {
                        imageView.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
                        item_text.setVisibility(View.GONE);
                        item_text_center.setVisibility(View.VISIBLE);
                    } else if (packageName.contains("vijaya")) {
                        imageView.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
                        item_text.setVisibility(View.GONE);
                        item_text_center.setVisibility(View.GONE);
                    } else {
                        imageView.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
                        item_text.setVisibility(View.VISIBLE);
                    }
                }

                if (showBackButton) {
                    // With a back arrow present the logo drops its left margin.
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)
                            imageView.getLayoutParams();
                    mlp.leftMargin = 0;
                    imageView.setLayoutParams(mlp);
                }
                AppCompatImageView bankBanner = ((Activity) context).findViewById(R.id.bank_banner);
                // QR mode hides both title texts and shows the banner, even if a branch above made
                // one visible.
                if (appConfig.isQrEnabled()) {
                    item_text.setVisibility(View.GONE);
                    item_text_center.setVisibility(View.GONE);
                    bankBanner.setVisibility(View.VISIBLE);
                    bankBanner.setImageResource(R.drawable.app_bar_icon);
                }
                // NFC mode shows "Ver " followed by versionName; a failed lookup yields null from
                // getAppVersionName.
                if (appConfig.isNfcEnabled()) {
                    AppCompatTextView version = ((Activity) context).findViewById(R.id.version);
                    version.setVisibility(View.VISIBLE);
                    version.setText("Ver " + getAppVersionName(context));
                }
            }
        } catch (Exception ex) {
            // Any failure, such as a missing view or a non-Activity context, is logged and
            // reported instead of crashing the screen; views changed before the failure keep their
            // new state.
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    /**
     * Same steps as the common toolbar but with its own layout, a fixed title and no branding
     * checks; it has no catch, so its exceptions reach setupToolbar's handler.
     */
    private static void setupAlternateToolbar(Context context, Toolbar toolbar, boolean showBackButton) {
        appConfig = AppConfig.getInstance();
        Activity activity = (Activity) context;
        toolbar.addView(activity.getLayoutInflater().inflate(R.layout.custom_toolbar_vijaya, null));
        AppCompatImageView imageView = activity.findViewById(R.id.item_image);
        AppCompatTextView item_text = activity.findViewById(R.id.item_text);
        AppCompatImageView bankBanner = activity.findViewById(R.id.bank_banner);
        AppCompatTextView version = activity.findViewById(R.id.version);
        if (showBackButton) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)
                    imageView.getLayoutParams();
            mlp.leftMargin = 0;
            imageView.setLayoutParams(mlp);
        }
        item_text.setText("BHIM Aadhaar");
        if (appConfig.isQrEnabled()) {
            bankBanner.setVisibility(View.VISIBLE);
            bankBanner.setImageResource(R.drawable.app_bar_icon);
        }
        if (appConfig.isNfcEnabled()) {
            version.setVisibility(View.VISIBLE);
            version.setText("Ver " + getAppVersionName(context));
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            // Assigning appConfig here is a side effect that getDeviceId2 relies on.
            appConfig = AppConfig.getInstance();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppLogger.logDebug("versionCode: " + packageInfo.versionCode);
            // Returns versionName; null is returned when the package lookup fails.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return null;
    }

    public static String getAppPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppLogger.logDebug("versionCode: " + packageInfo.packageName);
            // Null when the lookup fails, which setupToolbar treats as no branding.
            return packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return null;
    }

    public static String encryptHash(String inputString, Context ctx) {
        // Null or empty input is returned as is, without creating a SecHashInterface.
        if (TextUtils.isEmpty(inputString)) {
            return inputString;
        }

        SecHashInterface secHashInterface = new SecHashInterface(ctx);
        int nKeyType = 1;
        // Key type 1; the text goes in as platform-default-charset bytes and the result is decoded
        // with that same charset.
        byte[] pbHashSignMsg = secHashInterface.HashSignEnc(inputString.getBytes(), nKeyType);
        return new String(pbHashSignMsg);
    }

    public static String decryptHash(String inputString, Context ctx) {
        if (TextUtils.isEmpty(inputString)) {
            return inputString;
        }

        SecHashInterface secHashInterface = new SecHashInterface(ctx);
        int nKeyType = 1;
        // Mirror of encryptHash, using HashSignDec with the same key type.
        byte[] pbHashSignMsg = secHashInterface.HashSignDec(inputString.getBytes(), nKeyType);
        return new String(pbHashSignMsg);
    }

    public static String encryptAes(Context ctx, String word, byte[] encryKey, String iv) throws GeneralSecurityException {
        String encryptedWord = null;
        int nKeyType = 1;
        String algo_mode = null;
        // AESCrypt is used only when a key and a non-empty IV are both given; otherwise
        // SecHashInterface encrypts with key type 1 and a null mode, and the iv is passed through
        // as it is.
        if (encryKey != null && !TextUtils.isEmpty(iv)) {
            PrintLog.d("key size is..." + encryKey.length);
            encryptedWord = AESCrypt.encrypt(encryKey, word, iv);
            PrintLog.d("AES AESGCMEncryption Success...!\n");
        } else {
            SecHashInterface secHashInterface = new SecHashInterface(ctx);
            byte[] secHashSignMsg = secHashInterface.HashSignEnc(word.getBytes(), nKeyType, algo_mode, iv);
            encryptedWord = new String(secHashSignMsg);
        }
        return encryptedWord;
    }

    public static String decryptAes(Context ctx, String decrptWord, byte[] decryptKey, String iv) throws GeneralSecurityException {
        String decryptedWord = null;
        int nKeyType = 1;
        String algo_mode = null;
        // Takes the same branch as encryptAes for the same key and IV, so text must be decrypted
        // with the key and IV that encrypted it.
        if (decryptKey != null && !TextUtils.isEmpty(iv)) {
            PrintLog.d("key size is..." + decryptKey.length);
            decryptedWord = AESCrypt.decrypt(decryptKey, decrptWord, iv);
            PrintLog.d("AES decryption Success...!\n");
        } else {
            SecHashInterface secHashInterface = new SecHashInterface(ctx);
            byte[] secHashSignMsg = secHashInterface.HashSignDec(decrptWord.getBytes(), nKeyType, algo_mode, iv);
            decryptedWord = new String(secHashSignMsg);
        }
        return decryptedWord;
    }

    /**
     * Starts RDActivity either for device info or for fingerprint capture. A callback cannot
     * travel in an Intent, so the handler is given to RDActivity through its static setter before
     * each start, and results come back through it.
     */
    public static class RdLauncher {
        Context context;
        DeviceCallback handler;

        public RdLauncher(Context context, DeviceCallback handler) {
            this.context = context;
            this.handler = handler;
        }

        public void launchRdActivity() {
            RDActivity.setAppContext(handler);
            Intent i = new Intent(context, RDActivity.class);
            // The "Key" extra picks the mode: "INFO" here, "CAPTURE" in launchRdService; no
            // FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity.
            i.putExtra("Key", "INFO");
            context.startActivity(i);
        }

        // Device info first (the device code), as launchRdActivity.
        public void start() {
            launchRdActivity();
        }

        // Fingerprint capture with the given PID options; the result goes to the handler.
        public void launchRdService(String pidOptions) {
            RDActivity.setAppContext(handler);
            Intent i = new Intent(context, RDActivity.class);
            i.putExtra("Key", "CAPTURE");
            i.putExtra("inputData", pidOptions);
            context.startActivity(i);
        }
    }

    /**
     * Opens this app's page in the store app.
     */
    public static void redirectToPlayStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("market://details?id=" + context.getPackageName())));
    }

    /**
     * PID options for the one-finger capture of the registration (eKYC) step.
     */
    public static String getRegisterFingerprintOptions() {
        // The single %s is filled with "1.0" as the PidOptions version, and the timeout is 15000
        // ms. The payment mode is joined into the format string before formatting, so a % inside
        // it would be read as a format specifier.
        return String.format("<PidOptions ver=\"%s\">" + "<Opts fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" "
                        + "pCount=\"0\" pType=\"0\" pidVer=\"2.0\" format=\"1\" env=\""
                        + AppConfig.getInstance().getPaymentMode()
                        + "\" timeout=\"15000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\" />"
                        + "<Demo></Demo><CustOpts><Param name=\"value=\"/></CustOpts></PidOptions>",
                "1.0");
    }

    public static String getDeviceInfoJson() {
        DeviceInformation deviceInformation = new DeviceInformation();
        deviceInformation.setManufacturer(android.os.Build.MANUFACTURER);
        deviceInformation.setModel(android.os.Build.MODEL);
        deviceInformation.setBoard(android.os.Build.BOARD);
        // The OS is written as release then SDK level in brackets, e.g. "10(29)".
        deviceInformation.setOs(android.os.Build.VERSION.RELEASE + "(" + android.os.Build.VERSION.SDK_INT + ")");
        deviceInformation.setBrand(android.os.Build.BRAND);
        deviceInformation.setDevice(android.os.Build.DEVICE);
        deviceInformation.setBootloader(android.os.Build.BOOTLOADER);
        deviceInformation.setDisplay(android.os.Build.DISPLAY);
        deviceInformation.setFingerprint(android.os.Build.FINGERPRINT);
        deviceInformation.setHardware(android.os.Build.HARDWARE);
        deviceInformation.setHost(android.os.Build.HOST);
        deviceInformation.setId(android.os.Build.ID);
        deviceInformation.setTags(android.os.Build.TAGS);
        deviceInformation.setType(android.os.Build.TYPE);
        deviceInformation.setTime(android.os.Build.TIME);
        // Gson serializes the filled DeviceInformation into one JSON object, which is also logged.
        Gson gson = new Gson();
        String InfoJson = gson.toJson(deviceInformation);
        AppLogger.logVerbose("Json For Device Info : " + InfoJson);
        return InfoJson;
    }

    public static boolean checkMemory(Context context) {
        // The flag is the negation of the session's print-enabled state. When it is set the user
        // gets a non-cancelable dialog whose OK finishes the activity, so context must be an
        // Activity; passing defaultIconRes leaves the dialog without an icon.
        boolean lowMemory = !appState.isPrintEnabled();
        if (lowMemory) {
            DialogHelper.createPositiveDialog(context, context.getString(R.string.insufficient_memory), context.getString(R.string.memory_leak_msg),
                    context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) context).finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }

        return lowMemory;
    }

    public static void disableCopyPaste(AppCompatEditText editText) {
        // Returning false from onCreateActionMode stops the selection menu from opening, so cut,
        // copy and paste never appear; turning off long-click and text selection below removes the
        // other ways in.
        editText.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode actionMode) {

            }
        });
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
    }

    public static void setNoSpaceFilter(AppCompatEditText editText) {
        // setFilters replaces every filter already on the field, including a maxLength set in XML;
        // AlphaNumericFilter keeps spaces.
        editText.setFilters(new InputFilter[]{new AlphaNumericFilter()});
    }


    public static void setAlphaNumericFilter(AppCompatEditText editText, int inputType) {
        // Replaces existing filters as in setNoSpaceFilter, then sets the caller's input type.
        editText.setFilters(new InputFilter[]{new AlphaNumericInputFilter()});
        editText.setInputType(inputType);
    }

    public static void setNoSpaceFilterWithLength(AppCompatEditText editText, int length) {
        // Filters run in array order: NoSpaceFilter drops any chunk holding a space, then the
        // length filter trims what is left to length. The input type is replaced by the
        // no-suggestions flag.
        editText.setFilters(new InputFilter[]{new NoSpaceFilter(), new InputFilter.LengthFilter(length)});
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    public static void addTrimWatcher(AppCompatEditText editText) {
        // Adds rather than replaces a watcher, so calling this twice on one field runs the
        // trimming twice per change.
        editText.addTextChangedListener(new TrimTextWatcher(editText));
    }
}
