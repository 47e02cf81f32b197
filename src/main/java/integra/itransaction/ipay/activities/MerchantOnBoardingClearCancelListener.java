/*
 * Dialog button handler created by MerchantOnBoardingClearClickListener for its two-button prompt.
 * It calls only DialogHelper.dismissDialog and never reaches the activity through its parent.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoardingClearCancelListener implements DialogInterface.OnClickListener {
    final MerchantOnBoardingClearClickListener parent;

    MerchantOnBoardingClearCancelListener(MerchantOnBoardingClearClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No answer. Only the dialog closes, and the form keeps its data.
        DialogHelper.dismissDialog();
    }
}
