package integra.itransaction.ipay.activities;

import android.widget.RadioGroup;

import integra.ubi.aadhaarpay.R;

class AccountTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MerchantOnBoarding_New activity;

    AccountTypeChangeListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    /**
     * Visibility values 0 and 8 are View.VISIBLE and View.GONE. "No" hides account number and
     * IFSC, shows the new-account layout and turns bank validation off. "Yes" reverses all four.
     * isCurrentAccMandatory is set true on any change.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.isCurrentAccMandatory = true;
        switch (checkedId) {
            case R.id.current_ac_no:
                this.activity.acccountNumberLayout.setVisibility(8);
                this.activity.ifscLayout.setVisibility(8);
                this.activity.newAccountLayout.setVisibility(0);
                this.activity.validateBankAccount = false;
                return;
            case R.id.current_ac_yes:
                this.activity.acccountNumberLayout.setVisibility(0);
                this.activity.ifscLayout.setVisibility(0);
                this.activity.newAccountLayout.setVisibility(8);
                this.activity.validateBankAccount = true;
                return;
            default:
                return;
        }
    }
}
