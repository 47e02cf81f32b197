/*
 * Logout confirmation handler. After dismissing the dialog, it clears SessionStore and resets
 * OnboardingHandler's flags. It then calls finishAffinity, which finishes this activity and those
 * below it in the task that share its affinity.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.utils.DialogHelper;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LoginScreen screen;

    LogoutConfirmListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        SessionStore.clearAll();
        OnboardingHandler.resetFlags();
        screen.finishAffinity();
    }
}
