/*
 * Click handler that turns off direct login, validates the LoginScreen form and, when that passes,
 * clears the merchant-fetched flag and starts signIn. Any exception is logged, reported and shown
 * in a dialog whose OK button finishes the screen.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class CorporateAdminClickListener implements View.OnClickListener {
    final LoginScreen screen;

    CorporateAdminClickListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {

        try {

            // Direct login is switched off before validation, so it stays off even when validation
            // fails and signIn is not reached.
            screen.appConfig.setDirectLogin(false);

            if (screen.validate()) {

                // The static flag is cleared before signIn runs, so that call starts with merchant
                // details marked as not fetched.
                LoginScreen.isMerchantDetailsFetched = false;
                screen.signIn();

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorTitle = screen.getString(R.string.oops_went_wrong);
            // If the exception carries no message, string concatenation appends the text "null".
            String errorMessage = screen.getString(R.string.exception_occured) + e.getMessage();
            DialogHelper.createPositiveDialog(screen.activity, errorTitle, errorMessage, screen.getString(R.string.ok),
                    new CorporateAdminErrorDialogListener(this), DialogHelper.defaultIconRes).show();
        }
    }
}
