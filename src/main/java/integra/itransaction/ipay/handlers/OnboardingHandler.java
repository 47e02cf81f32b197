/*
 * Drives a step-by-step merchant onboarding and sign-in sequence against a REST server, and also
 * offers one-off requests for OTP, password reset, district and user lookups, registration, FAQ,
 * agreements and tokens. Each request method builds an optional JSON body with Gson and a Base64
 * credential string. It picks a flag value of 100 or 101, usually from appSettings.isLocked(), and
 * passes these to a new RestClient together with a listener object that receives the response. The
 * static step flags are shared by every instance. The sequencing methods test them in a fixed
 * order and issue only the first request whose flag is still false, so each call moves at most one
 * step. Actions that may need a server token go through requestAuthToken, and the pending* fields
 * carry their arguments until dispatchAction runs them.
 */
package integra.itransaction.ipay.handlers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.AboutApplicationActivity;
import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.activities.MerchantOnBoarding;
import integra.itransaction.ipay.activities.MerchantOnBoarding_ALB;
import integra.itransaction.ipay.activities.SplashScreen;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.model.mms_pojo.CheckUsrExist;
import integra.itransaction.ipay.model.mms_pojo.FetchDistrict;
import integra.itransaction.ipay.model.mms_pojo.ForgotPasswordRequest;
import integra.itransaction.ipay.model.mms_pojo.GenerateOTPRequest;
import integra.itransaction.ipay.model.mms_pojo.GenerateTokenRequest;
import integra.itransaction.ipay.model.mms_pojo.GetTokenReq;
import integra.itransaction.ipay.model.mms_pojo.LoadMember;
import integra.itransaction.ipay.model.mms_pojo.UpdateRequest;
import integra.itransaction.ipay.model.mms_pojo.UpdateRequestCustomFields;
import integra.itransaction.ipay.model.mms_pojo.ValidateTokenRequest;
import integra.itransaction.ipay.model.termsconds.CheckLatestTAC;
import integra.itransaction.ipay.model.termsconds.TermsAndCondsUpdate;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Orchestrates the merchant onboarding flow: version check,
 * bank/merchant config download, profile update, authentication, OTP generation,
 * password reset, and terms & conditions management.
 */
public class OnboardingHandler {

    /**
     * Used for string lookups, dialogs and starting activities, and given to every RestClient;
     * showTermsAndConditions and showFaq also branch on its concrete activity class.
     */
    Context context;
    /**
     * Process-wide singleton; the only call on it here is isTokenSessionActive(), which lets
     * requestAuthToken skip the token request.
     */
    SessionState sessionStore;
    AppConfig appSettings;
    /**
     * Only the constructors set principal, principalType and password. With the two shorter
     * constructors password stays null, and Java string concatenation then puts the literal text
     * null into credential strings built from it.
     */
    String principal;
    String principalType;
    String password;
    /**
     * pendingToken and pendingReference are written by startTokenValidation and read by
     * dispatchAction case 9. They exist because the token request may run in between, so the
     * values must outlive the original call.
     */
    private String pendingToken;
    private String pendingReference;

    boolean busy = false;
    boolean termsUpdateRequired = false;

    public static String pendingValue = "";
    public static Bitmap logoBitmap;
    /**
     * Written by showTermsAndConditions and requestToken before requestAuthToken runs;
     * dispatchAction case 5 hands it to fetchTermsAgreement.
     */
    private String pendingAgreement;
    /**
     * Written by checkMerchantTerms and read by dispatchAction case 6, which passes it to
     * checkLatestTerms.
     */
    private String pendingMerchantId;

    // --- Onboarding state flags ---
    public static boolean configLoaded = false;
    /**
     * These flags are static, so progress survives across handler instances: a new handler created
     * on another screen continues from the first step still false. Within this class only
     * resetFlags and checkAndSignIn write them.
     */
    public static boolean stateListFetched = false;
    public static boolean branchListFetched = false;
    public static boolean categoryFetched = false;
    public static boolean mccFetched = false;
    public static boolean bankConfigFetched = false;
    public static boolean profileLoaded = false;
    public static boolean merchantDataLoaded = false;
    public static boolean bankConfigRequested = false;
    /**
     * resetFlags leaves this flag alone. dispatchAction case 3 passes its current value as the
     * processAfterSuccess argument of generateOtp.
     */
    public static boolean otpRequested = false;

    /**
     * Clears every step flag except otpRequested, so the next startOnboarding or checkAndSignIn
     * call starts again at the version check.
     */
    public static void resetFlags() {
        configLoaded = false;
        stateListFetched = false;
        branchListFetched = false;
        categoryFetched = false;
        mccFetched = false;
        bankConfigFetched = false;
        profileLoaded = false;
        merchantDataLoaded = false;
        bankConfigRequested = false;
    }

    /**
     * Leaves principal, principalType and password null. Use it only for flows whose requests do
     * not read them, such as onboarding or district and user lookups.
     */
    public OnboardingHandler(Context context) {
        this.context = context;
        appSettings = AppConfig.getInstance();
        sessionStore = SessionState.getInstance();
    }

    /**
     * Sets the principal but not the password. This suits generateOtp, resetPasswordWithOtp and
     * generateToken, which send only principal and principalType.
     */
    public OnboardingHandler(Context context, String principal, String principalType) {
        this.context = context;
        this.principal = principal;
        this.principalType = principalType;
        appSettings = AppConfig.getInstance();
        sessionStore = SessionState.getInstance();
    }

    /**
     * The only constructor that sets password, which updateProfile and signIn read through
     * checkAndSignIn.
     */
    public OnboardingHandler(Context context, String principal, String principalType, String password) {
        this.context = context;
        this.principal = principal;
        this.principalType = principalType;
        this.password = password;
        appSettings = AppConfig.getInstance();
        sessionStore = SessionState.getInstance();
    }

