/*
 * Opens details.updateUrl in whichever app handles a VIEW intent for it, after dismissing the
 * shared dialog.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import integra.itransaction.ipay.utils.DialogHelper;

class FetchMerchantDetailsUpdateUrlListener implements
DialogInterface.OnClickListener {

    final FetchMerchantDetails details;

    FetchMerchantDetailsUpdateUrlListener(FetchMerchantDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        DialogHelper.dismissDialog();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("" + details.updateUrl));
        // Nothing here catches ActivityNotFoundException, so the link must be one an installed app
        // can open.
        details.context.startActivity(intent);
    }
}
