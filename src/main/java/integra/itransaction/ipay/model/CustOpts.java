/*
 * Simple XML mapping for a CustOpts element. Each Param child is written inline, with no wrapping
 * list element, and all of them are collected into one list that stays null when none appear.
 */
package integra.itransaction.ipay.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name ="CustOpts")
public class CustOpts {
    @ElementList(inline=true, name="Param", required =false)
    private List<Param> Param;

    public List<Param> getParam() {
        return Param;
    }

    public void setParam(List<Param> Param) {
        this.Param = Param;
    }

    @Override
    public String toString() {
        return "ClassPojo [Param = "+Param+"]";
    }
}
