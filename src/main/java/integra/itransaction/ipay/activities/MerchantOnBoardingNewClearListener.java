/*
 * Clear button handler for MerchantOnBoarding_New that opens a two-button confirmation built by
 * DialogHelper. It passes itself to both button listeners, and they later read its activity field.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class MerchantOnBoardingNewClearListener implements View.OnClickListener {
    /**
     * MerchantOnBoardingNewClearConfirmListener reads this through its parent reference to call
     * clearForm.
     */
    final MerchantOnBoarding_New activity;

    MerchantOnBoardingNewClearListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Asks before clearing. Yes goes to MerchantOnBoardingNewClearConfirmListener, which clears the form. No
        // goes to MerchantOnBoardingNewClearCancelListener, which only dismisses.
        DialogHelper.createTwoButtonDialog(this.activity, this.activity.getString(R.string.clear_regis_data), this.activity.getString(R.string.confirm_clear_filled_data_msg), this.activity.getString(R.string.yes), this.activity.getString(R.string.no), new MerchantOnBoardingNewClearConfirmListener(this), new MerchantOnBoardingNewClearCancelListener(this), DialogHelper.defaultIconRes).show();
    }
}
