/*
 * Maps the Skey element of PidData into the ci attribute and the text body, both left exactly as
 * received. Either one is null when absent, because both bindings are optional.
 */
package integra.itransaction.ipay.model.rd_pojo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The Skey element of the RD service's PidData: the encrypted session key as text and the
 * certificate identifier ci.
 */
@Root(name = "Skey", strict = false)
public class Skey {

    @Attribute(name = "ci", required = false)
    private String ci;

    @Text(required = false)
    private String content;

    public String getCi ()
    {
        return ci;
    }

    public String getContent ()
    {
        return content;
    }
}
