/*
 * Retry button on a MerchantOnBoardingRdServiceCallback dialog. It keeps the screen open and asks
 * for another capture.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoardingRdRetryListener implements DialogInterface.OnClickListener {
    /**
     * Gives access to merchantOnBoarding and, through it, its fingerprintHelper.
     */
    final MerchantOnBoardingRdServiceCallback host;

    MerchantOnBoardingRdRetryListener(MerchantOnBoardingRdServiceCallback host) {
        this.host = host;
    }

    /**
     * Retry button. The dialog is closed first, then fingerprint capture starts again on the same
     * helper.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        this.host.merchantOnBoarding.fingerprintHelper.start();
    }
}