    /**
     * The package name selects between the two onboarding sequences by a substring test. If
     * getAppPackageName returns null, nothing is sent and no dialog appears.
     */
    final void startOnboarding() {
        String appPackage = AppUtils.getAppPackageName(context);
        if (null != appPackage) {
            if (appPackage.contains("allahabad")) {
                continueAlbOnboarding();
            } else {
                continueOnboarding();
            }
        }
    }

    /**
     * Runs the version check, then the profile update, then sign-in.
     */
    final void checkAndSignIn() {
        // Each call issues one request. For example, on a fresh run with configLoaded false it
        // calls checkAppVersion(1). The 1 reaches ResultDialogHandler and matches dispatchAction
        // case 1, the case that calls back into this method.
        if (!configLoaded) {
            checkAppVersion(1);
        } else if (!profileLoaded) {
            updateProfile(1);
        } else {
            // Clearing profileLoaded before signIn means a later call runs updateProfile again
            // instead of going straight to sign-in.
            profileLoaded = false;
            signIn();
        }
    }

    /**
     * A shorter sequence than continueOnboarding: version, bank config, state list, branch list,
     * then the activity. It has no custom field, category or MCC steps.
     */
    private void continueAlbOnboarding() {
        if (!configLoaded) {
            checkAppVersion(2);
        } else if (!bankConfigFetched) {
            fetchBankConfig();
        } else if (!stateListFetched) {
            fetchStateList();
        } else if (!branchListFetched) {
            fetchBranchList();
        } else {
            // Reached only when configLoaded, bankConfigFetched, stateListFetched and
            // branchListFetched are all true.
            Intent i = new Intent(context, MerchantOnBoarding_ALB.class);
            context.startActivity(i);
        }
    }

    private void continueOnboarding() {
        // The early returns keep one request per call, in the same way as the else-if chain below.
        if (!configLoaded) {
            checkAppVersion(2);
            return;
        }
        if (!bankConfigFetched) {
            fetchBankConfig();
            return;
        }
        // The flag is set right before the check, so the custom field lookup is always skipped.
        bankConfigRequested = true;
        if (!bankConfigRequested) {
            fetchCustomFields(appSettings.getCustomFieldKey());
        } else if (!stateListFetched) {
            fetchStateList();
        } else if (!branchListFetched) {
            fetchBranchList();
        } else if (!categoryFetched && appSettings.isUseCache()) {
            fetchMerchantCategories();
        } else if (!mccFetched && appSettings.isShowLogs()) {
            fetchMccCodes();
        } else {
            // Reached once every step whose condition applies has its flag set.
            Intent i = new Intent(context, MerchantOnBoarding.class);
            context.startActivity(i);
        }
    }

