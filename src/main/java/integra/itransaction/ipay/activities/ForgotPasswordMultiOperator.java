/*
 * Runs a forgot-password screen that resets a password with a one-time code, using the login ID
 * kept in SessionState instead of intent extras. onCreate creates one IposWebserviceHandler, wires
 * the buttons and starts a 30-second resend timer. Verify validates the inputs, with an 8–15
 * length rule, and calls resetPasswordWithOtp. Resend clears the OTP box, swaps in a fresh handler
 * and requests a new code. generateOTPSuccess shows the reply and restarts the timer. Two success
 * callbacks close the screen on OK: ForgotPasswordSuccess also clears the inputs, and
 * forgotPasswordSuccess only shows the dialog.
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
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPasswordMultiOperator extends AppCompatActivity {

    private AppConfig appSession;
    private LinearLayoutCompat parentLayout;
    IposWebserviceHandler otpHandler;
    Toolbar toolbar;
    /**
     * appConfig is the SessionState singleton and supplies the login ID for both requests;
     * appSession, the AppConfig singleton, only gates the secure window flag.
     */
    SessionState appConfig;
    AppCompatTextView titleTextView,timerTextView;
    AppCompatEditText otpEditText;AppCompatEditText newPasswordEditText;
    AppCompatEditText confirmPasswordEditText; MaterialButton verifyButton; MaterialButton resendOtpButton,
    backButton;
    String otp; String newPassword; String confirmPassword; String principal = "";
    String principalType = "";
    int remainingSeconds = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSession = AppConfig.getInstance();
        appConfig = SessionState.getInstance();
        if(appSession.isReady()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.forgot_password);
        parentLayout = findViewById(R.id.parent_layout);
        parentLayout.setFilterTouchesWhenObscured(true);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        AppUtils.setupToolbar(ForgotPasswordMultiOperator.this,toolbar,true);
        // The handler receives this activity, and the buttons below send every request through
        // this field.
        otpHandler = new IposWebserviceHandler(ForgotPasswordMultiOperator.this);
        initViews();
        // The countdown starts as soon as the screen is created, before any resend is pressed.
        startOtpTimer();
    }

    private void startOtpTimer() {
        // The timer gets a total of 30000 ms and a 1000 ms interval, so 30 one-second ticks. Each
        // call builds a new instance.
        ResendOtpTimer timer = new ResendOtpTimer(ForgotPasswordMultiOperator.this,30000L,1000L);
        timer.start();
    }

    /**
     * Pads values up to 9 with a leading zero so they show as two characters: 5 gives "05", and 12
     * gives "12".
     */
    public String checkDigit(int number)
    {
        return number <= 9 ? "0"+number : String.valueOf(number);
    }

    private void initViews(){
        titleTextView = findViewById(R.id.tv_forgot_pwd);
        // The title is always the forget-password string, because this screen has no
        // change-password mode.
        titleTextView.setText(getString(R.string.forget_password));
        timerTextView = findViewById(R.id.timer);
        otpEditText = findViewById(R.id.otp_text);
        newPasswordEditText = findViewById(R.id.new_password);
        confirmPasswordEditText = findViewById(R.id.confirm_password);
        verifyButton = findViewById(R.id.verify_n_update_pw_button);
        resendOtpButton = findViewById(R.id.resend_otp_button);
        backButton = findViewById(R.id.back_button);

        AppUtils.disableCopyPaste(newPasswordEditText);
        AppUtils.disableCopyPaste(confirmPasswordEditText);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInputs()) {
                        // requireNonNull throws if getText returns null. validateInputs already
                        // called toString on the same getText without that check, so a null would
                        // have failed there first.
                        otp = Objects.requireNonNull(otpEditText.getText()).toString();
                        newPassword = Objects.requireNonNull(newPasswordEditText.getText()).toString();
                        // The login ID comes from session state, not from the principal fields,
                        // which no method here assigns.
                        otpHandler.resetPasswordWithOtp(appConfig.getLoginId(),otp,newPassword);
                }
            }
        });
        resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpEditText.setText("");
                // Resend replaces otpHandler with a new instance, so later verify clicks go
                // through this newer handler.
                otpHandler = new IposWebserviceHandler(ForgotPasswordMultiOperator.this);
                otpHandler.requestPasswordResetOtp(appConfig.getLoginId());
            }
        });
        // The on-screen back button, the toolbar up arrow and system back all just finish the
        // activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * The check order matches ForgotPassword's, but here an empty new or confirm password anchors
     * the snackbar on that input and moves focus to it.
     */
    final boolean validateInputs(){
        otp = otpEditText.getText().toString();
        newPassword = newPasswordEditText.getText().toString();
        confirmPassword = confirmPasswordEditText.getText().toString();

        if(TextUtils.isEmpty(otp)){
            DialogHelper.showSnackbar(otpEditText,ForgotPasswordMultiOperator.this.getString(R.string.ple_enter_otp),1);
            return false;
        }else if(!(otp.length() <= 8 && otp.length() >= 6)) {
            DialogHelper.showSnackbar(otpEditText,ForgotPasswordMultiOperator.this.getString(R.string.otp_length_between_six_and_eight),1);
            otpEditText.requestFocus();
            return false;
        }else if(TextUtils.isEmpty(newPassword)){
            DialogHelper.showSnackbar(newPasswordEditText,ForgotPasswordMultiOperator.this.getString(R.string.ple_enter_new_password),1);
            newPasswordEditText.requestFocus();
            return false;
        }else if(TextUtils.isEmpty(confirmPassword)){
            DialogHelper.showSnackbar(confirmPasswordEditText,ForgotPasswordMultiOperator.this.getString(R.string.ple_enter_confirm_password),1);
            confirmPasswordEditText.requestFocus();
            return false;
        }else if(!(newPassword.equals(confirmPassword))){
            DialogHelper.showSnackbar(otpEditText,ForgotPasswordMultiOperator.this.getString(R.string.new_and_confirm_doest_match),1);
            return false;
        }else{
            // The length must be 8 to 15 inclusive: "abc123!x" (8) passes and "abc12!x" (7) is
            // rejected. These two messages are literal strings, not resources.
            int len = newPassword.length();
            if(!(len >= 8 && len <= 15)){
                DialogHelper.showSnackbar(newPasswordEditText,"Password length should be between 8 - 15 character",0);
                newPasswordEditText.requestFocus();
                return false;
            }else {
                if(!isValidPassword(newPassword)){
                    DialogHelper.showSnackbar(newPasswordEditText,"The Password must be combination of alphanumeric and special characters",0);
                    newPasswordEditText.requestFocus();
                    return false;
                }
            }
        }

        return true;
    }
    /**
     * The same pattern as ForgotPassword: a digit, a lowercase letter, a listed symbol, and 4–20
     * characters overall. Combined with the earlier 8–15 check, the accepted length is 8–15.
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
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Clears the fields and shows a dialog that closes this screen when confirmed.
     */
    public void ForgotPasswordSuccess(String message, String traceId) {
        clearFields();
        DialogHelper.createPositiveDialog(ForgotPasswordMultiOperator.this,message,traceId,
                ForgotPasswordMultiOperator.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
        AppUtils.checkMemory(this);
    }

    public void forgotPasswordSuccess(String message) {
        // Unlike ForgotPasswordSuccess, this keeps the inputs, and it passes a fixed "Forgot
        // Password" title with the message where the other passes the message and traceId.
        DialogHelper.createPositiveDialog(ForgotPasswordMultiOperator.this,"Forgot Password",message,
                ForgotPasswordMultiOperator.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.dismissDialog();
                        finish();
                    }
                },DialogHelper.defaultIconRes).show();
    }

    /**
     * The message is anchored on the root layout, then a new 30-second timer starts for the next
     * resend window.
     */
    public void generateOTPSuccess(String message) {
        DialogHelper.showSnackbar(parentLayout, message, 0);
        startOtpTimer();
    }
}
