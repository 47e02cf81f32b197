/*
 * Two buttons drive the flow. Generate-token checks the Aadhaar fields and asks OnboardingHandler
 * for a token. Authenticate, enabled only while consent is ticked, checks the Aadhaar and token
 * before OnboardingHandler validates them. The public m-prefixed methods continue from there: a
 * validation success stores the Aadhaar and device id and starts the TransactionHandler capture,
 * and authentication success opens CreatePIN. aadhaarNumber always holds the value from the latest
 * validateAadhaar call, and that is the value the later steps use.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.iso.IsoFields;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.Objects;

/**
 * PIN login after sign-up: the merchant's Aadhaar number gets a token (/member/generateToken),
 * the token is validated (/member/validateToken), the merchant authenticates with a fingerprint,
 * and CreatePIN follows. The steps and the views are those of DeviceActivate.
 */
public class EnterTokenActivity extends AppCompatActivity {

    AppCompatEditText aadhaar1Input, aadhaar2Input, aadhaar3Input, tokenInput;
    AppCompatCheckBox consentCheckBox;
    MaterialButton authenticateButton;
    /**
     * Both are filled by the click handlers: aadhaarNumber on every validateAadhaar call, even a
     * failing one, and tokenNumber just before validation.
     */
    String aadhaarNumber, tokenNumber;
    /**
     * Created in onCreate and used only when token validation succeeds.
     */
    private TransactionHandler authHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.getInstance().isReady()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_device_update);
        NestedScrollView scrollView = findViewById(R.id.scrollViewLayout);
        scrollView.setFilterTouchesWhenObscured(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        AppUtils.setupToolbar(this, toolbar, false);
        authHandler = new TransactionHandler(this);

        aadhaar1Input = findViewById(R.id.aadhaar1);
        aadhaar2Input = findViewById(R.id.aadhaar2);
        aadhaar3Input = findViewById(R.id.aadhaar3);
        tokenInput = findViewById(R.id.token_no_value);
        consentCheckBox = findViewById(R.id.concent_check);
        authenticateButton = findViewById(R.id.authenticate_button);
        // The authenticate button follows the consent box on every change; its state before the
        // first change comes from the layout.
        consentCheckBox.setOnCheckedChangeListener((button, checked) -> authenticateButton.setEnabled(checked));
        AppCompatTextView generateTokenView = findViewById(R.id.generateToken);
        generateTokenView.setOnClickListener(view -> {
            // A token is requested only for a valid 12-digit Aadhaar; otherwise validateAadhaar
            // has already shown its snackbar.
            if (validateAadhaar()) {
                new OnboardingHandler(this, aadhaarNumber, "aadharNumber").requestToken("individual");
            }
        });
        authenticateButton.setOnClickListener(view -> {
            // The Aadhaar is read and checked again, so the number sent is what the fields hold
            // now, even if edited after the token request.
            if (validateAadhaar()) {
                tokenNumber = Objects.requireNonNull(tokenInput.getText()).toString();
                // An empty token stops here, and no validation request is sent.
                if (TextUtils.isEmpty(tokenNumber)) {
                    DialogHelper.showSnackbar(tokenInput, getString(R.string.token_mandatory_msg), 0);
                    tokenInput.requestFocus();
                    return;
                }
                new OnboardingHandler(this).startTokenValidation("individual", tokenNumber, aadhaarNumber);
            }
        });
    }

    final boolean validateAadhaar() {
        // The three fields are joined in order; for example, 4 + 4 + 4 digits make the 12
        // characters checked below.
        aadhaarNumber = Objects.requireNonNull(aadhaar1Input.getText()).toString()
                + Objects.requireNonNull(aadhaar2Input.getText()).toString()
                + Objects.requireNonNull(aadhaar3Input.getText()).toString();
        // The length test runs first, so the validator sees only 12-character strings. On failure,
        // the snackbar sits under the last field while focus goes back to the first.
        if (aadhaarNumber.length() != 12 || !AadhaarValidator.isValidAadhaar(aadhaarNumber)) {
            DialogHelper.showSnackbar(aadhaar3Input, getString(R.string.invalid_aadhaar_msg), 0);
            aadhaar1Input.requestFocus();
            return false;
        }
        return true;
    }

    /** Token sent to the merchant */
    public void mGenerateTokenResponse(String message) {
        // Proceed only dismisses, leaving the form as it is for the token to be entered.
        DialogHelper.createPositiveDialog(this, getString(R.string.gen_token_title), message,
                getString(R.string.proceed), (dialog, which) -> DialogHelper.dismissDialog(),
                DialogHelper.defaultIconRes).show();
    }

    /** Token accepted: the merchant authenticates with a fingerprint */
    public void mValidateTokenSuccess(String message) {
        try {
            // Uses aadhaarNumber from the last validateAadhaar call, which the authenticate click
            // has just made.
            IsoFields.deviceId = AppUtils.getDeviceId2(this);
            IsoFields.aadhaarNumber = aadhaarNumber;
            // The number is also kept in the session, next to the static IsoFields values.
            SessionState.getInstance().setAadhaarOrAccountNo(aadhaarNumber);
            authHandler.startCapture();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.exception), e.getMessage(),
                    getString(R.string.ok), (dialog, which) -> DialogHelper.dismissDialog(),
                    DialogHelper.defaultIconRes).show();
        }
    }

    public void mValidateTokenFailure(String message) {
        DialogHelper.createPositiveDialog(this, getString(R.string.validate_token_title), message,
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.dismissDialog();
                        // The rejected token is cleared, so a new one must be entered.
                        tokenInput.setText("");
                    }
                }, DialogHelper.defaultIconRes).show();
    }

    /** Fingerprint authentication passed: the merchant sets a new PIN */
    public void mAuthenticationSuccess() {
        // finish only marks the screen to close, so startActivity still runs and CreatePIN
        // replaces this screen with no way back.
        finish();
        startActivity(new Intent(this, CreatePIN.class));
    }
}
