/*
 * Collects the app's input regexes and two kinds of checks built on them. The EditText checks
 * treat text that is blank after trimming as empty and return a boolean with no effect on the UI.
 * validateField and its wrappers take a raw value, and on failure fail moves the focus to the view
 * and shows a snackbar. Every pattern goes through Pattern.matches, which needs the whole string
 * to match.
 */
package integra.itransaction.ipay.validation;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import integra.itransaction.ipay.utils.DialogHelper;

import java.util.regex.Pattern;

/**
 * The input patterns of the forms and the checks that show a snackbar on the field that fails.
 * The patterns are the ones the screens apply elsewhere (mobile numbers start with 7, 8 or 9, the
 * password and user id rules of LoginBaseActivity, the e-mail rule of the report mail).
 */
public class ValidationPatterns {

    /**
     * Ten digits starting with 7, 8 or 9: "9876543210" passes, while "6876543210" and "987654321"
     * fail; the next three constants hold the same string under other names.
     */
    public static final String MOBILE_PATTERN = "^[7-9][0-9]{9}$";
    public static final String MOBILE_NUMBER_PATTERN = MOBILE_PATTERN;
    public static final String MOBILE_REGEX = MOBILE_PATTERN;
    public static final String mobilePattern = MOBILE_PATTERN;
    public static final String PINCODE_PATTERN = "^[0-9]{6}$";
    public static final String AADHAAR_PATTERN = "^[0-9]{12}$";
    public static final String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Za-z]{2,4}$";
    /**
     * Under Pattern.matches the missing anchors change nothing; the lookaheads demand a digit, a
     * lowercase letter and one of the listed symbols, over 4 to 20 characters in all.
     */
    public static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[!@#$%^&*()\\-_=+{};:,<.>]).{4,20})";
    public static final String USER_ID_PATTERN = "^[a-z0-9_-]{3,15}$";
    /**
     * Five capitals, four digits and one capital, as in "ABCDE1234F".
     */
    static final String PAN_PATTERN = "^[A-Z]{5}[0-9]{4}[A-Z]{1}$";
    static final String ALPHANUMERIC_PATTERN = "^[A-Za-z0-9]+$";
    static final String ALPHABETIC_PATTERN = "^[A-Za-z ]+$";
    static final String MIXED_CASE_PATTERN = "^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).+$";
    static final String NUMBER_PATTERN = "^[0-9]+$";
    /**
     * A whole number with up to two decimals: "10", "10.5" and "10.50" pass, while "10.", ".5" and
     * "10.505" fail.
     */
    static final String AMOUNT_PATTERN = "^[0-9]+(\\.[0-9]{1,2})?$";
    static final String DATE_PATTERN = "^(0[1-9]|[12][0-9]|3[01])/(0[1-9]|1[0-2])/[0-9]{4}$";

    public static boolean hasValue(EditText field) {
        // Text made only of whitespace counts as empty.
        return field.getText() != null && !field.getText().toString().trim().isEmpty();
    }

    // Each check below passes an empty field unless it is required.
    public static boolean isAlphanumeric(EditText field, boolean required) {
        return matches(field, ALPHANUMERIC_PATTERN, required);
    }

    public static boolean isAlphanumericOnly(EditText field, boolean required) {
        return matches(field, ALPHANUMERIC_PATTERN, required);
    }

    public static boolean isAlphabetic(EditText field, boolean required) {
        return matches(field, ALPHABETIC_PATTERN, required);
    }

    public static boolean hasMixedCase(EditText field, boolean required) {
        return matches(field, MIXED_CASE_PATTERN, required);
    }

    // e-mail
    public static boolean isValidFormat(EditText field, boolean required) {
        return matches(field, EMAIL_PATTERN, required);
    }

    // mobile number
    public static boolean isValidId(EditText field, boolean required) {
        return matches(field, MOBILE_PATTERN, required);
    }

    public static boolean isValidNumber(EditText field, boolean required) {
        return matches(field, NUMBER_PATTERN, required);
    }

    public static boolean isValidDate(EditText field, boolean required) {
        return matches(field, DATE_PATTERN, required);
    }

    // PAN
    public static boolean isValidCode(EditText field, boolean required) {
        return matches(field, PAN_PATTERN, required);
    }

    public static boolean isValidAmount(EditText field, boolean required) {
        return matches(field, AMOUNT_PATTERN, required);
    }

    private static boolean matches(EditText field, String pattern, boolean required) {
        if (!hasValue(field)) {
            // An empty field passes when optional and fails when required, with no message either
            // way.
            return !required;
        }
        // The emptiness test trims but this test does not, so " 123" counts as present and then
        // fails NUMBER_PATTERN on the space.
        return Pattern.matches(pattern, field.getText().toString());
    }

    /**
     * A hidden field passes. An empty value fails only when required; a value fails when a
     * pattern is given and it does not match. On failure the view gets the focus and the message.
     */
    public static boolean validateField(View view, String displayName, String value, String pattern,
                                        String errorMessage, boolean required, boolean visible) {
        if (!visible) {
            return true;
        }
        // Unlike hasValue, TextUtils.isEmpty does not trim, so a value made of spaces goes on to
        // the pattern test.
        if (TextUtils.isEmpty(value)) {
            // Through the short-circuit, fail is never called for an optional field, so there is
            // no change of focus and no snackbar.
            return !required || fail(view, errorMessage);
        }
        // A null pattern skips the format test and leaves only the empty check.
        if (pattern != null && !Pattern.matches(pattern, value)) {
            return fail(view, errorMessage);
        }
        return true;
    }

    public static boolean validateSelection(View view, String displayName, String value, String pattern,
                                            String errorMessage, boolean required, boolean visible) {
        return validateField(view, displayName, value, pattern, errorMessage, required, visible);
    }

    /**
     * As validateField, and a value must also be minLength to maxLength characters long.
     */
    public static boolean validateFieldLength(View view, String displayName, String value, String pattern,
                                              String errorMessage, boolean required, boolean visible,
                                              int minLength, int maxLength) {
        if (!validateField(view, displayName, value, pattern, errorMessage, required, visible)) {
            return false;
        }
        // Worked case with minLength 4 and maxLength 6: "12345" passes, while "123" and "1234567"
        // fail; an empty or hidden value skips the length test.
        if (visible && !TextUtils.isEmpty(value) && (value.length() < minLength || value.length() > maxLength)) {
            return fail(view, errorMessage);
        }
        return true;
    }

    private static boolean fail(View view, String errorMessage) {
        // The view gets the focus first, then the snackbar is attached to it.
        view.requestFocus();
        DialogHelper.showSnackbar(view, errorMessage, 0);
        return false;
    }
}
