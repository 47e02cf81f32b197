/*
 * Clear-button handler for MerchantOnBoarding that shows a yes/no prompt built by
 * DialogHelper.createTwoButtonDialog. Both button listeners get this handler as their parent and
 * reach the activity through its field, so nothing is cleared until the user answers.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class MerchantOnBoardingClearClickListener implements View.OnClickListener {
    /**
     * Activity used as the dialog context and, through the confirm listener, as the target of
     * clearForm.
     */
    final MerchantOnBoarding activity;

    MerchantOnBoardingClearClickListener(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Asks before clearing. Yes goes to MerchantOnBoardingClearConfirmListener, which clears the form. No
        // goes to MerchantOnBoardingClearCancelListener, which only dismisses.
        DialogHelper.createTwoButtonDialog(this.activity, this.activity.getString(R.string.clear_regis_data), this.activity.getString(R.string.clear_regis_data_content), this.activity.getString(R.string.yes), this.activity.getString(R.string.no), new MerchantOnBoardingClearConfirmListener(this), new MerchantOnBoardingClearCancelListener(this), DialogHelper.defaultIconRes).show();
    }
}
