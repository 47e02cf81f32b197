/*
 * Holds an owner NBIN, an owner bank ID and an array of IIN entries, each stored and returned by
 * reference with no checks.
 */
package integra.itransaction.ipay.model.nbin;

public class IINList {
    private String OwnerNBIN;

    /**
     * The field and its element type share the name IIN, which Java allows. The array is not
     * copied, so writes through the returned array show up in this object.
     */
    private IIN[] IIN;

    private String OwnerBankID;

    public String getOwnerNBIN() {
        return OwnerNBIN;
    }

    public void setOwnerNBIN(String OwnerNBIN) {
        this.OwnerNBIN = OwnerNBIN;
    }

    public IIN[] getIIN() {
        return IIN;
    }

    public void setIIN(IIN[] IIN) {
        this.IIN = IIN;
    }

    public String getOwnerBankID() {
        return OwnerBankID;
    }

    public void setOwnerBankID(String OwnerBankID) {
        this.OwnerBankID = OwnerBankID;
    }

    @Override
    public String toString() {
        return "ClassPojo [OwnerNBIN = " + OwnerNBIN + ", IIN = " + IIN + ", OwnerBankID = " + OwnerBankID + "]";
    }
}
