/*
 * Bound directly to MerchantOnBoarding rather than through a parent listener, so it can serve as
 * the button of any dialog that activity shows.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoardingClearFormErrorListener implements DialogInterface.OnClickListener {
    final MerchantOnBoarding activity;

    MerchantOnBoardingClearFormErrorListener(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    /**
     * Closes the helper's dialog, then finishes this activity. No data is cleared on this path.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.dismissDialog();
        this.activity.finish();
    }
}
