/*
 * Builds and shows the transaction dialogs and starts receipt printing from them.
 * showTransactionSummaryDialog fills a summary from the static Receipt fields and the session. Its
 * print button picks one of two paths: printReceipt sends a Gson-encoded map from buildPrintParams
 * to ReceiptPrinter, while printReceiptAsync hands prebuilt receipt texts to a PrintTask. The
 * callbacks of both paths call back into these methods to print the customer copy, and the
 * ReceiptPrinter path also uses them to retry. The report dialogs parse a JSON string into a model
 * with Gson and only display it. When the context is PurchaseScreen, the dialogs send -1 to its
 * printerResponse on cancel or error, and the callbacks send 1 after a print.
 */
package integra.itransaction.ipay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import integra.itransaction.ipay.activities.PurchaseScreen;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.iso.Receipt;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.TRANSACTION_DETAILS;
import integra.itransaction.ipay.model.transactions.TransactionSummaryNew;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.printer.print.PrintTask;
import integra.itransaction.ipay.printer.receipt.ReceiptPrinter;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.ubi.aadhaarpay.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionDialogs {

    /**
     * Session singleton read when the class loads; it supplies the transaction id, request mode
     * and merchant info used below.
     */
    private static SessionState settings = SessionState.getInstance();
    static boolean loaded = false;
    private static AppConfig appConfig = AppConfig.getInstance();

    /**
     * Shows the summary dialog of the last transaction, with an optional print button.
     * */
    public static void showTransactionSummaryDialog(final Context context, final int adhar_vid_flag, final String message, final Integer index) {

        // The context must be an Activity. The cast and the inflation sit inside the try, so any
        // failure, including a wrong context type, ends in the error dialog below.
        try {
            Activity act = (Activity) context;
            AlertDialog.Builder builder1 = new AlertDialog.Builder(act);
            View dialogView = act.getLayoutInflater().inflate(R.layout.dialog_show_report, null);
            builder1.setView(dialogView);

            MaterialButton printButton = dialogView.findViewById(R.id.print_btn);
            MaterialButton cancelButton = dialogView.findViewById(R.id.cancel_btn);

            AppCompatTextView aadharVidTV = dialogView.findViewById(R.id.customer_no);

            // Flag 0 labels the customer field as Aadhaar and -1 as account number; any other
            // value keeps the label from the layout.
            if (adhar_vid_flag == 0) {
                aadharVidTV.setText(R.string.cust_aadhaar);
            } else if (adhar_vid_flag == -1) {
                aadharVidTV.setText(R.string.cust_acct_no);
            }


            AppCompatTextView transactionType_TV = dialogView.findViewById(R.id.transaction_type_tv);
            AppCompatTextView transactionDateAndTime_TV = dialogView.findViewById(R.id.transaction_date_time_tv);
            AppCompatTextView transactionID_TV = dialogView.findViewById(R.id.transaction_id_tv);
            AppCompatTextView merchantName_TV = dialogView.findViewById(R.id.merchant_name_tv);
            AppCompatTextView agentId_TV = dialogView.findViewById(R.id.agent_id_tv);
            AppCompatTextView merchantLocation_TV = dialogView.findViewById(R.id.merchant_location_tv);
            AppCompatTextView terminalId_TV = dialogView.findViewById(R.id.terminal_id_tv);
            AppCompatTextView customerNumber_TV = dialogView.findViewById(R.id.customer_number);
            AppCompatTextView stan_TV = dialogView.findViewById(R.id.stan_tv);
            AppCompatTextView rrn_TV = dialogView.findViewById(R.id.rrn_tv);
            AppCompatTextView transactionStatus_TV = dialogView.findViewById(R.id.transaction_status_tv);
            AppCompatTextView transactionAmount_TV = dialogView.findViewById(R.id.transaction_amount_tv);
            AppCompatTextView msgTV = dialogView.findViewById(R.id.msg_tv);

            // Every field except the transaction id comes from static fields of Receipt, so the
            // dialog shows whatever the last built transaction left there.
            transactionType_TV.setText(Receipt.transactionType);
            // Date and time are joined by one space in a single text view.
            transactionDateAndTime_TV.setText(String.format("%s %s", Receipt.txnDate, Receipt.txnTime));

            transactionID_TV.setText(settings.getTransactionId());
            merchantName_TV.setText(Receipt.merchantName);
            agentId_TV.setText(Receipt.agentId);
            merchantLocation_TV.setText(Receipt.bcLocation);
            terminalId_TV.setText(Receipt.terminalId);
            customerNumber_TV.setText(Receipt.customerAccount);
            stan_TV.setText(Receipt.stan);
            rrn_TV.setText(Receipt.rrn);
            transactionStatus_TV.setText(Receipt.transactionStatus);
            // The rupee sign is prefixed with no space, e.g. 500.00 becomes ₹500.00.
            transactionAmount_TV.setText(String.format("₹%s",Receipt.transactionAmount));

            msgTV.setText(message);


            // Outside auto-login the dialog cannot print: the print button is removed and cancel
            // reads OK.
            if (!AppConfig.getInstance().isAutoLogin()) {
                printButton.setVisibility(View.GONE);
                cancelButton.setText(context.getResources().getString(R.string.ok));
            }

            // The dialog is created before the listeners so that they can capture it; the print
            // callbacks dismiss this same dialog after a successful print.
            final AlertDialog dialog = builder1.create();

            printButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // a stored printer device prints through the receipt printer, otherwise through the print task
                    String printerModel = loadStoredSession(context);
                    // loadStoredSession returns null both when no device is stored and after a
                    // database error, so both cases take the PrintTask path.
                    if (TextUtils.isEmpty(printerModel)) {
                        // The first print is never the customer copy, which is why the success
                        // callbacks go on to offer it.
                        printReceiptAsync(context, dialog, index, false);
                    } else {
                        printReceipt(context, dialog, index, false);
                    }
                }
            });


            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // PurchaseScreen gets -1 when the user closes the dialog without printing.
                    if (context instanceof PurchaseScreen) {
                        ((PurchaseScreen) context).printerResponse(-1, context);
                    }
                    dialog.dismiss();
                }
            });


            // Not cancelable, so back or an outside tap cannot close the dialog without going
            // through the buttons and their PurchaseScreen notification.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            // On any exception the summary is replaced by an error dialog whose OK still sends -1
            // to PurchaseScreen, so the screen is notified in either case.
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(context, "Oops! Something went wrong.", "Exception occurred in showing transaction summary dialog\n" + e.getMessage(),
                    context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (context instanceof PurchaseScreen) {
                                ((PurchaseScreen) context).printerResponse(-1, context);
                            }
                        }
                    }, DialogHelper.defaultIconRes).show();

        }
    }

    /**
     * Prints through ReceiptPrinter. The fields from buildPrintParams are serialized into one JSON
     * string in the map's insertion order. The result arrives in ReceiptPrintCallback, which calls
     * this method again for the customer copy or a retry.
     */
    static void printReceipt(Context context, AlertDialog dialog, Integer index, boolean customerCopy) {
        final LinkedHashMap<String, String> hashMap = buildPrintParams(customerCopy, index);
        Gson gson = new Gson();
        String printObject = gson.toJson(hashMap);
        new ReceiptPrinter(context, new ReceiptPrintCallback(dialog, context, customerCopy, index)).print(printObject);
    }


    /**
     * Returns the stored printer device if it is non-empty, otherwise null. initHelper runs after
     * the read and is skipped if the read throws. A failure is reported and shown in an error
     * dialog whose OK sends -1 to PurchaseScreen, and the caller still receives null.
     */
    static String loadStoredSession(final Context context) {
        try {
            SQLiteDataBaseHandler sqLiteHandler = new SQLiteDataBaseHandler(context);
            sqLiteHandler.openDatabase();
            final String printerModel = sqLiteHandler.getPrinterDevice();
            sqLiteHandler.initHelper();
            if (!TextUtils.isEmpty(printerModel)) {
                return printerModel;
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(context, "Oops! Something went wrong.", "Exception occurred in showing transaction summary dialog\n" + e.getMessage(),
                    context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (context instanceof PurchaseScreen) {
                                ((PurchaseScreen) context).printerResponse(-1, context);
                            }
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
        return null;

    }

    /**
     * Prints through PrintTask. Both receipt variants (1 and 2) and the transaction details are
     * built for the same index and passed together with the customerCopy flag. The result arrives
     * in ReceiptPrintTaskCallback.
     */
    static void printReceiptAsync(Context context, AlertDialog dialog, Integer index, boolean customerCopy) {
        PrintTask printTask;
        String txnReport = Receipt.buildReceipt(index, 1);
        String txnReport1 = Receipt.buildReceipt(index, 2);
        // Details depend on the session's current request mode, so they reflect the mode at print
        // time.
        String details = Receipt.buildTransactionDetails(settings.getRequestMode(), index);
        printTask = new PrintTask(context, customerCopy, txnReport, txnReport1, details, new ReceiptPrintTaskCallback(dialog, context, customerCopy, index));
        printTask.execute();
    }

    /**
     * Both branches add the same keys in the same order: logo_bmp only when SSL is enabled, then
     * title, content and newline. They differ only in the title, which is coded receipt variant 2
     * for the customer copy and variant 1 otherwise.
     */
    private static LinkedHashMap<String, String> buildPrintParams(boolean customerCopy, Integer index) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        String txnReport = Receipt.buildReceiptForCode(settings.getRequestMode(), index, 1);
        String txnReport1 = Receipt.buildReceiptForCode(settings.getRequestMode(), index, 2);

        String details = Receipt.buildTransactionDetails(settings.getRequestMode(), index);
        if(customerCopy)
        {
            if (AppConfig.getInstance().isSslEnabled()) {
                hashMap.put("logo_bmp", "");
            }
            hashMap.put("title", txnReport1);
            hashMap.put("content", details);
            // newline holds five line breaks, printed after the content.
            hashMap.put("newline", "\n\n\n\n\n");

        }
       else {
            if (AppConfig.getInstance().isSslEnabled()) {
                hashMap.put("logo_bmp", "");
            }
            hashMap.put("title", txnReport);
            hashMap.put("content", details);
            hashMap.put("newline", "\n\n\n\n\n");
        }


        return hashMap;

    }


    /**
     * Shows one stored transaction from a JSON string in the summary layout, for display only. If
     * the text does not parse, the error is logged and reported and the view is filled from an
     * empty model.
     */
    public static void showTransactionReport(final Context context, final String transactionSummaryNew, final boolean hideCustNo) {
        Activity act = (Activity) context;
        AlertDialog.Builder builder1 = new AlertDialog.Builder(act);
        View dialogView = act.getLayoutInflater().inflate(R.layout.dialog_show_report, null);
        builder1.setView(dialogView);

        LinearLayoutCompat customerNoLayout = dialogView.findViewById(R.id.customer_no_layout);
        // The customer number row is hidden on request, and also whenever the app package name
        // contains the fixed substring below, whatever hideCustNo says.
        if (hideCustNo) {
            customerNoLayout.setVisibility(View.GONE);
        }

       String clientid = AppUtils.getAppPackageName(context);
        if(clientid!=null)
        {
            if (clientid.contains("idbi")) {
                customerNoLayout.setVisibility(View.GONE);
            }
        }

        AppCompatTextView transactionDateAndTime_TV = dialogView.findViewById(R.id.transaction_date_time_tv);
        AppCompatTextView transactionID_TV = dialogView.findViewById(R.id.transaction_id_tv);
        AppCompatTextView
                transactionType_TV = dialogView.findViewById(R.id.transaction_type_tv);
        AppCompatTextView merchantName_TV = dialogView.findViewById(R.id.merchant_name_tv);
        AppCompatTextView agentId_TV = dialogView.findViewById(R.id.agent_id_tv);
        AppCompatTextView merchantLocation_TV = dialogView.findViewById(R.id.merchant_location_tv);
        AppCompatTextView terminalId_TV = dialogView.findViewById(R.id.terminal_id_tv);
        AppCompatTextView customerNumber_TV = dialogView.findViewById(R.id.customer_number);
        AppCompatTextView transactionStatus_TV = dialogView.findViewById(R.id.transaction_status_tv);
        AppCompatTextView transactionAmount_TV = dialogView.findViewById(R.id.transaction_amount_tv);
        AppCompatTextView stan_TV = dialogView.findViewById(R.id.stan_tv);
        AppCompatTextView rrn_TV = dialogView.findViewById(R.id.rrn_tv);
        AppCompatTextView message_TV = dialogView.findViewById(R.id.msg_tv);
        MaterialButton printButton = dialogView.findViewById(R.id.print_btn);
        MaterialButton cancelButton = dialogView.findViewById(R.id.cancel_btn);

        TransactionSummaryNew transactionSummaryNew_ = new TransactionSummaryNew();
        Gson gson1 = new Gson();
        JSONObject jsonObject = null;
        try {
            // The text is parsed twice: JSONObject checks that it is valid JSON, then Gson maps
            // the re-serialized object into the model.
            jsonObject = new JSONObject(transactionSummaryNew);
        } catch (JSONException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        if (jsonObject != null) {

            transactionSummaryNew_ = gson1.fromJson(jsonObject.toString(), TransactionSummaryNew.class);

        }

        if (transactionSummaryNew_ != null) {
            String transactionMode = transactionSummaryNew_.getTransactionMode();
            AppCompatTextView customerNo = dialogView.findViewById(R.id.customer_no);

            // A null mode is treated as empty so the string switch cannot throw; modes other than
            // the three cases keep the layout's label.
            switch (transactionMode != null ? transactionMode : "") {
                case "AEPS": {
                    // With history enabled the AEPS label allows either an Aadhaar number or a
                    // VID.
                    if (AppConfig.getInstance().isHistoryEnabled())
                        customerNo.setText(R.string.cust_aadhaar_or_vid);
                    else
                        customerNo.setText(R.string.cust_aadhaar);
                    break;
                }
                case "IFIS": {
                    customerNo.setText(R.string.cust_acct_no);
                    break;
                }
                case "RUPAY CARD": {
                    customerNo.setText(R.string.cust_card_no);
                    break;
                }
            }

            transactionDateAndTime_TV.setText(transactionSummaryNew_.getDateTime());
            transactionID_TV.setText(transactionSummaryNew_.getTransactionId());

            customerNumber_TV.setText(transactionSummaryNew_.getCustomerNumber());
            transactionType_TV.setText(transactionSummaryNew_.getTransactionType());
            transactionStatus_TV.setText(transactionSummaryNew_.getStatus());
            transactionAmount_TV.setText(String.format("₹%s", transactionSummaryNew_.getAmount()));
            stan_TV.setText(transactionSummaryNew_.getStanNumber());
            rrn_TV.setText(transactionSummaryNew_.getRrnNumber());
            merchantName_TV.setText(transactionSummaryNew_.getMerchantName());
            agentId_TV.setText(transactionSummaryNew_.getMerchantID());
            merchantLocation_TV.setText(transactionSummaryNew_.getMerchantLocation());
            terminalId_TV.setText(transactionSummaryNew_.getTerminalID());
            message_TV.setText(transactionSummaryNew_.getResponseMessage());
        }

        // No printing from the report: the print button is hidden, its listener only dismisses,
        // and cancel reads OK.
        printButton.setVisibility(View.GONE);
        cancelButton.setText(context.getResources().getString(R.string.ok));

        final AlertDialog dialog = builder1.create();
        printButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // Not cancelable, so only the OK button closes it.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Follows the same parse-and-display flow as showTransactionReport, but with the date-range
     * layout and the txn_report TransactionSummaryNew model. It fills fewer fields: no type,
     * merchant, terminal or mode-based label.
     */
    public static void showDateRangeReport(final Context context, final String transactionSummaryNew) {

        Activity act = (Activity) context;
        AlertDialog.Builder builder1 = new AlertDialog.Builder(act);
        View dialogView = act.getLayoutInflater().inflate(R.layout.dialog_txn_report_daterange, null);
        builder1.setView(dialogView);

        AppCompatTextView transactionID_TV = dialogView.findViewById(R.id.transaction_id_tv);
        AppCompatTextView transactionDateAndTime_TV = dialogView.findViewById(R.id.transaction_date_time_tv);
        AppCompatTextView customerNumber_TV = dialogView.findViewById(R.id.customer_number);
        AppCompatTextView transactionStatus_TV = dialogView.findViewById(R.id.transaction_status_tv);
        AppCompatTextView transactionAmount_TV = dialogView.findViewById(R.id.transaction_amount_tv);
        AppCompatTextView stan_TV = dialogView.findViewById(R.id.stan_tv);
        AppCompatTextView rrn_TV = dialogView.findViewById(R.id.rrn_tv);
        AppCompatTextView message_TV = dialogView.findViewById(R.id.msg_tv);
        MaterialButton printButton = dialogView.findViewById(R.id.print_btn);
        MaterialButton cancelButton = dialogView.findViewById(R.id.cancel_btn);

        // Written fully qualified because this model shares its simple name with the imported
        // TransactionSummaryNew.
        integra.itransaction.ipay.model.ipos_pojo.txn_report.TransactionSummaryNew transactionSummaryNew_ = new integra.itransaction.ipay.model.ipos_pojo.txn_report.TransactionSummaryNew();
        Gson gson = new Gson();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(transactionSummaryNew);
        } catch (JSONException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        if (jsonObject != null) {

            transactionSummaryNew_ = gson.fromJson(jsonObject.toString(), integra.itransaction.ipay.model.ipos_pojo.txn_report.TransactionSummaryNew.class);

        }


        if (transactionSummaryNew_ != null) {

            transactionID_TV.setText(transactionSummaryNew_.getTransactionId());
            transactionDateAndTime_TV.setText(transactionSummaryNew_.getDateTime());
            customerNumber_TV.setText(transactionSummaryNew_.getCustomerNumber());
            transactionStatus_TV.setText(transactionSummaryNew_.getStatus());
            transactionAmount_TV.setText(String.format("₹%s", transactionSummaryNew_.getAmount()));
            stan_TV.setText(transactionSummaryNew_.getStanNumber());
            rrn_TV.setText(transactionSummaryNew_.getRrnNumber());
            message_TV.setText(transactionSummaryNew_.getResponseMessage());
        }


        printButton.setVisibility(View.GONE);
        cancelButton.setText(context.getResources().getString(R.string.ok));

        final AlertDialog dialog = builder1.create();
        printButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.setCancelable(false);
        dialog.show();

    }


    /**
     * Trims the text, splits it on runs of whitespace and rejoins the words with single spaces,
     * each word's first character upper-cased and the rest lower-cased. Example: "  hELLO   wORLD
     * " gives "Hello World". Null or blank input gives an empty string.
     */
    public static String toTitleCase(String givenString) {

        if (givenString != null && !givenString.trim().isEmpty()) {
            String[] arr = givenString.trim().split("\\s+");
            // After the blank check the split yields at least one word, so this initial value is
            // always replaced at i == 0.
            String str = givenString;
            for (int i = 0; i < arr.length; i++) {
                if (i == 0) {

                    // toUpperCase and toLowerCase without a locale follow the device's default
                    // locale.
                    str = arr[i].substring(0, 1).toUpperCase() + arr[i].substring(1).toLowerCase();

                } else {


                    str = String.format("%s %s%s", str, arr[i].substring(0, 1).toUpperCase(), arr[i].substring(1).toLowerCase());

                }
            }

            return str;
        } else {
            return "";
        }
    }

    /**
     * Shows a Bharat QR purchase from a JSON string. Transaction fields come from the parsed
     * TRANSACTION_DETAILS, while the merchant id, name and city come from the session's merchant
     * info. Most empty values show the not_available string, and names pass through toTitleCase.
     */
    public static void showBharatQrSummary(final Context context, String dataString) {
        Activity act = (Activity) context;
        AlertDialog.Builder builder1 = new AlertDialog.Builder(act);
        View dialogView = act.getLayoutInflater().inflate(R.layout.dialog_bharat_qr_txn_summary, null);
        builder1.setView(dialogView);

        AppCompatTextView dateTimeTV = dialogView.findViewById(R.id.transaction_date_time_tv);
        AppCompatTextView transactionIDTV = dialogView.findViewById(R.id.transaction_id_tv);
        AppCompatTextView transactionTypeTV = dialogView.findViewById(R.id.transaction_type_tv);
        AppCompatTextView businessTV = dialogView.findViewById(R.id.merchant_business_tv);
        AppCompatTextView merchantNameTV = dialogView.findViewById(R.id.merchant_name_tv);
        AppCompatTextView merchantAccID = dialogView.findViewById(R.id.merc_acc_id_tv);
        AppCompatTextView terminalIDTV = dialogView.findViewById(R.id.terminalLabel_tv);
        AppCompatTextView cityTV = dialogView.findViewById(R.id.city_tv);
        AppCompatTextView customerNameTV = dialogView.findViewById(R.id.customer_name_tv);
        AppCompatTextView transactionStatusTV = dialogView.findViewById(R.id.transaction_status_tv);
        AppCompatTextView transactionAmount_TV = dialogView.findViewById(R.id.transaction_amount_tv);

        MaterialButton ok_btn = dialogView.findViewById(R.id.ok_btn);

        TRANSACTION_DETAILS transaction_details = new TRANSACTION_DETAILS();
        Gson gson = new Gson();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(dataString);
        } catch (JSONException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        if (jsonObject != null) {

            // If the JSON does not parse, the empty TRANSACTION_DETAILS stays in place and every
            // checked field falls back to not_available.
            transaction_details = gson.fromJson(jsonObject.toString(), TRANSACTION_DETAILS.class);

        }

        if (transaction_details != null) {

            String txnid = transaction_details.getTransactionId();
            if (!TextUtils.isEmpty(txnid)) {
                transactionIDTV.setText(txnid);
            } else {
                transactionIDTV.setText(context.getString(R.string.not_available));
            }

            String customer_name = transaction_details.getCustomer_name();
            if (!TextUtils.isEmpty(customer_name)) {
                customerNameTV.setText(toTitleCase(customer_name));
            } else {
                customerNameTV.setText(context.getString(R.string.not_available));
            }

            String merchant_name = transaction_details.getMerchant_name();
            if (!TextUtils.isEmpty(merchant_name)) {
                businessTV.setText(toTitleCase(merchant_name));
            } else {
                businessTV.setText(context.getString(R.string.not_available));
            }


            String amount = transaction_details.getAmount();
            if (!TextUtils.isEmpty(amount)) {
                // Here a space follows the rupee sign, e.g. 250 becomes "₹ 250", unlike the other
                // dialogs.
                transactionAmount_TV.setText(String.format("\u20B9 %s", amount));
            } else {
                transactionAmount_TV.setText(context.getString(R.string.not_available));
            }

            String type = "Bharat QR - Purchase";
            if (!TextUtils.isEmpty(type)) {
                transactionTypeTV.setText(type);
            } else {
                transactionTypeTV.setText(context.getString(R.string.not_available));
            }

            String tId = transaction_details.getTerminalId();
            if (!TextUtils.isEmpty(tId)) {
                terminalIDTV.setText(tId);
            } else {
                terminalIDTV.setText(context.getString(R.string.not_available));
            }


            String datetime = transaction_details.getDatetime();
            // There is no fallback here: an empty datetime leaves the layout text unchanged, and a
            // value that fails to parse passes null from formatDateTime.
            if (!TextUtils.isEmpty(datetime)) {
                String finalDateTime = formatDateTime(datetime);
                dateTimeTV.setText(finalDateTime);
            }

            String status = transaction_details.getStatus();
            if (!TextUtils.isEmpty(status)) {
                // Only the exact, case-sensitive "SUCCESS" gets the first color; every other
                // status, including "success", gets the second.
                if(status.equals("SUCCESS")){
                    transactionStatusTV.setTextColor(Color.parseColor("#2e7d32"));
                }else{
                    transactionStatusTV.setTextColor(Color.parseColor("#c62828"));
                }
                transactionStatusTV.setText(status);
            }

            // These three values come from the session, not from the QR data, so they describe the
            // logged-in merchant.
            String merchantID = settings.getMerchantInfo().getMERCHANTID();
            if(!TextUtils.isEmpty(merchantID)){
                merchantAccID.setText(merchantID);
            }else{
                merchantAccID.setText(context.getString(R.string.not_available));

            }

            String merchantname = settings.getMerchantInfo().getMERCHANTNAME();
            if(!TextUtils.isEmpty(merchantname)){
                merchantNameTV.setText(toTitleCase(merchantname));
            }else{
                merchantNameTV.setText(context.getString(R.string.not_available));

            }

            String merchantcity = settings.getMerchantInfo().getMERCHANTCITY();
            if(!TextUtils.isEmpty(merchantcity)){
                cityTV.setText(merchantcity);
            }else{
                cityTV.setText(context.getString(R.string.not_available));

            }
        }
        final AlertDialog dialog = builder1.create();
        ok_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Only the OK button closes the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Converts a yyyyMMddHHmmss timestamp to day, English three-letter month and year, then
     * 12-hour time with AM/PM; a value ending in 143005 shows its time as 02:30 PM. Locale.ENGLISH
     * keeps month names and AM/PM in English on any device. SimpleDateFormat is lenient by
     * default, so out-of-range fields roll over instead of failing. The method returns null when
     * parsing throws.
     */
    private static String formatDateTime(String inputDateTimeString) {


        String oldstring = inputDateTimeString;

        final String OLD_FORMAT = "yyyyMMddHHmmss";

        final String NEW_FORMAT = "dd-MMM-yyyy , hh:mm a";

        SimpleDateFormat dtFormat = new SimpleDateFormat(OLD_FORMAT, Locale.ENGLISH);

        SimpleDateFormat dtFormat1 = new SimpleDateFormat(NEW_FORMAT, Locale.ENGLISH);

        String formatted;
        try {
            formatted = dtFormat1.format(dtFormat.parse(oldstring));
        } catch (ParseException e) {
            e.printStackTrace();
            formatted = null;
        }

        return formatted;

    }

}
