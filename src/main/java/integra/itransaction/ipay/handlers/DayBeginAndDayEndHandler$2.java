package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class DayBeginAndDayEndHandler$2 implements
DialogInterface.OnClickListener {

    final DayBeginAndDayEndHandler handler;

    DayBeginAndDayEndHandler$2(DayBeginAndDayEndHandler obj0) {
        handler = obj0;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        DialogHelper.dismissDialog();
        ((Activity) handler.context).finish();
    }
}
