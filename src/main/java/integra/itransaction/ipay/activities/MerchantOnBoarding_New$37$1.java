package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoarding_New$37$1 implements DialogInterface.OnClickListener {
    final MerchantOnBoarding_New$37 parent;

    MerchantOnBoarding_New$37$1(MerchantOnBoarding_New$37 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Yes answer. The form is cleared before the dialog closes.
        this.parent.activity.clearForm();
        DialogHelper.dismissDialog();
    }
}
