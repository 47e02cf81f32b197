/*
 * OK button for the error that MerchantOnBoardingNewRegisterListener shows when the app config
 * returns no custom field data.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class MerchantOnBoardingNewCustomFieldErrorListener implements DialogInterface.OnClickListener {
    /**
     * Only its activity field is used, to finish the onboarding screen.
     */
    final MerchantOnBoardingNewRegisterListener parent;

    MerchantOnBoardingNewCustomFieldErrorListener(MerchantOnBoardingNewRegisterListener parent) {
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
