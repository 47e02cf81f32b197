/*
 * Handles the OK button of the error dialog raised by a
 * LoginScreenAdminForgotPasswordClickListener. It reaches the login screen through that parent
 * listener and holds no direct reference of its own.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class LoginScreenAdminForgotPasswordErrorListener implements DialogInterface.OnClickListener {
    /**
     * Parent click listener. Its loginScreen field is the activity that onClick finishes, so it
     * must be non-null.
     */
    final LoginScreenAdminForgotPasswordClickListener parent;

    LoginScreenAdminForgotPasswordErrorListener(LoginScreenAdminForgotPasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Error-dialog button for LoginScreenAdminForgotPasswordClickListener. It dismisses the dialog and then finishes the
        // whole login screen.
        DialogHelper.dismissDialog();
        this.parent.loginScreen.finish();
    }
}
