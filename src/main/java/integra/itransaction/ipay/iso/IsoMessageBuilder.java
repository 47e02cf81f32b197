/*
 * Builds and parses ISO 8583 messages for biometric, OTP and report requests, using jPOS ISOMsg
 * with a packager read from the "basic.xml" asset. buildAepsRequest is the main path: it fills the
 * static IsoFields, Receipt and TxnConstants holders from the session, the clock and the PidData,
 * encodes tag-length-value sub-blocks (fields 60, 104, 126, 127) and splits large biometric
 * payloads into 999-byte chunks, then buildIsoFrame packs a 0200 message. Every builder and parser
 * reads the packager stream stored in the SessionState singleton, so loadBasicConfig or
 * rebuildIsoMessage must store a stream before a packager reads it. parseIsoResponse unpacks
 * replies into TagTable, and extractField pulls pieces out of single reply fields. The static
 * txnMode, set per request, steers what goes into fields 2, 60 and 126.
 */
package integra.itransaction.ipay.iso;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AppUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;

public class IsoMessageBuilder {
    /**
     * The session singleton, shared by every instance and by the static parse methods.
     */
    private static SessionState appConfig = SessionState.getInstance();
    /**
     * Account form of the current request: 100 for a 12-character number, 101 for 16 characters,
     * 102 for any other length. Only buildAepsRequest in mode 0 sets it. It is static, so
     * buildField126, buildField60 and buildIsoFrame read whatever the last such request left in
     * it.
     */
    private static int txnMode;
    private AppConfig appState;
    /**
     * Local-zone "yyyy-MM-dd'T'HH:mm:ss" stamp from initTimestamps, copied into
     * TxnConstants.txnIsoDateTime.
     */
    private String isoDateTime;
    /**
     * Tag-length-value text from buildDeviceField, sent as field 104 in the login and type-8
     * frames.
     */
    private String deviceField;
    /**
     * Device-info JSON sent as field 55 of the type-7 frame, and only when hasStoredRecord returns
     * false.
     */
    private String sessionField;
    /**
     * Account sub-block from buildField60, set by buildAepsRequest for txnType 7 and packed as
     * field 60.
     */
    private String field60;
    /**
     * txnTime is GMT "MMddHHmmss" (field 7), txnDate is default-zone "MMdd" (field 13) and
     * localTime is GMT+5:30 "HHmmss" (field 12). All three come from initTimestamps.
     */
    private String txnTime, txnDate, localTime;
    /**
     * When true, buildIsoFrame swaps processing code field 3 of the type-7 frame to "01AEPS" after
     * all other fields are set.
     */
    private boolean reversal = false;
    public Context context;

    /**
     * The Context is needed to open the packager asset, read the device id and app version, and
     * open the local database.
     */
    public IsoMessageBuilder(Context context) {
        this.context = context;
        reversal = false;
        appState = AppConfig.getInstance();
        appConfig = SessionState.getInstance();
    }

    /**
     * Unlike the first constructor, this one leaves the static appConfig as the class initializer
     * set it. The boolean and int arguments are not read.
     */
    public IsoMessageBuilder(Context context , boolean isiso , int code) {
        this.context = context;
        reversal = false;
        appState = AppConfig.getInstance();
    }

