/*
 * Routes a network response to the TransactionHandler that owns it, choosing the handler by the
 * numeric request type and by whether the status code is 200. Each known type pairs one success
 * handler, which receives the raw payload, with one failure handler, which receives the status
 * code and message. Types 5, 12 and 13 also log the code and message first. Request types without
 * a case, such as 10, are ignored. Any exception from a handler is logged, sent to the crash
 * reporter and rethrown to the caller.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network.ResponseCallback;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.ubi.aadhaarpay.R;

import java.io.IOException;

import org.jpos.iso.ISOException;

class ExtendedResponseHandler implements ResponseCallback {
    /**
     * Every branch passes this owner to the TransactionHandler helpers and reads its context for
     * resource strings.
     */
    final TransactionHandler owner;

    ExtendedResponseHandler(TransactionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Integer statusCode, byte[] payload, String message, Integer requestType) throws IOException, ISOException {
        try {
            String summary;
            // Switching on the Integer unboxes it, so a null request type throws
            // NullPointerException, which the catch below logs and rethrows.
            switch (requestType) {
                case 5:
                    AppLogger.logDebug("Response Code : " + statusCode + "\nAuthentication Response : " + message);
                    // The Integer status code is unboxed for this comparison, so a null code also
                    // throws. Only exactly 200 takes the success path, so a 201 or 204 goes to the
                    // failure handler.
                    if (statusCode == 200) {
                        summary = "AE209 : " + this.owner.context.getString(R.string.process_type) + requestType + "\n" + statusCode + "." + message;
                        TransactionHandler.handleDeviceAuthPayload(this.owner, payload);
                    } else {
                        TransactionHandler.handleResponseFailure(this.owner, statusCode, message);
                    }
                    break;
                case 6:
                    if (statusCode == 200) {
                        summary = "AE209 : " + this.owner.context.getString(R.string.process_type_aeps) + "\n" + statusCode + "." + message;
                        TransactionHandler.handleSuccessPayload(this.owner, payload);
                    } else {
                        TransactionHandler.showErrorResult(this.owner, statusCode, message);
                    }
                    break;
                case 7:
                    if (statusCode == 200) {
                        summary = "AE209 : " + this.owner.context.getString(R.string.process_type_ifis) + "\n" + statusCode + "." + message;
                        TransactionHandler.handleSuccessPayload(this.owner, payload);
                    } else {
                        TransactionHandler.showErrorResult(this.owner, statusCode, message);
                    }
                    break;
                case 8:
                    AppLogger.logVerbose("Inside Rupay Response");
                    if (statusCode == 200) {
                        summary = "AE209 : " + this.owner.context.getString(R.string.process_type_rupay) + "\n" + statusCode + "." + message;
                        TransactionHandler.handleSuccessPayload(this.owner, payload);
                    } else {
                        TransactionHandler.showErrorResult(this.owner, statusCode, message);
                    }
                    break;
                case 9:
                    if (statusCode == 200) {
                        summary = "AE209 : " + this.owner.context.getString(R.string.process_type_aeps) + "\n" + statusCode + "." + message;
                        // Type 9 has its own pair of timeout handlers, and the failure one is
                        // called on the owner instance rather than through a static helper.
                        TransactionHandler.handleTimeoutSuccess(this.owner, payload);
                    } else {
                        this.owner.handleTimeOutErrorResponse(statusCode, message);
                    }
                    break;
                case 11:
                    if (statusCode == 200) {
                        summary = "AE209 : " + this.owner.context.getString(R.string.process_type_aeps) + "\n" + statusCode + "." + message;
                        TransactionHandler.handleAepsPayload(this.owner, payload);
                    } else {
                        TransactionHandler.handleResponseFailure(this.owner, statusCode, message);
                    }
                    break;
                case 12:
                    AppLogger.logDebug("Response Code : " + statusCode + "\nAuthentication Response : " + message);
                    if (statusCode == 200) {
                        summary = "AE209: " + this.owner.context.getString(R.string.process_type) + requestType + "\n" + statusCode + ": " + message;
                        TransactionHandler.handleAuthPayload(this.owner, payload);
                    } else {
                        TransactionHandler.handleResponseFailure(this.owner, statusCode, message);
                    }
                    break;
                case 13:
                    AppLogger.logDebug("Response Code : " + statusCode + "\nOTP Response : " + message);
                    if (statusCode == 200) {
                        summary = "AE209: " + this.owner.context.getString(R.string.process_type) + requestType + "\n" + statusCode + ": " + message;
                        // On success, type 13 parses the payload through the owner's own OTP
                        // parser instead of a static payload helper. It is the last case, so
                        // control leaves the switch without a break.
                        this.owner.parseOtpResponse(payload);
                    } else {
                        TransactionHandler.handleResponseFailure(this.owner, statusCode, message);
                    }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Rethrowing passes the failure on to whatever invoked the callback after it has been
            // logged and reported. TransactionResponseHandler instead swallows it.
            throw e;
        }
    }
}
