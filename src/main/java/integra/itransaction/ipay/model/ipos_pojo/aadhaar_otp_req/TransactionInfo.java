/*
 * Groups six string values that travel together with a transaction. A caller sets them one by one
 * and reads them back through matching accessors that neither validate nor convert. Nothing
 * depends on call order, and a field that is never set stays null.
 */
package integra.itransaction.ipay.model.ipos_pojo.aadhaar_otp_req;

public class TransactionInfo {

    private String mcc;

    private String caTid;

    private String caId;

    private String posEntryMode;

    private String posCode;

    private String caTa;

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getCaTid() {
        return caTid;
    }

    public void setCaTid(String caTid) {
        this.caTid = caTid;
    }

    public String getCaId() {
        return caId;
    }

    public void setCaId(String caId) {
        this.caId = caId;
    }

    public String getPosEntryMode() {
        return posEntryMode;
    }

    public void setPosEntryMode(String posEntryMode) {
        this.posEntryMode = posEntryMode;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public String getCaTa() {
        return caTa;
    }

    public void setCaTa(String caTa) {
        this.caTa = caTa;
    }

    /**
     * Joins the six fields in declaration order after the shared "ClassPojo" label. Null fields
     * appear as null, as in "mcc = null".
     */
    @Override
    public String toString() {
        return "ClassPojo [mcc = " + mcc + ", caTid = " + caTid + ", caId = " + caId + ", posEntryMode = " + posEntryMode + ", posCode = " + posCode + ", caTa = " + caTa + "]";
    }
}
