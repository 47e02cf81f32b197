/*
 * Wraps one request into three nested parts, RD_DATA, ADDITIONAL_DATA and TRANSACTION_DATA, plus
 * three strings for a relative URL, a username and an authorization value. Each part is held by
 * reference as set, with no copying or null check. Changes a caller makes to a set ADDITIONAL_DATA
 * after the call therefore still show through this request.
 */
package integra.itransaction.ipay.model.ipos_pojo;

import integra.itransaction.ipay.model.ipos_pojo.new_pojo.RD_DATA;

public class AadhaarAuthReq {
    /**
     * Each field shares its type's name. In type positions such as return types the name means the
     * type, and in expressions it means the field.
     */
    private RD_DATA RD_DATA;

    private ADDITIONAL_DATA ADDITIONAL_DATA;

    private TRANSACTION_DATA TRANSACTION_DATA;

    private String transrelativeurl;

    private String username;

    private String authorization;

    public RD_DATA getRD_DATA ()
    {
        return RD_DATA;
    }

    public void setRD_DATA (RD_DATA RD_DATA)
    {
        this.RD_DATA = RD_DATA;
    }

    public ADDITIONAL_DATA getADDITIONAL_DATA ()
    {
        return ADDITIONAL_DATA;
    }

    public void setADDITIONAL_DATA (ADDITIONAL_DATA ADDITIONAL_DATA)
    {
        this.ADDITIONAL_DATA = ADDITIONAL_DATA;
    }

    public TRANSACTION_DATA getTRANSACTION_DATA ()
    {
        return TRANSACTION_DATA;
    }

    public void setTRANSACTION_DATA (TRANSACTION_DATA TRANSACTION_DATA)
    {
        this.TRANSACTION_DATA = TRANSACTION_DATA;
    }

    public String getTransrelativeurl() {
        return transrelativeurl;
    }

    public void setTransrelativeurl(String transrelativeurl) {
        this.transrelativeurl = transrelativeurl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    @Override
    public String toString() {
        // Nested parts print through their own toString, and an unset part prints as null.
        return "AadhaarAuthReq{" +
                "RD_DATA=" + RD_DATA +
                ", ADDITIONAL_DATA=" + ADDITIONAL_DATA +
                ", TRANSACTION_DATA=" + TRANSACTION_DATA +
                ", transrelativeurl='" + transrelativeurl + '\'' +
                ", username='" + username + '\'' +
                ", authorization='" + authorization + '\'' +
                '}';
    }
}
