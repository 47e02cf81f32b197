/*
 * Parses a state's district list off the UI thread and stores the sorted names in the handler's
 * app settings. It then reports the result to whichever onboarding activity owns the context.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground parses the reply
 * and fills message on any failure. onPostExecute closes the dialog and calls districtResponse
 * with the carried title. On failure it also shows message in a dialog titled with the callback's
 * message field.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.MerchantOnBoarding;
import integra.itransaction.ipay.activities.MerchantOnBoardingUCOBank;
import integra.itransaction.ipay.activities.MerchantOnBoarding_ALB;
import integra.itransaction.ipay.activities.MerchantOnBoarding_New;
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

class DistrictListTask extends AsyncTask<String, String, Boolean> {
    final DistrictListCallback owner;
    ProgressDialog progressDialog;
    /**
     * Raw reply body from DistrictListCallback; a null value fails with a fixed localized text.
     */
    final String responseJson;
    public boolean fetched = false;
    /**
     * Failure text built on the worker thread and shown only by onPostExecute; stays empty on
     * success.
     */
    String message = "";

    DistrictListTask(final DistrictListCallback owner, String responseJson) {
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
            // publishProgress swaps the progress dialog text on the UI thread through
            // onProgressUpdate.
            publishProgress(owner.owner.context.getString(R.string.parse_business_dist_progress));
            if (responseJson != null) {
                Gson gson = new Gson();
                String resJsonData = responseJson;
                AppLogger.logDebug("mFetchDistrictListByState :");
                byte[] encryptResp = null;
                // When replies are wrapped, the body is an AppVerResp. Its response field is
                // parsed in place of the raw body, and its key replaces the static
                // RestClient.encryptionKey, which every request shares. A null wrapper leaves the
                // raw body in use.
                if (owner.owner.appSettings.isResponseEncrypted()) {
                    AppVerResp appVerResp = gson.fromJson(responseJson, AppVerResp.class);
                    if (appVerResp != null) {
                        resJsonData = appVerResp.getResponse();
                        encryptResp = appVerResp.getSecreteKey();
                        RestClient.encryptionKey = encryptResp;
                    }
                }
                // The JSONObject round trip throws JSONException when the text is not a JSON
                // object. That lands in the catch, with the exception text as message.
                JSONObject jDistrictResp = new JSONObject(resJsonData);
                DistrictList districtList = new DistrictList();
                districtList = gson.fromJson(jDistrictResp.toString(),DistrictList.class);

                if(districtList != null){
                    // The code is compared case-sensitively. Any other code fails with the
                    // server's description appended to the localized failure text. A null code
                    // throws and is reported through the catch.
                    if(districtList.getRespCode().equals("POSSIBLE_VALUES_FOUND_SUCCESS")) {
                        List<PossValues> mBusinessDistList = districtList.getPossValues();

                        ArrayList<String> mBusinessDistName = new ArrayList<String>();
                        mBusinessDistName.clear();
                        for (PossValues busDist : mBusinessDistList ) {
                            mBusinessDistName.add(busDist.getValue());
                        }
                        // An empty value list still returns true but leaves the stored districts
                        // as they were.
                        if (mBusinessDistName.size() > 0) {
                            // Natural String order is case-sensitive, so "Zeta" sorts before
                            // "alpha".
                            Collections.sort(mBusinessDistName);
                            owner.owner.appSettings.setBusinessDistricts(mBusinessDistName);
                        }
                        return true;
                    } else {
                        message = owner.owner.context.getString(R.string.get_business_dist_list_failed) + "\n " + districtList.getRespDes();
                    }
                } else {
                    message = owner.owner.context.getString(R.string.resp_null_parse_fail);
                }
            } else {
                message = owner.owner.context.getString(R.string.resp_null_parse_fail);
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            message = owner.owner.context.getString(R.string.exception) + " \n" + e.getMessage();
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
        // Success alone is not enough: with no stored districts, no activity is notified and no
        // dialog is shown.
        if (success) {
            if (owner.owner.appSettings.getBusinessDistricts() != null && owner.owner.appSettings.getBusinessDistricts().size() > 0) {
                // Only these four activity types receive the result; any other context gets no
                // callback.
                if (owner.owner.context instanceof MerchantOnBoarding) {
                    ((MerchantOnBoarding) owner.owner.context).districtResponse(true, owner.title);
                } else if (owner.owner.context instanceof MerchantOnBoarding_ALB) {
                    ((MerchantOnBoarding_ALB) owner.owner.context).districtResponse(true, owner.title);
                } else if (owner.owner.context instanceof MerchantOnBoarding_New) {
                    ((MerchantOnBoarding_New) owner.owner.context).districtResponse(true, owner.title);
                }
                else if (owner.owner.context instanceof MerchantOnBoardingUCOBank) {
                    ((MerchantOnBoardingUCOBank) owner.owner.context).districtResponse(true, owner.title);
                }
            }
        } else {
            if (owner.owner.context instanceof MerchantOnBoarding) {
                ((MerchantOnBoarding) owner.owner.context).districtResponse(false, owner.title);
            } else if (owner.owner.context instanceof MerchantOnBoarding_ALB) {
                ((MerchantOnBoarding_ALB) owner.owner.context).districtResponse(false, owner.title);
            } else if (owner.owner.context instanceof MerchantOnBoarding_New) {
                ((MerchantOnBoarding_New) owner.owner.context).districtResponse(false, owner.title);
            }
            else if (owner.owner.context instanceof MerchantOnBoardingUCOBank) {
                ((MerchantOnBoardingUCOBank) owner.owner.context).districtResponse(false, owner.title);
            }

            // Failure always shows a dialog, and only after the activity has been told.
            DialogHelper.createSimpleDialog(owner.owner.context, owner.message,
                    message, owner.owner.context.getString(R.string.ok)).show();
        }
    }
}
