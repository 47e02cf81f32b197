/*
 * Dialog button for MerchantOnBoarding that closes DialogHelper's current dialog and then finishes
 * the activity's activityContext.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoardingExitConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The owning activity. Only its activityContext field is read here.
     */
    final MerchantOnBoarding activity;

    MerchantOnBoardingExitConfirmListener(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        // Finishes through activityContext rather than this reference, after the helper's dialog
        // is closed.
        this.activity.activityContext.finish();
    }
}
