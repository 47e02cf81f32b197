/*
 * Click handler for sign-up. It clears the screen's data and creates an OnboardingHandler. It then
 * either shows terms and conditions or requests an auth token with argument 2 and the sign-up
 * status text. Terms appear only when the package name matches and appConfig enables them; every
 * other path, including a null package name, requests the token. Exceptions are logged, reported
 * and shown in a dialog that finishes the screen.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class SignUpClickListener implements View.OnClickListener {
    final LoginScreen screen;

    SignUpClickListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {

        try {

            // clearData runs first, so the data is already cleared even if creating the handler or
            // a later step throws.
            screen.clearData();
            OnboardingHandler onboardingHandler = new OnboardingHandler(screen);
            String appPackage = AppUtils.getAppPackageName(screen);

            if (appPackage != null) {

                // This is a substring test on the package name, so any package containing "canara"
                // or "kvb" matches. Terms are shown only for those packages and only when enabled
                // in appConfig.
                if (appPackage.contains("canara") || appPackage.contains("kvb")) {
                    if (screen.appConfig.isTermsAndConditionsEnabled()) {

                        onboardingHandler.showTermsAndConditions(screen.getString(R.string.individual));

                    } else {
                        // All three requestAuthToken calls are identical, so a matching package
                        // with terms disabled behaves like any other package.
                        onboardingHandler.requestAuthToken(2, screen.getString(R.string.sign_up_status));

                    }
                } else {
                    onboardingHandler.requestAuthToken(2, screen.getString(R.string.sign_up_status));
                }


            } else {
                onboardingHandler.requestAuthToken(2, screen.getString(R.string.sign_up_status));
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorTitle = screen.getString(R.string.oops_went_wrong);
            String errorMessage = screen.getString(R.string.exception_occured) + e.getMessage();
            DialogHelper.createPositiveDialog(screen.activity, errorTitle, errorMessage, screen.getString(R.string.ok),
                    new SignUpErrorDialogListener(this), DialogHelper.defaultIconRes).show();
        }

    }
}