    /**
     * REST operation: /member/getAppVersions
     *
     * @param proceedAfterAfterSuccess next action identifier after successful version check
     */
    private void checkAppVersion(final int proceedAfterAfterSuccess) {
        final String statusTitle;
        // Action id 1 comes from checkAndSignIn and gets the sign-in title; any other id, such as
        // 2 from onboarding, gets the sign-up title. The same id is given to ResultDialogHandler.
        if (proceedAfterAfterSuccess == 1) {
            statusTitle = context.getString(R.string.sign_in_status);
        } else {
            statusTitle = context.getString(R.string.sign_up_status);
        }

        try {
            String progressMsg = context.getString(R.string.check_app_version_progress);
            String jsonString = "";
            String webauthString = "";
            int jsonEncryptionFlag;

            // In locked mode the body is a LoadMember carrying the device ID and bank branch, and
            // the credential is built from them. When unlocked, both the body and the credential
            // stay empty strings and the flag is 101.
            if (appSettings.isLocked()) {
                jsonEncryptionFlag = 100;
                // These locals shadow the principal and password fields, which are not read or
                // changed here.
                String principal = AppUtils.getDeviceId2(context);
                String password = appSettings.getBankBranch();

                // NO_WRAP keeps the Base64 output on one line with no trailing newline. For
                // example, device id d1 and branch b2 encode the text d1:b2:uniqueID.
                webauthString = Base64.encodeToString((principal + ":" + password + ":uniqueID").getBytes(), Base64.NO_WRAP);
                Gson gson = new Gson();
                LoadMember sm = new LoadMember();
                sm.setPrincipal(principal);
                sm.setPrincipalType("uniqueID");
                sm.setPassword(password);
                jsonString = gson.toJson(sm);
            } else {
                jsonEncryptionFlag = 101;
            }

            String reqURL = appSettings.getServerUrl() + "/member/getAppVersions";
            RestClient mClient = new RestClient(context,
                    new ResultDialogHandler(this, statusTitle, proceedAfterAfterSuccess));
            // Every execute2 call in this class passes 110 and false first. The remaining
            // arguments are body, credential, flag, full URL and progress message.
            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorMsg = context.getString(R.string.version_check) + "\n"
                    + context.getString(R.string.conn_timeout_null_resp);
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /member/updateProfile
     *
     * @param proceedAfterAfterSuccess next action identifier after successful profile update
     */
    private void updateProfile(final int proceedAfterAfterSuccess) {
        // Starts from the user credentials held in the fields. Locked mode replaces them below,
        // while unlocked mode sends them as built here.
        String webauthString = Base64.encodeToString((principal + ":" + password + ":" + principalType).getBytes(), Base64.NO_WRAP);

        Gson gson = new Gson();
        UpdateRequest usm = new UpdateRequest();
        usm.setPrincipal(principal);
        usm.setPrincipalType(principalType);

        // The list holds one custom field, appVersion, set to the installed version name.
        List<UpdateRequestCustomFields> list = new ArrayList<>();
        UpdateRequestCustomFields usf;

        usf = new UpdateRequestCustomFields();
        usf.setInternalName("appVersion");
        usf.setValue(AppUtils.getAppVersionName(context));
        list.add(usf);

        usm.setFields(list);
        String jsonString = gson.toJson(usm);
        String progressMsg = context.getString(R.string.update_app_ver_progress);
        String state = context.getString(R.string.sign_in_status_progress);

        // The flag is fixed at 100 here whether or not the app is locked, unlike checkAppVersion
        // and signIn.
        int jsonEncryptionFlag = 100;
        if (appSettings.isLocked()) {
            String devId = "";
            // A failed device-ID lookup is only logged and reported. devId then stays empty, the
            // credential becomes :branch:uniqueID, and the request is still sent. This method has
            // no outer try, so other exceptions reach the caller.
            try {
                devId = AppUtils.getDeviceId2(context);
            } catch (Exception e) {
                AppLogger.printStackTrace(e);
                CrashReporter.reportException(e);
            }
            webauthString = Base64.encodeToString((devId + ":" + appSettings.getBankBranch() + ":uniqueID").getBytes(), Base64.NO_WRAP);
        }

        String reqURL = appSettings.getServerUrl() + "/member/updateProfile";
        RestClient mClient = new RestClient(context,
                new UpdateAppVersionListener(this, proceedAfterAfterSuccess, state));
        mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
    }

    /**
     * REST operation: /member/loadMember
     */
    private void signIn() {
        try {
            String webauthString = Base64.encodeToString((principal + ":" + password + ":" + principalType).getBytes(), Base64.NO_WRAP);
            String jsonString = "";
            String progressMsg = context.getString(R.string.sign_in_progress);

            int jsonEncryptionFlag;
            // In locked mode the device credential goes in the credential string and the user's
            // principal, type and password go in the JSON body. When unlocked, the user
            // credentials travel only in the credential string and the body is empty.
            if (appSettings.isLocked()) {
                jsonEncryptionFlag = 100;
                String devId = AppUtils.getDeviceId2(context);
                webauthString = Base64.encodeToString((devId + ":" + appSettings.getBankBranch() + ":uniqueID").getBytes(), Base64.NO_WRAP);
                Gson gson = new Gson();
                LoadMember sm = new LoadMember();
                sm.setPrincipal(principal);
                sm.setPrincipalType(principalType);
                sm.setPassword(password);
                jsonString = gson.toJson(sm);
            } else {
                jsonEncryptionFlag = 101;
            }

            String reqURL = appSettings.getServerUrl() + "/member/loadMember";
            // SignInListener receives just this handler, not a title or action id.
            RestClient mClient = new RestClient(context, new SignInListener(this));
            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String statusTitle = context.getString(R.string.sign_in_status_progress);
            String errorMsg = context.getString(R.string.exception) + " : " + e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /member/loadMember
     */
    private void fetchBankConfig() {
        try {
            // Bank code and bank name act as principal and password with type USER. Locked mode
            // swaps in the device credential but keeps the bank values in the body.
            String webauthString = Base64.encodeToString((appSettings.getBankCode() + ":" + appSettings.getBankName() + ":USER").getBytes(), Base64.NO_WRAP);
            String jsonString = "";
            int jsonEncryptionFlag;
            String progressMsg = context.getString(R.string.getting_bank_config_progress);

            if (appSettings.isLocked()) {
                jsonEncryptionFlag = 100;
                String devId = AppUtils.getDeviceId2(context);
                webauthString = Base64.encodeToString((devId + ":" + appSettings.getBankBranch() + ":uniqueID").getBytes(), Base64.NO_WRAP);
                Gson gson = new Gson();
                LoadMember sm = new LoadMember();
                sm.setPrincipal(appSettings.getBankCode());
                sm.setPassword(appSettings.getBankName());
                sm.setPrincipalType("USER");
                jsonString = gson.toJson(sm);
            } else {
                jsonEncryptionFlag = 101;
            }

            final String statusTitle = context.getString(R.string.sign_up_status);
            String reqURL = appSettings.getServerUrl() + "/member/loadMember";
            // The sign-up title is passed to BankConfigListener, which handles the response.
            RestClient mClient = new RestClient(context, new BankConfigListener(this, statusTitle));
            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            final String statusTitle = context.getString(R.string.sign_up_status);
            String errorMsg = context.getString(R.string.get_bank_config) + "\n"
                    + context.getString(R.string.exception) + " : " + e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /field/possibleValues (locked) or /field/possibleValues/state
     */
    private void fetchStateList() {
        try {
            // When unlocked, the field name is the last path segment. When locked, the shorter
            // path is used and the field name travels in the body's principal slot instead, as
            // state with the bank branch as password.
            String reqURL = "/field/possibleValues/state";
            String progressMsg = context.getString(R.string.fetching_state_list_progress);
            final String statusTitle = context.getString(R.string.sign_up_status);
            String jsonString = "";
            int jsonEncryptionFlag;
            String webauthString = "";

            if (appSettings.isLocked()) {
                reqURL = "/field/possibleValues";
                jsonEncryptionFlag = 100;
                String devId = AppUtils.getDeviceId2(context);
                String bkBranch = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((devId + ":" + bkBranch + ":uniqueID").getBytes(), Base64.NO_WRAP);
                Gson gson = new Gson();
                LoadMember sm = new LoadMember();
                sm.setPrincipal("state");
                sm.setPrincipalType("uniqueID");
                sm.setPassword(bkBranch);
                jsonString = gson.toJson(sm);
            } else {
                jsonEncryptionFlag = 101;
            }

            String serverURLConnectionString = appSettings.getServerUrl();
            reqURL = serverURLConnectionString + reqURL;
            // Unlike fetchBranchList and fetchMerchantCategories, a build failure here shows a
            // plain dialog with no button listener.
            RestClient mClient = new RestClient(context, new BusinessListLoader(this, statusTitle));
            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            final String statusTitle = context.getString(R.string.sign_up_status);
            String errorMsg = context.getString(R.string.fetch_business_list)
                    + "\n" + context.getString(R.string.exception) + " : " + e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /member/groupDetails
     */
    private void fetchBranchList() {
        try {
            String progressMsg = context.getString(R.string.fetch_branch_list_progress);
            final String statusTitle = context.getString(R.string.sign_up_status);
            String jsonString = "";
            String webauthString = "";
            int jsonEncryptionFlag;

            // Here the locked body uses the device ID itself as principal, not a field name as the
            // possibleValues requests do.
            if (appSettings.isLocked()) {
                jsonEncryptionFlag = 100;
                String devId = AppUtils.getDeviceId2(context);
                String branch = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((devId + ":" + branch + ":uniqueID").getBytes(), Base64.NO_WRAP);
                Gson gson = new Gson();
                LoadMember sm = new LoadMember();
                sm.setPrincipal(devId);
                sm.setPrincipalType("uniqueID");
                sm.setPassword(branch);
                jsonString = gson.toJson(sm);
            } else {
                jsonEncryptionFlag = 101;
            }

            String serverURLConnectionString = appSettings.getServerUrl();
            String reqURL = serverURLConnectionString + "/member/groupDetails";
            // BranchListLoader receives the sign-up title for its dialogs.
            RestClient mClient = new RestClient(context, new BranchListLoader(this, statusTitle));
            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            final String statusTitle = context.getString(R.string.sign_up_status);
            String errorMsg = context.getString(R.string.fetch_merc_branch_list) + "\n"
                    + context.getString(R.string.exception) + " : " + e.getMessage();
            // A failure here shows a dialog whose button runs WsDismissListener7, not the plain
            // dialog used for the state list.
            DialogHelper.createPositiveDialog(context, statusTitle, errorMsg, context.getString(R.string.ok),
                    new WsDismissListener7(this), DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * REST operation: /field/possibleValues (locked) or /field/possibleValues/msgCategory
     */
    final void fetchMerchantCategories() {
        // Follows the same path scheme as fetchStateList, with msgCategory as the field name.
        try {
            String reqURL = "/field/possibleValues/msgCategory";
            String progressMsg = context.getString(R.string.fetch_merch_category_progress);
            final String statusTitle = context.getString(R.string.sign_up_status);
            String jsonString = "";
            int jsonEncryptionFlag;
            String webauthString = "";

            if (appSettings.isLocked()) {
                jsonEncryptionFlag = 100;
                reqURL = "/field/possibleValues";
                String principal = AppUtils.getDeviceId2(context);
                String bkBranch = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((principal + ":" + bkBranch + ":uniqueID").getBytes(), Base64.NO_WRAP);
                Gson gson = new Gson();
                LoadMember sm = new LoadMember();
                sm.setPrincipal("msgCategory");
                sm.setPrincipalType("uniqueID");
                sm.setPassword(bkBranch);
                jsonString = gson.toJson(sm);
            } else {
                jsonEncryptionFlag = 101;
            }
            String serverURLConnectionString = appSettings.getServerUrl();
            reqURL = serverURLConnectionString + reqURL;
            // CategoryListLoader handles the response. A build failure shows a dialog whose button
            // runs WsDismissListener9.
            RestClient mClient = new RestClient(context, new CategoryListLoader(this, statusTitle));
            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            final String statusTitle = context.getString(R.string.sign_up_status);
            String errorMsg = context.getString(R.string.fetch_merc_category) + "\n"
                    + context.getString(R.string.exception) + " : " + e.getMessage();
            DialogHelper.createPositiveDialog(context, statusTitle, errorMsg, context.getString(R.string.ok),
                    new WsDismissListener9(this), DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * REST operation: /field/possibleValues (locked) or /field/possibleValues/mcc
     */
    final void fetchMccCodes() {
        // The title is resolved before the try so the catch block can reuse it; an exception from
        // this lookup reaches the caller.
        final String statusTitle = context.getString(R.string.mcc_code_status);
        try {
            int jsonEncryptionFlag;
            String reqURL = "/field/possibleValues/mcc";
            String webauthString = "";
            Gson gson = new Gson();
            String jsonString = "";
            String progressMsg = context.getString(R.string.fetch_mcc_code_process);

            // Same scheme as the other possibleValues requests, with mcc as the field name in the
            // locked body or in the unlocked path.
            if (appSettings.isLocked()) {
                jsonEncryptionFlag = 100;
                reqURL = "/field/possibleValues";
                String principal = AppUtils.getDeviceId2(context);
                String bkBranch = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((principal + ":" + bkBranch + ":uniqueID").getBytes(), Base64.NO_WRAP);
                LoadMember sm = new LoadMember();
                sm.setPrincipal("mcc");
                sm.setPrincipalType("uniqueID");
                sm.setPassword(bkBranch);
                jsonString = gson.toJson(sm);
            } else {
                jsonEncryptionFlag = 101;
            }
            String serverURLConnectionString = appSettings.getServerUrl();
            String address = reqURL;
            reqURL = serverURLConnectionString + address;
            // MccCallback handles the response. On failure, the dialog text is only the exception
            // message.
            RestClient mClient = new RestClient(context, new MccCallback(this, statusTitle));
            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorMsg = e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * Loads the current merchant's details.
     * REST operation: /member/loadMember
     */
    public void fetchMerchantStatus() {
        try {
            // Credentials come from the static SessionStore session user id and token with type
            // USER, not from this handler's fields. The values must already be set by an earlier
            // sign-in.
            String webauthString = Base64.encodeToString((SessionStore.sessionUserId + ":" + SessionStore.sessionToken + ":USER").getBytes(), Base64.NO_WRAP);
            String jsonString = "";
            int jsonEncryptionFlag;
            String progressMsg = context.getString(R.string.get_merc_status_progress);
            String statusTitle = context.getString(R.string.merchant_status);

            // In locked mode the device credential replaces the session one, and the session id
            // and token move into the JSON body.
            if (appSettings.isLocked()) {
                jsonEncryptionFlag = 100;
                String devId = AppUtils.getDeviceId2(context);
                webauthString = Base64.encodeToString((devId + ":" + appSettings.getBankBranch() + ":uniqueID").getBytes(), Base64.NO_WRAP);
                Gson gson = new Gson();
                LoadMember sm = new LoadMember();
                sm.setPrincipal(SessionStore.sessionUserId);
                sm.setPrincipalType("USER");
                sm.setPassword(SessionStore.sessionToken);
                jsonString = gson.toJson(sm);
            } else {
                jsonEncryptionFlag = 101;
            }

            String reqURL = appSettings.getServerUrl() + "/member/loadMember";
            // MerchantInfoCallback receives the merchant-status title.
            RestClient mClient = new RestClient(context, new MerchantInfoCallback(this, statusTitle));
            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String statusTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.exception_occured)
                    + context.getString(R.string.load_member_detail) + "\n" + e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /field/possibleValuesForChild
     *
     * @param stateVal        selected state
     * @param proceedOnBoard  not used by the request
     * @param uiSource        passed on to the response handler
     */
    public void fetchDistricts(final String stateVal, final boolean proceedOnBoard, final String uiSource) {
        // The title is read outside the try so the catch block can show it.
        final String statusTitle = context.getString(R.string.fetch_dist_status);
        try {
            Gson gson = new Gson();
            // The body is always sent, with the state value as the parent id and district as the
            // child field. The flag is always 100.
            FetchDistrict sm = new FetchDistrict();
            sm.setPassValId(stateVal);
            sm.setInternalName("district");
            String jsonString = gson.toJson(sm);
            String progressMsg = context.getString(R.string.fetch_business_dist_progress);
            int jsonEncryptionFlag = 100;

            String webauthString = "";
            // The credential is set only in locked mode and stays an empty string otherwise.
            if (appSettings.isLocked()) {
                String principal = AppUtils.getDeviceId2(context);
                String password = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((principal + ":" + password + ":uniqueID").getBytes(), Base64.NO_WRAP);
            }

            String reqURL = appSettings.getServerUrl() + "/field/possibleValuesForChild";
            // DistrictListCallback gets uiSource and the title, so the caller's screen tag travels
            // with the response.
            RestClient mClient = new RestClient(context, new DistrictListCallback(this, uiSource, statusTitle));

            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorMsg = e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /member/checkWalletExists
     *
     * @param userId       user identifier value
     * @param userIdType   user identifier type
     * @param checkOnly    passed on to the response handler
     */
    public void checkUserExists(final String userId, final String userIdType, final boolean checkOnly) {
        final String statusTitle = context.getString(R.string.check_user_avail_status);
        try {
            Gson gson = new Gson();
            // The body carries the given id and id type and is sent in both modes. Only the
            // credential depends on isLocked().
            CheckUsrExist sm = new CheckUsrExist();
            sm.setPrincipal(userId);
            sm.setPrincipalType(userIdType);
            String jsonString = gson.toJson(sm);
            String progressMsg = context.getString(R.string.check_user_avail_progress);
            int jsonEncryptionFlag = 100;

            String webauthString = "";
            if (appSettings.isLocked()) {
                String principal = AppUtils.getDeviceId2(context);
                String password = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((principal + ":" + password + ":uniqueID").getBytes(), Base64.NO_WRAP);
            }

            String reqURL = appSettings.getServerUrl() + "/member/checkWalletExists";
            // checkOnly goes unchanged to UserAvailabilityCallback.
            RestClient mClient = new RestClient(context, new UserAvailabilityCallback(this, checkOnly, statusTitle));
            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorMsg = e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /member/registerMember
     * Submits merchant profile details to server for user registration.
     *
     * @param sm string containing profile details
     */
    public void registerProfile(final String sm) {
        // sm is already-serialized JSON that is passed straight through as the request body. The
        // flag is always 100 and the credential is set only when locked.
        final String statusTitle = context.getString(R.string.profile_reg_status);
        try {
            String progressMsg = context.getString(R.string.reg_process_progress);
            int jsonEncryptionFlag = 100;
            String webauthString = "";
            if (appSettings.isLocked()) {
                String principal = AppUtils.getDeviceId2(context);
                String password = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((principal + ":" + password + ":uniqueID").getBytes(), Base64.NO_WRAP);
            }

            String reqURL = appSettings.getServerUrl() + "/member/registerMember";
            RestClient mClient = new RestClient(context, new RegisterMemberListener(this, statusTitle));
            mClient.execute2(110, false, sm, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorMsg = e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /member/getOTP
     *
     * @param processAfterSuccess passed on to the response handler
     * @param isReset             passed on to the response handler
     */
    public void generateOtp(final boolean processAfterSuccess, final boolean isReset) {
        final String statusTitle = context.getString(R.string.gen_otp_status);
        try {
            Gson gson = new Gson();
            GenerateOTPRequest sm = new GenerateOTPRequest();
            // Reads the principal fields, so the handler must come from a constructor that set
            // them, or they are serialized as null.
            sm.setPrincipal(principal);
            sm.setPrincipalType(principalType);
            String jsonString = gson.toJson(sm);
            String progressMsg = context.getString(R.string.gen_otp_req_progress);
            int jsonEncryptionFlag = 100;

            String webauthString = "";
            if (appSettings.isLocked()) {
                String devId = AppUtils.getDeviceId2(context);
                String password = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((devId + ":" + password + ":uniqueID").getBytes(), Base64.NO_WRAP);
            }

            String reqURL = appSettings.getServerUrl() + "/member/getOTP";

            RestClient mClient = new RestClient(context,
                    new GenerateOtpListener(this, processAfterSuccess, isReset, statusTitle));
            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorMsg = context.getString(R.string.gen_otp_req)
                    + "\n" + context.getString(R.string.exception) + " : " + e.getMessage();
            // A build failure shows a dialog whose button runs WsDismissListener16 rather than a
            // plain OK dialog.
            DialogHelper.createPositiveDialog(context, statusTitle, errorMsg, context.getString(R.string.ok),
                    new WsDismissListener16(this), DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * REST operation: /member/resetLoginPasswordWithOTP
     *
     * @param isReset     selects the change-password texts instead of the forgot-password ones
     * @param otp         one-time password received
     * @param newPassword new password to set
     */
    public void resetPasswordWithOtp(final boolean isReset, String otp, String newPassword) {
        Gson gson = new Gson();
        ForgotPasswordRequest sm = new ForgotPasswordRequest();
        sm.setPrincipalType(principalType);
        sm.setPrincipal(principal);
        sm.setOtp(otp);
        sm.setNewPassword(newPassword);
        // The same value fills both the new and the confirm field, so the request never carries
        // two differing passwords.
        sm.setConfirmNewpassword(newPassword);
        String jsonString = gson.toJson(sm);

        final String statusTitle;
        String progressMsg;
        // Only the texts differ between the two modes; the URL, body and flag are the same.
        if (isReset) {
            progressMsg = context.getString(R.string.change_pass_confirm_otp_req);
            statusTitle = context.getString(R.string.change_pass_status);
        } else {
            progressMsg = context.getString(R.string.forgot_pass_confirm_otp_req);
            statusTitle = context.getString(R.string.forgot_pass_status);
        }

        String webauthString = "";
        if (appSettings.isLocked()) {
            String devId = "";
            // A device-ID failure is swallowed as in updateProfile, leaving an empty device part
            // in the credential. The method has no outer try, so other exceptions reach the
            // caller.
            try {
                devId = AppUtils.getDeviceId2(context);
            } catch (Exception e) {
                AppLogger.printStackTrace(e);
                CrashReporter.reportException(e);
            }
            webauthString = Base64.encodeToString((devId + ":" + appSettings.getBankBranch() + ":uniqueID").getBytes(), Base64.NO_WRAP);
        }

        String reqURL = appSettings.getServerUrl() + "/member/resetLoginPasswordWithOTP";

        RestClient mClient = new RestClient(context, new ForgotPasswordListener(this, isReset, statusTitle));
        // The flag is passed as the literal 100 in both modes.
        mClient.execute2(110, false, jsonString, webauthString, 100, reqURL, progressMsg);
    }

    /**
     * Fetches the given agreement, requesting an auth token first when needed.
     *
     * @param agreemnetName agreement name to fetch
     */
    public void showTermsAndConditions(String agreemnetName) {
        // The title depends on which activity hosts the handler. Any other context leaves it
        // empty, and that empty title is used for dialogs if the token request fails.
        String progressTitle = "";
        if (context instanceof AboutApplicationActivity) {
            progressTitle = context.getString(R.string.terms_condition_status);
        } else if (context instanceof LoginScreen) {
            progressTitle = context.getString(R.string.sign_up_status);
        } else if (context instanceof SplashScreen) {
            progressTitle = context.getString(R.string.terms_condition_status);
        }
        // The name is stored before requestAuthToken because that call may run fetchTermsAgreement
        // at once through dispatchAction case 5.
        pendingAgreement = agreemnetName;
        requestAuthToken(5, progressTitle);
    }

    /**
     * Fetches the FAQ list, requesting an auth token first when needed.
     */
    public void showFaq() {
        // Only AboutApplicationActivity gets a title; action 7 runs fetchFaq.
        String progressTitle = "";
        if (context instanceof AboutApplicationActivity) {
            progressTitle = context.getString(R.string.faq_status);
        }
        requestAuthToken(7, progressTitle);
    }

    /**
     * Generates a token, requesting an auth token first when needed.
     *
     * @param agreemnetName agreement name
     */
    public void requestToken(String agreemnetName) {
        String progressTitle = context.getString(R.string.gen_token_status);
        // Stored before requesting action 8, which dispatchAction maps to generateToken.
        pendingAgreement = agreemnetName;
        requestAuthToken(8, progressTitle);
    }

    /**
     * Validates a token, requesting an auth token first when needed.
     *
     * @param agreemnetName agreement name
     * @param token         token to validate
     * @param reference     reference from token generation
     */
    public void startTokenValidation(String agreemnetName, String token, String reference) {
        // All three values are stored before requestAuthToken, because case 9 may run on this same
        // call.
        pendingToken = token;
        pendingReference = reference;
        String progressTitle = context.getString(R.string.validate_token_status);
        pendingAgreement = agreemnetName;
        requestAuthToken(9, progressTitle);
    }

    /**
     * Checks whether the merchant's terms and conditions have an update,
     * requesting an auth token first when needed.
     *
     * @param merchantId merchant identifier
     */
    public void checkMerchantTerms(String merchantId) {
        // Stored first; action 6 then runs checkLatestTerms with this id.
        pendingMerchantId = merchantId;
        String progressTitle = context.getString(R.string.sign_in_status);
        requestAuthToken(6, progressTitle);
    }

    /**
     * REST operation: /auth/getToken.
     * Requests an authentication token when the app is locked and none is held yet,
     * then runs the given action.
     *
     * @param proceedAfterSuccess action to run afterwards
     * @param progressTitle       title for dialogs
     */
    public void requestAuthToken(final int proceedAfterSuccess, final String progressTitle) {
        // Only locked mode asks for a token. When the app is not locked, or
        // sessionStore.isTokenSessionActive() is true, the action runs at once on this thread, so any
        // pending field it reads must already be set.
        if (!appSettings.isLocked()) {
            // Either branch here runs the action before requestAuthToken returns. Otherwise the
            // action id and title are handed to GetTokenListener.
            dispatchAction(proceedAfterSuccess);
        } else if (sessionStore.isTokenSessionActive()) {
            dispatchAction(proceedAfterSuccess);
        } else {
            try {
                String inputData;
                String printerDeviceId = AppUtils.getDeviceId2(context);
                String bankBranch = appSettings.getBankBranch();
                // encryptionKey is a static on RestClient, so clearing it affects every RestClient
                // instance, not just the one built below.
                RestClient.encryptionKey = null;
                String authString = Base64.encodeToString((printerDeviceId + ":" + bankBranch + ":uniqueID").getBytes(), Base64.NO_WRAP);
                String progressMsg = context.getString(R.string.processing_request_progress);

                Gson gson = new Gson();
                GetTokenReq sm = new GetTokenReq();
                sm.setImei(printerDeviceId);

                // The list must hold at least two entries. Entry 0 goes to RestClient.serverUrl
                // and into the body's longDate, and entry 1 to RestClient.timestamp. A shorter
                // list throws IndexOutOfBoundsException, which the catch below reports.
                ArrayList<String> timeStamps = AppUtils.getTimestamps();
                RestClient.serverUrl = timeStamps.get(0);
                RestClient.timestamp = timeStamps.get(1);
                sm.setLongDate(RestClient.serverUrl);

                inputData = gson.toJson(sm);

                String reqURL = appSettings.getServerUrl() + "/auth/getToken";
                RestClient mClient = new RestClient(context,
                        new GetTokenListener(this, proceedAfterSuccess, progressTitle));

                // The credential is always the device-based one and the flag is always 100, since
                // this branch runs only when locked.
                mClient.execute2(110, false, inputData, authString, 100, reqURL, progressMsg);
            } catch (Exception e) {
                AppLogger.printStackTrace(e);
                CrashReporter.reportException(e);
                // Failure dialogs reuse the title the caller passed in, which may be empty.
                String statusTitle = progressTitle;
                String errorMsg = context.getString(R.string.exception) + " : " + e.getMessage();
                DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                        context.getString(R.string.ok)).show();
            }
        }
    }

    /**
     * Ids 1 to 3 and 5 to 9 are handled. Id 4 or any other value falls through and does nothing,
     * with no dialog. Case 2 repeats the package-name choice made in startOnboarding.
     */
    final void dispatchAction(int actionId) {
        switch (actionId) {
            case 1:
                checkAndSignIn();
                break;
            case 2: {
                String appPackage = AppUtils.getAppPackageName(context);
                if (null != appPackage) {
                    if (appPackage.contains("allahabad")) {
                        continueAlbOnboarding();
                    } else {
                        continueOnboarding();
                    }
                }
            }
            break;
            case 3:
                generateOtp(otpRequested, false);
                break;
            case 5:
                fetchTermsAgreement(pendingAgreement);
                break;
            case 6:
                checkLatestTerms(pendingMerchantId);
                break;
            case 7:
                fetchFaq();
                break;
            case 8:
                generateToken();
                break;
            case 9:
                validateToken(pendingToken, pendingReference);
                break;
        }
    }

    private void fetchCustomFields(final String merchantId) {
        try {
            // The body and credential are empty and the flag is fixed at 101, whatever isLocked()
            // returns.
            String statusTitle = context.getString(R.string.sign_up_status);
            String reqURL = "/field/getCustFieldInfo/" + merchantId;
            String progressMsg = context.getString(R.string.get_avail_custom_field_progress);

            String webauthString = "";

            String jsonString = "";
            int jsonEncryptionFlag = 101;

            // SimpleResponseListener receives the sign-up title.
            RestClient mClient = new RestClient(context, new SimpleResponseListener(this, statusTitle));

            // reqURL is built but not sent; the request goes out with an empty URL
            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, "", progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            final String statusTitle = context.getString(R.string.sign_up_status);
            String errorMsg = context.getString(R.string.get_bank_config) + "\n"
                    + context.getString(R.string.exception) + " : " + e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /member/agreementInfo
     *
     * @param agreemnetName agreement name to fetch
     */
    private void fetchTermsAgreement(final String agreemnetName) {
        try {
            // When unlocked, the agreement name is appended as a path segment; when locked, the
            // base path is used and the name goes in the body instead.
            String reqURL = "/member/agreementInfo/" + agreemnetName;
            String progressMsg = context.getString(R.string.fetch_terms_condition_progress);
            String statusTitle = context.getString(R.string.terms_condition);
            String jsonString = "";
            int jsonEncryptionFlag;
            String webauthString = "";

            if (appSettings.isLocked()) {
                jsonEncryptionFlag = 100;
                reqURL = "/member/agreementInfo";
                // The locals principal and password shadow the fields, which is why the body reads
                // this.password to reach the field.
                String principal = AppUtils.getDeviceId2(context);
                String password = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((principal + ":" + password + ":uniqueID").getBytes(), Base64.NO_WRAP);
                Gson gson = new Gson();
                LoadMember sm = new LoadMember();
                sm.setPrincipal(agreemnetName);
                sm.setPrincipalType(principalType);
                sm.setPassword(this.password);
                jsonString = gson.toJson(sm);
            } else {
                jsonEncryptionFlag = 101;
            }

            reqURL = appSettings.getServerUrl() + reqURL;
            final String finalStatusTitle = statusTitle;
            // TermsCallback receives the terms title.
            RestClient mClient = new RestClient(context, new TermsCallback(this, finalStatusTitle));

            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String statusTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.excep_in_terms_condition) + "\n" + e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /member/getFAQ
     */
    private void fetchFaq() {
        try {
            String progressMsg = context.getString(R.string.fetch_faq_progress);
            String statusTitle = context.getString(R.string.faq);
            String jsonString = "";
            int jsonEncryptionFlag;
            String webauthString = "";

            // In locked mode the body repeats the device ID and branch that also make up the
            // credential. When unlocked, both the body and the credential are empty.
            if (appSettings.isLocked()) {
                jsonEncryptionFlag = 100;
                String principal = AppUtils.getDeviceId2(context);
                String password = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((principal + ":" + password + ":uniqueID").getBytes(), Base64.NO_WRAP);
                Gson gson = new Gson();
                LoadMember sm = new LoadMember();
                sm.setPrincipal(principal);
                sm.setPrincipalType("uniqueID");
                sm.setPassword(password);
                jsonString = gson.toJson(sm);
            } else {
                jsonEncryptionFlag = 101;
            }

            String reqURL = appSettings.getServerUrl() + "/member/getFAQ";
            final String finalStatusTitle = statusTitle;
            // FaqCallback receives the FAQ title.
            RestClient mClient = new RestClient(context, new FaqCallback(this, finalStatusTitle));

            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String statusTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.exception_faq_parsing) + "\n" + e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /member/checkForMerchantAgreementUpdate
     *
     * @param merchantId merchant identifier
     */
    private void checkLatestTerms(final String merchantId) {
        try {
            String progressMsg = context.getString(R.string.check_latest_terms_condition);
            int jsonEncryptionFlag = 100;
            Gson gson = new Gson();
            // The body names the merchant id with the literal type merchantId and is sent in both
            // modes.
            CheckLatestTAC sm = new CheckLatestTAC();
            sm.setPrincipal(merchantId);
            sm.setPrincipalType("merchantId");
            String jsonString = gson.toJson(sm);
            String statusTitle = context.getString(R.string.terms_condition);
            String webauthString = "";
            if (appSettings.isLocked()) {
                String principal = AppUtils.getDeviceId2(context);
                String password = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((principal + ":" + password + ":uniqueID").getBytes(), Base64.NO_WRAP);
            }

            String reqURL = appSettings.getServerUrl() + "/member/checkForMerchantAgreementUpdate";

            final String finalStatusTitle = statusTitle;
            // The response from the update check goes to ConfigCallback.
            RestClient mClient = new RestClient(context, new ConfigCallback(this, finalStatusTitle));

            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String statusTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.exception_update_terms_condition) + "\n" + e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /member/updateMerchantAgreement
     *
     * @param agreementVersion latest version of agreement
     * @param merchantId       merchant identifier
     */
    public void updateTermsAgreement(String agreementVersion, String merchantId) {
        // Public and not routed through requestAuthToken, so this method sends its request without
        // checking the token session.
        try {
            String progressMsg = context.getString(R.string.update_terms_condition_progress);
            int jsonEncryptionFlag = 100;
            Gson gson = new Gson();
            // The body carries the accepted agreement version and the merchant id with type
            // merchantId.
            TermsAndCondsUpdate sm = new TermsAndCondsUpdate();
            sm.setAgreementVersion(agreementVersion);
            sm.setPrincipal(merchantId);
            sm.setPrincipalType("merchantId");
            String jsonString = gson.toJson(sm);
            String statusTitle = context.getString(R.string.terms_condition);
            String webauthString = "";
            if (appSettings.isLocked()) {
                String principal = AppUtils.getDeviceId2(context);
                String password = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((principal + ":" + password + ":uniqueID").getBytes(), Base64.NO_WRAP);
            }

            String reqURL = appSettings.getServerUrl() + "/member/updateMerchantAgreement";
            final String finalStatusTitle = statusTitle;
            // TermsUpdateListener receives the terms title.
            RestClient mClient = new RestClient(context, new TermsUpdateListener(this, finalStatusTitle));

            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String statusTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.exception_update_terms_condition) + "\n" + e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /member/generateToken
     */
    private void generateToken() {
        try {
            String progressMsg = context.getString(R.string.generate_token_progress);
            String statusTitle = context.getString(R.string.gen_token);
            int jsonEncryptionFlag = 100;

            Gson gson = new Gson();
            // Sends the principal fields set by the constructor. The stored pendingAgreement is
            // not part of this request.
            GenerateTokenRequest sm = new GenerateTokenRequest();
            sm.setPrincipal(principal);
            sm.setPrincipalType(principalType);
            String jsonString = gson.toJson(sm);

            String webauthString = "";
            if (appSettings.isLocked()) {
                String devId = AppUtils.getDeviceId2(context);
                String password = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((devId + ":" + password + ":uniqueID").getBytes(), Base64.NO_WRAP);
            }

            String reqURL = appSettings.getServerUrl() + "/member/generateToken";
            final String finalStatusTitle = statusTitle;
            // TokenGenerateListener handles the response.
            RestClient mClient = new RestClient(context, new TokenGenerateListener(this, finalStatusTitle));

            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String statusTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.exception_faq_parsing) + "\n" + e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * REST operation: /member/validateToken
     *
     * @param token     token to validate
     * @param reference reference from token generation
     */
    public void validateToken(String token, String reference) {
        // Public, so callers can call it directly without requestAuthToken. startTokenValidation
        // is the route that first ensures a token.
        try {
            String progressMsg = context.getString(R.string.validate_token_progress);
            String statusTitle = context.getString(R.string.validate_token);
            int jsonEncryptionFlag = 100;

            Gson gson = new Gson();
            // The body carries only the token and reference; this handler's principal fields are
            // not sent.
            ValidateTokenRequest sm = new ValidateTokenRequest();
            sm.setToken(token);
            sm.setReference(reference);
            String jsonString = gson.toJson(sm);

            String webauthString = "";
            if (appSettings.isLocked()) {
                String devId = AppUtils.getDeviceId2(context);
                String password = appSettings.getBankBranch();
                webauthString = Base64.encodeToString((devId + ":" + password + ":uniqueID").getBytes(), Base64.NO_WRAP);
            }

            String reqURL = appSettings.getServerUrl() + "/member/validateToken";

            final String finalStatusTitle = statusTitle;
            // TokenValidateListener handles the response.
            RestClient mClient = new RestClient(context, new TokenValidateListener(this, finalStatusTitle));

            mClient.execute2(110, false, jsonString, webauthString, jsonEncryptionFlag, reqURL, progressMsg);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String statusTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.exception_faq_parsing) + "\n" + e.getMessage();
            DialogHelper.createSimpleDialog(context, statusTitle, errorMsg,
                    context.getString(R.string.ok)).show();
        }
    }
}
