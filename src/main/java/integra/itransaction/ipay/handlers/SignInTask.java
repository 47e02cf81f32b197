/*
 * Parses a member sign-in response off the UI thread, copies merchant details into session state,
 * and then, on the UI thread, either continues to merchant detail loading or explains why sign-in
 * stopped. onPreExecute shows a blocking progress dialog that the parse step updates through
 * publishProgress and that onSignInResult cancels. memberInfo, merchantStatus and errorMessage are
 * written while parsing and read afterwards, so the result step depends on the background step
 * having run first. It also writes static state shared with other code: RestClient.encryptionKey,
 * SessionStore fields and OnboardingHandler.merchantDataLoaded.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.Currency;
import integra.itransaction.ipay.model.mms_pojo.Fields;
import integra.itransaction.ipay.model.mms_pojo.MemberInfo;
import integra.itransaction.ipay.model.mms_pojo.TransferTypes;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONException;
import org.json.JSONObject;

class SignInTask extends AsyncTask<String, String, Boolean> {
    final SignInListener owner;
    final String responseBody;
    String statusRemarks;
    /**
     * Value of the member field named "status"; stays null if the response carries no such field.
     */
    String merchantStatus;
    public String signInStatus;
    /**
     * Starts empty and is overwritten by whichever parse step fails; it is shown only when the
     * result is false.
     */
    public String errorMessage = "";
    String mobileNumber = "";
    MemberInfo memberInfo;
    public ProgressDialog progressDialog;

    SignInTask(SignInListener owner, String responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
        this.signInStatus = owner.context.context.getString(R.string.sign_in_status_progress);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return parseSignInResponse(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSignInResult(result);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        updateProgressMessage(progress);
    }

    @Override
    protected void onPreExecute() {
        // Created on the UI thread before doInBackground starts, so updateProgressMessage and
        // onSignInResult can rely on it. It is not cancelable, so the user waits for the result.
        progressDialog = new ProgressDialog(owner.context.context);
        progressDialog.setMessage(owner.context.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected Boolean parseSignInResponse(String... params) {
        boolean parseStatus = false;
        publishProgress(owner.context.context.getString(R.string.sign_in_resp_parsing));
        try {
            // TextUtils.isEmpty treats null and "" alike, so both get the null_empty_resp message.
            if (!TextUtils.isEmpty(responseBody)) {
                Gson Gson = new Gson();
                TransferTypes[] transferTypes;
                String response = responseBody;
                AppLogger.logDebug("mLoadMemberForSigIn :" + response.length());
                // With encrypted responses on, the body is an AppVerResp envelope. Its inner
                // response replaces the text to parse, and its key replaces the static
                // RestClient.encryptionKey. A null envelope leaves the raw body in place.
                if (owner.context.appSettings.isEncryptedResponse()) {
                    AppVerResp appVerResponse = Gson.fromJson(responseBody, AppVerResp.class);
                    if (appVerResponse != null) {
                        response = appVerResponse.getResponse();
                        RestClient.encryptionKey = appVerResponse.getSecreteKey();
                    }
                }
                JSONObject jsonObject;
                try {
                    // Parsing into a JSONObject first rejects text that is not a JSON object. That
                    // failure is reported to CrashReporter and returns false early with an
                    // exception-prefixed message.
                    jsonObject = new JSONObject(response);
                } catch (JSONException e1) {
                    AppLogger.printStackTrace(e1);
                    CrashReporter.reportException(e1);
                    errorMessage = owner.context.context.getString(R.string.exception) + " : " + e1.getMessage();
                    return false;
                }
                memberInfo = Gson.fromJson(jsonObject.toString(), MemberInfo.class);
                transferTypes = memberInfo.getTransferTypes();
                // Only MEMBER_FOUND, in any case, counts as success; any other load status puts
                // the server's load description into errorMessage.
                if (memberInfo.getMemberLoadStatus().equalsIgnoreCase("MEMBER_FOUND")) {
                    String groupId = memberInfo.getGroupId();
                    String username = memberInfo.getName();
                    // The session user id changes only when the username is non-empty; the session
                    // token is always set to the password held by the handler.
                    if (!memberInfo.getUsername().isEmpty()) {
                        SessionStore.sessionUserId = memberInfo.getUsername();

                    }
                    SessionStore.sessionToken = owner.context.password;
                    Fields[] fields = memberInfo.getFields();
                    // Each field is matched by internal name, and if a name repeats, the last
                    // value wins. Five names are recognised and the rest are ignored.
                    for (Fields field : fields) {
                        if (field.getInternalName().equals("mobilePhone")) {
                            mobileNumber = field.getValue();
                            owner.context.sessionStore.setMerchantMobile(mobileNumber);
                        }
                        if (field.getInternalName().equals("deviceSerialNo")) {
                            owner.context.sessionStore.setDeviceSerialNo(field.getValue());
                        }
                        if (field.getInternalName().equals("status")) {
                            merchantStatus = field.getValue();
                        }
                        if (field.getInternalName().equals("statusRemarks")) {
                            statusRemarks = field.getValue();
                        }
                        if (field.getInternalName().equals("imei")) {
                            owner.context.sessionStore.setMappedDeviceId(field.getValue());
                        }
                    }
                    if (transferTypes != null) {
                        for (TransferTypes transferType : transferTypes) {
                            Currency fromCurrency = transferType.getFrom().getCurrency();
                            String fromId = fromCurrency.getId();
                            String fromSymbol = fromCurrency.getSymbol();
                            String fromName = fromCurrency.getName();

                            Currency toCurrency = transferType.getTo().getCurrency();
                            String toId = toCurrency.getId();
                            String toSymbol = toCurrency.getSymbol();
                            String toName = toCurrency.getName();

                        }
                        memberInfo.setTransferTypes(transferTypes);
                    }
                    if (memberInfo != null) {
                        OnboardingHandler.merchantDataLoaded = true;
                        parseStatus = true;
                    } else {
                        errorMessage = owner.context.context.getString(R.string.user_info_null_not_found);
                    }
                } else {
                    errorMessage = memberInfo.getLoadDescription();
                }
            } else errorMessage = owner.context.context.getString(R.string.null_empty_resp);
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            errorMessage = ex.getMessage();
        }
        return parseStatus;
    }

    protected void updateProgressMessage(String... progress) {
        // Runs on the UI thread for each publishProgress call; progress[0] is the single message
        // passed.
        progressDialog.setMessage(progress[0]);
    }

    protected void onSignInResult(Boolean status) {
        progressDialog.cancel();
        try {
            if (status) {
                // Only the exact, case-sensitive status "Assign Device and Approve" proceeds: on a
                // LoginScreen it triggers FetchMerchantDetails, and elsewhere nothing further
                // happens. Any other status shows the merchant status with an approval-pending
                // note. If no status field arrived, merchantStatus is null and this equals call
                // throws into the catch below.
                if (merchantStatus.equals("Assign Device and Approve")) {
                    if (owner.context.context instanceof LoginScreen) {
                        ((LoginScreen) owner.context.context).FetchMerchantDetails();
                    }
                } else {
                    DialogHelper.createSimpleDialog(owner.context.context, signInStatus,
                            owner.context.context.getString(R.string.sign_in_resp_parsing) + "!\n"
                                    + owner.context.context.getString(R.string.merchant_status) + " : " + merchantStatus + "\n"
                                    + owner.context.context.getString(R.string.approval_pending),
                            owner.context.context.getString(R.string.ok)).show();
                }
            } else {
                // An expired password offers a yes/no dialog to change it. If parsing stopped
                // before memberInfo was assigned (empty body or invalid JSON), this call throws
                // and the catch shows an exception dialog instead of errorMessage.
                if (memberInfo.getMemberLoadStatus().equalsIgnoreCase("PASSWORD_HAS_BEEN_EXPIRED")) {
                    DialogHelper.createTwoButtonDialog(owner.context.context, owner.context.context.getString(R.string.sign_in_status_progress),
                            memberInfo.getLoadDescription() + "\n" + owner.context.context.getString(R.string.confirm_change_pass),
                            owner.context.context.getString(R.string.yes), owner.context.context.getString(R.string.no),
                            new WsRetryOtpListener3(this), new WsDismissListener3(this), DialogHelper.defaultIconRes).show();
                } else {
                    DialogHelper.createSimpleDialog(owner.context.context, signInStatus, errorMessage, owner.context.context.getString(R.string.ok)).show();
                }
            }
        } catch (Exception e) {
            // Any exception while choosing the outcome is reported and shown as a generic
            // exception dialog.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String signInStatus = owner.context.context.getString(R.string.sign_in_status_progress);
            String message = owner.context.context.getString(R.string.exception) + " : " + e.getMessage();
            DialogHelper.createSimpleDialog(owner.context.context, signInStatus, message, owner.context.context.getString(R.string.ok)).show();
        }
    }
}
