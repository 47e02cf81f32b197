/*
 * Retries a failed day-begin or day-end request: a code equal to loginRequestCode calls
 * sendCashInHand on the handler, one equal to logoutRequestCode calls sendDayEndFpRequest, and any
 * other code does nothing.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

class DayBeginAndDayEndHandlerRetryListener implements
DialogInterface.OnClickListener {

    final DayBeginAndDayEndHandler handler;
    final Integer code;

    DayBeginAndDayEndHandlerRetryListener(DayBeginAndDayEndHandler handler, Integer code) {
        this.handler = handler;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (code.intValue() == handler.loginRequestCode) {
            handler.sendCashInHand();
        } else if (code.intValue() == handler.logoutRequestCode) {
            handler.sendDayEndFpRequest();
        }
    }

}
