/*
 * Sends the user to a store page for this app from an update dialog. Two link prefixes come from
 * AppUtils.decryptHash and the package name is appended to each; the second prefix is tried first,
 * and the first is used only when no activity can open the second. Any other exception is logged
 * and shown in an exception dialog that ends with its message.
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

class FetchMerchantDetailsAppUpdateListener implements
DialogInterface.OnClickListener {

    final FetchMerchantDetails details;

    FetchMerchantDetailsAppUpdateListener(FetchMerchantDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {

        DialogHelper.dismissDialog();
        String s = details.context.getPackageName();
        // Declared outside the try so the catch can build the fallback link; it is still null if
        // the first decryptHash call throws.
        String s1 = null;
        try {
            s1 = AppUtils.decryptHash(
                    "",
                    details.context);
            String s2 = AppUtils.decryptHash(
                    "",
                    details.context);
            Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(s2 + s));
            details.context.startActivity(intent1);
        }
        catch(Exception ae)
        {
            AppLogger.printStackTrace(ae);
            if (ae instanceof ActivityNotFoundException)
            {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s1 + s));
                details.context.startActivity(intent);
            } else {
                DialogHelper.createSimpleDialog(details.context,
                        (details.context).getString(R.string.exception),
                        (details.context).getString(R.string.exception_occured_app_update) + ae.getMessage(),
                        (details.context).getString(R.string.ok)).show();
            }
        }


    }
}
