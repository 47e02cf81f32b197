/*
 * Acknowledges an error dialog raised by MerchantOnBoardingRdServiceCallback and leaves the
 * MerchantOnBoarding screen.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

/**
 * Dialog button that closes the helper's dialog and then ends the activity behind the callback
 * host.
 */
class MerchantOnBoardingRdErrorListener implements DialogInterface.OnClickListener {
    final MerchantOnBoardingRdServiceCallback host;

    MerchantOnBoardingRdErrorListener(MerchantOnBoardingRdServiceCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        // The activity is reached through the callback, so this listener holds no activity of its
        // own.
        this.host.merchantOnBoarding.finish();
    }
}
