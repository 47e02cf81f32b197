/*
 * Click handler that starts location work on the login screen. It chooses LocationRequest or
 * startLocationFetch from the location-check flag at click time.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class LoginScreenCaptureClickListener implements View.OnClickListener {
    /**
     * Target activity. If its appConfig is still null on a click, the NullPointerException is
     * caught and only printed.
     */
    final LoginScreen loginScreen;

    LoginScreenCaptureClickListener(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onClick(View view) {
        try {
            // With the location check enabled, LocationRequest runs first. Otherwise the location
            // fetch starts directly. Errors only print a stack trace and show no dialog.
            if (this.loginScreen.appConfig.isLocationCheckEnabled()) {
                this.loginScreen.LocationRequest();
            } else {
                this.loginScreen.startLocationFetch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
