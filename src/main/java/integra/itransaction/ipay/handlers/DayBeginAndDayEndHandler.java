/*
 * Runs the terminal's day begin and day end exchanges with the server as chains of binary
 * requests. Each request body is built from SessionState values, given the same 13-byte header and
 * sent by sendServerRequest as a RequestTask whose replies are passed to a ServiceResponseHandler
 * wrapping this instance. Day begin starts at sendCashInHand and sends an FP request (action
 * 0x65). handleDayBeginResponse then takes a reply carrying a TLC id and sends the data request
 * (0x75), and handleDayBeginResponseData stores the result in the session and the database before
 * notifying the calling screen. Day end sends an FP request (0x67) using the TLC id stored by day
 * begin; sendDayEndRequest answers its reply with the day end request (0x6a), and
 * handleDayEndResponse logs out or returns to login. The static lastRequestId ties each FP request
 * to the request that follows it, and every failure ends in a retry dialog titled by the login or
 * logout request code.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.activities.HomeScreen;
import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.activities.MerchantDetail;
import integra.itransaction.ipay.activities.TwoFactorAuthentication;
import integra.itransaction.ipay.network.RequestTask;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Each instance is bound to one Context. That context receives the dialogs and the success
 * callbacks, and it must be an Activity for returnToLogin to finish the task.
 */
public class DayBeginAndDayEndHandler {
    Context context;
    /**
     * Passed as the request type of every day begin failure, so showRetryDialog gives it the
     * login-failed title and hands the same value to the retry and cancel listeners.
     */
    int loginRequestCode = 10002;
    /**
     * The day end counterpart of loginRequestCode; showRetryDialog maps it to the logout-failed
     * title.
     */
    int logoutRequestCode = 10003;
    /**
     * Process-wide session singleton. The request builders read the card, terminal, device and
     * bank ids and the server settings from it, and the response handlers write the TLC id, codes,
     * cash in hand and transaction id back into it.
     */
    private SessionState terminalData;

    /**
     * Static, so it is shared by every instance. Each FP request method writes it, and
     * handleDayBeginResponse and sendDayEndRequest read it back, so an FP request must have been
     * built in this process before either of those runs; otherwise it is null and getBytes throws
     * into their catch.
     */
    static String lastRequestId;

    public DayBeginAndDayEndHandler(Context _context) {
        this.context = _context;
        terminalData = SessionState.getInstance();
    }

