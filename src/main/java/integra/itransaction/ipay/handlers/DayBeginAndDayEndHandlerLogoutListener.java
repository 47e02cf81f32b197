/*
 * Logs the user out from a day-begin or day-end dialog when the code given at construction is the
 * handler's login or logout request code, and only while the handler's context is a HomeScreen.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.activities.HomeScreen;

class DayBeginAndDayEndHandlerLogoutListener implements
DialogInterface.OnClickListener {

    final DayBeginAndDayEndHandler handler;
    /**
     * Boxed code, so a null value throws on intValue in onClick.
     */
    final Integer code;

    DayBeginAndDayEndHandlerLogoutListener(DayBeginAndDayEndHandler handler, Integer code) {
        this.handler = handler;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        // Both codes lead to the same cancel and mDoLogout; any other code leaves the dialog
        // showing.
        if (code.intValue() == handler.loginRequestCode) {
            dialog.cancel();
            if (handler.context instanceof HomeScreen) {
                ((HomeScreen) handler.context).mDoLogout();
            }
        } else if (code.intValue() == handler.logoutRequestCode) {
            dialog.cancel();
            if (handler.context instanceof HomeScreen) {
                ((HomeScreen) handler.context).mDoLogout();
            }
        }
    }
}
