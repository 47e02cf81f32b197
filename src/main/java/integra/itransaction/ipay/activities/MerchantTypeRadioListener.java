/*
 * Turns the checked radio button into the host's merchant type text, Individual or Corporate, and
 * marks the merchant type as required once any choice is made.
 */
package integra.itransaction.ipay.activities;

import android.widget.RadioGroup;

import integra.ubi.aadhaarpay.R;

class MerchantTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final MerchantOnBoarding_New host;

    MerchantTypeRadioListener(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The flag is set before the switch, so it becomes true even for an ID matching neither
        // case; in that case merchantTypeValue is left unchanged.
        host.isMerchantTypeMandatory = true;
        switch (checkedId) {
            case R.id.individual_rb:
                host.merchantTypeValue = "Individual";
                break;
            case R.id.corporate_rb:
                host.merchantTypeValue = "Corporate";
                break;
        }
    }


}
