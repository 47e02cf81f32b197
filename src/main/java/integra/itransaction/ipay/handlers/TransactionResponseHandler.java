/*
 * Routes a response for request types 6 to 9 to the owning TransactionHandler. Status 200 sends
 * the payload to a success handler, and any other status sends the code and message to an error
 * handler. Unlike ExtendedResponseHandler, it handles no other types and keeps exceptions from
 * reaching the caller.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network.ResponseCallback;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.ubi.aadhaarpay.R;

class TransactionResponseHandler implements ResponseCallback {
    final TransactionHandler owner;

    TransactionResponseHandler(TransactionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Integer statusCode, byte[] payload, String message, Integer requestType) {
        try {
            // Comparing with the Integer unboxes it, so a null request type or status code throws
            // NullPointerException, which the catch absorbs. The checks are independent ifs, but a
            // single request type can match only one of them.
            if (6 == requestType) {
                if (statusCode == 200) {
                    String summary = "AE209 : " + this.owner.context.getString(R.string.process_type_aeps) + "\n" + statusCode + "." + message;
                    TransactionHandler.handleSuccessPayload(this.owner, payload);
                } else {
                    TransactionHandler.showErrorResult(this.owner, statusCode, message);
                }
            }

            if (7 == requestType) {
                if (statusCode == 200) {
                    String summary = "AE209 : " + this.owner.context.getString(R.string.process_type_ifis) + "\n" + statusCode + "." + message;
                    TransactionHandler.handleSuccessPayload(this.owner, payload);
                } else {
                    TransactionHandler.showErrorResult(this.owner, statusCode, message);
                }
            }

            if (8 == requestType) {
                AppLogger.logVerbose("Inside Rupay Response");
                if (statusCode == 200) {
                    String summary = "AE209 : " + this.owner.context.getString(R.string.process_type_rupay) + "\n" + statusCode + "." + message;
                    TransactionHandler.handleSuccessPayload(this.owner, payload);
                } else {
                    TransactionHandler.showErrorResult(this.owner, statusCode, message);
                }
            }

            // Type 9 uses the timeout handlers, and the failure one is called on the owner
            // instance.
            if (9 == requestType) {
                if (statusCode == 200) {
                    String summary = "AE209 : " + this.owner.context.getString(R.string.process_type_aeps) + "\n" + statusCode + "." + message;
                    TransactionHandler.handleTimeoutSuccess(this.owner, payload);
                } else {
                    this.owner.handleTimeOutErrorResponse(statusCode, message);
                }
            }

        } catch (Exception e) {
            // Exceptions are logged and reported but not rethrown, so the caller always sees a
            // normal return.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
}
