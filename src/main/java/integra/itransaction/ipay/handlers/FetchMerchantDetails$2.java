package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class FetchMerchantDetails$2 implements
DialogInterface.OnClickListener {

    final FetchMerchantDetails details;

    FetchMerchantDetails$2(FetchMerchantDetails obj0) {
        details = obj0;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        DialogHelper.dismissDialog();
    }
}
