/*
 * Maps the Resp element of PidData through Simple XML. strict=false ignores unknown attributes and
 * children, so extra fields from the RD service never break the parse.
 */
package integra.itransaction.ipay.model.rd_pojo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The Resp element of the RD service's PidData. Every attribute is optional and kept as text.
 */
@Root(name = "Resp", strict = false)
public class Resp {

    /**
     * The error code is kept as a string, so callers compare text rather than numbers. It is null
     * when the attribute is absent, and a caller must tell that apart from any real code value.
     */
    @Attribute(name = "errCode", required = false)
    private String errCode;

    @Attribute(name = "errInfo", required = false)
    private String errInfo;

    /**
     * Counts such as fCount, iCount and pCount also arrive as text, so callers must parse them and
     * handle null or non-numeric values themselves.
     */
    @Attribute(name = "fCount", required = false)
    private String fCount;

    @Attribute(name = "fType", required = false)
    private String fType;

    @Attribute(name = "iCount", required = false)
    private String iCount;

    @Attribute(name = "pCount", required = false)
    private String pCount;

    @Attribute(name = "nmPoints", required = false)
    private String nmPoints;

    @Attribute(name = "qScore", required = false)
    private String qScore;

    public String getErrCode ()
    {
        return errCode;
    }

    public String getErrInfo ()
    {
        return errInfo;
    }

    public String getFCount ()
    {
        return fCount;
    }

    public String getFType ()
    {
        return fType;
    }

    public String getICount ()
    {
        return iCount;
    }

    public String getPCount ()
    {
        return pCount;
    }

    public String getNmPoints ()
    {
        return nmPoints;
    }

    public String getQScore ()
    {
        return qScore;
    }
}
