/*
 * Checks the text of one AppCompatEditText against a rule chosen by the integer code s, running
 * that rule's checks in order and stopping at the first one that fails. On failure it shows a
 * snackbar whose message is built from fieldName, usually moves focus to the field, and returns
 * false; if every check passes it returns true. The pattern checks themselves are delegated to
 * ValidationPatterns, and the class keeps no state between calls, so the static method can be
 * called for several fields in a row.
 */
package integra.itransaction.ipay.validation;

import androidx.appcompat.widget.AppCompatEditText;

import integra.itransaction.ipay.utils.DialogHelper;

public class FieldValidator {

    /**
     * Method for validating the text contained in an AppCompatEditText
     * @param fieldName Name of the field to displayed in error message
     * @param field AppCompatEditText whose value has to be validated
     * @param s specifies the type of validation to be carried out (value determines the order of checks to be carried out)
     */

    public static boolean validateField(final String fieldName, AppCompatEditText field, int s) {
        // Codes with no case below (for example 0, 10 to 14 or 17 to 29) match nothing, so the
        // method skips all checks and returns true.
        switch (s) {

            case 1: // Mandatory check only
                if (!ValidationPatterns.hasValue(field)) {
                    field.requestFocus();
                    // Each failing branch returns right after showing its message, so a single
                    // call shows at most one snackbar, for the first rule broken.
                    DialogHelper.showSnackbar(field, fieldName + " is mandatory", 0);
                    return false;
                }
                break;


            case 2: // Mandatory : Not starting with / ending with white space(s): between 4-12 alpha-numeric sequences only
                if (!ValidationPatterns.hasValue(field)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " is mandatory", 0);
                    return false;
                } else if (field.getText().toString().startsWith(" ")) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " can not start with whitespaces.", 0);
                    return false;
                } else if (field.getText().toString().length() < 4 || field.getText().toString().length() > 12) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " length should be 4-12 characters", 0);
                    return false;
                } else if (field.getText().toString().contains(" ")) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + "  should not contain spaces", 0);
                    return false;
                } else if (!(ValidationPatterns.isAlphanumeric(field, true))) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " can contain only alpha-numeric characters.", 0);
                    return false;
                } else if (field.getText().toString().endsWith(" ")) {
                    DialogHelper.showSnackbar(field, fieldName + "  can not end with a whitespace.", 0);
                    return false;
                }
                break;

            // Unlike case 2, there is no separate whitespace test; only presence, length and the
            // ValidationPatterns.hasMixedCase result decide the outcome.
            case 3: // Mandatory : 4-12 characters long: containing Upper / lower case and numeral character
                if (!ValidationPatterns.hasValue(field)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " is mandatory", 0);
                    return false;
                } else if (field.getText().toString().length() < 4 || field.getText().toString().length() > 12) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " length should be 4-12 characters", 0);
                    return false;
                } else if (!ValidationPatterns.hasMixedCase(field, true)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " should contain 1 each of Upper case, Lower case and Numeric characters.", 0);
                    return false;
                }
                break;

            case 4: // Mandatory : format check
                if (!ValidationPatterns.hasValue(field)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " is mandatory", 0);
                    return false;
                } else if (!ValidationPatterns.isValidFormat(field, true)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, "Invalid " + fieldName + " format", 0);
                    return false;
                }
                break;

            case 5: // Mandatory : id check
                if (!ValidationPatterns.hasValue(field)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " is mandatory", 0);
                    return false;
                } else if (!ValidationPatterns.isValidId(field, true)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, "Please enter a valid " + fieldName, 0);
                    return false;
                }

                break;


            case 6: // Mandatory : number check
                if (!ValidationPatterns.hasValue(field)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " is mandatory", 0);
                    return false;
                } else if (!ValidationPatterns.isValidNumber(field, true)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, "Please enter a valid " + fieldName, 0);
                    return false;
                }
                break;

            case 7: // Mandatory : date check
                if (!ValidationPatterns.hasValue(field)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " is mandatory", 0);
                    return false;
                }

                // This is a plain if rather than else-if, but since the mandatory branch above
                // returns, the date check still runs only for non-empty fields.
                if (!ValidationPatterns.isValidDate(field, true)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, "Please enter a valid " + fieldName, 0);
                    return false;
                }
                break;

            case 8: // Mandatory : Not starting with / ending with white space(s): at least 11 alpha-numeric characters only
                if (!ValidationPatterns.hasValue(field)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " is mandatory", 0);
                    return false;
                } else if (field.getText().toString().startsWith(" ")) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " can not start with whitespaces.", 0);
                    return false;
                } else if (field.getText().toString().length() < 11) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " length should be 11 characters", 0);
                    return false;
                } else if (field.getText().toString().contains(" ")) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + "  should not contain spaces", 0);
                    return false;
                } else if (!(ValidationPatterns.isAlphanumericOnly(field, true))) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " can contain only alpha-numeric characters.", 0);
                    return false;
                } else if (field.getText().toString().endsWith(" ")) {
                    DialogHelper.showSnackbar(field, fieldName + "  can not end with a whitespace.", 0);
                    return false;
                }
            break;


            case 9: // Mandatory : code format check
                if (!ValidationPatterns.hasValue(field)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " is mandatory", 0);
                    return false;
                } else if (!ValidationPatterns.isValidCode(field, true)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " invalid format", 0);
                    return false;
                }
                break;

            // An empty field is accepted: hasValue is false, the inner check is skipped, and the
            // switch breaks to return true.
            case 15: // Optional : id check only when a value is entered
                if (ValidationPatterns.hasValue(field)) {
                    // A non-empty value gets the same ValidationPatterns.isValidId check and
                    // message as code 5.
                    if (!ValidationPatterns.isValidId(field, true)) {
                        field.requestFocus();
                        DialogHelper.showSnackbar(field, "Please enter a valid " + fieldName, 0);
                        return false;
                    }
                }
                break;

            // Presence is checked first, so an empty amount field reports that it is mandatory
            // rather than invalid; the amount format is decided by
            // ValidationPatterns.isValidAmount.
            case 16: // Mandatory : amount check
                if (!ValidationPatterns.hasValue(field)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " is mandatory", 0);
                    return false;
                } else if (!ValidationPatterns.isValidAmount(field, true)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, "Please enter a valid " + fieldName, 0);
                    return false;
                }
                break;

            // The comment and the checks match: whitespace at the start, then a length of 3 to 30,
            // then letters only via ValidationPatterns.isAlphabetic.
            case 30: // Mandatory : NOT starting with white space(s): between 3-30 alphabetic characters only
                if (!ValidationPatterns.hasValue(field)) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " is mandatory", 0);
                    return false;
                } else if (field.getText().toString().startsWith(" ")) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " can not start with whitespaces.", 0);
                    return false;
                } else if (field.getText().toString().length() < 3 || field.getText().toString().length() > 30) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " length should be 3-30 characters", 0);
                    return false;
                } else if (!(ValidationPatterns.isAlphabetic(field, true))) {
                    field.requestFocus();
                    DialogHelper.showSnackbar(field, fieldName + " can contain only alphabets", 0);
                    return false;
                }
                break;
        }
        // Reached either when every check for the chosen code passed or when the code matched no
        // case.
        return true;
    }
}
