package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import integra.itransaction.ipay.activities.AadhaarQRCodePay;
import integra.itransaction.ipay.activities.DeviceActivate;
import integra.itransaction.ipay.activities.DeviceUpdation;
import integra.itransaction.ipay.activities.DeviceUpdationOnBasisOfMID;
import integra.itransaction.ipay.activities.EnterTokenActivity;
import integra.itransaction.ipay.activities.ForgotPIN;
import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.activities.MerchantDetail;
import integra.itransaction.ipay.activities.MerchantDetailNew;
import integra.itransaction.ipay.activities.MerchantDetailsWithOperatorList;
import integra.itransaction.ipay.activities.MerchantOnBoarding;
import integra.itransaction.ipay.activities.PurchaseScreen;
import integra.itransaction.ipay.activities.RDActivity;
import integra.itransaction.ipay.activities.TwoFactorAuthentication;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.preferences.BcDetailsBuilder;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.iso.IsoFields;
import integra.itransaction.ipay.iso.IsoMessageBuilder;
import integra.itransaction.ipay.iso.Receipt;
import integra.itransaction.ipay.iso.TagTable;
import integra.itransaction.ipay.model.Transaction;
import integra.itransaction.ipay.model.rd_pojo.DeviceInfo;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.network.RequestTask;
import integra.itransaction.ipay.pojo.transaction.Transactions;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.store.TransactionStore;
import integra.itransaction.ipay.utils.AmountHexUtils;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.itransaction.ipay.utils.TransactionDialogs;
import integra.ubi.aadhaarpay.R;

import java.io.IOException;

import org.jpos.iso.ISOException;

/**
 * Builds and sends ISO requests for the screen it is created with, parses the replies, and
 * receives RD device callbacks. Behaviour depends on the type of context and on the session's
 * getRequestMode. Retry state for timeouts is kept as a status string in TransactionStore.
 */
public class TransactionHandler implements DeviceCallback {

    /**
     * 7 for the two purchase screens and 0 for every other context, since only the constructor
     * sets it. It is passed as the request kind to buildAepsRequest in captureAndSendRequest and
     * to the transaction summary dialog in showResponseDialog.
     */
    private int dialogType;
    /**
     * The screen this handler serves. Its runtime class, not a flag, picks the branch in the
     * constructor, onPidData, onDeviceInfo, sendDeviceUpdateRequest and parseOtpResponse. It is
     * also the host for every dialog, toast and database handle created here.
     */
    Context context;
    private SessionState globalData;
    private AppConfig appConfig;
    /**
     * Created afresh on each "00" reply in parseBcAuthResponse, which then calls sendCashInHand on
     * it.
     */
    private DayBeginAndDayEndHandler successHandler;
    /**
     * Web service path for RD captures, used in onPidData only when appConfig.isSilent() is true;
     * the non-silent paths build ISO requests in this class instead.
     */
    IposWebserviceHandler rdHandler = null;
    /**
     * "Purchase" for the two purchase screens, otherwise null. It prefixes the failure and success
     * texts built in parseResponse and handleSuccessResponse. insertTransaction declares a local
     * of the same name, which shadows this field there.
     */
    private String transactionType = null;// Transaction Type
    /**
     * Passed to captureAndSendRequest as the retry flag for IsoMessageBuilder. When true, status
     * "6" is stored right after the request is saved. resetState sets it to false.
     */
    private boolean retryPending = false;
    /**
     * Capture mode handed to the IsoMessageBuilder constructor in captureAndSendRequest;
     * resetState puts it back to 1.
     */
    private int captureMode = 1;
    /**
     * Counts "HK" replies in parseResponse over this handler's whole life, since only resetState,
     * run by the constructor, zeroes it. The first reply sets status "2" and later ones "3", and a
     * resend happens while the count is at most 5.
     */
    private int statusRetryCount = 0;
    /**
     * Counts 103 and 104 errors in handleErrorResponse. Like statusRetryCount it is zeroed only by
     * resetState, so the limit of two resends applies to the handler as a whole, not to each
     * request it sends.
     */
    private int ltsRetryCount = 0;
    private String logTag = "TransactionHandler";

    /**
     * Static, so shared by all handlers. checkTransactionInDb, deleteUnknownTransactions,
     * updateTransactionInDb and insertTransaction each replace it with a new handler, open it and
     * release it with initHelper; the two device-flag helpers use their own local handle instead.
     */
    public static SQLiteDataBaseHandler database;// database object declaration
    /**
     * Static text rebuilt by resetState whenever any handler is constructed, so the string
     * resource comes from the most recently constructed handler's context.
     */
    private static String processingMessage;
    /**
     * Turns a field 39 code into display text. The parse methods use that text unless field 109
     * carries its own code and text.
     */
    BcDetailsBuilder responseCodeMapper = new BcDetailsBuilder();
    /**
     * Null until checkPendingTransaction or sendRequest creates it. The five status and buffer
     * helpers near the end dereference it without a check, so calling any of them first throws
     * NullPointerException.
     */
    TransactionStore transactionStore;

    /**
     * The context must be stored before resetState, which reads a string resource from it. The
     * session and config singletons and the web service handler are fetched after that, so
     * resetState cannot use them.
     */
    public TransactionHandler(Context context) {
        this.context = context;
        if (context instanceof PurchaseScreen) {
            dialogType = 7;
            transactionType = "Purchase";
        } else if (context instanceof AadhaarQRCodePay) {
            dialogType = 7;
            transactionType = "Purchase";
        }

        resetState();
        appConfig = AppConfig.getInstance();
        globalData = SessionState.getInstance();
        rdHandler = new IposWebserviceHandler(context);
    }

    /**
     * Opens a fresh database handle, asks whether a row with the session's current transaction id
     * exists, and releases the handle with initHelper. Any exception is reported and shown in an
     * error dialog whose button uses TxnFinishListener1. The method then returns false, which also
     * stops the recursion in incrementTransactionId.
     */
    private boolean checkTransactionInDb() {
        boolean result = false;
        try {
            database = new SQLiteDataBaseHandler(context);
            database.openDatabase();
            // The lookup key is the value from getTransactionId. This class passes the same value as
            // the TransactionID key to updateTransactionInDb.
            result = database.existsTransaction(globalData
                    .getTransactionId());
            database.initHelper();
            return result;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper
                    .createPositiveDialog(
                            context,
                            context.getString(R.string.oops_went_wrong),
                            context.getString(R.string.exception_chk_txn_avalability)
                                    + "\n" + e.getMessage(),
                            context.getString(R.string.ok),
                            new TxnFinishListener1(this), DialogHelper.ERROR_ICON).show();
        }

        return result;
    }

