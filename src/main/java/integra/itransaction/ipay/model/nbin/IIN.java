/*
 * Pairs an NBIN string with a bank name, both stored as given.
 */
package integra.itransaction.ipay.model.nbin;

public class IIN {
    private String BankName;

    private String NBIN;

    public String getNBIN() {
        return NBIN;
    }

    public void setNBIN(String NBIN) {
        this.NBIN = NBIN;
    }

    /**
     * JavaBeans decapitalizes BankName to the property bankName, while NBIN stays NBIN.
     */
    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    @Override
    public String toString() {
        return "ClassPojo [NBIN = " + NBIN + ", BankName = " + BankName + "]";
    }
}
