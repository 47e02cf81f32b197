/*
 * Click handler that starts a direct login by fetching merchant details for this device. It sets
 * RequestType 101, enables direct login, marks a merchant fetch as pending and reads a device id
 * with AppUtils.getDeviceId2. With a non-empty id, the fetch goes to a new IposWebserviceHandler
 * (token first when required) or to the screen's mFetchMerchantDetails. An empty id shows an alert
 * instead. Exceptions are logged, reported and shown in a dialog that finishes the screen.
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

class DirectLoginClickListener implements View.OnClickListener {
    final LoginScreen screen;

    DirectLoginClickListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {

        try {

            screen.RequestType = 101;

            //call fetch merchant Details here
            screen.appConfig.setDirectLogin(true);
            // Both settings are stored before the id is read, so they stay set even when the id is
            // empty and only the alert appears.
            screen.prefs.setMerchantFetchPending(true);

            String imei = AppUtils.getDeviceId2(screen);

            if (!TextUtils.isEmpty(imei)) {

                if (screen.appConfig.isWebserviceFetchEnabled()) {

                    // Each click replaces any earlier bsHandler. When a token is required, only
                    // fetchToken is called here and fetchMerchantInfo is skipped.
                    screen.bsHandler = new IposWebserviceHandler(screen);
                    if (screen.appConfig.isTokenRequired())
                        screen.bsHandler.fetchToken();
                    else
                        screen.bsHandler.fetchMerchantInfo(screen.prefs.getTransactionId(), imei);

                } else
                    screen.mFetchMerchantDetails(imei);
            } else {


                String alertTitle = screen.getString(R.string.fetch_merc_status);
                String alertMessage = screen.getString(R.string.reading_dev_imei_no_fail);

                DialogHelper.createSimpleDialog(screen.activity, alertTitle, alertMessage, screen.getString(R.string.ok)).show();

            }


        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorTitle = screen.getString(R.string.oops_went_wrong);
            String errorMessage = screen.getString(R.string.exception_occured) + e.getMessage();
            DialogHelper.createPositiveDialog(screen.activity, errorTitle, errorMessage, screen.getString(R.string.ok),
                    new DirectLoginErrorDialogListener(this), DialogHelper.defaultIconRes).show();
        }

    }
}
