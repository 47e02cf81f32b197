package integra.itransaction.ipay.handlers;

import android.text.TextUtils;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

/**
 * Callback bound to one request. The requestCode fixed at construction decides how the body is
 * decrypted, which owner parser runs and which error path is taken. The title is used only for the
 * error dialog.
 */
class ServerResponseHandler implements integra.itransaction.ipay.network2.LogSink {
     final int requestCode;
     final IposWebserviceHandler owner;
     final String title;

    ServerResponseHandler(IposWebserviceHandler handler, int requestCode, String dialogTitle) {
        this.owner = handler;
        this.requestCode = requestCode;
        this.title = dialogTitle;
    }

    @Override
    public void log(String responseBody) {
        try {
            if (requestCode != 120) {
            }
            // Encryption takes precedence. Gateway decryption applies only when it is off, and
            // with both flags off the body reaches the parser as received. Request 120 uses
            // decryptResponse, and every other code uses decryptPidResponse.
            if (owner.appConfig.isPayloadEncryptionEnabled()) {
                if (requestCode == 120)
                    responseBody = owner.decryptResponse(responseBody);
                else
                    responseBody = owner.decryptPidResponse(responseBody);
            } else if (owner.appConfig.isApiGatewayEncryptionEnabled()) {
                responseBody = owner.decryptGatewayResponse(responseBody);
            }

            // Route the response to the parser of the request it answers
            switch (requestCode) {
                // Codes without a case here, such as 129 or anything outside 120–150, are
                // decrypted and then dropped without any parser or dialog.
                case 120:
                    owner.parseTokenResponse(responseBody);
                    break;
                case 121:
                    owner.parseRequest121Response(responseBody);
                    break;
                case 122:
                    owner.parseRequest122Response(responseBody);
                    break;
                case 123:
                    owner.parseRequest123Response(responseBody);
                    break;
                case 124:
                    owner.parseRequest124Response(responseBody);
                    break;
                case 125:
                    owner.parseRequest125Response(responseBody);
                    break;
                case 126:
                    owner.parseRequest126Response(responseBody);
                    break;
                case 127:
                    owner.parseRequest127Response(responseBody);
                    break;
                case 128:
                    owner.parseRequest128Response(responseBody);
                    break;
                case 130:
                    owner.parseRequest130Response(responseBody);
                    break;
                case 131:
                    owner.parseRequest131Response(responseBody);
                    break;
                case 132:
                    owner.parseRequest132Response(responseBody);
                    break;
                case 133:
                    owner.parseRequest133Response(responseBody);
                    break;
                case 134:
                    owner.parseRefreshTokenResponse(responseBody);
                    break;
                case 135:
                    owner.parseRequest135Response(responseBody);
                    break;
                case 136:
                    owner.parseRequest136Response(responseBody);
                    break;
                case 137:
                    owner.parseRequest137Response(responseBody);
                    break;
                case 138:
                    owner.parseRequest138Response(responseBody);
                    break;
                case 139:
                    owner.parseRequest139Response(responseBody);
                    break;
                case 140:
                    owner.parseRequest140Response(responseBody);
                    break;
                case 141:
                    owner.parseRequest141Response(responseBody);
                    break;
                case 142:
                    owner.parseRequest142Response(responseBody);
                    break;
                case 143:
                    owner.parseRequest143Response(responseBody);
                    break;
                case 144:
                    owner.parseRequest144Response(responseBody);
                    break;
                case 145:
                    owner.parseRequest145Response(responseBody);
                    break;
                case 146:
                    owner.parseRequest146Response(responseBody);
                    break;
                case 147:
                    owner.parseRequest147Response(responseBody);
                    break;
                case 148:
                    owner.parseRequest148Response(responseBody);
                    break;
                case 149:
                    owner.parseRequest149Response(responseBody);
                    break;
                case 150:
                    owner.parseRequest150Response(responseBody);
                    break;

            }
        } catch (Exception exceptionCaught) {
            // Failures in decryption and in parsing both end here. The dialog shows the
            // exception's own message, which can be null.
            AppLogger.logException(exceptionCaught);
            CrashReporter.report(exceptionCaught);
            DialogHelper.createSimpleDialog(owner.context,
                    owner.context.getString(R.string.exception), exceptionCaught.getMessage(),
                    owner.context.getString(R.string.ok)).show();
        }
    }

    @Override
    public void log(String errorCode, String errorMessage) {
        String message;
        // Error code "515" goes to parseTransactionResponse with the message. It skips both the
        // pending-request reset and the dialog below.
        if ("515".equals(errorCode)) {
            owner.parseTransactionResponse(errorCode, errorMessage);
        } else {
            // The pending request is cleared for every request except 120 and 134, which route to
            // the token and refresh-token parsers. Those two leave it in place.
            if (requestCode != 120 && requestCode != 134) {
                owner.globalData.setPendingRequest(null);
            }

            // For 123 and 127, handleResponseCode decides what to show, so no dialog is built
            // here.
            if (requestCode == 123
                    || requestCode == 127) {
                owner.handleResponseCode(errorCode, errorMessage);
            } else {
                // An empty message gives the generic no-response text even when a code exists. An
                // empty code shows the message alone. Otherwise both are joined, e.g. "91" and
                // "Timeout" give "91:Timeout".
                if (TextUtils.isEmpty(errorMessage))
                    message = owner.context.getString(R.string.no_response_from_server);
                else if (TextUtils.isEmpty(errorCode))
                    message = errorMessage;
                else
                    message = errorCode + ":" + errorMessage;

                DialogHelper.createSimpleDialog(owner.context, title, message,
                        owner.context.getString(R.string.ok)).show();
            }
        }
    }
}
