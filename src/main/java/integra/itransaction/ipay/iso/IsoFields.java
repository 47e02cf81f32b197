/*
 * Holds one ISO 8583 request's field values as static state shared across the app, so every reader
 * sees the last values written. String fields hold field text and byte arrays hold binary field
 * data, with the trailing numbers giving field numbers.
 */
package integra.itransaction.ipay.iso;

/**
 * Shared static field values of the ISO 8583 request being built. IsoMessageBuilder fills and
 * reads the message fields; reset() clears them before and after each build. The device values
 * below the message fields are entered on the device and merchant screens before a capture and
 * are left alone by reset().
 */
public class IsoFields {

    public static String processingCode;       // 3
    public static String amount;               // 4
    public static String transmissionDateTime; // 7
    public static String localTime;            // 12
    public static String localDate;            // 13
    public static String merchantType;         // 18
    public static String posEntryMode;         // 22
    public static String posConditionCode;     // 25
    public static String acquirerId;           // 32
    public static String retrievalRefNo;       // 37
    public static String terminalId;           // 42
    public static String branchName;           // 43
    public static String currencyCode;         // 49
    public static String panPrefix;            // 2
    public static String accountId;            // 102
    public static String field104Data;
    public static String field126Data;
    /**
     * field63Data and field127Data hold bytes, while field104Data and field126Data hold text.
     */
    public static byte[] field63Data;
    public static byte[] field127Data;
    public static byte[] fpdPart1, fpdPart2, fpdPart3, fpdPart4, fpdPart5, fpdPart6, fpdPart7, fpdPart8, fpdPart9; // 111-119
    public static byte[] mcPart1, mcPart2, mcPart3;  // 121-123
    public static String field125Part1, field125Part2, field125Part3, field125Part4;
    public static String locationType;
    public static String locationValue;

    /**
     * Not cleared by reset, unlike the message fields above it.
     */
    public static String ownerNbin;

    public static String deviceId;
    public static String accountNo;
    public static String mobileNo;
    public static String aadhaarNo;
    public static String aadhaarNumber;
    public static String deviceName;
    public static String deviceModel;
    public static String deviceType;
    public static String existingSerial;
    public static String existingImei;
    public static String newSerial;
    public static String newImei;
    public static String merchantId;

    /**
     * Sets every message field to null; ownerNbin and the device fields from deviceId on keep
     * their values.
     */
    public static void reset() {
        processingCode = amount = transmissionDateTime = localTime = localDate = null;
        merchantType = posEntryMode = posConditionCode = acquirerId = retrievalRefNo = null;
        terminalId = branchName = currencyCode = panPrefix = accountId = null;
        field104Data = field126Data = locationType = locationValue = null;
        // Byte-array fields get their own chains, since a chained assignment passes on the value
        // with the left variable's type and a byte[] cannot be assigned to a String.
        field63Data = field127Data = null;
        fpdPart1 = fpdPart2 = fpdPart3 = fpdPart4 = fpdPart5 = fpdPart6 = fpdPart7 = fpdPart8 = fpdPart9 = null;
        mcPart1 = mcPart2 = mcPart3 = null;
        field125Part1 = field125Part2 = field125Part3 = field125Part4 = null;
    }
}
