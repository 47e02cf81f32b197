/*
 * Dialog button handler that relies on DialogHelper to know which dialog is open. The
 * MerchantOnBoarding reference it holds is not touched on click.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoardingExitCancelListener implements DialogInterface.OnClickListener {
    final MerchantOnBoarding activity;

    MerchantOnBoardingExitCancelListener(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    /**
     * Only the dialog closes. The activity stays open and nothing else changes.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
    }
}
