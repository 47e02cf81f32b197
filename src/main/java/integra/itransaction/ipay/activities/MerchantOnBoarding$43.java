package integra.itransaction.ipay.activities;

import android.view.View;

class MerchantOnBoarding$43 implements View.OnClickListener {
    final MerchantOnBoarding activity;

    MerchantOnBoarding$43(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    /**
     * Clicks are accepted and ignored, and nothing in the activity changes.
     */
    @Override
    public void onClick(View view) {
    }
}
