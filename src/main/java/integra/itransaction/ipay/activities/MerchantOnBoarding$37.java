package integra.itransaction.ipay.activities;

import android.view.View;

class MerchantOnBoarding$37 implements View.OnClickListener {
    final MerchantOnBoarding activity;

    MerchantOnBoarding$37(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click opens the date picker, with no state checked first.
        this.activity.openDatePicker();
    }
}
