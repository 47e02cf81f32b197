/*
 * Names three registration outcomes: success, failure, and rejection because of invalid input
 * parameters.
 */
package integra.itransaction.ipay.model.mms_pojo;

public enum RegistrationStatus {
    REGISTRATION_SUCCESS,
    REGISTRATION_FAILED,
    INVALID_INPUT_PARAMETERS
}
