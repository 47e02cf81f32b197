/*
 * Maps the RDService element and reads only its status attribute. strict=false skips everything
 * else, and an absent status comes back as null.
 */
package integra.itransaction.ipay.model.rd_pojo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The RDService element of the RD service's RD_SERVICE_INFO extra; only its status is read.
 */
@Root(name = "RDService", strict = false)
public class RDService {

    @Attribute(name = "status", required = false)
    private String status;

    public String getStatus ()
    {
        return status;
    }
}
