/*
 * Maps the Data element of PidData through Simple XML into its type attribute and its text body.
 * Both bindings are optional, so a missing attribute or an empty element leaves that field null
 * instead of failing the parse.
 */
package integra.itransaction.ipay.model.rd_pojo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The Data element of the RD service's PidData: the encrypted PID block as text, with its type.
 */
@Root(name = "Data", strict = false)
public class Data {

    @Attribute(name = "type", required = false)
    private String type;

    @Text(required = false)
    private String content;

    public String getType ()
    {
        return type;
    }

    public String getContent ()
    {
        return content;
    }
}
