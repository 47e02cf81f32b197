package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class MerchantOnBoarding$36 implements View.OnClickListener {
    final MerchantOnBoarding activity;

    MerchantOnBoarding$36(MerchantOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Asks before clearing. Yes goes to MerchantOnBoarding$36$1, which clears the form. No
        // goes to MerchantOnBoarding$36$2, which only dismisses.
        DialogHelper.createTwoButtonDialog(this.activity, this.activity.getString(R.string.clear_regis_data), this.activity.getString(R.string.clear_regis_data_content), this.activity.getString(R.string.yes), this.activity.getString(R.string.no), new MerchantOnBoarding$36$1(this), new MerchantOnBoarding$36$2(this), DialogHelper.defaultIconRes).show();
    }
}
