package integra.itransaction.ipay.application;

import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

import integra.itransaction.ipay.security.AppLogger;

/**
 * Custom security provider callback handler.
 */
class SecurityProviderCallback implements ProviderInstaller.ProviderInstallListener {

    /**
     * Held so the failure path has a context to pass along with the error code.
     */
    final AppContext appContext;

    /**
     * Actual constructor
     *
     * @param appContext application context.
     */
    SecurityProviderCallback(AppContext appContext) {

        // save context to app context.
        this.appContext = appContext;
    }

    /**
     * Called when the security provider is installed.
     */
    @Override
    public void onProviderInstalled() {

        // write log.
        AppLogger.logVerbose("New security provider installed.");
    }

    /**
     * Called when the security provider install has failed.
     *
     * @param errorCode      error code.
     * @param recoveryIntent recovery intent if applicable.
     */
    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {

        // write log.
        AppLogger.logVerbose("New security provider install failed.");

        // get the Google Play Services availability helper.
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        // pass the error code to Google Play Services.
        googleApiAvailability.showErrorNotification(appContext, errorCode);
    }
}
