/*
 * View click handler bound to a single AlertDialog instance. Each click dismisses that dialog and
 * changes nothing else on the login screen.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class LoginScreenDialogDismissClickListener implements View.OnClickListener {
    final LoginScreen loginScreen;
    /**
     * Dialog closed on every click. A null value here makes onClick throw NullPointerException.
     */
    final AlertDialog alertDialog;

    LoginScreenDialogDismissClickListener(LoginScreen loginScreen, AlertDialog alertDialog) {
        this.loginScreen = loginScreen;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the dialog passed in at construction, not the one DialogHelper tracks.
        this.alertDialog.dismiss();
    }
}
