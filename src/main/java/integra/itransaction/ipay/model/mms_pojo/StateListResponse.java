/*
 * Read-only reply holding a code, its text and a list of values. The subclasses add nothing, so
 * they differ only in type.
 */
package integra.itransaction.ipay.model.mms_pojo;

import java.util.List;

/**
 * Reply of /field/possibleValues: a result code, its description and the possible values.
 * DistrictList, MerchantCategory and TransferType.MccResponse are the same reply for other fields.
 */
public class StateListResponse {
    private String respCode;
    private String respDes;
    private List<PossValues> possValues;

    public String getRespCode() {
        return respCode;
    }

    public String getRespDes() {
        return respDes;
    }

    /**
     * Returns the stored list, not a copy, and null when the reply has none, so check it before
     * iterating.
     */
    public List<PossValues> getPossValues() {
        return possValues;
    }
}
