/*
 * Validates identity numbers in two stages: a check of length and digits, then a Verhoeff checksum
 * pass over all the digits, the last one included, which must leave the running value at 0. The
 * public methods differ only in which lengths they accept.
 */
package integra.itransaction.ipay.utils;

/**
 * Checks an Aadhaar number (12 digits) or a virtual ID (16 digits): digits only, and the last
 * digit must be the Verhoeff check digit of the others.
 */
public class AadhaarValidator {

    // Verhoeff multiplication table d(j, k) of the dihedral group D5
    private static final int[][] MULTIPLICATION = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
            {1, 2, 3, 4, 0, 6, 7, 8, 9, 5},
            {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
            {3, 4, 0, 1, 2, 8, 9, 5, 6, 7},
            {4, 0, 1, 2, 3, 9, 5, 6, 7, 8},
            {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
            {6, 5, 9, 8, 7, 1, 0, 4, 3, 2},
            {7, 6, 5, 9, 8, 2, 1, 0, 4, 3},
            {8, 7, 6, 5, 9, 3, 2, 1, 0, 4},
            {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};

    // Verhoeff permutation table p(pos mod 8, digit)
    private static final int[][] PERMUTATION = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
            {1, 5, 7, 6, 2, 8, 3, 0, 9, 4},
            {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
            {8, 9, 1, 6, 0, 4, 3, 5, 2, 7},
            {9, 4, 5, 3, 1, 2, 6, 8, 7, 0},
            {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
            {2, 7, 9, 3, 8, 0, 6, 4, 1, 5},
            {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};

    /**
     * A 12-digit Aadhaar number with a valid check digit.
     */
    public static boolean isValidAadhaar(String aadhaar) {
        return hasDigits(aadhaar, 12) && verhoeffValid(aadhaar);
    }

    /**
     * Gives the same result as isValidAadhaar; it only forwards the call.
     */
    public static boolean validateAadhaar(String aadhaar) {
        return isValidAadhaar(aadhaar);
    }

    /**
     * A 12-digit Aadhaar number or a 16-digit virtual ID with a valid check digit.
     */
    public static boolean isValid(String aadhaarOrVid) {
        // Either length passes the first stage, so a 14-digit string fails before the checksum
        // runs.
        return (hasDigits(aadhaarOrVid, 12) || hasDigits(aadhaarOrVid, 16)) && verhoeffValid(aadhaarOrVid);
    }

    private static boolean hasDigits(String value, int length) {
        // Null returns false before any call on the string, and matches covers the whole string,
        // so any sign, space or letter fails.
        return value != null && value.length() == length && value.matches("[0-9]+");
    }

    // The check runs over the digits from the right; a valid number ends at 0.
    private static boolean verhoeffValid(String digits) {
        int check = 0;
        int length = digits.length();
        for (int i = 0; i < length; i++) {
            // Every caller has already run the digit check, so subtracting '0' yields 0 to 9; i =
            // 0 reads the last character.
            int digit = digits.charAt(length - 1 - i) - '0';
            // The permutation row cycles every 8 positions, so a 16-digit ID reuses rows 0 to 7
            // from i = 8 on.
            check = MULTIPLICATION[check][PERMUTATION[i % 8][digit]];
        }
        return check == 0;
    }
}
