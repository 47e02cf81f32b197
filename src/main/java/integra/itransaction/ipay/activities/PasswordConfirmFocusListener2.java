/*
 * Checks the confirm-password field when it loses focus. A warning dialog is shown if it differs
 * from the password, or if no password has been entered yet.
 */
package integra.itransaction.ipay.activities;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class PasswordConfirmFocusListener2 implements View.OnFocusChangeListener {
    final MerchantOnBoarding_New host;

    PasswordConfirmFocusListener2(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // An empty confirmation is skipped, so leaving it blank raises nothing. The comparison
            // is an exact, case-sensitive String.equals.
            if (!TextUtils.isEmpty(host.confirmPasswordEditText.getText().toString())) {
                if (!TextUtils.isEmpty(host.passwordEditText.getText().toString())) {
                    if (!host.passwordEditText.getText().toString().equals(host.confirmPasswordEditText.getText().toString())) {
                        // Both dialogs use host.activity as their context and have a single OK
                        // button. The field is not cleared and focus is not moved back to it.
                        final Dialog dialog = DialogHelper.createSimpleDialog(host.activity, host.getString(R.string.warning), host.getString(R.string.confirm_pass_same_as_password), host.getString(R.string.ok));
                        dialog.show();
                    }
                } else {
                    // Reached when the confirmation has text but the password field is empty, so
                    // the user is asked to enter the password first.
                    final Dialog dialog = DialogHelper.createSimpleDialog(host.activity, host.getString(R.string.warning), host.getString(R.string.pls_enter_password), host.getString(R.string.ok));
                    dialog.show();
                }
            }
        }
    }


}
