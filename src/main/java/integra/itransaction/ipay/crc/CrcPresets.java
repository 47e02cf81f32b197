package integra.itransaction.ipay.crc;

/**
 * Contains preset CRC parameters.
 */
public class CrcPresets {

    /**
     * CRC-16/CCITT-FALSE
     *   poly 1021, initial value FFFF, not reflected, no xor at output, check 29B1
     */
    public static CrcParams ccittFalse
            = new CrcParams( "CRC-16/CCITT-FALSE",  16, 0x1021, 0xFFFF, false, false, 0x0000, 0x2_9B1 ) ;

    // All of the presets defined above
    public static final CrcParams[] allPresets = new CrcParams[] {
            ccittFalse,

    } ;
}
