package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoarding_New$37$2 implements DialogInterface.OnClickListener {
    final MerchantOnBoarding_New$37 parent;

    MerchantOnBoarding_New$37$2(MerchantOnBoarding_New$37 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No answer. Only the dialog closes, and the form keeps its data.
        DialogHelper.dismissDialog();
    }
}
