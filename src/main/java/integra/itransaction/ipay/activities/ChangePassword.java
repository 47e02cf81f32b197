/*
 * Collects and checks a new password before submitting it. onCreate secures the window and
 * toolbar. bindViews fills the security question spinner and wires the proceed button.
 * validateInputs checks the fields in a fixed order and stops at the first failure with a
 * snackbar. Only after it passes are the values read again and sent through
 * passwordHandler.changePassword. changePasswordSuccess clears the form and, once the user
 * confirms its dialog, returns to LoginScreen with the rest of the task closed. The String fields
 * are shared scratch state that validateInputs and the click handler both overwrite.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects the old and new passwords plus a security question and answer, then hands them to
 * IposWebserviceHandler.changePassword.
 */
public class ChangePassword extends AppCompatActivity {

    AppCompatEditText oldPasswordField, newPasswordField,
            confirmPasswordField, otherQuestionField, securityAnswerField;
    AppCompatSpinner securityQuestionSpinner;
    MaterialButton proceedButton;
    /**
     * Working copies of the form values, overwritten on every validation and every proceed tap.
     */
    String oldPassword, newPassword, confirmPassword, securityQuestion,
            securityAnswer;
    Toolbar toolbar;
    TextInputLayout ownQuestionLayout;
    /**
     * Created in bindViews with this activity, before the button can be tapped.
     */
    IposWebserviceHandler passwordHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig appConfig = AppConfig.getInstance();
        // FLAG_SECURE keeps the password form out of screenshots and the recent apps preview.
        if (appConfig.isReady())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.change_password);
        LinearLayoutCompat linearLayoutCompat = findViewById(R.id.parent_layout);
        linearLayoutCompat.setFilterTouchesWhenObscured(true);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if no action bar was set up, instead of failing on a later
        // call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        AppUtils.setupToolbar(ChangePassword.this, toolbar, true);
        bindViews();
    }

    private void bindViews() {
        passwordHandler = new IposWebserviceHandler(ChangePassword.this);
        oldPasswordField = findViewById(R.id.old_password);
        newPasswordField = findViewById(R.id.new_password);
        confirmPasswordField = findViewById(R.id.confirm_password);
        proceedButton = findViewById(R.id.proceed_btn);
        ownQuestionLayout = findViewById(R.id.security_q_own);
        otherQuestionField = findViewById(R.id.security_q_other);
        securityAnswerField = findViewById(R.id.security_q_ans);
        securityQuestionSpinner = findViewById(R.id.security_questions);
        // The last entry is a marker: its exact text is compared in validateInputs and in the
        // click handler, so changing it requires changing both comparisons.
        List<String> securityQuestions = new ArrayList<>();
        securityQuestions.add("What is the name of your best friend from childhood?");
        securityQuestions.add("What was the name of your first teacher?");
        securityQuestions.add("What was your first phone number");
        securityQuestions.add("What is your vechicle registration number?");
        securityQuestions.add("Write my own question");
        ArrayAdapter<String> securityQuestionAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, securityQuestions);
        securityQuestionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        securityQuestionSpinner.setAdapter(securityQuestionAdapter);
        securityQuestionSpinner.setPrompt("--Select--");
        securityQuestionSpinner.setOnItemSelectedListener
                (new ChangePasswordQuestionSelectedListener(ChangePassword.this));
        // Applied to the new and confirm fields only; the old password field is left as is.
        AppUtils.disableCopyPaste(newPasswordField);
        AppUtils.disableCopyPaste(confirmPasswordField);
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After validation the values are read again. When the own-question entry is
                // selected, the typed question replaces the spinner text before the request.
                if (validateInputs()) {
                    oldPassword = Objects.requireNonNull(oldPasswordField.getText()).toString();
                    newPassword = Objects.requireNonNull(newPasswordField.getText()).toString();
                    confirmPassword = Objects.requireNonNull(confirmPasswordField.getText()).toString();
                    securityQuestion = securityQuestionSpinner.getSelectedItem().toString();
                    securityAnswer = Objects.requireNonNull(securityAnswerField.getText()).toString();
                    if (securityQuestion.equals("Write my own question"))
                        securityQuestion = Objects.requireNonNull(otherQuestionField.getText()).toString();
                    passwordHandler.changePassword(oldPassword, newPassword, securityQuestion,
                            securityAnswer);
                }
            }
        });
    }

    /**
     * Checks run in order: old, new, confirm, match, length, pattern, question, answer. For
     * example, an empty old password stops at the first check even if every other field is also
     * wrong.
     */
    final boolean validateInputs() {
        oldPassword = Objects.requireNonNull(oldPasswordField.getText()).toString();
        newPassword = Objects.requireNonNull(newPasswordField.getText()).toString();
        confirmPassword = Objects.requireNonNull(confirmPasswordField.getText()).toString();
        securityAnswer = Objects.requireNonNull(securityAnswerField.getText()).toString();
        if (TextUtils.isEmpty(oldPassword)) {
            DialogHelper.showSnackbar(oldPasswordField, "Old Password is mandatory",
                    1);
            oldPasswordField.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            DialogHelper.showSnackbar(newPasswordField, "New Password is mandatory",
                    1);
            newPasswordField.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            DialogHelper.showSnackbar(confirmPasswordField, "Confirm Password is mandatory",
                    1);
            confirmPasswordField.requestFocus();
            return false;
        }
        // String.equals is exact and case-sensitive, so a trailing space in only one field fails
        // the match.
        if (!newPassword.equals(confirmPassword)) {
            DialogHelper.showSnackbar(confirmPasswordField,
                    getString(R.string.new_and_confirm_doest_match), 1);
            return false;
        }
        // The bounds are inclusive: 8 and 15 characters pass, while 16 fails here even though the
        // pattern below would accept up to 20.
        if (newPassword.length() < 8 || newPassword.length() > 15) {
            DialogHelper.showSnackbar(newPasswordField,
                    "Password length should be between 8 - 15 character",
                    0);
            newPasswordField.requestFocus();
            return false;
        }
        if (!(isValidPassword(newPassword))) {
            DialogHelper.showSnackbar(newPasswordField,
                    "The Password must be combination of alphanumeric and special characters",
                    0);
            newPasswordField.requestFocus();
            return false;
        }
        securityQuestion = securityQuestionSpinner.getSelectedItem().toString();
        if (TextUtils.isEmpty(securityQuestion)) {
            DialogHelper.showSnackbar(securityQuestionSpinner, "Please select security question?",
                    0);
            return false;
        }
        // When the own-question entry is chosen, the typed question must be non-empty and replaces
        // the spinner text.
        if (securityQuestion.equals("Write my own question")) {
            securityQuestion = Objects.requireNonNull(otherQuestionField.getText()).toString();
            if (TextUtils.isEmpty(securityQuestion)) {
                DialogHelper.showSnackbar(otherQuestionField, "Please enter security question?",
                        0);
                otherQuestionField.requestFocus();
                return false;
            }
        }
        if (TextUtils.isEmpty(securityAnswer)) {
            DialogHelper.showSnackbar(securityAnswerField, "Security answer is mandatory",
                    1);
            securityAnswerField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Each lookahead only requires its class somewhere in the string; uppercase letters are never
     * required. The final .{4,20} matches any characters except line breaks, including spaces. For
     * example, pass1234 fails for lack of a listed special character, while pass123! passes.
     */
    public boolean isValidPassword(final String password) {
        Pattern pattern;
        Matcher matcher;
        // Requires at least one digit, one lowercase letter and one special character
        final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[!@#$%^&*()\\-_=+{};:,<.>]).{4,20})";
        // The pattern is compiled again on every call; matches() must consume the whole string.
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        return matcher.matches();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Skips super.onBackPressed and simply finishes, matching the home button.
        finish();
    }

    /**
     * Clears the form first, then shows a dialog whose only button leads back to login.
     */
    public void changePasswordSuccess(String mStrMessage) {
        clearFields();
        DialogHelper.createPositiveDialog(ChangePassword.this, "Change Password",
                "Password changed successfully, Please Login again", getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.dismissDialog();
                        Intent intent = new Intent(ChangePassword.this, LoginScreen.class);
                        // CLEAR_TOP reuses an existing LoginScreen in the task, and finishAffinity
                        // closes this activity and those below it with the same affinity, so back
                        // cannot return to the signed-in screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        ChangePassword.this.finishAffinity();
                    }
                }, DialogHelper.defaultIconRes).show();
    }

    private void clearFields() {
        oldPasswordField.setText("");
        newPasswordField.setText("");
        confirmPasswordField.setText("");
        securityQuestionSpinner.setSelected(false);
        securityAnswerField.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.checkMemory(this);
    }
}
