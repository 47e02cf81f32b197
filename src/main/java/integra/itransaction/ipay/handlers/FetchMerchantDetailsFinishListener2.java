/*
 * Ends the screen behind a merchant-details dialog by dismissing the DialogHelper dialog and then
 * finishing details.context as an Activity.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class FetchMerchantDetailsFinishListener2 implements
DialogInterface.OnClickListener {

    final FetchMerchantDetails details;

    FetchMerchantDetailsFinishListener2(FetchMerchantDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // A non-Activity context makes the cast throw ClassCastException.
        DialogHelper.dismissDialog();
        ((Activity) details.context).finish();
    }
}
