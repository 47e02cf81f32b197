/*
 * Turns the raw outlet list response into OutletDetails objects on a background thread and shows
 * the result on the owner's screen. onPreExecute opens a non-cancelable progress dialog, and
 * doInBackground hands off to parseResponse. parseResponse reports progress through
 * publishProgress to updateMessage and leaves its outcome in the outlets, errorMessage and
 * statusCode fields. onPostExecute passes the boolean to showResult, which reads those fields to
 * choose what to display. When secure responses are enabled, parsing also stores the key carried
 * in the response into RestClient's static encryptionKey, which changes state shared beyond this
 * task.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.corporate_merchant.CorporateMerchantMenu;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.model.corporate_merchant.OutletDetails;
import integra.itransaction.ipay.model.corporate_merchant.outlet_list.CustomValues;
import integra.itransaction.ipay.model.corporate_merchant.outlet_list.OutletListPojo;
import integra.itransaction.ipay.model.corporate_merchant.outlet_list.RegisteredMembers;
import integra.itransaction.ipay.model.mms_pojo.AppVerResp;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The String arguments given to execute are not read, since the response to parse comes through
 * the constructor; progress values are message strings for the dialog.
 */
class OutletListLoader extends AsyncTask<String, String, Boolean> {

    final String responseBody;
    /**
     * Built up member by member during parsing and handed to showOutlets when parsing succeeds.
     */
    List<OutletDetails> outlets;
    /**
     * Holds the last outlet built; each member overwrites it before it is added to outlets.
     */
    OutletDetails currentOutlet;
    /**
     * Supplies the Context for strings, dialogs and the target screen, and the session that says
     * whether responses are secured.
     */
    final MerchantApiHandler owner;
    private ProgressDialog progressDialog;
    /**
     * Stays empty on success; on failure it holds a localized message or the server's load
     * description, which showResult displays.
     */
    private String errorMessage = "";
    /**
     * Starts empty and becomes the server's member load status once the list parses, so showResult
     * can tell a server-reported failure from other errors.
     */
    private String statusCode = "";

