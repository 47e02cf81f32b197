/*
 * Runs a one-time-password screen that sets a new password, either as forgot-password or as
 * change-password depending on an intent flag. onCreate reads the principal, principal type and
 * that flag from the intent extras before initViews, which picks the title from the flag and wires
 * two buttons. The verify button runs validateInputs, which copies the three inputs into fields,
 * and only on success builds an OnboardingHandler to send the OTP and new password. The resend
 * button clears the OTP box and asks a new handler for a fresh code. ForgotPasswordSuccess clears
 * the inputs and closes the screen once the user confirms the dialog.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPassword extends AppCompatActivity {

    private AppConfig appSession;
    private LinearLayoutCompat parentLayout;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSession = AppConfig.getInstance();
        // The secure flag is applied only when the app config reports ready; it keeps the window
        // content out of screenshots and non-secure displays.
        if(appSession.isReady()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.forgot_password);
        parentLayout = findViewById(R.id.parent_layout);
        // Touches on the layout are discarded while another visible window covers this one.
        parentLayout.setFilterTouchesWhenObscured(true);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws NullPointerException if no support action bar was installed from
        // the toolbar; the next line relies on the same bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        AppUtils.setupToolbar(ForgotPassword.this,toolbar,true);
        Bundle extras = getIntent().getExtras();
        // Without extras the field defaults stay: empty principal and principalType, and
        // isChangePassword false, so the screen runs the forgot-password flow; a missing boolean
        // key also reads as false.
        if(extras  != null) {
            principal = extras.getString("principal");
            principalType = extras.getString("principalType");
            isChangePassword = extras.getBoolean("isChangePassword", false);
        }

        // initViews has to run after the extras are read, because it chooses the title from
        // isChangePassword.
        initViews();
    }
    /**
     * These fields are declared after onCreate but are initialised when the object is built, so
     * their defaults are in place before onCreate assigns anything.
     */
    AppCompatTextView titleTextView;
    AppCompatEditText otpEditText;AppCompatEditText newPasswordEditText;
    AppCompatEditText confirmPasswordEditText; MaterialButton verifyButton; MaterialButton resendOtpButton;
    String otp; String newPassword; String confirmPassword; String principal = "";
    String principalType = ""; boolean isChangePassword = false;

    private void initViews(){
        titleTextView = findViewById(R.id.tv_forgot_pwd);
        if(isChangePassword)
            titleTextView.setText(getString(R.string.change_password));
        else
            titleTextView.setText(getString(R.string.forget_password));

        otpEditText = findViewById(R.id.otp_text);
        newPasswordEditText = findViewById(R.id.new_password);
        confirmPasswordEditText = findViewById(R.id.confirm_password);
        verifyButton = findViewById(R.id.verify_n_update_pw_button);
        resendOtpButton = findViewById(R.id.resend_otp_button);

        // Copy and paste are blocked only on the two password inputs; the OTP input keeps them.
        AppUtils.disableCopyPaste(newPasswordEditText);
        AppUtils.disableCopyPaste(confirmPasswordEditText);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInputs has already filled otp, newPassword and confirmPassword; the two
                // reads below take the same text again.
                if(validateInputs()) {
                        otp = otpEditText.getText().toString();
                        newPassword = newPasswordEditText.getText().toString();
                        // Each submit builds a new handler with the principal values from the
                        // intent, and isChangePassword tells it which flow to run.
                        OnboardingHandler handler = new OnboardingHandler(ForgotPassword.this,principal,principalType);
                        handler.resetPasswordWithOtp(isChangePassword,otp,newPassword);
                }
            }
        });
        resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means a code typed before the resend cannot be submitted with the
                // new one.
                otpEditText.setText("");
                // otpRequested is static on OnboardingHandler, so setting it here is seen by every
                // handler instance; the same value is then passed into generateOtp.
                OnboardingHandler.otpRequested = true;
                new OnboardingHandler(ForgotPassword.this,principal,principalType).generateOtp(OnboardingHandler.otpRequested,isChangePassword);
            }
        });
    }
    /**
     * Runs checks in a fixed order and stops at the first failure: it shows a snackbar anchored on
     * the OTP input and returns false. For example, OTP "12345" has 5 characters and fails the 6–8
     * check before any password is read. Focus moves only on the OTP length, password length and
     * policy failures.
     */
    final boolean validateInputs(){
        otp = otpEditText.getText().toString();
        newPassword = newPasswordEditText.getText().toString();
        confirmPassword = confirmPasswordEditText.getText().toString();

        if(TextUtils.isEmpty(otp)){
            DialogHelper.showSnackbar(otpEditText,ForgotPassword.this.getString(R.string.ple_enter_otp),1);
            return false;
        }else if(!(otp.length() <= 8 && otp.length() >= 6)) {
            DialogHelper.showSnackbar(otpEditText,ForgotPassword.this.getString(R.string.otp_length_between_six_and_eight),1);
            otpEditText.requestFocus();
            return false;
        }else if(TextUtils.isEmpty(newPassword)){
            DialogHelper.showSnackbar(otpEditText,ForgotPassword.this.getString(R.string.ple_enter_new_password),1);
            return false;
        }else if(TextUtils.isEmpty(confirmPassword)){
            DialogHelper.showSnackbar(otpEditText,ForgotPassword.this.getString(R.string.ple_enter_confirm_password),1);
            return false;
        }else if(!(newPassword.equals(confirmPassword))){
            DialogHelper.showSnackbar(otpEditText,ForgotPassword.this.getString(R.string.new_and_confirm_doest_match),1);
            return false;
        }else{
            // The length must be 6 to 12 inclusive: "abc1!" (5 characters) is rejected here before
            // the pattern runs, while "abc123!x" (8) goes on to isValidPassword.
            int len = newPassword.length();
            if(!(len >= 6 && len <=12)){
                DialogHelper.showSnackbar(otpEditText,ForgotPassword.this.getString(R.string.password_length_between_six_to_twelve),0);
                newPasswordEditText.requestFocus();
                return false;
            }else {
                if(!isValidPassword(newPassword)){
                    DialogHelper.showSnackbar(otpEditText,ForgotPassword.this.getString(R.string.password_policy),0);
                    newPasswordEditText.requestFocus();
                    return false;
                }
            }
        }

        return true;
    }
    /**
     * The lookaheads need at least one digit, one lowercase letter and one character from the
     * listed symbol set, and matches() applies .{4,20} to the whole string. "abc123!x" passes, and
     * "ABC123!X" fails because it has no lowercase letter. The pattern is compiled again on each
     * call.
     */
    public boolean isValidPassword(String password) {
        Pattern pattern;
        Matcher matcher;
        final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[!@#$%^&*()\\-_=+{};:,<.>]).{4,20})";
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        return matcher.matches();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen, and the superclass still handles the item
        // afterwards.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly, without calling the superclass.
        finish();
    }

    /**
     * Clears the fields and shows a dialog that closes this screen when confirmed.
     */
    public void ForgotPasswordSuccess(String message, String traceId) {
        clearFields();
        DialogHelper.createPositiveDialog(ForgotPassword.this,message,traceId,
                ForgotPassword.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The shared dialog is dismissed through DialogHelper before the activity
                // finishes.
                DialogHelper.dismissDialog();
                finish();
            }
        },DialogHelper.defaultIconRes).show();
    }

    /**
     * To clear all the text field.
     */
    private void clearFields() {
        otpEditText.setText("");
        newPasswordEditText.setText("");
        confirmPasswordEditText.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The memory check runs each time the screen comes to the foreground, not only on
        // creation.
        AppUtils.checkMemory(this);
    }
}
