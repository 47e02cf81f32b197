/*
 * Handles the result of a print sent to ReceiptPrinter by TransactionDialogs.printReceipt. On
 * success it closes the summary dialog and, when the first copy was printed from PurchaseScreen,
 * asks whether to print the customer copy. On failure it shows the message with an OK that prints
 * the same copy again, so a failing printer keeps coming back here until a print succeeds.
 */
package integra.itransaction.ipay.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import integra.itransaction.ipay.activities.PurchaseScreen;
import integra.itransaction.ipay.printer.receipt.ReceiptPrintListener;
import integra.ubi.aadhaarpay.R;

final class ReceiptPrintCallback implements ReceiptPrintListener {
    final AlertDialog dialog;
    final Context context;
    /**
     * True when the print behind this callback was the customer copy; it keeps the customer-copy
     * prompt from being shown a second time.
     */
    final boolean customerCopy;
    final Integer index;

    ReceiptPrintCallback(AlertDialog dialog, Context context, boolean customerCopy, Integer index) {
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
                        // YES passes this callback's summary dialog, not the prompt, so the next
                        // callback can dismiss it again.
                        TransactionDialogs.printReceipt(context, dialog, index, true);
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
        DialogHelper.createPositiveDialog(context, "Print Failed", str, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                TransactionDialogs.printReceipt(context, dialog, index, customerCopy);
            }
        }, DialogHelper.defaultIconRes).show();
    }
}
