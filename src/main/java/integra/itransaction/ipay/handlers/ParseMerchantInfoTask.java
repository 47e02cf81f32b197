/*
 * Turns a merchant-information JSON reply into a GetInformationResp on a background thread and
 * stores it on the owning IposWebserviceHandler. On success it also rebuilds the shared bank table
 * in SessionStore from the bank info's IIN entries. doInBackground decides success and fills
 * errorMessage. onPostExecute then branches again on the same error code to pick the next step: an
 * update prompt, a session sync or batch-id fetch, or the login screen's activation or
 * device-mapping flow. A non-cancelable progress dialog is created in onPreExecute, which
 * AsyncTask runs before onProgressUpdate and onPostExecute use it.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.iso.IsoFields;
import integra.itransaction.ipay.model.ipos_pojo.BANKINFO;
import integra.itransaction.ipay.model.ipos_pojo.GetInformationResp;
import integra.itransaction.ipay.model.ipos_pojo.IIN;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

class ParseMerchantInfoTask extends AsyncTask<String, String, Boolean> {

    /**
     * Supplies context, globalData, appConfig and merchantInfo. merchantInfo is written on the
     * background thread and read back in onPostExecute, which AsyncTask runs only after
     * doInBackground returns.
     */
    final IposWebserviceHandler owner;
    final String response;
    private ProgressDialog progressDialog;
    /**
     * Stays empty unless a failure path fills it, and is shown only when doInBackground returns
     * false.
     */
    private String errorMessage = "";

    ParseMerchantInfoTask(IposWebserviceHandler owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        // Cannot be dismissed by the user, so it stays up until onPostExecute cancels it.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected Boolean doInBackground(String... param) {
        Boolean result = false;

        publishProgress(owner.context.getString(R.string.parse_merc_info));
        AppLogger.logDebug("ParseGetInfoResponse :" + this.response);

        try {
            if (TextUtils.isEmpty(response)) {
                errorMessage = owner.context.getString(R.string.merc_info) + "\n" + owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }

            // Building a JSONObject first makes malformed text throw a JSONException, which the
            // catch turns into an exception message before Gson ever sees it.
            JSONObject matmResJson = new JSONObject(response);

            Gson gsonObj = new Gson();

            owner.merchantInfo = gsonObj.fromJson(matmResJson.toString(), GetInformationResp.class);

            if (owner.merchantInfo == null) {
                errorMessage = owner.context.getString(R.string.merc_info) + "\n" + owner.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }

            // A null error code makes this String switch throw a NullPointerException, which the
            // catch reports. Any code other than 304, DB108, 000 and 00 leaves result false with
            // errorMessage set to "code : message"; for example, code 12 with message X gives "12
            // : X".
            switch (owner.merchantInfo.getERRORCODE()) {

                case "304":
                case "DB108":

                    //do nothing
                    result = true;
                    break;

                case "000":
                case "00":
                    AppLogger.logDebug("getting inforamtion success");

                    owner.context.getString(R.string.getting_merc_info_success);
                    result = true;

                    owner.globalData.setMerchantAadhaar(owner.merchantInfo.getMERCHANTAADHAAR());

                    BANKINFO bankinfo = owner.merchantInfo.getBANKINFO();

                    if (bankinfo != null) {

                        // The owner NBIN is copied into two static holders here, on the background
                        // thread, before the IIN table is rebuilt.
                        SessionStore.configValue = bankinfo.getOwnerNBIN();
                        IsoFields.ownerNbin = bankinfo.getOwnerNBIN();


                        // A null IIN array makes the for-each loop below throw, so the task ends
                        // in the catch with result false even though result was already set true.
                        final IIN[] iinS = bankinfo.getIIN();

                        // Both shared collections are emptied first so bank entries from an
                        // earlier response do not survive. sessionMap is created if it was never
                        // initialised.
                        if (SessionStore.recentKeys != null)
                            SessionStore.recentKeys.clear();
                        if (SessionStore.sessionMap != null) {
                            SessionStore.sessionMap.clear();
                        } else {
                            SessionStore.sessionMap = new HashMap<>();
                        }

                        for (IIN iin : iinS) {
                            SessionStore.putSessionValue(iin.getBankName(), iin.getNBIN());
                        }

                        // recentKeys becomes a fresh list of the map's bank names in natural
                        // String order; for example, names C, A, B give A, B, C. The size check
                        // only skips sorting an empty list.
                        Set<String> recentKeySet = SessionStore.sessionMap.keySet();
                        SessionStore.recentKeys = new ArrayList<>(recentKeySet);
                        if (SessionStore.recentKeys.size() > 0)
                            Collections.sort(SessionStore.recentKeys);

                    } else {
                        errorMessage = owner.context.getString(R.string.iin_list) + "\n" + owner.context.getString(R.string.resp_data_not_proper_null);
                        return false;
                    }

                    break;
                default:
                    errorMessage = owner.merchantInfo.getERRORCODE() + " : " + owner.merchantInfo.getERRORMSG();
            }

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            errorMessage = owner.context.getString(R.string.merc_info) + "\n" +owner.context.getString(R.string.exception)+" : "+ex.getMessage();
            result = false;
        }

        return result;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        try {
            progressDialog.cancel();

            // success is true only for codes 304, DB108, 000 and 00, so this switch re-reads the
            // same code to choose the follow-up step.
            if (success) {

                // Saved for every successful code, including 304 and DB108.
                owner.globalData.setMerchantInfo(owner.merchantInfo);

                switch (owner.merchantInfo.getERRORCODE()) {

                    case "304":
                        owner.showAppUpdateDialog(owner.merchantInfo.getERRORMSG());
                        break;

                    case "000":
                    case "00":

                        // A non-zero timeout count routes to syncSession(false) instead of
                        // fetching the batch id.
                        if (owner.getTimeoutCount() != 0) {
                            owner.syncSession(false);
                        } else {
                            owner.fetchBatchId(owner.merchantInfo);
                        }

                        break;

                    // DB108 lands here. Login continues only when the context is the LoginScreen:
                    // activation runs when the app config enables that service, and device mapping
                    // runs otherwise. On any other screen nothing follows.
                    default:
                        if (owner.context instanceof LoginScreen) {
                            if (owner.appConfig.isActivationServiceEnabled()) {

                                //getting activation Activity
                                ((LoginScreen) owner.context).mDeviceActivationForLogin();
                            }
                            else
                                //mapping merchant to device if Activation service is turn off
                                ((LoginScreen) owner.context).mDeviceMappingForLogin();
                        }
                        break;
                }

            } else {
                // The errorMessage built in doInBackground is shown in a plain OK dialog.
                DialogHelper.createSimpleDialog(owner.context,
                        owner.context.getString(R.string.merchant_info), errorMessage, owner.context.getString(R.string.ok)).show();
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(owner.context,
                    owner.context.getString(R.string.exception), owner.context.getString(R.string.exception_occur_in_txn_count_from_db) + "\n" + e.getMessage(), owner.context.getString(R.string.ok)).show();
        }
    }
}
