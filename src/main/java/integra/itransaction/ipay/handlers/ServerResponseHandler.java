/*
 * Receives the raw server output for one request and passes it to the parser on the owning
 * IposWebserviceHandler that matches the request code given at construction. The body callback
 * first undoes payload or API gateway encryption as the app config requires, then switches on the
 * code. The error callback hands the error to the transaction parser or to handleResponseCode, or
 * turns it into a dialog titled with the construction-time title. The code and title are final, so
 * each instance serves a single request.
 */
package integra.itransaction.ipay.handlers;

import android.text.TextUtils;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

/**
 * LogSink's one-argument log receives a response body, and its two-argument log receives an error
 * code and message.
 */
class ServerResponseHandler implements integra.itransaction.ipay.network2.LogSink {
     /**
      * Chooses both the decryption method and the parser, and decides whether an error clears the
      * pending request.
      */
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
            // Payload encryption is checked before gateway encryption: code 120 uses
            // decryptResponse and every other code uses decryptPidResponse. With neither flag set,
            // the body passes through unchanged.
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
                // Codes with no case, such as 129, are decrypted but passed to no parser.
                case 120:
                    owner.parseTokenResponse(responseBody);
                    break;
                case 121:
                    owner.parseInformationResponse(responseBody);
                    break;
                case 122:
                    owner.parseBatchIdResponse(responseBody);
                    break;
                case 123:
                    owner.parsePurchaseResponse(responseBody);
                    break;
                case 124:
                    owner.parseBiometricAuthResponse(responseBody);
                    break;
                case 125:
                    owner.parseSessionResponse(responseBody);
                    break;
                case 126:
                    owner.parseTimeoutResponse(responseBody);
                    break;
                case 127:
                    owner.parseLtsResponse(responseBody);
                    break;
                case 128:
                    owner.parseImeiUpdateResponse(responseBody);
                    break;
                case 130:
                    owner.parseIinListResponse(responseBody);
                    break;
                case 131:
                    owner.parseTransactionReportResponse(responseBody);
                    break;
                case 132:
                    owner.parseDeviceStatusResponse(responseBody);
                    break;
                case 133:
                    owner.parseTxnMailReportResponse(responseBody);
                    break;
                case 134:
                    owner.parseRefreshTokenResponse(responseBody);
                    break;
                case 135:
                    owner.parseTwoFactorOtpResponse(responseBody);
                    break;
                case 136:
                    owner.parseAuthenticationResponse(responseBody);
                    break;
                case 137:
                    owner.parseMerchantProfileResponse(responseBody);
                    break;
                case 138:
                    owner.parseMerchantDeviceListResponse(responseBody);
                    break;
                case 139:
                    owner.parseDeviceRegistrationResponse(responseBody);
                    break;
                case 140:
                    owner.parseDeviceUpdateResponse(responseBody);
                    break;
                case 141:
                    owner.parseOperatorListResponse(responseBody);
                    break;
                case 142:
                    owner.parseOperatorRegistrationResponse(responseBody);
                    break;
                case 143:
                    owner.parseOperatorUpdateResponse(responseBody);
                    break;
                case 144:
                    owner.parseChangePasswordResponse(responseBody);
                    break;
                case 145:
                    owner.parseOtpResponse(responseBody);
                    break;
                case 146:
                    owner.parseResetPasswordResponse(responseBody);
                    break;
                case 147:
                    owner.parseBharatQrResponse(responseBody);
                    break;
                case 148:
                    owner.parseBharatQrTxnHistoryResponse(responseBody);
                    break;
                case 149:
                    owner.parseUpiTxnStatusResponse(responseBody);
                    break;
                case 150:
                    owner.parseDateRangeReportResponse(responseBody);
                    break;

            }
        } catch (Exception exceptionCaught) {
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
        if ("515".equals(errorCode)) {
            owner.parseTransactionResponse(errorCode, errorMessage);
        } else {
            // Requests 120 and 134 keep the pending request; every other code clears it before the
            // error is reported.
            if (requestCode != 120 && requestCode != 134) {
                owner.globalData.setPendingRequest(null);
            }

            // Requests 123 and 127 leave the error to handleResponseCode and show no dialog here.
            if (requestCode == 123
                    || requestCode == 127) {
                owner.handleResponseCode(errorCode, errorMessage);
            } else {
                // An empty message shows the no-response text whatever the code is; an empty code
                // shows the message alone; otherwise code "91" and message "Timeout" give
                // "91:Timeout".
                if (TextUtils.isEmpty(errorMessage))
                    message = owner.context.getString(R.string.no_response_from_server);
                else if (TextUtils.isEmpty(errorCode))
                    message = errorMessage;
                else
                    message = errorCode + ":" + errorMessage;

                // The dialog title is the one given at construction, so each request labels its
                // own errors.
                DialogHelper.createSimpleDialog(owner.context, title, message,
                        owner.context.getString(R.string.ok)).show();
            }
        }
    }
}
