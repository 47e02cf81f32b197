/*
 * Click handler bound to a LoginScreen: it runs the admin forgot-password validation and sends the
 * request only when it passes. Any exception becomes a reported, logged error dialog.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class LoginScreenAdminForgotPasswordClickListener implements View.OnClickListener {
    /**
     * The screen whose validation, request, strings and activity this handler uses.
     */
    final LoginScreen loginScreen;

    LoginScreenAdminForgotPasswordClickListener(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onClick(View view) {
        try {
            // The admin forgot-password request is sent only when validation passes, and a failed
            // validation does nothing further here.
            boolean valid = this.loginScreen.validateForForgetPassForAdmin();
            if (valid) {
                this.loginScreen.forgotPasswordForAdmin();
            }
        } catch (Exception e) {
            // Exceptions from validation or the request are logged, reported and shown with their
            // message, and OK then closes the login screen.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String title = this.loginScreen.getString(R.string.oops_went_wrong);
            // No separator is added, so the prefix runs straight into the message, and a null
            // message appears as the text null.
            String message = this.loginScreen.getString(R.string.exception_occured) + e.getMessage();
            // The dialog is built on loginScreen.activity, and its OK listener receives this
            // handler.
            DialogHelper.createPositiveDialog(this.loginScreen.activity, title, message, this.loginScreen.getString(R.string.ok), new LoginScreenAdminForgotPasswordErrorListener(this),
                    DialogHelper.defaultIconRes).show();
        }
    }
}
