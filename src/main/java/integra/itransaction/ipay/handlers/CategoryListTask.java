/*
 * Parses the merchant-category response off the UI thread into a sorted list of category names
 * saved with setMerchantCategoryList. onPreExecute shows a progress dialog the user cannot cancel,
 * parseMerchantCategories runs on the worker thread and posts one progress message, and showResult
 * closes the dialog and then either calls startOnboarding or shows errorMessage under the loader's
 * title. Unlike the branch and business parsers, it keeps only the values and fills no lookup map.
 * A successful parse sets the static OnboardingHandler.categoryFetched flag.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.MerchantCategory;
import integra.itransaction.ipay.model.mms_pojo.PossValues;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CategoryListTask extends AsyncTask {
    /**
     * Read by showResult only after the worker has returned false.
     */
    public String errorMessage = "";
    public ProgressDialog progressDialog;
    /**
     * Gives access to the handler through owner.owner and to the error dialog title through
     * owner.title.
     */
    final CategoryListLoader owner;
    final String response;

    CategoryListTask(CategoryListLoader categorylistloader, String s) {
        super();
        owner = categorylistloader;
        response = s;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return parseMerchantCategories((String[]) aobj);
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
        // Non-cancellable, so only showResult dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Runs on the worker thread; the parameters are unused. It returns false with errorMessage set
     * on empty input, a null parse, or a failure code. JSON, Gson and missing-field errors are
     * caught and reported with their message.
     */
    protected Boolean parseMerchantCategories(String as[]) {
        // onProgressUpdate shows element 0 of this one-element array on the UI thread.
        publishProgress(new String[]{
                owner.owner.context.getString(R.string.parse_merc_category)
        });
        try {
            if (TextUtils.isEmpty(response)) {
                errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_merc_category)).append("\n").append(owner.owner.context.getString(R.string.null_empty_resp)).toString();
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
            // Building the JSONObject first makes malformed JSON throw JSONException into the
            // catch; the debug log shows the unwrapped payload.
            JSONObject jsonobject = new JSONObject(s);
            AppLogger.logDebug((new StringBuilder()).append("Result :").append(s).toString());
            MerchantCategory merchantcategory = gson.fromJson(jsonobject.toString(), MerchantCategory.class);
            if (merchantcategory != null) {
                // The match is exact and case-sensitive, and a null response code throws into the
                // catch.
                if (merchantcategory.getRespCode().equals("POSSIBLE_VALUES_FOUND_SUCCESS")) {
                    // Only each entry's value is kept and its id is dropped; a null list throws
                    // during iteration and ends in the catch.
                    List<PossValues> list = merchantcategory.getPossValues();
                    ArrayList<String> arraylist = new ArrayList<>();
                    arraylist.clear();

                    for (Iterator<PossValues> iterator = list.iterator(); iterator.hasNext(); ) {
                        PossValues possvalues = iterator.next();
                        arraylist.add(possvalues.getValue());
                    }

                    // Natural String order, so Zeta, alpha and Beta become Beta, Zeta, alpha.
                    if (arraylist.size() > 0)
                        Collections.sort(arraylist);
                    owner.owner.appSettings.setMerchantCategoryList(arraylist);
                    // Set before returning, so the flag is already true when showResult calls
                    // startOnboarding.
                    OnboardingHandler.categoryFetched = true;
                    return Boolean.valueOf(true);
                }
                // Here a newline separates the failure text from the server description.
                errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_merc_category)).append("\n").append(owner.owner.context.getString(R.string.get_merc_detail_fail)).append("\n").append(merchantcategory.getRespDes()).toString();
                return Boolean.valueOf(false);
            }
            errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_merc_category)).append("\n").append(owner.owner.context.getString(R.string.resp_data_not_proper_null)).toString();
            return Boolean.valueOf(false);
        } catch (JSONException | RuntimeException jsonexception) {
            AppLogger.printStackTrace(jsonexception);
            CrashReporter.reportException(jsonexception);
            errorMessage = (new StringBuilder()).append(owner.owner.context.getString(R.string.fetch_merc_category)).append("\n").append(owner.owner.context.getString(R.string.exception)).append(" : ").append(jsonexception.getMessage()).toString();
        }
        return Boolean.valueOf(false);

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