    /**
     * Adds one to the numeric part after the first seven characters of the session's transaction
     * id, keeps the prefix, and writes the number back with at least three digits. Example:
     * "TXN0001041" has suffix "041", which gives 42 and the new id "TXN0001042". A suffix that
     * does not parse, an id shorter than seven characters or a null id throws and ends in the
     * dialog with TxnFinishListener2.
     */
    public void incrementTransactionId() {
        try {
            String transactionId = globalData.getTransactionId();

            int transactionIdInteger = Integer.parseInt(transactionId
                    .substring(7)) + 1;

            // Only results below 999 are written. Example: suffix "998" gives 999, so the id is
            // left unchanged and offline mode is set instead, which checkTxnLimit later reports.
            if (transactionIdInteger < 999) {
                String transactionIdString = String.format("%03d",
                        transactionIdInteger);
                transactionId = transactionId.substring(0, 7)
                        + transactionIdString;
                globalData.setTransactionId(transactionId);

                // If Transaction Id also exists in Transactions Table then
                // increase the Transaction Id by '1'
                if (checkTransactionInDb()) {
                    // If the new id already has a row, the method calls itself again. Each level
                    // moves the suffix up by one, so the depth is bounded by the 999 limit and
                    // stops at the first free id.
                    incrementTransactionId();
                }
            } else {
                // Offline mode is the flag checkTxnLimit reads. Nothing in this class turns it off
                // again.
                globalData.setOfflineMode(true);
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
            DialogHelper
                    .createPositiveDialog(
                            context,
                            context.getString(R.string.oops_went_wrong),
                            context.getString(R.string.exception_txn_id_increament)
                                    + "\n" + e.getMessage(),
                            context.getString(R.string.ok),
                            new TxnFinishListener2(this), DialogHelper.ERROR_ICON).show();
        }
    }

    /**
     * Creates the transaction store and reads its status to decide whether a new transaction may
     * start. It returns true when nothing is stored (null), when the status is "0", or after
     * clearing a "4" or "5". It returns false for any other stored value, such as "1", "2", "3" or
     * "6" written by the retry paths. An exception shows a dialog and also returns true.
     */
    public boolean checkPendingTransaction() {
        boolean status = false;
        String bcStatus = "";
        try {
            transactionStore = new TransactionStore(context);
            bcStatus = getBcStatus();

            if (bcStatus == null) {
                return true;
            }
            else if (bcStatus.equals("0")) {
                status = true;
            } else if (bcStatus.equals("5") || bcStatus.equals("4")) {
                clearBcStatus();
                status = true;
            } else {
                status = false;
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
            DialogHelper
                    .createPositiveDialog(
                            context,
                            context.getString(R.string.oops_went_wrong),
                            context.getString(R.string.exception_chk_txn_status_from_db)
                                    + "\n" + e.getMessage(),
                            context.getString(R.string.ok),
                            new TxnFinishListener3(this), DialogHelper.ERROR_ICON).show();
            // Returning true on failure lets a new transaction go ahead even though the stored
            // status could not be read.
            status = true;
        }
        return status;
    }

    /**
     * Restores session state from the stored transaction so the timeout request is routed as the
     * original was. The stored mode becomes getRequestMode, which picks channel and process type
     * in sendTimeoutRequest, and the stored amount goes back into getTransactionAmount. Needs
     * transactionStore, which checkPendingTransaction or sendRequest creates. A non-numeric stored
     * mode throws and ends in the dialog below.
     */
    public void retryTimeoutTransaction() {
        try {

            // A null record and a record without a buffer take the same branch: nothing is resent
            // and the stored status is removed.
            Transaction currentTransaction = getPendingTransaction();
            if (currentTransaction != null
                    && currentTransaction.getmISOBuffer() != null) {
                byte[] timeoutISOBuffer = currentTransaction.getmISOBuffer();
                globalData.setTransactionId(currentTransaction
                        .getmTransactionId());
                globalData.setRequestMode(Integer
                        .parseInt(currentTransaction.getmTransactionMode()));
                globalData.setTransactionAmount(currentTransaction.getmAmount());
                String timeoutMessage = "<big>"
                        + context
                        .getString(R.string.process_pre_timeout_txn)
                        + "</big>";
                AppLogger.logVerbose("Processing timeout request...");
                // Request type 9 makes sendTimeoutRequest use channel 24 and process type 9
                // whatever mode was restored. The mode only matters for the checks that type 9
                // then overwrites.
                sendTimeoutRequest(timeoutISOBuffer, 9, globalData.getRequestMode(),
                        timeoutMessage);
            } else {
                // With no stored buffer there is nothing to resend, so the status is removed and
                // the next checkPendingTransaction returns true.
                clearBcStatus();
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
            DialogHelper
                    .createPositiveDialog(
                            context,
                            context.getString(R.string.oops_went_wrong),
                            context.getString(R.string.exception_do_timeout_txn)
                                    + "\n" + e.getMessage(),
                            context.getString(R.string.ok),
                            new TxnFinishListener4(this), DialogHelper.ERROR_ICON).show();
        }
    }

    /**
     * Sends the buffer on a RequestTask with ExtendedResponseHandler as listener, after stopping
     * the session timer; the parse methods restart it in their finally blocks. Exceptions are
     * reported and rethrown, so the caller's own catch shows its dialog. The requestType argument
     * is passed by callers but routing reads getRequestMode.
     */
    private void sendIsoRequest(byte[] isoBuffer, int requestType,
                                String dialog_text) {
        try {
            // Checked before the timer is stopped, so a null buffer only shows a dialog and leaves
            // the session timer running.
            if (isoBuffer == null) {
                DialogHelper.createSimpleDialog(context,
                        context.getString(R.string.error),
                        context.getString(R.string.iso_buffer_null),
                        context.getString(R.string.ok)).show();
                return;
            }

            // Stop Timer when data is sent to server
            SessionTimer.stopTimer();
            AppLogger
                    .logInfo("****** Timer ****** Stop ****** TransactionHandler.connectSendBufferIPOS");
            // Initialize handler with context and response listener
            RequestTask serverHandler = new RequestTask(context,
                    new ExtendedResponseHandler(this));
            AppLogger.logDebug("server handler thread object created");
            AppLogger.logDebug("executing server handler thread");
            // Set IP address
            serverHandler.setIpAddress(globalData.getServerIp());
            // Set Port Number
            serverHandler.setPort(globalData.getServerPort());
            // set the header size to connect to the server
            serverHandler.setHeaderSize(3);
            // Set Transaction Timeout
            serverHandler.setTimeout(globalData.getTransactionTimeout());

            // Channel id and process type come from the session's getRequestMode, not from
            // requestType, so every caller sets that value before calling. A value with no case,
            // for example 4, sets no channel id or process type here.
            switch (globalData.getRequestMode()) {
                // Mode 0, which captureAndSendRequest labels AEPS.
                case 0:
                    serverHandler.setProtocolVersion((byte) -60);
                    serverHandler.setChannelId((byte) 1);
                    serverHandler.setProcessType(6);
                    break;
                // Mode -1, which captureAndSendRequest labels IFIS.
                case -1:
                    serverHandler.setProtocolVersion((byte) -60);
                    serverHandler.setChannelId((byte) 2);
                    serverHandler.setProcessType(7);
                    break;
                // Set by sendDeviceUpdateRequest just before sending.
                case 2:
                    serverHandler.setProtocolVersion((byte) -60);
                    serverHandler.setChannelId((byte) 26);
                    serverHandler.setProcessType(11);
                    break;
                // Set by sendAuthRequest just before sending.
                case 3:
                    serverHandler.setProtocolVersion((byte) -60);
                    serverHandler.setChannelId((byte) 5);
                    // Replaces the transaction timeout set above, so it must stay after that call.
                    serverHandler.setTimeout(globalData.getReadTimeout());
                    serverHandler.setProcessType(5);
                    break;
                // Set by sendTransReportMail just before sending.
                case 5:
                    serverHandler.setProtocolVersion((byte) -60);
                    serverHandler.setChannelId((byte) 19);
                    serverHandler.setProcessType(12);
                    break;
                // Set by requestAadhaarOtp just before sending.
                case 6:
                    serverHandler.setProtocolVersion((byte) -60);
                    serverHandler.setChannelId((byte) 8);
                    serverHandler.setProcessType(13);
                    break;
                default:
                    break;
            }

            // Progress text shown while the request runs; callers pass HTML wrapped in big tags.
            serverHandler.setDialogMessage(dialog_text);
            serverHandler.setRequestData(isoBuffer);
            // Execute output stream service thread
            serverHandler.execute();

            return;

        } catch (Exception e) {
            CrashReporter.reportException(e);
            throw e;
        }
    }

    /**
     * Parses a reply whose success text is mail_sent_success; handleAuthPayload leads here. The
     * result code is field 39 unless field 109 carries a piped code and text. "00" shows success
     * and any other code shows the failure text. A reply that does not parse, a field 109 without
     * a pipe, or an exception each end in a dialog, and nothing is written to the store or the
     * database.
     */
    private void parseSendTransMailResponse(byte[] response) {
        try {
            loadIsoConfig();
            // extractField below is given TagTable.tagValues entries, which are read only after
            // this parse succeeds; a false result skips all of them and shows the parse error
            // instead.
            if (IsoMessageBuilder.parseIsoResponse(response)) {
                // Field 39 holds the response code, mapped to text right away so that a reply
                // without field 109 still has a message.
                String res_code = IsoMessageBuilder.extractField(
                        TagTable.tagValues[39], 39, 0);
                String res_message = responseCodeMapper.getResponseMessage(res_code);
                // An empty entry for 109 means that field is absent, so the field 39 code and its
                // mapped text stand.
                if (!TextUtils.isEmpty(TagTable.tagValues[109])) {
                    String responseTextString = IsoMessageBuilder
                            .extractField(TagTable.tagValues[109], 109, 0);
                    if (!TextUtils.isEmpty(responseTextString)) {
                        // The pipe is escaped because split takes a regular expression. Example:
                        // "91|Issuer down" gives code "91" and message "91 - Issuer down", while
                        // "91|a|b" keeps "91" and "a" and drops "b".
                        String[] responseTextStringSplit = responseTextString
                                .split("\\|");

                        // if there's a pipe, then pull the values out
                        // separately
                        if (responseTextStringSplit.length > 1) {
                            // get the actual response code, and append the
                            // rest to the message
                            res_code = responseTextStringSplit[0];
                            res_message = res_code + " - "
                                    + responseTextStringSplit[1];
                        } else {
                            // A value with no pipe cannot be split into code and text, so parsing
                            // stops with a dialog that shows the raw field entry.
                            DialogHelper
                                    .createPositiveDialog(
                                            context,
                                            context.getString(R.string.parse_error),
                                            context.getString(R.string.parse_error_109_field)
                                                    + "\n"
                                                    + TagTable.tagValues[109],
                                            context.getString(R.string.ok),
                                            new TxnDismissListener6(this),
                                            DialogHelper.ERROR_ICON).show();

                            // The return still runs the finally block, so the session timer
                            // restarts on this path too, as on every early return in these
                            // parsers.
                            return;

                        }
                    } else {
                        DialogHelper
                                .createPositiveDialog(
                                        context,
                                        context.getString(R.string.parse_error),
                                        context.getString(R.string.parse_error_109_field)
                                                + "\n"
                                                + TagTable.tagValues[109],
                                        context.getString(R.string.ok),
                                        new TxnDismissListener7(this), DialogHelper.ERROR_ICON).show();

                        return;

                    }
                }
                if (res_code.equals("00")) {
                    DialogHelper
                            .createSimpleDialog(
                                    context,
                                    context.getString(R.string.success),
                                    context.getString(R.string.mail_sent_success),
                                    context.getString(R.string.ok)).show();
                } else {
                    DialogHelper.createSimpleDialog(context, context.getString(R.string.mail_send_failed),
                            res_message, context.getString(R.string.ok)).show();
                }
            } else {
                DialogHelper.createSimpleDialog(context,
                        context.getString(R.string.error),
                        context.getString(R.string.error_in_parsing_iso),
                        context.getString(R.string.ok)).show();
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper
                    .createSimpleDialog(
                            context,
                            context.getString(R.string.exception),
                            context.getString(R.string.exception_occured_parsing_iso)
                                    + ex.getMessage(),
                            context.getString(R.string.ok)).show();

        } finally {
            // Runs on every path, early returns and exceptions included, undoing the stop in
            // sendIsoRequest.
            SessionTimer.sessionStartTime = SessionTimer.getCurrentTime();
            SessionTimer.callTimer(context);
            AppLogger
                    .logInfo("****** Timer ****** Start ****** TransactionHandler.parseSendTransMailResponse() ******");
        }
    }

    /**
     * Parses the BC authentication reply, reached through handleDeviceAuthPayload. A null response
     * is treated as a server timeout and shown as AE205. Otherwise the raw bytes are logged as hex
     * and the code is taken from field 39 or a piped field 109. "00" leads to logResponseCodes and
     * a cash-in-hand request through DayBeginAndDayEndHandler, and other codes show the failure
     * text.
     */
    private void parseBcAuthResponse(byte[] response) {
        String res_message = null;
        try {
            if (response != null) {
                StringBuilder hex = new StringBuilder();
                // %02X prints each byte as two upper-case hex digits, and a negative byte prints
                // as its unsigned value, so bytes 0x0A and 0xFF give "0AFF".
                for (byte b : response) {
                    hex.append(String.format("%02X", b));
                }
                AppLogger.logDebug("Response Data [bytes]:\n" + hex.toString());

                // Loaded only after the null check, so a null reply never opens the asset.
                loadIsoConfig();

                if (IsoMessageBuilder.parseIsoResponse(response)) {

                    String res_code = IsoMessageBuilder.extractField(
                            TagTable.tagValues[39], 39, 0);
                    res_message = responseCodeMapper.getResponseMessage(res_code);
                    if (!TextUtils.isEmpty(TagTable.tagValues[109])) {
                        String responseTextString = IsoMessageBuilder
                                .extractField(TagTable.tagValues[109], 109, 0);
                        if (!TextUtils.isEmpty(responseTextString)) {
                            String[] responseTextStringSplit = responseTextString.split("\\|");

                            // if there's a pipe, then pull the values out
                            // separately
                            if (responseTextStringSplit.length > 1) {
                                // get the actual response code, and append the
                                // rest to the message
                                res_code = responseTextStringSplit[0];
                                res_message = res_code + " - " + responseTextStringSplit[1];
                            } else {
                                DialogHelper.createPositiveDialog(context, context.getString(R.string.parse_error),
                                        context.getString(R.string.parse_error_109_field) + "\n" + TagTable.tagValues[109],
                                        context.getString(R.string.ok), new TxnDismissListener8(this), DialogHelper.ERROR_ICON).show();

                                return;

                            }
                        } else {
                            DialogHelper.createPositiveDialog(context, context.getString(R.string.parse_error),
                                    context.getString(R.string.parse_error_109_field) + "\n" + TagTable.tagValues[109],
                                    context.getString(R.string.ok), new TxnDismissListener9(this), DialogHelper.ERROR_ICON).show();

                            return;

                        }
                    }
                    AppLogger.logDebug("res_code:" + res_code);
                    if (res_code.equalsIgnoreCase("00")) {

                        // logResponseCodes catches its own failures, so the cash-in-hand request
                        // below still runs if it fails.
                        logResponseCodes();

                        successHandler = new DayBeginAndDayEndHandler(context);
                        successHandler.sendCashInHand();

                        return;
                    } else if (res_code.equalsIgnoreCase("U3")) {
                        DialogHelper.createSimpleDialog(
                                context,
                                context.getString(R.string.error),
                                context.getResources().getString(
                                        R.string.bc_auth_failure)
                                        + res_message,
                                context.getString(R.string.ok)).show();
                    } else {
                        DialogHelper.createSimpleDialog(
                                context,
                                context.getString(R.string.error),
                                context.getResources().getString(
                                        R.string.bc_auth_failure)
                                        + "\n" + res_message,
                                context.getString(R.string.ok)).show();
                    }
                } else {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.error),
                            context.getResources().getString(
                                    R.string.error_in_iso_parsing),
                            context.getString(R.string.ok)).show();
                }

            } else {
                String message = "AE205 : "
                        + context.getString(R.string.bc_auth_ipos_timeout);
                DialogHelper.createSimpleDialog(context,
                        context.getString(R.string.error), message,
                        context.getString(R.string.ok)).show();
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper
                    .createPositiveDialog(context,
                            context.getString(R.string.exception), context
                                    .getString(
                                            R.string.exception_bc_auth_resp)
                                    + "\n" + ex.getMessage(),
                            context.getString(R.string.ok),
                            new TxnFinishListener10(this), DialogHelper.ERROR_ICON).show();

        } finally {
            SessionTimer.sessionStartTime = SessionTimer.getCurrentTime();
            SessionTimer.callTimer(context);
            AppLogger
                    .logInfo("****** Timer ****** Start ****** TransactionHandler.mBCAuthResponse() ******");
        }
    }

    /**
     * Handles the error result reached through showErrorResult. For 103 or 104 it marks the
     * current row as failure and resends the stored request as an LTS request, at most twice per
     * handler. Any other code records failure, deletes UNKNOWN rows and shows the code and text. A
     * null errorCode throws NullPointerException on unboxing; like other exceptions it is reported
     * and rethrown, and the finally block still restarts the timer.
     */
    private void handleErrorResponse(Integer errorCode, String errorMessage) {
        try {
            if (errorCode == 103
                    || errorCode == 104) {

                AppLogger.logDebug("ResponseString : " + errorMessage);
                String message = "AE208 : " + context.getString(R.string.error_resp) + "\n" + errorCode + "." + errorMessage;
                // Trace: the first 103 makes the count 1 and stores status "2" with a resend. The
                // second makes it 2 and stores "3" with a resend. The third stores "3" again and
                // shows the final LTS dialog instead of resending.
                ltsRetryCount += 1;
                AppLogger.logVerbose(logTag + " LTS Retry Count " + ltsRetryCount);
                // Reads the buffer saved by sendRequest. It needs transactionStore, so a handler
                // that has neither sent nor checked a transaction throws here.
                byte[] ltsISOBuffer = getIsoBuffer();
                // The row is marked failure before the retry outcome is known; parseResponse or
                // parseTimeoutResponse can overwrite it when a later reply arrives.
                updateTransactionInDb(globalData.getTransactionId(), "", errorMessage, "", "",
                        context.getString(R.string.failure));

                if (ltsRetryCount == 1) {
                    updateBcStatus("2");
                } else {
                    updateBcStatus("3");
                }
                if (ltsRetryCount <= 2) {
                    String ltsMessage = "<big>"
                            + context
                            .getString(R.string.processing_lts_req)
                            + ltsRetryCount + "...</big>";
                    AppLogger.logVerbose("Processing Lts Request" + ltsRetryCount
                            + "...");
                    // Without a stored buffer there is nothing to resend, so the LTS error alert
                    // is shown, although the retry count has already gone up.
                    if (ltsISOBuffer != null) {
                        // Request type 10 sets channel 9 in sendTimeoutRequest. The process type
                        // still comes from the mode, so it is set only for modes 0 and -1.
                        sendTimeoutRequest(ltsISOBuffer, 10, globalData.getRequestMode(),
                                ltsMessage);
                    } else {
                        message = "LTS  : "
                                + context.getString(R.string.error_resp) + "\n"
                                + errorCode + "." + errorMessage;
                        showAlert(context.getString(R.string.error), message);
                    }
                } else {
                    message = "LTS  : "
                            + context.getString(R.string.error_resp) + "\n"
                            + errorCode + "." + errorMessage;
                    // Once two resends have been used, the flow ends here with TxnClearListener11
                    // on the dialog's button.
                    DialogHelper.createPositiveDialog(context, context.getString(R.string.purchase_lts_status),
                            message, context.getString(R.string.ok), new TxnClearListener11(this), DialogHelper.ERROR_ICON).show();

                }
                return;

            } else {
                AppLogger.logDebug("ResponseString : " + errorMessage);
                String message = "AE208 : " + context.getString(R.string.resp_code) + " : " + errorCode + "\n"
                        + context.getString(R.string.resp_msg) + " : " + errorMessage;
                // The receipt status carries the code in parentheses, for example the failure text
                // followed by "(91)".
                Receipt.transactionStatus = context.getString(R.string.failure) + "(" + errorCode + ")";
                // Only this non-timeout branch removes UNKNOWN rows; the 103 and 104 branch above
                // leaves them in place.
                updateTransactionInDb(globalData.getTransactionId(), "", errorMessage, "", "",
                        context.getString(R.string.failure));
                deleteUnknownTransactions();
                DialogHelper.createSimpleDialog(context, context.getString(R.string.purchase_trans_error),
                        message, context.getString(R.string.ok)).show();
                return;
            }

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            throw ex;

        } finally {
            SessionTimer.sessionStartTime = SessionTimer.getCurrentTime();
            SessionTimer.callTimer(context);
            AppLogger.logInfo("****** Timer ****** Start ****** TransactionHandler.ErrorResponse() ******");
        }
    }

    /**
     * Reached through handleResponseFailure. It only shows the code and text and changes no
     * database row or store status, unlike handleErrorResponse. If building the dialog throws, a
     * second dialog with the exception text is shown instead of rethrowing.
     */
    private void handleErrorResponseGeneral(Integer errorCode, String errorMessage) {
        try {
            AppLogger.logDebug("ResponseString : " + errorMessage);
            String message = "AE208 : " + context.getString(R.string.error_resp) + "\n" + errorCode + "." + errorMessage;
            DialogHelper.createSimpleDialog(context, context.getString(R.string.error), message,
                    context.getString(R.string.ok)).show();

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            String title = context.getString(R.string.bc_auth_ipos_timeout);
            String message = context.getString(R.string.exception_occured) + ex.getMessage();
            DialogHelper.createSimpleDialog(context, title, message, context.getString(R.string.ok)).show();

        } finally {
            SessionTimer.sessionStartTime = SessionTimer.getCurrentTime();
            SessionTimer.callTimer(context);
            AppLogger.logInfo("****** Timer ****** Start ****** TransactionHandler.ErrorResponseGeneral() ******");

        }
    }

    /**
     * Handles errors without a retry counter. 100 shows a network error. 103 or 104 store status
     * "1" and resend the stored buffer once as a timeout request. Any other code shows the text.
     * Nothing is written to the transactions table. Exceptions are reported and rethrown, and the
     * timer restarts in every case.
     */
    final void handleTimeOutErrorResponse(Integer errorCode, String errorMessage) {

        try {
            switch (errorCode) {
                // message is declared in this case but its scope is the whole switch, so the later
                // cases assign it before they use it.
                case 100:
                    AppLogger.logDebug("ResponseString : " + errorMessage);
                    String message = "AE208 : " + context.getString(R.string.error_resp) + "\n" + errorCode + "." + errorMessage;
                    DialogHelper.createSimpleDialog(context, context.getString(R.string.network_connection_error), message,
                            context.getString(R.string.ok)).show();
                    break;
                case 103:
                case 104:
                    AppLogger.logDebug("Going for timeout");
                    AppLogger.logDebug("ResponseString : " + errorMessage);
                    message = "AE208 : " + context.getString(R.string.error_resp) + "\n" + errorCode + "." + errorMessage;
                    // Status "1" makes checkPendingTransaction return false until a reply changes
                    // it. parseTimeoutResponse clears it on "00" and writes "1" again otherwise.
                    updateBcStatus("1");
                    // The buffer from the last sendRequest; a null result falls to the error
                    // dialog in the else branch instead of resending.
                    byte[] timeoutISOBuffer = getIsoBuffer();
                    String timeoutMessage = "<big>" + context.getString(R.string.process_timeout_req) + "...</big>";
                    AppLogger.logVerbose("Processing timeoutISOBuffer Request...");
                    if (timeoutISOBuffer != null)
                        sendTimeoutRequest(timeoutISOBuffer, 9, globalData.getRequestMode(),
                                timeoutMessage);
                    else {
                        AppLogger.logDebug("ResponseString : " + errorMessage);
                        message = "AE208 : " + context.getString(R.string.error_resp) + "\n" + errorCode + "." + errorMessage;
                        DialogHelper.createSimpleDialog(context, context.getString(R.string.error), message, context.getString(R.string.ok)).show();
                    }
                    break;
                default:
                    AppLogger.logDebug("ResponseString : " + errorMessage);
                    message = "AE208 : " + context.getString(R.string.error_resp) + "\n" + errorCode + "." + errorMessage;
                    DialogHelper.createSimpleDialog(context, context.getString(R.string.error), message, context.getString(R.string.ok)).show();
                    break;
            }

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            throw ex;

        } finally {
            SessionTimer.sessionStartTime = SessionTimer.getCurrentTime();
            SessionTimer.callTimer(context);
            AppLogger.logInfo("****** Timer ****** Start ****** TransactionHandler.TimeOutErrorResponse() ******");
        }

    }

    /*
     * send timeout request to ipos for timeout transaction
     */
    private void sendTimeoutRequest(byte[] isoBuffer, int requestType,
                                    int errorCode, String dialog_text) {
        // Sends a stored request again on a RequestTask with TransactionResponseHandler as
        // listener. Every caller shown passes getRequestMode as errorCode. Unlike sendIsoRequest,
        // it does not stop the session timer. A null buffer shows a dialog and returns, and
        // exceptions are reported and rethrown.
        try {
            if (isoBuffer == null) {
                DialogHelper.createSimpleDialog(context,
                        context.getString(R.string.error),
                        context.getString(R.string.timeout_iso_buffer_null),
                        context.getString(R.string.ok)).show();
                return;
            }

            // Initialize handler with context and response listener

            RequestTask serverHandler = new RequestTask(context,
                    new TransactionResponseHandler(this));

            AppLogger.logDebug("server handler thread object created");
            AppLogger.logDebug("executing server handler thread");

            // Set IP address
            serverHandler.setIpAddress(globalData.getServerIp());

            // Set Port Number
            serverHandler.setPort(globalData.getServerPort());

            // set the header size to connect to the server
            serverHandler.setHeaderSize(3);

            // Set Transaction Timeout
            serverHandler.setTimeout(globalData.getTransactionTimeout());

            // The protocol version is the same for every resend and is set before the mode and
            // type checks.
            serverHandler.setProtocolVersion((byte) -60);

            // The checks run in order, so later ones overwrite earlier ones. Example: mode -1 with
            // type 10 gives channel 9 and process type 7; mode 0 with type 9 gives channel 24 and
            // process type 9; mode 3 with type 10 gives channel 9 and no process type.
            if (errorCode == 0) {
                serverHandler.setChannelId((byte) 1);
                serverHandler.setProcessType(6);

            }
            if (errorCode == -1) {
                serverHandler
                        .setChannelId((byte) 2);
                serverHandler.setProcessType(7);

            }

            if (requestType == 9) {
                serverHandler
                        .setChannelId((byte) 24);
                serverHandler.setProcessType(9);
            }
            // Only the channel changes here; the process type stays as the mode check left it, if
            // it set one.
            if (requestType == 10) {
                serverHandler
                        .setChannelId((byte) 9);

            }

            serverHandler.setDialogMessage(dialog_text);
            serverHandler.setRequestData(isoBuffer);
            // Execute output stream service thread
            serverHandler.execute();

            return;

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            throw ex;
        }

    }

    /**
     * Opens the "basic.xml" asset again on every call and hands the stream to the session through
     * setIsoPackagerStream. Every parse path and captureAndSendRequest call this before touching
     * IsoMessageBuilder. A failure to open the asset is rethrown.
     */
    private void loadIsoConfig() throws IOException {

        try {
            globalData.setIsoPackagerStream(context.getAssets().open("basic.xml"));
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            AppLogger.logVerbose("Error in loading assets:::" + ex.getMessage());
            throw ex;

        }

    }

    /**
     * Parses the reply to a purchase request, reached through handleSuccessPayload. "00" clears
     * the stored status and hands over to handleSuccessResponse, which reads the same parsed
     * fields. "HK" resends the stored request as an LTS status request. "U3" and other codes store
     * status "4", clear it and record failure, and "U3" also moves to the next transaction id. A
     * parse failure or exception writes code "-1" to the current row.
     */
    private void parseResponse(byte[] response) {

        try {

            // If the asset cannot be opened, the exception path below writes "-1" to the row and
            // shows the alert.
            loadIsoConfig();

            if (IsoMessageBuilder.parseIsoResponse(response)) {

                String res_code = IsoMessageBuilder.extractField(
                        TagTable.tagValues[39], 39, 0);
                String res_message = responseCodeMapper.getResponseMessage(res_code);
                if (!TextUtils.isEmpty(TagTable.tagValues[109])) {
                    String responseTextString = IsoMessageBuilder
                            .extractField(TagTable.tagValues[109], 109, 0);
                    if (!TextUtils.isEmpty(responseTextString)) {
                        String[] responseTextStringSplit = responseTextString
                                .split("\\|");

                        // if there's a pipe, then pull the values out
                        // separately
                        if (responseTextStringSplit.length > 1) {
                            // get the actual response code, and append the
                            // rest to the message
                            res_code = responseTextStringSplit[0];
                            res_message = res_code + " - "
                                    + responseTextStringSplit[1];
                        } else {
                            showAlert(context
                                    .getString(R.string.parse_error),
                                    context.getString(R.string.parse_error_109_field)
                                            + "\n"
                                            + TagTable.tagValues[109]);

                            return;

                        }
                    } else {
                        showAlert(context
                                        .getString(R.string.parse_error),
                                context.getString(R.string.parse_error_109_field)
                                        + "\n" + TagTable.tagValues[109]);

                        return;

                    }
                }

                // Field 125 has at least two parts. Part 0 goes to the STAN column and part 1 to
                // the RRN column in the updates below.
                String merchantId = IsoMessageBuilder.extractField(
                        TagTable.tagValues[125], 125, 0);
                String terminalMId = IsoMessageBuilder.extractField(
                        TagTable.tagValues[125], 125, 1);
                IsoMessageBuilder.extractField(
                        TagTable.tagValues[42], 42, 0);
                IsoMessageBuilder.extractField(
                        TagTable.tagValues[43], 43, 0);

                // res_code may have been replaced by the code from field 109, so these branches
                // test the piped code when one is present.
                if (res_code.equals("00")) {
                    // Cleared first, so the success path leaves no status stored even if
                    // handleSuccessResponse ends in its error dialog.
                    clearBcStatus();
                    handleSuccessResponse();
                } else if (res_code.equals("HK")) {
                    statusRetryCount += 1;
                    AppLogger.logVerbose("LTS Status Retry Count "
                            + statusRetryCount);
                    byte[] ltsISOBuffer = getIsoBuffer();
                    if (statusRetryCount == 1) {
                        updateBcStatus("2");
                    } else {
                        updateBcStatus("3");
                    }
                    updateTransactionInDb(globalData.getTransactionId(), res_code, res_message,
                            terminalMId, merchantId, context.getString(R.string.failure));
                    // Example: the sixth HK reply to this handler has count 6, so no resend
                    // happens. Status "3" is written and then removed, and the timeout alert shows
                    // with the reply's message.
                    if (statusRetryCount <= 5) {
                        String statusMessage = "<big>"
                                + context
                                .getString(R.string.processing_lts_status_req_progress)
                                + statusRetryCount + "...</big>";
                        AppLogger.logVerbose("Processing Lts Request"
                                + statusRetryCount + "...");
                        // Resends the stored request. Channel routing again comes from
                        // getRequestMode, so it matches the original. A null stored buffer ends
                        // in the iso_buffer_null dialog inside sendIsoRequest.
                        sendIsoRequest(ltsISOBuffer, globalData.getRequestMode(),
                                statusMessage);
                    } else {
                        updateBcStatus("3");
                        String timeoutMessage = context
                                .getString(R.string.lts_timeout);
                        clearBcStatus();
                        Receipt.transactionStatus = context.getString(R.string.failure) + "("
                                + res_code + ")";
                        showAlert(context.getString(R.string.txn_timeout),
                                timeoutMessage + "\n" + res_message);

                    }

                } else if (res_code.equals("U3")) {
                    // After this clear, checkPendingTransaction sees no status and returns true,
                    // so the next transaction can start.
                    updateBcStatus("4");
                    clearBcStatus();
                    updateTransactionInDb(globalData.getTransactionId(), res_code, res_message,
                            terminalMId, merchantId, context.getString(R.string.failure));
                    // incrementTransactionId changes getTransactionId, so the update below is keyed
                    // by the new id, not the one updated just above. It may also set offline mode
                    // when the suffix reaches 999; checkTxnLimit then shows the limit dialog
                    // instead of the failure alert.
                    incrementTransactionId();
                    if (!checkTxnLimit()) {
                        Receipt.transactionStatus = context.getString(R.string.failure) + "("
                                + res_code + ")";
                        updateTransactionInDb(globalData.getTransactionId(), res_code, res_message,
                                terminalMId, merchantId, context.getString(R.string.failure));
                        String fail_message = transactionType
                                + context.getString(R.string.failed) + "\n\n"
                                + res_message;
                        showAlert(
                                context.getString(R.string.failed),
                                fail_message);
                    }

                } else {
                    // The same result as U3, apart from the id increment and the limit check.
                    updateBcStatus("4");
                    clearBcStatus();
                    Receipt.transactionStatus = context.getString(R.string.failure) + "("
                            + res_code + ")";
                    updateTransactionInDb(globalData.getTransactionId(), res_code, res_message,
                            terminalMId, merchantId, context.getString(R.string.failure));
                    String fail_message = transactionType
                            + context.getString(R.string.failed) + "\n\n"
                            + res_message;
                    showAlert(context.getString(R.string.failed),
                            fail_message);
                }
            } else {

                // Code "-1" marks a local parse failure, which keeps it apart from codes sent by
                // the server.
                String errorMessage = context
                        .getString(R.string.error_in_iso_parging);
                updateTransactionInDb(globalData.getTransactionId(), "-1", errorMessage, "",
                        "", context.getString(R.string.failure));
                showAlert(context.getString(R.string.error),
                        context.getString(R.string.error_in_iso_parging));
            }
        } catch (Exception ex) {

            AppLogger.printStackTrace(ex);
            String errorMessage = context
                    .getString(R.string.exception_occured);
            updateTransactionInDb(globalData.getTransactionId(), "-1", errorMessage, "",
                    "", context.getString(R.string.failure));
            showAlert(context.getString(R.string.bc_auth_ipos_timeout),
                    context.getString(R.string.exception_occured));
            CrashReporter.reportException(ex);

        } finally {
            SessionTimer.sessionStartTime = SessionTimer.getCurrentTime();

            SessionTimer.callTimer(context);
            AppLogger
                    .logInfo("****** Timer ****** Start ****** TransactionHandler.ParseResponse() ******");
        }

    }

    /**
     * Returns true only when offline mode is set, after showing the limit dialog whose button uses
     * TxnRestartLoginListener13. incrementTransactionId sets offline mode when the suffix would
     * reach 999. An exception shows a dialog and returns false, so the caller carries on as if
     * under the limit.
     */
    public boolean checkTxnLimit() {
        try {
            if (globalData.isOfflineMode()) {
                DialogHelper.createPositiveDialog(context, context.getString(R.string.txn_limit_exceeds),
                        context.getString(R.string.txm_limit_exceeded_msg),
                        context.getString(R.string.ok), new TxnRestartLoginListener13(this), DialogHelper.ERROR_ICON).show();

                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(context, context.getString(R.string.oops_went_wrong),
                    context.getString(R.string.exception_checking_txn_limit) + "\n" + ex.getMessage(),
                    context.getString(R.string.ok), new TxnFinishListener14(this), DialogHelper.ERROR_ICON).show();

            return false;
        }

    }

    /* parse the response message return from the server */
    private void parseTimeoutResponse(byte[] response) throws IOException, ISOException {

        // Parses the reply to a timeout resend, reached through handleTimeoutSuccess. "00" means
        // the timed-out transaction was posted: status "5" is stored then cleared, the row is
        // updated with the posting message, a toast shows and a new PurchaseScreen starts. Any
        // other code stores status "1", so the timeout stays pending. Unlike parseResponse,
        // exceptions are reported and rethrown to the caller.
        try {

            loadIsoConfig();

            if (IsoMessageBuilder.parseIsoResponse(response)) {

                String res_code = IsoMessageBuilder.extractField(
                        TagTable.tagValues[39], 39, 0);
                String res_message = responseCodeMapper.getResponseMessage(res_code);
                if (!TextUtils.isEmpty(TagTable.tagValues[109])) {
                    String responseTextString = IsoMessageBuilder
                            .extractField(TagTable.tagValues[109], 109, 0);
                    if (!TextUtils.isEmpty(responseTextString)) {
                        String[] responseTextStringSplit = responseTextString
                                .split("\\|");

                        // if there's a pipe, then pull the values out
                        // separately
                        if (responseTextStringSplit.length > 1) {
                            // get the actual response code, and append the
                            // rest to the message
                            res_code = responseTextStringSplit[0];
                            res_message = res_code + " - "
                                    + responseTextStringSplit[1];
                        } else {
                            DialogHelper
                                    .createPositiveDialog(
                                            context,
                                            context.getString(R.string.parse_error),
                                            context.getString(R.string.parse_error_109_field)
                                                    + "\n"
                                                    + TagTable.tagValues[109],
                                            context.getString(R.string.ok),
                                            new TxnDismissListener15(this),
                                            DialogHelper.ERROR_ICON).show();

                            return;

                        }
                    } else {
                        DialogHelper
                                .createPositiveDialog(
                                        context,
                                        context.getString(R.string.parse_error),
                                        context.getString(R.string.parse_error_109_field)
                                                + "\n"
                                                + TagTable.tagValues[109],
                                        context.getString(R.string.ok),
                                        new TxnDismissListener16(this), DialogHelper.ERROR_ICON).show();

                        return;

                    }
                }

                IsoMessageBuilder.extractField(
                        TagTable.tagValues[42], 42, 0);
                // Result Obtained from LTS
                if (res_code.equals("00")) {
                    // Writing "5" and then clearing leaves no status, so checkPendingTransaction
                    // returns true afterwards.
                    updateBcStatus("5");
                    clearBcStatus();
                    // new String decodes the raw reply bytes with the platform's default charset.
                    Receipt.transactionStatus = context.getString(R.string.failure) + "("
                            + new String(response) + ")";
                    String message = context
                            .getString(R.string.posting_timeout_txn_success);
                    updateTransactionInDb(globalData.getTransactionId(), res_code, message, "", "",
                            context.getString(R.string.failure));
                    showToast(context
                            .getString(R.string.posting_timeout_txn_success));
                    openPurchaseScreen(context);
                } else {
                    // The row is not updated on this branch, so it keeps whatever earlier steps
                    // wrote.
                    updateBcStatus("1");

                    String fail_message = "Timeout txion"
                            + context.getString(R.string.failed) + "\n\n"
                            + res_message;
                    DialogHelper.createSimpleDialog(context,
                            context.getString(R.string.failed), fail_message,
                            context.getString(R.string.ok)).show();
                }
            } else {
                DialogHelper.createSimpleDialog(context,
                        context.getString(R.string.error),
                        context.getString(R.string.error_in_iso_parging),
                        context.getString(R.string.ok)).show();
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            throw ex;

        } finally {
            SessionTimer.sessionStartTime = SessionTimer.getCurrentTime();

            SessionTimer.callTimer(context);
            AppLogger
                    .logInfo("****** Timer ****** Start ****** TransactionHandler.ParseTimeOutResponse() ******");
        }

    }

    /**
     * Starts a new PurchaseScreen from the given context. A failure is only reported, and nothing
     * is shown to the user.
     */
    private void openPurchaseScreen(Context context) {
        try {
            Intent intent = new Intent(context, PurchaseScreen.class);
            context.startActivity(intent);
        } catch (Exception ex) {
            CrashReporter.reportException(ex);

        }

    }

    /**
     * Reads fields from the message that parseResponse has just parsed, so it depends on that
     * successful parseIsoResponse. It fills the static Receipt fields, writes Success for the
     * current id, sets the device info flag if it is unset and shows the summary dialog. A piped
     * field 109 overrides the code and message as in the parse methods, and a bad field 109 stops
     * before the receipt is filled.
     */
    private void handleSuccessResponse() {
        try {
            String res_code = IsoMessageBuilder.extractField(
                    TagTable.tagValues[39], 39, 0);
            String res_message = responseCodeMapper.getResponseMessage(res_code);
            if (!TextUtils.isEmpty(TagTable.tagValues[109])) {
                String responseTextString = IsoMessageBuilder
                        .extractField(TagTable.tagValues[109], 109, 0);
                if (!TextUtils.isEmpty(responseTextString)) {
                    String[] responseTextStringSplit = responseTextString
                            .split("\\|");

                    // if there's a pipe, then pull the values out separately
                    if (responseTextStringSplit.length > 1) {
                        // get the actual response code, and append the rest to
                        // the message
                        res_code = responseTextStringSplit[0];
                        res_message = res_code + " - "
                                + responseTextStringSplit[1];
                    } else {
                        DialogHelper
                                .createPositiveDialog(
                                        context,
                                        context.getString(R.string.parse_error),
                                        context.getString(R.string.parse_error_109_field)
                                                + "\n"
                                                + TagTable.tagValues[109],
                                        context.getString(R.string.ok),
                                        new TxnDismissListener17(this), DialogHelper.ERROR_ICON).show();

                        return;

                    }
                } else {
                    DialogHelper
                            .createPositiveDialog(
                                    context,
                                    context.getString(R.string.parse_error),
                                    context.getString(R.string.parse_error_109_field)
                                            + "\n"
                                            + TagTable.tagValues[109],
                                    context.getString(R.string.ok),
                                    new TxnDismissListener18(this), DialogHelper.ERROR_ICON).show();

                    return;

                }
            }
            // Field 42 becomes the receipt's UIDAI auth code and field 43 the BC location.
            String authResponse = IsoMessageBuilder.extractField(
                    TagTable.tagValues[42], 42, 0);
            String bcLocation = IsoMessageBuilder.extractField(
                    TagTable.tagValues[43], 43, 0);
            IsoMessageBuilder.extractField(
                    TagTable.tagValues[102], 102, 0);
            IsoMessageBuilder.extractField(
                    TagTable.tagValues[120], 120, 0);
            // Merchant
            String merchantId = IsoMessageBuilder.extractField(
                    TagTable.tagValues[125], 125, 0);
            // Terminal
            String terminalMId = IsoMessageBuilder.extractField(
                    TagTable.tagValues[125], 125, 1);

            // Receipt fields are static, so they outlive this handler. captureAndSendRequest also
            // writes merchantName and terminalId.
            Receipt.merchantName = globalData.getBcNameCopy();
            Receipt.terminalId = globalData.getBcTerminalIdCopy();
            Receipt.bcLocation = bcLocation;
            Receipt.uidaiAuthCode = authResponse;

            // Example: getAadhaarOrAccountNo "123456789012" gives "XXXX XXXX 9012" when getRequestMode is
            // 0, and "XXXXXXXX9012" otherwise. A value of exactly eight characters leaves only the
            // mask. A shorter value throws and ends in the dialog below.
            String customerAccount = "XXXX XXXX "
                    + globalData.getAadhaarOrAccountNo().substring(8);
            if (globalData.getRequestMode() != 0) {
                customerAccount = "XXXXXXXX"
                        + globalData.getAadhaarOrAccountNo().substring(8);
            }

            Receipt.customerAccount = customerAccount;

            // The same field 125 values as the STAN and RRN columns written below.
            Receipt.stan = merchantId;
            Receipt.rrn = terminalMId;
            Receipt.transactionAmount = AmountHexUtils.normalizeAmount(globalData.getTransactionAmount());

            Receipt.transactionStatus = context.getString(R.string.success_status);
            // The row is keyed by getTransactionId. Terminal and merchant values from field 125 fill
            // the RRN and STAN columns.
            updateTransactionInDb(globalData.getTransactionId(), res_code, res_message, terminalMId,
                    merchantId, "Success");
            // When getDeviceInfoFlag reads false, saveDeviceInfoFlag(true) is written, so field 55
            // goes out until the first success. Each of the two helpers opens and releases its own
            // database handle.
            if (!hasTransactionRecord()) {
                markTransactionStored();
            }
            showResponseDialog(3,
                    globalData.getRequestMode(), transactionType
                            + context.getString(R.string.success), res_message,
                    context);

        } catch (Exception ex) {
            CrashReporter.reportException(ex);
            DialogHelper
                    .createPositiveDialog(
                            context,
                            context.getString(R.string.oops_went_wrong),
                            context.getString(R.string.exception_parsing_txn_resp)
                                    + "\n" + ex.getMessage(),
                            context.getString(R.string.ok),
                            new TxnFinishListener19(this), DialogHelper.ERROR_ICON).show();

        }
    }

    /**
     * Reads getDeviceInfoFlag on a fresh handle. There is no catch here, so a database error
     * propagates to the catch in handleSuccessResponse and its error dialog.
     */
    private boolean hasTransactionRecord() {
        SQLiteDataBaseHandler db = new SQLiteDataBaseHandler(context);
        db.openDatabase();
        boolean exists = db.getDeviceInfoFlag();
        db.initHelper();
        return exists;
    }

    /**
     * Writes true to the same flag. Like hasTransactionRecord, it leaves errors to the caller's
     * catch.
     */
    private void markTransactionStored() {
        SQLiteDataBaseHandler db = new SQLiteDataBaseHandler(context);
        db.openDatabase();
        db.saveDeviceInfoFlag(true);
        db.initHelper();
    }

    /**
     * Uses the shared static database field. A failure shows a dialog whose button uses
     * TxnFinishListener20.
     */
    private void deleteUnknownTransactions() {
        try {
            database = new SQLiteDataBaseHandler(context);
            database.openDatabase();

            // Delete all rows in Transactions Table with Transaction Status as
            // "UNKNOWN" Transactions
            if (database.updateTransactionStatus("UNKNOWN")) {
                AppLogger.logVerbose("Transactions Table Deleted successfully");
            } else {
                AppLogger
                        .logVerbose("Transactions Table Not Deleted successfully");
            }

            database.initHelper();

        } catch (Exception e) {
            CrashReporter.reportException(e);
            DialogHelper
                    .createPositiveDialog(
                            context,
                            context.getString(R.string.oops_went_wrong),
                            context.getString(R.string.exception_in_deleting_unknown_txn)
                                    + "\n" + e.getMessage(),
                            context.getString(R.string.ok),
                            new TxnFinishListener20(this), DialogHelper.ERROR_ICON).show();

        }
    }

    /**
     * Updates the row whose TransactionID equals transactionId with code, message, RRN, STAN and
     * status. The value and column arrays are matched by position, so both must keep the same
     * order; for example values[2] lands in the RRN column. Callers pass empty strings for fields
     * they do not have. A failure shows a dialog with TxnFinishListener21.
     */
    private void updateTransactionInDb(String transactionId,
                                       String responseCode, String responseMessage, String RRN,
                                       String STAN, String status) {
        try {
            AppLogger.logVerbose("mGlobalData.Transaction_ID : "
                    + globalData.getTransactionId());

            final String[] values = {responseCode, responseMessage, RRN, STAN, status};

            final String[] column_1 = {"ResponseCode",
                    "ResponseMessage",
                    "RRN",
                    "STAN",
                    "Status"
            };

            // Key column and key value, also matched by position.
            final String[] column_arg = {
                    "TransactionID"};

            final String[] column_value = {transactionId};
            // A new handle replaces the shared static database field on each call.
            database = new SQLiteDataBaseHandler(context);
            database.openDatabase();

            // UPDATE
            if (database.insertTransaction(column_1, values, column_arg,
                    column_value)) {
                AppLogger
                        .logVerbose("Transactions Table Updated successfully");
            } else {
                AppLogger
                        .logVerbose("Transactions Table Not Updated successfully");
            }

            database.initHelper();

        } catch (Exception e) {
            CrashReporter.reportException(e);
            DialogHelper
                    .createPositiveDialog(
                            context,
                            context.getString(R.string.oops_went_wrong),
                            context.getString(R.string.exception_in_update_txn_in_db)
                                    + "\n" + e.getMessage(),
                            context.getString(R.string.ok),
                            new TxnFinishListener21(this), DialogHelper.ERROR_ICON).show();

        }
    }

    /**
     * Writes the first row for a request through updateMerchant with sixteen positional values,
     * the last two empty. Their order must match the column order updateMerchant expects. A null
     * transaction writes nothing, and a failure shows a dialog with TxnFinishListener22.
     */
    private void insertTransaction(Transactions transaction) {
        try {

            AppLogger.logVerbose("mGlobalData.Transaction_ID : "
                    + globalData.getTransactionId());

            if (transaction != null) {
                // The local transactionType shadows the field of the same name, so the assignment
                // below leaves the field, used in messages, unchanged.
                String MID, RRN, transactionFromAccount, transactionDate_Time, transactionTime, amount, STAN, transactionDate, transactionType, terminalNumber, transactionStatus, responseMessage, response_code;
                String transactionId;

                MID = transaction.getMerchantId();
                transactionId = transaction.getTransactionId();
                transactionDate = transaction.getTransactionDate();
                transactionTime = transaction.getTransactionTime();
                transactionDate_Time = transaction.getTransactionDateTime();
                transactionFromAccount = transaction.getTransactionMode();
                transactionType = transaction.getTransactionType();
                transaction.getCustomerNumber();
                amount = transaction.getTransactionAmount();
                response_code = transaction.getResponseCode();
                responseMessage = transaction.getResponseMessage();
                terminalNumber = transaction.getTerminalNumber();
                RRN = transaction.getRRN();
                STAN = transaction.getSTAN();
                transactionStatus = transaction.getStatus();

                // Java accepts the trailing comma, so the array still has sixteen entries.
                final String[] values = {
                        transactionId, transactionDate,
                        transactionTime, transactionDate_Time,
                        transactionFromAccount, transactionType, MID, amount,
                        transactionStatus, response_code, responseMessage,
                        terminalNumber, RRN, STAN, "", "",};

                database = new SQLiteDataBaseHandler(context);

                database.openDatabase();

                // updateMerchant is the call that stores the row here; its boolean result is only
                // logged.
                if (database.updateMerchant(values)) {
                    AppLogger
                            .logVerbose("Transactions Table Datas Inserted successfully");
                } else {
                    AppLogger
                            .logVerbose("Transactions Table Datas Not Inserted successfully");
                }

                database.initHelper();

            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
            DialogHelper
                    .createPositiveDialog(
                            context,
                            context.getString(R.string.oops_went_wrong),
                            context.getString(R.string.exception_in_storing_txn_in_db)
                                    + "\n" + e.getMessage(),
                            context.getString(R.string.ok),
                            new TxnFinishListener22(this), DialogHelper.ERROR_ICON).show();

        }

    }

    /**
     * Only the mode (passed as errorCode), the message and dialogType reach
     * showTransactionSummaryDialog. If it throws, an error dialog is shown with
     * TxnFinishContextListener23, which is given this handler and the context.
     */
    private void showResponseDialog(int requestType, int errorCode,
                                    String title, String response_message, Context context) {
        try {
            TransactionDialogs.showTransactionSummaryDialog(context, errorCode, response_message, dialogType);
        } catch (Exception ex) {
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(context,
                    context.getString(R.string.oops_went_wrong),
                    context.getString(R.string.exception_in_showing_resp_dialog)
                            + "\n" + ex.getMessage(),
                    context.getString(R.string.ok),
                    new TxnFinishContextListener23(this, context), DialogHelper.ERROR_ICON).show();

        }
    }

    /**
     * Shows a long toast. Any failure is logged and reported, never thrown.
     */
    public void showToast(String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {

            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }

    }

    /**
     * Persists the outgoing request with the current id, the mode (getRequestMode as text, e.g.
     * -1 becomes "-1"), the amount from getTransactionAmount and the type. retryTimeoutTransaction reads
     * these back. This method also replaces transactionStore.
     */
    private boolean sendRequest(final byte[] isoRequest, String type) {

        boolean status = false;

        transactionStore = new TransactionStore(context);

        status = transactionStore.saveTransaction(globalData.getTransactionId(),
                globalData.getRequestMode() + "", globalData.getTransactionAmount(),
                isoRequest, type);
        return status;

    }

    /**
     * These five helpers delegate to transactionStore without a null check. They throw
     * NullPointerException until checkPendingTransaction or sendRequest has created the store.
     */
    private byte[] getIsoBuffer() {
        return transactionStore.loadIsoBuffer();
    }

    /**
     * Status values written in this class: "1" on a 103 or 104 timeout and on a failed timeout
     * reply, "2" on the first LTS retry and "3" on later ones, "4" after a failed purchase reply,
     * "5" after a posted timeout and "6" after saving a retry request.
     */
    private boolean updateBcStatus(String status) {
        return transactionStore.updateStatus(status);
    }

    private String getBcStatus() {
        return transactionStore.loadStatus();
    }

    private boolean clearBcStatus() {
        return transactionStore.deleteStatus();
    }

    private Transaction getPendingTransaction() {
        return transactionStore.loadTransaction();
    }

    /**
     * Called only from the constructor. It zeroes both retry counters and rebuilds the static
     * processingMessage.
     */
    private void resetState() {
        retryPending = false;
        ltsRetryCount = 0;
        statusRetryCount = 0;
        captureMode = 1;
        // Wrapped in big tags like the other progress texts handed to RequestTask.
        processingMessage = "<big>"
                + context.getString(R.string.processing_request_progress)
                + "</big>";

    }

    /**
     * Hands this handler, a DeviceCallback, to RDActivity and starts that activity with Key
     * CAPTURE and the PID options XML as extras. If the package name is null, the options are an
     * empty string.
     */
    public void startCapture() {

        RDActivity.setAppContext(this);
        Intent devices = new Intent(context, RDActivity.class);
        devices.putExtra("Key", "CAPTURE");
        String inputXML = buildPidOptions();
        AppLogger.logDebug("InputXML : " + inputXML);
        devices.putExtra("inputData", inputXML);
        context.startActivity(devices);

    }

    /**
     * With settlement enabled and local OTP auth on, the OTP is kept in the session and left out
     * of the PID options. Otherwise it is written into the otp attribute, so "123456" gives
     * otp="123456".
     */
    public void startCaptureWithInput(String input) {
        String inputXML = null;
        if (appConfig.isSettleEnabled() && globalData.isLocalOtpAuth()) {
            globalData.setPendingOtp(input);
            inputXML = buildPidOptions();
        } else {
            inputXML = buildPidOptionsWithOtp(input);
        }
        RDActivity.setAppContext(this);
        Intent devices = new Intent(context, RDActivity.class);
        devices.putExtra("Key", "CAPTURE");
        devices.putExtra("inputData", inputXML);
        context.startActivity(devices);

    }

    /**
     * Restarts the session timer, then dispatches on the activity type. In silent mode the capture
     * goes to the IposWebserviceHandler calls; otherwise an ISO request is built here. A context
     * not listed below is ignored.
     */
    @Override
    public void onPidData(PidData pidData) {
        SessionTimer.sessionStartTime = SessionTimer.getCurrentTime();
        SessionTimer.callTimer(context);
        AppLogger
                .logInfo("****** Timer ****** Start ****** TransactionHandler.RDServiceCaptureResponse().CAPTUREIRIS_REQCODE");

        // MerchantDetail, MerchantDetailNew, TwoFactorAuthentication, LoginScreen,
        // EnterTokenActivity and ForgotPIN all take the same path: biometric auth through
        // rdHandler in silent mode, otherwise sendAuthRequest.
        if (context instanceof MerchantDetail) {
            if (appConfig.isSilent()) {
                rdHandler.authenticateWithBiometric(pidData);
            } else {
                sendAuthRequest(pidData);
            }
        } else if (context instanceof MerchantDetailNew) {
            if (appConfig.isSilent()) {
                rdHandler.authenticateWithBiometric(pidData);
            } else {
                sendAuthRequest(pidData);
            }
        } else if (context instanceof MerchantDetailsWithOperatorList) {
            // This screen has no non-silent branch, so outside silent mode the capture is dropped.
            if (appConfig.isSilent()) {
                rdHandler.authenticateWithBiometric(pidData);
            }
        } else if (context instanceof TwoFactorAuthentication) {
            if (appConfig.isSilent()) {
                rdHandler.authenticateWithBiometric(pidData);
            } else {
                sendAuthRequest(pidData);
            }
        } else if (context instanceof LoginScreen) {
            if (appConfig.isSilent()) {
                rdHandler.authenticateWithBiometric(pidData);
            } else {
                sendAuthRequest(pidData);
            }
        } else if (context instanceof PurchaseScreen) {
            // Both purchase screens send the session's bank NBIN, account number, payer mobile,
            // amount and remarks together with the capture in silent mode.
            if (appConfig.isSilent()) {
                rdHandler.doPurchase(globalData.getBankNbin(), globalData.getAadhaarOrAccountNo(), globalData.getPayerMobile(),
                        globalData.getTransactionAmount(), globalData.getTransactionRemarks(), pidData);
            } else {
                // Outside silent mode the purchase request is built here from the same session
                // values plus the capture.
                captureAndSendRequest(retryPending, pidData);
            }
        } else if (context instanceof AadhaarQRCodePay) {
            if (appConfig.isSilent()) {
                rdHandler.doPurchase(globalData.getBankNbin(), globalData.getAadhaarOrAccountNo(), globalData.getPayerMobile(),
                        globalData.getTransactionAmount(), globalData.getTransactionRemarks(), pidData);
            } else {
                captureAndSendRequest(retryPending, pidData);
            }
        } else if (context instanceof DeviceUpdation) {
            if (appConfig.isSilent()) {
                // The three device screens call sendDeviceUpdateRequest outside silent mode. In
                // silent mode they pass the static IsoFields values to rdHandler.
                rdHandler.updateImeiWithDeviceInfo(pidData, IsoFields.existingSerial,
                        IsoFields.existingImei, IsoFields.newSerial, IsoFields.newImei, IsoFields.deviceType);
            } else {
                sendDeviceUpdateRequest(pidData);
            }
        } else if (context instanceof DeviceUpdationOnBasisOfMID) {
            if (appConfig.isSilent()) {
                rdHandler.updateImeiWithBiometricData(pidData, IsoFields.merchantId,
                        IsoFields.newImei, IsoFields.deviceType);
            } else {
                sendDeviceUpdateRequest(pidData);
            }
        } else if (context instanceof DeviceActivate) {
            if (appConfig.isSilent()) {
                // Activation has no existing device, so the old serial and IMEI are passed as
                // empty strings.
                rdHandler.updateImeiWithDeviceInfo(pidData, "", "",
                        IsoFields.newSerial, IsoFields.newImei, IsoFields.deviceType);
            } else {
                sendDeviceUpdateRequest(pidData);
            }
        } else if (context instanceof EnterTokenActivity) {
            if (appConfig.isSilent()) {
                rdHandler.authenticateWithBiometric(pidData);
            } else {
                sendAuthRequest(pidData);
            }
        } else if (context instanceof ForgotPIN) {
            if (appConfig.isSilent()) {
                rdHandler.authenticateWithBiometric(pidData);
            } else {
                sendAuthRequest(pidData);
            }
        }

    }

    /**
     * Shows the RD device's dc value in a toast and, on MerchantOnBoarding, passes it to
     * mDeviceCode. A null deviceInfo throws at getDc before anything is shown.
     */
    @Override
    public void onDeviceInfo(DeviceInfo deviceInfo) {
        SessionTimer.sessionStartTime = SessionTimer.getCurrentTime();
        SessionTimer.callTimer(context);
        AppLogger
                .logInfo("****** Timer ****** Start ****** TransactionHandler.RDServiceInfoResponse().CAPTUREIRIS_REQCODE");
        String deviceCode = deviceInfo.getDc();
        showToast(context.getString(R.string.fp_device_dc_value) + " : " + deviceCode);
        if (context instanceof MerchantOnBoarding) {
            ((MerchantOnBoarding) context).mDeviceCode(deviceCode);
        }

    }

    /**
     * Empty: permission results are not acted on here.
     */
    @Override
    public void onAuthResult(boolean isPermissionGranted) {
    }

    /**
     * Shows RD service errors. Code "i304" gets a yes/no dialog with TxnMarketListener24 on yes
     * and TxnDismissListener25 on no. Any other code is shown as the rd_service text followed by
     * the code, a colon and the info, so "E1" and "busy" end in "E1:busy".
     */
    @Override
    public void onStatus(String errCode, String errInfo) {
        SessionTimer.sessionStartTime = SessionTimer.getCurrentTime();
        SessionTimer.callTimer(context);
        AppLogger
                .logInfo("****** Timer ****** Start ****** TransactionHandler.RDServiceErrorResponse().CAPTUREIRIS_REQCODE");
        if ("i304".equals(errCode)) {
            DialogHelper.createTwoButtonDialog(context,
                    context.getString(R.string.warning),
                    errInfo + "\n" + context.getString(R.string.alert_rd_service_for_myntra), context.getString(R.string.yes), context.getString(R.string.no),
                    new TxnMarketListener24(this), new TxnDismissListener25(this), DialogHelper.ERROR_ICON).show();

        } else {
            DialogHelper.createSimpleDialog(
                    context,
                    context.getString(R.string.failed),
                    context.getString(R.string.rd_service) + errCode + ":"
                            + errInfo, context.getString(R.string.ok)).show();

        }

    }

    /**
     * Returns the PidOptions XML with env from getPaymentMode and ver "1.0". Package names
     * containing "obc" get an empty iType and others get iType "0"; all other attributes are the
     * same. A null package name returns an empty string.
     */
    private String buildPidOptions() {
        String opts = "";
        String appPkg = AppUtils.getAppPackageName(context);
        if (appPkg != null) {

            if (appPkg.contains("obc")) {
                opts = String
                        .format("<PidOptions ver=\"%s\">" + "<Opts fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"\" "
                                        + "pCount=\"0\" pType=\"0\" pidVer=\"2.0\" format=\"1\" env=\""
                                        + appConfig.getPaymentMode()
                                        + "\" timeout=\"15000\" otp=\"\" wadh=\"\" posh  =\"UNKNOWN\" />"
                                        + "<Demo></Demo><CustOpts><Param name=\"value=\"/></CustOpts></PidOptions>",
                                "1.0");

            } else {
                opts = String
                        .format("<PidOptions ver=\"%s\">" + "<Opts fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" "
                                        + "pCount=\"0\" pType=\"0\" pidVer=\"2.0\" format=\"1\" env=\""
                                        + appConfig.getPaymentMode()
                                        + "\" timeout=\"15000\" otp=\"\" wadh=\"\" posh  =\"UNKNOWN\" />"
                                        + "<Demo></Demo><CustOpts><Param name=\"value=\"/></CustOpts></PidOptions>",
                                "1.0");

            }
        }
        return opts;

    }

    /**
     * The same options as the non-"obc" branch of buildPidOptions, with the otp attribute filled
     * in and no package check, so it never returns an empty string.
     */
    private String buildPidOptionsWithOtp(String otpInput) {
        String opts = "";
        opts = String.format("<PidOptions ver=\"%s\">" + "<Opts fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" "
                        + "pCount=\"0\" pType=\"0\" pidVer=\"2.0\" format=\"1\" env=\"" + appConfig.getPaymentMode()
                        + "\" timeout=\"15000\" otp=\"" + otpInput + "\" wadh=\"\" posh  =\"UNKNOWN\" />"
                        + "<Demo></Demo><CustOpts><Param name=\"value=\"/></CustOpts></PidOptions>",
                "1.0");
        return opts;
    }

    /*
     * initiate a new aeps request to the server
     */
    private void captureAndSendRequest(boolean isRetryRequest, PidData pidData) {

        // Builds a purchase request from the session and the capture, saves it and logs it, then
        // sends it. iso_buffer is what goes out now. The stored copy is the rebuildIsoMessage
        // output, and that is what getIsoBuffer later returns for LTS and timeout resends. A null
        // build shows the framing error, and any exception shows its message in a dialog.
        try {

            loadIsoConfig();

            IsoMessageBuilder isoMessageParser = new IsoMessageBuilder(context,
                    isRetryRequest, captureMode);

            // IsoFields is static and shared. Resetting before and after the build keeps values
            // from earlier requests out of this one, and this one's values out of the next.
            IsoFields.reset();

            // getRequestMode decides both the request built here and, later, the routing in
            // sendIsoRequest; dialogType is 7 on the purchase screens.
            byte[] iso_buffer = isoMessageParser.buildAepsRequest(
                    globalData.getRequestMode(), dialogType, pidData);

            IsoFields.reset();

            if (iso_buffer != null) {
                byte[] requestBytes = IsoMessageBuilder
                        .rebuildIsoMessage(context, iso_buffer);

                // The saved record holds the current id, the mode as text, the amount and type
                // "7", which retryTimeoutTransaction reads back.
                sendRequest(requestBytes, "7");

                // Written after the save, so the status belongs to the store that sendRequest has
                // just created.
                if (retryPending)
                    updateBcStatus("6");
                // Modes other than 0 and -1 leave productType null in the row.
                String productType = null;
                if (globalData.getRequestMode() == 0) {
                    productType = "AEPS";
                } else if (globalData.getRequestMode() == -1) {
                    productType = "IFIS";
                }

                Receipt.merchantName = globalData.getBcNameCopy();
                Receipt.terminalId = globalData.getBcTerminalIdCopy();

                // Masked the same way as in handleSuccessResponse. A number shorter than eight
                // characters throws into the catch after sendRequest has already stored the
                // request.
                String customerAccount = "XXXX XXXX "
                        + globalData.getAadhaarOrAccountNo().substring(8);
                if (globalData.getRequestMode() != 0) {
                    customerAccount = "XXXXXXXX"
                            + globalData.getAadhaarOrAccountNo().substring(8);
                }
                // The row starts as UNKNOWN with several empty fields. Replies update it by id,
                // and the non-timeout branch of handleErrorResponse deletes UNKNOWN rows.
                Transactions transaction = new Transactions(
                        globalData.getTransactionId(), Receipt.isoDate, Receipt.isoTime,
                        Receipt.isoDateTime, productType, Receipt.transactionType, customerAccount,
                        globalData.getTransactionAmount(), "", "",
                        globalData.getBcIdCopy(),
                        globalData.getBcTerminalIdCopy2(), "", "", "UNKNOWN");
                // Logged before sending, so the row exists by the time a reply or error updates
                // it.
                insertTransaction(transaction);

                String requestMessage = "<big>"
                        + context
                        .getString(R.string.processing_request_progress)
                        + "</big>";
                // Routing in sendIsoRequest follows getRequestMode, the same value passed here.
                sendIsoRequest(iso_buffer, globalData.getRequestMode(), requestMessage);

            } else {

                DialogHelper.createSimpleDialog(
                        context,
                        context.getString(R.string.failed),
                        context.getString(R.string.error_in_iso_data_framing),
                        context.getString(R.string.ok)).show();
            }

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);

            DialogHelper.createSimpleDialog(
                    context,
                    context.getString(R.string.bc_auth_ipos_timeout),
                    context.getString(R.string.exception_occured)
                            + ex.getMessage(),
                    context.getString(R.string.ok)).show();
        }

    }

    /**
     * A null pidData only shows a dialog. The value from getBcAadhaarCopy is copied into aadhaarOrAccountNo
     * before the request is built.
     */
    private void sendAuthRequest(PidData pidData) {
        try {
            if (pidData != null) {
                globalData.setAadhaarOrAccountNo(globalData.getBcAadhaarCopy());
                IsoMessageBuilder isoMessageParser = new IsoMessageBuilder(
                        context);

                IsoFields.reset();
                // Built as mode 0 with request kind 5, while the routing mode is set to 3 only
                // after building. Nothing is saved to TransactionStore, so an auth request leaves
                // no stored buffer for timeout recovery.
                byte[] isoBuffer = isoMessageParser.buildAepsRequest(0, 5, pidData);
                IsoFields.reset();
                String transactionMessage = "<big>"
                        + context.getString(R.string.processing_auth_req)
                        + "</big>";
                // Must be set before sendIsoRequest, which routes by getRequestMode. 3 selects
                // channel 5 and process type 5, and swaps the transaction timeout for the read
                // timeout.
                globalData.setRequestMode(3);
                sendIsoRequest(isoBuffer, 3, transactionMessage);
            } else {
                DialogHelper.createSimpleDialog(context,
                        context.getString(R.string.error_in_pid_data),
                        context.getString(R.string.null_pid_data_msg),
                        context.getString(R.string.ok)).show();
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createSimpleDialog(
                    context,
                    context.getString(R.string.bc_auth_ipos_timeout),
                    context.getString(R.string.exception_occured)
                            + ex.getMessage(),
                    context.getString(R.string.ok)).show();
        }

    }

    /**
     * Builds a device update request carrying the screen's field 125 values and sends it as mode 2
     * (channel 26, process type 11). In demo mode the build uses mode 4, otherwise mode 0, both
     * with request kind 8. Exceptions are only logged and reported, with no dialog.
     */
    public void sendDeviceUpdateRequest(PidData pidData) {
        try {
            IsoMessageBuilder isoMessageParser = new IsoMessageBuilder(context);

            IsoFields.reset();
            // Field 125: this device's id, then the account (the merchant id on the MID screen),
            // mobile and Aadhaar number that the screen entered.
            IsoFields.field125Part1 = IsoFields.deviceId;
            if (context instanceof DeviceUpdation) {
                IsoFields.field125Part2 = IsoFields.accountNo;
                IsoFields.field125Part3 = IsoFields.mobileNo;
                IsoFields.field125Part4 = IsoFields.aadhaarNo;
            } else if (context instanceof DeviceUpdationOnBasisOfMID) {
                IsoFields.field125Part2 = IsoFields.merchantId;
            } else if (context instanceof DeviceActivate) {
                IsoFields.field125Part4 = IsoFields.aadhaarNumber;
            }

            byte[] tmpISOBuff = appConfig.isDemoMode() ? isoMessageParser
                    .buildAepsRequest(4, 8, pidData) : isoMessageParser
                    .buildAepsRequest(0, 8, pidData);

            // Reset again after the build, so the field 125 parts set above do not carry into
            // another request.
            IsoFields.reset();

            String message = "<big>"
                    + context.getString(R.string.processing_update_req)
                    + "</big>";

            globalData.setRequestMode(2);
            sendIsoRequest(tmpISOBuff, 2, message);
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }

    }

    /**
     * Parses the device update reply, reached through handleAepsPayload. A null reply is shown as
     * a server timeout (AE205). "00" shows success with TxnFinishListener28 on its button, while
     * U3 and other codes show the failure text, differing only by a line break. The finally block
     * restarts the timer.
     */
    private void parseDeviceUpdateResponse(byte[] response) {

        try {
            if (response != null) {
                StringBuilder hex = new StringBuilder();
                for (byte b : response) {
                    hex.append(String.format("%02X", b));
                }
                AppLogger.logDebug("Response Data [bytes]:\n" + hex.toString());

                loadIsoConfig();

                if (IsoMessageBuilder.parseIsoResponse(response)) {

                    String res_code = IsoMessageBuilder.extractField(
                            TagTable.tagValues[39], 39, 0);
                    String res_message = responseCodeMapper.getResponseMessage(res_code);
                    if (!TextUtils.isEmpty(TagTable.tagValues[109])) {
                        String responseTextString = IsoMessageBuilder
                                .extractField(TagTable.tagValues[109], 109, 0);
                        if (!TextUtils.isEmpty(responseTextString)) {
                            String[] responseTextStringSplit = responseTextString
                                    .split("\\|");

                            // if there's a pipe, then pull the values out
                            // separately
                            if (responseTextStringSplit.length > 1) {
                                // get the actual response code, and append the
                                // rest to the message
                                res_code = responseTextStringSplit[0];
                                res_message = res_code + " - "
                                        + responseTextStringSplit[1];
                            } else {
                                DialogHelper
                                        .createPositiveDialog(
                                                context,
                                                context.getString(R.string.parse_error),
                                                context.getString(R.string.parse_error_109_field)
                                                        + "\n"
                                                        + TagTable.tagValues[109],
                                                context.getString(R.string.ok),
                                                new TxnDismissListener26(this),
                                                DialogHelper.ERROR_ICON).show();

                                return;

                            }
                        } else {
                            DialogHelper
                                    .createPositiveDialog(
                                            context,
                                            context.getString(R.string.parse_error),
                                            context.getString(R.string.parse_error_109_field)
                                                    + "\n"
                                                    + TagTable.tagValues[109],
                                            context.getString(R.string.ok),
                                            new TxnDismissListener27(this), DialogHelper.ERROR_ICON).show();

                            return;

                        }
                    }
                    AppLogger.logDebug("res_code:" + res_code);
                    // Compared case-insensitively, unlike parseResponse, which uses equals.
                    if (res_code.equalsIgnoreCase("00")) {
                        DialogHelper
                                .createPositiveDialog(
                                        context,
                                        context.getString(R.string.device_update_status),
                                        context.getString(R.string.device_update_success),
                                        context.getString(R.string.ok),
                                        new TxnFinishListener28(this), DialogHelper.ERROR_ICON).show();

                        return;
                    } else if (res_code.equalsIgnoreCase("U3")) {
                        DialogHelper
                                .createSimpleDialog(
                                        context,
                                        context.getString(R.string.error),
                                        context.getString(R.string.dev_update_failed)
                                                + res_message,
                                        context.getString(R.string.ok)).show();
                    } else {
                        DialogHelper
                                .createSimpleDialog(
                                        context,
                                        context.getString(R.string.error),
                                        context.getString(R.string.dev_update_failed)
                                                + "\n" + res_message,
                                        context.getString(R.string.ok)).show();
                    }
                } else {
                    DialogHelper
                            .createSimpleDialog(
                                    context,
                                    context.getString(R.string.error),
                                    context.getResources().getString(
                                            R.string.error_in_iso_parsing),
                                    context.getString(R.string.ok)).show();
                }

            } else {
                String message = "AE205 : "
                        + context.getString(R.string.bc_auth_ipos_timeout);
                DialogHelper.createSimpleDialog(context,
                        context.getString(R.string.error), message,
                        context.getString(R.string.ok)).show();
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper
                    .createPositiveDialog(context,
                            context.getString(R.string.bc_auth_ipos_timeout),
                            context.getString(R.string.exception_bc_auth_resp)
                                    + "\n" + ex.getMessage(),
                            context.getString(R.string.ok),
                            new TxnFinishListener29(this), DialogHelper.ERROR_ICON).show();

        } finally {
            SessionTimer.sessionStartTime = SessionTimer.getCurrentTime();
            SessionTimer.callTimer(context);
            AppLogger
                    .logInfo("****** Timer ****** Start ****** TransactionHandler.mParseDeviceUpdateResponse() ******");
        }
    }

    // Entry points for the reply handlers of this package (ExtendedResponseHandler,
    // TransactionResponseHandler).
    static void handleDeviceAuthPayload(TransactionHandler handler, byte[] response) {
        // Each entry point only forwards to one private method, which keeps the parsers private
        // while the reply handlers of this package can still reach them.
        handler.parseBcAuthResponse(response);
    }

    static void handleSuccessPayload(TransactionHandler handler, byte[] response) {
        handler.parseResponse(response);
    }

    static void showErrorResult(TransactionHandler handler, Integer errorCode, String errorMessage) {
        handler.handleErrorResponse(errorCode, errorMessage);
    }

    static void handleTimeoutSuccess(TransactionHandler handler, byte[] response) throws IOException, ISOException {
        // Declares IOException and ISOException because parseTimeoutResponse rethrows them.
        handler.parseTimeoutResponse(response);
    }

    /**
     * Leads to the device update parser.
     */
    static void handleAepsPayload(TransactionHandler handler, byte[] response) {
        handler.parseDeviceUpdateResponse(response);
    }

    /**
     * Leads to the report mail parser.
     */
    static void handleAuthPayload(TransactionHandler handler, byte[] response) {
        handler.parseSendTransMailResponse(response);
    }

    static void handleResponseFailure(TransactionHandler handler, Integer errorCode, String errorMessage) {
        handler.handleErrorResponseGeneral(errorCode, errorMessage);
    }

    /**
     * Logs field 39 and field 43 of the parsed BC auth reply; the other extractField results are
     * dropped. Any exception shows a dialog with TxnFinishListener30 and is not rethrown, so
     * parseBcAuthResponse goes on to the cash-in-hand request.
     */
    private void logResponseCodes() {
        try {

            String res_code = IsoMessageBuilder.extractField(
                    TagTable.tagValues[39], 39, 0);
            AppLogger.logDebug("res_code:" + res_code);

            IsoMessageBuilder.extractField(
                    TagTable.tagValues[42], 42, 0);

            String bc_location = IsoMessageBuilder.extractField(
                    TagTable.tagValues[43], 43, 0);

            AppLogger.logDebug("bc_location:" + bc_location);

            IsoMessageBuilder.extractField(
                    TagTable.tagValues[102], 102, 0);

            IsoMessageBuilder.extractField(
                    TagTable.tagValues[125], 125, 0);

            IsoMessageBuilder.extractField(
                    TagTable.tagValues[125], 125, 1);

        } catch (Exception e) {

            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);

            DialogHelper
                    .createPositiveDialog(
                            context,
                            context.getString(R.string.bc_auth_ipos_timeout),
                            context.getString(R.string.exception_in_on_activity_result)
                                    + "\n" + e.getMessage(),
                            context.getString(R.string.ok),
                            new TxnFinishListener30(this), DialogHelper.ERROR_ICON).show();

        }
    }

    /**
     * Error-icon dialog whose only button dismisses it and, on the purchase screen, clears the form.
     */
    private void showAlert(String title, String message) {

        DialogHelper.createPositiveDialog(context, title, message, context.getString(R.string.ok),
                new TxnClearListener31(this), DialogHelper.ERROR_ICON).show();

    }

    /**
     * Sends transaction report data as mode 5 (channel 19, process type 12). Request type 101 does
     * not change routing. The BC id and terminal id copies go into the request, and the data is
     * logged in full. Nothing is saved to TransactionStore. A null build or an exception each show
     * a dialog.
     */
    public void sendTransReportMail(String transactionData) {
        byte[] isoBuffer;
        try {
            String bcID = globalData.getBcIdCopy();
            String bcTID = globalData.getBcTerminalIdCopy();
            AppLogger.logDebug("sendTransReportMailReq:"
                    + " BC ID: " + bcID + "BC TID: " + bcTID
                    + "Mail Details: " + transactionData);
            IsoMessageBuilder isoMessageParser = new IsoMessageBuilder(context);
            isoBuffer = isoMessageParser.buildTransactionReport(bcID, bcTID,
                    transactionData);
            if (isoBuffer == null) {
                AppLogger.logDebug("Send transactions reports request is null");
                DialogHelper.createSimpleDialog(
                        context,
                        context.getString(R.string.bc_auth_ipos_timeout),
                        "Send transactions reports request is null",
                        context.getString(R.string.ok)).show();
            } else {
                globalData.setRequestMode(5);
                sendIsoRequest(isoBuffer, 101, "<big>"
                        + "Processing Request..." + "</big>");
            }

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createSimpleDialog(
                    context,
                    context.getString(R.string.bc_auth_ipos_timeout),
                    "Exception occurred in mobile seeding \n" + ex.getMessage(),
                    context.getString(R.string.ok)).show();
        }

    }

    /*
     * Request for Aadhaar OTP
     */
    public void requestAadhaarOtp() {
        // Builds an Aadhaar OTP request from the BC id and terminal id copies and sends it as mode
        // 6 (channel 8, process type 13); request type 102 does not change routing. A null build
        // or an exception shows a dialog.
        try {
            String bcID = globalData.getBcIdCopy();
            String bcTID = globalData.getBcTerminalIdCopy();

            IsoMessageBuilder isoMessageParser = new IsoMessageBuilder(context);

            byte[] isoBuffer = isoMessageParser.buildAadhaarOtpRequest(bcID,
                    bcTID);

            if (isoBuffer == null) {
                AppLogger.logDebug("Aadhaar OTP request is null");
                DialogHelper
                        .createSimpleDialog(
                                context,
                                context.getString(R.string.error),
                                context.getString(R.string.aadhaar_otp_null_improper),
                                context.getString(R.string.ok)).show();
            } else {
                globalData.setRequestMode(6);
                String transactionMessage = "<big>"
                        + context
                        .getString(R.string.processing_request_progress)
                        + "</big>";
                sendIsoRequest(isoBuffer, 102, transactionMessage);
            }

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);

            DialogHelper
                    .createSimpleDialog(
                            context,
                            context.getString(R.string.bc_auth_ipos_timeout),
                            context.getString(R.string.exception_in_aadhaar_otp_req)
                                    + "\n" + ex.getMessage(),
                            context.getString(R.string.ok)).show();
        }

    }

    /*
     * Parse Aadhaar OTP Response
     */
    final void parseOtpResponse(byte[] response) {

        // Parses the OTP reply. On "00", generateOTPForTwoFactorAuthSuccess is called, but only
        // for MerchantDetail and TwoFactorAuthentication; other contexts get nothing. Other codes
        // show the mapped or field 109 text. The finally block restarts the timer on every path.
        try {

            loadIsoConfig();

            if (IsoMessageBuilder.parseIsoResponse(response)) {

                String res_code = IsoMessageBuilder.extractField(
                        TagTable.tagValues[39], 39, 0);
                String res_message = responseCodeMapper.getResponseMessage(res_code);
                if (!TextUtils.isEmpty(TagTable.tagValues[109])) {
                    String responseTextString = IsoMessageBuilder
                            .extractField(TagTable.tagValues[109], 109, 0);
                    if (!TextUtils.isEmpty(responseTextString)) {
                        String[] responseTextStringSplit = responseTextString
                                .split("\\|");

                        // if there's a pipe, then pull the values out
                        // separately
                        if (responseTextStringSplit.length > 1) {
                            // get the actual response code, and append the
                            // rest to the message
                            res_code = responseTextStringSplit[0];
                            res_message = res_code + " - "
                                    + responseTextStringSplit[1];
                        } else {
                            DialogHelper
                                    .createPositiveDialog(
                                            context,
                                            context.getString(R.string.parse_error),
                                            context.getString(R.string.parse_error_109_field)
                                                    + "\n"
                                                    + TagTable.tagValues[109],
                                            context.getString(R.string.ok),
                                            new TxnDismissListener32(this),
                                            DialogHelper.ERROR_ICON).show();

                            return;

                        }
                    } else {
                        DialogHelper
                                .createPositiveDialog(
                                        context,
                                        context.getString(R.string.parse_error),
                                        context.getString(R.string.parse_error_109_field)
                                                + "\n"
                                                + TagTable.tagValues[109],
                                        context.getString(R.string.ok),
                                        new TxnDismissListener33(this), DialogHelper.ERROR_ICON).show();

                        return;

                    }
                }
                if (res_code.equals("00")) {
                    if (context instanceof MerchantDetail) {
                        ((MerchantDetail) context)
                                .generateOTPForTwoFactorAuthSuccess();
                    } else if (context instanceof TwoFactorAuthentication) {
                        ((TwoFactorAuthentication) context)
                                .generateOTPForTwoFactorAuthSuccess();
                    }
                } else {
                    DialogHelper.createSimpleDialog(context,
                            context.getString(R.string.gen_otp_failed),
                            res_message, context.getString(R.string.ok)).show();
                }
            } else {
                DialogHelper.createSimpleDialog(context,
                        context.getString(R.string.error),
                        context.getString(R.string.error_in_parsing_iso),
                        context.getString(R.string.ok)).show();
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createSimpleDialog(context,
                    context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_parsing_iso)
                            + ex.getMessage(),
                    context.getString(R.string.ok)).show();
        } finally {
            SessionTimer.sessionStartTime = SessionTimer.getCurrentTime();
            SessionTimer.callTimer(context);
            AppLogger
                    .logInfo("****** Timer ****** Start ****** TransactionHandler.parseSendTransMailResponse() ******");
        }
    }
}
