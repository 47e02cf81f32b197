package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class LoginScreen$4$1 implements DialogInterface.OnClickListener {
    final LoginScreen$4 parent;

    LoginScreen$4$1(LoginScreen$4 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Error-dialog button for LoginScreen$4. It dismisses the dialog and then finishes the
        // whole login screen.
        DialogHelper.dismissDialog();
        this.parent.loginScreen.finish();
    }
}
