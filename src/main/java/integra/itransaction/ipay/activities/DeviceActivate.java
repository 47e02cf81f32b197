/*
 * Runs device activation for a user identified by an Aadhaar number, which is typed across three
 * input boxes and paired with a token the user can request here. Both validators store shared
 * state in aadhaarNumber and tokenNumber, which the handler calls and later steps read. A passed
 * token check leads to mDeviceActivateWithBioAuth, which copies the number into the static
 * IsoFields and the session, then either fetches a token or starts capture through the
 * TransactionHandler. Results come back through the public callback methods; activation success
 * finishes this screen and opens CreatePIN.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.iso.IsoFields;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.Objects;

/**
 * <p> Activity for Device Activation</p>
 *
 */

public class DeviceActivate extends AppCompatActivity {

    AppCompatTextView generateTokenView;
    MaterialButton authenticateButton;
    /**
     * Joined text of the three boxes, assigned by validateAadhaar once all three length checks
     * pass; token validation and the activation step both read it.
     */
    String aadhaarNumber;
    AppCompatEditText aadhaar1Input;
    AppCompatEditText aadhaar2Input;
    AppCompatEditText aadhaar3Input;
    /**
     * Refreshed from tokenInput on every validateToken call and handed to startTokenValidation.
     */
    String tokenNumber;
    AppCompatEditText tokenInput;
    AppCompatCheckBox consentCheckBox;
    private NestedScrollView scrollView;
    /**
     * Created in onCreate and used to start capture both from the activation path and from
     * GetTokenSuccess.
     */
    private TransactionHandler activationHandler;
    /**
     * Flags on this singleton decide whether the window is secured and which route activation
     * takes.
     */
    private AppConfig appSettings;
    private SessionState sessionManager;

    /** Handle to SQLDatabase Class */
    public SQLiteDataBaseHandler
            mSqLiteDataBaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons are fetched first because the flag check just below reads appSettings.
        this.appSettings = AppConfig.getInstance();
        this.sessionManager = SessionState.getInstance();
        //Prevent screenshot from mobile
        if(appSettings.isReady())
        {
            // FLAG_SECURE also keeps the window content off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_device_update);
        scrollView = findViewById(R.id.scrollViewLayout);
        // Touches are dropped while another visible window covers this view, so taps made through
        // an overlay from another app are ignored.
        scrollView.setFilterTouchesWhenObscured(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws if there is no action bar; the setSupportActionBar call just above installs the
        // toolbar as one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        AppUtils.setupToolbar(this, toolbar, false);
        this.activationHandler = new TransactionHandler(this);
        mSqLiteDataBaseHandler =  new SQLiteDataBaseHandler(this);
        // On API 29 and later the RD launcher runs with a DeviceActivateCallback and initViews is
        // not called here; below that the views are wired at once. The view fields stay null until
        // initViews runs, and the click handlers and validators depend on them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppUtils.RdLauncher launcher = new AppUtils.RdLauncher(this, new DeviceActivateCallback(this));
            launcher.launchRdActivity();
        }
        else {
            initViews();
        }

    }

