/*
 * Response pairing respCode and respDescp with an array of FieldInfo entries, all set and read
 * directly.
 */
package integra.itransaction.ipay.model.mms_pojo;

import java.util.Arrays;

public class CustomFieldsInfo {

    private String respCode;
    /**
     * The array is kept by reference, so callers that change the returned array also change this
     * object.
     */
    private FieldInfo[] fieldInfo;
    private String respDescp;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public FieldInfo[] getFieldInfo() {
        return fieldInfo;
    }

    public void setFieldInfo(FieldInfo[] fieldInfo) {
        this.fieldInfo = fieldInfo;
    }

    public String getRespDescp() {
        return respDescp;
    }

    public void setRespDescp(String respDescp) {
        this.respDescp = respDescp;
    }

    /**
     * Uses Arrays.toString, so each FieldInfo element's own text appears in the output; a null
     * array prints as null.
     */
    @Override
    public String toString() {
        return "CustomFieldsInfo{" +
                "respCode='" + respCode + '\'' +
                ", fieldInfo=" + Arrays.toString(fieldInfo) +
                ", respDescp='" + respDescp + '\'' +
                '}';
    }
}
