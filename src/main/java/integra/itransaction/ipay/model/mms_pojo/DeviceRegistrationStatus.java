/*
 * Five named device registration outcomes; their ordinal values follow declaration order, so
 * inserting a constant shifts every later ordinal.
 */
package integra.itransaction.ipay.model.mms_pojo;

public enum DeviceRegistrationStatus {
    NO_SUCH_OUTLET_EXISTS,
    INVALID_IMEI_NUMBER,
    DEVICE_REGISTER_SUCCESS,
    DEVICE_REGISTER_FAIL,
    INVALID_INPUT_PARAMETERS
}
