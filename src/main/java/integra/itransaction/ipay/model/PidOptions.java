/*
 * Simple XML mapping for a PidOptions root element with optional CustOpts, Opts and Demo children
 * and an optional ver attribute. Because strict is false, parsing skips XML elements and
 * attributes that no field maps instead of failing on them.
 */
package integra.itransaction.ipay.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PidOptions", strict = false)
public class PidOptions {

    @Element(name = "CustOpts", required = false)
    private CustOpts CustOpts;

    @Element(name = "Opts", required = false)
    private Opts Opts;

    @Element(name ="Demo", required = false)
    private Demo Demo;

    @Attribute(name ="ver", required = false)
    private String ver;

    public CustOpts getCustOpts() {
        return CustOpts;
    }

    public void setCustOpts(CustOpts CustOpts) {
        this.CustOpts = CustOpts;
    }

    public Opts getOpts() {
        return Opts;
    }

    public void setOpts(Opts Opts) {
        this.Opts = Opts;
    }

    public Demo getDemo() {
        return Demo;
    }

    public void setDemo(Demo Demo) {
        this.Demo = Demo;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * The CustOpts field is left out of this text, so two instances that differ only in CustOpts
     * print the same.
     */
    @Override
    public String toString() {
        return "ClassPojo [Opts = " + Opts + ", Demo = " + Demo + ", ver = " + ver + "]";
    }
}
