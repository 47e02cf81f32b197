/*
 * Builds the JSON requests for a merchant payment terminal and sends each one over HTTP. Every
 * public operation fills request objects from the caller's arguments, from the shared SessionState
 * and from AppConfig flags, and then calls sendRequest. sendRequest stores the request for a later
 * replay, encrypts it when configured and hands it to RestClient. The request id goes to
 * ServerResponseHandler, and the parse methods pass each response body to a task built with this
 * handler. Purchase state is shared through instance fields: doPurchase fills the receipt fields
 * and local transaction records, handleResponseCode drives timeout retries, and
 * showTransactionSummary displays the result.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import integra.itransaction.ipay.activities.TransactionReportScreen;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.crypto.AesCipher;
import integra.itransaction.ipay.token.TokenCipher;
import integra.itransaction.ipay.iso.IsoMessageBuilder;
import integra.itransaction.ipay.model.Transaction;
import integra.itransaction.ipay.model.apigatewayencryption.APIGatewayEncryptedResponse;
import integra.itransaction.ipay.model.apigatewayencryption.FinalAPIGatewayRequest;
import integra.itransaction.ipay.model.ipos_pojo.ADDITIONAL_DATA;
import integra.itransaction.ipay.model.ipos_pojo.AadhaarAuthReq;
import integra.itransaction.ipay.model.ipos_pojo.AppUpgradePojo;
import integra.itransaction.ipay.model.ipos_pojo.GetBatchIdReq;
import integra.itransaction.ipay.model.ipos_pojo.GetBatchIdResp;
import integra.itransaction.ipay.model.ipos_pojo.GetInformationReq;
import integra.itransaction.ipay.model.ipos_pojo.GetInformationResp;
import integra.itransaction.ipay.model.ipos_pojo.GetTokenRequest;
import integra.itransaction.ipay.model.ipos_pojo.IPOSRequest;
import integra.itransaction.ipay.model.ipos_pojo.LTSReq;
import integra.itransaction.ipay.model.ipos_pojo.OPERATORLIST;
import integra.itransaction.ipay.model.ipos_pojo.PurchaseRequest;
import integra.itransaction.ipay.model.ipos_pojo.SessionReq;
import integra.itransaction.ipay.model.ipos_pojo.TRANSACTION_DATA;
import integra.itransaction.ipay.model.ipos_pojo.TransactionReportRequest;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.MerchantDetailsPojo;
import integra.itransaction.ipay.model.ipos_pojo.cga_login.CGALoginRequest;
import integra.itransaction.ipay.model.ipos_pojo.cga_login.ChangePasswordReq;
import integra.itransaction.ipay.model.ipos_pojo.cga_refresh_token.UserInfo;
import integra.itransaction.ipay.model.ipos_pojo.new_pojo.ADDITIONAL_INFO;
import integra.itransaction.ipay.model.ipos_pojo.new_pojo.DATA;
import integra.itransaction.ipay.model.ipos_pojo.new_pojo.META;
import integra.itransaction.ipay.model.ipos_pojo.new_pojo.RD_DATA;
import integra.itransaction.ipay.model.ipos_pojo.new_pojo.SKEY;
import integra.itransaction.ipay.model.ipos_pojo.new_pojo.USES;
import integra.itransaction.ipay.model.ipos_pojo.pid_data.Hashmac;
import integra.itransaction.ipay.model.ipos_pojo.pid_data.IPOSPidData;
import integra.itransaction.ipay.model.ipos_pojo.pid_data.PayLoad;
import integra.itransaction.ipay.model.ipos_pojo.pid_data.SessionKey;
import integra.itransaction.ipay.model.ipos_pojo.two_factor_auth.GenerateOTPForTwoFactorAuth;
import integra.itransaction.ipay.model.ipos_pojo.txn_mail_report.TxnMailReport;
import integra.itransaction.ipay.model.ipos_pojo.txn_report.DateRangeTransactionReportRequest;
import integra.itransaction.ipay.model.ipos_pojo.txn_report.Last50TransactionReportRequest;
import integra.itransaction.ipay.model.mms_pojo.forgotpassword.GenerateOTP;
import integra.itransaction.ipay.model.mms_pojo.forgotpassword.ResetPasswordWithOTP;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.DeviceManagementRequest;
import integra.itransaction.ipay.model.mms_pojo.merchant_profile.LoadMerchantProfile;
import integra.itransaction.ipay.model.mms_pojo.operator_management.OperatorManagementRequest;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.model.upi_qr.UPITxnStatusReq;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.pojo.transaction.Transactions;
import integra.itransaction.ipay.preferences.MerchantStatusRequest;
import integra.itransaction.ipay.preferences.SessionCache;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.store.TransactionStore;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance keeps two kinds of state: the base URL fixed in the constructor, and mutable fields
 * that carry one transaction from its request through the retries to the summary dialog. There is
 * no synchronization, so callers need to use an instance from one thread at a time.
 */
public class IposWebserviceHandler {

    /**
     * Each database helper below replaces this with a new SQLiteDataBaseHandler, opens it and
     * calls initHelper when done, so no open handle is kept between calls.
     */
    SQLiteDataBaseHandler transactionDatabase;

    /**
     * Set to false at the start of every checkUpiTransactionStatus call, before it is tested.
     */
    private boolean upiStatusPending;
    private int txnSequence;
    /**
     * Created again by saveTransactionPayload and checkPendingTransactions. The load, update and
     * delete helpers use whichever instance was assigned last, so one of those two must have run
     * first. Otherwise those helpers catch the failure and return null or false.
     */
    private TransactionStore transactionStore;
    /**
     * Used only through its own calls: certificate loading, AES key creation, SHA-256, public-key
     * encryption, expiry formatting and GCM encryption and decryption.
     */
    private TokenCipher cryptoHelper;
    /**
     * Holds the scheme plus host, with a port when one is configured. Every request URL is baseUrl
     * followed by an endpoint path. It stays empty if the constructor fails, and then requests
     * carry only the path.
     */
    private String baseUrl = "";
    private SessionCache sessionCache = new SessionCache();

    /**
     * Counts consecutive timeouts for the current purchase. sendRequest sets it to zero whenever
     * request id 123 (doPurchase) is sent. handleResponseCode increments it and stops sending LTS
     * requests once it passes 3. sendLtsRequest shows the value in its progress text.
     */
    private int ltsRetryCount = 0;

    /**
     * Cleared by resetFields together with the receipt fields.
     */
    String lastError = "", lastMessage = "";
    /**
     * stan, rrn and resultStatus appear in the summary dialog. handleResponseCode sets
     * resultStatus to the failure text with the response code in parentheses. authCode is only
     * cleared here.
     */
    String authCode, stan, rrn, resultStatus;
    /**
     * Receipt fields. doPurchase captures them before sending, showTransactionSummary reads them
     * and resetFields empties them. batchId is different: getTimeoutCount loads it from the
     * database and syncSession sends it.
     */
    private String batchId, merchantName, merchantId, merchantLocation, terminalId, transactionType, displayDate,
            displayTime, accountBalance, amount, utcDate, utcTime, utcDateTime;
    /**
     * Sent as VENDORID by every builder. fetchToken writes the same literal directly instead of
     * using this constant.
     */
    private static final String TYPE_POS = "17";
    Context context;
    String statusMessage;
    /**
     * Holds the same singleton that the constructor reads again.
     */
    AppConfig appConfig = AppConfig.getInstance();
    SessionState globalData;
    AppUpgradePojo appUpgrade;
    /**
     * Batch counters. getTimeoutCount fills them from the database and syncSession reports them as
     * strings. Call getTimeoutCount first, or syncSession sends zeros or values from an earlier
     * batch.
     */
    private long successCount = 0, failedCount = 0, totalCount = 0, timedOutCount = 0;
    /**
     * Set by refreshRequestTimestamp in the 19-character pattern yyyy-MM-dd'T'HH:mm:ss. Its last
     * 16 characters form the IV and its last 12 the nonce, and the same 19 bytes are prefixed to
     * each encrypted payload.
     */
    private String requestTimestamp;
    /**
     * The raw AES key created by the last buildEncryptedRequest call. decryptResponse needs it, so
     * the response to one enveloped request must be decrypted before the next one replaces the
     * key.
     */
    private byte[] sessionKeyBytes;

    GetInformationResp merchantInfo;
    GetBatchIdResp batchIdResponse;
    int statusCode;
    /**
     * Stored with the timeout payload and in the local transaction row. resetFields empties it,
     * and doPurchase sets it again before anything is saved.
     */
    String paymentMode = "AEPS";
    /**
     * Records the loginAuth flag passed to the most recent syncSession call.
     */
    boolean syncEnabled = true;

    /**
     * customerNumber holds a label string resource for the receipt. maskedAadhaar holds the
     * customer number with all but its last digits replaced by X groups.
     */
    private String customerNumber = "", maskedAadhaar = "";

    /**
     * Only resolves the base URL and the shared singletons; no network or database work happens
     * here. If anything throws, the error is reported and shown in a dialog, and the handler is
     * still returned with an empty baseUrl.
     */
    public IposWebserviceHandler(Context context) {
        try {

            this.context = context;
            cryptoHelper = new TokenCipher();

            transactionDatabase = new SQLiteDataBaseHandler(context);
            appConfig = AppConfig.getInstance();
            globalData = SessionState.getInstance();

            String baseUrlC;
            if (appConfig.isServerUrlEnabled()) {
                baseUrlC = appConfig.getServerUrl();
            } else {
                baseUrlC = globalData.getServerIp() + ":" + globalData.getServerPort();
            }

            if (appConfig.isHttpsEnabled()) {
                baseUrl = "https://" + baseUrlC;
            } else {
                baseUrl = "http://" + baseUrlC;
            }

        } catch (Exception e) {
            // The exception is reported to the crash reporter and its message is shown in a
            // dialog. Nothing is rethrown.
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context,
                    context.getString(R.string.exception),
                    e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * Common exit for every request. It first stores the unencrypted request for replay, then
     * picks one of three body formats: payload encryption, API gateway encryption or plain JSON.
     * It then starts RestClient with the full URL. The request id does not reach RestClient, which
     * always gets 111. The id goes to ServerResponseHandler, which routes the reply.
     */
    final void sendRequest(int requestId, boolean urlEncodedEnabled, String reqJsonData, String encoding,
                           int connMethod, String urlString, String uriString,
                           String progressMsg, String pTitle) throws GeneralSecurityException, JSONException {

        // Ids 120 (fetchToken) and 134 (refreshAccessToken) are not stored, so the request stored
        // before them survives for dispatchIposRequest. Every other id clears the slot and then
        // stores itself, so only the latest one is kept.
        if (requestId != 120 && requestId != 134) {
            globalData.setPendingRequest(null);
            queueRequest(requestId, urlEncodedEnabled, reqJsonData, encoding, connMethod,
                    urlString, uriString, progressMsg, pTitle);
        }

        // Each new purchase starts its timeout retry count again.
        if (requestId == 123) {
            ltsRetryCount = 0;
        }

        String data = reqJsonData;
        if (appConfig.isPayloadEncryptionEnabled()) {
            // With payload encryption on, only id 120 gets the envelope with a fresh
            // public-key-wrapped key. All other ids are encrypted with the token held in
            // SessionState. Both helpers return null for empty input, and null is then what gets
            // sent.
            data = requestId == 120 ? buildEncryptedRequest(reqJsonData) : encryptPidBlock(reqJsonData);
        } else if (appConfig.isApiGatewayEncryptionEnabled()) {
            data = encryptGatewayRequest(reqJsonData);
        }

        // The handler built here receives this object together with the real request id and the
        // dialog title, so the reply can come back to the matching parse method.
        new RestClient(context, new ServerResponseHandler(this, requestId, pTitle)
        ).execute2(111, urlEncodedEnabled, data, encoding, connMethod, urlString + uriString, progressMsg
        );

    }

    /**
     * Logs the raw body and passes it to ErrorResponseTask. The task is started only when the SDK
     * level is at least CUPCAKE. The encoding argument is not read.
     */
    final void parseTransactionResponse(String encoding, String json) {
        AppLogger.logDebug("Parse transaction response :" + json);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            new ErrorResponseTask(this, json).execute();
        }
    }

    // 	Fetch Merchant Info.
    public void fetchMerchantInfo(String hashKey, String deviceId) throws GeneralSecurityException, JSONException {

        // Posts device, version and location details with request id 121. There is no try block
        // here, so serialization or send failures reach the caller as declared exceptions. In
        // kiosk mode the real endpoint path, written without its leading slash, goes in
        // transrelativeurl and the body goes to the gateway endpoint that needs no authentication.
        Gson gson = new Gson();
        GetInformationReq inputData = new GetInformationReq();

        // The device id comes from the caller here, while most other builders call
        // AppUtils.getDeviceId2 themselves.
        inputData.setDEVICEID(deviceId);
        inputData.setCLIENT_APP_VER(AppUtils.getAppVersionName(context));
        inputData.setCLIENT_APPTYPE("IPAY");
        inputData.setVENDORID(TYPE_POS);
        inputData.setPLATFORM("ANDROID");
        inputData.setLATITUDE(globalData.getLatitude());
        inputData.setLONGITUDE(globalData.getLongitude());

        String progressMsg = context.getString(R.string.fetch_merc_info);
        String pTitle = context.getString(R.string.merc_info_status);

        // The same request object is used in both modes; only the transrelativeurl field and the
        // target path change.
        if (appConfig.isKioskGatewayEnabled()) {
            inputData.setTransrelativeurl("integra/mPurchase/mInformation");
            sendRequest(121, false, gson.toJson(inputData), "", 100,
                    baseUrl, "/kiosk/trans/postTransGatewayNoAuth", progressMsg, pTitle
            );
        } else {
            sendRequest(121, false, gson.toJson(inputData), "",
                    100,
                    baseUrl, "/integra/mPurchase/mInformation", progressMsg, pTitle
            );
        }
    }

    /**
     * Passes the body and this handler to ParseMerchantInfoTask, which can then reach the
     * handler's state.
     */
    final void parseInformationResponse(String json) {
        new ParseMerchantInfoTask(this, json).execute();
    }

    //	FUNCTION : GetBatchid
    public void fetchBatchId(GetInformationResp info1) {

        // Asks for a batch id (request 122) for the given merchant and outlet. info1 must not be
        // null. A null value fails on getOUTLETID, and the failure is caught and shown in a
        // dialog, so no request is sent.
        try {

            Gson gson = new Gson();
            GetBatchIdReq inputData = new GetBatchIdReq();

            inputData.setVENDORID(TYPE_POS);
            inputData.setDEVICEID(AppUtils.getDeviceId2(context));
            inputData.setCLIENT_APPTYPE("IPAY");
            inputData.setPLATFORM("ANDROID");
            inputData.setOUTLETID(info1.getOUTLETID());
            inputData.setMERCHANTID(info1.getMERCHANTID());

            // The operator user id is sent only when multi-operator mode is on and an operator is
            // already selected. Otherwise the field is left unset.
            if (appConfig.isMultiOperatorEnabled() && globalData.getOperator() != null) {
                inputData.setOPERATORUSERID(globalData.getOperator().getOperatorUserID());
            }

            String progressMsg = context.getString(R.string.get_batch_id_progress);
            String pTitle = context.getString(R.string.get_batch_id_ptitle);

            // Kiosk mode posts to the gateway endpoint that needs no authentication, but still
            // attaches the current session token with an empty username.
            if (appConfig.isKioskGatewayEnabled()) {
                inputData.setTransrelativeurl("batchID");
                inputData.setUsername("");
                inputData.setAuthorization(RestClient.sessionToken);

                sendRequest(122, false,
                        gson.toJson(inputData), "", 100,
                        baseUrl, "/kiosk/trans/postTransGatewayNoAuth",
                        progressMsg, pTitle);
            } else {
                sendRequest(122, false,
                        gson.toJson(inputData), "", 100,
                        baseUrl, "/batchID", progressMsg, pTitle);

            }

        } catch (Exception e) {
            // All failures, including a null argument, are logged, reported and shown with the
            // batch-id error prefix.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_get_batch_id)
                            + e.getMessage(),
                    context.getString(R.string.ok)).show();
        }

    }

    final void parseBatchIdResponse(String json) {

        AppLogger.logDebug("ParseBatchIdResp :" + json);
        // Passes the raw body and this handler to GetBatchIdTask.
        new GetBatchIdTask(this, json).execute();
    }

