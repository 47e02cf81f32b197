/*
 * Holds a login request as one nested AadhaarAuthReq object and eleven String fields, each read
 * and written through its own getter and setter, with toString rendering all of them in one line.
 * No constructor is declared, so a new instance starts with every field null, and nothing here
 * checks or converts what the setters receive.
 */
package integra.itransaction.ipay.model.ipos_pojo.cga_login;

import integra.itransaction.ipay.model.ipos_pojo.AadhaarAuthReq;

public class CGALoginRequest {
    /**
     * The field shares its name with its type; in this declaration the first word is read as the
     * type, and in the method bodies below the bare name resolves to the field, since Java prefers
     * a variable over a type when a simple name could be either.
     */
    private AadhaarAuthReq AadhaarAuthReq;
    /**
     * All eleven are declared in one statement, so each is a private String whose default is null.
     */
    private String  platform, authtype, username, vendorid, accNum, rdxml, client_apptype, operatorid, client_app_ver, password, deviceid;


    public AadhaarAuthReq getAadhaarAuthReq() {
        return AadhaarAuthReq;
    }

    public void setAadhaarAuthReq(AadhaarAuthReq aadhaarAuthReq) {
        // No this. is needed because the parameter is spelled aadhaarAuthReq; renaming it to match
        // the field would shadow the field and turn this line into a self-assignment.
        AadhaarAuthReq = aadhaarAuthReq;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAuthtype() {
        return authtype;
    }

    public void setAuthtype(String authtype) {
        this.authtype = authtype;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVendorid() {
        return vendorid;
    }

    public void setVendorid(String vendorid) {
        this.vendorid = vendorid;
    }

    public String getAccNum() {
        return accNum;
    }

    public void setAccNum(String accNum) {
        this.accNum = accNum;
    }

    public String getRdxml() {
        return rdxml;
    }

    public void setRdxml(String rdxml) {
        this.rdxml = rdxml;
    }

    public String getClient_apptype() {
        return client_apptype;
    }

    public void setClient_apptype(String client_apptype) {
        this.client_apptype = client_apptype;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }

    public String getClient_app_ver() {
        return client_app_ver;
    }

    public void setClient_app_ver(String client_app_ver) {
        this.client_app_ver = client_app_ver;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    @Override
    public String toString() {
        // Each value is concatenated as is, so an unset field shows as 'null' inside the quotes
        // and the nested request appears through its own toString.
        return "CGALoginRequest{" +
                "AadhaarAuthReq='" + AadhaarAuthReq + '\'' +
                ", platform='" + platform + '\'' +
                ", authtype='" + authtype + '\'' +
                ", username='" + username + '\'' +
                ", vendorid='" + vendorid + '\'' +
                ", accNum='" + accNum + '\'' +
                ", rdxml='" + rdxml + '\'' +
                ", client_apptype='" + client_apptype + '\'' +
                ", operatorid='" + operatorid + '\'' +
                ", client_app_ver='" + client_app_ver + '\'' +
                ", password='" + password + '\'' +
                ", deviceid='" + deviceid + '\'' +
                '}';
    }
}