    OutletListLoader(MerchantApiHandler owner, String responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

    /**
     * Returns true only when the status is OUTLETS_LOADED_SUCCESS and every registered member
     * carries custom values. Every other path sets errorMessage and returns false, and any
     * exception while parsing is logged, reported and turned into a message ending with the
     * exception text.
     */
    protected Boolean parseResponse(String... params) {
        // This runs on the worker thread, so the message reaches the dialog through
        // onProgressUpdate; the dialog already exists because onPreExecute runs first.
        this.publishProgress(owner.context.getString(R.string.parse_outlet_list_progress));
        // Only the length is logged, with 0 for a null body.
        AppLogger.logDebug("Outlet List Response length :" + (this.responseBody == null ? 0 : this.responseBody.length()));
        try {
            if (TextUtils.isEmpty(this.responseBody)) {
                this.errorMessage = this.owner.context.getString(R.string.resp_null_or_empty);
                return Boolean.FALSE;
            } else {
                Gson gson = new Gson();
                String response = this.responseBody;
                boolean secureResponse = owner.appSession.isSecureResponseEnabled();
                // A secure response wraps the payload together with the session key
                if (secureResponse) {
                    // If the wrapper parses to null, response stays the raw body and is parsed as
                    // the outlet list itself.
                    AppVerResp appVerResp = gson.fromJson(this.responseBody, AppVerResp.class);
                    if (appVerResp != null) {
                        response = appVerResp.getResponse();
                        byte[] secretKey = appVerResp.getSecreteKey();
                        // The key goes into a static field, so it is visible to every later reader
                        // of RestClient.encryptionKey.
                        RestClient.encryptionKey = secretKey;
                    }
                }

                // Catches an inner response that is null or empty after unwrapping.
                if (TextUtils.isEmpty(response)) {
                    this.errorMessage = this.owner.context.getString(R.string.resp_null_or_empty);
                    return Boolean.FALSE;
                } else {
                    // Passing the text through JSONObject first makes anything that is not a JSON
                    // object throw, which lands in the catch block.
                    OutletListPojo outletList = gson.fromJson((new JSONObject(response)).toString(), OutletListPojo.class);
                    if (outletList != null) {
                        this.statusCode = outletList.getMemberLoadStatus();
                        if (this.statusCode != null) {
                            // Any other status, including OUTLETS_LOAD_FAILS, takes the else
                            // branch that keeps the server's own load description.
                            if (this.statusCode.equals("OUTLETS_LOADED_SUCCESS")) {
                                if (outletList.getRegisteredMembers() != null) {
                                    List members = Arrays.asList(outletList.getRegisteredMembers());
                                    // An empty member array is reported as having no outlets
                                    // rather than as bad data.
                                    if (members.size() > 0) {
                                        this.outlets = new ArrayList();

                                        // Builds one outlet per member in response order; a
                                        // failure part way leaves the outlets added so far in the
                                        // list but returns false.
                                        for (int memberIndex = 0; memberIndex < members.size(); ++memberIndex) {
                                            RegisteredMembers member = (RegisteredMembers) members.get(memberIndex);
                                            String accountNumber = null;
                                            String address = null;
                                            String city = null;
                                            String district = null;
                                            String state = null;
                                            String mobileNumber = null;
                                            String outletStatus = null;
                                            String cbsTerminalId = null;
                                            String groupId = member.getGroupId();
                                            String name = member.getName();
                                            // The username is the default outlet ID, and a custom
                                            // value named outletId replaces it.
                                            String outletId = member.getUsername();
                                            String email = member.getEmail();
                                            CustomValues[] customValues = member.getCustomValues();
                                            // A member without custom values fails the whole load,
                                            // not just that outlet.
                                            if (customValues != null && customValues.length > 0) {
                                                List valueList = Arrays.asList(member.getCustomValues());

                                                // Entries are matched by exact, case-sensitive
                                                // internal name, unmatched names are ignored, and a
                                                // later entry with the same name overwrites an
                                                // earlier one. For example, entries outletId=O7 and
                                                // city=Pune give outlet ID O7 and city Pune, with
                                                // the other fields left null.
                                                for (int valueIndex = 0; valueIndex < valueList.size(); ++valueIndex) {
                                                    CustomValues value = (CustomValues) valueList.get(valueIndex);
                                                    if (value != null) {
                                                        if (value.getInternalName().equals("outletId")) {
                                                            value.getDisplayName();
                                                            outletId = value.getValue();
                                                        }

                                                        if (value.getInternalName().equals("outletAccountNumber")) {
                                                            value.getDisplayName();
                                                            accountNumber = value.getValue();
                                                        }

                                                        if (value.getInternalName().equals("outletMobilePhone")) {
                                                            value.getDisplayName();
                                                            mobileNumber = value.getValue();
                                                        }

                                                        if (value.getInternalName().equals("address")) {
                                                            value.getDisplayName();
                                                            address = value.getValue();
                                                        }

                                                        if (value.getInternalName().equals("state")) {
                                                            value.getDisplayName();
                                                            state = value.getValue();
                                                        }

                                                        if (value.getInternalName().equals("district")) {
                                                            value.getDisplayName();
                                                            district = value.getValue();
                                                        }

                                                        if (value.getInternalName().equals("city")) {
                                                            value.getDisplayName();
                                                            city = value.getValue();
                                                        }

                                                        if (value.getInternalName().equals("outletStatus")) {
                                                            value.getDisplayName();
                                                            outletStatus = value.getValue();
                                                        }

                                                        if (value.getInternalName().equals("cbsTerminalId")) {
                                                            value.getDisplayName();
                                                            cbsTerminalId = value.getValue();
                                                        }
                                                    }
                                                }

                                                // Every outlet gets the same corporate ID, the
                                                // session's pending request ID.
                                                this.currentOutlet = new OutletDetails();
                                                this.currentOutlet.setCorporateId(SessionStore.getPendingRequestId());
                                                this.currentOutlet.setGroupId(groupId);
                                                this.currentOutlet.setOutletAccountNumber(accountNumber);
                                                this.currentOutlet.setOutletAddress(address);
                                                this.currentOutlet.setOutletCity(city);
                                                this.currentOutlet.setOutletDistrict(district);
                                                this.currentOutlet.setOutletState(state);
                                                this.currentOutlet.setOutletId(outletId);
                                                this.currentOutlet.setOutletMobileNumber(mobileNumber);
                                                this.currentOutlet.setOutletName(name);
                                                this.currentOutlet.setOutletStatus(outletStatus);
                                                this.currentOutlet.setCbsTerminalId(cbsTerminalId);
                                                this.currentOutlet.setEmail(email);
                                                this.outlets.add(this.currentOutlet);
                                            } else {
                                                this.errorMessage = this.owner.context.getString(R.string.req_data_improper_or_null);
                                                return Boolean.FALSE;
                                            }
                                        }
                                        return true;
                                    } else {
                                        this.errorMessage = this.owner.context.getString(R.string.no_outlets_err_msg);
                                        return Boolean.FALSE;
                                    }
                                } else {
                                    this.errorMessage = this.owner.context.getString(R.string.resp_data_not_proper_null);
                                    return Boolean.FALSE;
                                }
                            } else {
                                // showResult shows this text as the screen's empty message for
                                // OUTLETS_LOAD_FAILS, or in a dialog for any other status.
                                this.errorMessage = outletList.getLoadDescription();
                                return Boolean.FALSE;
                            }
                        } else {
                            this.errorMessage = this.owner.context.getString(R.string.resp_data_not_proper_null);
                            return Boolean.FALSE;
                        }
                    } else {
                        this.errorMessage = this.owner.context.getString(R.string.resp_data_not_proper_null);
                        return Boolean.FALSE;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Joins the two localized messages with a newline, then appends " : " and the
            // exception text.
            this.errorMessage = this.owner.context.getString(R.string.outlet_list_err_msg) + "\n" + this.owner.context.getString(R.string.resp_data_not_proper_null) + " : " + e.getMessage();
        }
        // Reached only after an exception, since every other path returns earlier.
        return Boolean.FALSE;

    }

    @Override
    protected Boolean doInBackground(String... params) {
        return this.parseResponse(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread, so showResult can touch the dialog and views.
        this.showResult(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        this.updateMessage(values);
    }

    @Override
    protected void onPreExecute() {
        // Created on the main thread before doInBackground starts; updateMessage and showResult
        // rely on it being set.
        progressDialog = new ProgressDialog(this.owner.context);
        progressDialog.setMessage(this.owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void updateMessage(String... values) {
        // Only the first value is used; parseResponse publishes a single message.
        progressDialog.setMessage(values[0]);
    }

    /**
     * Closes the progress dialog, then chooses what to show. On success, the list goes to the
     * screen only when the owner context is a CorporateMerchantMenu; otherwise nothing is shown.
     * On OUTLETS_LOAD_FAILS the message becomes the screen's empty message. Every other failure,
     * including an empty or null status, gets an OK dialog with the outlet load title.
     */
    protected void showResult(Boolean success) {
        try {
            this.progressDialog.cancel();
            if (success) {
                if (this.owner.context instanceof CorporateMerchantMenu) {
                    ((CorporateMerchantMenu)this.owner.context).showOutlets(this.outlets);
                }
            } else if (this.statusCode != null) {
                if (this.statusCode.equals("OUTLETS_LOAD_FAILS")) {
                    if (this.owner.context instanceof CorporateMerchantMenu) {
                        ((CorporateMerchantMenu)this.owner.context).showEmptyMessage(this.errorMessage);
                    }
                } else {
                    DialogHelper.createSimpleDialog(this.owner.context, this.owner.context.getString(R.string.corp_outlet_load_title), this.errorMessage, this.owner.context.getString(R.string.ok)).show();
                }
            } else {
                DialogHelper.createSimpleDialog(this.owner.context, this.owner.context.getString(R.string.corp_outlet_load_title), this.errorMessage, this.owner.context.getString(R.string.ok)).show();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Any failure while displaying is reported and replaced by a generic exception dialog
            // with the exception text appended.
            DialogHelper.createSimpleDialog(this.owner.context, this.owner.context.getString(R.string.exception), this.owner.context.getString(R.string.exception_occured) + e.getMessage(), this.owner.context.getString(R.string.ok)).show();
        }
    }
}
