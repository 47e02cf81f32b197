/*
 * Click handler for the biometric login control. On each press it chooses between a location step
 * and an immediate merchant fetch, using app configuration read at that moment.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class LoginScreenBiometricLoginClickListener implements View.OnClickListener {
    /**
     * Activity whose appConfig is read on every click, so a change to the location-check flag
     * applies from the next press.
     */
    final LoginScreen loginScreen;

    LoginScreenBiometricLoginClickListener(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onClick(View view) {
        try {
            // With the location check enabled, the location request runs first. Otherwise the
            // biometric-login merchant fetch starts at once. Errors only print a stack trace.
            if (this.loginScreen.appConfig.isLocationCheckEnabled()) {
                this.loginScreen.locationRequestCanaraBank();
            } else {
                this.loginScreen.fetchMerchantForBiometricLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
