/*
 * Holds five text values (DEVICEID, TRANSACTIONID, a relative URL, a username and an authorization
 * value) in a mutable bean. Each is null until its setter runs and is returned unchanged by its
 * getter. No checks or defaults apply, and the class is not Serializable.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class LTSReq {
    private String DEVICEID;
    private String TRANSACTIONID;
    private String transrelativeurl;
    private String username;
    private String authorization;

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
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

    /**
     * The TRANSACTIONID accessors come last, but toString follows field declaration order, so it
     * prints second, right after DEVICEID.
     */
    public String getTRANSACTIONID() {
        return TRANSACTIONID;
    }

    public void setTRANSACTIONID(String TRANSACTIONID) {
        this.TRANSACTIONID = TRANSACTIONID;
    }

    @Override
    public String toString() {
        // Unset fields print as 'null' inside quotes, for example TRANSACTIONID='null'.
        return "LTSReq{" +
                "DEVICEID='" + DEVICEID + '\'' +
                ", TRANSACTIONID='" + TRANSACTIONID + '\'' +
                ", transrelativeurl='" + transrelativeurl + '\'' +
                ", username='" + username + '\'' +
                ", authorization='" + authorization + '\'' +
                '}';
    }
}
