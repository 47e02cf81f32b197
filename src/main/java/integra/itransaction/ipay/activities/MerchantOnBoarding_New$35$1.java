package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoarding_New$35$1 implements DialogInterface.OnClickListener {
    final MerchantOnBoarding_New$35 parent;

    MerchantOnBoarding_New$35$1(MerchantOnBoarding_New$35 parent) {
        this.parent = parent;
    }

    /**
     * OK on the missing custom-field error. The dialog closes and the whole activity finishes.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        this.parent.activity.finish();
    }
}
