/*
 * Minimal response with only respCode and respDescp as Strings; both start null, and toString
 * prints them under the ClassPojo label.
 */
package integra.itransaction.ipay.model.mms_pojo;

public class FAQResponse
{
    private String respCode;

    private String respDescp;

    public String getRespCode ()
    {
        return respCode;
    }

    public void setRespCode (String respCode)
    {
        this.respCode = respCode;
    }

    public String getRespDescp ()
    {
        return respDescp;
    }

    public void setRespDescp (String respDescp)
    {
        this.respDescp = respDescp;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [respCode = "+respCode+", respDescp = "+respDescp+"]";
    }
}
