/*
 * Switches the onboarding form between the existing-account fields and the new-account layout when
 * the current-account radio choice changes, and records in validateBankAccount whether
 * bank-account validation applies.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.RadioGroup;

import integra.ubi.aadhaarpay.R;

class AccountTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MerchantOnBoarding_New activity;

    AccountTypeChangeListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    /**
     * "No" hides account number and
     * IFSC, shows the new-account layout and turns bank validation off. "Yes" reverses all four.
     * isCurrentAccMandatory is set true on any change.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.isCurrentAccMandatory = true;
        switch (checkedId) {
            case R.id.current_ac_no:
                // Visibility and validateBankAccount are changed together in each branch, so the
                // shown fields and the validation flag stay in step.
                this.activity.acccountNumberLayout.setVisibility(View.GONE);
                this.activity.ifscLayout.setVisibility(View.GONE);
                this.activity.newAccountLayout.setVisibility(View.VISIBLE);
                this.activity.validateBankAccount = false;
                return;
            case R.id.current_ac_yes:
                this.activity.acccountNumberLayout.setVisibility(View.VISIBLE);
                this.activity.ifscLayout.setVisibility(View.VISIBLE);
                this.activity.newAccountLayout.setVisibility(View.GONE);
                this.activity.validateBankAccount = true;
                return;
            // Any other id leaves visibility and validateBankAccount as they were; only
            // isCurrentAccMandatory has changed.
            default:
                return;
        }
    }
}
