/*
 * Maps the Hmac element of PidData and keeps its text body undecoded. The text binding is
 * optional, so an empty element leaves content null.
 */
package integra.itransaction.ipay.model.rd_pojo;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The Hmac element of the RD service's PidData, kept as the Base64 text it arrives in.
 */
@Root(name = "Hmac", strict = false)
public class Hmac {

    @Text(required = false)
    private String content;

    public String getContent ()
    {
        return content;
    }
}
