package integra.itransaction.ipay.activities;

import android.app.Dialog;
import android.view.View;

class MerchantOnBoarding_New$43 implements View.OnClickListener {
    final MerchantOnBoarding_New activity;
    final Dialog dialog;

    MerchantOnBoarding_New$43(MerchantOnBoarding_New activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The passed dialog closes first, then saved data is cleared, then the activity finishes.
        // DialogHelper is not involved.
        this.dialog.dismiss();
        this.activity.saveClearedData();
        this.activity.finish();
    }
}
