/*
 * Runs the login screen of the payment app and picks one of several login layouts at start-up from
 * flags in AppConfig, the stored merchant category and the launching intent. Each layout's buttons
 * set RequestType and then start a request through OnboardingHandler, FetchMerchantDetails or
 * IposWebserviceHandler. Those handlers call back into public methods here, such as
 * mDeviceMappedWithMerchant, GetTokenSuccess, UpdateMerchantDetails and mAdminLoginSuccess.
 * RequestType then decides whether the result opens a merchant-detail screen, token entry or PIN
 * recovery. Session state lives in the SessionState singleton held in prefs, and the SQLite helper
 * is opened and closed as the activity lifecycle moves.
 */
package integra.itransaction.ipay.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import integra.itransaction.ipay.activities.corporate_merchant.CorporateMerchantMenu;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.handlers.MerchantApiHandler;
import integra.itransaction.ipay.handlers.FetchMerchantDetails;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.model.corporate_merchant.corporate_login_response.CorporateDetail;
import integra.itransaction.ipay.model.ipos_pojo.GetInformationResp;
import integra.itransaction.ipay.model.ipos_pojo.OPERATORLIST;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.Objects;

/**
 * Activity that hosts every login variant. Which views exist depends on the layout chosen in
 * onCreate, so many view fields stay null in layouts that do not declare them.
 */
public class LoginScreen extends LoginBaseActivity {

    Activity activity = this;
    SessionState prefs;

    /**
     * Values stored in RequestType and read back in mDeviceMappedWithMerchant to route a fetched
     * merchant record. They share the numbers 101 to 103 with the request codes in
     * onActivityResult, but the two are never compared with each other.
     */
    public static final int FETCH_MERCHANT_FOR_BIOMETRIC_LOGIN=101,FETCH_MERCHANT_FOR_PIN_BASED_LOGIN=102,FETCH_MERCHANT_FOR_FORGOT_PIN=103,FETCH_MERCHANT_FOR_CREATEPIN=100,FETCH_MERCHANT_FOR_USERID_PASSWORD=104,FETCH_MERCHANT_FOR_MULTI_OPERATOR_LOGIN=105;
    View rootView;

