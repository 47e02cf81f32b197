/*
 * Fetches a merchant's profile from the server at login and loads it into the shared session.
 * fetchDetails builds an ISO request from the merchant id and terminal code and hands it to a
 * RequestTask configured from SessionState. The task answers through onResponse: code 200 goes to
 * unpacking and parseBcDetails, and every other code goes to an error dialog. parseBcDetails reads
 * the values left in TagTable.tagValues: the status from field 39 or 109, merchant data from
 * fields 125 and 126, a hex-encoded IIN list from 111 to 118 and app version data from 127. On
 * success it may prompt for an update, then copies and checks the session fields, saves the name
 * and mobile to SQLite and calls back LoginScreen. Apart from onResponse, each method catches its
 * own exceptions, logs them and reports them.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.iso.IsoFields;
import integra.itransaction.ipay.iso.IsoMessageBuilder;
import integra.itransaction.ipay.iso.Receipt;
import integra.itransaction.ipay.iso.TagTable;
import integra.itransaction.ipay.model.appinfo.AppInfoList;
import integra.itransaction.ipay.model.appinfo.App_Data;
import integra.itransaction.ipay.model.bc.BCDetails;
import integra.itransaction.ipay.model.nbin.IIN;
import integra.itransaction.ipay.model.nbin.IINList;
import integra.itransaction.ipay.network.RequestTask;
import integra.itransaction.ipay.network.ResponseCallback;
import integra.itransaction.ipay.preferences.BcDetailsBuilder;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.AmountHexUtils;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * This handler builds the fetch merchant details request, sends it to the
 * server on a background task, processes the response and displays messages
 * on dialogs by various response codes.
 */
@SuppressWarnings("ALL")
public class FetchMerchantDetails implements ResponseCallback {
    /**
     * Created anew on each save in saveMerchantDetails, so it holds the handler from the last save
     * and is null until the first one.
     */
    public SQLiteDataBaseHandler database;
    /**
     * Variable declaration Context object for accessing context of base class
     */
    Context context;
    String updateUrl;
    /**
     * Shared application configuration; only its printer flag is read here, and that flag decides
     * whether the app-version check on field 127 runs at all.
     */
    private AppConfig appContext;
    /**
     * Singleton session shared across the app: it supplies the server address, port and timeout
     * for the request and receives every merchant value parsed from the response.
     */
    private SessionState bcSession;
    /**
     * Variable declaration byte array for assigning request buffer.
     */
    private byte[] isoBuffer;
    /**
     * Variable declaration String for assigning message displaying on progress
     * dialog.
     */
    private String progressMessage;
    /**
     * Variable for assigning which type of message is sent (used as channel id)
     */
    private int messageType = 19;
    /**
     * Variable declaration String for the terminal code.
     * terminalCode
     */
    private String terminalCode;

    /**
     * FetchMerchantDetails Constructor for initializing class data members
     *
     * @param context context of base activity from which this handler is calling
     */
    public FetchMerchantDetails(Context context) {
        // The context is used for strings, assets, dialogs and database access, and is tested with
        // instanceof to reach LoginScreen or Activity methods, so it should be the screen that
        // shows the dialogs.
        this.context = context;
        // Both singletons are fetched once here and kept for the handler's lifetime.
        appContext = AppConfig.getInstance();
        bcSession = SessionState.getInstance();
    }

