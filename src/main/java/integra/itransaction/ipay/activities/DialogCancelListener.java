/*
 * Receives a dialog's cancel event on the onboarding screen and takes no action; the stored host
 * is not read.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final MerchantOnBoarding_New host;

    DialogCancelListener(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }


}
