package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoarding$36$1 implements DialogInterface.OnClickListener {
    final MerchantOnBoarding$36 parent;

    MerchantOnBoarding$36$1(MerchantOnBoarding$36 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Yes answer. The form is cleared before the dialog closes.
        this.parent.activity.clearForm();
        DialogHelper.dismissDialog();
    }
}
