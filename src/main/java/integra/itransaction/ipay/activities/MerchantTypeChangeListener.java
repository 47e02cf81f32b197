/*
 * Stores the chosen merchant type, as the corporate or individual string resource, on
 * MerchantOnBoarding_ALB whenever its radio selection changes.
 */
package integra.itransaction.ipay.activities;

import android.widget.RadioGroup;

import integra.ubi.aadhaarpay.R;

class MerchantTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MerchantOnBoarding_ALB activity;

    MerchantTypeChangeListener(MerchantOnBoarding_ALB activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // isCorporate is set true on every change, including the individual choice and ids that
        // match neither button.
        this.activity.isCorporate = true;
        switch (checkedId) {
            case R.id.corporate_rb:
                this.activity.merchantType = this.activity.getString(R.string.corporate);
                return;
            case R.id.individual_rb:
                this.activity.merchantType = this.activity.getString(R.string.individual);
                return;
            // An unknown id leaves merchantType unchanged.
            default:
                return;
        }
    }
}
