/*
 * Save button handler for MerchantOnBoarding that keeps a draft through saveDraft.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class MerchantOnBoardingSaveClickListener implements View.OnClickListener {
    final MerchantOnBoarding activity;

    MerchantOnBoardingSaveClickListener(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A draft is saved only when validateSignUp(true) passes.
        if (this.activity.validateSignUp(true)) {
            this.activity.saveDraft();
        }

    }
}
