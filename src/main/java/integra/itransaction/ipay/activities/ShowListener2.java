/*
 * Dialog show listener tied to the UCO Bank onboarding activity. Its onShow callback does nothing.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

class ShowListener2 implements DialogInterface.OnShowListener {

    private final MerchantOnBoardingUCOBank activity;

    ShowListener2(MerchantOnBoardingUCOBank activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
