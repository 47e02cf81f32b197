/*
 * Parses the merchant branch-list response off the UI thread into a sorted list of branch names
 * and a reverse lookup from branch name to id. onPreExecute shows a progress dialog the user
 * cannot cancel, parseMerchantBranchList fills SessionStore.reverseLookupMap and the app settings
 * on the worker thread, and showResult closes the dialog and then either calls startOnboarding or
 * shows errorMessage. The reverse lookup map is static shared state and is emptied before it is
 * refilled, so names from an earlier fetch do not remain. A successful parse sets the static
 * OnboardingHandler.branchListFetched flag.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.BranchList;
import integra.itransaction.ipay.model.mms_pojo.Groupdetails;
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

class BranchListTask extends AsyncTask {
    /**
     * Set on every false return and read by showResult after the worker finishes.
     */
    public String errorMessage = "";
    public ProgressDialog progressDialog;
    /**
     * Gives access to the handler through owner.owner and to the dialog title through owner.title.
     */
    final BranchListLoader owner;
    final String response;

    BranchListTask(BranchListLoader branchlistloader, String s) {
        super();
        owner = branchlistloader;
        response = s;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return parseMerchantBranchList((String[]) aobj);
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
     * Ignores its arguments and parses response; each failure message is the
     * fetch_merc_branch_list text, a newline and a reason.
     */
    protected Boolean parseMerchantBranchList(String as[]) {
        publishProgress(new String[]{
                owner.owner.context.getString(R.string.parse_merc_branch_list)
        });
        try {
            if (TextUtils.isEmpty(response)) {
                errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_merc_branch_list)).append("\n").append(owner.owner.context.getString(R.string.null_empty_resp)).toString();
                return Boolean.valueOf(false);
            }
            String s = response;
            Gson gson = new Gson();
            // The wrapped response carries the real payload and a new secret key
            if (owner.owner.appSettings.isWrappedResponseEnabled()) {
                // A null wrapper leaves s as the raw response; otherwise the secret key is
                // replaced before the payload is parsed, so it stays replaced even if that parse
                // fails.
                AppVerResp apppverresp = gson.fromJson(response, AppVerResp.class);
                if (apppverresp != null) {
                    String s1 = apppverresp.getResponse();
                    RestClient.encryptionKey = apppverresp.getSecreteKey();
                    s = s1;
                }
            }
            // Malformed JSON throws JSONException here and goes to the catch; the debug log shows
            // the unwrapped payload.
            JSONObject jsonobject = new JSONObject(s);
            AppLogger.logDebug((new StringBuilder()).append("Result :").append(s).toString());
            BranchList branchlist = gson.fromJson(jsonobject.toString(), BranchList.class);
            if (branchlist != null) {
                // The match is exact and case-sensitive, and a null response code throws into the
                // catch.
                if (branchlist.getRespCode().equals("GROUPS_LOAD_SUCCESS")) {
                    List<Groupdetails> list = branchlist.getGroupdetails();
                    // A success code with no group list is treated as a malformed response, and
                    // the lookup map is left as it was.
                    if (list != null) {
                        // Clearing keeps the existing map instance, and creation covers the case
                        // where no map exists yet.
                        if (SessionStore.reverseLookupMap != null)
                            SessionStore.reverseLookupMap.clear();
                        else
                            SessionStore.reverseLookupMap = new HashMap();
                        ArrayList<String> arraylist = new ArrayList<>();
                        arraylist.clear();

                        // Each group adds its name to the list and maps that name to its id; the
                        // list keeps duplicate names.
                        for (Iterator<Groupdetails> iterator = list.iterator(); iterator.hasNext(); ) {
                            Groupdetails groupdetails = iterator.next();
                            arraylist.add(groupdetails.getBranchName());
                            SessionStore.putReverseValue(groupdetails.getBranchName(), groupdetails.getId());
                        }

                        // Natural String order is case-sensitive, so Zeta, alpha and Beta sort to
                        // Beta, Zeta, alpha; sorting leaves the map untouched.
                        if (arraylist.size() > 0)
                            Collections.sort(arraylist);
                        owner.owner.appSettings.setMerchantBranchList(arraylist);
                        // Set before returning, so the flag is already true when showResult calls
                        // startOnboarding.
                        OnboardingHandler.branchListFetched = true;
                        return Boolean.valueOf(true);
                    }
                    errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_merc_branch_list)).append("\n").append(owner.owner.context.getString(R.string.resp_data_not_proper_null)).toString();
                    return Boolean.valueOf(false);
                }
                // The failure text is followed directly by the server description, with no
                // separator between them.
                errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_merc_branch_list)).append("\n").append(owner.owner.context.getString(R.string.get_merc_branch_list_fail)).append(branchlist.getRespDescp()).toString();
                return Boolean.valueOf(false);
            }
            errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_merc_branch_list)).append("\n").append(owner.owner.context.getString(R.string.resp_data_not_proper_null)).toString();
            return Boolean.valueOf(false);
        } catch (Exception exception) {
            // Every Exception ends here; it is logged and reported, and its message goes into
            // errorMessage.
            AppLogger.printStackTrace(exception);
            CrashReporter.reportException(exception);
            errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_merc_branch_list)).append("\n").append(owner.owner.context.getString(R.string.exception)).append(" : ").append(exception.getMessage()).toString();
            return Boolean.valueOf(false);
        }
    }

    protected void updateProgressMessage(String as[]) {
        progressDialog.setMessage(as[0]);
    }

    protected void showResult(Boolean success) {
        // The dialog is closed on both paths, before startOnboarding runs or the error dialog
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