    /**
     * fetchDetails method builds the request and sends it to the server.
     *
     * @param merchantId   value used to build the request.
     * @param terminalCode terminal code used to build the request.
     */
    public void fetchDetails(String merchantId, String terminalCode) {
        try {
            // Kept in a field because the response arrives later through onResponse, where
            // parseBcDetails stores it in the session as the device id.
            this.terminalCode = terminalCode;

            // Puts a freshly opened packager stream in the session before the builder runs,
            // replacing any stream left there by an earlier request.
            loadBcAssets();
            // Builds the request from the merchant id and terminal code; if building throws, the
            // catch below shows the exception dialog and no request is sent.
            this.isoBuffer = new IsoMessageBuilder(this.context).buildAuthRequest(merchantId, terminalCode);
            AppLogger.logVerbose("iso_buffer length ---" + this.isoBuffer.length);

            // Wrapped in big tags, so the text is meant for a dialog that renders HTML; the task
            // shows it while the request runs.
            progressMessage = "<big>"
                    + this.context
                    .getString(R.string.processing_fetch_merc_detail)
                    + "</big>";
            // Sending is asynchronous; the result comes back through onResponse on this same
            // object.
            sendRequest();
        } catch (Exception e) {
            // Any exception during building is logged, reported and shown to the user with its
            // message appended to the fixed text.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(
                    context,
                    context.getString(R.string.exception), context
                            .getString(R.string.exception_occured)
                            + e.getMessage(), context.getString(R.string.ok)).show();
        }
    }

    /**
     * sendRequest method starts thread for server request No parameter for this
     * function
     */
    private void sendRequest() {
        try {
            // The process type is fixed at 6, the only value onProcessSuccess routes to
            // parseBcDetails.
            sendIsoRequest(this.isoBuffer, 6,
                    progressMessage);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * sendISORequest method creates a thread for server requests.
     *
     * @param isoBuffer       This parameter is for isoBuffer
     * @param process         This parameter is for process type variable
     * @param progressMessage This parameter is for displaying message on progress
     *                        dialog
     */
    private void sendIsoRequest(byte[] isoBuffer, int process,
                                String progressMessage) {
        try {
            // A null buffer means nothing can be sent; the user gets the null-buffer dialog
            // instead and onResponse is never called.
            if (isoBuffer != null) {

				/* Creating a Object of SERVERHandler */
                RequestTask task = new RequestTask(
                        this.context, this);
                AppLogger.logDebug("server handler thread object created");
				/* Setting the parameter of task */
                AppLogger.logDebug("executing server handler thread");
                // Server address, port and connect timeout are read from the shared session at
                // send time, so they reflect whatever the session holds when fetchDetails is
                // called.
                task.setIpAddress(bcSession.getServerIp());
                task.setPort(bcSession.getServerPort());
                // Header size, protocol version and channel id are fixed framing values handed to
                // RequestTask; the channel id comes from messageType, which is 19.
                task.setHeaderSize(3);
                task.setTimeout(bcSession.getConnectTimeout());
                task.setProtocolVersion((byte) -60);
                task.setChannelId((byte) messageType);
                // Echoed back as iProcessType in onResponse; onProcessSuccess acts only on 6.
                task.setProcessType(6);
                task.setDialogMessage(progressMessage);
                task.setRequestData(isoBuffer);

				/* Calling of task's execution method */
                task.execute();
            } else {
				/* Request buffer could not be built */
                DialogHelper.createSimpleDialog(
                        context,
                        context.getString(R.string.err_in_fetch_merc_detail),
                        context.getString(R.string.null_iso_buffer),
                        context.getString(R.string.ok)).show();

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * onResponse method is overridden for response of server request, which
     * performs processes on response.
     *
     * @param responseCode   parameter for getting Response code
     * @param responseString parameter for getting Response buffer
     * @param respnseMsg     parameter for getting Message on response
     * @param iProcessType   parameter for getting process type
     */
    @Override
    public void onResponse(Integer responseCode, byte[] responseString,
                           String respnseMsg, Integer iProcessType) {
        // Only 200 counts as success; any other code, including 100, 101 and 102, goes to
        // onProcessFail together with the server message.
        if (responseCode == 200) {
            String Msg = "AE209 : " + context.getString(R.string.process_type_aeps)
                    + "\n" + responseCode + "." + respnseMsg;

            AppLogger.logDebug("ResponseCode == 200");
            // The raw response bytes and the echoed process type are passed on; parsing then
            // decides the business result.
            onProcessSuccess(responseString, iProcessType);

        } else {
            // fail case handling
            onProcessFail(responseCode, respnseMsg);
        }
    }

    /**
     * onProcessSuccess method is for handling successful responses
     *
     * @param responseString Response buffer
     * @param iProcessType   process type variable
     */
    private void onProcessSuccess(byte[] responseString, Integer iProcessType) {
        try {
            /* Loads resource files such as ISO message fields and Values. */
            loadBcAssets();
            /*
             * Parse the successful response message and unpacks the data
			 * recieved
			 */
            boolean blUnpackFlag = IsoMessageBuilder.parseIsoResponse(responseString);
            // parseIsoResponse returns false when the bytes cannot be unpacked; then the
            // parse-error dialog is shown and no session value changes.
            if (blUnpackFlag) {
                // Only process type 6 is handled; any other type unpacks the response and does
                // nothing more.
                switch (iProcessType) {
                    case 6:
                        AppLogger.logDebug("calling ParseMerchantDetResponse");
                        // parseBcDetails works on TagTable.tagValues and runs only after
                        // parseIsoResponse has returned true.
                        parseBcDetails();
                        break;
                }
            } else {
                DialogHelper.createSimpleDialog(
                        this.context,
                        this.context
                                .getString(R.string.err_in_fetch_merc_detail),
                        this.context
                                .getString(R.string.err_in_parsing_iso),
                        this.context.getString(R.string.ok)).show();
            }
        } catch (Exception e) {
            // Covers exceptions from unpacking and loading assets; parseBcDetails catches its own
            // exceptions, so they do not reach this dialog.
            AppLogger.printStackTrace(e);
            AppLogger.logDebug("Error in UnpackISO::" + e.getMessage());
            /* Reporting the exception to crash reporter */
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(
                    this.context,
                    this.context.getString(R.string.exception),
                    this.context
                            .getString(R.string.exception_in_unpack_iso)
                            + "\n" + e.getMessage(),
                    this.context.getString(R.string.ok)).show();
        }

    }

    /**
     * onProcessFail method is for handling fail responses
     *
     * @param responseCode    response code
     * @param responseString  response message
     */
    private void onProcessFail(Integer responseCode, String responseString) {
        try {
            // Codes 100, 101 and 102 and the default branch all build the same AE208 text from the
            // code and server message; the branches differ only in the log level used.
            if (responseCode == 100) {
                AppLogger.logDebug("ResponseString : " + responseString);
                String Msg = "AE208 : " + context.getString(R.string.err_code) + responseCode
                        + "\n" + context.getString(R.string.err_msg) + responseString;
                DialogHelper.createSimpleDialog(
                        this.context,
                        this.context.getString(R.string.err_in_fetch_merc_detail),
                        Msg, this.context.getString(R.string.ok)).show();

            } else if (responseCode == 101) {
                AppLogger.logVerbose("ResponseString : " + responseString);
                String Msg = "AE208 : " + context.getString(R.string.err_code) + responseCode
                        + "\n" + context.getString(R.string.err_msg) + responseString;
                DialogHelper.createSimpleDialog(
                        this.context,
                        this.context.getString(R.string.err_in_fetch_merc_detail),
                        Msg, this.context.getString(R.string.ok)).show();

            } else if (responseCode == 102) {
                AppLogger.logVerbose("ResponseString : " + responseString);
                String Msg = "AE208 : " + context.getString(R.string.err_code) + responseCode
                        + "\n" + context.getString(R.string.err_msg) + responseString;
                DialogHelper.createSimpleDialog(
                        this.context,
                        this.context.getString(R.string.err_in_fetch_merc_detail),
                        Msg, this.context.getString(R.string.ok)).show();

            } else {
                // Any other non-200 code, e.g. 500 with message timeout, shows err_code followed
                // by 500, a newline, then err_msg followed by timeout.
                String Msg = "AE208 : " + context.getString(R.string.err_code) + responseCode
                        + "\n" + context.getString(R.string.err_msg) + responseString;
                DialogHelper.createSimpleDialog(
                        this.context,
                        this.context.getString(R.string.err_in_fetch_merc_detail),
                        Msg, this.context.getString(R.string.ok)).show();

            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * LoadBCAssets method for loading saved assests
     */
    private void loadBcAssets() {

        try {
            // Clears the previous stream first, so if opening basic.xml fails the session holds
            // null rather than a stream from an earlier call.
            bcSession.setIsoPackagerStream((InputStream) null);
            try {
                /*
                 * Opens the basic fields and values and set the input stream of the
				 * file.
				 */
                bcSession
                        .setIsoPackagerStream(this.context.getAssets().open("basic.xml"));
            } catch (Exception e) {
                // An open failure is logged and reported but not shown to the user; the caller
                // carries on with the session stream left null.
                AppLogger.printStackTrace(e);
                CrashReporter.reportException(e);
                AppLogger.logVerbose("Error in loading assets:::" + e.getMessage());
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * ParseBCDetails method parses Response data for Bank Correspondent
     * Detail. ParseBCDetails method parses field values and obtained data
     * is shown on dialog after login button
     */
    private void parseBcDetails() {
        try {
            AppLogger.logDebug("inside ParseBCDetResponse");

            // One Gson instance maps the JSON from field 126, fields 111 to 118 and field 127 to
            // BCDetails, IINList and AppInfoList.
            Gson gsonBuilder = new Gson();

            String statusCode = "";
            String statusDesc = "";

            // extracting response code from field 39
            BcDetailsBuilder bcBuilder = new BcDetailsBuilder();
            // Field 39 gives the first status code; statusDesc is its text from
            // BcDetailsBuilder.parseName and is used only in the final failure dialog.
            statusCode = IsoMessageBuilder
                    .extractField(TagTable.tagValues[39],
                            39, 0);
            statusDesc = bcBuilder.parseName(statusCode);
            // A non-empty field 109 overrides field 39 and must hold code and text joined by a
            // pipe, e.g. A1|Some text gives code A1 and description A1 - Some text; any other
            // shape shows a parse error and stops.
            if (!TextUtils.isEmpty(TagTable.tagValues[109])) {
                statusCode = IsoMessageBuilder.extractField(
                        TagTable.tagValues[109], 109, 0);
                if (!TextUtils.isEmpty(statusCode)) {
                    // split takes a regex, so the pipe is escaped; with no pipe the array has
                    // length one and the else branch reports the raw field.
                    final String[] split_109 = statusCode.split("\\|");
                    if (split_109.length > 1) {
                        statusCode = split_109[0];
                        statusDesc = statusCode + " - " + split_109[1];

                    } else {
                        // The dialog only dismisses itself; no session value has been changed at
                        // this point.
                        DialogHelper
                                .createPositiveDialog(
                                        context,
                                        context.getString(R.string.parse_error),
                                        context.getString(R.string.parse_error_109_field)
                                                + "\n"
                                                + TagTable.tagValues[109],
                                        context.getString(R.string.ok),
                                        new OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialogIn, int id) {
                                                dialogIn.dismiss();
                                            }
                                        }, DialogHelper.defaultIconRes).show();
                        return;
                    }
                } else {
                    DialogHelper.createPositiveDialog(context,
                            context.getString(R.string.parse_error), context
                                    .getString(R.string.parse_error_109_field)
                                    + "\n"
                                    + TagTable.tagValues[109],
                            context.getString(R.string.ok), new OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogIn,
                                                    int id) {
                                    dialogIn.dismiss();
                                }
                            }, DialogHelper.defaultIconRes).show();
                    return;
                }

            } else if (!statusCode.equals("00") && !TextUtils
                    .isEmpty(TagTable.tagValues[126])) {
                // Reached only when field 109 is empty, the code from field 39 is not 00 and field
                // 126 has text; the receipt status records a failure with that code.
                Receipt.transactionStatus = context.getString(R.string.failure)
                        + "(" + statusCode + ")";

                // Field 126 holds an error text here, not the JSON it carries on success; e.g.
                // code 05 with text x gives 05:x.
                statusDesc = statusCode + ":"
                        + TagTable.tagValues[126];

                // I1 starts device mapping and returns at once; any other code continues to the
                // branches below, where DB also starts device mapping.
                if (statusCode.equals("I1")) {
                    // only LoginScreen provides the device mapping flow
                    if (context instanceof LoginScreen) {
                        ((LoginScreen) context).mDeviceMapping();
                    }
                    return;

                }
            }
            // From here the flow splits: 00, from field 39 or 109, parses the merchant profile, I1
            // or DB start device mapping, and anything else shows the failure dialog with
            // statusDesc.
            if (statusCode.equals("00")) {
                // Field 125 is required on success; without it no session value is changed.
                if (TagTable.tagValues[125] == null
                        || TagTable.tagValues[125].isEmpty()) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_merc_detail),
                            context.getString(R.string.merc_detail_not_found),
                            context.getString(R.string.ok)).show();
                    return;
                }
                // Pipe-separated values in fixed positions: name, id, account, Aadhaar, mobile,
                // branch, location, pin code, terminal id, vendor id, status and card id; at least
                // 12 parts are needed and any extra parts are ignored.
                final String BCDetResponse_split[] = TagTable.tagValues[125]
                        .split("\\|");
                if (BCDetResponse_split.length < 12) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_bc_details),
                            context.getString(R.string.incomplete_merc_detail),
                            context.getString(R.string.ok)).show();
                    return;
                } else {
                    AppLogger.logDebug("BCDetResponse_split 0"
                            + BCDetResponse_split[0]);
                    // These values are provisional: the JSON in field 126 overwrites the same
                    // twelve session fields below whenever Gson yields an object.
                    bcSession.setBcName(BCDetResponse_split[0]);
                    bcSession.setBcId(BCDetResponse_split[1]);
                    bcSession.setBcAccountNo(BCDetResponse_split[2]);
                    bcSession.setBcAadhaar(BCDetResponse_split[3]);
                    bcSession.setBcMobile(BCDetResponse_split[4]);
                    bcSession.setBcBranchCode(BCDetResponse_split[5]);
                    bcSession.setBcLocation(BCDetResponse_split[6]);
                    bcSession.setBcPinCode(BCDetResponse_split[7]);
                    bcSession.setBcTerminalId(BCDetResponse_split[8]);
                    bcSession.setBcVendorId(BCDetResponse_split[9]);
                    bcSession.setBcMerchantStatus(BCDetResponse_split[10]);
                    bcSession.setBcCardId(BCDetResponse_split[11]);

                }

                // Field 126 must carry the merchant JSON; if it is empty, the values from field
                // 125 stay in the session but nothing is validated or saved.
                if (TextUtils.isEmpty(TagTable.tagValues[126])) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_merc_detail),
                            context.getString(R.string.incomplete_merc_detail),
                            context.getString(R.string.ok)).show();
                    return;
                }
                String BCDetResponse_json = TagTable.tagValues[126];
                if (TextUtils.isEmpty(BCDetResponse_json)) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_merc_detail),
                            context.getString(R.string.incomplete_merc_detail),
                            context.getString(R.string.ok)).show();
                    return;
                }
                // Malformed JSON throws JSONException, which lands in the catch at the end of this
                // method: logged and reported, with no dialog.
                JSONObject jObjBC = new JSONObject(BCDetResponse_json);

                // Parsed first with JSONObject and then serialised again, so only well-formed JSON
                // reaches Gson.
                BCDetails mBCDetails = gsonBuilder.fromJson(jObjBC.toString(),
                        BCDetails.class);

                // Each setter takes the JSON value as it stands, so a key missing from the JSON
                // replaces the value from field 125 with whatever the getter returns.
                if (mBCDetails != null) {
                    bcSession.setBcName(mBCDetails.getMerchantName());
                    bcSession.setBcId(mBCDetails.getMerchantID());
                    bcSession.setBcAccountNo(mBCDetails.getAccountNo());
                    bcSession.setBcAadhaar(mBCDetails.getAadhaarNo());
                    bcSession.setBcMobile(mBCDetails.getMobileNo());
                    bcSession.setBcBranchCode(mBCDetails.getBranchCode());
                    bcSession.setBcLocation(mBCDetails.getLocation());
                    bcSession.setBcPinCode(mBCDetails.getPinCode());
                    bcSession.setBcTerminalId(mBCDetails.getTerminalID());
                    bcSession.setBcVendorId(mBCDetails.getVendorID());
                    bcSession.setBcMerchantStatus(mBCDetails.getMerchantStatus());
                    bcSession.setBcCardId(mBCDetails.getCardID());

                    // The two-factor flags change only when both values are non-empty; otherwise
                    // the session keeps its earlier settings.
                    if (!TextUtils.isEmpty(mBCDetails.getIsTwofactor())
                            && !TextUtils.isEmpty(mBCDetails.getLoacalotpAuth())) {
                        // isTwofactor 1 enables two-factor; local OTP is set true for 1, false for
                        // 0, and left unchanged for any other value.
                        if (mBCDetails.getIsTwofactor().equals("1")) {
                            bcSession.setTwoFactorEnabled(true);
                            if (mBCDetails.getLoacalotpAuth().equals("1")) {
                                bcSession.setLocalOtpAuth(true);
                            } else if (mBCDetails.getLoacalotpAuth().equals("0")) {
                                bcSession.setLocalOtpAuth(false);
                            }
                        } else {
                            // Any isTwofactor value other than 1 turns off both two-factor and
                            // local OTP.
                            bcSession.setTwoFactorEnabled(false);
                            bcSession.setLocalOtpAuth(false);
                        }
                    }

                }

                // IIN list is spread over fields 111 to 118
                String TagsIINList = "";
                // The bounds cover fields 111 through 118, because the loop stops before 119.
                int frst_index = 111;
                int last_index = 119;
				for (int i = frst_index; i < last_index; i++) {
					// Empty fields are skipped and the rest joined in field order, so a value
					// split across 111 and 112 is rejoined before decoding.
					if (!TextUtils.isEmpty(TagTable.tagValues[i])) {
						TagsIINList += TagTable.tagValues[i];
					}
                }
                // Missing IIN data stops the flow, after the merchant values have already been
                // stored in the session.
                if (TextUtils.isEmpty(TagsIINList)) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_bc_details),
                            context.getString(R.string.incomplete_iin_list),
                            context.getString(R.string.ok)).show();
                    return;
                }

                // The joined text is hex-encoded; hexToString turns it into the JSON text parsed
                // below.
                String IINList_responseString = AmountHexUtils
                        .hexToString(TagsIINList);

                // An empty decoding result is treated the same as missing IIN data.
                if (TextUtils.isEmpty(IINList_responseString)) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_bc_details),
                            context.getString(R.string.incomplete_iin_list),
                            context.getString(R.string.ok)).show();
                    return;
                }
                JSONObject mJSONObjectIINList = new JSONObject(
                        IINList_responseString);

                IINList mIINList = gsonBuilder.fromJson(
                        mJSONObjectIINList.toString(), IINList.class);

                if (mIINList != null) {
                    // The owner NBIN goes to three places, SessionStore.configValue,
                    // IsoFields.ownerNbin and the session's bank NBIN, so every reader of these
                    // sees the same value.
                    SessionStore.configValue = mIINList.getOwnerNBIN();
                    SessionStore.ownerBankId = mIINList.getOwnerBankID();

                    IsoFields.ownerNbin = mIINList.getOwnerNBIN();
                    bcSession.setBankNbin(IsoFields.ownerNbin);

                    IIN[] mIIN = mIINList.getIIN();

                    // Old bank entries are cleared before the new list is loaded, so banks from an
                    // earlier response do not remain.
                    if (SessionStore.recentKeys != null) {
                        SessionStore.recentKeys.clear();
                    }

                    if (SessionStore.sessionMap != null) {
                        SessionStore.sessionMap.clear();
                    } else {
                        SessionStore.sessionMap = new HashMap<String, String>();
                    }

                    // Each IIN entry maps its bank name to its NBIN; a null IIN array throws
                    // NullPointerException here and ends in the final catch.
                    for (IIN iIIN : mIIN) {
                        SessionStore.putSessionValue(iIIN.getBankName(), iIIN.getNBIN());
                    }

                    // recentKeys is rebuilt from the map's keys and sorted alphabetically, giving
                    // an ordered bank-name list that does not depend on HashMap order.
                    Set<String> keys = SessionStore.sessionMap.keySet();
                    SessionStore.recentKeys = new ArrayList<String>(keys);
                    if (SessionStore.recentKeys.size() > 0) {
                        Collections.sort(SessionStore.recentKeys);
                    }
                }
                // The app-version check on field 127 runs only when the printer flag is enabled;
                // otherwise the flow goes straight to the session copies.
                if (appContext
                        .isPrinterEnabled()) {

                    String TagsApps = TagTable.tagValues[127];
                    // An empty field 127 skips the version check.
                    if (!TextUtils.isEmpty(TagsApps)) {
                        String appJsonData = AmountHexUtils
                                .hexToString(TagsApps);
                        // Field 127 is hex-encoded JSON like the IIN list; invalid JSON ends in
                        // the final catch without a dialog.
                        JSONObject jObjectf127 = new JSONObject(appJsonData);

                        AppInfoList mAppInfoList = gsonBuilder.fromJson(jObjectf127.toString(),
                                AppInfoList.class);

                        if (mAppInfoList != null) {
                            String newVersion = "";
                            String url = "";
                            String appId = "";
                            String appFlag = "";
                            ArrayList<String> appUrls = new ArrayList<String>();
                            List<App_Data> mAppData = mAppInfoList.getApp_Data();
                            // The local package name selects which entries apply; entries for
                            // other packages are ignored.
                            String localApp = AppUtils.getAppPackageName(context);
                            String localVersion = AppUtils.getAppVersionName(context);
                            for (App_Data app : mAppData) {
                                // If several entries share the package id, each is checked in list
                                // order, and the first one that shows a dialog returns.
                                if (localApp.equals(app.getPID())) {
                                    newVersion = app.getVer();
                                    url = app.getURL();
                                    appId = app.getPID();
                                    appFlag = app.getFlag();

                                    // Only a strictly newer server version leads to a prompt;
                                    // equal or older versions let login continue.
                                    if (isNewerVersion((String) newVersion,
                                            localVersion)) {
                                        // A non-numeric flag throws NumberFormatException, caught
                                        // by the final catch, so the flow stops without a dialog.
                                        int iFlagValue = Integer.valueOf(appFlag);

                                        if ((url.startsWith("http://") == true)
                                                || (url.startsWith("https://") == true)) {
                                            updateUrl = url;
                                        } else {
                                            updateUrl = "http://" + url;
                                        }

                                        // Flag values 0 and 1 both show the update dialog and
                                        // return: 0 opens the update URL, 1 the store page. That
                                        // skips the session copying, the validation and the save
                                        // below. Any other numeric flag falls through
                                        // and login continues without a prompt.
                                        if (iFlagValue == 0) {

                                            // The update button opens updateUrl in whatever app
                                            // handles ACTION_VIEW; the exit button closes the
                                            // screen when the context is an Activity.
                                            DialogHelper.createTwoButtonDialog(
                                                    context,
                                                    context.getString(R.string.app_update),
                                                    context.getString(
                                                            R.string.app_update_available),
                                                    context.getString(R.string.update),
                                                    context.getString(R.string.exit),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            // Reads the updateUrl field at tap time, so it uses
                                                            // the URL most recently stored there.
                                                            Intent intent = new Intent(
                                                                    Intent.ACTION_VIEW);
                                                            intent.setData(Uri
                                                                    .parse(updateUrl));
                                                            context.startActivity(intent);
                                                            return;
                                                        }
                                                    },
                                                    new DialogInterface.OnClickListener() {


                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                            // Only an Activity can be finished; with any other
                                                            // context the dialog just closes.
                                                            if (context instanceof Activity) {
                                                                ((Activity) context).finish();
                                                            }
                                                        }
                                                    }, DialogHelper.defaultIconRes).show();

                                            // Returning here leaves the session copies, checks,
                                            // database save and LoginScreen callback undone for
                                            // this response.
                                            return;

                                        } else if (iFlagValue == 1) {

                                            // The same dialog as for flag 0, except that the
                                            // update button is handled by
                                            // FetchMerchantDetailsAppUpdateListener, which is
                                            // given this handler.
                                            DialogHelper.createTwoButtonDialog(
                                                    context,
                                                    context.getString(R.string.app_update),
                                                    context.getString(
                                                            R.string.app_update_available),
                                                    context.getString(R.string.update),
                                                    context.getString(R.string.exit),
                                                    new FetchMerchantDetailsAppUpdateListener(FetchMerchantDetails.this),
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                            if (context instanceof Activity) {
                                                                ((Activity) context).finish();
                                                            }
                                                        }
                                                    },
                                                    DialogHelper.defaultIconRes).show();

                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                // The copies are taken before the checks below, so they are stored even when a
                // later check rejects the data.
                bcSession.setBcNameCopy(bcSession.getBcName());
                bcSession.setBcIdCopy(bcSession.getBcId());
                bcSession.setBcTerminalIdCopy(bcSession.getBcTerminalId());
                bcSession.setBcTerminalIdCopy2(bcSession.getBcTerminalId());
                bcSession.setBcAadhaarCopy(bcSession.getBcAadhaar());
                bcSession.setBcAccountNoCopy(bcSession.getBcAccountNo());
                // The terminal code given to fetchDetails is stored as the device id copy and as
                // the starting value of the first-eight field.
                bcSession.setDeviceIdCopy(terminalCode);
                // The last state is set from the stored last auth code, not from this response.
                bcSession.setLastState(bcSession.getLastAuthCode());
                bcSession.setBcCardIdCopy(bcSession.getBcCardId());
                bcSession.setBcCardIdCopy2(bcSession.getBcCardId());
                bcSession.setDeviceIdFirst8(terminalCode);


                // Codes of 8 or more characters are cut to their first eight, e.g. ABCDEFGHIJ
                // becomes ABCDEFGH; shorter codes are kept whole in both fields.
                if (terminalCode.length() > 7) {
                    bcSession.setDeviceIdFirst8(bcSession.getDeviceIdFirst8().substring(0, 8));
                    bcSession.setDeviceIdFirst8Copy(bcSession.getDeviceIdFirst8().substring(0, 8));
                } else {
                    bcSession.setDeviceIdFirst8Copy(bcSession.getDeviceIdFirst8());
                }
                // Aadhaar checks are skipped for any package whose name contains allahabad; for
                // all others the merchant Aadhaar must be present, 12 characters long and accepted
                // by AadhaarValidator.
                if (!AppUtils.getAppPackageName(context)
                        .contains("allahabad")) {
                    if (bcSession.getBcAadhaar() == null
                            || bcSession.getBcAadhaar().isEmpty()) {
                        DialogHelper.createSimpleDialog(
                                context,
                                context.getString(R.string.err_in_fetch_bc_details),
                                context.getString(R.string.bc_aadhaar_should_not_be_empty)
                                        + "\n\n",
                                context.getString(R.string.ok)).show();
                        return;
                    } else {
                        // Length is checked before the validator, so an 11-digit value gets the
                        // length message rather than the invalid message.
                        if (bcSession.getBcAadhaar().length() != 12) {
                            DialogHelper.createSimpleDialog(
                                    context,
                                    context.getString(
                                            R.string.err_in_fetch_bc_details),
                                    context.getString(
                                            R.string.bc_aadhaar_length_is_fixed_12_digit)
                                            + "\n",
                                    context.getString(R.string.ok)).show();
                            return;
                        } else {
                            // makesure this aadhaar is valid
							if (!AadhaarValidator.isValidAadhaar(bcSession.getBcAadhaar())) {
                                // Only a 12-character value that fails AadhaarValidator reaches
                                // this dialog.
                                DialogHelper.createSimpleDialog(
                                        context,
                                        context.getString(
                                                R.string.err_in_fetch_bc_details),
                                        context.getString(R.string.invalid_bc_aadhaar)
                                                + "\n\n",
                                        context.getString(R.string.ok)).show();
                                return;
                            }

                        }
                    }
                }

                // Required fields are checked in a fixed order: id, terminal id, location, card
                // id, branch code, pin code, account and name; only the first empty one is
                // reported.
                if (bcSession.getBcId() == null
                        || bcSession.getBcId().isEmpty()) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_bc_details),
                            context.getString(R.string.empty_bc_id) + "\n\n",
                            context.getString(R.string.ok)).show();
                    return;
                } else if (bcSession.getBcTerminalId() == null
                        || bcSession.getBcTerminalId().isEmpty()) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_bc_details),
                            context.getString(R.string.empty_terminal_id)
                                    + "\n\n", context.getString(R.string.ok))
                            .show();
                    return;
                } else if (bcSession.getBcLocation() == null
                        || bcSession.getBcLocation().isEmpty()) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_bc_details),
                            context.getString(R.string.empty_location) + "\n\n",
                            context.getString(R.string.ok)).show();
                    return;
                } else if (bcSession.getBcCardId() == null
                        || bcSession.getBcCardId().isEmpty()) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_bc_details),
                            context.getString(R.string.empty_card_id) + "\n\n",
                            context.getString(R.string.ok)).show();
                    return;
                } else if (bcSession.getBcBranchCode() == null
                        || bcSession.getBcBranchCode().isEmpty()) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_bc_details),
                            context.getString(R.string.empty_merc_branch_code)
                                    + "\n\n", context.getString(R.string.ok))
                            .show();
                    return;
                } else if (bcSession.getBcPinCode() == null
                        || bcSession.getBcPinCode().isEmpty()) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_bc_details),
                            context.getString(R.string.empty_pincode) + "\n\n",
                            context.getString(R.string.ok)).show();
                    return;
                } else if (bcSession.getBcAccountNo() == null
                        || bcSession.getBcAccountNo().isEmpty()) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_bc_details),
                            context.getString(R.string.empty_bc_account)
                                    + "\n\n", context.getString(R.string.ok))
                            .show();
                    return;
                } else if (bcSession.getBcName() == null
                        || bcSession.getBcName().isEmpty()) {
                    DialogHelper.createSimpleDialog(
                            context,
                            context.getString(R.string.err_in_fetch_bc_details),
                            context.getString(R.string.empty_bc_name) + "\n\n",
                            context.getString(R.string.ok)).show();
                    return;

                }

                // Only name and mobile are saved; mobile may be empty, since it is not among the
                // checks above.
                saveMerchantDetails(new String[]{bcSession.getBcName(), bcSession.getBcMobile()});

                // only LoginScreen contains the UpdateMerchantDetails method
                if (context instanceof LoginScreen) {
                    ((LoginScreen) context).UpdateMerchantDetails();
                }

            } else if (statusCode.equals("I1") || statusCode.equals("DB")) {
                // only LoginScreen provides the device mapping flow
                if (context instanceof LoginScreen) {
                    ((LoginScreen) context).mDeviceMapping();

                }
                return;
            } else {
                // Shows the description set by whichever branch ran: the parseName text for field
                // 39, the text from field 109, or code:text from field 126.
                DialogHelper.createSimpleDialog(context,
                        context.getString(R.string.err_in_fetch_merc_detail),
                        context.getString(R.string.fetch_merc_detail_failed)
                                + "\n\n" + statusDesc,
                        context.getString(R.string.ok)).show();
                return;
            }

        } catch (Exception e) {
            // Any exception while parsing is only logged and reported; the user sees no dialog and
            // login does not continue.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

	/* To check if new version available. */

    /**
     * isNewerVersion method for getting check does new version available on
     * server
     *
     * @param serverVersion This parameter is for latest version on server.
     * @param localVersion  This parameter is for version user is using
     * @return return true value if new version is available otherwise return
     * false.
     */
    private boolean isNewerVersion(String serverVersion, String localVersion) {
        // Versions are compared part by part as integers, e.g. server 1.2.10 against local 1.2.9:
        // 1 equals 1, 2 equals 2, and 10 is greater than 9, giving true.
        String[] server = serverVersion.split("\\.");
        String[] local = localVersion.split("\\.");
        // Only the shared prefix is compared, so 1.2.1 against 1.2 gives false: extra parts never
        // count as newer.
        int length = server.length < local.length ? server.length
                : local.length;
        for (int i = 0; i < length; ++i) {
            // Any non-numeric part throws NumberFormatException to the caller.
            if (Integer.parseInt(server[i]) > Integer.parseInt(local[i]))
                return true;
            if (Integer.parseInt(server[i]) < Integer.parseInt(local[i]))
                return false;
        }
        // Versions equal over the compared length give false.
        return false;
    }

    /**
     * Saves the merchant details in the local database.
     *
     * @param merchantDetails merchant details to save
     */
    private void saveMerchantDetails(String merchantDetails[]) {

        try {
            // A new database handler is created for each save and kept in the public field.
            database = new SQLiteDataBaseHandler(context);
            database.openDatabase();
            // The result is only logged; a failed save does not stop the LoginScreen callback that
            // follows.
            boolean isSaved = database.saveMerchant(merchantDetails);

            if (isSaved) {
                AppLogger.logDebug("Merchant details inserted successfully");
            } else {
                AppLogger.logDebug("Merchant details not inserted");
            }

            // initHelper runs after the save whether or not it succeeded; it is skipped only if an
            // exception is thrown first.
            database.initHelper();
        } catch (Exception e) {
            // Database errors are logged and reported without a dialog, and the caller continues
            // as if the save had run.
            AppLogger.printStackTrace(e);
            // Reporting the exception to crash reporter
            CrashReporter.reportException(e);
        }

    }

}
