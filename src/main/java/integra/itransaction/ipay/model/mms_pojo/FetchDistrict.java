/*
 * Holds two Strings, internalName and passValId, with direct accessors and a toString that lists
 * both, printing unset values as null.
 */
package integra.itransaction.ipay.model.mms_pojo;

public class FetchDistrict
{
    private String internalName;

    private String passValId;

    public String getInternalName ()
    {
        return internalName;
    }

    public void setInternalName (String internalName)
    {
        this.internalName = internalName;
    }

    public String getPassValId ()
    {
        return passValId;
    }

    public void setPassValId (String passValId)
    {
        this.passValId = passValId;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [internalName = "+internalName+", passValId = "+passValId+"]";
    }
}
