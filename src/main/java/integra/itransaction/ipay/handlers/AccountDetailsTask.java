/*
 * Parses a bank-configuration response off the UI thread and, when it reports a found member,
 * copies branch and length settings from its field list into the app settings. onPreExecute shows
 * a progress dialog the user cannot cancel, loadAccountDetails does the parsing on the worker
 * thread and may post one progress message, and showResult closes the dialog and then either calls
 * startOnboarding or shows errorMessage under the owner's title. errorMessage is written only on
 * the worker thread and read only after that work ends, an order AsyncTask guarantees. A
 * successful parse also sets the static OnboardingHandler.bankConfigFetched flag.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.model.mms_pojo.Currency;
import integra.itransaction.ipay.model.mms_pojo.Fields;
import integra.itransaction.ipay.model.mms_pojo.MemberInfo;
import integra.itransaction.ipay.model.mms_pojo.TransferTypes;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class AccountDetailsTask extends AsyncTask {
    /**
     * Supplies the Android context, the app settings and the handler through owner.context, and
     * supplies the title of the error dialog.
     */
    final BankConfigListener owner;
    /**
     * Raw response body given at construction; the worker parses this field and ignores the
     * execute arguments.
     */
    final String response;
    /**
     * Starts empty and is set on every false return, so showResult always has a reason to show on
     * failure.
     */
    String errorMessage = "";
    /**
     * Created in onPreExecute; updateProgressMessage and showResult both use it, so they rely on
     * it being created first.
     */
    ProgressDialog progressDialog;

    AccountDetailsTask(BankConfigListener bankconfiglistener, String s) {
        super();
        owner = bankconfiglistener;
        response = s;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadAccountDetails((String[]) aobj);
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
        progressDialog = new ProgressDialog(owner.context.context);
        progressDialog.setMessage(owner.context.context.getString(R.string.processing_request_progress));
        // Non-cancellable, so the user cannot dismiss it while parsing runs; only showResult
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Every failure path returns false after building errorMessage from the get_bank_config text,
     * a newline and a reason, so a failed step always leaves a specific message.
     */
    protected Boolean loadAccountDetails(String as[]) {
        // publishProgress passes this one-element array to onProgressUpdate on the UI thread,
        // which shows element 0.
        publishProgress(new String[]{
                owner.context.context.getString(R.string.parse_bank_config)
        });
        try {
            // A null response and an empty one both take this branch.
            if (TextUtils.isEmpty(response)) {
                errorMessage = (new StringBuilder()).append(owner.context.context.getString(R.string.get_bank_config)).append("\n").append(owner.context.context.getString(R.string.null_empty_resp)).toString();
                return Boolean.valueOf(false);
            }
            String s = response;
            AppLogger.logDebug(" loadAccountNoValidationDetails");
            Gson gson = new Gson();
            // The wrapped response carries the real payload and a new secret key
            if (owner.context.appSettings.isWrappedResponseEnabled()) {
                // If the wrapper parses to null, s stays the raw response and the key is
                // unchanged; otherwise the key is replaced before the inner payload is parsed, so
                // it stays replaced even if that parse fails later.
                AppVerResp apppverresp = gson.fromJson(response, AppVerResp.class);
                if (apppverresp != null) {
                    String s1 = apppverresp.getResponse();
                    RestClient.encryptionKey = apppverresp.getSecreteKey();
                    s = s1;
                }
            }
            // Passing the payload through JSONObject first makes malformed JSON throw
            // JSONException, which the catch handles, before Gson maps it.
            MemberInfo memberinfo = gson.fromJson((new JSONObject(s)).toString(), MemberInfo.class);
            if (memberinfo != null) {
                if (memberinfo.getMemberLoadStatus() == null) {
                    errorMessage = (new StringBuilder()).append(owner.context.context.getString(R.string.get_bank_config)).append("\n").append(owner.context.context.getString(R.string.member_status)).append(memberinfo.getMemberLoadStatus()).toString();
                    return Boolean.valueOf(false);
                }
                // Because the comparison ignores case, member_found also passes; on any other
                // status the server's load description is shown.
                if (!memberinfo.getMemberLoadStatus().equalsIgnoreCase("MEMBER_FOUND")) {
                    errorMessage = (new StringBuilder()).append(owner.context.context.getString(R.string.get_bank_config)).append("\n").append(memberinfo.getLoadDescription()).toString();
                    return Boolean.valueOf(false);
                }
                TransferTypes atransfertypes[] = memberinfo.getTransferTypes();
                memberinfo.getEmail();
                memberinfo.getGroupId();
                Fields fields[] = memberinfo.getFields();
                // Names not matched below are skipped, and a name that appears twice is applied
                // twice, so the later value wins; a null fields array throws and ends in the
                // catch.
                int k1 = fields.length;
                int j1 = 0;
                while (j1 < k1) {
                    Fields fields1 = fields[j1];
                    // An empty branchId stops the parse at once, and settings already written by
                    // earlier fields stay in place.
                    if (fields1.getInternalName().equals("branchId")) {
                        String s2 = fields1.getValue();
                        if (TextUtils.isEmpty(s2)) {
                            errorMessage = (new StringBuilder()).append(owner.context.context.getString(R.string.get_bank_config)).append("\n").append(owner.context.context.getString(R.string.merch_branch_id_null)).toString();
                            return Boolean.valueOf(false);
                        }
                        owner.context.appSettings.setMerchantBranchId(s2);
                    }
                    if (fields1.getInternalName().equals("accNumLength")) {
                        String s4 = fields1.getValue();
                        if (TextUtils.isEmpty(s4)) {
                            errorMessage = (new StringBuilder()).append(owner.context.context.getString(R.string.get_bank_config)).append("\n").append(owner.context.context.getString(R.string.acc_no_length_null)).toString();
                            return Boolean.valueOf(false);
                        }
                        // For example "16" stores 16, while "16a" throws NumberFormatException,
                        // which the catch turns into false with the exception message.
                        owner.context.appSettings.setAccountNumberLength(Integer.parseInt(s4));
                    }
                    if (fields1.getInternalName().equals("cardNumLengh")) {
                        String s5 = fields1.getValue();
                        if (TextUtils.isEmpty(s5)) {
                            errorMessage = (new StringBuilder()).append(owner.context.context.getString(R.string.get_bank_config)).append("\n").append(owner.context.context.getString(R.string.card_no_length_null)).toString();
                            return Boolean.valueOf(false);
                        }
                        owner.context.appSettings.setCardNumberLength(Integer.parseInt(s5));
                    }
                    if (fields1.getInternalName().equals("minAccNoLen")) {
                        String s6 = fields1.getValue();
                        if (TextUtils.isEmpty(s6)) {
                            errorMessage = (new StringBuilder()).append(owner.context.context.getString(R.string.get_bank_config)).append("\n").append(owner.context.context.getString(R.string.min_acc_no_length_null)).toString();
                            return Boolean.valueOf(false);
                        }
                        owner.context.appSettings.setMinAccountNumberLength(Integer.parseInt(s6));
                    }
                    if (fields1.getInternalName().equals("maxAccNoLen")) {
                        String s7 = fields1.getValue();
                        if (TextUtils.isEmpty(s7)) {
                            errorMessage = (new StringBuilder()).append(owner.context.context.getString(R.string.get_bank_config)).append("\n").append(owner.context.context.getString(R.string.max_acc_no_length_null)).toString();
                            return Boolean.valueOf(false);
                        }
                        owner.context.appSettings.setMaxAccountNumberLength(Integer.parseInt(s7));
                    }
                    j1++;
                }
                // A transfer type missing its from, its to or a currency throws here, and the
                // catch then fails the whole load.
                if (atransfertypes != null) {
                    int i1 = atransfertypes.length;
                    int j2 = 0;
                    while (j2 < i1) {
                        TransferTypes transfertypes = atransfertypes[j2];
                        Currency currency = transfertypes.getFrom().getCurrency();
                        currency.getId();
                        currency.getSymbol();
                        currency.getName();
                        Currency currency1 = transfertypes.getTo().getCurrency();
                        currency1.getId();
                        currency1.getSymbol();
                        currency1.getName();
                        j2++;
                    }
                    memberinfo.setTransferTypes(atransfertypes);
                }
                // Set before returning, so the flag is already true when showResult calls
                // startOnboarding on the UI thread.
                OnboardingHandler.bankConfigFetched = true;
                return Boolean.valueOf(true);
            }
            // Reached only when Gson returns null for the payload.
            errorMessage = (new StringBuilder()).append(owner.context.context.getString(R.string.get_bank_config)).append("\n").append(owner.context.context.getString(R.string.null_resp)).toString();
            return Boolean.valueOf(false);
        } catch (Exception exception) {
            AppLogger.printStackTrace(exception);
            CrashReporter.reportException(exception);
            errorMessage = (new StringBuilder()).append(owner.context.context.getString(R.string.get_bank_config)).append("\n").append(owner.context.context.getString(R.string.exception)).append(" : ").append(exception.getMessage()).toString();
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
            owner.context.startOnboarding();
            return;
        } else {
            DialogHelper.createSimpleDialog(owner.context.context, owner.title, errorMessage, owner.context.context.getString(R.string.ok)).show();
            return;
        }
    }

}
