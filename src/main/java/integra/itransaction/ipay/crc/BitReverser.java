package integra.itransaction.ipay.crc;

/**
 * Utility class, used internally to reverse the lowest binary bits of a long value.
 */
class BitReverser {
    // reflects (reverses the bit order of) a binary number
    static long reverseBits( long num, int width){
        long result = 0 ;

        // Only the lowest width bits are read: reverseBits(0b0001, 4) gives 0b1000.
        for ( int revBitNum = width - 1; revBitNum >= 0 ; revBitNum-- ){
            result |= (num & 1L) << revBitNum;
            num >>= 1 ;
        }

        return result;
    }
}
