/*
 * Maps the attributes of a DeviceInfo element through Simple XML into six strings. Every attribute
 * is optional, so an absent one reads back as null rather than failing the parse, and strict=false
 * lets child elements and unknown attributes pass.
 */
package integra.itransaction.ipay.model.rd_pojo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The DeviceInfo element, read inside PidData and on its own from the RD service's DEVICE_INFO
 * extra. Child elements such as additional_info are skipped.
 */
@Root(name = "DeviceInfo", strict = false)
public class DeviceInfo {

    /**
     * Values stay as raw attribute text: nothing here validates or parses them, so callers get
     * exactly what the RD service sent.
     */
    @Attribute(name = "dpId", required = false)
    private String dpId;

    @Attribute(name = "rdsId", required = false)
    private String rdsId;

    @Attribute(name = "rdsVer", required = false)
    private String rdsVer;

    @Attribute(name = "dc", required = false)
    private String dc;

    @Attribute(name = "mi", required = false)
    private String mi;

    @Attribute(name = "mc", required = false)
    private String mc;

    public String getDpId ()
    {
        return dpId;
    }

    public String getRdsId ()
    {
        return rdsId;
    }

    public String getRdsVer ()
    {
        return rdsVer;
    }

    public String getDc ()
    {
        return dc;
    }

    public String getMi ()
    {
        return mi;
    }

    public String getMc ()
    {
        return mc;
    }
}
