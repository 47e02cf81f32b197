/*
 * Parses a fetched district list reply into sorted district names, saves them in the app session
 * and hands them to the outlet registration screen. onPreExecute shows the progress dialog,
 * doInBackground unwraps and parses the reply and fills districtNames, and onPostExecute closes
 * the dialog and either notifies the screen or shows errorMessage. With encryption on, the static
 * RestClient.encryptionKey is replaced by the key carried in the reply. Exceptions here are logged
 * but not sent to CrashReporter, and an exception thrown inside onPostExecute is not caught by
 * this class.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.corporate_merchant.OutletRegistration;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.DistrictList;
import integra.itransaction.ipay.model.mms_pojo.PossValues;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class FetchDistrictListTask extends AsyncTask<String, String, Boolean> {
    private final String response;
    final MerchantApiHandler host;
    ProgressDialog progressDialog;

    /**
     * Set on every failure path of doInBackground and shown by onPostExecute in the error dialog.
     */
    String errorMessage = "";
    /**
     * Built in doInBackground and read in onPostExecute. It stays null when the task fails before
     * reaching the success branch.
     */
    ArrayList<String> districtNames;

    FetchDistrictListTask(MerchantApiHandler host, String response) {
        this.host = host;
        this.response = response;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(host.context);
        progressDialog.setMessage(host.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Returns true for a successful reply even when it lists no districts. Only a non-empty list
     * is sorted and stored in the session.
     */
    @Override
    protected Boolean doInBackground(String... strings) {
        try {
            publishProgress(host.context.getString(R.string.parse_district_list_progress));
            // Only null is rejected at this point. An empty raw reply passes on and is caught by
            // the isEmpty check after unwrapping.
            if (response != null) {
                Gson mGson = new Gson();
                String mResp = response;
                AppLogger.logDebug("mFetchDistrictListByState :"+ mResp);
                // The payload may come wrapped in an AppVerResp that also carries a new key
                if (host.appSession.isEncryptionEnabled()) {
                    AppVerResp mAppVerResp = mGson.fromJson(response, AppVerResp.class);
                    if (mAppVerResp != null) {
                        mResp = mAppVerResp.getResponse();
                        // The static key is replaced before the payload is validated, so it
                        // changes even when parsing fails afterwards.
                        RestClient.encryptionKey = mAppVerResp.getSecreteKey();
                    }
                }
                if (TextUtils.isEmpty(mResp)) {
                    errorMessage = host.context.getString(R.string.resp_null_or_empty);
                    return false;
                }
                JSONObject mGetOutletListJsonObc = new JSONObject(mResp);
                DistrictList mPosValues = mGson.fromJson(mGetOutletListJsonObc.toString(), DistrictList.class);
                if (mPosValues != null) {
                    // The comparison is exact and case-sensitive. On failure, the server's respDes
                    // is appended after a newline and a space.
                    if (mPosValues.getRespCode().equals("POSSIBLE_VALUES_FOUND_SUCCESS")) {
                        List<PossValues> mValues = mPosValues.getPossValues();
                        districtNames = new ArrayList<>();
                        districtNames.clear();
                        for (PossValues mStates : mValues) {
                            districtNames.add(mStates.getValue());
                        }
                        // An empty result leaves the session's previous district list in place.
                        if (districtNames.size() > 0) {
                            // Strings sort in natural order, which is case-sensitive, so "Zeta"
                            // comes before "alpha".
                            Collections.sort(districtNames);
                            host.appSession.setDistrictList(districtNames);
                        }
                    } else {
                        errorMessage = host.context.getString(R.string.get_district_list_failed_err_msg) + "\n " + mPosValues.getRespDes();
                        return false;
                    }
                } else {
                    errorMessage = host.context.getString(R.string.resp_null_parse_fail);
                    return false;
                }
            } else {
                errorMessage = host.context.getString(R.string.resp_null_parse_fail);
                return false;
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            errorMessage = host.context.getString(R.string.exception)+"\n"+ex.getMessage();
            return false;
        }
        return true;
    }

    /**
     * Runs on the UI thread for each publishProgress call and shows only the first value.
     */
    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        progressDialog.cancel();
        if (success) {
            // The check reads the session list rather than districtNames. If no districts are
            // stored, a success closes the dialog and shows nothing further.
            if(host.appSession.getDistrictList() !=null && host.appSession.getDistrictList().size() > 0 ) {
                if (host.context instanceof OutletRegistration) {
                    ((OutletRegistration) host.context).onDistrictsLoaded(districtNames);
                }
            }
        } else {
            DialogHelper.createSimpleDialog(host.context, host.context.getString(R.string.fetch_district_ptitle), errorMessage, host.context.getString(R.string.ok)).show();
        }
    }
}
