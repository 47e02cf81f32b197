/*
 * Computes table-driven CRCs from a CrcParams definition. The constructor derives the width mask
 * and fills a 256-entry table with the remainder for each byte value. checksum seeds the remainder
 * with init, runs updateCrc over data[offset, offset+length) with one table lookup per byte, then
 * XORs the result with xorOut under the mask. reflectOut selects between a right-shifting and a
 * left-shifting update.
 */
package integra.itransaction.ipay.crc;

/**
 *  Implements a customizable CRC encoder with run-time configurable parameters:
 *   -   init
 *   -   polynomial
 *   -   reflectIn
 *   -   reflectOut
 *   -   xorOut
 */
public class CrcCalculator {
    public CrcParams params ;
    public byte width = 8 ;
    /**
     * -1L keeps all 64 bits for width 64, where 1L << 64 would wrap to 1L and give a mask of 0;
     * for width 16 the constructor sets 0xFFFF.
     */
    private long mask = -1L ;
    private long table[] = new long[256] ;

    public CrcCalculator( CrcParams params ){
        this.params = params ;
        this.width = (byte) params.width ;
        if ( this.width < 64 )
            this.mask = ( 1L << this.width ) - 1 ;  // mask used in 'checksum' and 'tableEntry'
        // The table must be built after mask is set, since every entry is masked.
        buildTable() ;
    }

    public long checksum(byte[] data, int offset, int length ) {
        // This version handles bit reversal, and returns the value masked so it matches the width
        long startingRemainder = this.params.init ;
        if ( this.params.reflectOut )
            startingRemainder = BitReverser.reverseBits( startingRemainder, this.width ) ;

        long finalRemainder = updateCrc( startingRemainder, data, offset, length ) ;

        if ( this.params.reflectOut )
            return (finalRemainder ^ this.params.xorOut) & this.mask ;
        else
            return (finalRemainder ^ this.params.xorOut) & this.mask ;
    }

    private long updateCrc(long remainder, byte[] data, int offset, int length) {
        int shift;

        if (this.params.reflectOut) {
            for ( int byteNumber = offset ; byteNumber < offset + length ; byteNumber++ )
                remainder = ( (remainder >>> 8) ^ this.table[(int) ((data[byteNumber] ^ remainder) & 0x0FF)]) & this.mask;

        } else {
            // Brings the top byte down for indexing: 8 at width 16, clamped to 0 below width 8.
            shift = this.width - 8 ;
            if (shift < 0) shift = 0 ;
            for ( int byteNumber = offset ; byteNumber < offset + length ; byteNumber++ )
                remainder = ( (remainder << 8) ^ this.table[ (int) ( (( remainder >> shift) ^ data[byteNumber] ) & 0x0FF )]) & this.mask ;
        }
        return remainder ;
    }

    private void buildTable() {
        for (int i = 0; i < this.table.length; i++)
            this.table[i] = tableEntry(i);
    }

    private long tableEntry(int entryIdx ) {
        long tableEntry;
        if ( this.params.reflectIn )
            tableEntry = BitReverser.reverseBits( entryIdx, this.width ) ;
        else {
            tableEntry = entryIdx ;
            // Index 0x01 at width 16 becomes 0x0100, the byte aligned under topbit 0x8000.
            if (this.width > 8)
                tableEntry = tableEntry << ( this.width - 8 ) ;
        }

        long topbit = 1L << (this.width - 1) ;

        for (int i = 0; i < 8 ; i++) {
            if ((tableEntry & topbit) != 0)
                tableEntry = (tableEntry << 1) ^ this.params.polynomial;
            else
                tableEntry = tableEntry << 1 ;
        }

        if (this.params.reflectOut)
            tableEntry = BitReverser.reverseBits( tableEntry, this.width ) ;

        return tableEntry & this.mask ;
    }
}
