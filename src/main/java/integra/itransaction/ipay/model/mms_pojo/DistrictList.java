package integra.itransaction.ipay.model.mms_pojo;

/**
 * Reply of /field/possibleValuesForChild for the districts of a state; the same reply shape as
 * StateListResponse.
 */
public class DistrictList extends StateListResponse {
}
