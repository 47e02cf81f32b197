/*
 * Answers a dialog's show event with no action; the stored onboarding activity is not read.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final MerchantOnBoarding_New host;

    DialogShowListener(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }


}
