/*
 * OK button inside a custom Dialog on MerchantOnBoarding. It closes the dialog, wipes local data
 * through clearDatabase and leaves the screen.
 */
package integra.itransaction.ipay.activities;

import android.app.Dialog;
import android.view.View;

class MerchantOnBoardingSuccessOkClickListener implements View.OnClickListener {
    final MerchantOnBoarding activity;
    /**
     * The owning dialog. It is passed in because this is a View listener and gets no
     * DialogInterface.
     */
    final Dialog dialog;

    MerchantOnBoardingSuccessOkClickListener(MerchantOnBoarding activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This dialog is held directly, not through DialogHelper. The database is cleared before
        // the activity finishes.
        this.dialog.dismiss();
        this.activity.clearDatabase();
        this.activity.finish();
    }
}
