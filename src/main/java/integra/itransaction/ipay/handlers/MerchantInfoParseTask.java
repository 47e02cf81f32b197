/*
 * Parses a merchant-info lookup in the background and fills the owning MerchantInfoCallback with
 * the member's details. It builds a summary of name, onboarding status and remarks. A found member
 * with a non-empty username also becomes SessionStore's session user id. Both outcomes end with
 * one OK dialog titled with the callback's title; only its text differs.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;

import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.Fields;
import integra.itransaction.ipay.model.mms_pojo.MemberInfo;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONException;
import org.json.JSONObject;

class MerchantInfoParseTask extends AsyncTask<String, String, Boolean> {
    final MerchantInfoCallback owner;
    ProgressDialog progressDialog;
    final String responseJson;
    String message = "";

    MerchantInfoParseTask(final MerchantInfoCallback owner, String responseJson) {
        super();
        this.owner = owner;
        this.responseJson = responseJson;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.owner.context);
        progressDialog.setMessage(owner.owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // The progress text reuses the version-check parsing string.
            publishProgress(owner.owner.context.getString(R.string.version_check_parsing_progress));
            if (responseJson != null) {
                Gson gson = new Gson();
                JSONObject jObjmerchntInfoResp = null;
                String respJsonData = responseJson;
                byte[] encryptResp = null;
                // Wrapped replies are unpacked first and the static RestClient.encryptionKey
                // replaced, as in the sibling parse tasks.
                if (owner.owner.appSettings.isResponseEncrypted()) {
                    AppVerResp appVerResp = gson.fromJson(responseJson, AppVerResp.class);
                    if (appVerResp != null) {
                        respJsonData = appVerResp.getResponse();
                        encryptResp = appVerResp.getSecreteKey();
                        RestClient.encryptionKey = encryptResp;
                    }
                }
                // A JSON error here is logged and sent to CrashReporter without returning; the
                // failure then surfaces through the outer catch.
                try {
                    jObjmerchntInfoResp = new JSONObject(respJsonData);
                } catch (JSONException e) {
                    AppLogger.printStackTrace(e);
                    CrashReporter.reportException(e);
                }

                owner.memberInfo = new MemberInfo();
                owner.memberInfo = gson.fromJson(jObjmerchntInfoResp.toString(), MemberInfo.class);

                if (owner.memberInfo != null) {
                    // Any load status other than MEMBER_FOUND, in any letter case, fails with the
                    // server's load description.
                    if (!owner.memberInfo.getMemberLoadStatus().equalsIgnoreCase("MEMBER_FOUND")) {

                        // Shown by onPostExecute: a dialog cannot be built on this worker thread.
                        message = owner.memberInfo.getLoadDescription();
                        return false;
                    } else {
                        owner.name = owner.memberInfo.getName();
                        owner.username = owner.memberInfo.getUsername();
                        // The session user id changes only for a non-empty username; otherwise the
                        // earlier value stays.
                        if (!owner.username.isEmpty()) {
                            SessionStore.sessionUserId = owner.memberInfo.getUsername();
                        }
                        owner.email = owner.memberInfo.getEmail();
                        Fields[] fields = owner.memberInfo.getFields();
                        // Each custom field is matched by internal name; if a name repeats, the
                        // last value wins.
                        for (int i = 0; i < fields.length; i++) {
                            if (fields[i].getInternalName().equals("status")) {
                                owner.status = fields[i].getValue();
                            }
                            if (fields[i].getInternalName().equals("statusRemarks")) {
                                owner.statusRemarks = fields[i].getValue();
                            }
                        }
                        // Success needs a non-empty status. For name N, status S and empty
                        // remarks, the message has three "label : value" lines, the last with
                        // nothing after the colon.
                        if (owner.status != null && (!owner.status.isEmpty())) {
                            message = owner.owner.context.getString(R.string.merc_name)  + " : " + owner.name
                                    + "\n" + owner.owner.context.getString(R.string.onboarding_status)   + " : " + owner.status
                                    + "\n" + owner.owner.context.getString(R.string.remarks) + " : " + owner.statusRemarks;
                            return true;
                        } else {
                            message = owner.owner.context.getString(R.string.resp_data_not_proper_null_parse_error);
                            return false;
                        }
                    }
                }
                // Reached only when the parsed MemberInfo is null.
                message = owner.owner.context.getString(R.string.resp_null_parse_error);

            } else {
                message = owner.owner.context.getString(R.string.resp_null_parse_error);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            // Exceptions are logged, reported and shown, with their text after the localized
            // prefix.
            CrashReporter.reportException(e);
            message = owner.owner.context.getString(R.string.exception) + " : " + e.getMessage();
        }
        return false;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        progressDialog.cancel();
        // Both branches show the same dialog; success changes only what message holds.
        if (success) {
            DialogHelper.createSimpleDialog(owner.owner.context, owner.title, message,
                    owner.owner.context.getString(R.string.ok)).show();
        } else {
            DialogHelper.createSimpleDialog(owner.owner.context, owner.title, message,
                    owner.owner.context.getString(R.string.ok)).show();
        }
    }
}
