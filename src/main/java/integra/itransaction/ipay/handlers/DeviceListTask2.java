/*
 * Parses a raw device-list server response on a worker thread and hands the resulting
 * DeviceDetails list to the DeviceList screen. onPreExecute shows a non-cancelable progress dialog
 * on the UI thread. doInBackground then runs parseDeviceList, and onPostExecute passes its Boolean
 * to handleDeviceListResult, which closes the dialog. The errorMessage, respCode and
 * deviceDetailsList fields carry the parse outcome from the worker thread to that handler. In
 * encrypted sessions the payload is first unwrapped from an AppVerResp envelope.
 */
package integra.itransaction.ipay.handlers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.corporate_merchant.DeviceDetails;
import integra.itransaction.ipay.model.corporate_merchant.device_list.DeviceList;
import integra.itransaction.ipay.model.corporate_merchant.device_list.DeviceListPojo;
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

class DeviceListTask2 extends AsyncTask<String, String, Boolean> {
    private ProgressDialog progressDialog;
    /**
     * Both start empty, so the handler can read them even when parsing stopped early. respCode
     * lets the handler tell an empty device list apart from other failures.
     */
    private String errorMessage = "", respCode = "";
    /**
     * Created only once the device array is known to be non-empty, and filled in server order;
     * stays null when parsing fails before that point.
     */
    List<DeviceDetails> deviceDetailsList;
    DeviceDetails deviceDetails;
    final String responseData;
    final MerchantApiHandler owner;

    DeviceListTask2(MerchantApiHandler owner, String responseData) {
        this.owner = owner;
        this.responseData = responseData;
    }

    protected void updateProgress(String... strings) {
        progressDialog.setMessage(strings[0]);
    }

    /**
     * Relies on the dialog from onPreExecute. Success shows the devices, and NO_DEVICE_EXISTS
     * shows the empty state with the server description. Any other failure shows errorMessage in a
     * dialog; a context other than the DeviceList screen gets nothing on the first two paths.
     */
    protected void handleDeviceListResult(Boolean result) {
        try {
            progressDialog.cancel();
            if (result) {
                if (owner.context instanceof integra.itransaction.ipay.activities.corporate_merchant.DeviceList)
                    ((integra.itransaction.ipay.activities.corporate_merchant.DeviceList) owner.context).showDevices(deviceDetailsList);
            } else if ("NO_DEVICE_EXISTS".equals(respCode)) {
                if (owner.context instanceof integra.itransaction.ipay.activities.corporate_merchant.DeviceList)
                    ((integra.itransaction.ipay.activities.corporate_merchant.DeviceList) owner.context).showEmptyState(errorMessage);
            } else
                DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.device_list_ptitle), errorMessage, owner.context.getString(R.string.ok)).show();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.exception), owner.context.getString(R.string.exception_occured) + ex.getMessage(), owner.context.getString(R.string.ok)).show();
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setMessage(owner.context.getString(R.string.processing_request_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(String... strings) {
        updateProgress(strings);
    }

    /**
     * Returns true only when the code equals DEVICES_LOADED_SUCCESSFULLY exactly, case included,
     * and the device array is non-empty. Each false path sets errorMessage first; exceptions are
     * logged, reported and folded into a combined message.
     */
    protected Boolean parseDeviceList(String... strings) {
        // publishProgress hands the text to onProgressUpdate on the UI thread, the only place the
        // dialog may be changed.
        publishProgress(owner.context.getString(R.string.parse_device_list_progress));
        AppLogger.logDebug("Device List Response :" + responseData);
        try {
            if (TextUtils.isEmpty(responseData)) {
                errorMessage = owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }
            Gson gson = new Gson();
            String deviceResponse = responseData;

            AppLogger.logDebug("mFetchDistrictListByState :" + deviceResponse);

            // Encrypted sessions wrap the payload and carry a new secret key
            if (owner.appSession.isEncryptionEnabled()) {

                // A null envelope leaves the raw body in place. Otherwise the payload is swapped
                // in and the static RestClient.encryptionKey is overwritten with the envelope's
                // key.
                AppVerResp appVerResp = gson.fromJson(responseData, AppVerResp.class);
                if (appVerResp != null) {
                    deviceResponse = appVerResp.getResponse();
                    RestClient.encryptionKey = appVerResp.getSecreteKey();
                }
            }

            if (TextUtils.isEmpty(deviceResponse)) {
                errorMessage = owner.context.getString(R.string.resp_null_or_empty);
                return false;
            }
            // Text that is not a JSON object throws here and ends in the catch block.
            JSONObject json = new JSONObject(deviceResponse);
            DeviceListPojo deviceListPojo = gson.fromJson(json.toString(), DeviceListPojo.class);
            if (deviceListPojo != null) {
                respCode = deviceListPojo.getRespCode();
                if (respCode == null) {
                    errorMessage = owner.context.getString(R.string.resp_data_not_proper_null);
                    return false;
                }
                // On failure the server description becomes the message, and respCode stays set
                // for the NO_DEVICE_EXISTS check in the handler.
                if (!respCode.equals("DEVICES_LOADED_SUCCESSFULLY")) {
                    String respDesc = deviceListPojo.getRespDescription();
                    errorMessage = respDesc;
                    return false;
                }

                DeviceList[] deviceListResponse = deviceListPojo.getDeviceList();
                List<DeviceList> deviceList = Arrays.asList(deviceListResponse);

                // An empty array keeps the success code in respCode, so the handler shows the
                // generic dialog with no_device_err_msg rather than the empty state.
                if (deviceList.size() > 0) {

                    deviceDetailsList = new ArrayList<>();
                    for (int i = 0; i < deviceList.size(); i++) {

                        DeviceList deviceListItem = deviceList.get(i);

                        String id = deviceListItem.getId();
                        String posId = deviceListItem.getPosId();
                        String deviceType = deviceListItem.getDeviceType();
                        String deviceSerialNo = deviceListItem.getDeviceSerialNo();
                        String deviceRemarks = deviceListItem.getDeviceRemarks();
                        String status = deviceListItem.getStatus();

                        // Example: two entries yield a two-element list and a true result; the
                        // deviceDetails field is left pointing at the last one.
                        deviceDetails = new DeviceDetails();
                        deviceDetails.setId(id);
                        deviceDetails.setPosId(posId);
                        deviceDetails.setDeviceType(deviceType);
                        deviceDetails.setDeviceSerialNo(deviceSerialNo);
                        deviceDetails.setDeviceRemarks(deviceRemarks);
                        deviceDetails.setStatus(status);
                        deviceDetailsList.add(deviceDetails);
                    }
                    return true;
                } else {
                    errorMessage = owner.context.getString(R.string.no_device_err_msg);
                    return false;
                }
            } else {
                errorMessage = owner.context.getString(R.string.resp_data_not_proper_null);
                return false;
            }

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            errorMessage = owner.context.getString(R.string.device_list_err_msg) + "\n" + owner.context.getString(R.string.resp_data_not_proper_null) + " : " + ex.getMessage();
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return parseDeviceList(strings);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleDeviceListResult(result);
    }
}
