/*
 * Dialog button handler that closes the tracked dialog and finishes whichever Activity was
 * supplied as its context.
 */
package integra.itransaction.ipay.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class LoginScreenContextFinishListener implements DialogInterface.OnClickListener {
    final LoginScreen loginScreen;
    /**
     * The context given at construction is the one finished. Passing the login screen finishes the
     * login screen, and an Application context makes the cast in onClick fail.
     */
    final Context context;

    LoginScreenContextFinishListener(LoginScreen loginScreen, Context context) {
        this.loginScreen = loginScreen;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context must be an Activity, or the cast throws ClassCastException. That activity is
        // finished, which need not be loginScreen.
        DialogHelper.dismissDialog();
        ((Activity) this.context).finish();
    }
}
