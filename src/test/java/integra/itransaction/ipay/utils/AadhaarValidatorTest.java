/*
 * Runs the same inputs through both AadhaarValidator checks. isValidAadhaar must accept only 12
 * digits ending in the right check digit, while isValid also accepts a 16-digit virtual ID whose
 * check digit is right.
 */
package integra.itransaction.ipay.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AadhaarValidatorTest {

    // 49831726405 followed by its Verhoeff check digit 5
    private static final String VALID_AADHAAR = "498317264055";

    @Test
    public void acceptsNumberWithItsCheckDigit() {
        assertTrue(AadhaarValidator.isValidAadhaar(VALID_AADHAAR));
        assertTrue(AadhaarValidator.isValid(VALID_AADHAAR));
    }

    @Test
    public void rejectsWrongCheckDigit() {
        // Only the last digit differs from VALID_AADHAAR, so the check digit alone must decide the
        // result.
        assertFalse(AadhaarValidator.isValidAadhaar("498317264056"));
        assertFalse(AadhaarValidator.isValid("498317264056"));
    }

    @Test
    public void rejectsWrongLength() {
        // 11 and 13 digits: the wrong length must be rejected whatever the check digit.
        assertFalse(AadhaarValidator.isValidAadhaar("49831726405"));
        assertFalse(AadhaarValidator.isValidAadhaar("4983172640533"));
        assertFalse(AadhaarValidator.isValid("49831726405"));
    }

    @Test
    public void virtualIdPassesOnlyWhereTheScreenAllowsIt() {
        // 16-digit virtual ID with its check digit: the payment screen accepts it, the 12-digit
        // Aadhaar check does not.
        assertTrue(AadhaarValidator.isValid("9182736455012341"));
        // Only the check digit differs from the accepted ID, so isValid must test it and not only
        // the length.
        assertFalse(AadhaarValidator.isValid("9182736455012342"));
        assertFalse(AadhaarValidator.isValidAadhaar("9182736455012341"));
    }

    @Test
    public void rejectsNonDigits() {
        assertFalse(AadhaarValidator.isValidAadhaar("4983 7264055"));
        // null must give false rather than an exception.
        assertFalse(AadhaarValidator.isValidAadhaar(null));
    }
}
