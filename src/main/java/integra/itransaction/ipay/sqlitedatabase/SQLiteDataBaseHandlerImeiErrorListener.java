/*
 * Button handler that dismisses the DialogHelper dialog, then finishes the activity held in the
 * handler's context field; a context that is not an Activity makes the cast throw.
 */
package integra.itransaction.ipay.sqlitedatabase;

import android.app.Activity;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class SQLiteDataBaseHandlerImeiErrorListener implements DialogInterface.OnClickListener {

    final SQLiteDataBaseHandler handler;

    SQLiteDataBaseHandlerImeiErrorListener(SQLiteDataBaseHandler sqlitedatabasehandler) {
        handler = sqlitedatabasehandler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        DialogHelper.dismissDialog();
        ((Activity) handler.context).finish();
    }
}
