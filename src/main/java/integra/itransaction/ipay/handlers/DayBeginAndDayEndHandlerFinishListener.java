/*
 * Closes the screen from a day-begin or day-end dialog by dismissing the shared DialogHelper
 * dialog and finishing the handler's context.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class DayBeginAndDayEndHandlerFinishListener implements
DialogInterface.OnClickListener {

    final DayBeginAndDayEndHandler handler;

    DayBeginAndDayEndHandlerFinishListener(DayBeginAndDayEndHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // handler.context must be an Activity or the cast throws.
        DialogHelper.dismissDialog();
        ((Activity) handler.context).finish();
    }
}
