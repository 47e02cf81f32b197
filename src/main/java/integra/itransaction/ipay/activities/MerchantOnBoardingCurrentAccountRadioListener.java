/*
 * Switches MerchantOnBoarding between two account forms based on the current-account radio choice:
 * "no" hides the account and IFSC layouts and shows the new-account layout, "yes" does the
 * reverse, and every change also sets currentAccChanged to true.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.RadioGroup;

import integra.ubi.aadhaarpay.R;

class MerchantOnBoardingCurrentAccountRadioListener implements RadioGroup.OnCheckedChangeListener {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingCurrentAccountRadioListener(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The flag is set before the switch, so it becomes true even for a checked id matching
        // neither case, such as -1 when the group is cleared.
        merchantOnBoarding.currentAccChanged = true;
        switch (i) {
            case R.id.current_ac_no:
                merchantOnBoarding.accountLayout.setVisibility(View.GONE);
                merchantOnBoarding.ifscLayout.setVisibility(View.GONE);
                merchantOnBoarding.newAccountLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.current_ac_yes:
                merchantOnBoarding.accountLayout.setVisibility(View.VISIBLE);
                merchantOnBoarding.ifscLayout.setVisibility(View.VISIBLE);
                merchantOnBoarding.newAccountLayout.setVisibility(View.GONE);
                break;
        }
    }
}
