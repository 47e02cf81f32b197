/*
 * Routes a RequestTask to an SslSocketClient and returns its result code, using 101 for a rejected
 * request and 0 for an exception. Process types 1 to 4 are sent as given. Any other nonzero type
 * is first validated against the task's fields and then framed with a four-byte header. Validation
 * failures are reported back by writing the task's errorMessage, which the task later passes to
 * its callback.
 */
package integra.itransaction.ipay.network;

import android.content.Context;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

public class RequestDispatcher {
    /**
     * Set by dispatch so that buildAndSend, which has no context parameter, can pass it to the
     * socket client.
     */
    private Context context;

    RequestDispatcher() {
    }

    public Integer dispatch(RequestTask requestTask, byte[] requestData, Context context) {
        try {
            this.context = context;
            // Zero is RequestTask's default processType, so a task sent without setting one stops
            // here.
            if (requestTask.getProcessType() == 0) {
                AppLogger.logVerbose("Process Type is Required");
                requestTask.errorMessage = "Process Type is Required";
                return 101;
            }
            SslSocketClient socketClient = new SslSocketClient();
            switch (requestTask.getProcessType()) {
                case 1:
                case 2:
                case 3:
                case 4: {
                    return socketClient.sendRequest(requestTask, requestData, context);
                }
                default:
                    // Other process types are sent with a protocol/channel/length header
                    if (validateRequest(requestTask, requestData))
                        return buildAndSend(requestTask, requestData);
                    return 101;
            }

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            return 0;
        }

    }

    private boolean validateRequest(RequestTask requestTask, byte[] requestData) {
        try {

            // Fails only when both are null; a task with just one of IP or port passes this check.
            if ((requestTask.ipAddress == null) && (requestTask.port == null)) {
                AppLogger.logVerbose("IP & Port is Null");
                requestTask.errorMessage = "IP, Port & URL is Null";
                return false;
            }

            if (!isProtocolVersionValid(requestTask.protocolVersion)) {
                requestTask.errorMessage = "Protocol Version is Required";
                return false;
            }
            if (!isChannelIdValid(requestTask.channelId)) {
                requestTask.errorMessage = "ChannelID is Required";
                return false;
            }
            // Only its presence is checked; the header built below does not use it.
            if (requestTask.headerSize == null) {
                AppLogger.logVerbose("Receiving Header_Size is Required");
                requestTask.errorMessage = "Receiving Header_Size is Required";
                return false;
            }
            if (requestData == null) {
                AppLogger.logVerbose("Send Data is Null");
                requestTask.errorMessage = "Send Data is Null";
                return false;
            }

            return true;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);

            return false;
        }
    }

    private boolean isProtocolVersionValid(byte protocol) {
        // RequestTask defaults protocolVersion to 0x00, so callers of the framed path must set it
        // to 0xC4 or validation fails.
        return protocol == (byte) 0xC4;
    }

    private boolean isChannelIdValid(byte channelId) {
        // RequestTask's default channelId of 0x09 is in this set.
        switch (channelId) {
            case 0x00:
            case 0x01:
            case 0x02:
            case 0x05:
            case 0x08:
            case 0x09:
            case 0x12:
            case 0x13:
            case 0x18:
            case 0x1A:
                return true;
            default:
                return false;
        }
    }

    private Integer buildAndSend(RequestTask requestTask, byte[] requestData) {
        try {
            byte[] dataWithHeader;
            // The frame is the protocol byte, the channel byte, two length bytes with the high
            // byte first, then the payload. For 300 bytes (0x012C) the header is C4, channel, 01,
            // 2C, and the frame is 304 bytes long. The two length bytes hold values up to 65,535.
            int sendSize = requestData.length;
            byte[] sizeBytes = new byte[2];
            sizeBytes[0] = (byte) (sendSize & 0xFF);
            sizeBytes[1] = (byte) ((sendSize >> 8) & 0xFF);
            dataWithHeader = new byte[sizeBytes.length + requestData.length + 1 + 1];
            dataWithHeader[0] = requestTask.protocolVersion;
            dataWithHeader[1] = requestTask.channelId;
            dataWithHeader[2] = sizeBytes[1];
            dataWithHeader[3] = sizeBytes[0];
            byte[] sBytes = (byte[]) requestData;
            int destinationIndex = 4;
            for (byte b : sBytes) {
                dataWithHeader[destinationIndex] = b;
                destinationIndex++;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b2 : dataWithHeader) {
                sb.append(String.format("%02X", new Object[]{Byte.valueOf(b2)}));
            }
            new String(dataWithHeader);
            return new SslSocketClient().sendRequest(requestTask, dataWithHeader, this.context);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            requestTask.progressDialog.cancel();
            return 0;
        }
    }
}
