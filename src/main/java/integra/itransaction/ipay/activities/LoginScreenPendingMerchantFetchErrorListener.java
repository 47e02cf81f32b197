/*
 * OK-button handler for the exception dialog of the pending merchant fetch. It finishes the login
 * screen held by the parent listener that built the dialog.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class LoginScreenPendingMerchantFetchErrorListener implements DialogInterface.OnClickListener {
    /**
     * Must be non-null, because onClick dereferences it to reach loginScreen.
     */
    final LoginScreenPendingMerchantFetchClickListener parent;

    LoginScreenPendingMerchantFetchErrorListener(LoginScreenPendingMerchantFetchClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Error-dialog button for LoginScreenPendingMerchantFetchClickListener. It dismisses the dialog and then finishes the
        // whole login screen.
        DialogHelper.dismissDialog();
        this.parent.loginScreen.finish();
    }
}
