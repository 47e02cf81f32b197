/*
 * Turns a merchant profile reply into one of four outcomes: opening MerchantProfileActivity with
 * the OUTPUT records, an app update prompt, an access token refresh, or an error dialog.
 * onPreExecute shows a progress dialog, parseResponse fills response, outputs and errorMessage on
 * the worker thread, and showResult reads them on the UI thread. Code 515 hands control back to
 * owner.refreshAccessToken rather than showing an error.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.HomeScreen;
import integra.itransaction.ipay.activities.MerchantProfileActivity;
import integra.itransaction.ipay.model.mms_pojo.merchant_profile.MerchantProfileResponse;
import integra.itransaction.ipay.model.mms_pojo.merchant_profile.OUTPUT;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class MerchantProfileTask extends AsyncTask<String, String, Boolean> {

    final IposWebserviceHandler owner;
    final String responseJson;
    ProgressDialog progressDialog;
    MerchantProfileResponse response;
    /**
     * Records from a success reply; set only for codes 00 and 000 and passed on as the intent
     * extra.
     */
    OUTPUT[] outputs;
    String errorMessage = "";

    MerchantProfileTask(IposWebserviceHandler owner, String responseJson) {
        this.owner = owner;
        this.responseJson = responseJson;
    }

    @Override
    protected Boolean doInBackground(String... values) {
        return parseResponse(values);
    }

    @Override
    protected void onPostExecute(Boolean aVoid) {
        showResult(aVoid);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showProgress(values);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //Function will convert merchant profile response string in pojo
    protected Boolean parseResponse(String[] val) {
        // Unlike the other tasks, this progress text is a literal rather than a string resource.
        publishProgress("Parsing Merchant Profile response...");
        try {

            if (!TextUtils.isEmpty(responseJson)) {
                JSONObject jsonObj = new JSONObject(responseJson);
                Gson gson = new Gson();
                response = gson.fromJson(jsonObj.toString(), MerchantProfileResponse.class);

                if (response != null) {
                    switch (response.getERRORCODE()) {
                        case "00":
                        case "000": {
                            // A null OUTPUT array makes the length check throw and ends in the
                            // catch; an empty array fails with "Improper Response".
                            outputs = response.getOUTPUT();
                            if (outputs.length > 0) {
                                return true;
                            }
                            errorMessage = "Improper Response";
                            return false;
                        }

                        case "304":
                            return true;

                        // 515 fails without setting errorMessage; showResult recognises the code
                        // and refreshes the access token instead of showing a dialog.
                        case "515": {
                            return false;
                        }

                        default:
                            AppLogger.logInfo("Inside Merchant Profile ResponseCode is :" + response.getERRORCODE());
                            errorMessage = response.getERRORCODE() + " : " + response.getERRORMSG();
                            return false;

                    }

                } else {
                    // Error text here has no task-specific first line, unlike the IMEI and report
                    // tasks.
                    errorMessage = owner.context.getString(R.string.resp_data_not_proper_null);
                    return false;
                }
            } else {
                errorMessage = owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            CrashReporter.report(e);
            errorMessage = owner.context.getString(R.string.exception) + " : " + e.getMessage();
            return false;
        }
    }

    //Function to update the progress dialog message
    protected void showProgress(String... val) {
        progressDialog.setMessage(val[0]);
    }

    //Function to show Result for the merchant profile
    protected void showResult(Boolean val) {
        progressDialog.cancel();

        try {
            if (val) {
                if (response.getERRORCODE().equals("304")) {
                    owner.showAppUpdateDialog(response.getERRORMSG());
                } else {
                    // Only a HomeScreen context opens the profile; on any other screen a success
                    // does nothing visible.
                    if (owner.context instanceof HomeScreen) {
                        Intent goToProfile = new Intent(owner.context, MerchantProfileActivity.class);
                        goToProfile.putExtra("output", outputs);
                        owner.context.startActivity(goToProfile);
                    }
                }

            } else {

                // response is null when parsing failed early, so the null check guards the code
                // lookup; every other failure shows errorMessage.
                if (response != null && "515".equals(response.getERRORCODE())) {
                    owner.refreshAccessToken();
                } else {
                    DialogHelper.createSimpleDialog(
                            owner.context,
                            "Merchant Profile Status",
                            errorMessage,
                            owner.context.getString(R.string.ok)
                    ).show();

                }
            }

        } catch (Exception e) {
            AppLogger.logException(e);
            CrashReporter.report(e);
            // Shows only the exception message, without the prefix strings that parseResponse
            // adds.
            DialogHelper.createSimpleDialog(
                    owner.context,
                    owner.context.getString(R.string.exception),
                    e.getMessage(),
                    owner.context.getString(R.string.ok)
            ).show();
        }
    }

}