    /**
     * Template 0 gives "001" plus a three-digit length, then the raw TxnConstants.frameBytes. For
     * example, 25 bytes give "001025" followed by those 25 bytes, 31 in all. Template -1 gives the
     * same header followed by TxnConstants.frameString as text. Any other template returns null,
     * and so does any exception, after it is logged and reported.
     */
    public static byte[] buildHeaderFrame(int TemplateId) {
        try {
            byte[] frameBuffer = null;

            int offset = 0;
            if (TemplateId == 0) {

                // tag "001" and a 3-digit length, followed by the raw frame bytes
                byte[] protocolHead = ("001" + zeroPad(TxnConstants.frameBytes.length, 3)).getBytes();

                // Six header bytes ("001" plus three length digits) followed by the payload, so
                // the copy loops below fill the array exactly.
                frameBuffer = new byte[6 + TxnConstants.frameBytes.length];
                for (int i = 0; i < 6; i++) {
                    frameBuffer[offset] = protocolHead[i];
                    offset++;
                }
                for (int i = 0; i < TxnConstants.frameBytes.length; i++) {
                    frameBuffer[offset] = TxnConstants.frameBytes[i];
                    offset++;
                }
            } else if (TemplateId == -1) {
                byte[] protocolHead = ("001" + zeroPad(TxnConstants.frameString.length(), 3)
                        + TxnConstants.frameString).getBytes();

                frameBuffer = new byte[protocolHead.length];
                for (byte aProtocolHead : protocolHead) {
                    frameBuffer[offset] = aProtocolHead;
                    offset++;
                }
            }

            return frameBuffer;

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return null;
    }

    /**
     * Packs tagged sub-fields, each as a three-digit tag, a three-digit length and the value.
     * Template 0 gives tags 001 to 006. Tags 001 and 003 carry raw byte arrays copied after their
     * headers, and tags 002, 004, 005 and 006 carry text. Template -1 gives only tags 001
     * (frameHeader) and 002 (sessionRef). Other templates and exceptions return null.
     * buildAepsRequest puts the result into field 127 for mode -1.
     */
    public static byte[] buildTagFrame(int TemplateId) {
        try {
            byte[] tagBuffer = null;
            int offset = 0;

            if (TemplateId == 0) {
                byte[] tagB = ("001" + zeroPad(TxnConstants.tag001Data.length, 3)).getBytes();
                byte[] tags = ("002" + zeroPad(TxnConstants.sessionRef.length(), 3)
                        + TxnConstants.sessionRef).getBytes();
                byte[] tagG = ("003" + zeroPad(TxnConstants.tag003Data.length, 3)).getBytes();
                // Tags 004 and 005 write a fixed length of "010" whatever the lengths of
                // deviceCode and deviceVersion are.
                byte[] tagCode = ("004" + zeroPad(10, 3) + TxnConstants.deviceCode).getBytes();
                byte[] tagVersion = ("005" + zeroPad(10, 3) + TxnConstants.deviceVersion).getBytes();
                byte[] tagSerial = ("006" + zeroPad(TxnConstants.deviceSerial.length(), 3)
                        + TxnConstants.deviceSerial).getBytes();

                // The size is the sum of all header and text arrays plus the two raw payloads,
                // which the loops below append in tag order: 001 header, 001 data, 002, 003
                // header, 003 data, 004, 005, 006.
                tagBuffer = new byte[tagB.length + tags.length + tagG.length + tagCode.length + tagVersion.length + tagSerial.length
                        + (TxnConstants.tag001Data.length + TxnConstants.tag003Data.length)];

                for (int i = 0; i < tagB.length; i++) {
                    tagBuffer[offset] = tagB[i];
                    offset++;
                }
                for (int i = 0; i < TxnConstants.tag001Data.length; i++) {
                    tagBuffer[offset] = TxnConstants.tag001Data[i];
                    offset++;
                }

                for (int i = 0; i < tags.length; i++) {
                    tagBuffer[offset] = tags[i];
                    offset++;
                }
                for (int i = 0; i < tagG.length; i++) {
                    tagBuffer[offset] = tagG[i];
                    offset++;
                }
                for (int i = 0; i < TxnConstants.tag003Data.length; i++) {
                    tagBuffer[offset] = TxnConstants.tag003Data[i];
                    offset++;
                }
                for (int i = 0; i < tagCode.length; i++) {
                    tagBuffer[offset] = tagCode[i];
                    offset++;
                }
                for (int i = 0; i < tagVersion.length; i++) {
                    tagBuffer[offset] = tagVersion[i];
                    offset++;
                }
                for (int i = 0; i < tagSerial.length; i++) {
                    tagBuffer[offset] = tagSerial[i];
                    offset++;
                }

            } else if (TemplateId == -1) {
                byte[] tagHeader = ("001" + zeroPad(TxnConstants.frameHeader.length(), 3)
                        + TxnConstants.frameHeader).getBytes();
                byte[] tagSession = ("002" + zeroPad(TxnConstants.sessionRef.length(), 3)
                        + TxnConstants.sessionRef).getBytes();

                tagBuffer = new byte[tagHeader.length + tagSession.length];
                for (byte aTagHeader : tagHeader) {
                    tagBuffer[offset] = aTagHeader;
                    offset++;
                }
                for (byte aTagSession : tagSession) {
                    tagBuffer[offset] = aTagSession;
                    offset++;
                }
            }
            return tagBuffer;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return null;
    }

    /**
     * Returns n copies of c, or "" when n is zero or negative. The builders use it to pad fields
     * 37, 42 and 43 with trailing or leading spaces.
     */
    public static String repeatChar(char c, int n) {
        String strResult = "";
        for (int i = 0; i < n; i++) {
            strResult = strResult + c;
        }
        return strResult;
    }

    /**
     * The reply is unpacked with the packager stream that SessionState holds at the time of the
     * call, so a stream has to be stored first. TagTable.tagValues is replaced by a new 128-slot
     * array: slot 0 holds the MTI and slot i holds field i as text, while absent fields stay null.
     * fieldCount is the number of fields present, not counting the MTI. Unpack errors throw
     * ISOException. Otherwise the method returns true.
     */
    public static boolean parseIsoResponse(byte[] isoBytes) throws ISOException {
        AppLogger.logVerbose("---------Parsing ISO 8583-----------");

        TagTable.tagValues = null;
        TagTable.tagValues = new String[128];

        IsoXmlPackager iso_packager = new IsoXmlPackager();
        iso_packager.readFile(appConfig.getIsoPackagerStream());
        ISOMsg iso_msg = new ISOMsg();
        iso_msg.setPackager(iso_packager);
        iso_msg.unpack(isoBytes);

        // Logs the fields before they are copied, so each present field and its length show up in
        // verbose logs.
        logIsoMessage(iso_msg);

        TagTable.tagValues[0] = iso_msg.getMTI();
        int fNum = 0;
        for (int i = 1; i <= iso_msg.getMaxField(); i++) {
            if (iso_msg.hasField(i)) {
                fNum++;
                TagTable.tagValues[i] = iso_msg.getString(i);
            }
        }
        TagTable.fieldCount = fNum;
        return true;
    }

    /**
     * Writes the MTI and each present field with its length to the verbose log. An ISOException
     * while reading is logged and reported rather than thrown, and the closing separator line is
     * written in every case.
     */
    private static void logIsoMessage(ISOMsg msg) {
        AppLogger.logVerbose("----ISO MESSAGE-----");
        try {
            AppLogger.logVerbose("  MTI : " + msg.getMTI());
            AppLogger.logVerbose("msg.getMaxField()" + msg.getMaxField());
            for (int i = 1; i <= msg.getMaxField(); i++) {
                if (msg.hasField(i)) {
                    AppLogger.logVerbose("    Field-" + i + " : " + msg.getString(i) + "---Length:::---" + msg.getString(i).length());
                }
            }
        } catch (ISOException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        } finally {
            AppLogger.logVerbose("--------------------");
        }
    }

    /**
     * Turns a decimal amount into twelve digits: the integer part is left-padded with zeros to ten
     * digits and followed by two decimal digits. "250" becomes "000000025000", "250.5" becomes
     * "000000025050" and "12.345" becomes "000000001234". Null returns null. An integer part with
     * no digits or with more than ten digits matches no padding case, so the result is "".
     */
    public static String formatAmount(String amount) {

        if (amount == null) {
            return null;
        }

        String format = "";
        try {
            if (amount.contains(".")) {
                String firstHalf = "";
                String secondHalf = "";
                String[] amtArray = amount.split("\\.");
                // A string that ends in the dot, such as "250.", splits into one piece and is
                // treated as a whole amount, giving "000000025000".
                if (amtArray.length == 1) {
                    if (amtArray[0].length() == 10) {
                        format = amtArray[0] + "00";
                    } else {
                        // Only one k can equal the length, so exactly one padding of 10 - k zeros
                        // is applied. For "7" that is nine zeros, then "7", then "00".
                        for (int k = 1; k <= 10; k++) {
                            if (amtArray[0].length() == k) {
                                for (int m = 1; m <= 10 - k; m++) {
                                    format = format + "0";
                                }
                                format = format + amtArray[0] + "00";
                            }

                        }
                    }
                } else {
                    firstHalf = amtArray[0];
                    secondHalf = amtArray[1];

                    // The fraction is cut to two digits and a single digit gets a trailing zero. A
                    // fraction that is already two digits passes through unchanged.
                    if (secondHalf.length() > 2) {
                        secondHalf = secondHalf.substring(0, 2);
                    } else if (secondHalf.length() == 1) {
                        secondHalf = secondHalf + "0";
                    }

                    if (firstHalf.length() == 10) {
                        format = firstHalf + secondHalf;
                    } else {

                        for (int k = 1; k <= 10; k++) {
                            if (firstHalf.length() == k) {
                                for (int m = 1; m <= 10 - k; m++) {
                                    format = format + "0";
                                }
                                format = format + firstHalf + secondHalf;
                            }

                        }
                    }

                }
            } else {

                if (amount.length() == 10) {
                    format = amount + "00";
                } else {
                    for (int j = 1; j <= 10; j++) {
                        if (amount.length() == j) {
                            for (int k = 1; k <= 10 - j; k++) {
                                format = format + "0";
                            }
                            format = format + amount + "00";
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            return null;
        }
        return format;
    }

    /**
     * Left-pads a positive value with zeros to size digits. The digit count is taken as
     * floor(log10(value)) + 1, so for value 7 and size 3 that is 1 digit and 2 zeros, giving
     * "007", and for 25 it gives "025". A value with more digits than size gets no zeros and is
     * returned in full.
     */
    private static String zeroPad(int value, int size) {
        try {
            StringBuffer sb = new StringBuffer(size);
            int zeros = size - (int) (Math.log(value) / Math.log(10)) - 1;
            for (int i = 0; i < zeros; ++i) {
                sb.append(0);
            }
            return sb.append(value).toString();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return null;
    }

    /**
     * Extracts a display value from one reply field, chosen by ISO field number (tag) and, for
     * some fields, a sub-type. A null field returns null. A tag not listed below returns "".
     * Within a case, a parse failure either returns null or leaves the result as "", depending on
     * which catch handles it.
     */
    public static String extractField(String field, int tag, int type) {
        if (field == null) {
            return null;
        }
        String returnField = "";
        switch (tag) {
            // For tag 3 every branch assigns the whole field, so the result is the input
            // unchanged. With type 7 and a field shorter than three characters, the substring
            // throws and the method returns null.
            case 3:
                try {
                    if (type == 7) {
                        returnField = field.substring(2, 3);
                    }
                    if (returnField.equals("10") || returnField.equals("20")) {
                        returnField = field;
                    } else if (returnField.equals("00")) {
                        returnField = field;
                    } else {
                        returnField = field;
                    }
                } catch (Exception e) {
                    AppLogger.printStackTrace(e);
                    CrashReporter.reportException(e);
                    return null;
                }
                break;

            case 42:
            case 43:
                returnField = field;
                break;
            case 44:
                try {
                    // The first 32 characters. A shorter field makes substring throw, the
                    // exception is swallowed and the result stays "".
                    returnField = field.substring(0, 32);
                } catch (Exception e) {
                }
                break;
            case 48:
                try {
                    // Takes the text after the second '+' up to the third '+' and reads it as an
                    // amount in hundredths. "A+B+12345+X" gives 12345, divided by 100, returned as
                    // "123.45". A missing '+' or non-numeric text is logged and leaves the result
                    // "".
                    String substring = field.substring(field.indexOf("+") + 1);
                    substring = substring.substring(substring.indexOf("+") + 1);
                    float cash = Float.parseFloat(substring.substring(0, substring.indexOf("+")));
                    cash = cash / 100;
                    returnField = "" + cash;
                } catch (Exception e) {
                    try {
                        AppLogger.printStackTrace(e);
                        CrashReporter.reportException(e);
                    } catch (Exception e1) {
                        AppLogger.printStackTrace(e1);
                        CrashReporter.reportException(e1);
                        return null;
                    }
                }
                break;

            case 125:
            case 124:
                if (tag == 124) {
                    try {
                        AppLogger.logDebug("field_data :" + field);
                    } catch (Exception e) {
                        AppLogger.printStackTrace(e);
                        CrashReporter.reportException(e);
                        return null;
                    }
                }
                try {
                    String gstin, invoce;
                    try {
                        // Splits at the first '|': type 0 gets the part before it and type 1 the
                        // part after it. Without a '|', indexOf is -1 and substring(0, -1) throws.
                        // The break inside that catch leaves the switch, so the result stays "".
                        // Any other type also returns "".
                        gstin = field.substring(0, field.indexOf("|"));
                        invoce = field.substring(field.indexOf("|") + 1);
                    } catch (Exception e) {
                        AppLogger.printStackTrace(e);
                        CrashReporter.reportException(e);
                        break;
                    }
                    if (type == 0) {
                        returnField = gstin;
                        break;
                    }
                    if (type == 1) {
                        returnField = invoce;
                        break;
                    }
                } catch (Exception e) {
                    AppLogger.printStackTrace(e);
                    CrashReporter.reportException(e);
                    return null;
                }
                break;
            case 39:
                returnField = field;
                break;
            case 62:
                try {
                    // With request mode 0 the field is returned as is. In any other mode the
                    // result stays "".
                    if (appConfig.getRequestMode() == 0)
                        returnField = field;
                    else
                        appConfig.getRequestMode();
                } catch (Exception e) {
                    try {
                        AppLogger.printStackTrace(e);
                        CrashReporter.reportException(e);
                    } catch (Exception e1) {
                        AppLogger.printStackTrace(e1);
                        CrashReporter.reportException(e1);
                        return null;
                    }
                }
                break;
            case 120:

                try {
                    String gstin = "", invoce = "";
                    // Only types 1 and 2 split at '|', so types 0 and 3 work on fields with no
                    // pipe.
                    if (type != 0 && type != 3) {
                        gstin = field.substring(0, field.indexOf("|"));
                        invoce = field.substring(field.indexOf("|") + 1);
                    }
                    if (type == 0) {
                        returnField = field;
                        break;
                    } else if (type == 1) {
                        returnField = gstin;
                        break;
                    } else if (type == 2) {
                        returnField = invoce;
                        break;
                    } else if (type == 3) {

                        // Type 3 reads a two-digit count from characters 20–21 and the list from
                        // character 28 on. Each entry is 35 characters on its own line. For
                        // example, a count of "02" prints two 35-character slices between dashed
                        // rules. A count of 0 gives "". A list shorter than count × 35 throws, and
                        // the catch leaves the result as it was.
                        int txnCount = Integer.parseInt(field.substring(20, 22));
                        field.substring(0, 27);
                        String txnList = field.substring(28);
                        if (txnCount == 0) {
                            returnField = "";
                        } else {
                            String temp = "Txn Count :" + txnCount + "\n";
                            temp += "-----------------------------------" + "\n";
                            int rangeA = 0;
                            for (int i = 0; i < txnCount; i++) {
                                int rangeB = rangeA + 35;
                                temp = temp + txnList.substring(rangeA, rangeB) + "\n";
                                rangeA = rangeB;
                            }
                            temp += "-----------------------------------" + "\n";
                            returnField = temp;
                        }
                        break;
                    }
                } catch (Exception e) {
                    try {
                        AppLogger.printStackTrace(e);
                        CrashReporter.reportException(e);
                    } catch (Exception e1) {
                        AppLogger.printStackTrace(e1);
                        CrashReporter.reportException(e1);
                        return null;
                    }
                }
                break;
            case 102:
            case 109:
                try {
                    // Fields 102 and 109 are length-prefixed records. splitPipeField reduces them
                    // to "name|id", or null when the layout does not parse.
                    returnField = splitPipeField(field);
                } catch (Exception e) {
                    AppLogger.printStackTrace(e);
                    CrashReporter.reportException(e);
                    return null;
                }
                break;

        }
        return returnField;
    }

    /**
     * Layout: 3 characters skipped, a 3-digit length, that many characters of the first value, 3
     * characters skipped, a 3-digit length, then the second value. "abc005ABCDEzzz004T123" reads
     * length 5 at 3–5, "ABCDE" at 6–10, skips "zzz", reads length 4 at 14–16 and "T123" at 17–20,
     * and returns "ABCDE|T123". A short field or non-numeric length is logged and gives null.
     */
    private static String splitPipeField(String field) {
        try {
            field.substring(0, 3);
            int addLen = 6;
            int phoneNoLen = Integer.parseInt(field.substring(3, 6));

            int nameLen = addLen + phoneNoLen;
            String name = field.substring(addLen, nameLen);

            int billNoLen = nameLen + 3;
            field.substring(nameLen, billNoLen);

            int textLen1 = billNoLen + 3;

            int textLen = Integer.parseInt(field.substring(billNoLen, textLen1));

            String txnId = field.substring(textLen1, textLen1 + textLen);


            return name + "|" + txnId;

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return null;
    }

    /**
     * Builds field 126 as three-digit-tag, three-digit-length values. For example, tag 15 with
     * "FPD" becomes "015003FPD". Tag 001 holds a nine-character flag string, with its last
     * character switched to 'y' when both void and two-factor are enabled. Tags 008 and 010–014
     * come from the PidData type and device info, and 015 is fixed. Any null in the PidData
     * throws, and the method returns null.
     */
    private static String buildField126(PidData upi) {
        try {
            String fieldData;
            AppConfig appState = AppConfig.getInstance();
            fieldData = String.format(Locale.ENGLISH, "%03d%03d%s", 1, 9, "nnnyFMRnn");

            if (appState.isVoidEnabled() && appConfig.isTwoFactorEnabled())
                fieldData = String.format(Locale.ENGLISH, "%03d%03d%s", 1, 9, "nnnyFMRny");
            String iitag = "";
            String iitagValue = "";
            // Location tags 005 (type) and 006 (value) are produced only when buildAepsRequest has
            // put a non-empty location into IsoFields.
            if (!TextUtils.isEmpty(IsoFields.locationValue)) {
                iitag = String.format(Locale.ENGLISH, "%03d%03d%s", 5, 1, IsoFields.locationType);
                iitagValue = String.format(Locale.ENGLISH, "%03d%03d%s", 6, IsoFields.locationValue.length(), IsoFields.locationValue);
            }
            String FieldTag6 = String.format(Locale.ENGLISH, "%03d%03d%s", 8, 1, upi.getData().getType());
            String FieldTag7 = String.format(Locale.ENGLISH, "%03d%03d%s", 10, upi.getDeviceInfo().getDpId().length(), upi.getDeviceInfo().getDpId());
            String FieldTag8 = String.format(Locale.ENGLISH, "%03d%03d%s", 11, upi.getDeviceInfo().getRdsId().length(), upi.getDeviceInfo().getRdsId());
            String FieldTag9 = String.format(Locale.ENGLISH, "%03d%03d%s", 12, upi.getDeviceInfo().getRdsVer().length(), upi.getDeviceInfo().getRdsVer());
            String FieldTag10 = String.format(Locale.ENGLISH, "%03d%03d%s", 13, upi.getDeviceInfo().getDc().length(), upi.getDeviceInfo().getDc());
            String FieldTag11 = String.format(Locale.ENGLISH, "%03d%03d%s", 14, upi.getDeviceInfo().getMi().length(), upi.getDeviceInfo().getMi());
            String FieldTag12 = String.format(Locale.ENGLISH, "%03d%03d%s", 15, 3, "FPD");
            String rsaData = "";

            // Tag 019 with the 16-character account is added only for txnMode 101. Modes 100 and
            // 102 add nothing here.
            switch (txnMode) {
                case 100:
                    break;
                case 101:
                    rsaData = String.format(Locale.ENGLISH, "%03d%03d%s", 19, TxnConstants.accountLong.length(), TxnConstants.accountLong);
                    break;
                case 102:

                    break;
            }
            String adevice = FieldTag6 + FieldTag7 + FieldTag8 + FieldTag9 + FieldTag10 + FieldTag11 + FieldTag12;
            // With history enabled, the order is flags, location, device tags, then account tag.
            // Otherwise only the flags and device tags are sent, and both location and account
            // tags are left out.
            if (appState.isHistoryEnabled())
                fieldData = fieldData + iitag + iitagValue + adevice + rsaData;
            else
                fieldData = fieldData + FieldTag6 + FieldTag7 + FieldTag8 + FieldTag9 + FieldTag10 + FieldTag11 + FieldTag12;

            AppLogger.logDebug("Data126 : " + fieldData);

            return fieldData;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return null;
    }



    /**
     * Repacks a stored request as a new message: it loads a fresh packager stream, unpacks the
     * bytes, forces processing code "00AEPS", and removes every biometric chunk (111–119, 121–123)
     * and fields 126 and 127 before packing again. jPOS unset on an absent field is harmless, so
     * 126 and 127 need no hasField check.
     */
    public static byte[] rebuildIsoMessage(Context mContext, byte[] val) throws IOException, ISOException {
        AppLogger.logVerbose("---------Parsing ISO 8583-----------");
        appConfig.setIsoPackagerStream(mContext.getAssets().open("basic.xml"));
        IsoXmlPackager iso_packager = new IsoXmlPackager();
        iso_packager.readFile(appConfig.getIsoPackagerStream());
        ISOMsg iso_msg = new ISOMsg();
        iso_msg.setPackager(iso_packager);
        iso_msg.unpack(val);

        iso_msg.unset(3);
        iso_msg.set(3, "00AEPS");

        if (iso_msg.hasField(111))
            iso_msg.unset(111);
        if (iso_msg.hasField(112))
            iso_msg.unset(112);
        if (iso_msg.hasField(113))
            iso_msg.unset(113);
        if (iso_msg.hasField(114))
            iso_msg.unset(114);
        if (iso_msg.hasField(115))
            iso_msg.unset(115);
        if (iso_msg.hasField(116))
            iso_msg.unset(116);
        if (iso_msg.hasField(117))
            iso_msg.unset(117);
        if (iso_msg.hasField(118))
            iso_msg.unset(118);
        if (iso_msg.hasField(119))
            iso_msg.unset(119);
        if (iso_msg.hasField(121))
            iso_msg.unset(121);
        if (iso_msg.hasField(122))
            iso_msg.unset(122);
        if (iso_msg.hasField(123))
            iso_msg.unset(123);
        iso_msg.unset(126);
        iso_msg.unset(127);

        logIsoMessage(iso_msg);

        byte[] response = iso_msg.pack();
        return response;

    }

    /**
     * Packs a 0200 message that carries only field 125 as "transType|reqMsg". loadBasicConfig runs
     * first because the packager reads the stream stored in the session.
     */
    public byte[] buildAuthRequest(String transType, String reqMsg) throws ISOException {
        loadBasicConfig(context);
        byte[] response = buildPipeRequest(transType, reqMsg);
        return response;
    }

    /**
     * Opens a new "basic.xml" stream for each message, because each packager consumes the stored
     * stream when it reads it. Returns false, after logging and reporting, when the asset cannot
     * be opened.
     */
    private boolean loadBasicConfig(Context mContext) {
        try {
            appConfig.setIsoPackagerStream(mContext.getAssets().open("basic.xml"));
        } catch (IOException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            return false;
        }
        return true;
    }

    /**
     * Formats the request times. Fields 7, 12 and 13 use GMT, GMT+5:30 and the device zone
     * respectively, and the receipt strings all come from one Date so they agree with each other.
     * A formatting failure is logged and reported, and leaves the fields as they were.
     */
    private void initTimestamps() {
        try {
            Date mDate = new Date();

            SimpleDateFormat sdfISTime = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
            sdfISTime.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
            localTime = sdfISTime.format(new Date());

            SimpleDateFormat sdfISOdate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            isoDateTime = sdfISOdate.format(mDate);

            SimpleDateFormat sdfGMTTime = new SimpleDateFormat("MMddHHmmss", Locale.ENGLISH);
            sdfGMTTime.setTimeZone(TimeZone.getTimeZone("GMT"));
            txnTime = sdfGMTTime.format(new Date());

            SimpleDateFormat sdfDate = new SimpleDateFormat("MMdd", Locale.ENGLISH);
            sdfDate.setTimeZone(TimeZone.getDefault());
            txnDate = sdfDate.format(mDate);

            //For Receipt
            SimpleDateFormat formatter3 = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
            SimpleDateFormat formatter4 = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat formatter5 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat formatter6 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            Receipt.txnDate = formatter3.format(mDate);
            Receipt.txnTime = formatter4.format(mDate);

            Receipt.isoDate = formatter5.format(mDate);
            Receipt.isoTime = formatter4.format(mDate);
            Receipt.isoDateTime = formatter6.format(mDate);

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * Packs a 0200 message from the static IsoFields for a template (-1 or 0) and transaction
     * type. A combination not handled below packs a message with only the MTI. Biometric chunks
     * 111–119 and 121–123 are sent whenever their static holders are non-null. Field 42 gets five
     * trailing spaces and field 43 gets 28.
     */
    private byte[] buildIsoFrame(int templateId, int txnType) throws ISOException {

        IsoXmlPackager iso_packager = new IsoXmlPackager();
        iso_packager.readFile(appConfig.getIsoPackagerStream());
        ISOMsg iso_msg = new ISOMsg();
        iso_msg.setPackager(iso_packager);
        iso_msg.setMTI("0200");

        switch (templateId) {
            case -1:
                AppLogger.logVerbose("Inside IFIS ISO Frame");

                switch (txnType) {
                    case 5:
                        AppLogger.logVerbose("Inside BC Login ISO Frame");
                        // The field-2 text keys on "2" for the string form of set. Here the bank
                        // NBIN is followed by "0" and twelve spaces.
                        iso_msg.set("2", appConfig.getBankNbin() + "0            ");
                        iso_msg.set(3, IsoFields.processingCode);
                        iso_msg.set(7, IsoFields.transmissionDateTime);
                        iso_msg.set(11, "174082"); //STAN
                        iso_msg.set(12, IsoFields.localTime);
                        iso_msg.set(13, IsoFields.localDate);
                        iso_msg.set(18, IsoFields.merchantType);
                        iso_msg.set(22, IsoFields.posEntryMode);
                        iso_msg.set(25, IsoFields.posConditionCode);//Condition code
                        iso_msg.set(32, IsoFields.acquirerId);
                        iso_msg.set(37, IsoFields.retrievalRefNo);
                        iso_msg.set(42, IsoFields.terminalId + repeatChar(' ', 5));
                        iso_msg.set(43, IsoFields.branchName + repeatChar(' ', 28));
                        iso_msg.set(63, IsoFields.field63Data);
                        iso_msg.set(102, IsoFields.accountId);
                        iso_msg.set(104, deviceField);
                        iso_msg.set(127, IsoFields.field127Data);
                        break;
                }
                break;
            case 0:
                AppLogger.logVerbose("Inside AEPS ISO Frame");
                switch (txnType) {
                    case 5:
                        AppLogger.logVerbose("Inside BC Login ISO Frame");
                        // When settle is enabled and local OTP auth is on, field 2 ends in "2" and
                        // field 60 carries the pending OTP as base64 sub-tag 004. Otherwise field
                        // 2 ends in "0" and field 60 is left out.
                        if (appState.isSettleEnabled() && appConfig.isLocalOtpAuth()) {
                            iso_msg.set("2", IsoFields.panPrefix + "2");
                        } else {
                            iso_msg.set("2", IsoFields.panPrefix + "0");
                        }

                        iso_msg.set(3, IsoFields.processingCode);
                        iso_msg.set(7, IsoFields.transmissionDateTime);
                        iso_msg.set(12, IsoFields.localTime);
                        iso_msg.set(13, IsoFields.localDate);
                        iso_msg.set(18, IsoFields.merchantType);
                        iso_msg.set(22, IsoFields.posEntryMode);
                        iso_msg.set(25, IsoFields.posConditionCode);
                        iso_msg.set(32, IsoFields.acquirerId);
                        // The retrieval reference is rebuilt here as two spaces plus the current
                        // epoch seconds. That replaces the transaction-id value set in
                        // buildAepsRequest, and the new value stays in IsoFields.
                        String nanos = currentEpochSeconds();
                        IsoFields.retrievalRefNo = repeatChar(' ', 2) + nanos;
                        iso_msg.set(37, IsoFields.retrievalRefNo);
                        iso_msg.set(42, IsoFields.terminalId + repeatChar(' ', 5));
                        iso_msg.set(43, IsoFields.branchName + repeatChar(' ', 28));
                        iso_msg.set(49, IsoFields.currencyCode);
                        if (appState.isSettleEnabled() && appConfig.isLocalOtpAuth()) {
                            iso_msg.set(60, encodeBase64Field(appConfig.getPendingOtp()));
                        }

                        if (IsoFields.fpdPart1 != null) iso_msg.set(111, IsoFields.fpdPart1);
                        if (IsoFields.fpdPart2 != null) iso_msg.set(112, IsoFields.fpdPart2);
                        if (IsoFields.fpdPart3 != null) iso_msg.set(113, IsoFields.fpdPart3);
                        if (IsoFields.fpdPart4 != null) iso_msg.set(114, IsoFields.fpdPart4);
                        if (IsoFields.fpdPart5 != null) iso_msg.set(115, IsoFields.fpdPart5);
                        if (IsoFields.fpdPart6 != null) iso_msg.set(116, IsoFields.fpdPart6);
                        if (IsoFields.fpdPart7 != null) iso_msg.set(117, IsoFields.fpdPart7);
                        if (IsoFields.fpdPart8 != null) iso_msg.set(118, IsoFields.fpdPart8);
                        if (IsoFields.fpdPart9 != null) iso_msg.set(119, IsoFields.fpdPart9);
                        if (IsoFields.mcPart1 != null) iso_msg.set(121, IsoFields.mcPart1);
                        if (IsoFields.mcPart2 != null) iso_msg.set(122, IsoFields.mcPart2);
                        if (IsoFields.mcPart3 != null) iso_msg.set(123, IsoFields.mcPart3);

                        iso_msg.set(104, deviceField);
                        iso_msg.set(126, IsoFields.field126Data);
                        iso_msg.set(127, IsoFields.field127Data);
                        break;

                    case 7:
                        AppLogger.logVerbose("Inside Deposit ISO Frame");
                        // The deposit frame overwrites the defaults from buildAepsRequest.
                        // Condition code becomes "05" instead of "00".
                        IsoFields.merchantType = "6012";//18
                        IsoFields.posEntryMode = "019";//22
                        IsoFields.posConditionCode = "05";//25
                        // A 12-character account goes into field 2 after the bank prefix and "0".
                        // Longer or other accounts send a fixed all-nines filler, and the number
                        // itself travels in field 60.
                        switch (txnMode) {
                            case 100:
                                iso_msg.set(2, IsoFields.panPrefix + "0" + TxnConstants.accountShort);//2
                                break;
                            case 101:
                                iso_msg.set(2, IsoFields.panPrefix + "0999999999999");//2
                                break;
                            case 102:
                                iso_msg.set(2, IsoFields.panPrefix + "0999999999999");//2
                                break;
                        }
                        iso_msg.set(3, IsoFields.processingCode);
                        iso_msg.set(4, IsoFields.amount);
                        iso_msg.set(7, IsoFields.transmissionDateTime);
                        iso_msg.set(12, IsoFields.localTime);
                        iso_msg.set(13, IsoFields.localDate);
                        iso_msg.set(18, IsoFields.merchantType);
                        iso_msg.set(22, IsoFields.posEntryMode);
                        iso_msg.set(25, IsoFields.posConditionCode);
                        iso_msg.set(32, IsoFields.acquirerId);
                        iso_msg.set(37, IsoFields.retrievalRefNo);
                        iso_msg.set(42, IsoFields.terminalId + repeatChar(' ', 5));
                        iso_msg.set(43, IsoFields.branchName + repeatChar(' ', 28));
                        iso_msg.set(49, IsoFields.currencyCode);
                        // Device-info JSON (field 55) is sent only while the local database flag
                        // is false.
                        if (!hasStoredRecord())
                            iso_msg.set(55, sessionField);

                        iso_msg.set(60, field60);

                        if (IsoFields.fpdPart1 != null) iso_msg.set(111, IsoFields.fpdPart1);
                        if (IsoFields.fpdPart2 != null) iso_msg.set(112, IsoFields.fpdPart2);
                        if (IsoFields.fpdPart3 != null) iso_msg.set(113, IsoFields.fpdPart3);
                        if (IsoFields.fpdPart4 != null) iso_msg.set(114, IsoFields.fpdPart4);
                        if (IsoFields.fpdPart5 != null) iso_msg.set(115, IsoFields.fpdPart5);
                        if (IsoFields.fpdPart6 != null) iso_msg.set(116, IsoFields.fpdPart6);
                        if (IsoFields.fpdPart7 != null) iso_msg.set(117, IsoFields.fpdPart7);
                        if (IsoFields.fpdPart8 != null) iso_msg.set(118, IsoFields.fpdPart8);
                        if (IsoFields.fpdPart9 != null) iso_msg.set(119, IsoFields.fpdPart9);
                        if (IsoFields.mcPart1 != null) iso_msg.set(121, IsoFields.mcPart1);
                        if (IsoFields.mcPart2 != null) iso_msg.set(122, IsoFields.mcPart2);
                        if (IsoFields.mcPart3 != null) iso_msg.set(123, IsoFields.mcPart3);

                        iso_msg.set(104, IsoFields.field104Data);
                        iso_msg.set(126, IsoFields.field126Data);
                        iso_msg.set(127, IsoFields.field127Data);
                        if (reversal) {
                            iso_msg.unset(3);
                            iso_msg.set(3, "01AEPS");
                        }
                        break;
                    case 8:

                        AppLogger.logVerbose("Inside BC Login ISO Frame");
                        // With no bank prefix, field 2 falls back to "0000000".
                        if (TextUtils.isEmpty(IsoFields.panPrefix)) {
                            iso_msg.set("2", "0000000");
                        } else {
                            iso_msg.set("2", IsoFields.panPrefix + "0");
                        }
                        iso_msg.set(3, IsoFields.processingCode);
                        iso_msg.set(7, IsoFields.transmissionDateTime);
                        iso_msg.set(12, IsoFields.localTime);
                        iso_msg.set(13, IsoFields.localDate);
                        iso_msg.set(18, IsoFields.merchantType);
                        iso_msg.set(22, IsoFields.posEntryMode);
                        iso_msg.set(25, IsoFields.posConditionCode);
                        iso_msg.set(32, IsoFields.acquirerId);
                        nanos = currentEpochSeconds();
                        IsoFields.retrievalRefNo = repeatChar(' ', 2) + nanos;
                        iso_msg.set(37, IsoFields.retrievalRefNo);
                        iso_msg.set(49, IsoFields.currencyCode);
                        iso_msg.set(104, deviceField);
                        if (IsoFields.fpdPart1 != null) iso_msg.set(111, IsoFields.fpdPart1);
                        if (IsoFields.fpdPart2 != null) iso_msg.set(112, IsoFields.fpdPart2);
                        if (IsoFields.fpdPart3 != null) iso_msg.set(113, IsoFields.fpdPart3);
                        if (IsoFields.fpdPart4 != null) iso_msg.set(114, IsoFields.fpdPart4);
                        if (IsoFields.fpdPart5 != null) iso_msg.set(115, IsoFields.fpdPart5);
                        if (IsoFields.fpdPart6 != null) iso_msg.set(116, IsoFields.fpdPart6);
                        if (IsoFields.fpdPart7 != null) iso_msg.set(117, IsoFields.fpdPart7);
                        if (IsoFields.fpdPart8 != null) iso_msg.set(118, IsoFields.fpdPart8);
                        if (IsoFields.fpdPart9 != null) iso_msg.set(119, IsoFields.fpdPart9);
                        if (IsoFields.mcPart1 != null) iso_msg.set(121, IsoFields.mcPart1);
                        if (IsoFields.mcPart2 != null) iso_msg.set(122, IsoFields.mcPart2);
                        if (IsoFields.mcPart3 != null) iso_msg.set(123, IsoFields.mcPart3);
                        // Field 125 joins the four parts with '|'. A null part is joined as the
                        // text "null" by Java string concatenation.
                        iso_msg.set(125, IsoFields.field125Part1 + "|" + IsoFields.field125Part2 + "|"
                                + IsoFields.field125Part3 + "|" + IsoFields.field125Part4);
                        // Mode 4 in buildAepsRequest sets 126 and 127 to null, so these checks
                        // leave them out of that frame.
                        if (IsoFields.field126Data != null) iso_msg.set(126, IsoFields.field126Data);
                        if (IsoFields.field127Data != null) iso_msg.set(127, IsoFields.field127Data);
                        break;
                }
                break;
        }

        logIsoMessage(iso_msg);

        byte[] response = iso_msg.pack();
        return response;

    }

    /**
     * Opens the local database, reads the device-info flag and calls initHelper before returning
     * the flag.
     */
    private boolean hasStoredRecord() {
        SQLiteDataBaseHandler db = new SQLiteDataBaseHandler(context);
        db.openDatabase();
        boolean opr = db.getDeviceInfoFlag();
        db.initHelper();
        return opr;
    }

    /**
     * Whole seconds since the epoch, as decimal text, derived from milliseconds divided by 1000.
     */
    private String currentEpochSeconds() {
        Long tsLong = System.currentTimeMillis() / 1000;
        return tsLong.toString();
    }

    /**
     * Packs a 0200 message with field 125 set to "val1|val2" and returns the packed bytes.
     */
    private byte[] buildPipeRequest(String val1, String val2) throws ISOException {
        IsoXmlPackager iso_packager = new IsoXmlPackager();
        iso_packager.readFile(appConfig.getIsoPackagerStream());
        ISOMsg iso_msg = new ISOMsg();
        iso_msg.setPackager(iso_packager);
        iso_msg.setMTI("0200");
        iso_msg.set("125", val1 + "|" + val2);
        logIsoMessage(iso_msg);

        byte[] isoPacket = iso_msg.pack();
        String s = new String(isoPacket);

        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < isoPacket.length; i++) ret.append(String.format("%02X", isoPacket[i]));
        String hexString = ret.toString();

        return isoPacket;
    }

    /**
     * Mode 0 is the biometric request, mode -1 the IFIS request and mode 4 the request without
     * biometrics, which is sent as template 0 without fields 126 and 127. txnType 5 and 8 set
     * processing code "100000", and 7 sets "000000" plus amount, payer details, device JSON and
     * field 60. The order matters: the packager stream, the timestamps and txnMode have to be set
     * before the field builders and buildIsoFrame read them.
     */
    public byte[] buildAepsRequest(int mode, int txnType, PidData upi) throws ISOException {
        // Receipt values from the previous transaction are cleared before this request fills them
        // again.
        Receipt.clearFields();
        IsoFields.merchantType = "6012";//18
        IsoFields.posEntryMode = "019";//22
        IsoFields.posConditionCode = "00";//25
        IsoFields.currencyCode = "356";//49
        // Two spaces followed by the session transaction id. Types 5 and 8 replace this later with
        // an epoch-seconds value.
        IsoFields.retrievalRefNo = repeatChar(' ', 2) + appConfig.getTransactionId();//37
        IsoFields.acquirerId = appConfig.getAcquirerId();//32
        IsoFields.panPrefix = appConfig.getBankNbin();//2
        IsoFields.terminalId = appConfig.getBcIdCopy();//42
        IsoFields.branchName = appConfig.getBcTerminalIdCopy();//43
        IsoFields.locationType = "P";
        IsoFields.locationValue = appConfig.getBcPinCode();
        // With report enabled, the location becomes type "G" holding the latitude and longitude
        // joined by a comma. Otherwise it is type "P" with the session value.
        if (appState.isReportEnabled()) {
            String latitude = appConfig.getLatitude();
            String longitude = appConfig.getLongitude();
            IsoFields.locationType = "G";
            IsoFields.locationValue = latitude + "," + longitude;
        }
        Receipt.agentId = appConfig.getBcIdCopy();//agent id
        // Masks all but the digits from index 8 on. "123456789012" shows as "XXXX XXXX 9012", or
        // "XXXXXXXX9012" when request mode is not 0. A number shorter than eight characters throws
        // StringIndexOutOfBoundsException out of this method.
        if (!TextUtils.isEmpty(appConfig.getAadhaarOrAccountNo())) {
            String ivnum = appConfig.getAadhaarOrAccountNo();
            String snum = ivnum.substring(8);
            snum = "XXXX XXXX " + snum;
            if (appConfig.getRequestMode() != 0) {
                snum = "XXXXXXXX" + ivnum.substring(8);
            }

            Receipt.customerAccount = snum;//customer Account
        }

        // The stored stream is replaced before any packager in buildIsoFrame reads it.
        loadBasicConfig(context);
        initTimestamps();
        IsoFields.transmissionDateTime = txnTime;//7
        IsoFields.localDate = txnDate;
        IsoFields.localTime = localTime;
        TxnConstants.txnIsoDateTime = isoDateTime;

        // Built for every mode, though only the frames for types 5 and 8 send it as field 104.
        deviceField = buildDeviceField();//104

        if (mode == 0) {

            AppLogger.logDebug("AEPS Transactions Mode");
            Receipt.serviceType = "AEPS";
            // getAadhaarOrAccountNo must be non-null here, or length() throws.
            String ivnum = appConfig.getAadhaarOrAccountNo();
            // txnMode has to be set before buildField126 below and buildField60 later, because
            // both read it. A 12-character number gives 100, 16 characters give 101 and any other
            // length gives 102.
            if (ivnum.length() == 12) {
                txnMode = 100;
                TxnConstants.accountShort = ivnum;
            } else if (ivnum.length() == 16) {
                txnMode = 101;
                TxnConstants.accountLong = ivnum;
            } else {
                txnMode = 102;
                TxnConstants.accountOther = ivnum;
            }

            IsoFields.field126Data = buildField126(upi);//126

            // Field 127 holds the session key, certificate id and HMAC block, and is null if
            // PidData parsing fails.
            IsoFields.field127Data = buildSkeyBlock(upi);//127


            // The split helpers fill the chunk holders read by buildIsoFrame. When the data is too
            // large they return false without touching the holders, and that return value is not
            // checked here.
            splitMcData(upi);//121-123

            splitFpdData(upi);//111-119
        } else if (mode == -1) {
            AppLogger.logDebug("IFIS Transactions Mode");
            Receipt.serviceType = "IFIS";
            IsoFields.accountId = appConfig.getAadhaarOrAccountNo();
            // For IFIS, field 63 carries the header frame and field 127 the tag frame, both built
            // for template -1.
            IsoFields.field63Data = buildHeaderFrame(mode);
            IsoFields.field127Data = buildTagFrame(mode);

        } else if (mode == 4) {
            AppLogger.logDebug("AEPS Transactions Mode");
            Receipt.serviceType = "AEPS";
            String ivnum = appConfig.getAadhaarOrAccountNo();
            TxnConstants.accountShort = ivnum;

            IsoFields.field126Data = null;
            IsoFields.field127Data = null;
            // Mode 4 continues as template 0, so buildIsoFrame uses the same frames as mode 0.
            mode = 0;
        }

        switch (txnType) {
            case 5:
                IsoFields.processingCode = "100000";//3
                IsoFields.processingCode = "100000";//3
                break;
            case 7:
                IsoFields.processingCode = "000000";//3
                // The amount the screen stored, formatted to 12 digits: "250" becomes
                // "000000025000".
                IsoFields.amount = formatAmount(appConfig.getTransactionAmount());//4
                IsoFields.field104Data = appConfig.getPayerMobile() + "|" + appConfig.getTransactionRemarks();//104
                Receipt.transactionTitle = "Purchase";
                Receipt.transactionType = "Purchase";
                Receipt.amount = appConfig.getTransactionAmount();//amount
                sessionField = AppUtils.getDeviceInfoJson();//55
                field60 = buildField60();//60
                break;
            case 8:
                IsoFields.processingCode = "100000";//3
                break;
        }
        return buildIsoFrame(mode, txnType);
    }

    /**
     * Tag 001 (length 1) marks the account form with "0", "2" or "3", followed by tag 019 holding
     * the number. A 12-character account gives "0010010" + "019012" + the account. A txnMode
     * outside 100–102 gives "".
     */
    private String buildField60() {
        String field60 = "";
        switch (txnMode) {
            case 100:
                field60 = String.format("%03d%03d%s%03d%03d%s", 1, 1, "0", 19, TxnConstants.accountShort.length(), TxnConstants.accountShort);
                break;
            case 101:

                field60 = String.format("%03d%03d%s%03d%03d%s", 1, 1, "2", 19, TxnConstants.accountLong.length(), TxnConstants.accountLong);
                break;
            case 102:
                field60 = String.format("%03d%03d%s%03d%03d%s", 1, 1, "3", 19, TxnConstants.accountOther.length(), TxnConstants.accountOther);
                break;
        }
        AppLogger.logDebug("Data60 : " + field60);
        return field60;
    }

    /**
     * Packs field 127 as tagged blocks with three-digit tag and length. 001 holds the
     * base64-decoded session key, 002 the certificate id text, 003 the decoded HMAC, 004–006
     * device code, version and serial, and 007 a fixed "Y". A decoded 256-byte key gets the header
     * "001256". Any missing PidData part or bad base64 returns null.
     */
    private byte[] buildSkeyBlock(PidData upi) {
        try {
            byte[] data = Base64.decode(upi.getSkey().getContent().getBytes(), Base64.NO_WRAP);
            byte[] hmac = Base64.decode(upi.getHmac().getContent().getBytes(), Base64.NO_WRAP);
            byte[] ci = upi.getSkey().getCi().getBytes();

            byte[] skeyHead = String.format("%03d%03d", 1, data.length).getBytes();
            byte[] subSkeyBlocks = new byte[skeyHead.length + data.length];
            System.arraycopy(skeyHead, 0, subSkeyBlocks, 0, skeyHead.length);
            System.arraycopy(data, 0, subSkeyBlocks, skeyHead.length, data.length);

            byte[] sHead2 = String.format("%03d%03d", 2, ci.length).getBytes();
            byte[] sBlocks2 = new byte[sHead2.length + ci.length];
            System.arraycopy(sHead2, 0, sBlocks2, 0, sHead2.length);
            System.arraycopy(ci, 0, sBlocks2, sHead2.length, ci.length);

            byte[] sHead3 = String.format("%03d%03d", 3, hmac.length).getBytes();
            byte[] sBlocks3 = new byte[sHead3.length + hmac.length];
            System.arraycopy(sHead3, 0, sBlocks3, 0, sHead3.length);
            System.arraycopy(hmac, 0, sBlocks3, sHead3.length, hmac.length);

            byte[] sHead4 = String.format("%03d%03d%s", 4, TxnConstants.deviceCode.length(), TxnConstants.deviceCode).getBytes();
            byte[] sHead5 = String.format("%03d%03d%s", 5, TxnConstants.deviceVersion.length(), TxnConstants.deviceVersion).getBytes();
            byte[] sHead6 = String.format("%03d%03d%s", 6, TxnConstants.deviceSerial.length(), TxnConstants.deviceSerial).getBytes();
            byte[] sHead7 = String.format("%03d%03d%s", 7, 1, "Y").getBytes();

            // The blocks are copied in tag order, 001 to 007, with each offset advanced by the
            // length of the block before it.
            byte[] skeyBuffer = new byte[subSkeyBlocks.length + sBlocks2.length + sBlocks3.length + sHead4.length + sHead5.length + sHead6.length + sHead7.length];
            System.arraycopy(subSkeyBlocks, 0, skeyBuffer, 0, subSkeyBlocks.length);
            int offset = subSkeyBlocks.length + 0;
            System.arraycopy(sBlocks2, 0, skeyBuffer, offset, sBlocks2.length);
            offset = offset + sBlocks2.length;
            System.arraycopy(sBlocks3, 0, skeyBuffer, offset, sBlocks3.length);
            offset = offset + sBlocks3.length;
            System.arraycopy(sHead4, 0, skeyBuffer, offset, sHead4.length);
            offset = offset + sHead4.length;
            System.arraycopy(sHead5, 0, skeyBuffer, offset, sHead5.length);
            offset = offset + sHead5.length;
            System.arraycopy(sHead6, 0, skeyBuffer, offset, sHead6.length);
            System.arraycopy(sHead7, 0, skeyBuffer, offset + sHead6.length, sHead7.length);
            offset = sHead7.length;
            return skeyBuffer;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return null;
    }

    /**
     * Splits the device "mc" text into up to three chunks for fields 121–123. A six-byte header
     * ("mc" plus a four-digit length) goes in front of the first chunk. More than 2997 bytes in
     * all (3 × 999) returns false with no chunks set. Empty data sets nothing and returns true.
     */
    private boolean splitMcData(PidData aepsRef) {
        int msgLen;
        byte[] mcData = null;
        try {
            mcData = aepsRef.getDeviceInfo().getMc().getBytes();
            byte[] head = String.format("%s%04d", "mc", mcData.length).getBytes();

            msgLen = mcData.length;

            int index = 0;
            if (msgLen + head.length > 2997) {
                AppLogger.logDebug("Total buffer length is greater than size of F123 to F123 of ISO8583");
                return false;
            }
            else {
                // The first chunk holds the header and at most 993 data bytes (999 − 6). For 1500
                // bytes, chunk 1 is 999 bytes and chunk 2 gets the remaining 507, taken from index
                // 993.
                if (mcData.length > 993) {
                    IsoFields.mcPart1 = new byte[999];
                    System.arraycopy(head, 0, IsoFields.mcPart1, 0, head.length);
                    System.arraycopy(mcData, 0, IsoFields.mcPart1, head.length, IsoFields.mcPart1.length - head.length);
                    index = 993;

                    msgLen = msgLen - index;
                } else if (mcData.length <= 993 && mcData.length != 0) {
                    IsoFields.mcPart1 = new byte[mcData.length + head.length];
                    System.arraycopy(head, 0, IsoFields.mcPart1, 0, head.length);
                    System.arraycopy(mcData, 0, IsoFields.mcPart1, head.length, mcData.length);
                    index = index + mcData.length;
                    msgLen = 0;
                }

                if (msgLen > 999) {
                    IsoFields.mcPart2 = new byte[999];
                    System.arraycopy(mcData, index, IsoFields.mcPart2, 0, 999);
                    index = index + 999;

                    msgLen = msgLen - 999;
                } else if (msgLen <= 999 && msgLen != 0) {
                    IsoFields.mcPart2 = new byte[msgLen];
                    System.arraycopy(mcData, index, IsoFields.mcPart2, 0, msgLen);
                    index = index + msgLen;

                    msgLen = 0;
                }

                if (msgLen > 999) {
                    IsoFields.mcPart3 = new byte[999];
                    System.arraycopy(mcData, index, IsoFields.mcPart3, 0, 999);
                } else if (msgLen <= 999 && msgLen != 0) {
                    IsoFields.mcPart3 = new byte[msgLen];
                    System.arraycopy(mcData, index, IsoFields.mcPart3, 0, msgLen);
                }
            }
            return true;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return false;

    }

    /**
     * Base64-decodes the biometric data and spreads it over up to nine chunks for fields 111–119.
     * A seven-byte header ("FPD" plus a four-digit length) goes in front of the first chunk. More
     * than 8991 bytes with header (9 × 999) returns false with nothing set. A decode failure is
     * logged and returns false.
     */
    private boolean splitFpdData(PidData aepsRef) {
        int msgLen;
        byte[] pidData = null;
        try {
            pidData = Base64.decode(aepsRef.getData().getContent().getBytes(), Base64.NO_WRAP);
            byte[] head = String.format("%s%04d", "FPD", pidData.length).getBytes();

            msgLen = pidData.length;

            int index = 0;
            if (msgLen + head.length > 8991) {
                AppLogger.logDebug("Total buffer length is greater than size of F111 to F119 of ISO8583");
                return false;
            }
            else {
                // Chunk 1 takes the header and the first 992 data bytes. For 2500 bytes that gives
                // chunk 1 of 999 bytes, chunk 2 of 999 from index 992, and chunk 3 of 509 from
                // index 1991.
                if (pidData.length > 992) {
                    IsoFields.fpdPart1 = new byte[999];
                    System.arraycopy(head, 0, IsoFields.fpdPart1, 0, head.length);
                    System.arraycopy(pidData, 0, IsoFields.fpdPart1, head.length, IsoFields.fpdPart1.length - head.length);
                    index = 992;
                    msgLen = msgLen - index;
                } else if (pidData.length <= 992 && pidData.length != 0) {
                    IsoFields.fpdPart1 = new byte[pidData.length + head.length];
                    System.arraycopy(head, 0, IsoFields.fpdPart1, 0, head.length);
                    System.arraycopy(pidData, 0, IsoFields.fpdPart1, head.length, pidData.length);
                    index = 993;
                    msgLen = 0;
                }

                // Each later step takes a full 999 bytes while more than 999 remain, or takes the
                // rest and sets msgLen to 0, which stops the steps after it.
                if (msgLen > 999) {
                    IsoFields.fpdPart2 = new byte[999];
                    System.arraycopy(pidData, index, IsoFields.fpdPart2, 0, 999);
                    index = index + 999;

                    msgLen = msgLen - 999;
                } else if (msgLen <= 999 && msgLen != 0) {
                    IsoFields.fpdPart2 = new byte[msgLen];
                    System.arraycopy(pidData, index, IsoFields.fpdPart2, 0, msgLen);
                    index = index + msgLen;

                    msgLen = 0;
                }

                if (msgLen > 999) {
                    IsoFields.fpdPart3 = new byte[999];
                    System.arraycopy(pidData, index, IsoFields.fpdPart3, 0, 999);
                    index = index + 999;

                    msgLen = msgLen - 999;
                } else if (msgLen <= 999 && msgLen != 0) {
                    IsoFields.fpdPart3 = new byte[msgLen];
                    System.arraycopy(pidData, index, IsoFields.fpdPart3, 0, msgLen);
                    index = index + msgLen;

                    msgLen = 0;
                }

                if (msgLen > 999) {
                    IsoFields.fpdPart4 = new byte[999];
                    System.arraycopy(pidData, index, IsoFields.fpdPart4, 0, 999);
                    index = index + 999;

                    msgLen = msgLen - 999;
                } else if (msgLen <= 999 && msgLen != 0) {
                    IsoFields.fpdPart4 = new byte[msgLen];
                    System.arraycopy(pidData, index, IsoFields.fpdPart4, 0, msgLen);
                    index = index + msgLen;

                    msgLen = 0;
                }

                if (msgLen > 999) {
                    IsoFields.fpdPart5 = new byte[999];
                    System.arraycopy(pidData, index, IsoFields.fpdPart5, 0, 999);
                    index = index + 999;

                    msgLen = msgLen - 999;
                } else if (msgLen <= 999 && msgLen != 0) {
                    IsoFields.fpdPart5 = new byte[msgLen];
                    System.arraycopy(pidData, index, IsoFields.fpdPart5, 0, msgLen);
                    index = index + msgLen;

                    msgLen = 0;

                }

                if (msgLen > 999) {
                    IsoFields.fpdPart6 = new byte[999];
                    System.arraycopy(pidData, index, IsoFields.fpdPart6, 0, 999);
                    index = index + 999;

                    msgLen = msgLen - 999;
                } else if (msgLen <= 999 && msgLen != 0) {
                    IsoFields.fpdPart6 = new byte[msgLen];
                    System.arraycopy(pidData, index, IsoFields.fpdPart6, 0, msgLen);
                    index = index + msgLen;

                    msgLen = 0;

                }

                if (msgLen > 999) {
                    IsoFields.fpdPart7 = new byte[999];
                    System.arraycopy(pidData, index, IsoFields.fpdPart7, 0, 999);
                    index = index + 999;

                    msgLen = msgLen - 999;
                } else if (msgLen <= 999 && msgLen != 0) {
                    IsoFields.fpdPart7 = new byte[msgLen];
                    System.arraycopy(pidData, index, IsoFields.fpdPart7, 0, msgLen);
                    index = index + msgLen;

                    msgLen = 0;
                }

                if (msgLen > 999) {
                    IsoFields.fpdPart8 = new byte[999];
                    System.arraycopy(pidData, index, IsoFields.fpdPart8, 0, 999);
                    index = index + 999;

                    msgLen = msgLen - 999;
                } else if (msgLen <= 999 && msgLen != 0) {
                    IsoFields.fpdPart8 = new byte[msgLen];
                    System.arraycopy(pidData, index, IsoFields.fpdPart8, 0, msgLen);
                    index = index + msgLen;

                    msgLen = 0;
                }

                if (msgLen > 999) {
                    IsoFields.fpdPart9 = new byte[999];
                    System.arraycopy(pidData, index, IsoFields.fpdPart9, 0, 999);
                } else if (msgLen <= 999 && msgLen != 0) {
                    IsoFields.fpdPart9 = new byte[msgLen];
                    System.arraycopy(pidData, index, IsoFields.fpdPart9, 0, msgLen);
                }
            }
            return true;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return false;

    }

    /**
     * Packs a 0200 report request with processing code "REP000" and the count in field 55.
     * Merchant type, entry mode, condition code and acquirer id are fixed values here, not taken
     * from IsoFields. Field 2 is the configured terminal value plus 13 spaces. The packed bytes
     * are logged as uppercase hex.
     */
    public byte[] buildTransactionReport(String agentId, String merchantName, String txnCount) throws ISOException {
        loadBasicConfig(context);

        String terminalID = SessionStore.configValue;
        String f42 = agentId + repeatChar(' ', 5);
        String f43 = merchantName + repeatChar(' ', 28);

        SimpleDateFormat sdfGMTTime = new SimpleDateFormat("MMddHHmmss", Locale.ENGLISH);
        sdfGMTTime.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date mDate = new Date();

        String txnTimeGMT = sdfGMTTime.format(mDate);

        SimpleDateFormat sdfISTTime = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
        sdfISTTime.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        String txnTimeIST = sdfISTTime.format(mDate);

        SimpleDateFormat sdfDate = new SimpleDateFormat("MMdd", Locale.ENGLISH);
        sdfDate.setTimeZone(TimeZone.getDefault());
        String txnDateIST = sdfDate.format(new Date());

        IsoXmlPackager iso_packager = new IsoXmlPackager();
        iso_packager.readFile(appConfig.getIsoPackagerStream());
        ISOMsg iso_msg = new ISOMsg();
        iso_msg.setPackager(iso_packager);
        iso_msg.setMTI("0200");

        iso_msg.set(2, terminalID + repeatChar(' ', 13));
        iso_msg.set(3, "REP000");//Transaction type
        iso_msg.set(7, txnTimeGMT);//transmission date and time
        iso_msg.set(12, txnTimeIST);//local transaction time
        iso_msg.set(13, txnDateIST);//Local transaction date
        iso_msg.set(18, "6012");//merchant type
        iso_msg.set(22, "029");//Point of entry mode
        iso_msg.set(25, "25");//Conditional Code
        iso_msg.set(32, "000000");//Acquiring institution ID Code
        iso_msg.set(42, f42);//card Acceptor ID Code
        iso_msg.set(43, f43);//Card acceptor name/Location
        iso_msg.set(55, txnCount);
        logIsoMessage(iso_msg);

        byte[] response = iso_msg.pack();
        String s = new String(response);

        StringBuilder ret = new StringBuilder();
        for (byte aResponse : response) ret.append(String.format("%02X", aResponse));
        String hexString = ret.toString();

        AppLogger.logVerbose("Send transaction report mail details: " + hexString);

        return response;
    }

    /**
     * Sub-tags with a three-digit tag and a two-digit length: 001 for the app version, 002 for "M"
     * and 003 for the device id. For version "2.1" the first part is "001032.1" and the second is
     * "00201M".
     */
    private String buildDeviceField() {
        String deviceID = AppUtils.getDeviceId2(context);
        String appVersion = AppUtils.getAppVersionName(context);
        String fName = null, fVersion = null, fDeviceId = null, deviceField = "";
        if (appVersion != null) {
            fVersion = String.format(Locale.ENGLISH, "%03d%02d%s", 1, appVersion.length(), appVersion);
        }

        deviceField += fVersion;
        fName = String.format(Locale.ENGLISH, "%03d%02d%s", 2, 1, "M");
        deviceField += fName;
        fDeviceId = String.format(Locale.ENGLISH, "%03d%02d%s", 3, deviceID.length(), deviceID);
        deviceField += fDeviceId;
        return deviceField;
    }

    /**
     * Base64-encodes the text without line breaks and wraps it as sub-tag 004 with a two-digit
     * length. Four input bytes become eight characters, so the prefix is "00408".
     */
    private String encodeBase64Field(String field) {
        String encoded = Base64.encodeToString(field.getBytes(), Base64.NO_WRAP);
        String appField = String.format(Locale.ENGLISH, "%03d%02d%s", 4, encoded.length(), encoded);
        return appField;
    }

    /**
     * Packs a 0800 message with processing code "OTP000". Field 2 ends in "2" when settle is
     * enabled and local OTP auth is on, and in "0" otherwise, followed by 12 spaces. Field 37 is
     * two spaces plus the last ten characters of the Unix-seconds text. Field 46 is the app
     * version followed by "|M".
     */
    public byte[] buildAadhaarOtpRequest(String aadhaarNumber, String vid) throws ISOException {
        loadBasicConfig(context);

        String terminalID = SessionStore.configValue;
        String nanos = appState.isSettleEnabled() && appConfig.isLocalOtpAuth() ? "2" : "0";
        String trailNums = AppUtils.currentUnixSeconds();
        // The seconds text must be at least ten characters long, or substring throws.
        String last10Nums = trailNums.substring(trailNums.length() - 10);
        String f37 = repeatChar(' ', 2) + last10Nums;
        String f42 = aadhaarNumber + repeatChar(' ', 5);
        String f43 = vid + repeatChar(' ', 28);
        String f46 = AppUtils.getAppVersionName(context) + "|M";

        SimpleDateFormat sdfGMTTime = new SimpleDateFormat("MMddHHmmss", Locale.ENGLISH);
        sdfGMTTime.setTimeZone(TimeZone.getTimeZone("GMT"));
        String txnTimeGMT = sdfGMTTime.format(new Date());

        SimpleDateFormat sdfISTTime = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
        sdfISTTime.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        String txnTimeIST = sdfISTTime.format(new Date());

        // No zone is set on this formatter, so field 13 uses the device's default zone, like the
        // other builders.
        String txnDateIST = new SimpleDateFormat("MMdd", Locale.ENGLISH).format(new Date());

        IsoXmlPackager isoPackager = new IsoXmlPackager();
        isoPackager.readFile(appConfig.getIsoPackagerStream());
        ISOMsg isoMsg = new ISOMsg();
        isoMsg.setPackager(isoPackager);
        isoMsg.setMTI("0800");
        isoMsg.set(2, terminalID + nanos + repeatChar(' ', 12));
        isoMsg.set(3, "OTP000");
        isoMsg.set(7, txnTimeGMT);
        isoMsg.set(12, txnTimeIST);
        isoMsg.set(13, txnDateIST);
        isoMsg.set(18, "6012");
        isoMsg.set(22, "029");
        isoMsg.set(25, "25");
        isoMsg.set(32, "000000");
        isoMsg.set(37, f37);
        isoMsg.set(42, f42);
        isoMsg.set(43, f43);
        isoMsg.set(46, f46);
        logIsoMessage(isoMsg);

        byte[] response = isoMsg.pack();
        String s = new String(response);

        StringBuilder ret = new StringBuilder();
        for (byte aResponse : response) ret.append(String.format("%02X", aResponse));
        String hexString = ret.toString();

        AppLogger.logVerbose("Aadhaar OTP request: " + hexString);

        return response;
    }
}
