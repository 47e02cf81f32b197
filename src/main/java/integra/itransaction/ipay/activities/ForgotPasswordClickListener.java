/*
 * Click handler that calls the screen's forgotPassword only when validateForForgetPass returns
 * true. Any exception is logged, sent to CrashReporter and shown in a dialog whose OK button
 * finishes the screen.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginScreen screen;

    ForgotPasswordClickListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {

        try {

            // A false result ends the click here with no further action in this method.
            if (screen.validateForForgetPass()) {

                screen.forgotPassword();
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorTitle = screen.getString(R.string.oops_went_wrong);
            String errorMessage = screen.getString(R.string.exception_occured) + e.getMessage();
            DialogHelper.createPositiveDialog(screen.activity, errorTitle, errorMessage, screen.getString(R.string.ok),
                    new ForgotPasswordErrorDialogListener(this), DialogHelper.defaultIconRes).show();
        }

    }
}
