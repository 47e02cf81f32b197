/*
 * Response carrying a respCode, a respDescp and a list of Groupdetails entries.
 */
package integra.itransaction.ipay.model.mms_pojo;

import java.util.List;

public class BranchList
{
    /**
     * The list is stored and returned by reference without copying and stays null until set.
     * toString renders it through the List's own toString, which calls each element's toString.
     */
    private List<Groupdetails> groupdetails;

    private String respCode;

    private String respDescp;

    public String getRespCode ()
    {
        return respCode;
    }

    public void setRespCode (String respCode)
    {
        this.respCode = respCode;
    }

    public List<Groupdetails> getGroupdetails ()
    {
        return groupdetails;
    }

    public void setGroupdetails (List<Groupdetails> groupdetails)
    {
        this.groupdetails = groupdetails;
    }

    public String getRespDescp ()
    {
        return respDescp;
    }

    public void setRespDescp (String respDescp)
    {
        this.respDescp = respDescp;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [respCode = "+respCode+", groupdetails = "+groupdetails+", respDescp = "+respDescp+"]";
    }
}
