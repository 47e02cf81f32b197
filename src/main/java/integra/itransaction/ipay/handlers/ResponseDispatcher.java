/*
 * Receives server callbacks through the LogSink interface and sends each response body to the
 * MerchantApiHandler method chosen by the request code fixed at construction. log(String) is the
 * routing path. log(String, String) shows the body, or a no-response message when the body is
 * empty, in a dialog titled with the stored title.
 */
package integra.itransaction.ipay.handlers;

import android.text.TextUtils;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class ResponseDispatcher implements LogSink {
    final MerchantApiHandler owner;
    /**
     * Picks the route in log(String). It never changes after construction, so one dispatcher
     * serves one kind of request.
     */
    final int requestCode;
    final String title;

    ResponseDispatcher(MerchantApiHandler owner, int requestCode, String title) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.title = title;
    }

    @Override
    public void log(String responseBody) {
        try {
            // Routes the response body to the handler matching the request code
            switch (requestCode) {
                case 200:
                    owner.startTokenTask(responseBody);
                    break;

                case 201:
                    owner.startCorporateSignInTask(responseBody);
                    break;
                case 202:
                    owner.startOutletRegistrationTask(responseBody);
                    break;
                case 203:
                    owner.startOutletListTask(responseBody);
                    break;
                case 204:
                    owner.startDeviceRegistrationTask(responseBody);
                    break;
                case 205:
                    owner.startDeviceListTask(responseBody);
                    break;
                case 206:
                    owner.startDeviceUpdateTask(responseBody);
                    break;
                case 207:
                    owner.startOutletUpdateTask(responseBody);
                    break;
                case 208:
                    owner.startStateListTask(responseBody);
                    break;
                case 209:
                    owner.startDistrictListTask(responseBody);
                    break;
                case 301:
                    owner.startMerchantByAccountTask(responseBody);
                    break;
                case 303:
                    owner.startAccountListTask(responseBody);
                    break;
                case 305:
                    owner.startUpiTxnStatusTask(responseBody);
                    break;
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createSimpleDialog(owner.context, owner.context.getString(R.string.exception), ex.getMessage(), owner.context.getString(R.string.ok)).show();
        }
    }

    @Override
    public void log(String tag, String responseBody) {
        // TextUtils.isEmpty treats null and an empty string alike, so both get the
        // no_response_from_server message.
        if (TextUtils.isEmpty(responseBody))
            DialogHelper.createSimpleDialog(owner.context, title, owner.context.getString(R.string.no_response_from_server), owner.context.getString(R.string.ok)).show();
        else
            DialogHelper.createSimpleDialog(owner.context, title, responseBody, owner.context.getString(R.string.ok)).show();
    }
}
