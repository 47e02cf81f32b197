/*
 * Pairs an NBIN text value with a bank name in a Serializable mutable holder. Both fields start
 * null and change only through their setters, and toString prints them as IIN{NBIN='...',
 * BankName='...'}.
 */
package integra.itransaction.ipay.model.ipos_pojo;

import java.io.Serializable;

public class IIN implements Serializable {
    private String NBIN;
    private String BankName;


    public String getNBIN() {
        return NBIN;
    }

    public void setNBIN(String NBIN) {
        this.NBIN = NBIN;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    @Override
    public String toString() {
        return "IIN{" +
                "NBIN='" + NBIN + '\'' +
                ", BankName='" + BankName + '\'' +
                '}';
    }
}