    /** initializing ui */
    final void initViews() {
        aadhaar1Input = findViewById(R.id.aadhaar1);
        aadhaar2Input = findViewById(R.id.aadhaar2);
        aadhaar3Input = findViewById(R.id.aadhaar3);
        aadhaar1Input.requestFocus();
        tokenInput = findViewById(R.id.token_no_value);
        consentCheckBox = findViewById(R.id.concent_check);
        // Keeps the authenticate button enabled exactly while consent is checked.
        // authenticateButton is assigned further down, which works because this listener only runs
        // on a later click.
        consentCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (consentCheckBox.isChecked()) {
                    authenticateButton.setEnabled(true);
                }
                if (!consentCheckBox.isChecked()) {
                    authenticateButton.setEnabled(false);
                }
            }
        });
        authenticateButton = findViewById(R.id.authenticate_button);
        authenticateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateToken also rechecks the Aadhaar boxes, so both aadhaarNumber and
                // tokenNumber are current when passed on.
                if (validateToken()) {
                    (new OnboardingHandler(DeviceActivate.this)).startTokenValidation("individual", tokenNumber, aadhaarNumber);
                }
            }
        });
        generateTokenView = findViewById(R.id.generateToken);
        generateTokenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requesting a token needs only the Aadhaar number; the token box is not checked
                // here.
                if (validateAadhaar()) {
                    String aadhaar = aadhaarNumber;
                    (new OnboardingHandler(DeviceActivate.this, aadhaar, "aadharNumber")).requestToken("individual");
                }
            }
        });

        aadhaar1Input.addTextChangedListener(new PinAutoAdvanceWatcher(this));
        aadhaar2Input.addTextChangedListener(new DeviceOtpWatcher(this));
        aadhaar3Input.addTextChangedListener(new DeviceAadhaarWatcher(this));
        aadhaar2Input.setOnKeyListener(new DeviceActivateBackspaceListener(this));
        aadhaar3Input.setOnKeyListener(new DeviceActivateBackspaceFallbackListener(this));

    }

    /** UI Validation for token */
    final boolean validateToken() {
        // Assigned before the Aadhaar check, so tokenNumber is updated even when validation stops
        // early.
        tokenNumber = Objects.requireNonNull(tokenInput.getText()).toString();

        // Aadhaar problems are reported first; the token message only appears once all three boxes
        // pass.
        if (!validateAadhaar()) {
            return false;
        }
        if (TextUtils.isEmpty(tokenNumber)) {
            DialogHelper.showSnackbar(tokenInput, getString(R.string.token_mandatory_msg), 0);
            tokenInput.requestFocus();
            return false;
        }
        return true;
    }

    /** UI Validation for aadhaar*/
    final boolean validateAadhaar() {
        String str = getString(R.string.validate_aadhaar);
        // Each box needs at least four characters. The first short box gets the message and focus,
        // so errors are reported from left to right.
        if(Objects.requireNonNull(aadhaar1Input.getText()).toString().length() < 4){
            Snackbar.make(aadhaar1Input, str, Snackbar.LENGTH_SHORT).show();
            aadhaar1Input.requestFocus();
            return false;
        }
        if(Objects.requireNonNull(aadhaar2Input.getText()).toString().length() < 4){
            Snackbar.make(aadhaar2Input, str, Snackbar.LENGTH_SHORT).show();
            aadhaar2Input.requestFocus();
            return false;
        }
        if(Objects.requireNonNull(aadhaar3Input.getText()).toString().length() < 4){
            Snackbar.make(aadhaar3Input, str, Snackbar.LENGTH_SHORT).show();
            aadhaar3Input.requestFocus();
            return false;
        }
        // With four digits per box, for example 1234, 5678 and 9012, this gives the 12-character
        // string 123456789012.
        aadhaarNumber = aadhaar1Input.getText().toString() + aadhaar2Input.getText().toString() + aadhaar3Input.getText().toString();
        // The single & evaluates both sides. After the length checks the string has at least 12
        // characters, so the outcome rests on AadhaarValidator; a rejected number moves focus to
        // the third box.
        if (!aadhaarNumber.isEmpty() & !AadhaarValidator.isValidAadhaar(aadhaarNumber))
        {
            aadhaar3Input.requestFocus();
            DialogHelper.showSnackbar(aadhaar3Input, getString(R.string.invalid_aadhaar_msg), 0);
            return false;
        }
        return true;
    }

    /** Success for generate token*/
    public void mGenerateTokenResponse(String secondFactor) {
        // The response text is shown as the dialog message, and Proceed only dismisses it, leaving
        // the token box for the user to fill.
        DialogHelper.createPositiveDialog(this, getString(R.string.gen_token_title), secondFactor,
                        getString(R.string.proceed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DialogHelper.dismissDialog();
                    }
                }, DialogHelper.defaultIconRes)
                        .show();
    }


    /** Success for validate token*/
    public void mValidateTokenSuccess(String secondFactor) {
        // The secondFactor text is ignored; a passed token check goes straight to activation.
        this.mDeviceActivateWithBioAuth();
    }

    /** Failure of validate token */
    public void mValidateTokenFailure(String secondFactor) {
        DialogHelper.createPositiveDialog(this, getString(R.string.validate_token_title), secondFactor,
                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DialogHelper.dismissDialog();
                        // Only the token box is cleared; the Aadhaar boxes keep their digits for
                        // another attempt.
                        clearData();
                    }
                }, DialogHelper.defaultIconRes)
                        .show();
    }

    /** Clears the entered token number */
    public void clearData() {
        tokenInput.setText("");
    }


    /** Device Activation API */
        public void mDeviceActivateWithBioAuth() {
        try {
            // IsoFields is static, so the device id and number set here outlive this activity and
            // are in place before capture or the token fetch begins.
            IsoFields.deviceId = AppUtils.getDeviceId2(this);
            IsoFields.aadhaarNumber=aadhaarNumber;
            this.sessionManager.setAadhaarOrAccountNo(IsoFields.aadhaarNumber);
            // A token is fetched through IposWebserviceHandler only when isSilent and isCompressed
            // are both true; in both remaining cases capture starts directly.
            if(appSettings.isSilent())
            {
                if(appSettings.isCompressed())
                {
                    (new IposWebserviceHandler(this)).fetchToken();
                }
                else {
                    this.activationHandler.startCapture();
                }
            }
            else {
                this.activationHandler.startCapture();
            }

        } catch (Exception e) {
            CrashReporter.reportException(e);
            CrashReporter.reportMessage(e.getMessage());
            AppLogger.printStackTrace(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.exception),
                            getString(R.string.exception_occured_in_dev_matching) + "\n" + e
                                    .getMessage(), getString(R.string.ok), new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    DialogHelper.dismissDialog();
                                    DeviceActivate.this.finish();
                                }
                            }, DialogHelper.defaultIconRes)
                    .show();

        }
    }

    /** Success of Get Token */
    public void GetTokenSuccess() {

        try {
            // Unlike the activation path, a failure here only dismisses its dialog and keeps this
            // screen open for another try.
            this.activationHandler.startCapture();
        } catch (Exception e) {
            CrashReporter.reportException(e);
            CrashReporter.reportMessage(e.getMessage());
            AppLogger.printStackTrace(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.exception_occured),
                            e.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    DialogHelper.dismissDialog();
                                }
                            }, DialogHelper.defaultIconRes)
                    .show();

        }
    }

    /** Success of Device Activate */
    public void DeviceActivationSuccess() {
        DialogHelper.createPositiveDialog(this, getString(R.string.device_active_status),
                        getString(R.string.device_activation_success),
                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                DialogHelper.dismissDialog();
                                DeviceActivate.this.finish();
                                // finish() only marks the activity to close, so this call still
                                // runs and CreatePIN opens without this screen behind it.
                                startActivity(new Intent(DeviceActivate.this, CreatePIN.class));
                            }
                        },
                        DialogHelper.defaultIconRes)
                .show();
    }

}
