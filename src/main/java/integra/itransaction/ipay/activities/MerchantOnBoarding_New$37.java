package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class MerchantOnBoarding_New$37 implements View.OnClickListener {
    final MerchantOnBoarding_New activity;

    MerchantOnBoarding_New$37(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Asks before clearing. Yes goes to MerchantOnBoarding_New$37$1, which clears the form. No
        // goes to MerchantOnBoarding_New$37$2, which only dismisses.
        DialogHelper.createTwoButtonDialog(this.activity, this.activity.getString(R.string.clear_regis_data), this.activity.getString(R.string.confirm_clear_filled_data_msg), this.activity.getString(R.string.yes), this.activity.getString(R.string.no), new MerchantOnBoarding_New$37$1(this), new MerchantOnBoarding_New$37$2(this), DialogHelper.defaultIconRes).show();
    }
}
