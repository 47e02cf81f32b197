/*
 * Exit confirmation button for MerchantOnBoarding_New that closes DialogHelper's dialog and
 * finishes the screen.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoardingNewExitListener implements DialogInterface.OnClickListener {
    /**
     * The screen is finished through its activity field, not through this reference itself.
     */
    final MerchantOnBoarding_New activity;

    MerchantOnBoardingNewExitListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        // Finishes through the activity's own activity field, after the helper's dialog closes.
        this.activity.activity.finish();
    }
}
