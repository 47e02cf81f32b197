/*
 * Describes an owner bank by its OwnerNBIN and name, together with an array of IIN entries. It
 * implements Serializable, so Java serialization can write it, but that only succeeds if every IIN
 * element is serializable too.
 */
package integra.itransaction.ipay.model.ipos_pojo;

import java.io.Serializable;

public class BANKINFO implements Serializable
{
    private String OwnerNBIN;

    private String OwnerBankName;

    private IIN[] IIN;

    public String getOwnerNBIN ()
    {
        return OwnerNBIN;
    }

    public void setOwnerNBIN (String OwnerNBIN)
    {
        this.OwnerNBIN = OwnerNBIN;
    }

    public String getOwnerBankName ()
    {
        return OwnerBankName;
    }

    public void setOwnerBankName (String OwnerBankName)
    {
        this.OwnerBankName = OwnerBankName;
    }

    public integra.itransaction.ipay.model.ipos_pojo.IIN[] getIIN() {
        return IIN;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show here.
     */
    public void setIIN(integra.itransaction.ipay.model.ipos_pojo.IIN[] IIN) {
        this.IIN = IIN;
    }


    @Override
    public String toString()
    {
        // The IIN array is concatenated as is, so it prints as its type and hash code, not its
        // entries.
        return "ClassPojo [OwnerNBIN = "+OwnerNBIN+", OwnerBankName = "+OwnerBankName+", IIN = "+IIN+"]";
    }
}
