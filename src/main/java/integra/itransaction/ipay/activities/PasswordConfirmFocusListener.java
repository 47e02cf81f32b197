/*
 * Focus listener for the password confirmation on the UCO Bank screen. When focus leaves, it warns
 * if the confirmation is filled in but the password is empty, or if the two texts differ.
 */
package integra.itransaction.ipay.activities;

import android.text.TextUtils;
import android.view.View;

import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class PasswordConfirmFocusListener implements View.OnFocusChangeListener {

    private final MerchantOnBoardingUCOBank activity;

    PasswordConfirmFocusListener(MerchantOnBoardingUCOBank activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Nothing happens while focus arrives, or when the confirmation is still empty.
        if (!hasFocus) {
            if (!TextUtils.isEmpty(activity.confirmPasswordInput.getText().toString())) {
                if (!TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
                    // The comparison is exact and case sensitive, and spaces count. For example,
                    // "abc" and "abc " trigger the mismatch warning.
                    if (!activity.passwordInput.getText().toString().equals(activity.confirmPasswordInput.getText().toString())) {
                        DialogHelper.createSimpleDialog(activity.activity, activity.getString(R.string.warning),
                                activity.getString(R.string.confirm_pass_same_as_password),
                                activity.getString(R.string.ok)).show();
                    }
                } else {
                    // This branch is reached when the confirmation has text but the password field
                    // is empty.
                    DialogHelper.createSimpleDialog(activity.activity, activity.getString(R.string.warning),
                            activity.getString(R.string.ple_enter_password),
                            activity.getString(R.string.ok)).show();
                }
            }
        }
    }
}
