package integra.itransaction.ipay.activities;

import android.view.View;

class MerchantOnBoarding_New$36 implements View.OnClickListener {
    final MerchantOnBoarding_New activity;

    MerchantOnBoarding_New$36(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Fields are saved only when validateSignUp(false) passes. Submit passes true instead.
        if (this.activity.validateSignUp(false)) {
            this.activity.saveFields();
        }

    }
}
