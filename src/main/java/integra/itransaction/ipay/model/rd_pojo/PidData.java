/*
 * Maps a PidData XML element, read or written through the Simple XML framework, onto five optional
 * child objects exposed by plain getters and setters. Every child is marked required=false, so a
 * document missing any of DeviceInfo, Data, Hmac, Skey or Resp still parses and leaves that field
 * null. strict=false makes the parser ignore elements and attributes that have no matching field.
 */
package integra.itransaction.ipay.model.rd_pojo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PidData", strict = false)
public class PidData {
    @Element(name = "DeviceInfo", required = false)
    private DeviceInfo DeviceInfo;

    @Element(name = "Data", required = false)
    private Data Data;

    @Element(name = "Hmac", required = false)
    private Hmac Hmac;

    @Element(name = "Skey", required = false)
    private Skey Skey;

    @Element(name = "Resp",required=false)
    private Resp Resp;

    public DeviceInfo getDeviceInfo ()
    {
        return DeviceInfo;
    }

    public void setDeviceInfo (DeviceInfo DeviceInfo)
    {
        this.DeviceInfo = DeviceInfo;
    }

    public Data getData ()
    {
        return Data;
    }

    public void setData (Data Data)
    {
        this.Data = Data;
    }

    public Hmac getHmac ()
    {
        return Hmac;
    }

    public void setHmac (Hmac Hmac)
    {
        this.Hmac = Hmac;
    }

    public Skey getSkey ()
    {
        return Skey;
    }

    public void setSkey (Skey Skey)
    {
        this.Skey = Skey;
    }

    public Resp getResp ()
    {
        return Resp;
    }

    public void setResp (Resp Resp)
    {
        this.Resp = Resp;
    }

    @Override
    public String toString()
    {
        // Prints only Resp, so the other four children never appear in this text.
        return "ClassPojo [Resp = "+Resp+"]";
    }
}
