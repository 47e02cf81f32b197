package integra.itransaction.ipay.crc;

/**
 * Contains the definition of a CRC algorithm, as attributes of an instance of this class.
 */
public class CrcParams {
    public String name ;
    /**
     * Number of CRC bits; CrcCalculator masks its table and results to this many low bits.
     */
    public int    width ;
    public long   check ;
    public long   polynomial ;
    public long   init ;
    public boolean reflectIn ;
    public boolean reflectOut ;
    public long   xorOut ;

    /**
     * The check value is the last argument but the second field assigned; positional calls must
     * follow this parameter order, not the field order.
     */
    public CrcParams(String name, int width, long polynomial, long init, boolean reflectIn, boolean reflectOut, long xorOut, long check) {
        this.name = name ;
        this.check = check ;
        this.init = init ;
        this.polynomial = polynomial ;
        this.reflectIn = reflectIn ;
        this.reflectOut = reflectOut ;
        this.xorOut = xorOut ;
        this.width = width ;
    }
}
