package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class LoginScreen$8$1 implements DialogInterface.OnClickListener {
    final LoginScreen$8 parent;

    LoginScreen$8$1(LoginScreen$8 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Error-dialog button for LoginScreen$8. It dismisses the dialog and then finishes the
        // whole login screen.
        DialogHelper.dismissDialog();
        this.parent.loginScreen.finish();
    }
}
