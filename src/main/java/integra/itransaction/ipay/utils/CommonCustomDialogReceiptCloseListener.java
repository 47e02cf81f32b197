/*
 * Close button of the receipt dialog, bound to one dialog and to the screen that showed it.
 */
package integra.itransaction.ipay.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import integra.itransaction.ipay.activities.AadhaarQRCodePay;
import integra.itransaction.ipay.activities.PurchaseScreen;

/**
 * Dismisses the dialog first, then hands control back to the host screen. PurchaseScreen gets
 * printerResponse(1), AadhaarQRCodePay is finished, and any other context is left as is.
 */
final class CommonCustomDialogReceiptCloseListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Context context;

    CommonCustomDialogReceiptCloseListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the dialog is already gone when the host reacts; PurchaseScreen
        // is tested before AadhaarQRCodePay, and the host passes itself back as the second
        // argument of printerResponse.
        this.dialog.dismiss();
        Context context = this.context;
        if (context instanceof PurchaseScreen) {
            ((PurchaseScreen)context).printerResponse(1, context);
        } else if (context instanceof AadhaarQRCodePay) {
            ((AadhaarQRCodePay)context).finish();
        }

    }
}
