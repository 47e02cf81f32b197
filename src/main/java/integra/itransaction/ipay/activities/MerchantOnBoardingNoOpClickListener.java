/*
 * Placeholder click handler for MerchantOnBoarding. A view it is attached to takes clicks without
 * any effect.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class MerchantOnBoardingNoOpClickListener implements View.OnClickListener {
    /**
     * Stored but never read.
     */
    final MerchantOnBoarding activity;

    MerchantOnBoardingNoOpClickListener(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    /**
     * Clicks are accepted and ignored, and nothing in the activity changes.
     */
    @Override
    public void onClick(View view) {
    }
}
