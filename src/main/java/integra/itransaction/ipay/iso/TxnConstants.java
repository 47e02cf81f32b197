/*
 * Static state shared by all code that builds these blocks; a value set for one request stays
 * until overwritten.
 */
package integra.itransaction.ipay.iso;

/**
 * Shared static values for the tag blocks of fields 60, 63, 126 and 127. IsoMessageBuilder sets
 * the account values and the ISO date-time per request; the frame, session and device values keep
 * their empty defaults unless set, so the blocks are built with empty tags.
 */
public class TxnConstants {

    /**
     * Zero-length defaults, so an unset block reads as empty rather than null.
     */
    public static byte[] frameBytes = new byte[0];
    public static byte[] tag001Data = new byte[0];
    public static byte[] tag003Data = new byte[0];
    public static String frameString = "";
    public static String frameHeader = "";
    public static String sessionRef = "";
    public static String deviceCode = "";
    public static String deviceVersion = "";
    public static String deviceSerial = "";
    /**
     * Unlike the fields above, these four start as null until assigned.
     */
    public static String accountShort;
    public static String accountLong;
    public static String accountOther;
    public static String txnIsoDateTime;
}
