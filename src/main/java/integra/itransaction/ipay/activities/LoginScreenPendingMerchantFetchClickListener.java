/*
 * Starts a merchant-details fetch like LoginScreenMerchantFetchClickListener, with one extra step
 * first: it records a pending fetch in prefs. It sets request type 101 and the fetching flags,
 * then reads the device id and routes the request. With the webservice flag on, a fresh
 * IposWebserviceHandler fetches either a token or the merchant info for the stored transaction id.
 * With the flag off, the activity's mFetchMerchantDetails is used. An empty device id only shows a
 * status dialog. Any exception ends in a dialog whose OK button closes the screen through
 * LoginScreenPendingMerchantFetchErrorListener.
 */
package integra.itransaction.ipay.activities;

import android.text.TextUtils;
import android.view.View;

import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

/**
 * Button handler that fetches merchant details. Unlike LoginScreenMerchantFetchClickListener, it also records a pending
 * merchant fetch in prefs before any request.
 */
class LoginScreenPendingMerchantFetchClickListener implements View.OnClickListener {
    /**
     * Activity whose RequestType, appConfig, prefs and bsHandler this handler updates or reads.
     */
    final LoginScreen loginScreen;

    LoginScreenPendingMerchantFetchClickListener(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onClick(View view) {
        try {
            // RequestType and both fetching flags are set before the device id is read, so they
            // stay set even when that read fails.
            this.loginScreen.RequestType = 101;
            this.loginScreen.appConfig.setFetchingMerchant(true);
            // Written to prefs before the device id is read, so it stays true even when no request
            // goes out. Nothing in this class resets it.
            this.loginScreen.prefs.setMerchantFetchPending(true);
            String deviceId = AppUtils.getDeviceId2(this.loginScreen);
            if (!TextUtils.isEmpty(deviceId)) {
                if (this.loginScreen.appConfig.isWebserviceEnabled()) {
                    // Each click replaces the handler with a new one bound to this screen.
                    this.loginScreen.bsHandler = new IposWebserviceHandler(this.loginScreen);
                    if (this.loginScreen.appConfig.isTokenRequired()) {
                        // When a token is required, only the token is fetched here and no merchant
                        // request is sent from this handler.
                        this.loginScreen.bsHandler.fetchToken();
                    } else {
                        // Transaction id from prefs, paired with the device id read above.
                        this.loginScreen.bsHandler.fetchMerchantInfo(this.loginScreen.prefs.getTransactionId(), deviceId);
                    }
                } else {
                    // Webservice flag off: the activity's own fetch path receives the device id.
                    this.loginScreen.mFetchMerchantDetails(deviceId);
                }
            } else {
                // An empty or null device id shows a status dialog and sends no request.
                String title = this.loginScreen.getString(R.string.fetch_merc_status);
                String message = this.loginScreen.getString(R.string.reading_dev_imei_no_fail);
                DialogHelper.createSimpleDialog(this.loginScreen.activity, title, message, this.loginScreen.getString(R.string.ok)).show();
            }
        } catch (Exception e) {
            // Any exception is logged, reported and shown with its message, and pressing OK closes
            // the login screen.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String title = this.loginScreen.getString(R.string.oops_went_wrong);
            // The string resource is concatenated with e.getMessage(), so an exception without a
            // message shows the text null.
            String message = this.loginScreen.getString(R.string.exception_occured) + e.getMessage();
            DialogHelper.createPositiveDialog(this.loginScreen.activity, title, message, this.loginScreen.getString(R.string.ok), new LoginScreenPendingMerchantFetchErrorListener(this),
                    DialogHelper.defaultIconRes).show();
        }
    }
}
