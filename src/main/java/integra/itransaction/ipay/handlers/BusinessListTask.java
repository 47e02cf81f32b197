/*
 * Parses a possible-values response off the UI thread into a sorted list of business names kept in
 * the app settings and a static value-to-id map in SessionStore.configMap. onPreExecute shows a
 * progress dialog the user cannot cancel, parseBusinessList fills the map and the list on the
 * worker thread, and showResult closes the dialog and then either calls startOnboarding or shows
 * errorMessage under the loader's title. A successful parse sets the static
 * OnboardingHandler.stateListFetched flag.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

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
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class BusinessListTask extends AsyncTask {
    /**
     * Set on every failure and read by showResult after the worker finishes.
     */
    public String errorMessage = "";
    public ProgressDialog progressDialog;
    final BusinessListLoader owner;
    final String response;

    BusinessListTask(BusinessListLoader businesslistloader, String s) {
        super();
        owner = businesslistloader;
        response = s;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return parseBusinessList((String[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showResult((Boolean) obj);
    }

    @Override
    protected void onProgressUpdate(Object aobj[]) {
        updateProgressMessage((String[]) aobj);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.owner.context);
        progressDialog.setMessage(owner.owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Ignores its arguments and parses response; every failure leaves false with errorMessage
     * starting with the fetch_business_list text and a newline.
     */
    protected Boolean parseBusinessList(String as[]) {
        publishProgress(new String[]{
                owner.owner.context.getString(R.string.parse_business_list)
        });
        try {
            if (TextUtils.isEmpty(response)) {
                errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_business_list)).append("\n").append(owner.owner.context.getString(R.string.null_empty_resp)).toString();
                return Boolean.valueOf(false);
            }
            String s = response;
            Gson gson = new Gson();
            // The wrapped response carries the real payload and a new secret key
            if (owner.owner.appSettings.isWrappedResponseEnabled()) {
                // A null wrapper leaves s as the raw response; otherwise the secret key is
                // replaced before the payload is parsed, and it stays replaced if that parse
                // fails.
                AppVerResp apppverresp = gson.fromJson(response, AppVerResp.class);
                if (apppverresp != null) {
                    String s1 = apppverresp.getResponse();
                    RestClient.encryptionKey = apppverresp.getSecreteKey();
                    s = s1;
                }
            }
            // Passing the payload through JSONObject makes malformed JSON throw JSONException into
            // the catch before Gson maps it.
            StateListResponse statelistresponse = gson.fromJson((new JSONObject(s)).toString(), StateListResponse.class);
            if (statelistresponse != null) {
                // Only an exact POSSIBLE_VALUES_FOUND_SUCCESS counts as success; a null code
                // throws into the catch.
                if (statelistresponse.getRespCode().equals("POSSIBLE_VALUES_FOUND_SUCCESS")) {
                    List<PossValues> list = statelistresponse.getPossValues();
                    // The map is emptied before iteration, so if the value list is null it throws
                    // below after configMap has already been cleared.
                    if (SessionStore.configMap != null)
                        SessionStore.configMap.clear();
                    else
                        SessionStore.configMap = new HashMap();
                    ArrayList<String> arraylist = new ArrayList<>();
                    String s2;
                    String s3;
                    // putConfigValue sits in the update clause, so it runs after each body with
                    // that entry's value and id; value Retail with id 7 adds Retail to the list
                    // and then maps Retail to 7.
                    for (Iterator<PossValues> iterator = list.iterator(); iterator.hasNext(); SessionStore.putConfigValue(s2, s3)) {
                        PossValues possvalues = iterator.next();
                        s2 = possvalues.getValue();
                        s3 = possvalues.getId();
                        arraylist.add(s2);
                    }

                    // Sorts case-sensitively in natural String order; the map keeps each value
                    // paired with its own id.
                    if (arraylist.size() > 0)
                        Collections.sort(arraylist);
                    owner.owner.appSettings.setBusinessList(arraylist);
                    arraylist.clear();
                    // Set before returning, so the flag is already true when showResult calls
                    // startOnboarding.
                    OnboardingHandler.stateListFetched = true;
                    return Boolean.valueOf(true);
                }
                // The failure text and the server description are joined with no separator.
                errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_business_list)).append("\n").append(owner.owner.context.getString(R.string.get_bussiness_list_fail_resp)).append(statelistresponse.getRespDes()).toString();
                return Boolean.valueOf(false);
            }
            errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_business_list)).append("\n").append(owner.owner.context.getString(R.string.resp_data_not_proper_null)).toString();
            return Boolean.valueOf(false);
        } catch (Exception exception) {
            // Every Exception is logged and reported, and its message is stored; control then
            // falls through to the final false.
            AppLogger.printStackTrace(exception);
            CrashReporter.reportException(exception);
            errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_business_list)).append("\n").append(owner.owner.context.getString(R.string.exception)).append(" : ").append(exception.getMessage()).toString();
        }
        return Boolean.valueOf(false);
    }

    protected void updateProgressMessage(String as[]) {
        progressDialog.setMessage(as[0]);
    }

    protected void showResult(Boolean success) {
        // The dialog is closed on both paths, before onboarding continues or the error dialog
        // opens.
        progressDialog.cancel();
        if (success) {
            owner.owner.startOnboarding();
            return;
        } else {
            DialogHelper.createSimpleDialog(owner.owner.context, owner.title, errorMessage, owner.owner.context.getString(R.string.ok)).show();
            return;
        }
    }
}
