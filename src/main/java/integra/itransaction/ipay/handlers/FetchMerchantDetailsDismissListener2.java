/*
 * Dismisses the shared DialogHelper dialog when its button is pressed; the screen and
 * FetchMerchantDetails are left as they are.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class FetchMerchantDetailsDismissListener2 implements
DialogInterface.OnClickListener {

    final FetchMerchantDetails details;

    FetchMerchantDetailsDismissListener2(FetchMerchantDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        DialogHelper.dismissDialog();
    }
}
