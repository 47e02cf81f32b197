/*
 * Dialog cancel listener tied to the UCO Bank onboarding activity. Its onCancel callback does
 * nothing.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class CancelListener2 implements DialogInterface.OnCancelListener {

    private final MerchantOnBoardingUCOBank activity;

    CancelListener2(MerchantOnBoardingUCOBank activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
