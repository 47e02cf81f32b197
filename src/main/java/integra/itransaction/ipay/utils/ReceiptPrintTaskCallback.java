/*
 * Handles the result of the PrintTask started by TransactionDialogs.printReceiptAsync, in the same
 * way as the receipt-printer callback. Success closes the summary dialog and, for a first copy
 * printed from PurchaseScreen, offers the customer copy through the same PrintTask path. Failure
 * only shows the message with a plain OK.
 */
package integra.itransaction.ipay.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import integra.itransaction.ipay.activities.PurchaseScreen;
import integra.itransaction.ipay.printer.print.PrintCallback;
import integra.ubi.aadhaarpay.R;

final class ReceiptPrintTaskCallback implements PrintCallback {
    final AlertDialog dialog;
    final Context context;
    final boolean customerCopy;
    final Integer index;

    ReceiptPrintTaskCallback(AlertDialog dialog, Context context, boolean customerCopy, Integer index) {
        this.dialog = dialog;
        this.context = context;
        this.customerCopy = customerCopy;
        this.index = index;
    }

    @Override
    public void onPrintSuccess(String str) {
        dialog.dismiss();
        if (context instanceof PurchaseScreen) {
            if (!customerCopy)
                DialogHelper.createTwoButtonDialog(context, "Print", "Do you want to print customer copy?", "YES", "NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Prints the customer copy with a new PrintTask, passing the summary
                        // dialog so that the new callback can dismiss it.
                        TransactionDialogs.printReceiptAsync(context, dialog, index, true);

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((PurchaseScreen) context).printerResponse(1, context);


                    }
                }, DialogHelper.defaultIconRes).show();
            ((PurchaseScreen) context).printerResponse(1, context);
        }
    }

    @Override
    public void onPrintFailure(String str) {
        // Unlike the receipt-printer callback, a failure here triggers neither a retry nor a
        // printerResponse call.
        DialogHelper.createSimpleDialog(context, "Print Failed", str, context.getString(R.string.ok)).show();
    }
}
