/*
 * Placeholder click handler for MerchantOnBoarding_New. A view it is attached to takes clicks
 * without any effect.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

class MerchantOnBoardingNewNoOpClickListener implements View.OnClickListener {
    /**
     * Stored but never read.
     */
    final MerchantOnBoarding_New activity;

    MerchantOnBoardingNewNoOpClickListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    /**
     * Clicks are accepted and ignored, and nothing in the activity changes.
     */
    @Override
    public void onClick(View view) {
    }
}
