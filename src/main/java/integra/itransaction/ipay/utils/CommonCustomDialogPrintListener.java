/*
 * Handles the print button of the receipt dialog. It loads the stored printer details, splits them
 * into a name and a number, and maps the name to one of two print routines in TransactionDialogs.
 * Missing details or an empty name raise an error dialog whose OK finishes the activity, and an
 * unknown name does nothing. Any exception in this chain is caught and only logged.
 */
package integra.itransaction.ipay.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import integra.ubi.aadhaarpay.R;

/**
 * Print button handler. It reads the stored printer details and chooses a print path by printer
 * name.
 */
final class CommonCustomDialogPrintListener implements View.OnClickListener {
    /**
     * The context, dialog and copyIndex are handed unchanged to the print routine, and the error
     * listeners read context back from this object.
     */
    final Context context;
    final AlertDialog dialog;
    final Integer copyIndex;

    CommonCustomDialogPrintListener(Context context, AlertDialog dialog, Integer copyIndex) {
        this.context = context;
        this.dialog = dialog;
        this.copyIndex = copyIndex;
    }

    @Override
    public void onClick(View view) {
        try {
            String printerDetails = TransactionDialogs.loadStoredSession(this.context);
            // Null or empty details show an error dialog, and its OK closes the activity.
            if (TextUtils.isEmpty(printerDetails)) {
                DialogHelper.createPositiveDialog(this.context, "DB Error", "Error in reading printer device details from Database\n", this.context.getString(R.string.ok), new CommonCustomDialogNoPrinterDetailsListener(this), DialogHelper.defaultIconRes).show();
            } else {
                // printer details are stored as "<printer name>|<number>"
                String[] parts = printerDetails.split("\\|");
                // split takes a regex, so the pipe is escaped; a value of "NAME|2" gives the name
                // "NAME" and the part "2".
                String printerName = parts[0];
                // Parsed only so that bad input throws. "Dapper Printer|" splits to one part, and
                // a non-number second part fails to parse. Both exceptions are caught below.
                Integer.valueOf(parts[1]);
                if (TextUtils.isEmpty(printerName)) {
                    DialogHelper.createPositiveDialog(this.context, "DB Error", "Error in reading printer device details from Database\n", this.context.getString(R.string.ok), new CommonCustomDialogNoPrinterNameListener(this), DialogHelper.defaultIconRes).show();
                } else {
                    // Stays -1 for an unknown printer name, so no case runs and nothing prints.
                    int printerIndex = -1;
                    // The hash is only a pre-filter. The equals check decides the match.
                    int nameHash = printerName.hashCode();
                    // An index is set only when both the hash test and equals pass, so any other
                    // name, including one in another case or with extra spaces, keeps -1.
                    if (nameHash != -2021071790) {
                        if (nameHash == -1805345116 && printerName.equals("Dapper Printer")) {
                            printerIndex = 0;
                        }
                    } else if (printerName.equals("Evolute Printer")) {
                        printerIndex = 1;
                    }

                    switch (printerIndex) {
                        case 0:
                            // Dapper goes through printReceiptAsync, Evolute through printReceipt.
                            TransactionDialogs.printReceiptAsync(this.context, this.dialog, this.copyIndex, TransactionDialogs.loaded);
                            break;
                        case 1:
                            TransactionDialogs.printReceipt(this.context, this.dialog, this.copyIndex, TransactionDialogs.loaded);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged, and the dialog stays open.
            e.printStackTrace();
        }
    }
}
