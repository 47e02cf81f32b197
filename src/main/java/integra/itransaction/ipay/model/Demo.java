/*
 * Simple XML mapping whose root element is named Bios, while PidOptions holds it through a field
 * element named Demo. It has optional Pa, Pfa and Pi child elements and an optional lang
 * attribute, and each stays null when missing from the XML.
 */
package integra.itransaction.ipay.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name ="Bios")
public class Demo {
    @Element(name ="Pa", required = false)
    private Pa Pa;

    @Element(name ="Pfa", required =false)
    private Pfa Pfa;

    @Element(name ="Pi", required = false)
    private Pi Pi;

    @Attribute(name ="lang", required = false)
    private String lang;

    public Pa getPa ()
    {
        return Pa;
    }

    public void setPa (Pa Pa)
    {
        this.Pa = Pa;
    }

    public Pfa getPfa ()
    {
        return Pfa;
    }

    public void setPfa (Pfa Pfa)
    {
        this.Pfa = Pfa;
    }

    public Pi getPi ()
    {
        return Pi;
    }

    public void setPi (Pi Pi)
    {
        this.Pi = Pi;
    }

    public String getLang ()
    {
        return lang;
    }

    public void setLang (String lang)
    {
        this.lang = lang;
    }

    /**
     * The values appear under a generic ClassPojo label. Nested values print through their own
     * toString, and missing ones print as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Pa = "+Pa+", Pfa = "+Pfa+", Pi = "+Pi+", lang = "+lang+"]";
    }
}
