package integra.itransaction.ipay.printer.print;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Gravity;

import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.printer.bluetooth.BluetoothConnection;
import integra.itransaction.ipay.printer.bluetooth.BluetoothPrinters;
import integra.itransaction.ipay.printer.device.PrinterDevice2;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.ubi.aadhaarpay.R;

/**
 * Prints a receipt over Bluetooth on a worker thread while a non-cancelable progress dialog blocks
 * the screen. The outcome goes to the callback on the UI thread.
 */
public class PrintTask extends AsyncTask<String, String, Boolean> {
    private Context context;
    private String text, altText, footer;
    private boolean useAltText;
    private PrintCallback callback;
    private PrinterDevice2 printer;
    private ProgressDialog progressDialog;
    private String errorMessage;

    public PrintTask(Context context, boolean useAltText, String text, String altText, String footer,
                     PrintCallback callback) {
        this.context = context;
        this.printer = PrinterDevice2.getInstance(this.context);
        this.useAltText = useAltText;
        this.callback = callback;
        this.text = text;
        this.altText = altText;
        this.footer = footer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(Html.fromHtml("<big>Printer in progress...</big>"));
        this.progressDialog.setIndeterminate(false);
        // 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1).
        this.progressDialog.getWindow().setGravity(Gravity.CENTER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... message) {
        try {
            publishProgress("Printer initialization...");

            SessionState state = SessionState.getInstance();
            if (!state.getPrinterPool().connect(BluetoothPrinters.DEFAULT_PRINTER)) {
                this.errorMessage = "Unable to connect";
                return Boolean.valueOf(false);
            }
            printer.connection = BluetoothConnection.DEFAULT;
            Bitmap icon = BitmapFactory.decodeResource(this.context.getResources(),
                    R.drawable.printer_icon_dapper);
            printer.printImage(icon);
            // Exactly one of text or altText is printed, chosen by useAltText. Both use arguments
            // 1, 1, while the footer uses 0, 0.
            if (!this.useAltText) {
                printer.printText(this.text, 1, 1);
            } else {
                printer.printText(this.altText, 1, 1);
            }
            printer.printText(this.footer, 0, 0);
            printer.flush();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Clears the pool's active connection after any exception during connect or print.
            SessionState.getInstance().getPrinterPool().activeConnection = null;
            this.errorMessage = "Cannot connect to printer. Please try again\nException : " + e.getMessage();
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(true);

    }

    @Override
    protected void onProgressUpdate(String... message) {
        updateMessage(message);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        finishPrint(result);
    }

    /**
     * Runs on the UI thread from onPostExecute. result is never null because doInBackground only
     * returns Boolean.valueOf values.
     */
    protected void finishPrint(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            this.callback.onPrintSuccess("Print Success");
        } else {
            this.callback.onPrintFailure(this.errorMessage);
        }
        this.progressDialog.dismiss();
    }

    protected void updateMessage(String... message) {
        super.onProgressUpdate(message);
        // Only the first progress value is shown; this class always publishes a single string.
        this.progressDialog.setMessage(Html.fromHtml("<big>" + message[0] + "</big>"));
    }
}
