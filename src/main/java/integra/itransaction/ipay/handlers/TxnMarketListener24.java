package integra.itransaction.ipay.handlers;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class TxnMarketListener24 implements DialogInterface.OnClickListener {
    final TransactionHandler handler;

    TxnMarketListener24(TransactionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();

        try {
            this.handler.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.mantra.rdservice")));
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            if (e instanceof ActivityNotFoundException) {
                // This retry sits outside any try block, so an exception it throws leaves onClick.
                this.handler.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppUtils.decryptHash("", this.handler.context) + "com.mantra.rdservice")));
            } else {
                DialogHelper.createSimpleDialog(this.handler.context, this.handler.context.getString(R.string.bc_auth_ipos_timeout), e.getMessage(), this.handler.context.getString(R.string.ok)).show();
            }
        }

    }
}
