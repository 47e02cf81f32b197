package integra.itransaction.ipay.activities;

import android.view.View;

class MerchantOnBoarding_New$44 implements View.OnClickListener {
    final MerchantOnBoarding_New activity;

    MerchantOnBoarding_New$44(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    /**
     * Clicks are accepted and ignored, and nothing in the activity changes.
     */
    @Override
    public void onClick(View view) {
    }
}
