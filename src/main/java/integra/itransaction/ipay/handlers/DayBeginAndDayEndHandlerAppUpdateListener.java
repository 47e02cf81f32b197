/*
 * Update button for a DayBeginAndDayEndHandler dialog. It opens a VIEW intent whose link is a
 * value from AppUtils.decryptHash followed by this app's package name. It tries the second
 * decrypted value first. Only when no activity can handle that link does it retry with the first
 * value. Any other failure shows an exception dialog that includes the error message.
 */
package integra.itransaction.ipay.handlers;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class DayBeginAndDayEndHandlerAppUpdateListener implements
DialogInterface.OnClickListener {

    final DayBeginAndDayEndHandler handler;

    DayBeginAndDayEndHandlerAppUpdateListener(DayBeginAndDayEndHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        DialogHelper.dismissDialog();
        String s = handler.context.getPackageName();
        // Declared outside the try so the catch block can build the fallback link from it.
        String s1 = null;
        try {
            s1 = AppUtils.decryptHash(
                    "",
                    handler.context);
            String s2 = AppUtils.decryptHash(
                    "",
                    handler.context);
            Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(s2 + s));
            handler.context.startActivity(intent1);
        }
        catch(Exception ae)
        {
            AppLogger.printStackTrace(ae);
            // Only a missing handler for the first link leads to the fallback. Every other
            // exception type goes to the error dialog.
            if (ae instanceof ActivityNotFoundException)
            {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s1 + s));
                handler.context.startActivity(intent);
            } else {
                // The text is the localized message followed directly by the exception's own
                // message.
                DialogHelper.createSimpleDialog(handler.context,
                        (handler.context).getString(R.string.exception),
                        (handler.context).getString(R.string.exception_occured_app_update) + ae.getMessage(),
                        (handler.context).getString(R.string.ok)).show();
            }
        }
    }

}