    boolean isFlagSet;
    private ProgressDialog progressDialog;
    private BottomNavigationView bottomNavigation;
    /**
     * Must be set before a fetch starts, because the callback reads it only when the result
     * arrives. A value left from an earlier flow routes the new result the same way as before. The
     * default of 0 matches no case, so the result is stored but nothing opens.
     */
    public int RequestType;
    MerchantApiHandler dialogHandler;
    AppCompatEditText usernameField;
    public SQLiteDataBaseHandler mSqLiteDataBaseHandler;
    String deviceToken;
    IposWebserviceHandler bsHandler = null;
    MaterialButton signUpButton;
    MaterialButton loginButton;
    MaterialButton aadhaarLoginButton;
    MaterialButton forgotPinButton,proceedButton;
    AppCompatTextView forgotPasswordText;
    AppCompatEditText pinField;
    AppCompatEditText passwordField;
    /**
     * Static, so it outlives this activity instance. The outlet, multi-operator and PIN proceed
     * handlers reset it to false, and UpdateMerchantDetails sets it to true once merchant details
     * have been handled.
     */
    public static boolean isMerchantDetailsFetched;
    AppCompatTextView forgotPwdText;
    AppCompatEditText corporateUsernameField,corporatePasswordField;
    TextInputLayout usernameLayout;
    RadioGroup radioGroup;
    MaterialRadioButton userIdRadio,emailRadio,mobileRadio;
    LinearLayoutCompat signupLayout;
    CoordinatorLayout coordinatorLayout;
    NestedScrollView scrollView;
    /**
     * pinValue is filled by validatePin. merchantType holds the optional "MerchantType" intent
     * extra read in onCreate.
     */
    String pinValue,merchantType;
    /**
     * One listener instance is shared by the bottom navigation of whichever layout gets inflated.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener =
            new BottomNavListener2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The content root is the anchor for every Snackbar shown by the validation methods.
            rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
            // Resize mode lets the layout shrink when the soft keyboard opens, which the global
            // layout listener added in onResume can then observe.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


            appConfig = AppConfig.getInstance();
            prefs=SessionState.getInstance();
            if (appConfig.isReady()) {
                // block screenshots and screen recording
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

            }
            // The database handler and both web-service handlers are created before any setup
            // method runs, because the button handlers and setupPinLogin use them directly.
            mSqLiteDataBaseHandler = new SQLiteDataBaseHandler(this);
            bsHandler = new IposWebserviceHandler(this);
            dialogHandler = new MerchantApiHandler(this);
            // Returns at once with whatever token was stored earlier; the Firebase callback
            // registered inside finishes later.
            deviceToken =initFirebaseToken();
            merchantType=getIntent().getStringExtra("MerchantType");
            // An empty or missing extra leaves the stored category code untouched, so the branches
            // below fall back to the earlier value.
            if(!TextUtils.isEmpty(merchantType)){
                prefs.setMerchantCategoryCode(merchantType);
            }
            // The flags are tested in a fixed order and the first true one wins: test mode, then
            // card, then SMS, then silent, and otherwise the standard login. For example, with
            // both card and SMS enabled only the PIN login is built.
            if(appConfig.isTestMode()){
                setupDirectLogin();
            } else if(appConfig.isCardEnabled()){
                setupPinLogin();
            } else if(appConfig.isSmsEnabled()){
                setupMultiOperatorLogin();
            }else if(appConfig.isSilent()){
                // When the base-class check passes, the category returned by getMerchantCategory
                // picks the layout and is also saved. An empty value falls back to the standard
                // login. A non-empty value matching neither code calls no setup method.
                if(isCheckMerchantCategory()) {
                    String mType = getMerchantCategory();
                    if(!TextUtils.isEmpty(mType)){
                        // Category "1002" leads to one of the corporate layouts, and the email
                        // flag picks the admin variant over the plain corporate one.
                        if(mType.equalsIgnoreCase("1002")){
                            prefs.setMerchantCategoryCode("1002");
                            if(appConfig.isEmailEnabled()){
                                setupCorporateAdminLogin();
                            }else{
                                setupCorporateLogin();
                            }

                        }else if(mType.equalsIgnoreCase("1001")){
                            prefs.setMerchantCategoryCode("1001");
                            setupLogin();
                        }
                    }else {
                        setupLogin();
                    }
                }else {
                    // Without the base-class check, the category saved earlier in prefs picks the
                    // layout in the same way.
                    if(prefs.getMerchantCategoryCode().equalsIgnoreCase("1002")){
                        if (appConfig.isEmailEnabled()){
                            setupCorporateAdminLogin();
                        }else{
                            setupCorporateLogin();
                        }
                    }else if(prefs.getMerchantCategoryCode().equalsIgnoreCase("1001")){
                        setupLogin();
                    }
                }
            }
            else {
                setupLogin();
            }
            // This local variable hides the prefs field for the rest of onCreate. Both come from
            // SessionState.getInstance.
            SessionState prefs = SessionState.getInstance();
            prefs.setPrinting(false);
            // Runs after the layout is in place, so the RD launcher starts from a fully built
            // screen.
            requestPermissions();


        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(activity, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), (dialog, which) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();
        }
    }

    final void requestPermissions() {
        // Only on API level 29 and above is the RD activity launched, with RdServiceCallback
        // receiving its outcome. Lower levels skip it entirely.
        if(Build.VERSION.SDK_INT>=29) {
            new AppUtils.RdLauncher(this, new RdServiceCallback(this)).launchRdActivity();
        }
    }


    /**
     * Test-mode layout with a single fetch button that starts the biometric flow. It has no
     * username or password fields, so clearData finds them null.
     */
    private void setupDirectLogin() {
        setContentView(R.layout.activity_direct_login);
        coordinatorLayout=findViewById(R.id.my_coordinator_layout);
        scrollView=findViewById(R.id.scrollViewLayout);
        // Touches are dropped while another window covers the scroll view. Every setup method
        // repeats this on its own scroll view.
        scrollView.setFilterTouchesWhenObscured(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        AppUtils.setupToolbar(this,toolbar,false);
        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navListener);
        CardView firstLayout=findViewById(R.id.first_layout);
        MaterialButton fetchbtn=findViewById(R.id.fetchbc);
        firstLayout.setVisibility(View.VISIBLE);
        // RequestType must be set before FetchMerchantDetails, so that mDeviceMappedWithMerchant
        // routes the result through the biometric branch.
        fetchbtn.setOnClickListener(view -> {
            RequestType=FETCH_MERCHANT_FOR_BIOMETRIC_LOGIN;
            FetchMerchantDetails();
        });



    }
    /**
     * Corporate layout whose single button starts the same device-based biometric fetch as direct
     * login.
     */
    private void setupCorporateLogin() {
        try {
            setContentView(R.layout.activity_corporate_login);
            scrollView=findViewById(R.id.scrollViewLayout);
            scrollView.setFilterTouchesWhenObscured(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this,toolbar,false);

            MaterialButton proceedButton =findViewById(R.id.corporate_login);
            proceedButton.setOnClickListener(v->{
                RequestType = FETCH_MERCHANT_FOR_BIOMETRIC_LOGIN;
                FetchMerchantDetails();
            });
            bottomNavigation = findViewById(R.id.navigation);
            bottomNavigation.setOnNavigationItemSelectedListener(navListener);
            // Production builds drop the config entry from the bottom menu. The standard and
            // multi-operator layouts never remove it.
            if(appConfig.isProduction()) {
                bottomNavigation.getMenu().removeItem(R.id.config);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(activity, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), (dialog, which) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();
        }
    }
    /**
     * Corporate layout with a radio group that switches between an admin form and an outlet form.
     * Both forms share the same username and password fields.
     */
    private void setupCorporateAdminLogin() {
        try {
            setContentView(R.layout.corporate_admin_login);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            scrollView=findViewById(R.id.scrollViewLayout);
            scrollView.setFilterTouchesWhenObscured(true);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this,toolbar,false);

            corporateUsernameField=findViewById(R.id.username);
            corporatePasswordField=findViewById(R.id.password);
            AppUtils.disableCopyPaste(corporateUsernameField);
            AppUtils.disableCopyPaste(corporatePasswordField);
            // Blocks spaces in the user ID and caps it at 12 characters. The password only has
            // selection and long-press turned off.
            AppUtils.setNoSpaceFilterWithLength(corporateUsernameField,12);
            corporatePasswordField.setLongClickable(false);
            corporatePasswordField.setTextIsSelectable(false);
            LinearLayoutCompat adminLayout=findViewById(R.id.admin_layout);
            LinearLayoutCompat outletLayout=findViewById(R.id.outlet_layout);
            RadioGroup radioGroup=findViewById(R.id.radiogroup);
            // RoleSelectionListener receives both containers, so it can show one form and hide the
            // other when the role changes.
            radioGroup.setOnCheckedChangeListener(new RoleSelectionListener(this,adminLayout,outletLayout));
            forgotPwdText = findViewById(R.id.forgot_pwd);
            // Only a non-empty user ID is needed to start admin password recovery.
            forgotPwdText.setOnClickListener(v -> {
                if (validateForForgetPassForAdmin()) {
                    forgotPasswordForAdmin();
                }
            });

            ((MaterialButton) findViewById(R.id.outlet_login)).setOnClickListener(v->{
                // The outlet login sends the entered ID with type "USER" in mode 1, which is the
                // mode every sign-in path in this class uses. Mode 2 is used for sign-up and
                // create-PIN, and mode 3 for forgotten passwords.
                if(validateCorporateLogin()){
                    isMerchantDetailsFetched=false;
                    String outletId = Objects.requireNonNull(corporateUsernameField.getText()).toString();
                    String password=Objects.requireNonNull(corporatePasswordField.getText()).toString();
                    RequestType = FETCH_MERCHANT_FOR_USERID_PASSWORD;
                    new OnboardingHandler(LoginScreen.this,outletId,"USER",password).requestAuthToken(1,getString(R.string.sign_in_status));
                }
            });
            ((MaterialButton) findViewById(R.id.admin_login)).setOnClickListener(new CorporateLoginClickListener(this));
            bottomNavigation = findViewById(R.id.navigation);
            bottomNavigation.setOnNavigationItemSelectedListener(navListener);
            if(appConfig.isProduction()) {
                bottomNavigation.getMenu().removeItem(R.id.config);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(activity, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), (dialog, which) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();
        }
    }
    /**
     * Reached from the location result with request code 103. It marks the session active, so
     * UpdateMerchantDetails will not clear the input fields later.
     */
    final  void fetchMerchantForBiometricLogin() {
        try {
            RequestType = FETCH_MERCHANT_FOR_BIOMETRIC_LOGIN;
            appConfig.setSessionActive(true);
            String imeiNo = AppUtils.getDeviceId2(this);
            // An empty device ID stops the flow with an error dialog, and no request is sent.
            if (!TextUtils.isEmpty(imeiNo)) {
                if(appConfig.isSilent()) {
                    bsHandler = new IposWebserviceHandler(this);
                    // In silent mode, the compressed setting first fetches a token.
                    // GetTokenSuccess in this class then issues fetchMerchantInfo. Without
                    // compression, merchant info is requested directly.
                    if (appConfig.isCompressed()) {
                        bsHandler.fetchToken();

                    } else {
                        bsHandler.fetchMerchantInfo(prefs.getMerchantMobile(), imeiNo);
                    }
                }else{
                    mFetchMerchantDetails(imeiNo);
                }
            } else {
                String title=getString(R.string.fetch_merc_status);
                String msg=getString(R.string.reading_dev_imei_no_fail);
                DialogHelper.createSimpleDialog(activity, title, msg, getString(R.string.ok)).show();
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(activity, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), (dialog, which) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();
        }
    }
    /**
     * Checks the user ID first, then the password. The first empty field gets a Snackbar and
     * focus, and only emptiness is checked here.
     */
    final boolean validateCorporateLogin(){
        String userId = Objects.requireNonNull(corporateUsernameField.getText()).toString();
        String password=Objects.requireNonNull(corporatePasswordField.getText()).toString();
       if(TextUtils.isEmpty(userId)){
           DialogHelper.showSnackbar(rootView,getString(R.string.user_id_mandatory_msg),Snackbar.LENGTH_LONG);
           corporateUsernameField.requestFocus();
           return false;
       }else if(TextUtils.isEmpty(password)){
           DialogHelper.showSnackbar(rootView,getString(R.string.password_mandatory),Snackbar.LENGTH_LONG);
           corporatePasswordField.requestFocus();
           return false;
       }else{
          return true;
       }
    }
    /**
     * Standard login layout. The radio group chooses whether the username field holds a user ID,
     * email or mobile number, and that choice drives both validation and the login type sent.
     */
    private void setupLogin() {
        try {
            setContentView(R.layout.activity_login);
            scrollView=findViewById(R.id.scrollViewLayout);
            scrollView.setFilterTouchesWhenObscured(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this,toolbar,false);
            signUpButton =findViewById(R.id.sign_up);
            loginButton =findViewById(R.id.login);
            forgotPasswordText =findViewById(R.id.forgot_pwd);
            usernameLayout =findViewById(R.id.username_textinput);
            usernameField =findViewById(R.id.username);
            AppUtils.disableCopyPaste(usernameField);
            passwordField =findViewById(R.id.password);
            AppUtils.disableCopyPaste(passwordField);
            radioGroup=findViewById(R.id.radiogroup);
            userIdRadio=findViewById(R.id.user_id);
            emailRadio=findViewById(R.id.email);
            mobileRadio=findViewById(R.id.mobile_no);
            aadhaarLoginButton=findViewById(R.id.aadhaar_login);
            // Starts the device-based fetch without changing RequestType, so the last value set on
            // this screen decides how the result is routed.
            aadhaarLoginButton.setOnClickListener(view -> {
                FetchMerchantDetails();

            });
          // Clears the onboarding flag first; sign-up sets it again.
          forgotPasswordText.setOnClickListener(v -> {
            prefs.setOnBoardFlag(false);
            if (radioGroup.getCheckedRadioButtonId() == R.id.mobile_no || radioGroup.getCheckedRadioButtonId() == R.id.user_id) {
                if (validateForForgetPass()) {
                    forgotPassword();

                }
            } else {
                if (validateForForgetPass()) {
                    forgotPassword();
                }
            }
        });
        // LoginTypeChangeListener reacts to a change of identifier type in the radio group.
        radioGroup.setOnCheckedChangeListener(new LoginTypeChangeListener(this));
        signUpButton.setOnClickListener(view -> {
        prefs.setOnBoardFlag(true);

        signUp();
        });
        // Each of the three identifier types runs validate and then signIn. When no radio button
        // is checked, the id matches no case and nothing happens.
        loginButton.setOnClickListener(view -> {
            int selectedId=radioGroup.getCheckedRadioButtonId();
            switch (selectedId){
                case R.id.user_id:
                    if(validate()){
                        signIn();
                    }
                    break;
                case R.id.email:
                    if(validate()){
                        signIn();
                    }
                    break;
                case R.id.mobile_no:
                    if(validate()){
                        signIn();
                    }

                    break;
            }


        });
        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navListener);
        // Spaces are blocked, trimmed and stripped by three separate mechanisms, which together
        // keep pasted or typed whitespace out of the username.
        AppUtils.setNoSpaceFilter(usernameField);
        AppUtils.addTrimWatcher(usernameField);
        usernameField.addTextChangedListener(new SpaceStrippingWatcher(this, usernameField));
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(activity, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), (dialog, which) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Operator login layout that takes a single login ID and sends it as both the user name and
     * the password value of the token request.
     */
    private void setupMultiOperatorLogin(){
        try {
            setContentView(R.layout.activity_multi_operator_login);
            scrollView=findViewById(R.id.scrollViewLayout);
            scrollView.setFilterTouchesWhenObscured(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this,toolbar,false);
            TextInputEditText loginIdField=findViewById(R.id.login_id);
            MaterialButton proceedBtn=findViewById(R.id.proceed);
            proceedBtn.setOnClickListener(v->{
                isMerchantDetailsFetched=false;
                String loginId = Objects.requireNonNull(loginIdField.getText()).toString();
                String password=loginId;
                clearData();
                // An empty login ID sends nothing, and no message is shown. A non-empty one is
                // saved in prefs, because callMerchantDetailActivity later looks it up in the
                // operator list.
                if(!TextUtils.isEmpty(loginId)){
                    prefs.setLoginId(loginId);
                    RequestType = FETCH_MERCHANT_FOR_MULTI_OPERATOR_LOGIN;
                    new OnboardingHandler(LoginScreen.this,loginId,"USER",password).requestAuthToken(1,getString(R.string.sign_in_status));
                }
            });


            bottomNavigation = findViewById(R.id.navigation);
            bottomNavigation.setOnNavigationItemSelectedListener(navListener);
            AppUtils.setAlphaNumericFilter(loginIdField, 2);
            AppUtils.addTrimWatcher(loginIdField);
            loginIdField.addTextChangedListener(new SpaceStrippingWatcher(this, loginIdField));
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(activity, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), (dialog, which) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();
        }
    }
    /**
     * Builds one of two layouts depending on whether a PIN is stored in the local database. When
     * none exists, only a create-PIN button is offered and the method returns early.
     */
    private void setupPinLogin() {

        try {
            mSqLiteDataBaseHandler.openDatabase();
            if (!mSqLiteDataBaseHandler.hasPin()) {
                setContentView(R.layout.activity_pin_not_exist);
                scrollView = findViewById(R.id.scrollViewLayout);
                scrollView.setFilterTouchesWhenObscured(true);
                Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
                AppUtils.setupToolbar(this, toolbar, false);

                MaterialButton createPin = findViewById(R.id.createPin);
                createPin.setOnClickListener(v -> {
                    prefs.setOnBoardFlag(true);
                    RequestType = FETCH_MERCHANT_FOR_CREATEPIN;
                    // Create-PIN requests a token in mode 2 with the onboarding flag set. The
                    // fetched merchant record then opens EnterTokenActivity through RequestType.
                    new OnboardingHandler(this).requestAuthToken(2,getString(R.string.sign_up_status));

                });

                bottomNavigation = findViewById(R.id.navigation);
                bottomNavigation.setOnNavigationItemSelectedListener(navListener);
                if (appConfig.isProduction()) {
                    bottomNavigation.getMenu().removeItem(R.id.config);
                }
                return;
            }

            // initHelper runs before the PIN login layout is built; onPause and onStop call it
            // again.
            mSqLiteDataBaseHandler.initHelper();
            setContentView(R.layout.activity_pin_based_login);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, false);

            signUpButton = findViewById(R.id.sign_up);
            aadhaarLoginButton = findViewById(R.id.aadhaar_login);
            forgotPinButton = findViewById(R.id.forgotPin);
            proceedButton = findViewById(R.id.proceed);
            signupLayout = findViewById(R.id.signup_layout);
            pinField = findViewById(R.id.pin_value);
            AppUtils.disableCopyPaste(pinField);

            // The sign-up row is shown only when the cash flag is enabled.
            if (!appConfig.isCashEnabled()) {
                signupLayout.setVisibility(View.GONE);
            }

            aadhaarLoginButton.setOnClickListener(v -> {
                FetchMerchantDetails();

            });
            signUpButton.setOnClickListener(new SignUpClickListener(this));

            // The forgot-PIN flag decides whether the fetched record opens ForgotPIN or continues
            // as a PIN-based login.
            forgotPinButton.setOnClickListener(v -> {
                if(appConfig.isForgotPin()){
                    RequestType = FETCH_MERCHANT_FOR_FORGOT_PIN;
                    FetchMerchantDetails();
                }else{
                    RequestType = FETCH_MERCHANT_FOR_PIN_BASED_LOGIN;
                    FetchMerchantDetails();
                }

            });

            // Resets the fetched flag before PinLoginClickListener handles the click, which is
            // where validatePin is presumably used.
            proceedButton.setOnClickListener(v -> {
                isMerchantDetailsFetched=false;
                new PinLoginClickListener(this).onClick(v);
            });

            bottomNavigation = findViewById(R.id.navigation);
            bottomNavigation.setOnNavigationItemSelectedListener(navListener);
        } catch (Exception e) {
           // Errors in the PIN setup are only printed; no dialog or crash report follows, unlike
           // the other setup methods.
           e.printStackTrace();
        }
    }


    /**
     * Accepts exactly four characters and stores them in pinValue as a side effect. For example,
     * "123" and "12345" both fail with the four-digit message, and an empty field fails with the
     * mandatory message.
     */
    final boolean validatePin() {

        pinValue = Objects.requireNonNull(pinField.getText()).toString();

        if (TextUtils.isEmpty(pinValue)) {
            Snackbar.make(rootView, R.string.pin_mandatory_msg, Snackbar.LENGTH_SHORT).show();
            pinField.requestFocus();
            return false;
        } else if (pinValue.length() != 4) {
            Snackbar.make(rootView, R.string.enter_4_digit_pin_msg, Snackbar.LENGTH_SHORT).show();
            pinField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Same device-ID fetch as the biometric flow, but it also turns kiosk mode on. It does not set
     * RequestType, so the caller must have set it already.
     */
    final void fetchMerchantForCreatePin(){
        try {
            appConfig.setSessionActive(true);
            prefs.setKioskMode(true);
            String imeiNo =  AppUtils.getDeviceId2(this);
            if (!TextUtils.isEmpty(imeiNo)) {
                if(appConfig.isSilent()) {
                    bsHandler = new IposWebserviceHandler(this);
                    if (appConfig.isCompressed()) {
                        bsHandler.fetchToken();
                    } else {
                        bsHandler.fetchMerchantInfo(prefs.getMerchantMobile(), imeiNo);
                    }
                }else{
                    mFetchMerchantDetails(imeiNo);
                }
            } else {
                String title=getString(R.string.fetch_merc_status);
                String msg=getString(R.string.reading_dev_imei_no_fail);
                DialogHelper.createSimpleDialog(activity, title, msg, getString(R.string.ok)).show();
            }
        }catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(activity, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), (dialog, which) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();
        }
    }
    /**
     * Admin password recovery needs only a non-empty corporate user ID.
     */
    public boolean validateForForgetPassForAdmin(){
        if(Objects.requireNonNull(corporateUsernameField.getText()).toString().isEmpty()) {
            DialogHelper.showSnackbar(rootView,getString(R.string.user_id_mandatory_msg),Snackbar.LENGTH_LONG);
            corporateUsernameField.requestFocus();
            return false ;
        }
        return true;
    }
    /**
     * Validates the username according to the selected radio button. A user ID only needs to be
     * non-empty, while email and mobile go through AppUtils.validateField with kinds 4 and 5. The
     * password is not checked, because recovery does not need it.
     */
    public  boolean validateForForgetPass(){
        if(radioGroup.getCheckedRadioButtonId()==R.id.user_id&&Objects.requireNonNull(usernameField.getText()).toString().isEmpty()) {
            DialogHelper.showSnackbar(rootView,Objects.requireNonNull(usernameLayout.getHint()).toString()+" is mandatory",Snackbar.LENGTH_LONG);
            usernameField.requestFocus();
            return false ;
        }else if(radioGroup.getCheckedRadioButtonId()==R.id.email&&!AppUtils.validateField(true,getString(R.string.merchant_email_label),usernameField,4)){
            usernameField.requestFocus();
            return false;
        }else if(radioGroup.getCheckedRadioButtonId()==R.id.mobile_no&&!AppUtils.validateField(true,getString(R.string.merchant_mob_label),usernameField,5)){
            usernameField.requestFocus();
            return false;
        }else {
            return true;
        }

    }
    /**
     * Checks the username first, then its email or mobile format, then the password. The first
     * failure gets a Snackbar and focus.
     */
    public  boolean validate(){
        if(Objects.requireNonNull(usernameField.getText()).toString().isEmpty()) {
            DialogHelper.showSnackbar(rootView,Objects.requireNonNull(usernameLayout.getHint()).toString()+getString(R.string.is_mandatory),Snackbar.LENGTH_LONG);
            usernameField.requestFocus();
            return false ;
        }else if(radioGroup.getCheckedRadioButtonId()==R.id.email&&!AppUtils.validateField(true,getString(R.string.merchant_email_label),usernameField,4)){
            usernameField.requestFocus();
            return false;
        }else if(radioGroup.getCheckedRadioButtonId()==R.id.mobile_no&&!AppUtils.validateField(true,getString(R.string.merchant_mob_label),usernameField,5)){
            usernameField.requestFocus();
            return false;
        }else if (Objects.requireNonNull(passwordField.getText()).toString().isEmpty()) {
            DialogHelper.showSnackbar(rootView,getString(R.string.password_mandatory),Snackbar.LENGTH_LONG);
            passwordField.requestFocus();
            return false;
        } else {
            // Password rules: at least 6 characters, then isValidPassword. For example, "abc12"
            // fails on length before the pattern is ever checked.
            if (!TextUtils.isEmpty(passwordField.getText().toString()) && !(passwordField.getText().toString().length() >= 6)) {
               DialogHelper.showSnackbar(rootView,getString(R.string.password_length_between_six_to_twelve),Snackbar.LENGTH_LONG);
                passwordField.requestFocus();
                return false;
            } else if (!TextUtils.isEmpty(passwordField.getText().toString()) && !(isValidPassword(passwordField.getText().toString()))) {
                DialogHelper.showSnackbar(rootView,getString(R.string.password_validation_msg),Snackbar.LENGTH_LONG);
                passwordField.requestFocus();
                return false;

            } else {
                return true;
            }

        }
    }

    /**
     * The static otpRequested flag is reset before each recovery request, so a flag left from an
     * earlier attempt does not carry into the new one.
     */
    final void forgotPasswordForAdmin(){
        OnboardingHandler.otpRequested=false;
        String username = Objects.requireNonNull(corporateUsernameField.getText()).toString();
        new OnboardingHandler(this,username,"corporateId").requestAuthToken(3,getString(R.string.forgot_password_title));
    }
    final void forgotPassword(){
        OnboardingHandler.otpRequested=false;
        String username = Objects.requireNonNull(usernameField.getText()).toString();
        // An unchecked radio group leaves the type as an empty string, and the request is still
        // sent with it.
        String loginType="";
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.email:
                loginType="EMAIL";
                break;
            case R.id.mobile_no:
                loginType="mobilePhone";
                break;
            case R.id.user_id:
                loginType="USER";
                break;
            default:
                break;
        }
        new OnboardingHandler(this,username,loginType).requestAuthToken(3,getString(R.string.forgot_password_title));
    }
    /**
     * The username and password are read before clearData empties the fields; reversing these
     * steps would send empty credentials.
     */
    final void signIn() {
        RequestType=FETCH_MERCHANT_FOR_USERID_PASSWORD;
        String username = Objects.requireNonNull(usernameField.getText()).toString();
        String password=Objects.requireNonNull(passwordField.getText()).toString();
        clearData();
        String loginType="";
        // The radio selection maps to "EMAIL", "mobilePhone" or "USER", and this is the type the
        // token request carries.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.email:
                loginType="EMAIL";
                break;
            case R.id.mobile_no:
                loginType="mobilePhone";
                break;
            case R.id.user_id:
                loginType="USER";
                break;
            default:
                break;
        }
        new OnboardingHandler(this,username,loginType,password).requestAuthToken(1,getString(R.string.sign_in_status));
    }


    /**
     * Runs the same listener that setupPinLogin attaches to its sign-up button, passing the
     * standard layout's button as the clicked view.
     */
    final void signUp() {
        new SignUpClickListener(this).onClick(signUpButton);
    }

    /**
     * Back press leads here. Only the Exit button finishes the activity, and Cancel just dismisses
     * the dialog.
     */
    public void exitApplication() {
        try {
            String title=getString(R.string.exit_app);
            String msg=getString(R.string.exit_app_msg);

            DialogHelper.createTwoButtonDialog(activity, title, msg, getString(R.string.exit), getString(R.string.cancel), (dialog, which) -> {
                finish();
            }, (dialog, which) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String title=getString(R.string.oops_went_wrong);
            String msg=getString(R.string.exception_occured) + e.getMessage();
           DialogHelper.createPositiveDialog(activity, title, msg, getString(R.string.ok), (dialog, which) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Saves the app version, the device ID and a copy of the stored merchant mobile before the
     * request, so later screens can read them from prefs.
     */
    public void mFetchMerchantDetails(String imeiNo) {
        String custMobileNo = prefs.getMerchantMobile();
        prefs.setAppVersionName(AppUtils.getAppVersionName(this));
        prefs.setDeviceId(imeiNo);
        prefs.setMerchantMobileCopy(custMobileNo);
        new FetchMerchantDetails(this).fetchDetails(custMobileNo, imeiNo);
    }

    /**
     * Every branch opens MerchantDetail and finishes this screen. The only difference is that the
     * input fields are cleared when neither test mode nor an active session is set.
     */
    public void UpdateMerchantDetails() {
        isMerchantDetailsFetched=true;
        Intent intent;

        if (appConfig.isTestMode()) {
            intent = new Intent(LoginScreen.this, MerchantDetail.class);
        } else if(appConfig.isSessionActive()){
            intent = new Intent(LoginScreen.this, MerchantDetail.class);
        }else{
            clearData();
            intent = new Intent(LoginScreen.this, MerchantDetail.class);
        }
            startActivity(intent);
            finish();
    }

    /**
     * Null checks are needed because only the standard layout binds these fields. In every other
     * layout this method does nothing.
     */
    public void clearData() {
        if (usernameField != null) {
            usernameField.setText("");
            usernameField.requestFocus();
        }
        if (passwordField != null) {
            passwordField.setText("");
        }
    }

    /**
     * Compares the current device ID with the one mapped to the merchant. An empty mapped ID or a
     * mismatch, such as mapped "A" against current "B", shows the mapping dialog. Only a match
     * turns kiosk mode off and fetches the merchant.
     */
    public void FetchMerchantDetails() {
        try {
            String imeiNo = AppUtils.getDeviceId2(this);
            if (!TextUtils.isEmpty(imeiNo)) {
                prefs.setDeviceId(imeiNo);
                // the current device id has to match the one mapped to the merchant
                if(TextUtils.isEmpty(prefs.getMappedDeviceId())){
                mDeviceMappingForLogin();
                }else if (prefs.getDeviceId().equals(prefs.getMappedDeviceId())) {
                    prefs.setKioskMode(false);

                    // Silent mode uses IposWebserviceHandler, optionally fetching a token first.
                    // Otherwise the fetch goes through mFetchMerchantDetails.
                    if(appConfig.isSilent()) {
                        bsHandler = new IposWebserviceHandler(this);
                        if (appConfig.isCompressed()) {
                            bsHandler.fetchToken();
                        } else {
                            bsHandler.fetchMerchantInfo(prefs.getMerchantMobile(), prefs.getDeviceId());
                        }
                    }else{
                        mFetchMerchantDetails(prefs.getDeviceId());
                    }
                }else {
                   mDeviceMappingForLogin();
                }
              }else{
                  String title=getString(R.string.error);
                  String msg=getString(R.string.imei_read_error);
                DialogHelper.createSimpleDialog(this, title, msg, getString(R.string.ok)).show();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String title=getString(R.string.exception);
            // The fixed "AE201" prefix marks failures raised in this method, which sets them apart
            // from the generic handlers elsewhere.
            String msg="AE201 :" + getString(R.string.oops_went_wrong);
            DialogHelper.createSimpleDialog(this, title, msg, getString(R.string.ok)).show();
        }
    }
    /**
     * On Yes, DeviceUpdationRouteListener takes over. The history flag swaps in a different
     * message text.
     */
    public void mDeviceMapping() {
        String title =getString(R.string.fetch_merc_detail_fail_title);
        String msg = getString(R.string.dev_not_enable_for_auth_2_do_you_want_to_enable);
        DialogHelper.createTwoButtonDialog(this, title, appConfig.isHistoryEnabled()?getString(R.string.gen_error_msg_auth_two_point_five):msg,
                getResources().getString(R.string.yes), getResources().getString(R.string.no),
                new DeviceUpdationRouteListener(this),(dialog, id)-> dialog.dismiss(),DialogHelper.defaultIconRes).show();

    }

    /**
     * For silent mode with category "1002", only an OK dialog is shown and no activation is
     * offered. Every other case offers Yes, which opens DeviceActivate.
     */
    public void  mDeviceMappingForLogin(){
        if(appConfig.isSilent()){
            if(prefs.getMerchantCategoryCode().equalsIgnoreCase("1002")){
                String title = getString(R.string.login_failed);
                String msg = getString(R.string.dev_not_enable_for_auth_2_do_you_want_to_enable_pls_contact_bank);
                DialogHelper.createSimpleDialog(this, title, appConfig.isHistoryEnabled()?getString(R.string.error_msg_auth_two_point_five):msg,
                        getString(R.string.ok)).show();
            }else{
                String title = getString(R.string.login_failed);
                String msg = getString(R.string.dev_not_enable_for_auth_2_do_you_want_to_enable);
                DialogHelper.createTwoButtonDialog(this, title, appConfig.isHistoryEnabled()?getString(R.string.gen_error_msg_auth_two_point_five):msg,
                        getResources().getString(R.string.yes), getResources().getString(R.string.no),
                        (dialog, id) -> callActivationActivity(),(dialog, id)-> dialog.dismiss(),DialogHelper.defaultIconRes).show();
            }
        }else {
            String title = getString(R.string.login_failed);
            String msg = getString(R.string.dev_not_enable_for_auth_2_do_you_want_to_enable);
            DialogHelper.createTwoButtonDialog(this, title, appConfig.isHistoryEnabled()?getString(R.string.gen_error_msg_auth_two_point_five):msg,
                    getResources().getString(R.string.yes), getResources().getString(R.string.no),
                    (dialog, id) -> callActivationActivity(),(dialog, id)-> dialog.dismiss(),DialogHelper.defaultIconRes).show();

        }
    }
    /**
     * Shows the not-activated prompt; Yes opens DeviceActivate and No just closes the dialog.
     */
    public void mDeviceActivationForLogin(){
        String title = getString(R.string.login_failed);
        String msg = getString(R.string.device_not_activated_do_you_want_to_activate);
        DialogHelper.createTwoButtonDialog(this, title, msg,
                getResources().getString(R.string.yes), getResources().getString(R.string.no),
                (dialog, id) -> callActivationActivity(),(dialog, id)-> dialog.dismiss(),DialogHelper.defaultIconRes).show();
    }
    private void callActivationActivity(){
        Intent start2 = new Intent(this,DeviceActivate.class);
        startActivity(start2);
    }

    /**
     * The boolean is passed on as the "isServerConfigurationEnabled" extra.
     */
    public void callAboutApplication(boolean app){
        Intent intent = new Intent(this,AboutApplicationActivity.class);
        intent.putExtra("isServerConfigurationEnabled",app);
        startActivity(intent);
    }

    /**
     * Continues a token-first fetch with the bsHandler created in the calling flow. An empty
     * device ID ends the flow silently.
     */
    public void GetTokenSuccess() {
        try {
            String imeiNo = AppUtils.getDeviceId2(this);
            if (!TextUtils.isEmpty(imeiNo)) {
                bsHandler.fetchMerchantInfo(prefs.getMerchantMobile(), imeiNo);
            }
        }catch(Exception e){
            AppLogger.printStackTrace(e);
            DialogHelper.createPositiveDialog(this,getString(R.string.exception_occured),e.getMessage(),getString(R.string.ok),(dialog, which) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Uses request code 101. A result of RESULT_OK with status "done" makes onActivityResult send
     * the sign-up token request.
     */
    public void TermsAndConditionsResponse(String versionName,String htmlResponse){
        Intent intent = new Intent(this, TermsAndConditionsScreen.class);
        intent.putExtra("VersionTerms&Condition", versionName);
        intent.putExtra("Content", htmlResponse);
        intent.putExtra("UpdateRequired", false);
        startActivityForResult(intent, 101);
    }
    /**
     * The layout listener is added here and removed in onPause, so resuming repeatedly never
     * stacks duplicate registrations.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.checkMemory(this);
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
       }

    /**
     * Field initializers run when the activity is constructed, so this listener exists before
     * onResume first uses it, even though it is declared later in the class.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new KeyboardVisibilityListener(this);

    @Override
    protected void onPause() {
        super.onPause();
        // The handler can be null only if onCreate failed before creating it.
        if (mSqLiteDataBaseHandler != null) {
            mSqLiteDataBaseHandler.initHelper();
        }
        getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
    }




    @Override
    protected void onStop() {
        super.onStop();
        if (mSqLiteDataBaseHandler != null) {
            mSqLiteDataBaseHandler.initHelper();
        }
    }

    /**
     * Reopens the database on every start and creates the handler first if none exists. Failures
     * are reported, but the screen stays open.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (mSqLiteDataBaseHandler != null) {
                mSqLiteDataBaseHandler.openDatabase();
            } else {
                mSqLiteDataBaseHandler = new SQLiteDataBaseHandler(this);
                mSqLiteDataBaseHandler.openDatabase();
            }
        }catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * When auto-print is set, returning to this activity closes it instead of showing the login
     * again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(prefs.isAutoPrint()){
          finish();
        }
    }

    /**
     * The database helper is closed before super.onDestroy. An exception here also skips the super
     * call and is only logged and reported.
     */
    @Override
    public void onDestroy() {
        try {
            if (mSqLiteDataBaseHandler != null) {
                mSqLiteDataBaseHandler.closeHelper();
            }
            super.onDestroy();
        }catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }


    /**
     * The back button never closes the screen directly; it always asks through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        exitApplication();
    }

    final View getContentView() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * These two methods need bottomNavigation to have been bound by one of the setup methods
     * first.
     */
    final void hideNavigation() {
        bottomNavigation.setVisibility(View.GONE);
    }

    final void showNavigation() {
        bottomNavigation.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Request code 101 comes from the terms screen, 102 from LocationRequest and 103 from the
     * location request that precedes the biometric fetch. Any exception in a branch closes the
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 101:
                try {
                    if (resultCode == RESULT_OK) {
                        if (data.getExtras() != null && data.getStringExtra("status").equals("done")) {
                            new OnboardingHandler(this).requestAuthToken(2,getString(R.string.sign_up_status));
                        }
                    }
                }catch (Exception e) {
                    AppLogger.printStackTrace(e);
                    CrashReporter.reportException(e);
                    finish();
                }
                break;

            case 102:
                try {
                    // The progress dialog opened before the location request is dismissed first,
                    // whatever the result.
                    hideProgress();

                    if (resultCode == RESULT_OK) {
                        if (data.getExtras() != null && data.getStringExtra("status").equals("done")) {
                            // Both coordinates must be non-empty before capture starts. Otherwise
                            // Retry launches the location service again with the same code 102.
                            if (!TextUtils.isEmpty(prefs.getLatitude()) && !TextUtils.isEmpty(prefs.getLongitude())) {
                                startLocationFetch();
                            }else {
                                DialogHelper.createTwoButtonDialog(this, getString(R.string.error_in_fetch_loc), getString(R.string.location_is_null), getString(R.string.retry), getString(R.string.cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(this, GoogleLocationService.class), 102);
                                }, (dialog, which) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();

                            }
                        }
                    }
                }catch (Exception e) {
                    AppLogger.printStackTrace(e);
                    CrashReporter.reportException(e);
                    finish();
                }
                break;
            case 103:
                try {
                    hideProgress();
                    if (resultCode == RESULT_OK) {
                        if (data.getExtras() != null && data.getStringExtra("status").equals("done")) {
                            // With both coordinates present, the biometric merchant fetch runs.
                            // Otherwise Retry relaunches the location service with code 103.
                            if (!TextUtils.isEmpty(prefs.getLatitude()) && !TextUtils.isEmpty(prefs.getLongitude())) {
                                fetchMerchantForBiometricLogin();
                            }else {
                                DialogHelper.createTwoButtonDialog(this, getString(R.string.error_in_fetch_loc), getString(R.string.location_is_null), getString(R.string.retry), getString(R.string.cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(this, GoogleLocationService.class), 103);
                                }, (dialog, which) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();

                            }
                        }
                    }
                }catch (Exception e) {
                    AppLogger.printStackTrace(e);
                    CrashReporter.reportException(e);
                    finish();
                }
                break;
        }
    }

    /**
     * Callback from the fetch handlers with the merchant record. The record is saved in prefs
     * first, then RequestType picks the next step, and only the login types set kiosk mode before
     * checking the record.
     */
    public void mDeviceMappedWithMerchant(GetInformationResp mGetInformationResp) {
        try {
            prefs=SessionState.getInstance();
            prefs.setMerchantInfo(mGetInformationResp);

            switch (RequestType) {
                case FETCH_MERCHANT_FOR_USERID_PASSWORD:
                    prefs.setKioskMode(false);
                    updateMerchantInfo(mGetInformationResp);
                    break;
                case FETCH_MERCHANT_FOR_PIN_BASED_LOGIN:
                    prefs.setKioskMode(false);
                    updateMerchantInfo(mGetInformationResp);
                    break;
                case FETCH_MERCHANT_FOR_BIOMETRIC_LOGIN:
                    // The biometric login is the only type whose kiosk mode follows the retry
                    // flag; every other login type turns it off.
                    if(appConfig.isRetryEnabled()) {
                        prefs.setKioskMode(true);
                    }else{
                        prefs.setKioskMode(false);
                    }
                    updateMerchantInfo(mGetInformationResp);
                    break;
                case FETCH_MERCHANT_FOR_MULTI_OPERATOR_LOGIN:
                    prefs.setKioskMode(false);
                    updateMerchantInfo(mGetInformationResp);
                    break;
                // Create-PIN and forgot-PIN skip validation of the record and open their own
                // screens, leaving this activity running.
                case FETCH_MERCHANT_FOR_CREATEPIN:
                    startActivity(new Intent(this, EnterTokenActivity.class));
                    break;
                case FETCH_MERCHANT_FOR_FORGOT_PIN:
                    startActivity(new Intent(this,ForgotPIN.class));
                    break;
                default:
                    break;
            }
        }catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);

        }
    }

    /**
     * Requires the merchant ID, name and address, checked in that order, and shows a dialog for
     * the first one that is null or empty. The Aadhaar value is logged only as present or null.
     */
    private void updateMerchantInfo(GetInformationResp mGetInformationResp) {
        AppLogger.logDebug("UpdateMerchatInfo ,  Aadhaar no is :" + (mGetInformationResp.getMERCHANTAADHAAR() == null ? "null" : "****"));
        AppLogger.logDebug("UpdateMerchatInfo ,  Merchant name no is :" + mGetInformationResp.getMERCHANTNAME());
        String title = getString(R.string.err_in_fetch_merc_detail);
        if (mGetInformationResp.getMERCHANTID() == null || mGetInformationResp.getMERCHANTID().isEmpty()) {
            DialogHelper.createSimpleDialog(this, title, getString(R.string.merc_id_cannot_be_empty) + "\n\n", getString(R.string.ok)).show();
        } else if (mGetInformationResp.getMERCHANTNAME() == null || mGetInformationResp.getMERCHANTNAME().isEmpty()) {
            DialogHelper.createSimpleDialog(this, title, getString(R.string.merc_name_cannot_be_empty) + "\n\n", getString(R.string.ok)).show();
        } else if (mGetInformationResp.getMERCHANTADDRESS() == null || mGetInformationResp.getMERCHANTADDRESS().isEmpty()) {
            DialogHelper.createSimpleDialog(this, title, getString(R.string.merc_add1_cannot_be_empty) + "\n\n", getString(R.string.ok)).show();
        } else {
            // In kiosk mode, a package name containing the shown literal brings up the consent
            // dialog instead of the detail screen. Without kiosk mode, the detail screen always
            // opens directly.
            if (prefs.isKioskMode()) {
                String packageName = AppUtils.getAppPackageName(this);
                if (packageName!=null&&packageName.contains("federal")) {
                    mAuthenticationDialog(this);
                }else
                callMerchantDetailActivity(mGetInformationResp);
            }else
                callMerchantDetailActivity(mGetInformationResp);
        }
    }

    /**
     * Checks that the merchant type matches the stored category: "Corporate" for "1002", and
     * "Individual" for any other non-empty code. An empty category skips the check. The merchant
     * then goes either to the operator-list screen or to the new detail screen.
     */
    public void callMerchantDetailActivity(GetInformationResp mGetInformationResp) {
      if(mGetInformationResp!=null) {
          try {
              String receiptNumber = prefs.getMerchantCategoryCode();
              if (!TextUtils.isEmpty(receiptNumber)) {
                  if (receiptNumber.equalsIgnoreCase("1002")) {
                      if (!mGetInformationResp.getMERCHANTTYPE().equalsIgnoreCase("Corporate")) {
                          DialogHelper.createPositiveDialog(this, getString(R.string.merchant_status), getString(R.string.device_not_mapped_for_corporate_merchant), getString(R.string.ok),
                                  (dialog, id) -> dialog.dismiss(), DialogHelper.defaultIconRes).show();
                          return;
                      }
                  } else {
                      if (!mGetInformationResp.getMERCHANTTYPE().equalsIgnoreCase("Individual")) {
                          DialogHelper.createPositiveDialog(this, getString(R.string.merchant_status), getString(R.string.device_not_mapped_for_individual_merchant), getString(R.string.ok),
                                  (dialog, id) -> dialog.dismiss(), DialogHelper.defaultIconRes).show();
                          return;
                      }
                  }
              }
              if (appConfig.isSmsEnabled()) {
                  String loginId = prefs.getLoginId();
                  OPERATORLIST[] opLists = mGetInformationResp.getOPERATORLIST();
                  boolean isOperatorExist = false;
                  // Scans the whole operator list for a user name equal to the saved login ID. A
                  // single match is enough, and duplicate names do no harm.
                  for (OPERATORLIST s : opLists) {
                      if (s.getUserName().equals(loginId)) {
                          isOperatorExist = true;
                      }
                  }
                  if (!isOperatorExist) {
                      DialogHelper.createPositiveDialog(this, "Login Status", "Wrong Merchant Id/Operator Id. Try again", getString(R.string.ok), (dialog, id) -> dialog.dismiss(), DialogHelper.defaultIconRes).show();
                  } else {
                      Intent merchantDetail = new Intent(this, MerchantDetailsWithOperatorList.class);
                      merchantDetail.putExtra("mGetInformationResp", mGetInformationResp);
                      startActivity(merchantDetail);
                      finish();
                  }
              } else {

                  // The record is passed to the next screen as a Gson JSON string, so the
                  // receiving screen must parse it back with matching field names.
                  com.google.gson.Gson merchantInfo=new com.google.gson.Gson();
                  String chr = merchantInfo.toJson(mGetInformationResp);
                  Intent merchantDetail = new Intent(this, MerchantDetailNew.class);
                  merchantDetail.putExtra("MERCHANT_INFO",chr);
                  startActivity(merchantDetail);
                  finish();
              }
          }catch (Exception e){
              CrashReporter.reportException(e);
                  DialogHelper.createPositiveDialog(this,getString(R.string.oops_went_wrong),getString(R.string.exception_occured) + e.getMessage(),getString(R.string.ok),(dialog, id) -> dialog.dismiss(),DialogHelper.defaultIconRes).show();
          }
      }
    }
	/**
	 * Builds a non-cancelable consent dialog from a custom layout. The checkbox listener controls
	 * the authenticate button. Authenticate turns kiosk mode on and starts enrollment, while
	 * Cancel only closes the dialog.
	 */
	public void mAuthenticationDialog(final Context context){
        try
        {
            Activity act = (Activity) context;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
            LayoutInflater inflater = act.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_authentication, null);
            alertDialogBuilder.setView(dialogView);

            MaterialButton cancelBtn = dialogView.findViewById(R.id.cancel_btn);
            MaterialButton authBtn = dialogView.findViewById(R.id.authenticate_button);
            AppCompatCheckBox checkBox=dialogView.findViewById(R.id.concent_check);
            checkBox.setOnCheckedChangeListener(new ButtonEnableListener(this,authBtn));
            final AlertDialog alertDialog = alertDialogBuilder.create();
            authBtn.setOnClickListener(v -> {
                try {
                    prefs = SessionState.getInstance();
                    prefs.setKioskMode(true);
                    callUnAuthMerchantActivation();
                }catch (Exception e){
                    CrashReporter.reportException(e);
                    DialogHelper.createPositiveDialog(context,context.getString(R.string.oops_went_wrong),context.getString(R.string.exception_occured)+e.getMessage(),context.getString(R.string.ok),
                            (dialog, which) ->dialog.dismiss(),DialogHelper.defaultIconRes).show();
                    }

            });

            cancelBtn.setOnClickListener(v -> alertDialog.dismiss());
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
        catch (Exception e)
        {
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(context,context.getString(R.string.oops_went_wrong),context.getString(R.string.exception_occured)+e.getMessage(),context.getString(R.string.ok),
                    (dialog, which) ->dialog.dismiss(),DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Resets the merchant mobile to a fixed value, stores the device ID and a pending request ID
     * in SessionStore, and then opens enrollment.
     */
    private void callUnAuthMerchantActivation(){
        prefs.setMerchantMobile("0000");
        String deviceId = AppUtils.getDeviceId2(this);
        prefs.setDeviceId(deviceId);
        SessionStore.setPendingRequestId("ipos_initialqueue");
        startActivity(new Intent(this,EnrollmentDetailsNew.class));
    }

    /**
     * Shows the progress dialog and requests location with code 103, whose result leads on to
     * fetchMerchantForBiometricLogin.
     */
    public void locationRequestCanaraBank(){
        showProgress();
        startActivityForResult(new Intent(this,GoogleLocationService.class),103);
    }

    /**
     * Uses request code 102, whose result starts location capture through TransactionHandler.
     */
    public void LocationRequest() {
        showProgress();
        startActivityForResult(new Intent(this, GoogleLocationService.class),102);
    }
    /**
     * Creates a new non-cancelable dialog on each call. hideProgress dismisses only the most
     * recent one, so calling this twice leaves the first dialog on screen.
     */
    protected void showProgress() {
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.fetch_location_detail_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    protected void hideProgress(){
        if(progressDialog != null){
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    /**
     * Capture failures are logged and reported only, so the user sees no message.
     */
    protected void startLocationFetch(){
        try {
            new TransactionHandler(this).startCapture();
        }catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);

        }
    }

    /**
     * A successful authentication goes straight to the same type and operator checks as a normal
     * fetch.
     */
    public void mAuthenticationSuccess(GetInformationResp mGetInformationResp) {
        callMerchantDetailActivity(mGetInformationResp);
    }

    /**
     * Reads both corporate fields, saves them in SessionStore and then clears them, so the fields
     * are empty if the user comes back. The corporate detail goes to the menu screen as an intent
     * extra.
     */
    public void mAdminLoginSuccess(CorporateDetail corporateDetail) {
        String loginId = Objects.requireNonNull(corporateUsernameField.getText()).toString();
        String password=Objects.requireNonNull(corporatePasswordField.getText()).toString();
        SessionStore.setPendingRequestId(loginId);
        SessionStore.setPendingUrl(password);
        corporateUsernameField.setText("");
        corporatePasswordField.setText("");
      Intent start =new Intent(this, CorporateMerchantMenu.class);
      start.putExtra("corporateDetail",corporateDetail);
       startActivity(start);
    }

    /**
     * Touches that reach the activity hide the keyboard and are always consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppUtils.hideKeyboard(this, scrollView);
        return true;
    }



    /**
     * Registers FirebaseTokenListener and then returns the "fb" entry from this activity's private
     * preferences, or the literal default when none is stored. Because the listener runs
     * asynchronously, the returned value is whatever was stored before this call.
     */
    private String initFirebaseToken() {
        FirebaseInstanceId instanceId=FirebaseInstanceId.getInstance();
        instanceId.getInstanceId()
                .addOnSuccessListener(new FirebaseTokenListener(this));
        AppLogger.logDebug("New Token : "+getPreferences(MODE_PRIVATE).getString("fb", "empty :("));

        SharedPreferences preferences = this.getPreferences(MODE_PRIVATE);
        String reg_id = preferences.getString("fb", "empty :(");
        AppLogger.logDebug("regId : "+reg_id);
        return reg_id;
    }


}
