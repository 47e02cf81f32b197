/*
 * Parses a fetched state list reply, records each state's id under its name in SessionStore's
 * shared config map, and hands the sorted names to the outlet registration screen. onPreExecute
 * shows the progress dialog, doInBackground unwraps and parses the reply and writes the session
 * data, and onPostExecute closes the dialog. It then either passes host.appSession.getStateList()
 * to the screen or shows errorMessage. When encryption is on, the static RestClient.encryptionKey
 * is replaced with the key from the reply. Because the config map is static, each successful call
 * discards every entry stored before it, not only earlier states.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.corporate_merchant.OutletRegistration;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.PossValues;
import integra.itransaction.ipay.model.mms_pojo.StateListResponse;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class FetchStateListTask extends AsyncTask<String, String, Boolean> {
    /**
     * Failure messages usually start with the fetch_state_list_err_msg text and a newline. The
     * empty-payload case after unwrapping has no such prefix.
     */
    private String errorMessage = "";
    private ProgressDialog progressDialog;
    private final String response;
    final MerchantApiHandler host;

    FetchStateListTask(MerchantApiHandler host, String response) {
        this.host = host;
        this.response = response;
    }

    /**
     * Returns true only for the POSSIBLE_VALUES_FOUND_SUCCESS code. Exceptions are logged, sent to
     * CrashReporter and turned into false with their message.
     */
    @Override
    protected Boolean doInBackground(String... strings) {
        publishProgress(host.context.getString(R.string.parse_state_list_progress));
        AppLogger.logDebug("State List Response :"+response);
        try {
            // A null or empty reply is rejected before Gson runs or the key is touched.
            if (TextUtils.isEmpty(response)) {
                errorMessage = host.context.getString(R.string.fetch_state_list_err_msg) + "\n" + host.context.getString(R.string.resp_null_or_empty);
                return false;
            }
            String mResp = response;
            Gson mGson = new Gson();
            // The payload may come wrapped in an AppVerResp that also carries a new key
            if (host.appSession.isEncryptionEnabled()) {
                AppVerResp mAppVerResp = mGson.fromJson(response, AppVerResp.class);
                if (mAppVerResp != null) {
                    mResp = mAppVerResp.getResponse();
                    // The key is stored before the inner payload is checked, so it changes even
                    // when the payload is empty or malformed.
                    RestClient.encryptionKey = mAppVerResp.getSecreteKey();
                }
            }
            if (TextUtils.isEmpty(mResp)) {
                errorMessage = host.context.getString(R.string.resp_null_or_empty);
                return false;
            }
            // A payload that is not a JSON object throws here and ends in the catch block.
            JSONObject mGetOutletListJsonObc = new JSONObject(mResp);
            StateListResponse mPosValues = mGson.fromJson(mGetOutletListJsonObc.toString(), StateListResponse.class);
            if (mPosValues != null) {
                // The comparison is exact and case-sensitive. A null code makes equals throw,
                // which is handled by the catch block.
                if (mPosValues.getRespCode().equals("POSSIBLE_VALUES_FOUND_SUCCESS")) {
                    List<PossValues> mValues = mPosValues.getPossValues();
                    // The shared map is emptied, or created if absent, before it is filled, so
                    // entries from before this call are dropped.
                    if (SessionStore.configMap != null) {
                        SessionStore.configMap.clear();
                    } else {
                        SessionStore.configMap = new HashMap<>();
                    }
                    ArrayList<String> mStatesList = new ArrayList<>();
                    // Each state's value is passed to putConfigValue with its id in reply order,
                    // which happens before the names are sorted.
                    for (PossValues mState : mValues) {
                        mStatesList.add(mState.getValue());
                        SessionStore.putConfigValue(mState.getValue(), mState.getId());
                    }
                    if (mStatesList.size() > 0) {
                        // Natural String order is case-sensitive, so uppercase initials sort ahead
                        // of lowercase ones.
                        Collections.sort(mStatesList);
                    }
                    // The list is stored even when it is empty, which replaces any state list
                    // saved by an earlier call.
                    host.appSession.setStateList(mStatesList);
                    mStatesList.clear();
                } else {
                    // The server description is appended directly after the failure text, with no
                    // separator between them.
                    errorMessage = host.context.getString(R.string.fetch_state_list_err_msg) + "\n" + host.context.getString(R.string.get_state_list_failed_err_msg) + mPosValues.getRespDes();
                    return false;
                }
            } else {
                errorMessage = host.context.getString(R.string.fetch_state_list_err_msg) + "\n" + host.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            errorMessage = host.context.getString(R.string.fetch_state_list_err_msg) + "\n" + host.context.getString(R.string.exception) + " : " + ex.getMessage();
            return false;
        }
        return true;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(host.context);
        progressDialog.setMessage(host.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        try {
            // The dialog closes before any result is shown so it does not cover the next dialog.
            progressDialog.cancel();
            if (success) {
                // Only an OutletRegistration host is notified. The list it gets is read back from
                // the session, not kept by this task.
                if (host.context instanceof OutletRegistration) {
                    ((OutletRegistration) host.context).onStatesLoaded(host.appSession.getStateList());
                }
            } else {
                DialogHelper.createSimpleDialog(host.context, host.context.getString(R.string.state_list_ptitle), errorMessage, host.context.getString(R.string.ok)).show();
            }
        }catch (Exception ex){
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);

            DialogHelper.createSimpleDialog(host.context,
                    host.context.getString(R.string.exception),
                    host.context.getString(R.string.exception_occured)+ex.getMessage(),
                    host.context.getString(R.string.ok)).show();
        }
    }

    /**
     * Runs on the UI thread for each publishProgress call and shows only the first value.
     */
    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
    }
}
