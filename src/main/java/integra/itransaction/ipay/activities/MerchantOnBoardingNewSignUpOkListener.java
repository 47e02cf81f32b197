/*
 * OK button inside a custom Dialog on MerchantOnBoarding_New. It closes that dialog, clears the
 * saved data and leaves the screen.
 */
package integra.itransaction.ipay.activities;

import android.app.Dialog;
import android.view.View;

class MerchantOnBoardingNewSignUpOkListener implements View.OnClickListener {
    final MerchantOnBoarding_New activity;
    /**
     * The dialog this button belongs to. It is dismissed directly on click.
     */
    final Dialog dialog;

    MerchantOnBoardingNewSignUpOkListener(MerchantOnBoarding_New activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The passed dialog closes first, then saved data is cleared, then the activity finishes.
        // DialogHelper is not involved.
        this.dialog.dismiss();
        this.activity.saveClearedData();
        this.activity.finish();
    }
}
