/*
 * Parses the merchant category code list in the background into two parallel lists, ids and names,
 * sorted by name. Both lists are stored in the handler's app settings. On success it sets the
 * static OnboardingHandler.mccFetched flag and starts onboarding. Any failure leaves message set
 * and shows a retry-or-cancel dialog, whose listeners receive this task.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.PossValues;
import integra.itransaction.ipay.model.mms_pojo.TransferType;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

class MccParseTask extends AsyncTask<String, String, Boolean> {
    final MccCallback owner;
    ProgressDialog progressDialog;
    /**
     * Raw reply body; a null value fails with a fixed localized text.
     */
    final String mccJson;
    String message = "";

    MccParseTask(final MccCallback owner, String mccJson) {
        super();
        this.owner = owner;
        this.mccJson = mccJson;
    }

    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.owner.context);
        progressDialog.setMessage(owner.owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected Boolean doInBackground(String... params) {
        try {
            publishProgress(owner.owner.context.getString(R.string.parse_mcc_code));
            if (mccJson != null) {
                TransferType.MccResponse mccres = new TransferType.MccResponse();
                Gson gson = new Gson();
                String mccRespData = mccJson;
                byte[] encryptResp = null;
                // Wrapped replies are unpacked as in the sibling parse tasks: the inner response
                // field is parsed and the static RestClient.encryptionKey is replaced.
                if (owner.owner.appSettings.isResponseEncrypted()) {
                    AppVerResp appVerResp = gson.fromJson(mccJson, AppVerResp.class);
                    if (appVerResp != null) {
                        mccRespData = appVerResp.getResponse();
                        encryptResp = appVerResp.getSecreteKey();
                        RestClient.encryptionKey = encryptResp;
                    }
                }
                JSONObject jObjmccResp = new JSONObject(mccRespData);
                mccres = gson.fromJson(jObjmccResp.toString(), TransferType.MccResponse.class);

                // Here the code match ignores case. A null value list counts as failure and shows
                // the server's description as message.
                if (mccres.getRespCode().equalsIgnoreCase("POSSIBLE_VALUES_FOUND_SUCCESS") && mccres.getPossValues() != null) {
                    ArrayList<String> ids = new ArrayList<String>();
                    ArrayList<String> names = new ArrayList<String>();
                    for (PossValues value : mccres.getPossValues()) {
                        ids.add(value.getId());
                        names.add(value.getValue());
                    }
                    if (names.size() > 0) {
                        // The ids follow their names into sorted order, so position i of both
                        // lists (read by the onboarding MCC spinners) stays one MCC.
                        ArrayList<String> unsortedNames = new ArrayList<String>(names);
                        ArrayList<String> unsortedIds = new ArrayList<String>(ids);
                        Collections.sort(names);
                        ids.clear();
                        for (String name : names) {
                            // indexOf finds the first unused slot holding this name. For names [B,
                            // A, B] and ids [1, 2, 3], the sorted names [A, B, B] take ids 2, 1
                            // and 3.
                            int i = unsortedNames.indexOf(name);
                            ids.add(unsortedIds.get(i));
                            // Blanking the used slot makes a duplicate name find its next
                            // occurrence instead of reusing the first id.
                            unsortedNames.set(i, null);
                        }
                    }
                    // Both lists are stored even when empty, and the task still reports success.
                    owner.owner.appSettings.setMccIds(ids);
                    owner.owner.appSettings.setMccNames(names);
                    return true;
                } else {
                    message = mccres.getRespDes();
                    return false;
                }
            } else {
                message = owner.owner.context.getString(R.string.resp_data_not_proper_null_parse_failed);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            message = owner.owner.context.getString(R.string.exception) + " \n" + e.getMessage();
        }
        return false;
    }

    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
    }

    protected void onPostExecute(Boolean success) {
        progressDialog.cancel();
        if (success) {
            // The flag is static, so every OnboardingHandler sees it, not just this one.
            OnboardingHandler.mccFetched = true;
            owner.owner.startOnboarding();
        } else {
            DialogHelper.createTwoButtonDialog(owner.owner.context, owner.title, message,
                    owner.owner.context.getString(R.string.retry), owner.owner.context.getString(R.string.cancel),
                    new WsReloadMccListener10(this),
                    new WsFinishListener10(this), DialogHelper.defaultIconRes).show();

            return;
        }

    }
}
