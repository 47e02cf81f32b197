package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoarding$36$2 implements DialogInterface.OnClickListener {
    final MerchantOnBoarding$36 parent;

    MerchantOnBoarding$36$2(MerchantOnBoarding$36 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No answer. Only the dialog closes, and the form keeps its data.
        DialogHelper.dismissDialog();
    }
}