    /**
     * Starts day begin. Cash in hand is always zero and is stored in cashInHand as "0.00", which
     * the day end message later carries and the day begin row saves. Errors here are only logged;
     * no dialog is shown.
     */
    public void sendCashInHand() {
        try {
            // cash in hand is always sent as zero
            String mCashInHand = "00";

            AppLogger.logVerbose("cashInHand : " + mCashInHand);
            // The value is first stored as Double.toString, which gives "0.0". The DecimalFormat
            // step below then overwrites it with "0.00", so only the two-decimal form remains in
            // the session.
            double cashInHandVal = Double.parseDouble(mCashInHand);
            terminalData.setCashInHand(Double.toString(cashInHandVal));

            Float f_value = Float.parseFloat(mCashInHand);

            // The pattern "0.00" always prints two decimals, so 0.0 becomes "0.00" and, for
            // example, 12.5 would become "12.50".
            DecimalFormat df = new DecimalFormat("0.00");
            df.setMaximumFractionDigits(2);
            terminalData.setCashInHand(df.format(f_value));


            // sendDayBeginFpRequest catches its own exceptions and shows a retry dialog, so the
            // catch below only sees failures in the parsing and formatting steps above, and those
            // are only logged.
            sendDayBeginFpRequest();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * Builds the day begin FP body with action code 0x65, wraps it in the common header and sends
     * it as process type 1. Any exception during building ends in a retry dialog with the login
     * request code.
     */
    private void sendDayBeginFpRequest() {
        AppLogger.logVerbose("TSN  ------------------>" + terminalData.getDeviceIdCopy());

        try {

            // The bank id is printed with at least two digits, and only its first two characters
            // go into the header; for example, bank id 7 gives "07", the ASCII bytes 0x30 and
            // 0x37.
            byte[] bankIdBytes = String.format("%02d", terminalData.getBankId()).getBytes();
            AppLogger.logVerbose("BankID : " + new String(bankIdBytes));

            byte[] keyField2 = terminalData.getBcCardIdCopy2().getBytes();
            // Length prefixes are single bytes, so each prefixed field must stay within 255 bytes
            // for its prefix to match its content.
            byte len_keyField2 = (byte) keyField2.length;

            byte[] keyField3 = terminalData.getBcCardIdCopy().getBytes();
            byte len_keyField3 = (byte) keyField3.length;

            byte[] keyField5 = terminalData.getBcTerminalIdCopy2().getBytes();
            // "000" plus the millisecond clock; with a 13-digit millisecond count this is 16
            // bytes. It is kept in lastRequestId so that the data request sent after the reply
            // repeats the same id.
            lastRequestId = "000" + Long.valueOf(System.currentTimeMillis()).toString();
            AppLogger.logVerbose(" --------------->requestID :" + lastRequestId);
            byte[] keyField6 = lastRequestId.getBytes();

            byte[] keyField7 = terminalData.getBcIdCopy().getBytes();

            byte[] keyField8 = terminalData.getDeviceIdCopy().getBytes();
            byte len_keyField8 = (byte) keyField8.length;

            byte[] keyField9 = terminalData.getDeviceIdFirst8Copy().getBytes();
            byte len_keyField9 = (byte) keyField9.length;

            byte[] keyField10 = terminalData.getDeviceIdFirst8().getBytes();
            byte len_keyField10 = (byte) keyField10.length;

            // the fixed part of 45 bytes also covers the request id and the terminal field
            int dayBeginFpDataLength = keyField2.length + 45 + keyField3.length
                    + keyField5.length
                    + keyField8.length
                    + keyField9.length
                    + keyField10.length;

            // Of the 45 fixed bytes, seven are single bytes: the action code, the five length
            // prefixes and the closing 1. The other 38 must be filled by the request id and
            // keyField7 (for example 16 + 22). A longer pair runs past the array and throws
            // ArrayIndexOutOfBoundsException into the catch, and a shorter pair leaves zero bytes
            // after the closing 1.
            byte[] dayBeginFpData = new byte[dayBeginFpDataLength];
            byte ACT_CODE = 0x65;
            // Body order: action code, prefixed keyField2, prefixed keyField3, then keyField5, the
            // request id and keyField7 with no prefixes, then prefixed keyField8, keyField9 and
            // keyField10, and finally a single 1. Position p advances by one for every byte
            // written.
            dayBeginFpData[0] = ACT_CODE;
            dayBeginFpData[1] = len_keyField2;

            int p = 2;
            for (int i = 0; i < keyField2.length; i++) {
                dayBeginFpData[p] = keyField2[i];
                p++;
            }
            dayBeginFpData[p] = len_keyField3;
            p++;
            for (int i = 0; i < keyField3.length; i++) {
                dayBeginFpData[p] = keyField3[i];
                p++;
            }
            // keyField5, the request id and keyField7 carry no length byte, so the receiver can
            // only split them by fixed widths; changing their lengths shifts every later field.
            for (int i = 0; i < keyField5.length; i++) {
                dayBeginFpData[p] = keyField5[i];
                p++;
            }
            for (int i = 0; i < keyField6.length; i++) {
                dayBeginFpData[p] = keyField6[i];

                p++;
            }
            for (int i = 0; i < keyField7.length; i++) {
                dayBeginFpData[p] = keyField7[i];

                p++;
            }
            dayBeginFpData[p] = len_keyField8;
            p++;
            for (int i = 0; i < keyField8.length; i++) {
                dayBeginFpData[p] = keyField8[i];

                p++;
            }

            dayBeginFpData[p] = len_keyField9;
            p++;
            for (int i = 0; i < keyField9.length; i++) {
                dayBeginFpData[p] = keyField9[i];
                p++;
            }
            dayBeginFpData[p] = len_keyField10;
            p++;
            for (int i = 0; i < keyField10.length; i++) {
                dayBeginFpData[p] = keyField10[i];
                p++;
            }
            // Written at the current position p. The array size comes from the formula above, not
            // from p, so this byte lands on the last index only when the fixed widths hold.
            dayBeginFpData[p] = 1;

            int totalDataLength = dayBeginFpData.length;

            AppLogger.logVerbose("FP_Req_Length:" + totalDataLength);

            //Convert data length to Byte
            ByteBuffer dbuf = ByteBuffer.allocate(4);
            dbuf.putInt(totalDataLength);
            // ByteBuffer is big-endian, so bytes 2 and 3 of the int are its low 16 bits, most
            // significant first. For example, a body length of 120 gives 0x00 0x78. The value
            // counts only the body, not the 13 header bytes, and any bits above 65535 are dropped.
            byte[] length_of_message = {dbuf.array()[2], dbuf.array()[3]};

            String appVer = AppUtils.getAppVersionName(context);

            String versionString[] = appVer.split("\\.");
            /* Application header */
            byte[] header = {
                    (byte) 0xC3,
                    (byte) 0x01,
                    0x00,
                    0x00,
                    0x00,
                    bankIdBytes[0],
                    bankIdBytes[1],
                    Byte.parseByte(versionString[0]),
                    Byte.parseByte(versionString[1]),
                    Byte.parseByte(versionString[2]),
                    Byte.parseByte(versionString[3]),
                    length_of_message[0],
                    length_of_message[1],
            };

            // The message is the 13-byte header followed by the body. The header holds 0xC3, 0x01,
            // three zero bytes, the two bank id characters, four version bytes and the two
            // body-length bytes, and sendServerRequest is told that 13 is the header size.
            byte[] messageBuffer = new byte[header.length + dayBeginFpData.length];

            AppLogger.logDebug("Total Data Length :\n" + messageBuffer.length);

            int i = 0;
            for (byte b : header) {
                messageBuffer[i] = b;
                i++;
            }
            for (byte b : dayBeginFpData) {
                messageBuffer[i] = b;
                i++;
            }

            {

                String hexString = new String(messageBuffer);
                StringBuilder sb = new StringBuilder();
                for (byte b : messageBuffer) {
                    sb.append(String.format("%02X", b));
                }

            }

            // Process type 1 marks this as the day begin FP request. The data request uses 2, the
            // day end FP request 3 and the day end request 4.
            sendServerRequest(messageBuffer, 1, context.getString(R.string.processing_request_progress));
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            String errorTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.exception_in_day_begin_fp_req) + "\n" + ex.getMessage();
            // The login request code gives this dialog the login-failed title.
            showRetryDialog(loginRequestCode, errorTitle + "\n" + errorMsg);
        }
    }

    /**
     * Builds the day end FP body with action code 0x67 and sends it as process type 3. Unlike the
     * day begin FP request, it inserts the TLC id saved by day begin and adds a zero byte and two
     * size bytes before the closing 1.
     */
    public void sendDayEndFpRequest() {
        try {

            AppLogger.logVerbose("Inside DayEnd FP Request");

            byte[] bankIdBytes = String.format("%02d", terminalData.getBankId()).getBytes();
            AppLogger.logVerbose("BankID : " + new String(bankIdBytes));

            byte[] keyField2 = terminalData.getBcCardIdCopy2().getBytes();
            byte len_keyField2 = (byte) keyField2.length;
            byte[] keyField3 = terminalData.getBcCardIdCopy().getBytes();
            byte len_keyField3 = (byte) keyField3.length;

            byte[] keyField5 = terminalData.getBcTerminalIdCopy2().getBytes();
            // A fresh request id replaces the one from day begin. sendDayEndRequest later repeats
            // this value, so no other FP request may be built in between.
            lastRequestId = "000" + Long.valueOf(System.currentTimeMillis()).toString();
            byte[] requesID = lastRequestId.getBytes();

            byte[] keyField7 = terminalData.getBcIdCopy().getBytes();

            byte[] keyField8 = terminalData.getDeviceIdCopy().getBytes();
            byte len_keyField8 = (byte) keyField8.length;

            byte[] keyField9 = terminalData.getDeviceIdFirst8Copy().getBytes();
            byte len_keyField9 = (byte) keyField9.length;

            byte[] keyField10 = terminalData.getDeviceIdFirst8().getBytes();
            byte len_keyField10 = (byte) keyField10.length;

            // Two zero bytes sent as a size field just before the closing byte.
            byte[] dbn_syn_file_size = new byte[]{0x00, 0x00};

            // the fixed part of 64 bytes also covers the stored TLC id, the request id and the terminal field
            int dayBeginFpDataLength = keyField2.length + 64 + keyField3.length
                    + keyField5.length
                    + keyField8.length
                    + keyField9.length
                    + keyField10.length;

            // Of the 64 fixed bytes, ten are the action code, the five length prefixes, the zero
            // byte, the two size bytes and the closing 1. The remaining 54 must hold the stored
            // TLC id, the request id and keyField7; for example, 16 + 16 + 22. Other widths either
            // throw into the catch or leave trailing zero bytes.
            byte[] dayEndFpData = new byte[dayBeginFpDataLength];
            byte ACT_CODE = 0x67;
            dayEndFpData[0] = ACT_CODE;
            dayEndFpData[1] = len_keyField2;

            int p = 2;
            for (int i = 0; i < keyField2.length; i++) {
                dayEndFpData[p] = keyField2[i];
                p++;
            }
            dayEndFpData[p] = len_keyField3;
            p++;
            for (int i = 0; i < keyField3.length; i++) {
                dayEndFpData[p] = keyField3[i];
                p++;
            }
            // Reads the TLC id from the saved day begin row and replaces the session copy with it,
            // so after this call the session holds the database value. With no saved row,
            // loadTlcIdBytes throws and the catch shows the logout retry dialog.
            terminalData.setTlcId(loadTlcIdBytes());
            // getTlcId is called on every pass, so the loop copies whatever array the session
            // holds, which is the one just set.
            for (int i = 0; i < terminalData.getTlcId().length; i++) {
                dayEndFpData[p] = terminalData.getTlcId()[i];
                p++;
            }
            for (int i = 0; i < keyField5.length; i++) {
                dayEndFpData[p] = keyField5[i];
                p++;
            }
            for (int i = 0; i < requesID.length; i++) {
                dayEndFpData[p] = requesID[i];
                p++;
            }
            for (int i = 0; i < keyField7.length; i++) {
                dayEndFpData[p] = keyField7[i];

                p++;
            }
            dayEndFpData[p] = len_keyField8;
            p++;
            for (int i = 0; i < keyField8.length; i++) {
                dayEndFpData[p] = keyField8[i];

                p++;
            }
            dayEndFpData[p] = len_keyField9;
            p++;
            for (int i = 0; i < keyField9.length; i++) {
                dayEndFpData[p] = keyField9[i];
                p++;
            }
            dayEndFpData[p] = len_keyField10;
            p++;
            for (int i = 0; i < keyField10.length; i++) {
                dayEndFpData[p] = keyField10[i];
                p++;
            }
            // A zero byte, the two size bytes and the closing 1 end the body. Together they take
            // four of the ten single bytes counted in the 64.
            dayEndFpData[p] = 0;
            p++;
            for (int i = 0; dbn_syn_file_size.length > i; i++) {
                dayEndFpData[p] = dbn_syn_file_size[i];
                p++;
            }
            dayEndFpData[p] = 1;

            int totalDataLength = dayEndFpData.length;

            AppLogger.logVerbose("DayBegin_Req_Length:" + totalDataLength);

            //Convert data length to Byte
            ByteBuffer dbuf = ByteBuffer.allocate(4);
            dbuf.putInt(totalDataLength);
            // The same two-byte, big-endian body length as in the day begin FP request; it leaves
            // out the header.
            byte[] length_of_message = {dbuf.array()[2], dbuf.array()[3]};

            AppLogger.logDebug("converted integer byte array is: "
                            + length_of_message[0] + " and "
                            + length_of_message[1]
            );

            String appVer = AppUtils.getAppVersionName(context);

            String versionString[] = appVer.split("\\.");
            /* Application header */
            byte[] header = {
                    (byte) 0xC3,
                    (byte) 0x01,
                    0x00,
                    0x00,
                    0x00,
                    bankIdBytes[0],
                    bankIdBytes[1],
                    Byte.parseByte(versionString[0]),
                    Byte.parseByte(versionString[1]),
                    Byte.parseByte(versionString[2]),
                    Byte.parseByte(versionString[3]),
                    length_of_message[0],
                    length_of_message[1],


            };

            byte[] messageBuffer = new byte[header.length + dayEndFpData.length];

            AppLogger.logDebug("Total Data Length :\n" + messageBuffer.length);

            int i = 0;
            for (byte b : header) {
                messageBuffer[i] = b;
                i++;
            }
            for (byte b : dayEndFpData) {
                messageBuffer[i] = b;
                i++;
            }

            {
                StringBuilder sb = new StringBuilder();
                for (byte b : messageBuffer) {
                    sb.append(String.format("%02X", b));
                }

            }

            // Process type 3 marks this as the day end FP request.
            sendServerRequest(messageBuffer, 3, context.getString(R.string.processing_request_progress));
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            String errorTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.exception_in_day_end_fp_req) + "\n" + ex.getMessage();
            // Failures here use the logout request code, so the dialog carries the logout-failed
            // title.
            showRetryDialog(logoutRequestCode, errorTitle + "\n" + errorMsg);
        }
    }

