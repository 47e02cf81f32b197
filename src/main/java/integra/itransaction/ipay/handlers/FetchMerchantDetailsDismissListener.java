package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class FetchMerchantDetailsDismissListener implements
DialogInterface.OnClickListener {

    final FetchMerchantDetails details;

    FetchMerchantDetailsDismissListener(FetchMerchantDetails obj0) {
        details = obj0;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        DialogHelper.dismissDialog();
    }
}
