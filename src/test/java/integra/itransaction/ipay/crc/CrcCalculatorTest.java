/*
 * Checks CrcCalculator with the CCITT-FALSE preset against that CRC's standard check value, 0x29B1
 * over the ASCII digits 123456789.
 */
package integra.itransaction.ipay.crc;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CrcCalculatorTest {

    @Test
    public void ccittFalseGivesItsCheckValue() {
        byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);
        CrcCalculator calculator = new CrcCalculator(CrcPresets.ccittFalse);
        assertEquals(0x29B1, calculator.checksum(data, 0, data.length));
    }
}