    /*
     * Handles the day begin FP response: stores the returned TLC id
     * and sends the day begin request built from it
     */
    final void handleDayBeginResponse(byte[] responseBuffer) {
        try {
            int bufPos = 0;
            byte ACT_CODE = responseBuffer[bufPos];
            AppLogger.logVerbose("Action Code : " + (int) ACT_CODE);
            // Action code 100 is the normal reply. It holds the action code, the function code, a
            // 16-byte TLC id and any remaining data, so it must be at least 18 bytes long, or the
            // copy loop throws into the catch.
            if (ACT_CODE == 100) {
                // Normal Response code
                bufPos += 1;
                byte FUN_CODE = responseBuffer[bufPos]; //Function code is the second byte of the response
                bufPos += 1;

                byte[] TLC_ID_byte = new byte[16];
                int TLC_ID_len = 16;
                int x = 0;
                while (TLC_ID_len != x) {
                    TLC_ID_byte[x] = responseBuffer[bufPos];
                    bufPos++;
                    x++;
                }

                byte[] dataSegment = new byte[responseBuffer.length - bufPos];
                x = 0;
                while (dataSegment.length != x) {
                    dataSegment[x] = responseBuffer[bufPos];
                    bufPos++;
                    x++;
                }
                // The TLC id is kept in the session before the request is built, and the copy loop
                // below reads it back from there.
                terminalData.setDayBeginActionCode(ACT_CODE);
                terminalData.setDayBeginFunctionCode(FUN_CODE);
                terminalData.setTlcId(TLC_ID_byte);

                AppLogger.logVerbose("Act_code = " + (int) ACT_CODE);
                AppLogger.logVerbose("Fun_code = " + (int) FUN_CODE);
                AppLogger.logVerbose("TLC_ID = " + new String(TLC_ID_byte));

                byte[] bankIdBytes = String.format("%02d", terminalData.getBankId()).getBytes();
                AppLogger.logVerbose("BankID : " + new String(bankIdBytes));

                byte[] keyField2 = terminalData.getBcCardIdCopy2().getBytes();
                byte len_keyField2 = (byte) keyField2.length;
                byte[] keyField3 = terminalData.getBcCardIdCopy().getBytes();
                byte len_keyField3 = (byte) keyField3.length;
                // Repeats the request id of the FP request through the static lastRequestId. If
                // none was built in this process, it is null and getBytes throws into the catch.
                byte[] keyField6 = lastRequestId.getBytes();

                //CASH IN HAND
                String DRE_Msg2 = "1|" + new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(new Date()) + "001|200|";
                // DRE_Msg2 is "1|", an eight-digit date, then "001|200|", which makes 2 + 8 + 8 =
                // 18 bytes, so the length byte is 18. The date uses the device clock with English
                // digits.
                byte lenkeyField12_REGION = (byte) (DRE_Msg2).getBytes().length;
                AppLogger.logVerbose("Cash_in_hand lenth : " + DRE_Msg2.getBytes().length);
                AppLogger.logVerbose("CASH_BUF_LEN  : " + (int) lenkeyField12_REGION);

                // the fixed part of 37 bytes also covers the TLC id and the request id
                int dayBeginFpDataLength = keyField2.length + 37 + keyField3.length
                        + (DRE_Msg2).getBytes().length;
                // The 37 fixed bytes are the action code, two length prefixes, the 16-byte TLC id,
                // the 16-byte request id, the DRE_Msg2 length byte and the closing 0: 1 + 1 + 1 +
                // 16 + 16 + 1 + 1. The sum only matches while the request id is 16 bytes long.
                byte[] dummyDayBeginBytes = new byte[dayBeginFpDataLength];

                int pos = 0;
                // Action code 0x75 marks the day begin data request. Unlike the FP requests, it
                // carries no terminal, device or keyField7 fields.
                dummyDayBeginBytes[pos] = 0x75;
                pos++;
                dummyDayBeginBytes[pos] = len_keyField2;
                pos++;
                for (int i = 0; i < keyField2.length; i++) {
                    dummyDayBeginBytes[pos] = keyField2[i];
                    pos++;
                }
                dummyDayBeginBytes[pos] = len_keyField3;
                pos++;
                for (int i = 0; i < keyField3.length; i++) {
                    dummyDayBeginBytes[pos] = keyField3[i];
                    pos++;
                }
                // The TLC id comes from the session, which was set from this reply a few lines
                // above, so it is always the 16 bytes just parsed.
                for (int i = 0; i < terminalData.getTlcId().length; i++) {
                    dummyDayBeginBytes[pos] = terminalData.getTlcId()[i];
                    pos++;
                }
                for (int i = 0; i < keyField6.length; i++) {
                    dummyDayBeginBytes[pos] = keyField6[i];
                    pos++;
                }
                dummyDayBeginBytes[pos] = lenkeyField12_REGION;
                pos++;
                for (int i = 0; i < DRE_Msg2.getBytes().length; i++) {
                    dummyDayBeginBytes[pos] = DRE_Msg2.getBytes()[i];
                    pos++;
                }
                // The body ends with a zero byte here, where the FP requests end with 1.
                dummyDayBeginBytes[pos] = 0;

                int totalDataLength = dummyDayBeginBytes.length;

                AppLogger.logVerbose("DayBegin_Req_Length:" + totalDataLength);

                //Convert data length to Byte
                ByteBuffer dbuf = ByteBuffer.allocate(4);
                dbuf.putInt(totalDataLength);
                // The same two-byte, big-endian body length as in the FP requests.
                byte[] length_of_message = {dbuf.array()[2], dbuf.array()[3]};

                AppLogger.logDebug("converted integer byte array is: "
                                + length_of_message[0] + " and "
                                + length_of_message[1]
                );

                String appVer = AppUtils.getAppVersionName(context);

                String versionString[] = appVer.split("\\.");
                /* Application header */
                byte[] header = {
                        (byte) 0xC3,
                        (byte) 0x01,
                        0x00,
                        0x00,
                        0x00,
                        bankIdBytes[0],
                        bankIdBytes[1],
                        Byte.parseByte(versionString[0]),
                        Byte.parseByte(versionString[1]),
                        Byte.parseByte(versionString[2]),
                        Byte.parseByte(versionString[3]),
                        length_of_message[0],
                        length_of_message[1],


                };

                byte[] messageBuffer = new byte[header.length + dummyDayBeginBytes.length];

                AppLogger.logDebug("Total Data Length :\n" + messageBuffer.length);

                int i = 0;
                for (byte b : header) {
                    messageBuffer[i] = b;
                    i++;
                }
                for (byte b : dummyDayBeginBytes) {
                    messageBuffer[i] = b;
                    i++;
                }

                {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : messageBuffer) {
                        sb.append(String.format("%02X", b));
                    }

                    AppLogger.logVerbose("Day_Begin_Request_str String :" + sb.toString()
                    );

                }

                // Process type 2 marks this as the day begin data request. Its reply is parsed by
                // handleDayBeginResponseData.
                sendServerRequest(messageBuffer, 2, context.getString(R.string.processing_request_progress));


            } else if (ACT_CODE == 63) {
                //App Update Available
                DialogHelper.createTwoButtonDialog(context, context.getString(R.string.app_update), context.getString(R.string.app_update_available), context.getString(R.string.update), context.getString(R.string.exit), new DialogInterface.OnClickListener() {
                    // Action code 63 means an app update is available, and this branch offers no
                    // retry. Update opens the store page through AppUtils and dismisses the
                    // dialog; Exit dismisses it and ends the whole process with System.exit(0).
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.redirectToPlayStore(context);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        System.exit(0);
                    }
                }, DialogHelper.defaultIconRes).show();
            } else {
                //Error Response
                bufPos += 1;
                // Any other action code is treated as an error, and the second byte is read as the
                // function code. A one-byte reply throws here, and the catch shows the generic day
                // begin exception message instead.
                byte FUN_CODE = responseBuffer[bufPos]; //Function code is the second byte of the response
                bufPos += 1;
                AppLogger.logVerbose("Function Code : " + (int) FUN_CODE);

                // The dialog reports the function code and the action code as signed byte values.
                showRetryDialog(loginRequestCode, context.getString(R.string.day_begin_req_failure) + "\n" + context.getString(R.string.func_code) + (int) FUN_CODE + "\n" + context.getString(R.string.err_code) + (int) ACT_CODE);
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            String errorTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.exception_in_day_begin_req) + "\n" + ex.getMessage();
            // Parsing or building failures end in the same login retry dialog, with the exception
            // text added.
            showRetryDialog(loginRequestCode, errorTitle + "\n" + errorMsg);
        }
    }


    /* Parses the day begin data response, stores the merchant id and
     * cash in hand and saves the day begin data in the database
     */

    final void handleDayBeginResponseData(byte[] responseBuffer) {
        try {


            int bufPos = 0;

            byte ACT_CODE = responseBuffer[bufPos];
            bufPos += 1;

            AppLogger.logVerbose("Act_Code: " + (int) ACT_CODE);

            byte FUN_CODE = responseBuffer[bufPos]; //Function code is the second byte of the response
            bufPos += 1;
            AppLogger.logVerbose("Fun_code: " + (int) FUN_CODE);

            // The function code is read before this check so that the failure dialog can report
            // both codes. Any action code other than 101 stops here without touching the session
            // or the database.
            if (ACT_CODE != 101) {
                // day begin data response is expected with action code 101
                showRetryDialog(loginRequestCode, context.getString(R.string.day_begin_req_failure) + "\n" + context.getString(R.string.func_code) + (int) FUN_CODE + "\n" + context.getString(R.string.err_code) + (int) ACT_CODE);
            } else {
                //Parsing TLC_ID bytes from ISO Buffer (16 bytes)
                byte[] TLC_ID_byte = new byte[16];
                // Fixed layout after the two code bytes: 16 bytes of TLC id, 4 and 4 bytes of size
                // fields, 19 bytes of cash in hand, 10 bytes kept as junckval, one skipped byte,
                // then 19 bytes each for the upper and lower limits. That is 92 bytes, so the
                // reply needs at least 94; a shorter one throws into the catch, and extra bytes
                // are ignored.
                int TLC_ID_len = 16;
                int x = 0;
                while (TLC_ID_len != x) {
                    TLC_ID_byte[x] = responseBuffer[bufPos];
                    bufPos++;
                    x++;
                }
                // Decoded with the platform default charset. Its characters feed the transaction
                // id and are saved as the TLC id column.
                String TLC_ID_str = new String(TLC_ID_byte);
                AppLogger.logVerbose("TLC_ID: " + TLC_ID_str);

                // Both four-byte size fields are only read to advance bufPos and to be logged.
                byte[] DBN_Syn_File_Size_byte = new byte[4];
                int DBN_Syn_File_Size_len = 4;
                x = 0;
                while (DBN_Syn_File_Size_len != x) {
                    DBN_Syn_File_Size_byte[x] = responseBuffer[bufPos];
                    bufPos++;
                    x++;
                }
                String DBN_Syn_File_Size_str = new String(DBN_Syn_File_Size_byte);
                AppLogger.logVerbose("DBN_Syn_File_Size: " + DBN_Syn_File_Size_str);

                byte[] DBN_UID_File_size_byte = new byte[4];
                int DBN_UID_File_size_len = 4;
                x = 0;
                while (DBN_UID_File_size_len != x) {
                    DBN_UID_File_size_byte[x] = responseBuffer[bufPos];
                    bufPos++;
                    x++;
                }
                String DBN_UID_File_size_str = new String(DBN_UID_File_size_byte);
                AppLogger.logVerbose("DBN_UID_File_size: " + DBN_UID_File_size_str);

                // cash in hand field
                byte[] BC_CIA_byte = new byte[19];
                int BC_CIA_len = 19;
                x = 0;
                while (BC_CIA_len != x) {
                    BC_CIA_byte[x] = responseBuffer[bufPos];
                    bufPos++;
                    x++;
                }

                new String(BC_CIA_byte);

                // Taken as raw text and saved unchanged in the fourth slot of the day begin row.
                byte[] junckval_byte = new byte[10];
                int junckval_byte_len = 10;
                x = 0;
                while (junckval_byte_len != x) {
                    junckval_byte[x] = responseBuffer[bufPos];
                    bufPos++;
                    x++;
                }
                String junckval_str = new String(junckval_byte);

                // The byte at offset 55 is only logged, so the upper limit starts at offset 56 and
                // the lower limit at offset 75.
                AppLogger.logVerbose("junckval: " + (int) responseBuffer[bufPos]);
                bufPos++;
                byte[] Merch_Upper_ST_Lmt_byte = new byte[19];
                int Merch_Upper_ST_Lmt_len = 19;
                x = 0;
                while (Merch_Upper_ST_Lmt_len != x) {
                    Merch_Upper_ST_Lmt_byte[x] = responseBuffer[bufPos];
                    bufPos++;
                    x++;
                }

                String Merch_Upper_ST_Lmt_str = new String(Merch_Upper_ST_Lmt_byte);
                AppLogger.logVerbose("Merch_Upper_ST_Lmt: " + Merch_Upper_ST_Lmt_str);

                byte[] Merch_Lower_ST_Lmt_byte = new byte[19];
                int Merch_Lower_ST_Lmt_len = 19;
                x = 0;
                while (Merch_Lower_ST_Lmt_len != x) {
                    Merch_Lower_ST_Lmt_byte[x] = responseBuffer[bufPos];
                    bufPos++;
                    x++;
                }
                String Merch_Lower_ST_Lmt_str = new String(Merch_Lower_ST_Lmt_byte);
                AppLogger.logVerbose("Merch_Lower_ST_Lmt: " + Merch_Lower_ST_Lmt_str);


                // These session values are set before the cash in hand is parsed. A parse failure
                // below therefore leaves them updated, but no row is saved and no success callback
                // runs.
                terminalData.setDayBeginActionCode(ACT_CODE);
                terminalData.setDayBeginFunctionCode(FUN_CODE);
                terminalData.setTlcId(TLC_ID_byte);

                // For a 16-character TLC id, substring(9) keeps the last 7 characters, and adding
                // "000" makes a 10-character value. For example, "ABCDEFGHI1234567" gives
                // "1234567000".
                String uniqueSerialNo = TLC_ID_str.substring(9);


                String merchantNumber = uniqueSerialNo + "000";
                // This value becomes the session's transaction id.
                terminalData.setTransactionId(merchantNumber);

                AppLogger.logVerbose("------------->TID:" + terminalData.getTransactionId());

                // skip the first byte of the cash in hand field
                int i_reserverd = 0;
                // Copies bytes 1 through 18 of the 19-byte cash in hand field, skipping its first
                // byte, so m_reserved is always full.
                byte[] m_reserved = new byte[18];
                int rPos2 = 1;
                while (BC_CIA_byte.length - 1 != i_reserverd) {
                    m_reserved[i_reserverd] = BC_CIA_byte[rPos2];
                    i_reserverd++;
                    rPos2++;
                }
                String reservedStr = new String(m_reserved);

                // Drops the last two of the 18 characters, leaving 16. For example,
                // "000000000000150000" becomes "0000000000001500".
                reservedStr = reservedStr.substring(0, reservedStr.length() - 2);

                // Float.parseFloat accepts leading and trailing spaces but throws on any other
                // non-numeric character, which sends control to the catch before anything is
                // saved. In the example above, "0000000000001500" parses to 1500.0.
                Float f_value = Float.parseFloat(reservedStr);

                DecimalFormat df = new DecimalFormat("0.00");
                df.setMaximumFractionDigits(2);
                // Stored with two decimals, so 1500.0 becomes "1500.00". This is the value that
                // saveDayBeginData puts in its second slot.
                terminalData.setBcCashInHand(df.format(f_value));


                AppLogger.logVerbose("BC_CIA : " + terminalData.getBcCashInHand());

                long timeInSeconds = System.currentTimeMillis() / 1000L;
                String dateSequence = Long.valueOf(timeInSeconds).toString();

                // Slot order in the saved row: TLC id, the formatted cash in hand from the
                // response, the locally set cash in hand (cashInHand), then the 10-byte value and
                // the two limits. A failed insert is only logged, so the success callback below
                // still runs.
                saveDayBeginData(TLC_ID_str, terminalData.getBcCashInHand(), terminalData.getCashInHand(), junckval_str, Merch_Upper_ST_Lmt_str, Merch_Lower_ST_Lmt_str);
                // Offline mode is cleared whether or not the insert succeeded, because
                // saveDayBeginData only logs its failures.
                terminalData.setOfflineMode(false);
                // Only MerchantDetail and TwoFactorAuthentication are told of success. With any
                // other context, day begin completes silently.
                if (context instanceof MerchantDetail) {
                    ((MerchantDetail) context).mDayBeginSuccess();
                } else if (context instanceof TwoFactorAuthentication) {
                    ((TwoFactorAuthentication) context).mDayBeginSuccess();
                }

            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            String errorTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.exception_in_day_begin_resp_parsing) + "\n" + ex.getMessage();
            // Any parsing failure ends in the login retry dialog, with the exception text added.
            showRetryDialog(loginRequestCode, errorTitle + "\n" + errorMsg);
        }
    }

    /**
     * Reads a reply's action code, function code and 16-byte TLC id, then sends the day end
     * request as process type 4. The reply's action code is not checked here, so any reply of at
     * least 18 bytes leads to the request, and a shorter one throws into the catch.
     */
    final void sendDayEndRequest(byte[] responseBuffer) {
        try {
            int bufPos = 0;

            byte ACT_CODE = responseBuffer[bufPos];
            bufPos += 1;

            byte FUN_CODE = responseBuffer[bufPos]; //Function code is the second byte of the response
            bufPos += 1;

            byte[] TLC_ID_byte = new byte[16];
            int TLC_ID_len = 16;
            int x = 0;
            while (TLC_ID_len != x) {
                TLC_ID_byte[x] = responseBuffer[bufPos];
                bufPos++;
                x++;
            }

            byte[] dataSegment = new byte[responseBuffer.length - bufPos];
            x = 0;
            while (dataSegment.length != x) {
                dataSegment[x] = responseBuffer[bufPos];
                bufPos++;
                x++;
            }

            AppLogger.logVerbose("Act_code = " + (int) ACT_CODE);
            AppLogger.logVerbose("Fun_code = " + (int) FUN_CODE);
            AppLogger.logVerbose("TLC_ID_str = " + new String(TLC_ID_byte));

            byte[] bankIdBytes = String.format("%02d", terminalData.getBankId()).getBytes();
            AppLogger.logVerbose("BankID : " + new String(bankIdBytes));


            byte[] keyField2 = terminalData.getBcCardIdCopy2().getBytes();
            byte keyField2Len = (byte) keyField2.length;
            byte[] keyField3 = terminalData.getBcCardIdCopy().getBytes();
            byte keyField3Len = (byte) keyField3.length;
            byte[] keyField5 = terminalData.getBcTerminalIdCopy2().getBytes();

            // A four-byte zero array that is copied four times below to fill four separate zero
            // fields.
            byte[] BP_Area_code = new byte[4];

            // Repeats the request id set by sendDayEndFpRequest through the static lastRequestId.
            byte[] requesID = lastRequestId.getBytes();
            byte[] keyField7 = terminalData.getBcIdCopy().getBytes();


            // "1|", an eight-digit date, "002|", the session cash in hand and "|". With the cash
            // in hand "0.00" set by sendCashInHand, that is 2 + 8 + 4 + 4 + 1 = 19 bytes.
            String DRE_Msg2 = "1|" + new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(new Date()) + "002|" + terminalData.getCashInHand() + "|";
            byte lenkeyField12_REGION = (byte) (DRE_Msg2).getBytes().length;
            AppLogger.logVerbose("Cash_in_hand lenth : " + DRE_Msg2.getBytes().length);
            AppLogger.logVerbose("CASH_BUF_LEN  : " + (int) lenkeyField12_REGION);


            // Two zero bytes that precede the closing zero byte.
            byte[] day_order_no = {0x00, 0x00};

            // the fixed part of 82 bytes also covers the TLC id, the due date, the zero fields, the request id and the terminal field
            int dayBeginFpDataLength = keyField2.length + 82 + keyField3.length
                    + DRE_Msg2.getBytes().length;


            // Of the 82 fixed bytes, 40 are the action code, two length prefixes, the zero byte,
            // the DRE_Msg2 length byte and the closing zero (six single bytes), plus the 16-byte
            // TLC id, the 16 zero bytes and the two order bytes. The other 42 must hold keyField5,
            // the request id and keyField7; unlike in the FP requests, keyField5 is counted inside
            // this figure.
            byte[] dummyDayBeginBytes = new byte[dayBeginFpDataLength];
            int dummyByte_pos = 2;

            // The parsed action code has already been logged, so the variable is reused to hold
            // the outgoing code 0x6a.
            ACT_CODE = 0x6a;
            dummyDayBeginBytes[0] = ACT_CODE;

            dummyDayBeginBytes[1] = keyField2Len;

            for (int i = 0; i < keyField2.length; i++) {
                dummyDayBeginBytes[dummyByte_pos] = keyField2[i];
                dummyByte_pos++;
            }

            dummyDayBeginBytes[dummyByte_pos] = keyField3Len;
            dummyByte_pos++;

            for (int i = 0; i < keyField3.length; i++) {
                dummyDayBeginBytes[dummyByte_pos] = keyField3[i];
                dummyByte_pos++;
            }

            // The TLC id copied here comes from the reply being handled, not from the session or
            // the database.
            for (int i = 0; i < TLC_ID_byte.length; i++) {
                dummyDayBeginBytes[dummyByte_pos] = TLC_ID_byte[i];
                dummyByte_pos++;
            }

            for (int i = 0; i < keyField5.length; i++) {
                dummyDayBeginBytes[dummyByte_pos] = keyField5[i];
                dummyByte_pos++;
            }

            // four zero filled fields of four bytes each
            for (int i = 0; i < BP_Area_code.length; i++) {
                dummyDayBeginBytes[dummyByte_pos] = BP_Area_code[i];
                dummyByte_pos++;
            }

            for (int i = 0; i < BP_Area_code.length; i++) {
                dummyDayBeginBytes[dummyByte_pos] = BP_Area_code[i];
                dummyByte_pos++;
            }

            for (int i = 0; i < BP_Area_code.length; i++) {
                dummyDayBeginBytes[dummyByte_pos] = BP_Area_code[i];
                dummyByte_pos++;
            }

            for (int i = 0; i < BP_Area_code.length; i++) {
                dummyDayBeginBytes[dummyByte_pos] = BP_Area_code[i];
                dummyByte_pos++;
            }

            for (int i = 0; i < requesID.length; i++) {
                dummyDayBeginBytes[dummyByte_pos] = requesID[i];
                dummyByte_pos++;
            }

            for (int i = 0; i < keyField7.length; i++) {
                dummyDayBeginBytes[dummyByte_pos] = keyField7[i];
                dummyByte_pos++;
            }

            // A zero byte placed just before the DRE_Msg2 length prefix.
            dummyDayBeginBytes[dummyByte_pos] = 0x00;
            dummyByte_pos++;

            dummyDayBeginBytes[dummyByte_pos] = lenkeyField12_REGION;
            dummyByte_pos++;

            for (int i = 0; i < DRE_Msg2.getBytes().length; i++) {
                dummyDayBeginBytes[dummyByte_pos] = DRE_Msg2.getBytes()[i];
                dummyByte_pos++;
            }

            for (int i = 0; i < day_order_no.length; i++) {
                dummyDayBeginBytes[dummyByte_pos] = day_order_no[i];
                dummyByte_pos++;
            }

            // The closing zero is written at the last computed position. It only lands on the last
            // index when the fixed widths above hold.
            dummyDayBeginBytes[dummyByte_pos] = 0x00;

            int totalDataLength = dummyDayBeginBytes.length;

            AppLogger.logVerbose("DayBegin_Req_Length:" + totalDataLength);

            //Convert data length to Byte
            ByteBuffer dbuf = ByteBuffer.allocate(4);
            dbuf.putInt(totalDataLength);
            byte[] length_of_message = {dbuf.array()[2], dbuf.array()[3]};

            AppLogger.logDebug("converted integer byte array is: "
                            + length_of_message[0] + " and "
                            + length_of_message[1]
            );

            String appVer = AppUtils.getAppVersionName(context);

            String versionString[] = appVer.split("\\.");
            /* Application header */
            byte[] header = {
                    (byte) 0xC3,
                    (byte) 0x01,
                    0x00,
                    0x00,
                    0x00,
                    bankIdBytes[0],
                    bankIdBytes[1],
                    Byte.parseByte(versionString[0]),
                    Byte.parseByte(versionString[1]),
                    Byte.parseByte(versionString[2]),
                    Byte.parseByte(versionString[3]),
                    length_of_message[0],
                    length_of_message[1],


            };

            byte[] messageBuffer = new byte[header.length + dummyDayBeginBytes.length];

            AppLogger.logDebug("Total Data Length :\n" + messageBuffer.length);

            int i = 0;
            for (byte b : header) {
                messageBuffer[i] = b;
                i++;
            }
            for (byte b : dummyDayBeginBytes) {
                messageBuffer[i] = b;
                i++;
            }

            {
                StringBuilder sb = new StringBuilder();
                for (byte b : messageBuffer) {
                    sb.append(String.format("%02X", b));
                }

                AppLogger.logVerbose("Day_End_Request String :" + sb.toString()
                );

            }

            // Process type 4 marks this as the day end request.
            sendServerRequest(messageBuffer, 4, context.getString(R.string.processing_request_progress));
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            String errorTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.exception_in_day_end_req) + "\n" + ex.getMessage();
            // Failures use the logout request code, so the dialog carries the logout-failed title.
            showRetryDialog(logoutRequestCode, errorTitle + "\n" + errorMsg);
        }
    }

    /**
     * Needs at least 18 bytes because the TLC id is copied even though only the two codes decide
     * what happens next.
     */
    final void handleDayEndResponse(byte[] responseBuffer) {
        try {
            int bufPos = 0;
            byte ACT_CODE = responseBuffer[bufPos]; //action code is the first byte
            bufPos += 1;
            byte FUN_CODE = responseBuffer[bufPos]; //Function code is the second byte of the response
            bufPos += 1;

            byte[] TLC_ID_byte = new byte[16];
            int TLC_ID_len = 16;
            int x = 0;
            while (TLC_ID_len != x) {
                TLC_ID_byte[x] = responseBuffer[bufPos];
                bufPos++;
                x++;
            }

            AppLogger.logVerbose("Act_code = " + (int) ACT_CODE);
            AppLogger.logVerbose("Fun_code = " + (int) FUN_CODE);
            AppLogger.logVerbose("TLC_ID = " + new String(TLC_ID_byte));

            // SessionTimer.isSessionExpired is a static flag. When it is set, the reply's codes
            // are ignored and the user goes straight back to login.
            if (!SessionTimer.isSessionExpired) {
                //check if session is not expired
                if (ACT_CODE == 100) {
                    //day end response is success
                    if (context instanceof HomeScreen) {
                        ((HomeScreen) context).mDoLogout();
                    } else {
                        // Outside HomeScreen there is no logout method to call, so the task is
                        // replaced by the login screen.
                        returnToLogin();
                    }

                } else if (ACT_CODE == 8) {
                    // Action code 8 leads to the same logout as 100.
                    if (context instanceof HomeScreen) {
                        ((HomeScreen) context).mDoLogout();
                    } else {
                        returnToLogin();
                    }

                } else {
                    //day end response returns failure
                    showRetryDialog(logoutRequestCode, context.getString(R.string.day_end_failed) + "\n" + context.getString(R.string.action_code) + (int) ACT_CODE + "\n" + context.getString(R.string.func_code) + (int) FUN_CODE);
                }
            } else {
                //session is expired
                returnToLogin();
            }

        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            String errorTitle = context.getString(R.string.oops_went_wrong);
            String errorMsg = context.getString(R.string.exception_in_day_end_resp_parsing) + "\n" + ex.getMessage();
            // Parse failures use the logout retry dialog, with the exception text added.
            showRetryDialog(logoutRequestCode, errorTitle + "\n" + errorMsg);
        }
    }

    /**
     * Clears the static expiry flag before leaving, so the next handleDayEndResponse starts from
     * false. The login screen is started first, then the cast to Activity finishes every activity
     * in the task; a context that is not an Activity throws ClassCastException into the caller's
     * catch.
     */
    private void returnToLogin() {
        SessionTimer.isSessionExpired = false;
        context.startActivity(new Intent(context, LoginScreen.class));
        ((Activity) context).finishAffinity();
    }

    private void sendServerRequest(byte[] messageBuffer, int processType, String dialogMsg) {
        try {
            // A null buffer shows a simple error dialog with no retry. The request builders always
            // pass a non-null array.
            if (messageBuffer == null) {
                DialogHelper.createSimpleDialog(context, context.getString(R.string.error), context.getString(R.string.iso_buffer_null), context.getString(R.string.ok)).show();
                return;
            }
            // The RequestTask gets a ServiceResponseHandler that wraps this instance, so replies
            // and errors come back to this handler and its context.
            RequestTask serverHandlerThread = new RequestTask(this.context, new ServiceResponseHandler(this));
            AppLogger.logDebug("server handler thread object created");
            AppLogger.logDebug("executing server handler thread");
            serverHandlerThread.setIpAddress(terminalData.getServerIp());
            serverHandlerThread.setPort(terminalData.getServerPort());
            serverHandlerThread.setChannelId((byte) 0);
            serverHandlerThread.setProtocolVersion((byte) 0xC4);
            // 13 matches the length of the header array that every request method places in front
            // of the body.
            serverHandlerThread.setHeaderSize(13);
            serverHandlerThread.setTimeout(terminalData.getWriteTimeout());
            // The process type numbers 1 to 4 are what tell this request apart from the others on
            // the same handler.
            serverHandlerThread.setProcessType(processType);
            serverHandlerThread.setDialogMessage(dialogMsg);
            serverHandlerThread.setRequestData(messageBuffer);
            serverHandlerThread.execute();
        } catch (Exception ex) {
            // Failures while setting up or starting the task are only logged and reported, and no
            // dialog is shown.
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    // Entry point for ServiceResponseHandler.
    static void handleResponseError(DayBeginAndDayEndHandler handler, Integer requestType, Integer errCode, String errMsg) {
        // Static entry point that forwards a reported error to the given instance, so the error
        // dialog uses that instance's context.
        handler.showResponseError(requestType, errCode, errMsg);
    }

    /*
     * This function displays the error message
     */
    private void showResponseError(Integer requestType, Integer errCode, String errMsg) {
        try {
            AppLogger.logVerbose("ResponseString : " + errMsg);
            // The message is a fixed "AE208 : " prefix, the error text, a newline, then the code
            // and the message joined by a dot; for example, code 5 with "timeout" ends in
            // "5.timeout".
            showRetryDialog(requestType, "AE208 : " + context.getString(R.string.err_resp) + "\n" + errCode + "." + errMsg);
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    private void showRetryDialog(Integer requestType, String msg) {
        try {
            String title = "";
            // requestType is unboxed for the comparison, so null throws and is only logged, with
            // no dialog. Values other than the two request codes keep the empty title.
            if (requestType == loginRequestCode) {
                title = context.getString(R.string.login_failed);
            } else if (requestType == logoutRequestCode) {
                title = context.getString(R.string.logout_failed);
            }
            // Retry restarts the flow from its start (day begin from the cash in hand, day end from
            // its FP request), not from the step that failed; cancel logs out on the home screen.
            DialogHelper.createTwoButtonDialog(context, title, msg, context.getString(R.string.retry), context.getString(R.string.cancel),
                    new DayBeginAndDayEndHandlerRetryListener(this, requestType), new DayBeginAndDayEndHandlerLogoutListener(this, requestType),
                    DialogHelper.defaultIconRes).show();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    /*
     * This function is used to store the day begin data into database
     */
    private void saveDayBeginData(String TLC_ID, String BC_CIA, String cashInHand, String junckval, String Merch_Upper_ST_Lmt, String Merch_Lower_ST_Lmt) {
        try {


            // The slot order here is the order loadTlcIdBytes reads back: slot 0 is the TLC id,
            // and slots 4 and 5 are the limits.
            String[] dayBeginData = new String[6];
            dayBeginData[0] = TLC_ID;
            dayBeginData[1] = BC_CIA;
            dayBeginData[2] = cashInHand;
            dayBeginData[3] = junckval;
            dayBeginData[4] = Merch_Upper_ST_Lmt;
            dayBeginData[5] = Merch_Lower_ST_Lmt;

            // A new database handler is made for each save, opened before the insert and passed to
            // initHelper afterwards.
            SQLiteDataBaseHandler myDatabaseHandler = new SQLiteDataBaseHandler(context);
            myDatabaseHandler.openDatabase();
            boolean insertDayBeginResult = myDatabaseHandler.saveDayBegin(dayBeginData);
            // The insert result is only logged, and nothing is returned to the caller.
            if (insertDayBeginResult) {
                AppLogger.logVerbose("DayBegin Table Datas Inserted successfully");

            } else {
                AppLogger.logVerbose("Insert failed in daybegin table");

            }
            myDatabaseHandler.initHelper();
        } catch (Exception ex) {
            // Any exception is only logged and reported, so handleDayBeginResponseData carries on
            // to its success callback.
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
        }
    }

    /*
     * Reads the stored day begin data and returns the TLC id bytes
     */
    private byte[] loadTlcIdBytes() {
        // Has no catch of its own. Any failure here, including a missing row, propagates to the
        // catch in sendDayEndFpRequest and ends in the logout retry dialog.
        SQLiteDataBaseHandler myDatabaseHandler = new SQLiteDataBaseHandler(context);
        myDatabaseHandler.openDatabase();
        // The returned array is indexed at slots 0, 4 and 5, so a null or shorter array throws.
        String[] dayBeginData = myDatabaseHandler.getDayBegin();
        AppLogger.logVerbose("TLC_ID : " + dayBeginData[0]);
        AppLogger.logVerbose("Merch_Upper_ST_Lmt : " + dayBeginData[4]);
        AppLogger.logVerbose("Merch_Lower_ST_Lmt : " + dayBeginData[5]);

        // Encoded with the platform default charset. The length of this array decides how many
        // bytes the TLC id takes in the day end FP body.
        byte[] tlcIdByte = dayBeginData[0].getBytes();

        myDatabaseHandler.initHelper();
        return tlcIdByte;
    }
}
