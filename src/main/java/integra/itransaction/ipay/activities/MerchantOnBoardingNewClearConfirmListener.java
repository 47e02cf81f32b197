/*
 * Yes button of the clear-form prompt. It reaches the form through the parent listener's activity
 * field.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoardingNewClearConfirmListener implements DialogInterface.OnClickListener {
    final MerchantOnBoardingNewClearListener parent;

    MerchantOnBoardingNewClearConfirmListener(MerchantOnBoardingNewClearListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Yes answer. The form is cleared before the dialog closes.
        this.parent.activity.clearForm();
        // This runs after clearForm, so the prompt stays up while the fields are reset.
        DialogHelper.dismissDialog();
    }
}
