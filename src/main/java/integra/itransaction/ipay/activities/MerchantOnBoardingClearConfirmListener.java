/*
 * Dialog button handler that reaches MerchantOnBoarding through its parent click listener and runs
 * clearForm on it. If clearForm throws, the dismissal after it never runs.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoardingClearConfirmListener implements DialogInterface.OnClickListener {
    final MerchantOnBoardingClearClickListener parent;

    MerchantOnBoardingClearConfirmListener(MerchantOnBoardingClearClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Yes answer. The form is cleared before the dialog closes.
        this.parent.activity.clearForm();
        DialogHelper.dismissDialog();
    }
}
