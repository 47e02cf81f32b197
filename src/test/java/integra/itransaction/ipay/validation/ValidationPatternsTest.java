/*
 * Checks each ValidationPatterns regex with Pattern.matches, which must match the whole string,
 * against one sample it must accept and one it must reject.
 */
package integra.itransaction.ipay.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The screens apply the patterns with Pattern.matches (PurchaseScreen, MerchantOnBoarding) or
 * through validateField.
 */
public class ValidationPatternsTest {

    @Test
    public void mobileNumber() {
        assertTrue(Pattern.matches(ValidationPatterns.MOBILE_PATTERN, "9876543210"));
        // Only the leading digit differs from the accepted number, so the pattern must restrict
        // the first digit, not just count ten digits.
        assertFalse(Pattern.matches(ValidationPatterns.MOBILE_PATTERN, "5876543210"));
    }

    @Test
    public void pinCode() {
        assertTrue(Pattern.matches(ValidationPatterns.PINCODE_PATTERN, "560001"));
        // Five digits where six are required.
        assertFalse(Pattern.matches(ValidationPatterns.PINCODE_PATTERN, "56001"));
    }

    @Test
    public void email() {
        assertTrue(Pattern.matches(ValidationPatterns.EMAIL_PATTERN, "shop.owner@mail-host.in"));
        // The domain has no dot, so the pattern must require one.
        assertFalse(Pattern.matches(ValidationPatterns.EMAIL_PATTERN, "shop.owner@mailhost"));
    }

    @Test
    public void password() {
        assertTrue(Pattern.matches(ValidationPatterns.PASSWORD_PATTERN, "pay2day#"));
        // no symbol
        assertFalse(Pattern.matches(ValidationPatterns.PASSWORD_PATTERN, "pay2day"));
    }

    @Test
    public void userId() {
        assertTrue(Pattern.matches(ValidationPatterns.USER_ID_PATTERN, "kirana_01"));
        // Differs from the accepted ID by an upper-case letter and by a space, so either one may
        // be what fails it.
        assertFalse(Pattern.matches(ValidationPatterns.USER_ID_PATTERN, "Kirana 01"));
    }
}
