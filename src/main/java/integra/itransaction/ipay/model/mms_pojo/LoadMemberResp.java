/*
 * Holds a response String and a String array named secreteKey. Both are stored and returned by
 * reference without copying, and both stay null until set.
 */
package integra.itransaction.ipay.model.mms_pojo;

public class LoadMemberResp
{
    private String response;

    private String[] secreteKey;

    public String getResponse ()
    {
        return response;
    }

    public void setResponse (String response)
    {
        this.response = response;
    }

    public String[] getSecreteKey ()
    {
        return secreteKey;
    }

    public void setSecreteKey (String[] secreteKey)
    {
        this.secreteKey = secreteKey;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [response = "+response+", secreteKey = "+secreteKey+"]";
    }
}
