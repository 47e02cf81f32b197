/*
 * Click handler for login-id entry. It checks that an id was typed, and on API level 29 or later
 * requires a device code in SessionState. It then stores the id and starts the same merchant fetch
 * as direct login, but with RequestType 105 and direct login turned off. The fetch goes through an
 * IposWebserviceHandler (token first when required) or the screen's mFetchMerchantDetails; an
 * empty device id shows an alert instead. Exceptions are logged, reported and shown in a dialog
 * that finishes the screen.
 */
package integra.itransaction.ipay.activities;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.Objects;

class LoginIdSubmitClickListener implements View.OnClickListener {
    final LoginScreen screen;
    /**
     * Input field the login id is read from, supplied at construction.
     */
    final TextInputEditText text;

    LoginIdSubmitClickListener(LoginScreen screen, TextInputEditText text) {
        this.screen = screen;
        this.text = text;
    }

    @Override
    public void onClick(View view) {

        try {

            String strLoginId = Objects.requireNonNull(text.getText()).toString();

            // An empty id shows a short Snackbar and returns before anything is saved or sent.
            if(TextUtils.isEmpty(strLoginId)) {
                Snackbar.make(screen.rootView, "Login Id is mandatory", Snackbar.LENGTH_SHORT).show();
                return;
            }

            int currentapiVersion = Build.VERSION.SDK_INT;

            if(currentapiVersion>=29){
                // Without a device code, the screen's requestPermissions runs and the click ends
                // before the id is stored. Below API 29, this check is skipped.
                if(TextUtils.isEmpty(SessionState.getInstance().getDeviceCode())){
                    screen.requestPermissions();
                    return;
                }
            }

            // The id is saved before the fetch begins, so it stays stored even if the device id
            // read below is empty.
            screen.prefs.setLoginId(strLoginId);

            screen.RequestType = 105;

            //call fetch merchant Details here

            screen.appConfig.setDirectLogin(false);
            screen.prefs.setMerchantFetchPending(true);

            String imei = AppUtils.getDeviceId2(screen);

            if (!TextUtils.isEmpty(imei)) {

                if (screen.appConfig.isWebserviceFetchEnabled()) {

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
                    new LoginIdErrorDialogListener(this), DialogHelper.defaultIconRes).show();
        }

    }
}
