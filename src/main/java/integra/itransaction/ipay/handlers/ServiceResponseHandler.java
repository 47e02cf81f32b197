/*
 * Routes each network reply for the day begin and day end flows back to DayBeginAndDayEndHandler
 * by requestType: 1 and 2 are day begin steps, 3 and 4 are day end steps. A status of 200 hands
 * the raw bytes to the matching handler method. Any other status goes to handleResponseError, with
 * the login request code for types 1 and 2 or the logout request code for types 3 and 4.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network.ResponseCallback;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

class ServiceResponseHandler implements ResponseCallback {

    final DayBeginAndDayEndHandler callback;

    ServiceResponseHandler(DayBeginAndDayEndHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Integer responseStatus, byte[] response, String errorMessage, Integer requestType) {

        try {
            // Unboxing a null requestType throws here and is caught below; a value outside 1 to 4
            // matches no case, and the reply is dropped without a trace.
            switch (requestType) {
                // day begin with fingerprint
                case 1:
                    AppLogger.logVerbose("Response Code : " + responseStatus + "\nDay Begin FP Response : " + errorMessage);
                    if (responseStatus == 200) {
                        this.callback.handleDayBeginResponse(response);
                    } else {
                        DayBeginAndDayEndHandler.handleResponseError(this.callback, this.callback.loginRequestCode, responseStatus, errorMessage);
                    }
                    break;

                // day begin
                case 2:
                    AppLogger.logVerbose("Response Code : " + responseStatus + "\nDay Begin Response : " + errorMessage);

                    if (responseStatus == 200) {
                        this.callback.handleDayBeginResponseData(response);
                    } else {
                        DayBeginAndDayEndHandler.handleResponseError(this.callback, this.callback.loginRequestCode, responseStatus, errorMessage);
                    }

                    break;

                // day end with fingerprint
                case 3:
                    AppLogger.logVerbose("Response Code : " + responseStatus + "\nDay End FP Response : " + errorMessage);
                    if (responseStatus == 200) {
                        // A successful fingerprint step for day end does not finish the flow; its
                        // bytes are passed to sendDayEndRequest to go on with day end.
                        this.callback.sendDayEndRequest(response);
                    } else {
                        DayBeginAndDayEndHandler.handleResponseError(this.callback, this.callback.logoutRequestCode, responseStatus, errorMessage);
                    }
                    break;

                // day end
                case 4:
                    AppLogger.logVerbose("Response Code : " + responseStatus + "\nDay End Response : " + errorMessage);

                    if (responseStatus == 200) {
                        this.callback.handleDayEndResponse(response);
                    } else {
                        DayBeginAndDayEndHandler.handleResponseError(this.callback, this.callback.logoutRequestCode, responseStatus, errorMessage);
                    }
                    break;

            }
        } catch (Exception e) {
            // Failures in any handler are logged and reported but not passed back, so the caller
            // sees a normal return.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }

    }
}
