/*
 * Register button handler for MerchantOnBoarding. It validates the form with
 * validateSignUp(false), then either starts fingerprint capture or goes straight to
 * checkUserIdAvailable.
 */
package integra.itransaction.ipay.activities;

import android.os.Build;
import android.view.View;

import integra.itransaction.ipay.preferences.SessionState;

class MerchantOnBoardingRegisterClickListener implements View.OnClickListener {
    final MerchantOnBoarding activity;

    MerchantOnBoardingRegisterClickListener(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.validateSignUp(false)) {
            // On API 29 and above the checkbox chooses between fingerprint capture and the fixed
            // address. Older versions skip both and check directly.
            if (Build.VERSION.SDK_INT >= 29) {
                if (this.activity.fingerprintScanner.isChecked()) {
                    // checkUserIdAvailable is not called on this branch. No device code is stored
                    // here either.
                    this.activity.fingerprintHelper.start();
                } else {
                    // Stored first so it is already in the session when the availability check
                    // runs.
                    SessionState.getInstance().setDeviceCode("1111111111111111");
                    this.activity.checkUserIdAvailable();
                }
            } else {
                // Below API 29 the checkbox is ignored, and no device code is set before the
                // check.
                this.activity.checkUserIdAvailable();
            }
        }

    }
}