    final void parseIinListResponse(String json) {
        AppLogger.logDebug("Parse IIN List Response :" + json);

        // IinListTask gets the body and this handler. No send method in this class uses a matching
        // request.
        new IinListTask(this, json).execute();
    }

    //	FUNCTION : doPurchaseTransaction
    public void doPurchase(String iin, String aadhaar, String mobile, String amount1, String remarks,
                            PidData pidData) {
        // Sends a purchase (request 123) built from a captured RD PidData. Needs merchant info,
        // transaction id and batch id in SessionState, and a pidData whose device info, skey,
        // data, hmac and resp are all set. Before sending it fills the receipt fields, inserts a
        // local row with status UNKNOWN and stores a copy for timeout recovery. Any failure is
        // shown in a dialog.
        AppLogger.logDebug("Calling doPurchaseTransaction");
        try {

            //Date time
            Date date = new Date();
            // DATE_TIME is the current GMT time as 14 digits, yyyyMMddHHmmss.
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            String strDateTime = formatter.format(new Date());
            // DATE (MMdd) uses the device's default time zone, while TIME (HHmmss) below uses
            // GMT+5:30. Each formatter is given its own Date instance.
            SimpleDateFormat format1 = new SimpleDateFormat("MMdd", Locale.ENGLISH);
            String transDate = format1.format(date);

            format1 = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
            format1.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
            String transTime = format1.format(new Date());

            Gson gson = new Gson();

            PurchaseRequest iopPurchase = new PurchaseRequest();

            RD_DATA rdData = new RD_DATA();

            // The biometric usage flags are fixed for purchases: fingerprint type FMR, bio y,
            // everything else n. The OTP flag is always n here, while the authentication builders
            // take it from isOtpEnabled.
            USES uses = new USES();
            uses.setBT("FMR");
            uses.setBIO("y");
            uses.setOTP("n");
            uses.setPA("n");
            uses.setPFA("n");
            uses.setPI("n");
            uses.setPIN("n");


            // Device metadata is copied field by field from the RD device info, with empty UDC and
            // ERROR. A missing DeviceInfo throws and the purchase is abandoned before any local
            // record is written.
            META meta = new META();
            meta.setUDC("");
            meta.setDC(pidData.getDeviceInfo().getDc());
            meta.setDPID(pidData.getDeviceInfo().getDpId());
            meta.setMC(pidData.getDeviceInfo().getMc());
            meta.setMI(pidData.getDeviceInfo().getMi());
            meta.setRDSID(pidData.getDeviceInfo().getRdsId());
            meta.setRDSVER(pidData.getDeviceInfo().getRdsVer());
            meta.setERROR("");

            // The encrypted session key and its certificate identifier are passed through
            // unchanged from the PID block.
            SKEY skey = new SKEY();

            skey.setCI(pidData.getSkey().getCi());
            skey.setENCODEDSK(pidData.getSkey().getContent());


            DATA data = new DATA();
            data.setENCODEDVALUE(pidData.getData().getContent());
            data.setTYPE(pidData.getData().getType());


            // SUPPORTUPTO is today's date as dd-MMM-yyyy with an English three-letter month;
            // serial number is empty and device type is Secure.
            ADDITIONAL_INFO additional_info = new ADDITIONAL_INFO();
            additional_info.setSRNO("");
            additional_info.setDEVICETYPE("Secure");
            additional_info.setSUPPORTUPTO(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(date));

            // HMAC and the capture counts and quality score are copied straight from the PID
            // response. RC is always Y and the error fields are empty.
            rdData.setENCODEDHMAC(pidData.getHmac().getContent());
            rdData.setERRCODE("");
            rdData.setERRINFO("");
            rdData.setFCOUNT(pidData.getResp().getFCount());
            rdData.setFTYPE(pidData.getResp().getFType());
            rdData.setICOUNT(pidData.getResp().getICount());
            rdData.setPCOUNT(pidData.getResp().getPCount());
            rdData.setNMPOINTS(pidData.getResp().getNmPoints());
            rdData.setQSCORE(pidData.getResp().getQScore());

            rdData.setRC("Y");

            if (appConfig.isV1ApiEnabled()) {

                // Adding Pin code to Bio Auth
                rdData.setLOT("P");
                rdData.setLOV(globalData.getMerchantInfo().getMERCHANTPINCODE());

                // Adding Geo code to Bio Auth
                rdData.setLOT("G");
                rdData.setLOV(globalData.getLatitude() + "," +
                        globalData.getLongitude());
            }

            rdData.setUSES(uses);
            rdData.setMETA(meta);
            rdData.setSKEY(skey);
            rdData.setDATA(data);
            rdData.setADDITIONAL_INFO(additional_info);


            // TS uses the device's default zone, unlike the GMT and GMT+5:30 values in
            // TRANSACTION_DATA.
            rdData.setTS(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date));

            iopPurchase.setRD_DATA(rdData);

            // Identifies merchant, outlet, batch, device and app. TIMEEPOCH is the current time in
            // seconds as a decimal string.
            ADDITIONAL_DATA additional_data = new ADDITIONAL_DATA();
            additional_data.setAGENTCODE("");
            additional_data.setBATCHID(globalData.getBatchId());
            additional_data.setCLIENT_APP_VER(AppUtils.getAppVersionName(context));
            additional_data.setCLIENT_APPTYPE("IPAY");
            additional_data.setDEVICEID(AppUtils.getDeviceId2(context));
            additional_data.setMERCHANTID(globalData.getMerchantInfo().getMERCHANTID());
            additional_data.setPLATFORM("ANDROID");
            additional_data.setTIMEEPOCH("" + AppUtils.currentTimeSeconds());
            additional_data.setVENDORID(TYPE_POS);
            additional_data.setOUTLETID(globalData.getMerchantInfo().getOUTLETID());
            additional_data.setLATITUDE(globalData.getLatitude());
            additional_data.setLONGITUDE(globalData.getLongitude());
            additional_data.setTXNREMARKS(remarks);

            // Same rule as fetchBatchId: an operator id is added only when multi-operator mode is
            // on and an operator is selected.
            if (appConfig.isMultiOperatorEnabled() && globalData.getOperator() != null) {
                additional_data.setOPERATORUSERID(globalData.getOperator().getOperatorUserID());
            }

            iopPurchase.setADDITIONAL_DATA(additional_data);

            // MTI, currency code, MCC, POS code and entry mode are fixed literals, the same values
            // the authentication and IMEI update requests use.
            TRANSACTION_DATA transData = new TRANSACTION_DATA();
            transData.setMTI("0200");
            transData.setCURRENCY_CODE("356");
            transData.setTIME(transTime);
            transData.setDATE(transDate);
            transData.setDATE_TIME(strDateTime);
            transData.setMCC("6012");
            transData.setPOSCODE("05");
            transData.setPOSENTRYMODE("019");
            transData.setTRANSACTIONID(globalData.getTransactionId());
            transData.setCUSTAADHAR(aadhaar);
            transData.setIIN(iin);

            // The caller's amount string is kept for the receipt, the local row and the stored
            // payload entry. Only the request carries the form returned by
            // IsoMessageBuilder.formatAmount.
            String displayAmount = amount1;
            amount1 = IsoMessageBuilder.formatAmount(amount1);

            transData.setAMOUNT(amount1);
            transData.setCUSTMOBILENO(mobile);
            iopPurchase.setTRANSACTION_DATA(transData);

            // Receipt date and time use GMT+5:30. The utc values go into the local transaction
            // row.
            displayDate = formatDateNow("dd/MM/yy", "GMT+5:30");
            displayTime = formatDateNow("HH:mm:ss", "GMT+5:30");
            utcDate = formatDateNow("yyyy-MM-dd", "GMT");
            utcTime = formatDateNow("HH:mm:ss", "GMT");
            utcDateTime = formatDateNow("yyyy-MM-dd HH:mm:ss", "GMT");
            transactionType = "Aadhaar Pay";
            terminalId = AppUtils.getDeviceId2(context);
            this.amount = displayAmount;
            merchantName = globalData.getMerchantInfo().getMERCHANTNAME();
            merchantId = globalData.getMerchantInfo().getMERCHANTID();
            merchantLocation = globalData.getMerchantInfo().getMERCHANTLOCATION();

            // A 16-character input keeps its last four characters after three X groups. Any other
            // length keeps everything from index 8, so a 12-digit number shows as two X groups
            // plus its last four digits. Input shorter than 8 characters throws here, before any
            // local record is written.
            if (aadhaar.length() == 16) {
                maskedAadhaar = "XXXX XXXX XXXX " + aadhaar.substring(12);
            } else {
                maskedAadhaar = "XXXX XXXX " + aadhaar.substring(8);
            }

            paymentMode = "AEPS";

            // Picks the receipt label only; the number itself is shown through maskedAadhaar.
            if (appConfig.isV1ApiEnabled()) {
                customerNumber = context.getString(R.string.cust_aadhaar_or_vid);
            } else {
                customerNumber = context.getString(R.string.cust_aadhaar);
            }

            txnSequence = 0;
            // The UNKNOWN row and the stored payload are written before the request goes out. If
            // the reply never arrives, clearTransactionsTable and retryTimedOutTransaction still
            // have something to act on.
            AppLogger.logDebug("saving Batch Id :" + globalData.getBatchId());

            // Inserting Transaction details to database before sending request...
            insertTransaction(new Transactions(globalData.getTransactionId(), utcDate, utcTime, utcDateTime, paymentMode,
                    transactionType, maskedAadhaar, amount, "", "",
                    merchantId, terminalId, "", "", "UNKNOWN",
                    globalData.getOperatorId(), globalData.getBatchId()));
            // Must follow the receipt field assignments, because the store entry takes paymentMode
            // and amount from those fields.
            storeTimeoutTransaction(iopPurchase);

            String progressMsg = context.getString(R.string.purchase_progress);
            String pTitle = context.getString(R.string.purchase_ptitle);

            String uri;
            String suri;

            // Direct mode posts to uri. Kiosk mode sends suri as transrelativeurl. The V1 flag
            // chooses the v1 paths, and the MDR flag matters only when V1 is on.
            if (appConfig.isV1ApiEnabled()) {

                if (appConfig.isMdrEnabled()) {
                    uri = "/integra/mPurchase/mTransaction/mdr/v1";
                    suri = "/integra/mPurchase/mTransaction/mdr/v1";
                } else {
                    uri = "/integra/mPurchase/mTransaction/v1";
                    suri = "integra/mPurchase/mTransaction/v1";
                }

            } else {
                uri = "/integra/mPurchase/mTransaction";
                suri = "integra/mPurchase/mTransaction";
            }

            // Unlike the additional data above, this dereferences the selected operator without a
            // null check, so multi-operator kiosk purchases need an operator already chosen.
            if (appConfig.isKioskGatewayEnabled()) {
                iopPurchase.setTransrelativeurl(suri);
                if (appConfig.isMultiOperatorEnabled()) {
                    iopPurchase.setUsername(globalData.getOperator().getUserName());
                } else {
                    iopPurchase.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }
                // The session token current at build time is embedded. dispatchIposRequest
                // replaces it when the stored request is replayed later.
                iopPurchase.setAuthorization(RestClient.sessionToken);
                iopPurchase.setDEVICEID(AppUtils.getDeviceId2(context));

                String json = gson.toJson(iopPurchase);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(123, false,
                        json, "", 100, baseUrl,
                        "/kiosk/trans/postTransGateway",
                        progressMsg, pTitle);
            } else {
                String json = gson.toJson(iopPurchase);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(123, false,
                        json, "", 100, baseUrl, uri,
                        progressMsg, pTitle);
            }

        } catch (Exception e) {
            // A failure at any step is logged, reported and shown in a dialog. Steps already done
            // stay done, such as the UNKNOWN row insert.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_transaction)
                            + "\n" + e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parsePurchaseResponse(String json) {
        AppLogger.logDebug("Parse Purchase Response :" + json);
        // Passes the purchase reply and this handler to PurchaseTask.
        new PurchaseTask(this, json).execute();
    }

    // FUNCTION : DoSessionSynch
    public void syncSession(boolean loginAuth) {
        // Sends the batch counters from the last getTimeoutCount call (request 125). loginAuth is
        // stored in syncEnabled. In kiosk mode it also chooses the authenticated gateway with a
        // username, or the no-auth gateway with an empty one. Merchant info must be loaded, and in
        // multi-operator mode so must its OPERATORLIST. A null list throws and is shown as a
        // session sync error.
        try {
            AppLogger.logDebug("successCount :" + successCount);
            syncEnabled = loginAuth;

            SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmss", Locale.ENGLISH);
            String transDate = formatter.format(new Date());

            Date date = new Date();
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            AppLogger.logDebug("Timestamp format :" + format1.format(date));
            Gson gson = new Gson();

            SessionReq sessionReq = new SessionReq();
            sessionReq.setOUTLETID(globalData.getMerchantInfo().getOUTLETID());
            sessionReq.setDEVICEID(AppUtils.getDeviceId2(context));
            // Counters are sent as decimal strings, so a count of 12 is sent as the string 12.
            // BATCHID is the batchId field loaded from the database, not the batch id held in
            // SessionState.
            sessionReq.setTRANSACTION_COUNT("" + totalCount);
            sessionReq.setTRANSACTION_SUCCESS("" + successCount);
            sessionReq.setTRANSACTION_FAILED("" + failedCount);
            sessionReq.setTRANSACTION_TIMEDOUT("" + timedOutCount);
            sessionReq.setBATCHID(batchId);
            sessionReq.setTIMEEPOCH("" + AppUtils.currentTimeSeconds());
            sessionReq.setMERCHANTID(globalData.getMerchantInfo().getMERCHANTID());
            sessionReq.setPLATFORM("ANDROID");
            sessionReq.setVENDORID(TYPE_POS);
            sessionReq.setCLIENT_APPTYPE("IPAY");

            if (appConfig.isMultiOperatorEnabled()) {
                String id = globalData.getLoginUserName();
                OPERATORLIST[] operatorLists = globalData.getMerchantInfo().getOPERATORLIST();

                // The selected operator becomes the entry whose username equals the login
                // username; with duplicates the last match wins. If nothing matches, the previous
                // selection stays and no operator id is sent.
                for (OPERATORLIST l : operatorLists) {
                    if (l.getUserName().equals(id)) {
                        globalData.setOperator(l);
                        sessionReq.setOPERATORUSERID(globalData.getOperator().getOperatorUserID());
                    }
                }
            }

            String progressMsg = context.getString(R.string.get_session_progress);
            String pTitle = context.getString(R.string.session_ptitle);

            if (appConfig.isKioskGatewayEnabled()) {

                // The authenticated path reads the selected operator without a null check, so in
                // multi-operator mode the loop above must have found a match or an earlier
                // selection must exist.
                if (loginAuth) {

                    if (appConfig.isMultiOperatorEnabled()) {
                        sessionReq.setUsername(globalData.getOperator().getUserName());
                    } else {
                        sessionReq.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                    }
                    sessionReq.setAuthorization(RestClient.sessionToken);
                    sessionReq.setDEVICEID(AppUtils.getDeviceId2(context));
                    sessionReq.setTransrelativeurl("integra/mPurchase/mSession");
                    String json = gson.toJson(sessionReq);
                    AppLogger.logDebug("Input json :" + json);

                    sendRequest(125,
                            false, json, "", 100,
                            baseUrl, "/kiosk/trans/postTransGateway",
                            progressMsg, pTitle);

                } else {

                    // The no-auth gateway path still carries the session token, but sends an empty
                    // username and no device id override.
                    sessionReq.setUsername("");
                    sessionReq.setAuthorization(RestClient.sessionToken);
                    sessionReq.setTransrelativeurl("integra/mPurchase/mSession");
                    String json = gson.toJson(sessionReq);
                    AppLogger.logDebug("Input json :" + json);

                    sendRequest(125,
                            false, json, "", 100,
                            baseUrl, "/kiosk/trans/postTransGatewayNoAuth",
                            progressMsg, pTitle);

                }

            } else {
                String json = gson.toJson(sessionReq);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(125,
                        false, json, "", 100,
                        baseUrl, "/integra/mPurchase/mSession",
                        progressMsg, pTitle);

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_ocured_in_session_sync)
                            + e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseSessionResponse(String json) {

        // Passes the session reply and this handler to SessionSyncTask.
        new SessionSyncTask(this, json).execute();
    }

    /**
     * Resends the purchase stored by storeTimeoutTransaction as request 126. The stored copy has
     * no RD_DATA, so the biometric block is never sent again.
     */
    public void retryTimedOutTransaction() {

        try {

            Date date = new Date();
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            AppLogger.logDebug("Timestamp format :" + format1.format(date));
            // With no stored transaction the buffer stays empty. Parsing an empty string as JSON
            // then throws, and the error is shown in the timeout dialog, so nothing is sent.
            Transaction transaction = loadPendingTransaction();

            byte[] mISOBuffer = new byte[0];
            if (transaction != null) {
                mISOBuffer = transaction.getmISOBuffer();
                // Restores the stored transaction id into SessionState, so later status updates
                // and the summary refer to the retried transaction.
                globalData.setTransactionId(transaction.getmTransactionId());
            }
            String json = new String(mISOBuffer);
            AppLogger.logDebug("Input json :" + json);

            // Parsing with JSONObject first rejects malformed stored data with a JSONException
            // before Gson maps it to a PurchaseRequest.
            JSONObject object = new JSONObject(json);
            Gson gson = new Gson();
            PurchaseRequest iosPurchase = gson.fromJson(object.toString(), PurchaseRequest.class);

            long epochTime = AppUtils.currentTimeSeconds();
            // ORIGINALTXNEPOCH is stamped with the time of this retry in epoch seconds. The
            // original TIMEEPOCH in the stored data is not changed.
            iosPurchase.getADDITIONAL_DATA().setORIGINALTXNEPOCH("" + epochTime);

            String progressMsg = context.getString(R.string.timeout_req_progress);
            String pTitle = context.getString(R.string.timeout_txn_ptitle);

            // The username and token are set again on each retry, so a token refreshed since the
            // purchase replaces the one saved with it.
            if (appConfig.isKioskGatewayEnabled()) {

                iosPurchase.setTransrelativeurl("integra/mPurchase/mTimedout");
                if (appConfig.isMultiOperatorEnabled()) {
                    iosPurchase.setUsername(globalData.getOperator().getUserName());
                } else {
                    iosPurchase.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }
                iosPurchase.setAuthorization(RestClient.sessionToken);
                iosPurchase.setDEVICEID(AppUtils.getDeviceId2(context));

                String input = gson.toJson(iosPurchase);
                AppLogger.logDebug("Input json :" + input);

                sendRequest(126,
                        false, input, "", 100,
                        baseUrl, "/kiosk/trans/postTransGateway",
                        progressMsg, pTitle);
            } else {

                String input = gson.toJson(iosPurchase);
                AppLogger.logDebug("Input json :" + input);

                sendRequest(126,
                        false, input, "", 100,
                        baseUrl, "/integra/mPurchase/mTimedout",
                        progressMsg, pTitle);

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_timeout_trans)
                            + e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseTimeoutResponse(String json) {

        // Passes the timed-out transaction reply and this handler to TimeoutTxnTask.
        new TimeoutTxnTask(this, json).execute();
    }

    /**
     * Sends a status request (127) that carries only the current transaction id.
     * handleResponseCode calls it after a socket timeout. The progress text appends the retry
     * number, so the second attempt shows the base message followed by 2 and an ellipsis.
     */
    private void sendLtsRequest() {

        try {

            Gson gson = new Gson();
            LTSReq LTSReq = new LTSReq();

            LTSReq.setTRANSACTIONID(globalData.getTransactionId());

            String progressMsg = context.getString(R.string.lts_req_progress) + ltsRetryCount + " ...";
            String pTitle = context.getString(R.string.lts_ptitle);

            // Kiosk mode uses the authenticated gateway, so a username and the session token are
            // always attached. Multi-operator mode needs a selected operator.
            if (appConfig.isKioskGatewayEnabled()) {

                LTSReq.setTransrelativeurl("integra/mPurchase/mLTS");
                if (appConfig.isMultiOperatorEnabled()) {
                    LTSReq.setUsername(globalData.getOperator().getUserName());
                } else {
                    LTSReq.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }
                LTSReq.setAuthorization(RestClient.sessionToken);
                LTSReq.setDEVICEID(AppUtils.getDeviceId2(context));

                String json = gson.toJson(LTSReq);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(127, false,
                        json, "", 100,
                        baseUrl, "/kiosk/trans/postTransGateway",
                        progressMsg, pTitle);
            } else {

                String json = gson.toJson(LTSReq);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(127, false,
                        json, "", 100,
                        baseUrl, "/integra/mPurchase/mLTS",
                        progressMsg, pTitle);

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_lts) +
                            e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseLtsResponse(String json) {

        // Passes the LTS reply and this handler to LtsResponseTask.
        new LtsResponseTask(this, json).execute();
    }

    final void parseDeviceStatusResponse(String json) {

        // Passes the body to CgaLoginAuthTask. No send method in this class uses a matching
        // request.
        new CgaLoginAuthTask(this, json).execute();
    }

    //	FUNCTION : doAuthentication
    public void authenticateMerchant(String username, String password) {

        // Password login (request 136) is always posted URL-encoded to the kiosk merchant login
        // endpoint, whatever the kiosk gateway flag says. In multi-operator mode the username and
        // password arguments are ignored, and the selected operator's username and auth type are
        // used with the password stored in SessionState.
        AppLogger.logDebug("Calling DoAuthentication");

        try {

            //Date time
            Date date = new Date();
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            String strDateTime = formatter.format(new Date());
            SimpleDateFormat format1 = new SimpleDateFormat("MMdd", Locale.ENGLISH);
            String transDate = format1.format(date);

            format1 = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
            format1.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
            String transTime = format1.format(new Date());
            SimpleDateFormat format5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            Gson gson = new Gson();

            CGALoginRequest request = new CGALoginRequest();

            request.setDeviceid(AppUtils.getDeviceId2(context));
            request.setOperatorid("");

            // Single-operator mode uses the arguments directly, with the merchant's auth type from
            // the loaded merchant info, which must therefore be present.
            if (appConfig.isMultiOperatorEnabled()) {
                request.setUsername(globalData.getOperator().getUserName());
                request.setPassword(globalData.getPassword());
                request.setAuthtype(globalData.getOperator().getAuthType());
            } else {
                request.setUsername(username);
                request.setPassword(password);
                request.setAuthtype(globalData.getMerchantInfo().getMERCHANT_AUTHTYPE());
            }

            // RD XML and account number are sent empty because this is a password login without
            // biometrics.
            request.setRdxml("");
            request.setAccNum("");
            request.setVendorid(TYPE_POS);
            request.setPlatform("ANDROID");
            request.setClient_apptype("IPAY");
            request.setClient_app_ver(AppUtils.getAppVersionName(context));

            boolean np = appConfig.isV1ApiEnabled();

            String progressMsg = context.getString(R.string.merc_auth_progress);
            String pTitle = context.getString(R.string.merc_auth_ptitle);

            String json = gson.toJson(request);

            // The body is sent unencrypted only when both encryption flags are off. Otherwise
            // sendRequest applies the configured scheme like any other id except 120.
            sendRequest(136, true, json, "", 100,
                    baseUrl, "/kiosk/merchantlogin", progressMsg, pTitle);

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_authen) +
                            e.getMessage(),
                    context.getString(R.string.ok)).show();
        }

    }

    final void parseAuthenticationResponse(String json) {

        // Passes the password login reply and this handler to CgaLoginOperatorAuthTask.
        new CgaLoginOperatorAuthTask(this, json).execute();
    }

    // FUNCTION : DoAuthentication
    public void authenticateWithBiometric(PidData rd) {

        // Biometric login (request 124, URL-encoded) for the merchant. It builds an AadhaarAuthReq
        // in the same shape as a purchase, but with the merchant's own number as CUSTAADHAR and no
        // amount. Kiosk mode wraps it inside a CGALoginRequest posted to the merchant login
        // endpoint. Direct mode posts the bare request to the authentication path, or to its v1
        // path when V1 is on.
        AppLogger.logDebug("Calling DoAuthentication");

        try {

            //'Date time
            Date date = new Date();
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            String strDateTime = formatter.format(new Date());
            SimpleDateFormat format1 = new SimpleDateFormat("MMdd", Locale.ENGLISH);
            String transDate = format1.format(date);

            format1 = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
            format1.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
            String transTime = format1.format(new Date());

            SimpleDateFormat format5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);


            Gson gson = new Gson();

            AadhaarAuthReq jData = new AadhaarAuthReq();

            // The OTP usage flag follows configuration here, y or n, while purchases always send
            // n.
            boolean otpHelper = appConfig.isOtpEnabled();

            String otp = otpHelper ? "y" : "n";


            // Bio Auth
            RD_DATA rdData = new RD_DATA();

            USES uses = new USES();
            uses.setBT("FMR");
            uses.setBIO("y");
            uses.setOTP(otp);
            uses.setPA("n");
            uses.setPFA("n");
            uses.setPI("n");
            uses.setPIN("n");

            META meta = new META();
            meta.setDC(rd.getDeviceInfo().getDc());
            meta.setDPID(rd.getDeviceInfo().getDpId());
            meta.setMC(rd.getDeviceInfo().getMc());
            meta.setMI(rd.getDeviceInfo().getMi());
            meta.setRDSID(rd.getDeviceInfo().getRdsId());
            meta.setRDSVER(rd.getDeviceInfo().getRdsVer());
            meta.setERROR("");

            SKEY skey = new SKEY();
            skey.setCI(rd.getSkey().getCi());
            skey.setENCODEDSK(rd.getSkey().getContent());

            DATA data = new DATA();
            data.setENCODEDVALUE(rd.getData().getContent());
            data.setTYPE(rd.getData().getType());

            ADDITIONAL_INFO additional_info = new ADDITIONAL_INFO();
            additional_info.setSRNO("");
            additional_info.setDEVICETYPE("Secure");
            additional_info.setSUPPORTUPTO(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(date));

            rdData.setENCODEDHMAC(rd.getHmac().getContent());
            rdData.setERRCODE("");
            rdData.setERRINFO("");
            rdData.setFCOUNT(rd.getResp().getFCount());
            rdData.setFTYPE(rd.getResp().getFType());
            rdData.setICOUNT(rd.getResp().getICount());
            rdData.setPCOUNT(rd.getResp().getPCount());
            rdData.setNMPOINTS(rd.getResp().getNmPoints());
            rdData.setQSCORE(rd.getResp().getQScore());
            rdData.setRC("Y");

            if (appConfig.isV1ApiEnabled()) {

                // Adding Pin code to Bio Auth
                rdData.setLOT("P");
                rdData.setLOV(globalData.getMerchantInfo().getMERCHANTPINCODE());

                // Adding Geo code to Bio Auth
                rdData.setLOT("G");
                rdData.setLOV(globalData.getLatitude() + "," +
                        globalData.getLongitude());
            }

            rdData.setUSES(uses);
            rdData.setMETA(meta);
            rdData.setSKEY(skey);
            rdData.setDATA(data);
            rdData.setADDITIONAL_INFO(additional_info);
            rdData.setTS(format5.format(date));

            jData.setRD_DATA(rdData);

            ADDITIONAL_DATA additional_data = new ADDITIONAL_DATA();
            additional_data.setBATCHID(globalData.getBatchId());
            additional_data.setCLIENT_APP_VER(AppUtils.getAppVersionName(context));
            additional_data.setCLIENT_APPTYPE("IPAY");
            additional_data.setDEVICEID(AppUtils.getDeviceId2(context));
            additional_data.setMERCHANTID(globalData.getMerchantInfo().getMERCHANTID());
            additional_data.setPLATFORM("ANDROID");
            additional_data.setTIMEEPOCH("" + AppUtils.currentTimeSeconds());
            additional_data.setVENDORID(TYPE_POS);
            additional_data.setOUTLETID(globalData.getMerchantInfo().getOUTLETID());
            additional_data.setLATITUDE(globalData.getLatitude());
            additional_data.setLONGITUDE(globalData.getLongitude());

            if (appConfig.isMultiOperatorEnabled() && globalData.getOperator() != null) {
                additional_data.setOPERATORUSERID(globalData.getOperator().getOperatorUserID());
            }

            jData.setADDITIONAL_DATA(additional_data);

            TRANSACTION_DATA transData = new TRANSACTION_DATA();
            transData.setMTI("0200");
            transData.setCURRENCY_CODE("356");
            // The number being authenticated is the merchant's, taken from the loaded merchant
            // info, not a customer's.
            transData.setCUSTAADHAR(globalData.getMerchantInfo().getMERCHANTAADHAAR());
            transData.setTIME(transTime);
            transData.setDATE(transDate);
            transData.setDATE_TIME(strDateTime);

            // The IIN comes from SessionStore.configValue, not from a caller argument as in
            // doPurchase.
            transData.setIIN(SessionStore.configValue);
            transData.setMCC("6012");
            transData.setPOSCODE("05");
            transData.setPOSENTRYMODE("019");
            transData.setTRANSACTIONID(globalData.getTransactionId());

            jData.setTRANSACTION_DATA(transData);

            // Used only by the direct path; the kiosk path always goes to the merchant login
            // endpoint.
            String relUrl = appConfig.isV1ApiEnabled() ? "/integra/mPurchase/aAuthentication/v1" :
                    "/integra/mPurchase/aAuthentication";

            String progressMsg = context.getString(R.string.merc_auth_progress);
            String pTitle = context.getString(R.string.merc_auth_ptitle);

            // The whole biometric request is embedded as aadhaarAuthReq. In single-operator mode
            // the password is sent empty and the merchant username and auth type identify the
            // user.
            if (appConfig.isKioskGatewayEnabled()) {

                CGALoginRequest login = new CGALoginRequest();

                login.setDeviceid(AppUtils.getDeviceId2(context));
                login.setOperatorid("");

                if (appConfig.isMultiOperatorEnabled()) {
                    login.setUsername(globalData.getOperator().getUserName());
                    login.setPassword(globalData.getPassword());
                    login.setAuthtype(globalData.getOperator().getAuthType());
                } else {
                    login.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                    login.setPassword("");
                    login.setAuthtype(globalData.getMerchantInfo().getMERCHANT_AUTHTYPE());
                }

                login.setRdxml("");
                login.setAccNum("");
                login.setAadhaarAuthReq(jData);

                login.setVendorid(TYPE_POS);
                login.setPlatform("ANDROID");
                login.setClient_apptype("IPAY");
                login.setClient_app_ver(AppUtils.getAppVersionName(context));

                String json = gson.toJson(login);

                sendRequest(124, true, json, "", 100,
                        baseUrl, "/kiosk/merchantlogin", progressMsg, pTitle);

            } else {
                // The direct path sends only the AadhaarAuthReq, with no login wrapper.
                String json = gson.toJson(jData);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(124, true, json, "", 100,
                        baseUrl, relUrl, progressMsg, pTitle);
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_authen) +
                            e.getMessage(),
                    context.getString(R.string.ok)).show();
        }

    }

    final void parseBiometricAuthResponse(String json) {

        // Passes the biometric login reply and this handler to AuthenticationTask.
        new AuthenticationTask(this, json).execute();
    }

    // FUNCTION : DoIMEIUpdate
    public void updateImeiWithBiometricData(PidData rd, String merchantId, String deviceName,
                                             String deviceModel) {

        // Registers the device with the merchant id passed in as an argument, not read from
        // merchant info, using a full PID capture (request 128). Outlet, batch and location fields
        // are not sent. TRANSACTIONID is the current epoch seconds, so two updates sent in the
        // same second carry the same id.
        try {

            AppLogger.logDebug("Calling DoIMEIUpdate");

            Date date = new Date();
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            String strDateTime = formatter.format(new Date());
            SimpleDateFormat format1 = new SimpleDateFormat("MMdd", Locale.ENGLISH);
            String transDate = format1.format(date);

            format1 = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
            format1.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
            String transTime = format1.format(new Date());
            Gson gson = new Gson();

            AadhaarAuthReq jData = new AadhaarAuthReq();


            boolean otpHelper = appConfig.isOtpEnabled();

            String otp = otpHelper ? "y" : "n";


            // Bio Auth
            RD_DATA rdData = new RD_DATA();

            USES uses = new USES();
            uses.setBT("FMR");
            uses.setBIO("y");
            uses.setOTP(otp);
            uses.setPA("n");
            uses.setPFA("n");
            uses.setPI("n");
            uses.setPIN("n");

            META meta = new META();
            meta.setDC(rd.getDeviceInfo().getDc());
            meta.setDPID(rd.getDeviceInfo().getDpId());
            meta.setMC(rd.getDeviceInfo().getMc());
            meta.setMI(rd.getDeviceInfo().getMi());
            meta.setRDSID(rd.getDeviceInfo().getRdsId());
            meta.setRDSVER(rd.getDeviceInfo().getRdsVer());
            meta.setERROR("");

            SKEY skey = new SKEY();
            skey.setCI(rd.getSkey().getCi());
            skey.setENCODEDSK(rd.getSkey().getContent());

            DATA data = new DATA();
            data.setENCODEDVALUE(rd.getData().getContent());
            data.setTYPE(rd.getData().getType());

            ADDITIONAL_INFO additional_info = new ADDITIONAL_INFO();
            additional_info.setSRNO("");
            additional_info.setDEVICETYPE("Secure");
            additional_info.setSUPPORTUPTO(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(date));

            rdData.setENCODEDHMAC(rd.getHmac().getContent());
            rdData.setERRCODE("");
            rdData.setERRINFO("");
            rdData.setFCOUNT(rd.getResp().getFCount());
            rdData.setFTYPE(rd.getResp().getFType());
            rdData.setICOUNT(rd.getResp().getICount());
            rdData.setPCOUNT(rd.getResp().getPCount());
            rdData.setNMPOINTS(rd.getResp().getNmPoints());
            rdData.setQSCORE(rd.getResp().getQScore());
            rdData.setRC("Y");

            // V1 adds only the geographic location type and latitude,longitude here; the pin code
            // pair used by purchases is not sent.
            if (appConfig.isV1ApiEnabled()) {

                // Adding Geo code to Bio Auth
                rdData.setLOT("G");
                rdData.setLOV(globalData.getLatitude() + "," +
                        globalData.getLongitude());
            }

            rdData.setUSES(uses);
            rdData.setMETA(meta);
            rdData.setSKEY(skey);
            rdData.setDATA(data);
            rdData.setADDITIONAL_INFO(additional_info);
            rdData.setTS(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date));

            jData.setRD_DATA(rdData);

            ADDITIONAL_DATA additional_data = new ADDITIONAL_DATA();
            additional_data.setMERCHANTID(merchantId);
            additional_data.setCLIENT_APP_VER(AppUtils.getAppVersionName(context));
            additional_data.setCLIENT_APPTYPE("IPAY");
            additional_data.setDEVICEID(AppUtils.getDeviceId2(context));
            additional_data.setPLATFORM("ANDROID");
            additional_data.setTIMEEPOCH("" + AppUtils.currentTimeSeconds());
            additional_data.setVENDORID(TYPE_POS);

            // In multi-operator mode the device name and model from the arguments are added, and
            // the fingerprint device type and number are sent empty.
            if (appConfig.isMultiOperatorEnabled()) {
                additional_data.setFPDEVICETYPE("");
                additional_data.setFPDEVICENO("");
                additional_data.setDEVICENAME(deviceName);
                additional_data.setDEVICEMODEL(deviceModel);
            }

            jData.setADDITIONAL_DATA(additional_data);

            TRANSACTION_DATA transData = new TRANSACTION_DATA();
            transData.setMTI("0200");
            transData.setCURRENCY_CODE("356");
            transData.setTIME(transTime);
            transData.setDATE(transDate);
            transData.setDATE_TIME(strDateTime);
            transData.setMCC("6012");
            transData.setPOSCODE("05");
            transData.setPOSENTRYMODE("019");
            transData.setTRANSACTIONID("" + AppUtils.currentTimeSeconds());
            jData.setTRANSACTION_DATA(transData);

            String progressMsg = context.getString(R.string.imei_update_progress);
            String pTitle = context.getString(R.string.imei_update_ptitle);

            // Kiosk mode uses the no-auth gateway with an empty username but still attaches the
            // session token.
            if (appConfig.isKioskGatewayEnabled()) {
                jData.setTransrelativeurl("integra/mPurchase/mIMEIUpdate");
                jData.setUsername("");
                jData.setAuthorization(RestClient.sessionToken);

                String json = gson.toJson(jData);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(128, false, json, "", 100,
                        baseUrl, "/kiosk/trans/postTransGatewayNoAuth", progressMsg, pTitle);

            } else {


                String json = gson.toJson(jData);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(128, false, json, "", 100,
                        baseUrl, "/integra/mPurchase/mIMEIUpdate", progressMsg, pTitle);
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_trans) +
                            e.getMessage(),
                    context.getString(R.string.ok)).show();
        }

    }

    // FUNCTION : DoIMEIUpdate
    public void updateImeiManually(String transId, String mobile, String aadhaar) {

        // Same IMEI update request (128) with no biometric capture: every META, SKEY, DATA and
        // count field is an empty string, and the customer mobile and number identify the request
        // instead. The transId argument is sent in the MERCHANTACCNO field. Failures use the
        // transaction error text, not the IMEI one.
        try {

            AppLogger.logDebug("Calling DoIMEIUpdate");

            Date date = new Date();
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            String strDateTime = formatter.format(new Date());
            SimpleDateFormat format1 = new SimpleDateFormat("MMdd", Locale.ENGLISH);
            String transDate = format1.format(date);

            format1 = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
            format1.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
            String transTime = format1.format(new Date());
            Gson gson = new Gson();

            AadhaarAuthReq jData = new AadhaarAuthReq();

            boolean otpHelper = appConfig.isOtpEnabled();

            String otp = otpHelper ? "y" : "n";

            // Bio Auth
            RD_DATA rdData = new RD_DATA();

            USES uses = new USES();
            uses.setBT("FMR");
            uses.setBIO("y");
            uses.setOTP(otp);
            uses.setPA("n");
            uses.setPFA("n");
            uses.setPI("n");
            uses.setPIN("n");

            // Empty strings rather than nulls are used, so Gson writes every key with an empty
            // value instead of leaving keys out.
            META meta = new META();
            meta.setDC("");
            meta.setDPID("");
            meta.setMC("");
            meta.setMI("");
            meta.setRDSID("");
            meta.setRDSVER("");
            meta.setERROR("");

            SKEY skey = new SKEY();
            skey.setCI("");
            skey.setENCODEDSK("");


            DATA data = new DATA();
            data.setENCODEDVALUE("");
            data.setTYPE("");


            ADDITIONAL_INFO additional_info = new ADDITIONAL_INFO();
            additional_info.setSRNO("");
            additional_info.setDEVICETYPE("Secure");
            additional_info.setSUPPORTUPTO(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(date));

            rdData.setENCODEDHMAC("");
            rdData.setERRCODE("");
            rdData.setERRINFO("");
            rdData.setFCOUNT("");
            rdData.setFTYPE("");
            rdData.setICOUNT("");
            rdData.setPCOUNT("");
            rdData.setNMPOINTS("");
            rdData.setQSCORE("");

            rdData.setRC("Y");

            // Even without biometrics, V1 still attaches the device location as a G type value.
            if (appConfig.isV1ApiEnabled()) {

                // Adding Geo code to Bio Auth
                rdData.setLOT("G");
                rdData.setLOV(globalData.getLatitude() + "," +
                        globalData.getLongitude());
            }

            rdData.setUSES(uses);
            rdData.setMETA(meta);
            rdData.setSKEY(skey);
            rdData.setDATA(data);
            rdData.setADDITIONAL_INFO(additional_info);
            rdData.setTS(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date));

            jData.setRD_DATA(rdData);

            ADDITIONAL_DATA additional_data = new ADDITIONAL_DATA();
            additional_data.setCLIENT_APP_VER(AppUtils.getAppVersionName(context));
            additional_data.setCLIENT_APPTYPE("IPAY");
            additional_data.setDEVICEID(AppUtils.getDeviceId2(context));
            // transId is written as the merchant account number as it stands, and TRANSACTIONID
            // below is generated from the clock instead.
            additional_data.setMERCHANTACCNO(transId);
            additional_data.setPLATFORM("ANDROID");
            additional_data.setTIMEEPOCH("" + AppUtils.currentTimeSeconds());
            additional_data.setVENDORID(TYPE_POS);
            jData.setADDITIONAL_DATA(additional_data);

            TRANSACTION_DATA transData = new TRANSACTION_DATA();
            transData.setMTI("0200");
            transData.setCURRENCY_CODE("356");
            transData.setTIME(transTime);
            transData.setDATE(transDate);
            transData.setDATE_TIME(strDateTime);
            transData.setMCC("6012");
            transData.setPOSCODE("05");
            transData.setPOSENTRYMODE("019");
            transData.setCUSTMOBILENO(mobile);
            transData.setCUSTAADHAR(aadhaar);
            transData.setTRANSACTIONID("" + AppUtils.currentTimeSeconds());
            jData.setTRANSACTION_DATA(transData);


            String progressMsg = context.getString(R.string.imei_update_progress);
            String pTitle = context.getString(R.string.imei_update_ptitle);

            if (appConfig.isKioskGatewayEnabled()) {
                jData.setTransrelativeurl("integra/mPurchase/mIMEIUpdate");
                jData.setUsername("");
                jData.setAuthorization(RestClient.sessionToken);

                String json = gson.toJson(jData);

                AppLogger.logDebug("Input json :" + json);

                sendRequest(128, false, json, "", 100,
                        baseUrl, "/kiosk/trans/postTransGatewayNoAuth", progressMsg, pTitle);
            } else {

                String json = gson.toJson(jData);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(128, false, json, "", 100,
                        baseUrl, "/integra/mPurchase/mIMEIUpdate", progressMsg, pTitle);

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_transaction)
                            + "\n" + e.getMessage(),
                    context.getString(R.string.ok)).show();
        }

    }

    // FUNCTION : DoIMEIUpdate
    public void updateImeiWithDeviceInfo(PidData rd, String transId, String mobile,
                                          String aadhaar, String description, String sno) {

        // Combines the two variants above. It sends the full PID capture like
        // updateImeiWithBiometricData, plus the customer mobile and number and transId as
        // MERCHANTACCNO like updateImeiManually. In multi-operator mode description goes to
        // DEVICENAME and sno to DEVICEMODEL.
        try {

            AppLogger.logDebug("Calling DoIMEIUpdate");

            Date date = new Date();
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            String strDateTime = formatter.format(new Date());
            SimpleDateFormat format1 = new SimpleDateFormat("MMdd", Locale.ENGLISH);
            String transDate = format1.format(date);

            format1 = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
            format1.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
            String transTime = format1.format(new Date());
            Gson gson = new Gson();

            AadhaarAuthReq jData = new AadhaarAuthReq();

            boolean otpHelper = appConfig.isOtpEnabled();

            String otp = otpHelper ? "y" : "n";


            // Bio Auth
            RD_DATA rdData = new RD_DATA();

            USES uses = new USES();
            uses.setBT("FMR");
            uses.setBIO("y");
            uses.setOTP(otp);
            uses.setPA("n");
            uses.setPFA("n");
            uses.setPI("n");
            uses.setPIN("n");

            META meta = new META();
            meta.setDC(rd.getDeviceInfo().getDc());
            meta.setDPID(rd.getDeviceInfo().getDpId());
            meta.setMC(rd.getDeviceInfo().getMc());
            meta.setMI(rd.getDeviceInfo().getMi());
            meta.setRDSID(rd.getDeviceInfo().getRdsId());
            meta.setRDSVER(rd.getDeviceInfo().getRdsVer());
            meta.setERROR("");

            SKEY skey = new SKEY();
            skey.setCI(rd.getSkey().getCi());
            skey.setENCODEDSK(rd.getSkey().getContent());


            DATA data = new DATA();
            data.setENCODEDVALUE(rd.getData().getContent());
            data.setTYPE(rd.getData().getType());


            ADDITIONAL_INFO additional_info = new ADDITIONAL_INFO();
            additional_info.setSRNO("");
            additional_info.setDEVICETYPE("Secure");
            additional_info.setSUPPORTUPTO(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(date));

            rdData.setENCODEDHMAC(rd.getHmac().getContent());
            rdData.setERRCODE("");
            rdData.setERRINFO("");
            rdData.setFCOUNT(rd.getResp().getFCount());
            rdData.setFTYPE(rd.getResp().getFType());
            rdData.setICOUNT(rd.getResp().getICount());
            rdData.setPCOUNT(rd.getResp().getPCount());
            rdData.setNMPOINTS(rd.getResp().getNmPoints());
            rdData.setQSCORE(rd.getResp().getQScore());

            rdData.setRC("Y");

            if (appConfig.isV1ApiEnabled()) {

                // Adding Geo code to Bio Auth
                rdData.setLOT("G");
                rdData.setLOV(globalData.getLatitude() + "," +
                        globalData.getLongitude());
            }

            rdData.setUSES(uses);
            rdData.setMETA(meta);
            rdData.setSKEY(skey);
            rdData.setDATA(data);
            rdData.setADDITIONAL_INFO(additional_info);
            rdData.setTS(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date));

            jData.setRD_DATA(rdData);

            ADDITIONAL_DATA additional_data = new ADDITIONAL_DATA();
            additional_data.setCLIENT_APP_VER(AppUtils.getAppVersionName(context));
            additional_data.setCLIENT_APPTYPE("IPAY");
            additional_data.setDEVICEID(AppUtils.getDeviceId2(context));
            additional_data.setMERCHANTACCNO(transId);
            additional_data.setPLATFORM("ANDROID");
            additional_data.setTIMEEPOCH("" + AppUtils.currentTimeSeconds());
            additional_data.setVENDORID(TYPE_POS);

            // The argument mapping is exactly as written: description becomes DEVICENAME and sno
            // becomes DEVICEMODEL.
            if (appConfig.isMultiOperatorEnabled()) {
                additional_data.setFPDEVICETYPE("");
                additional_data.setFPDEVICENO("");
                additional_data.setDEVICENAME(description);
                additional_data.setDEVICEMODEL(sno);
            }

            jData.setADDITIONAL_DATA(additional_data);

            TRANSACTION_DATA transData = new TRANSACTION_DATA();
            transData.setMTI("0200");
            transData.setCURRENCY_CODE("356");
            transData.setTIME(transTime);
            transData.setDATE(transDate);
            transData.setDATE_TIME(strDateTime);
            transData.setMCC("6012");
            transData.setPOSCODE("05");
            transData.setPOSENTRYMODE("019");
            transData.setCUSTMOBILENO(mobile);
            transData.setCUSTAADHAR(aadhaar);
            // Generated from epoch seconds like the other IMEI variants, so it is independent of
            // the transaction id in SessionState.
            transData.setTRANSACTIONID("" + AppUtils.currentTimeSeconds());
            jData.setTRANSACTION_DATA(transData);

            String progressMsg = context.getString(R.string.imei_update_progress);
            String pTitle = context.getString(R.string.imei_update_ptitle);

            if (appConfig.isKioskGatewayEnabled()) {
                jData.setTransrelativeurl("integra/mPurchase/mIMEIUpdate");
                jData.setUsername("");
                jData.setAuthorization(RestClient.sessionToken);

                String json = gson.toJson(jData);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(128, false, json, "", 100,
                        baseUrl, "/kiosk/trans/postTransGatewayNoAuth", progressMsg, pTitle);

            } else {

                String json = gson.toJson(jData);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(128, false, json, "", 100,
                        baseUrl, "/integra/mPurchase/mIMEIUpdate", progressMsg, pTitle);

            }

        } catch (Exception e) {

            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_trans) +
                            e.getMessage(),
                    context.getString(R.string.ok)).show();
        }

    }

    final void parseImeiUpdateResponse(String json) {

        AppLogger.logDebug("Parse IMEI Update Response :" + json);
        // Every IMEI update variant uses request 128; the reply goes to ImeiUpdateTask with this
        // handler.
        new ImeiUpdateTask(this, json).execute();
    }

    // FUNCTION : GetTransactionReport

    public void fetchTransactionReport() {

        // Requests recent transaction records (131) with a flat request that identifies merchant,
        // outlet and device. There is no operator id, unlike fetchTransactionReportMultiOperator.
        // That method uses the same id and endpoint, so both replies go through the same response
        // path.
        AppLogger.logDebug("Calling getTransactionReport");

        try {
            Gson gson = new Gson();
            TransactionReportRequest request = new TransactionReportRequest();

            request.setDEVICEID(AppUtils.getDeviceId2(context));
            request.setCLIENT_APPTYPE("IPAY");
            request.setCLIENT_APP_VER(AppUtils.getAppVersionName(context));
            request.setMERCHANTID(globalData.getMerchantInfo().getMERCHANTID());
            request.setOUTLETID(globalData.getMerchantInfo().getOUTLETID());
            request.setPLATFORM("ANDROID");
            request.setVENDORID(TYPE_POS);

            String progressMsg = context.getString(R.string.get_txn_report_progress);
            String pTitle = context.getString(R.string.txn_report_ptitle);

            // The authenticated kiosk gateway path attaches a username: the selected operator's in
            // multi-operator mode, otherwise the merchant's.
            if (appConfig.isKioskGatewayEnabled()) {
                request.setTransrelativeurl("integra/mPurchase/txnRecords");
                if (appConfig.isMultiOperatorEnabled()) {
                    request.setUsername(globalData.getOperator().getUserName());
                } else {
                    request.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }
                request.setAuthorization(RestClient.sessionToken);
                request.setDEVICEID(AppUtils.getDeviceId2(context));

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(131, false,
                        json, "", 100,
                        baseUrl, "/kiosk/trans/postTransGateway",
                        progressMsg, pTitle);
            } else {
                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(131, false,
                        json, "", 100,
                        baseUrl, "/integra/mPurchase/txnRecords", progressMsg, pTitle);
            }

        } catch (Exception e) {

            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_in_loading_txn_report)
                            + "\n" + e.getMessage(),
                    context.getString(R.string.ok)).show();
        }

    }

    /**
     * Same report request id (131) and endpoints as fetchTransactionReport, but the fields are
     * nested under ADDITIONAL_DATA, with the operator user id added when multi-operator mode is on
     * and an operator is selected.
     */
    public void fetchTransactionReportMultiOperator() {

        AppLogger.logDebug("Calling getTransactionReportMultiOperator");

        try {
            Gson gson = new Gson();
            Last50TransactionReportRequest request = new Last50TransactionReportRequest();

            integra.itransaction.ipay.model.ipos_pojo.txn_report.ADDITIONAL_DATA data =
                    new integra.itransaction.ipay.model.ipos_pojo.txn_report.ADDITIONAL_DATA();

            data.setDEVICEID(AppUtils.getDeviceId2(context));
            data.setCLIENT_APPTYPE("IPAY");
            data.setCLIENT_APP_VER(AppUtils.getAppVersionName(context));
            data.setMERCHANTID(globalData.getMerchantInfo().getMERCHANTID());
            data.setOUTLETID(globalData.getMerchantInfo().getOUTLETID());
            data.setPLATFORM("ANDROID");
            data.setVENDORID(TYPE_POS);

            if (appConfig.isMultiOperatorEnabled() && globalData.getOperator() != null) {
                data.setOPERATORUSERID(globalData.getOperator().getOperatorUserID());
            }

            // Only ADDITIONAL_DATA is set on the request; there is no transaction data section.
            request.setADDITIONAL_DATA(data);

            String progressMsg = context.getString(R.string.get_txn_report_progress);
            String pTitle = context.getString(R.string.txn_report_ptitle);

            if (appConfig.isKioskGatewayEnabled()) {
                request.setTransrelativeurl("integra/mPurchase/txnRecords");
                if (appConfig.isMultiOperatorEnabled()) {
                    request.setUsername(globalData.getOperator().getUserName());
                } else {
                    request.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }
                request.setAuthorization(RestClient.sessionToken);
                request.setDEVICEID(AppUtils.getDeviceId2(context));

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(131, false,
                        json, "", 100,
                        baseUrl, "/kiosk/trans/postTransGateway",
                        progressMsg, pTitle);
            } else {
                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(131, false,
                        json, "", 100,
                        baseUrl, "/integra/mPurchase/txnRecords", progressMsg, pTitle);
            }

        } catch (Exception e) {

            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_in_loading_txn_report)
                            + "\n" + e.getMessage(),
                    context.getString(R.string.ok)).show();
        }

    }

    final void parseTransactionReportResponse(String json) {

        AppLogger.logDebug("Parse Transaction ReportList Response :" + json);
        // Passes the report reply and this handler to TransactionReportTask.
        new TransactionReportTask(this, json).execute();
    }

    /**
     * Loads the merchant profile (137). Both branches post to the same kiosk merchant endpoint;
     * the kiosk flag only decides whether token, device id and username are attached. The progress
     * and title texts are fixed English literals, not string resources.
     */
    public void loadMerchantProfile() {
        AppLogger.logDebug("loadMerchantProfile...");

        try {
            Gson gson = new Gson();
            LoadMerchantProfile request = new LoadMerchantProfile();

            request.setMerchantid(globalData.getMerchantInfo().getMERCHANTID());

            if (appConfig.isKioskGatewayEnabled()) {
                request.setAuthorization(RestClient.sessionToken);
                request.setDEVICEID(AppUtils.getDeviceId2(context));
                if (appConfig.isMultiOperatorEnabled()) {
                    request.setUsername(globalData.getOperator().getUserName());
                } else {
                    request.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(137, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/getMerchantProfile", "Loading Merchant Profile",
                        "Merchant Profile");
            } else {

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(137, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/getMerchantProfile", "Loading Merchant Profile",
                        "Merchant Profile");

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseMerchantProfileResponse(String json) {

        AppLogger.logDebug("Parse Merchant Profile Response :" + json);
        // Passes the profile reply and this handler to MerchantProfileTask.
        new MerchantProfileTask(this, json).execute();
    }

    /**
     * Lists the merchant's registered devices (138) by merchant and outlet, with the platform
     * fixed to ANDROID. As with the profile, kiosk mode only adds credentials and the endpoint is
     * the same.
     */
    public void loadMerchantDeviceList() {
        AppLogger.logDebug("loadMerchantDeviceList...");

        try {
            Gson gson = new Gson();
            DeviceManagementRequest request = new DeviceManagementRequest();

            request.setMerchantid(globalData.getMerchantInfo().getMERCHANTID());
            request.setOutletid(globalData.getMerchantInfo().getOUTLETID());
            request.setPlatformtype("ANDROID");

            if (appConfig.isKioskGatewayEnabled()) {
                request.setAuthorization(RestClient.sessionToken);
                request.setDEVICEID(AppUtils.getDeviceId2(context));
                if (appConfig.isMultiOperatorEnabled()) {
                    request.setUsername(globalData.getOperator().getUserName());
                } else {
                    request.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(138, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/getDeviceList", "Loading Merchant Device List",
                        "Device List");
            } else {

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(138, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/getDeviceList", "Loading Merchant Device List",
                        "Device List");

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseMerchantDeviceListResponse(String json) {

        AppLogger.logDebug("Parse Merchant Device List Response :" + json);
        new DeviceListTask(this, json).execute();
    }

    /**
     * Registers a device (139) with the given IMEI, name and model under the merchant and outlet
     * from merchant info. Kiosk mode adds the token, device id and a username, and multi-operator
     * mode needs a selected operator.
     */
    public void registerMerchantDevice(String imei, String dname, String dmodel) {
        AppLogger.logDebug("registerMerchantDevice...");

        try {
            Gson gson = new Gson();
            DeviceManagementRequest request = new DeviceManagementRequest();

            request.setMerchantid(globalData.getMerchantInfo().getMERCHANTID());
            request.setOutletid(globalData.getMerchantInfo().getOUTLETID());
            request.setPlatformtype("ANDROID");
            request.setImei(imei);
            request.setDevicename(dname);
            request.setDevicemodel(dmodel);

            if (appConfig.isKioskGatewayEnabled()) {
                request.setAuthorization(RestClient.sessionToken);
                request.setDEVICEID(AppUtils.getDeviceId2(context));
                if (appConfig.isMultiOperatorEnabled()) {
                    request.setUsername(globalData.getOperator().getUserName());
                } else {
                    request.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(139, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/addDevice", "Merchant Device Register request...",
                        "Device Registration");
            } else {

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(139, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/addDevice", "Merchant Device Register request...",
                        "Device Registration");

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseDeviceRegistrationResponse(String json) {

        AppLogger.logDebug("Parse Merchant Device Registration Response :" + json);
        new DeviceRegistrationTask(this, json).execute();
    }

    /**
     * Updates a registered device (140). It sends the same fields as registration plus the status
     * argument, which is passed through unchanged.
     */
    public void updateMerchantDevice(String imei, String dname, String dmodel, String status) {
        AppLogger.logDebug("update Merchant Device...");

        try {
            Gson gson = new Gson();
            DeviceManagementRequest request = new DeviceManagementRequest();

            request.setMerchantid(globalData.getMerchantInfo().getMERCHANTID());
            request.setOutletid(globalData.getMerchantInfo().getOUTLETID());
            request.setPlatformtype("ANDROID");
            request.setImei(imei);
            request.setDevicename(dname);
            request.setDevicemodel(dmodel);
            request.setStatus(status);

            if (appConfig.isKioskGatewayEnabled()) {
                request.setAuthorization(RestClient.sessionToken);
                request.setDEVICEID(AppUtils.getDeviceId2(context));
                if (appConfig.isMultiOperatorEnabled()) {
                    request.setUsername(globalData.getOperator().getUserName());
                } else {
                    request.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(140, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/updateDevice", "Update Merchant Device...",
                        "Device Update Status");
            } else {

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(140, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/updateDevice", "Update Merchant Device...",
                        "Device Update Status");

            }


        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseDeviceUpdateResponse(String json) {

        AppLogger.logDebug("Parse Merchant Device update Response :" + json);
        new DeviceUpdateTask(this, json).execute();
    }

    /**
     * Lists the outlet's operators (141). Only merchant, outlet and platform go into the request
     * body, plus credentials in kiosk mode.
     */
    public void loadOperatorList() {
        AppLogger.logDebug("loadOperatorList...");

        try {
            Gson gson = new Gson();
            OperatorManagementRequest request = new OperatorManagementRequest();

            request.setMerchantid(globalData.getMerchantInfo().getMERCHANTID());
            request.setOutletid(globalData.getMerchantInfo().getOUTLETID());
            request.setPlatformtype("ANDROID");

            if (appConfig.isKioskGatewayEnabled()) {
                request.setAuthorization(RestClient.sessionToken);
                request.setDEVICEID(AppUtils.getDeviceId2(context));
                if (appConfig.isMultiOperatorEnabled()) {
                    request.setUsername(globalData.getOperator().getUserName());
                } else {
                    request.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(141, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/getOperatorList", "Loading Operator List",
                        "Operator List");
            } else {

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(141, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/getOperatorList", "Loading Operator List",
                        "Operator List");

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseOperatorListResponse(String json) {

        AppLogger.logDebug("Parse Operator List Response :" + json);
        new OperatorListTask(this, json).execute();
    }

    /**
     * Registers an operator (142) with name, number and mobile. The merchant and outlet come from
     * the loaded merchant info, which must be present or the failure is shown in a dialog.
     */
    public void registerOperator(String name, String aadhaarNo, String mobile) {
        AppLogger.logDebug("register Operator...");

        try {
            Gson gson = new Gson();
            OperatorManagementRequest request = new OperatorManagementRequest();

            request.setMerchantid(globalData.getMerchantInfo().getMERCHANTID());
            request.setOutletid(globalData.getMerchantInfo().getOUTLETID());
            request.setPlatformtype("ANDROID");
            request.setName(name);
            request.setAadhaarnumber(aadhaarNo);
            request.setMobilenumber(mobile);

            if (appConfig.isKioskGatewayEnabled()) {
                request.setAuthorization(RestClient.sessionToken);
                request.setDEVICEID(AppUtils.getDeviceId2(context));

                if (appConfig.isMultiOperatorEnabled()) {
                    request.setUsername(globalData.getOperator().getUserName());
                } else {
                    request.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(142, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/addOperator", "Operator Registration request...",
                        "Operator Registration");
            } else {

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(142, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/addOperator", "Operator Registration request...",
                        "Operator Registration");

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseOperatorRegistrationResponse(String json) {

        AppLogger.logDebug("Parse Operator Registration Response :" + json);
        new OperatorRegistrationTask(this, json).execute();
    }

    /**
     * Updates an operator (143) by operatorId. Name, mobile and status are sent as given, and the
     * operator's number is not resent.
     */
    public void updateOperator(String operatorId, String name, String mobile, String status) {
        AppLogger.logDebug("update Operator...");

        try {
            Gson gson = new Gson();
            OperatorManagementRequest request = new OperatorManagementRequest();

            request.setMerchantid(globalData.getMerchantInfo().getMERCHANTID());
            request.setOutletid(globalData.getMerchantInfo().getOUTLETID());
            request.setPlatformtype("ANDROID");
            request.setOperatorid(operatorId);
            request.setName(name);
            request.setMobilenumber(mobile);
            request.setStatus(status);

            if (appConfig.isKioskGatewayEnabled()) {
                request.setAuthorization(RestClient.sessionToken);
                request.setDEVICEID(AppUtils.getDeviceId2(context));

                if (appConfig.isMultiOperatorEnabled()) {
                    request.setUsername(globalData.getOperator().getUserName());
                } else {
                    request.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(143, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/updateOperator", "Update Operator...",
                        "Operator Update Status");
            } else {
                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(143, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/updateOperator", "Update Operator...",
                        "Operator Update Status");

            }


        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseOperatorUpdateResponse(String json) {

        AppLogger.logDebug("Parse Operator update Response :" + json);
        new OperatorUpdateTask(this, json).execute();
    }

    /**
     * Fetches Bharat QR details (147) with only the merchant id in the body. It posts straight to
     * the QR path with no kiosk wrapping, and has no try block, so failures go to the caller.
     */
    public void fetchBharatQrDetails(String merchantId) throws GeneralSecurityException, JSONException {

        Gson gson = new Gson();
        MerchantDetailsPojo request = new MerchantDetailsPojo();
        request.setMERCHANTID(merchantId);

        String progressMsg = context.getString(R.string.get_bharat_qr_req_progress);
        String pTitle = context.getString(R.string.gen_bharat_qr_ptitle);


        sendRequest(147, false,
                gson.toJson(request), "", 100,
                baseUrl, "/integra/barathQR/fetchQRdetails", progressMsg, pTitle);

    }

    final void parseBharatQrResponse(String json) {

        new BharatQrDataTask(this, json).execute();
    }

    /**
     * Same body and progress texts as fetchBharatQrDetails, but request 148 and the transaction
     * history path.
     */
    public void fetchBharatQrTxnHistory(String merchantId) throws GeneralSecurityException, JSONException {

        Gson gson = new Gson();
        MerchantDetailsPojo request = new MerchantDetailsPojo();
        request.setMERCHANTID(merchantId);

        String progressMsg = context.getString(R.string.get_bharat_qr_req_progress);
        String pTitle = context.getString(R.string.gen_bharat_qr_ptitle);


        sendRequest(148, false,
                gson.toJson(request), "", 100,
                baseUrl, "/integra/barathQR/txnHistory", progressMsg, pTitle);

    }

    final void parseBharatQrTxnHistoryResponse(String json) {

        new BharatQrTxnListTask(this, json).execute();
    }

    /**
     * Looks up a UPI QR transaction by reference id (149). It declares its failures instead of
     * catching them, like the QR methods above.
     */
    public void checkUpiTransactionStatus(String transRefId) throws GeneralSecurityException, JSONException {

        upiStatusPending = false;
        Gson gson = new Gson();
        UPITxnStatusReq q = new UPITxnStatusReq();

        q.setREFERENCEID(transRefId);

        String req = gson.toJson(q);

        if (upiStatusPending) {
            MerchantStatusRequest.orgTxnRefId = transRefId;
            MerchantStatusRequest.buildRequest();
            String json = MerchantStatusRequest.requestJson;
            parseUpiTxnStatusResponse(json);
        } else {

            // The request body holds only the reference id and goes directly to the UPI path
            // regardless of the kiosk flag.
            String progressMsg = "Fetching UPI QR Transaction Status. . .";
            String pTitle = "UPI QR Transaction Status";

            sendRequest(149, false,
                    req, "", 100,
                    baseUrl, "/integra/UPI/customerTxnDetails",
                    progressMsg, pTitle);
        }

    }

    final void parseUpiTxnStatusResponse(String json) {

        // Passes the UPI status reply and this handler to UpiTxnStatusTask.
        new UpiTxnStatusTask(this, json).execute();
    }

    public void changePassword(String currentPassword, String newPassword, String question, String answer
    ) {

        AppLogger.logDebug("Calling changePasswordRequest");

        // Changes the password (144) with old and new values plus the security question and
        // answer. Both modes post to the same kiosk endpoint.
        try {

            SimpleDateFormat format5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            Gson gson = new Gson();
            ChangePasswordReq req = new ChangePasswordReq();

            req.setDEVICEID(AppUtils.getDeviceId2(context));
            req.setOldpassword(currentPassword);
            req.setNewpassword(newPassword);
            req.setSecurityq(question);
            req.setSecuritya(answer);
            // The merchant username is set first. The kiosk branch below replaces it with the
            // operator's username in multi-operator mode, while direct mode always keeps the
            // merchant's.
            req.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());

            if (appConfig.isKioskGatewayEnabled()) {
                req.setAuthorization(RestClient.sessionToken);
                req.setDEVICEID(AppUtils.getDeviceId2(context));
                if (appConfig.isMultiOperatorEnabled()) {
                    req.setUsername(globalData.getOperator().getUserName());
                } else {
                    req.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }

                String json = gson.toJson(req);

                sendRequest(144, false,
                        json, "", 100,
                        baseUrl, "/kiosk/changePassword", "Change password request...",
                        "Change Password");
            } else {
                String json = gson.toJson(req);

                sendRequest(144, false,
                        json, "", 100,
                        baseUrl, "/kiosk/changePassword", "Change password request...",
                        "Change Password");

            }


        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_authen) +
                            e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseChangePasswordResponse(String json) {

        // Passes the change-password reply and this handler to ChangePasswordTask.
        new ChangePasswordTask(this, json).execute();
    }

    public void requestPasswordResetOtp(String username) {

        AppLogger.logDebug("Calling OTPRequestForForgotPassword");

        // Requests a reset OTP (145) for the given user id. Both branches build the same body and
        // post to the same endpoint, and neither attaches a session token.
        try {

            Gson gson = new Gson();
            GenerateOTP req = new GenerateOTP();

            req.setUserid(username);

            if (appConfig.isKioskGatewayEnabled()) {

                String json = gson.toJson(req);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(145, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/getOtp", "OTP Generate request...",
                        "OTP Generate");
            } else {
                String json = gson.toJson(req);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(145, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/getOtp", "OTP Generate request...",
                        "OTP Generate");

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_authen) +
                            e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseOtpResponse(String json) {

        // Passes the OTP reply and this handler to GenerateOtpTask2.
        new GenerateOtpTask2(this, json).execute();
    }

    public void resetPasswordWithOtp(String username, String otp, String newPassword
    ) {

        AppLogger.logDebug("Calling forgotPasswordRequest");

        // Resets a password with an OTP (146). No token is attached, and the kiosk flag does not
        // change the endpoint.
        try {

            SimpleDateFormat format5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            Gson gson = new Gson();
            ResetPasswordWithOTP req = new ResetPasswordWithOTP();

            req.setUserid(username);
            req.setOtp(otp);
            req.setNewPassword(newPassword);
            // The single newPassword argument fills both the new and confirmation fields, so they
            // always match.
            req.setConfirmNewPassword(newPassword);

            if (appConfig.isKioskGatewayEnabled()) {

                String json = gson.toJson(req);

                sendRequest(146, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/resetPwdWithOtp", "Forgot password request...",
                        "Forgot Password");
            } else {
                String json = gson.toJson(req);

                sendRequest(146, false,
                        json, "", 100,
                        baseUrl, "/kiosk/merchant/resetPwdWithOtp", "Forgot password request...",
                        "Forgot Password");

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_authen) +
                            e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    final void parseResetPasswordResponse(String json) {

        // Passes the reset reply and this handler to ForgotPasswordTask2.
        new ForgotPasswordTask2(this, json).execute();
    }

    public void fetchTransactionReportByDateRange(String start, String end, int from, int to) {

        AppLogger.logDebug("Calling getTransactionReportByDateRange");

        // Requests records between two dates with a result window (150). The from and to ints are
        // sent as decimal strings, so 0 and 50 become the strings 0 and 50. The date strings are
        // passed through unparsed, in whatever format the caller uses.
        try {
            Gson gson = new Gson();
            DateRangeTransactionReportRequest request = new DateRangeTransactionReportRequest();

            integra.itransaction.ipay.model.ipos_pojo.txn_report.ADDITIONAL_DATA data =
                    new integra.itransaction.ipay.model.ipos_pojo.txn_report.ADDITIONAL_DATA();

            data.setDEVICEID(AppUtils.getDeviceId2(context));
            data.setCLIENT_APPTYPE("IPAY");
            data.setCLIENT_APP_VER(AppUtils.getAppVersionName(context));
            data.setMERCHANTID(globalData.getMerchantInfo().getMERCHANTID());
            data.setOUTLETID(globalData.getMerchantInfo().getOUTLETID());
            data.setPLATFORM("ANDROID");
            data.setVENDORID(TYPE_POS);

            if (appConfig.isMultiOperatorEnabled() && globalData.getOperator() != null) {
                data.setOPERATORUSERID(globalData.getOperator().getOperatorUserID());
            }

            data.setFROMDATE(start);
            data.setTODATE(end);
            data.setFROMRANGE(String.valueOf(from));
            data.setTORANGE(String.valueOf(to));
            data.setTIMEEPOCH("" + AppUtils.currentTimeSeconds());

            request.setADDITIONAL_DATA(data);

            String progressMsg = context.getString(R.string.get_txn_report_progress);
            String pTitle = context.getString(R.string.txn_report_ptitle);

            // Kiosk mode wraps the request for the authenticated gateway with the customized
            // records path; direct mode posts to that path itself.
            if (appConfig.isKioskGatewayEnabled()) {
                request.setTransrelativeurl("integra/mPurchase/customizedTxnRecords");
                if (appConfig.isMultiOperatorEnabled()) {
                    request.setUsername(globalData.getOperator().getUserName());
                } else {
                    request.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
                }
                request.setAuthorization(RestClient.sessionToken);
                request.setDEVICEID(AppUtils.getDeviceId2(context));

                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(150, false,
                        json, "", 100,
                        baseUrl, "/kiosk/trans/postTransGateway",
                        progressMsg, pTitle);
            } else {
                String json = gson.toJson(request);
                AppLogger.logDebug("Input json :" + json);

                sendRequest(150, false,
                        json, "", 100,
                        baseUrl, "/integra/mPurchase/customizedTxnRecords", progressMsg,
                        pTitle);
            }

        } catch (Exception e) {

            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_in_loading_txn_report)
                            + "\n" + e.getMessage(),
                    context.getString(R.string.ok)).show();
        }

    }

    final void parseDateRangeReportResponse(String json) {

        AppLogger.logDebug("Parse Transaction ReportList Response :" + json);
        // Passes the date-range reply and this handler to TxnReportTask.
        new TxnReportTask(this, json).execute();
    }

    /**
     * Builds the encrypted envelope sent for request 120. It uses a fresh AES key and encrypts the
     * UTF-8 JSON under it with GCM, prefixed by the 19-byte timestamp and Base64 encoded. It also
     * encrypts the SHA-256 of the plaintext under the same key, and encrypts the key itself with
     * the certificate's public key. All three go into one JSON object.
     */
    private String buildEncryptedRequest(String requestData) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        // The certificate must be loaded before encryptWithPublicKey is used below.
        cryptoHelper.loadCertificate(context, "");
        SecretKey secretKey = cryptoHelper.generateAesKey();
        // The timestamp has to be refreshed before encryptWithStoredKey, because both the IV and
        // the nonce come from it.
        if (refreshRequestTimestamp() == false) {
            return null;
        }

        if (TextUtils.isEmpty(requestData)) {
            return null;
        }

        AppLogger.logDebug("requestData : " + requestData);

        byte[] plain = requestData.getBytes(StandardCharsets.UTF_8);

        // Kept in a field so decryptResponse can decrypt the reply with the same key.
        sessionKeyBytes = secretKey.getEncoded(); // Raw bytes of AES key
        byte[] encryptedPayload = encryptWithStoredKey(plain, sessionKeyBytes);

        byte[] ts = requestTimestamp.getBytes();
        // Layout of payload: the 19 timestamp bytes, then the GCM output. If the GCM output is 100
        // bytes, payload is 119 bytes before Base64 encoding.
        byte[] payload = new byte[ts.length + encryptedPayload.length];

        System.arraycopy(ts, 0, payload, 0, ts.length);
        System.arraycopy(encryptedPayload, 0, payload, 0 + ts.length, encryptedPayload.length);
        String encodedPayload = Base64.encodeToString(payload, Base64.NO_WRAP);

        // The hash covers the plaintext, not the ciphertext, and is itself encrypted with the same
        // key, IV and nonce as the payload.
        byte[] sha256 = cryptoHelper.sha256(plain);
        byte[] encryptedHashmac = encryptWithStoredKey(sha256, sessionKeyBytes);
        String encodedHashmac = Base64.encodeToString(encryptedHashmac, Base64.NO_WRAP);

        // Only the public-key-encrypted form of the AES key leaves the device. CI holds whatever
        // formatExpiry returns for the loaded certificate.
        byte[] encryptedSessionKey = cryptoHelper.encryptWithPublicKey(sessionKeyBytes);
        String encodedSessionKey = Base64.encodeToString(encryptedSessionKey, Base64.NO_WRAP);
        String encodedSessionKeyCi = cryptoHelper.formatExpiry();

        IPOSPidData ipospidData = new IPOSPidData();
        PayLoad payLoad = new PayLoad();
        // TYPE J marks the payload content type and is sent as written.
        payLoad.setTYPE("J");
        payLoad.setCONTENT(encodedPayload);

        SessionKey sessionKey = new SessionKey();
        sessionKey.setCI(encodedSessionKeyCi);
        sessionKey.setCONTENT(encodedSessionKey);

        Hashmac hashmac = new Hashmac();
        hashmac.setCONTENT(encodedHashmac);

        ipospidData.setPAYLOAD(payLoad);
        ipospidData.setSESSIONKEY(sessionKey);
        ipospidData.setHASHMAC(hashmac);

        Gson gson = new Gson();
        String jsonRequest = gson.toJson(ipospidData);

        AppLogger.logDebug("jsonRequest : " + jsonRequest);
        return jsonRequest;

    }

    /**
     * Reverses the framing of buildEncryptedRequest on a reply. It Base64-decodes, takes the first
     * 19 bytes as the timestamp and the rest as ciphertext, and decrypts with sessionKeyBytes. The
     * IV and nonce come from the reply's own timestamp. A 150-byte decoded reply gives 131
     * ciphertext bytes. Decoded input shorter than 19 bytes makes the array size negative and
     * throws.
     */
    final String decryptResponse(String responseJson) {

        byte[] encryptedPayload = Base64.decode(responseJson, Base64.NO_WRAP);

        int length = encryptedPayload.length;

        // The first 19 bytes carry the timestamp the IV and nonce are derived from
        byte[] ts = new byte[19];
        byte[] encryptedData = new byte[length - ts.length];

        System.arraycopy(encryptedPayload, 0, ts, 0, ts.length);
        System.arraycopy(encryptedPayload, ts.length, encryptedData, 0, encryptedData.length);

        // The reply's timestamp, not the request's, gives the IV and nonce, so each side can
        // choose its own.
        byte[] decryptedPayload = decryptWithKey(encryptedData, sessionKeyBytes, new String(ts));
        responseJson = new String(decryptedPayload, StandardCharsets.UTF_8);

        AppLogger.logDebug("responseJson : " + responseJson);
        return responseJson;
    }

    /**
     * Encrypts a request with the token-derived key from SessionState instead of a fresh key. The
     * output is only Base64 of the 19 timestamp bytes followed by the GCM output, with no JSON
     * envelope, hash or wrapped key. Used for every payload-encrypted request except 120.
     */
    private String encryptPidBlock(String requestJson) {

        if (refreshRequestTimestamp() == false) {
            return null;
        }

        if (TextUtils.isEmpty(requestJson)) {
            return null;
        }

        AppLogger.logDebug("requestData : " + requestJson);

        byte[] plain = requestJson.getBytes(StandardCharsets.UTF_8);

        // The key is the Base64-decoded token from SessionState, so a token must have been stored
        // before any request other than 120 is encrypted.
        byte[] encryptedPayload = encryptWithStoredKey(plain, Base64.decode(globalData.getToken(),
                        Base64.NO_WRAP)
        );
        byte[] ts = requestTimestamp.getBytes();
        byte[] payload = new byte[ts.length + encryptedPayload.length];

        System.arraycopy(ts, 0, payload, 0, ts.length);
        System.arraycopy(encryptedPayload, 0, payload, 0 + ts.length, encryptedPayload.length);

        String encodedEncryptedPidBlock = Base64.encodeToString(payload, Base64.NO_WRAP);
        AppLogger.logDebug("encodedEncryptedPidBlock : " + encodedEncryptedPidBlock);

        return encodedEncryptedPidBlock;
    }

    /**
     * Same 19-byte split as decryptResponse, but decrypts with the key decoded from the
     * SessionState token, matching encryptPidBlock.
     */
    final String decryptPidResponse(String responseJson) {

        byte[] fullResponsePayload = Base64.decode(responseJson, Base64.NO_WRAP);

        int length = fullResponsePayload.length;

        byte[] ts = new byte[19];
        byte[] encryptedData = new byte[length - ts.length];

        System.arraycopy(fullResponsePayload, 0, ts, 0, ts.length);
        System.arraycopy(fullResponsePayload, ts.length, encryptedData, 0, encryptedData.length);

        byte[] byteAad = decryptWithKey(encryptedData, Base64.decode(globalData.getToken(), Base64.NO_WRAP), new String(ts));
        responseJson = new String(byteAad, StandardCharsets.UTF_8);

        AppLogger.logDebug("responseJson : " + responseJson);
        return responseJson;
    }

    /**
     * The IV and nonce are taken from the end of requestTimestamp: its last 16 and last 12
     * characters. In yyyy-MM-ddTHH:mm:ss these start at the last digit of the year and at the dash
     * before the day. They are passed to TokenCipher as the bytes of those strings.
     */
    private byte[] encryptWithStoredKey(byte[] plainBytes, byte[] sessionKey) {

        String iv = requestTimestamp.substring(requestTimestamp.length() - 16);
        String nonce = requestTimestamp.substring(requestTimestamp.length() - 12);

        return cryptoHelper.gcmEncrypt(plainBytes, sessionKey, nonce.getBytes(), iv.getBytes());
    }

    /**
     * Takes the IV and nonce from the end of the supplied timestamp in the same way. Callers
     * always pass 19 characters, so both substrings exist.
     */
    private byte[] decryptWithKey(byte[] cipherBytes, byte[] sessionKey, String ts) {

        String iv = ts.substring(ts.length() - 16);
        String nonce = ts.substring(ts.length() - 12);

        return cryptoHelper.gcmDecrypt(cipherBytes, sessionKey, nonce.getBytes(), iv.getBytes());
    }

    /**
     * Gateway encryption: adds a ts field to the request JSON and encrypts the whole object with
     * the configured gateway key using AesCipher. The result is wrapped with the same timestamp
     * and, when known, a username. The same timestamp string appears both inside the ciphertext
     * and in clear.
     */
    private String encryptGatewayRequest(String requestJson) throws GeneralSecurityException, JSONException {

        // The format gives an English three-letter weekday and month, a two-digit day, a
        // four-digit year, a 24-hour time and a zone name, all in the device's default zone.
        String timeStamp = currentTimestamp();

        JSONObject requestObj = new JSONObject(requestJson);
        requestObj.put("ts", timeStamp);

        String encryptedHex = AesCipher.encrypt(appConfig.getApiGatewayKey(), requestObj.toString());
        AppLogger.logDebug("encryptedRequest : " + encryptedHex);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        FinalAPIGatewayRequest finalRequest = new FinalAPIGatewayRequest();

        // Before merchant info is loaded no username is sent. Afterwards the selected operator's
        // name wins in multi-operator mode, and an empty name is left out.
        if (globalData.getMerchantInfo() != null) {
            String username = globalData.getMerchantInfo().getMERCHANT_USERNAME();

            if (appConfig.isMultiOperatorEnabled() && globalData.getOperator() != null) {
                username = globalData.getOperator().getUserName();
            }
            if (!TextUtils.isEmpty(username)) {
                finalRequest.setUsername(username);
            }
        }

        finalRequest.setData(encryptedHex);
        finalRequest.setTs(timeStamp);

        return gson.toJson(finalRequest);
    }

    /**
     * Accepts the gateway reply body. It returns null for empty input or when Gson yields no
     * object, and otherwise decrypts its data field with the same configured key used for
     * requests. Parsing with JSONObject first rejects malformed bodies with a JSONException.
     */
    final String decryptGatewayResponse(String requestJson) throws
            GeneralSecurityException, JSONException {

        if (TextUtils.isEmpty(requestJson)) {
            return null;
        }

        JSONObject responseObj = new JSONObject(requestJson);

        Gson gson = new Gson();
        APIGatewayEncryptedResponse encryptedResponse = gson.fromJson(responseObj.toString(),
                APIGatewayEncryptedResponse.class
        );

        if (encryptedResponse != null) {

            String encryptedHex = encryptedResponse.getData();
            String decryptedResponse = AesCipher.decrypt(appConfig.getApiGatewayKey(), encryptedHex);

            AppLogger.logDebug("decryptedResponse : " + decryptedResponse);
            return decryptedResponse;
        }
        return null;
    }

    /**
     * Builds the clear-text timestamp used by the API gateway format; see encryptGatewayRequest
     * for its shape.
     */
    private String currentTimestamp() {

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E MMM dd yyyy HH:mm:ss z",
                Locale.ENGLISH);
        String timeStamp = simpleDateFormat.format(date);
        AppLogger.logDebug("TimeStamp : " + timeStamp);

        return timeStamp;
    }

    /**
     * Sets requestTimestamp to the current time, with the pattern's 19 characters in the default
     * zone and locale. The boolean result is checked by both encrypt helpers before they go on.
     */
    private boolean refreshRequestTimestamp() {

        requestTimestamp = null;
        Date date = new Date();
        requestTimestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
        return true;
    }

    // FUNCTION : getToken
    public void fetchToken() throws GeneralSecurityException, JSONException {

        // Requests the token (120). sendRequest does not store this id for replay, and under
        // payload encryption this is the one request sent in the public-key envelope.
        Gson gson = new Gson();
        GetTokenRequest gr = new GetTokenRequest();
        gr.setPLATFORM("ANDROID");
        // The literal matches TYPE_POS.
        gr.setVENDOR_ID("17");
        gr.setCLIENT_APP_VER(AppUtils.getDeviceId2(context));

        String progressMsg = context.getString(R.string.fetch_token_progress);
        String pTitle = context.getString(R.string.get_token_ptitle);

        sendRequest(120, false, gson.toJson(gr), "",
                100, baseUrl, "/getToken", progressMsg, pTitle);
    }

    final void parseTokenResponse(String json) {
        // Passes the token reply and this handler to GetTokenTask2.
        new GetTokenTask2(this, json).execute();
    }

    /**
     * Handles a failed purchase reply in three ways. Code -1 with the exact socket timeout text
     * triggers an LTS retry. Code -1 with any other text only clears UNKNOWN rows and shows the
     * failure. Any other code marks the row as failed, clears UNKNOWN rows and shows the failure.
     * A null code throws and is shown as a transaction error.
     */
    final void handleResponseCode(String responseCode, String responseStatus) {
        try {

            if (responseCode.equalsIgnoreCase("-1")) {

                // This is an exact string match; any change to the timeout text produced elsewhere
                // sends timeouts to the generic failure branch instead of LTS.
                if (responseStatus.equals("Server Connection Time Out(Timeout has occurred on a socket) (OR)\nCheck your Internet Connectivity.")) {

                    AppLogger.logVerbose("Going for LTS");
                    AppLogger.logDebug("ResponseString : " + responseStatus);

                    String errorMessage = "AE208" + " : " + "ErrorResponse" + "\n"
                            + responseCode + "." + responseStatus;

                    // Worked sequence: the first timeout sets the count to 1, records stored
                    // status 2 and sends LTS. The second and third set 2 and 3, record status 3
                    // and send LTS again. The fourth sets 4, records 3 and shows the final dialog.
                    ltsRetryCount++;
                    AppLogger.logVerbose(" LTS Retry Count " + ltsRetryCount);
                    loadStoredPayload();

                    // The local row is marked as a failure on every timeout before any LTS reply
                    // arrives.
                    updateTransactionStatus(globalData.getTransactionId(), "", responseStatus, "", "",
                            context.getString(R.string.failure)
                    );

                    if (ltsRetryCount == 1) {
                        recordLtsRetry("2");
                    } else {
                        recordLtsRetry("3");
                    }

                    if (ltsRetryCount <= 3) {
                        sendLtsRequest();
                    } else {

                        errorMessage = responseCode + " : " + responseStatus;
                        // After more than three timeouts no further request is sent; the dialog's
                        // listener gets this handler.
                        DialogHelper.createPositiveDialog(context,
                                context.getString(R.string.purchase_lts_status),
                                errorMessage,
                                context.getString(R.string.ok),
                                new IposWebserviceHandlerLtsFailedListener(this),
                                DialogHelper.defaultIconRes
                        ).show();
                    }

                } else {

                    AppLogger.logDebug("ResponseString : " + responseStatus);
                    String errorMessage = "AE208" + " : " + context.getString(R.string.resp_code) +
                            " : " + responseCode + "\n" + context.getString(R.string.resp_msg) +
                            " : " + responseStatus;

                    // resultStatus becomes the failure text followed by the code, for example -1
                    // in parentheses, and the summary dialog shows it.
                    resultStatus = context.getString(R.string.failure) + "(" + responseCode + ")";
                    clearTransactionsTable();  // Deleting pending transactions if transaction is not successful.

                    DialogHelper.createSimpleDialog(context,
                            context.getString(R.string.purchase_transaction),
                            errorMessage,
                            context.getString(R.string.ok)
                    ).show();

                }

            } else {

                AppLogger.logDebug("ResponseString : " + responseStatus);
                String errorMessage = "AE208" + " : " + context.getString(R.string.resp_code) +
                        " : " + responseCode + "\n" + context.getString(R.string.resp_msg) +
                        " : " + responseStatus;

                resultStatus = context.getString(R.string.failure) + "(" + responseCode + ")";
                // For any code other than -1, the row is updated to failure first, and then rows
                // still marked UNKNOWN are cleared.
                updateTransactionStatus(globalData.getTransactionId(), "", responseStatus, "", "",
                        context.getString(R.string.failure)
                );
                clearTransactionsTable();

                DialogHelper.createSimpleDialog(context, context.getString(R.string.purchase_transaction),
                        errorMessage,
                        context.getString(R.string.ok)
                ).show();

            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured_in_transaction) +
                            e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    //    Function for clearing transactions with status UNKNOWN from the Transactions table.
    private void clearTransactionsTable() {

        // Calls the database handler's updateTransactionStatus with UNKNOWN on a freshly opened
        // handler. Whether that succeeds is only logged, and exceptions are reported without
        // reaching the caller.
        try {

            transactionDatabase = new SQLiteDataBaseHandler(context);
            transactionDatabase.openDatabase();
            if (transactionDatabase.updateTransactionStatus("UNKNOWN")) {
                AppLogger.logVerbose("Transactions Table Deleted successfully");
            } else {
                AppLogger.logVerbose("Transactions Table Not Deleted successfully");
            }
            transactionDatabase.initHelper();

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * Decides whether a new transaction may start, based on the stored payload status. Null
     * (nothing stored, or the read failed) and 0 allow it. 4 and 5 discard the stored entry and
     * allow it. Any other value, including 7 written by doPurchase and 2 or 3 written during LTS
     * retries, blocks it.
     */
    public boolean checkPendingTransactions() {

        boolean isOk = false;
        // A fresh store is created here, so the status helpers below always have an instance to
        // use.
        transactionStore = new TransactionStore(context);
        String status = loadStatus();

        if (status == null) {
            isOk = true;
        } else if (status.equals("0")) {
            isOk = true;
        } else if (status.equals("5") || status.equals("4")) {
            discardStoredTransaction();
            isOk = true;
        }

        return isOk;
    }

    final void showToast(String str) {
        // Uses the context given to the constructor and the short duration.
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves a copy of the purchase without RD_DATA under status 7. It is keyed by the current
     * transaction id together with the paymentMode and amount fields, which must already be set.
     * The copy shares the ADDITIONAL_DATA and TRANSACTION_DATA objects of the original rather than
     * duplicating them.
     */
    private void storeTimeoutTransaction(PurchaseRequest iopPurchase) {

        PurchaseRequest clone = new PurchaseRequest();
        clone.setRD_DATA(null);
        clone.setADDITIONAL_DATA(iopPurchase.getADDITIONAL_DATA());
        clone.setAuthorization(iopPurchase.getAuthorization());
        clone.setTRANSACTION_DATA(iopPurchase.getTRANSACTION_DATA());
        clone.setTransrelativeurl(iopPurchase.getTransrelativeurl());
        clone.setUsername(iopPurchase.getUsername());

        Gson gson = new Gson();
        String json = gson.toJson(clone);
        AppLogger.logDebug("storeTimeoutTxn Input json :" + json);

        // The bytes use the platform default charset. retryTimedOutTransaction turns them back
        // into a String the same way.
        byte[] biso = json.getBytes();
        saveTransactionPayload(biso, "7");
    }

    //    Function for Update transaction status in transactions table
    final void updateTransactionStatus(String transID, String responseCode, String responseMessage, String rrn, String stan, String status) {

        // Writes five columns of the row whose TransactionID equals transID, through the handler's
        // insertTransaction, which takes the column names, their values and a match column with
        // its value. The log line prints the SessionState id, not transID.
        try {

            AppLogger.logVerbose("mGlobalData.Transaction_ID : " + globalData.getTransactionId());

            // The values and fields arrays are matched by position: response code, message, RRN,
            // STAN, status.
            String[] values = {responseCode, responseMessage, rrn, stan, status};
            String[] fields = {"ResponseCode", "ResponseMessage", "RRN", "STAN", "Status"};
            String[] fields1 = {"TransactionID"};
            String[] values1 = {transID};

            transactionDatabase = new SQLiteDataBaseHandler(context);
            transactionDatabase.openDatabase();
            if (transactionDatabase.insertTransaction(fields, values, fields1, values1)) {
                AppLogger.logVerbose("Transactions Table Updated successfully");
            } else {
                AppLogger.logVerbose("Transactions Table Not Updated successfully");
            }
            transactionDatabase.initHelper();

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    //    Function for Insert transaction status in transactions table
    private void insertTransaction(Transactions transactionRecord) {

        // Writes a local row through the handler's updateMerchant, using a 16-value array matched
        // by position. Transaction id first, seven empty strings, then status, response code and
        // message, three empty strings, and finally operator id and batch id. A null record writes
        // nothing; other failures are only logged.
        try {

            String[] values = {};
            AppLogger.logVerbose("mGlobalData.Transaction_ID : " + globalData.getTransactionId());

            if (transactionRecord != null) {


                String merchantID = transactionRecord.getMerchantId();
                String tid = transactionRecord.getTransactionId();
                String date = transactionRecord.getTransactionDate();
                String time = transactionRecord.getTransactionTime();
                String date_time = transactionRecord.getTransactionDateTime();
                String txnMode = transactionRecord.getTransactionMode();
                String transactionType = transactionRecord.getTransactionType();
                String transWith = transactionRecord.getCustomerNumber();
                String amount = transactionRecord.getTransactionAmount();
                String resCode = transactionRecord.getResponseCode();
                String msg = transactionRecord.getResponseMessage();
                String terminalno = transactionRecord.getTerminalNumber();
                String referNo = transactionRecord.getRRN();
                String stan = transactionRecord.getSTAN();
                String status = transactionRecord.getStatus();
                String batchid = transactionRecord.getBatchId();
                String user = transactionRecord.getOperatorId();


                // Only six positions carry values from the record. The other fields read above,
                // such as date, amount and customer number, are not part of this array.
                values = new String[]{
                        tid,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        status,
                        resCode, msg, "", "", "", user, batchid
                };

                transactionDatabase = new SQLiteDataBaseHandler(context);
                transactionDatabase.openDatabase();

                if (transactionDatabase.updateMerchant(values)) {
                    AppLogger.logVerbose("Transactions Table Datas Inserted successfully");

                } else {
                    AppLogger.logVerbose("Transactions Table Datas Not Inserted successfully");

                }
                transactionDatabase.initHelper();
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }

    }

    private boolean saveTransactionPayload(byte[] biso, String status) {
        // A new store is made for each save and stays in the field for the later load, update and
        // delete helpers. storeTimeoutTransaction ignores the boolean result.
        transactionStore = new TransactionStore(context);
        return transactionStore.saveTransaction(globalData.getTransactionId(), paymentMode, amount, biso, status);
    }

    private byte[] loadStoredPayload() {
        // Returns the store's buffer, or null if reading it throws.
        byte[] data = {};
        try {
            data = transactionStore.loadIsoBuffer();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            data = null;
        }
        return data;
    }

    /**
     * Overwrites the stored payload status and returns false if the update throws.
     * handleResponseCode writes 2 or 3 here.
     */
    final boolean recordLtsRetry(String lts_retried) {
        boolean updated = false;
        try {
            updated = transactionStore.updateStatus(lts_retried);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return updated;
    }

    /**
     * Returns null on any read failure, and checkPendingTransactions treats that the same as
     * nothing stored.
     */
    private String loadStatus() {
        String status = null;
        try {
            status = transactionStore.loadStatus();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return status;
    }

    /**
     * Deletes the stored entry through the store's deleteStatus and returns false if that throws.
     */
    final boolean discardStoredTransaction() {

        boolean deleted = false;
        try {
            deleted = transactionStore.deleteStatus();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }

        return deleted;
    }

    /**
     * Returns null if loading fails; retryTimedOutTransaction then works with an empty buffer.
     */
    private Transaction loadPendingTransaction() {
        Transaction transaction = null;
        try {
            transaction = transactionStore.loadTransaction();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return transaction;
    }

    /**
     * Formats the current time in the named zone with English month and day names. For example,
     * the pattern HH:mm:ss with GMT+5:30 gives the GMT clock moved forward 5 hours 30 minutes. An
     * unrecognised zone id falls back to GMT, as TimeZone.getTimeZone does.
     */
    private String formatDateNow(String pattern, String timeZone) {

        Date date = new Date();
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        sDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sDateFormat.format(date);
    }

    /**
     * Shows the receipt dialog filled from the fields set by doPurchase and the replies. The
     * context must be an Activity; any other context fails the cast and shows the error dialog
     * instead. The dialog cannot be cancelled, so it closes only through the cancel listener,
     * which gets this handler, the dialog and the context.
     */
    final void showTransactionSummary(Context context, String msg) {
        try {

            final Activity activity = (Activity) context;
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();

            View view = inflater.inflate(R.layout.dialog_show_report, null);
            builder.setView(view);

            MaterialButton printButton = view.findViewById(R.id.print_btn);
            MaterialButton cancelButton = view.findViewById(R.id.cancel_btn);

            AppCompatTextView merchLabel1 = view.findViewById(R.id.merchant_name_label);
            AppCompatTextView merchLabel2 = view.findViewById(R.id.agent_id_label);
            AppCompatTextView merchLabel3 = view.findViewById(R.id.merchant_location_label);

            merchLabel1.setText(context.getString(R.string.merch_name));
            merchLabel2.setText(context.getString(R.string.merch_id));
            merchLabel3.setText(context.getString(R.string.merch_location));

            AppCompatTextView customerNoValue = view.findViewById(R.id.customer_no);
            customerNoValue.setText(customerNumber);

            AppCompatTextView tName = view.findViewById(R.id.transaction_type_tv);
            AppCompatTextView tDateTime = view.findViewById(R.id.transaction_date_time_tv);
            AppCompatTextView tId = view.findViewById(R.id.transaction_id_tv);
            AppCompatTextView tMerchName = view.findViewById(R.id.merchant_name_tv);
            AppCompatTextView tMerchId = view.findViewById(R.id.agent_id_tv);
            AppCompatTextView tMerchLocation = view.findViewById(R.id.merchant_location_tv);

            AppCompatTextView tTerminalId = view.findViewById(R.id.terminal_id_tv);
            AppCompatTextView tCustomerNumber = view.findViewById(R.id.customer_number);
            AppCompatTextView tStan = view.findViewById(R.id.stan_tv);
            AppCompatTextView tRrn = view.findViewById(R.id.rrn_tv);
            AppCompatTextView tStatus = view.findViewById(R.id.transaction_status_tv);
            AppCompatTextView tAmount = view.findViewById(R.id.transaction_amount_tv);
            AppCompatTextView tAuthCode = view.findViewById(R.id.report_account_bal);
            AppCompatTextView tMsg = view.findViewById(R.id.msg_tv);

            tName.setText(transactionType);
            tDateTime.setText(displayDate + " " + displayTime);
            tId.setText(globalData.getTransactionId());
            tMerchName.setText(merchantName);
            tMerchId.setText(merchantId);
            tMerchLocation.setText(merchantLocation);
            tTerminalId.setText(terminalId);
            // The customer number value shows the masked number; customerNoValue above shows the
            // label.
            tCustomerNumber.setText(maskedAadhaar);
            tStan.setText(stan);
            tRrn.setText(rrn);
            tStatus.setText(resultStatus);
            tAmount.setText("₹" + amount);
            // The view with id report_account_bal shows accountBalance with a rupee sign. authCode
            // is not displayed.
            tAuthCode.setText("₹" + accountBalance);
            tMsg.setText(msg);

            // The print button is hidden and cancel relabelled OK either when printing is disabled
            // or when the dialog is opened from TransactionReportScreen.
            if (!appConfig.isPrintEnabled()) {
                printButton.setVisibility(View.GONE);
                cancelButton.setText(context.getResources().getString(R.string.ok));
            }

            if (context instanceof TransactionReportScreen) {
                printButton.setVisibility(View.GONE);
                cancelButton.setText(context.getResources().getString(R.string.ok));
            }

            final AlertDialog dialog = builder.create();

            printButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The dialog is created before this listener so the listener can be given it.
            cancelButton.setOnClickListener(new IposWebserviceHandlerSummaryCancelListener(this, dialog, context));

            dialog.setCancelable(false);
            dialog.show();

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(context, context.getString(R.string.oops_went_wrong),
                    context.getString(R.string.exception_in_showing_txn_summary_dailog)
                            + "\n" + e.getMessage(),
                    context.getString(R.string.ok),
                    new IposWebserviceHandlerSummaryErrorListener(this, context),
                    DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Empties the receipt fields, the encryption timestamp and paymentMode before the next
     * transaction. The counters, the retry count, sessionKeyBytes and batchId are kept. Encryption
     * is unaffected because every encrypt helper refreshes requestTimestamp first.
     */
    final void resetFields() {

        requestTimestamp = "";
        statusMessage = "";
        authCode = "";
        stan = "";
        rrn = "";
        displayDate = "";
        displayTime = "";
        utcDate = "";
        utcTime = "";
        utcDateTime = "";
        transactionType = "";
        terminalId = "";
        this.amount = "";
        resultStatus = "";
        accountBalance = "";
        merchantName = "";
        merchantId = "";
        merchantLocation = "";
        customerNumber = "";
        maskedAadhaar = "";
        lastError = "";
        lastMessage = "";
        paymentMode = "";
    }

    /**
     * Loads the current batch id from the database and, if one exists, sets all four batch
     * counters from it. Returns the total count. Without a batch id the total becomes 0, but the
     * success, failure and timeout counters keep their earlier values.
     */
    public long getTimeoutCount() {
        transactionDatabase = new SQLiteDataBaseHandler(context);
        transactionDatabase.openDatabase();

        totalCount = 0;
        batchId = transactionDatabase.getBatchId();
        if (batchId != null) {
            AppLogger.logDebug("getting count using Batch Id :" + batchId);

            successCount = transactionDatabase.countBatchSuccess(batchId);
            failedCount = transactionDatabase.countBatchFailure(batchId);
            totalCount = transactionDatabase.countBatch(batchId);
            timedOutCount = transactionDatabase.countBatchTimeout(batchId);
        }
        transactionDatabase.initHelper();
        return totalCount;
    }

    /**
     * Stores the unencrypted request and all its sending parameters as an IPOSRequest in
     * SessionState, after encrypting them with AppUtils.encryptAes. Because sendRequest calls this
     * before it applies its own encryption, a replay starts from plain JSON.
     */
    private void queueRequest(int requestID,
                              boolean isUrlEncoded,
                              String requestJsonData,
                              String encoding,
                              int methodType,
                              String url,
                              String uri,
                              String progressMessage,
                              String mTitle
    ) throws GeneralSecurityException {

        Gson gson = new Gson();
        IPOSRequest request = new IPOSRequest();
        request.setRequestID(requestID);
        request.setUrlEncodedEnabled(isUrlEncoded);
        request.setRequestJsonData(requestJsonData);
        request.setEncoding(encoding);
        request.setMethodType(methodType);
        request.setUrl(url);
        request.setUri(uri);
        request.setProgressMessage(progressMessage);
        request.setmTitle(mTitle);

        String json = gson.toJson(request);
        String encryptedJson = AppUtils.encryptAes(context, json, null, "");
        globalData.setPendingRequest(encryptedJson);
    }

    /**
     * Shows an upgrade prompt for a non-empty reply and a parse error dialog for an empty one. The
     * positive button is hidden after show(), because AlertDialog creates its buttons only then.
     * It is hidden when GOOGLE_PLAY is 0 and no download URL is given, which leaves only Exit.
     */
    final void showAppUpdateDialog(String json) throws JSONException {

        JSONObject object;

        if (!TextUtils.isEmpty(json)) {
            // Passing through JSONObject first rejects malformed text with the declared
            // JSONException before Gson maps it.
            object = new JSONObject(json);
            json = object.toString();
            Gson gson = new Gson();
            appUpgrade = gson.fromJson(json, AppUpgradePojo.class);

            if (appUpgrade != null) {
                AlertDialog alertDialog = DialogHelper.buildTwoButtonAlert(context,
                        context.getString(R.string.app_update),
                        context.getString(R.string.app_update_available),
                        context.getString(R.string.proceed),
                        context.getString(R.string.exit),
                        new IposWebserviceHandlerAppUpdateListener(this),
                        new IposWebserviceHandlerAppUpdateExitListener(this),
                        DialogHelper.defaultIconRes
                );

                alertDialog.show();

                if (appUpgrade.getGOOGLE_PLAY().equals("0") &&
                        TextUtils.isEmpty(appUpgrade.getDOWNLOAD_URL())) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
                }

            }

        } else {
            DialogHelper.createSimpleDialog(context, context.getString(R.string.parse_error),
                    context.getString(R.string.resp_data_not_proper_null),
                    context.getString(R.string.ok)).show();
        }

    }

    /**
     * Asks for records between two dates to be emailed (133). DATE_TIME is the current GMT time as
     * 14 digits, and the date arguments are sent as given. There is no try block, so failures go
     * to the caller, and the kiosk flag only chooses the endpoint.
     */
    public void sendTxnMailReport(String fromDate, String toDate, String emailId) throws GeneralSecurityException, JSONException {

        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        formatter1.setTimeZone(TimeZone.getTimeZone("GMT"));
        String st = formatter1.format(new Date());

        Gson gson = new Gson();
        TxnMailReport request = new TxnMailReport();
        integra.itransaction.ipay.model.ipos_pojo.txn_mail_report.TRANSACTION_DATA data =
                new integra.itransaction.ipay.model.ipos_pojo.txn_mail_report.TRANSACTION_DATA();

        data.setDATE_TIME(st);
        data.setFROMDATE(fromDate);
        data.setTODATE(toDate);
        data.setEMAILID(emailId);
        request.setTRANSACTION_DATA(data);

        integra.itransaction.ipay.model.ipos_pojo.txn_mail_report.ADDITIONAL_DATA additionalData =
                new integra.itransaction.ipay.model.ipos_pojo.txn_mail_report.ADDITIONAL_DATA();

        additionalData.setDEVICEID(AppUtils.getDeviceId2(context));
        additionalData.setOUTLETID(globalData.getMerchantInfo().getOUTLETID());
        additionalData.setMERCHANTID(globalData.getMerchantInfo().getMERCHANTID());
        additionalData.setBATCHID(globalData.getBatchId());
        additionalData.setCLIENT_APP_VER(AppUtils.getAppVersionName(context));
        additionalData.setPLATFORM("ANDROID");
        additionalData.setCLIENT_APPTYPE("IPAY");
        additionalData.setVENDORID(TYPE_POS);
        additionalData.setTIMEEPOCH("" + AppUtils.currentTimeSeconds());
        request.setADDITIONAL_DATA(additionalData);

        String progressMsg = context.getString(R.string.fetch_email_report_progress);
        String pTitle = context.getString(R.string.email_report_ptitle);

        if (appConfig.isKioskGatewayEnabled()) {
            sendRequest(133,
                    false, gson.toJson(request), "", 100,
                    baseUrl, "/kiosk/trans/postTransGatewayNoAuth", progressMsg, pTitle);
        } else {
            sendRequest(133,
                    false, gson.toJson(request), "", 100,
                    baseUrl, "/integra/mPurchase/emailTxnReports", progressMsg, pTitle);
        }
    }

    final void parseTxnMailReportResponse(String json) {

        // Passes the email report reply and this handler to TxnMailReportTask.
        new TxnMailReportTask(this, json).execute();
    }

    /**
     * Asks for a new token (134), sending the current session token as the access token and
     * RestClient.clientId as the refresh token. The user info always names the merchant username,
     * even in multi-operator mode. Being id 134, it does not replace the request stored for
     * replay.
     */
    final void refreshAccessToken()
            throws GeneralSecurityException, JSONException {

        Gson gson = new Gson();
        integra.itransaction.ipay.model.ipos_pojo.cga_refresh_token.GetTokenRequest request =
                new integra.itransaction.ipay.model.ipos_pojo.cga_refresh_token.GetTokenRequest();

        request.setAccessToken(RestClient.sessionToken);
        request.setRefreshToken(RestClient.clientId);

        UserInfo data1 = new UserInfo();
        data1.setUsername(globalData.getMerchantInfo().getMERCHANT_USERNAME());
        data1.setDeviceid(AppUtils.getDeviceId2(context));
        request.setUserInfo(data1);

        String progressMsg = context.getString(R.string.refresh_token_progress);
        String pTitle = context.getString(R.string.refresh_token_ptitle);

        sendRequest(134,
                false, gson.toJson(request), "", 100,
                baseUrl, "/kiosk/generateNewToken", progressMsg, pTitle);
    }

    final void parseRefreshTokenResponse(String json) {
        // Passes the refresh reply and this handler to RefreshTokenTask.
        new RefreshTokenTask(this, json).execute();
    }

    /**
     * Replays a stored request with the current session token, after the token has been refreshed.
     * Only ids 123, 125, 127 and 131 are supported: each is parsed into its request type, given
     * the new authorization and serialized again. Other ids and a null request show an error
     * dialog and send nothing.
     */
    final void dispatchIposRequest(IPOSRequest mIposRequest) {

        try {

            if (mIposRequest != null) {

                // A JSONObject is built first so malformed stored JSON fails before any Gson
                // mapping.
                JSONObject jsonObject = new JSONObject(mIposRequest.getRequestJsonData());
                String json = "";
                Gson gson = new Gson();

                // Only these stored requests are resent with a fresh authorization token
                switch (mIposRequest.getRequestID()) {

                    case 123:

                        PurchaseRequest purchaseRequest = gson.fromJson(jsonObject.toString(), PurchaseRequest.class);
                        purchaseRequest.setAuthorization(RestClient.sessionToken);
                        json = gson.toJson(purchaseRequest);
                        break;

                    case 125:

                        SessionReq sessionReq = gson.fromJson(jsonObject.toString(), SessionReq.class);
                        sessionReq.setAuthorization(RestClient.sessionToken);
                        json = gson.toJson(sessionReq);
                        break;

                    case 127:

                        LTSReq ltsReq = gson.fromJson(jsonObject.toString(), LTSReq.class);
                        ltsReq.setAuthorization(RestClient.sessionToken);
                        json = gson.toJson(ltsReq);
                        break;

                    case 131:

                        TransactionReportRequest rq = gson.fromJson(jsonObject.toString(), TransactionReportRequest.class);
                        rq.setAuthorization(RestClient.sessionToken);
                        json = gson.toJson(rq);
                        break;

                    default:
                        DialogHelper.createSimpleDialog(context, context.getString(R.string.error),
                                context.getString(R.string.invalid_ipos_req_err_msg),
                                context.getString(R.string.ok)).show();
                        return;
                }

                // The replay goes through sendRequest again, so it is stored for replay once more
                // and encrypted again like a fresh request.
                sendRequest(
                        mIposRequest.getRequestID(),
                        mIposRequest.isUrlEncodedEnabled(),
                        json,
                        mIposRequest.getEncoding(),
                        mIposRequest.getMethodType(),
                        mIposRequest.getUrl(),
                        mIposRequest.getUri(),
                        mIposRequest.getProgressMessage(),
                        mIposRequest.getmTitle()
                );

            } else {

                DialogHelper.createSimpleDialog(context, context.getString(R.string.error),
                        context.getString(R.string.ipos_req_null_err_msg),
                        context.getString(R.string.ok)).show();

            }


        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, context.getString(R.string.exception),
                    context.getString(R.string.exception_occured) +
                            e.getMessage(),
                    context.getString(R.string.ok)).show();
        }
    }

    /**
     * Asks for a two-factor OTP (135) with the IIN from SessionStore.configValue and the current
     * transaction and batch ids. It posts directly to the OTP path without kiosk wrapping, and
     * failures go to the caller.
     */
    public void generateTwoFactorOtp(String outletId, String merchantId)
            throws GeneralSecurityException, JSONException {

        Gson gson = new Gson();
        GenerateOTPForTwoFactorAuth request = new GenerateOTPForTwoFactorAuth();

        integra.itransaction.ipay.model.ipos_pojo.two_factor_auth.TRANSACTION_DATA tData =
                new integra.itransaction.ipay.model.ipos_pojo.two_factor_auth.TRANSACTION_DATA();

        tData.setIIN(SessionStore.configValue);
        tData.setMCC("6012");
        tData.setPOSENTRYMODE("019");
        tData.setPOSCODE("05");
        tData.setTRANSACTIONID(globalData.getTransactionId());
        // TIMESTAMP comes from AppUtils.formatCurrentDate with the same 19-character pattern used
        // for encryption timestamps; TIMEEPOCH below is epoch seconds.
        tData.setTIMESTAMP(AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss"));

        request.setTRANSACTION_DATA(tData);

        integra.itransaction.ipay.model.ipos_pojo.two_factor_auth.ADDITIONAL_DATA aData =
                new integra.itransaction.ipay.model.ipos_pojo.two_factor_auth.ADDITIONAL_DATA();

        aData.setOUTLETID(outletId);
        aData.setMERCHANTID(merchantId);
        aData.setDEVICEID(AppUtils.getDeviceId2(context));
        aData.setBATCHID(globalData.getBatchId());
        aData.setCLIENT_APP_VER(AppUtils.getAppVersionName(context));
        aData.setPLATFORM("ANDROID");
        aData.setCLIENT_APPTYPE("IPAY");
        aData.setVENDORID(TYPE_POS);
        aData.setTIMEEPOCH("" + AppUtils.currentTimeSeconds());
        aData.setREMARKS("");

        request.setADDITIONAL_DATA(aData);

        String progressMsg = context.getString(R.string.get_otp_req_progress);
        String pTitle = context.getString(R.string.gen_otp_ptitle);

        sendRequest(135, false,
                gson.toJson(request),
                "",
                100,
                baseUrl,
                "/integra/generateOtp",
                progressMsg,
                pTitle);
    }

    final void parseTwoFactorOtpResponse(String json) {

        // Passes the OTP reply and this handler to TwoFactorAuthTask.
        new TwoFactorAuthTask(this, json).execute();
    }


}
