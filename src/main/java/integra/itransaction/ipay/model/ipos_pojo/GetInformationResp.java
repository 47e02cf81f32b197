/*
 * Carries merchant, outlet, account and error values in a plain mutable holder. Every field starts
 * null and is read and written only through its matching getter and setter, with no validation,
 * defaults or cross-field checks. It nests one BANKINFO object and an array of OPERATORLIST
 * entries, and toString renders the whole tree on one line. No call order is needed: any field may
 * be set, reset or left null on its own.
 */
package integra.itransaction.ipay.model.ipos_pojo;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class's members. Adding, removing or retyping a member changes that id, and stream data written
 * before the change can then no longer be read. Serializing an instance also serializes BANKINFO
 * and each OPERATORLIST element. If a non-null one of these belongs to a class that isn't
 * Serializable, NotSerializableException is thrown.
 */
public class GetInformationResp implements Serializable {
    /**
     * Every scalar field is a String, so values such as MERCHANTPINCODE, ACCOUNTNO and ERRORCODE
     * are kept exactly as set, including leading zeros, blanks and empty strings. They are never
     * parsed or checked here.
     */
    private String MERCHANTNAME;
    private String MERCHANTADDRESS;
    private String MERCHANTSTATE;
    private String MERCHANTID;
    private String MERCHANTPINCODE;
    private String MERCHANTCITY;
    private String MERCHANTLOCATION;
    private String MERCHANTTYPE;
    private String MERCHANTAADHAAR;
    private String MERCHANTSTATUS;
    private String MERCHANT_USERNAME;
    private String MERCHANT_AUTHTYPE;
    private String OUTLETID;
    private String OUTLETNAME;
    private String OUTLETCITY;
    private String OUTLETSTATE;
    private String OUTLETADDRESS;
    private String OUTLETPINCODE;
    private String OUTLETSTATUS;
    private String ACCOUNT_CBSTERMINALID;
    private String ACCOUNTNO;
    /**
     * The field shares its simple name with its class. Wherever a name could mean either, Java
     * picks the variable over the type, so in expressions in this class BANKINFO means this field.
     * Any static member of the class would need the qualified name used on this line.
     */
    private integra.itransaction.ipay.model.ipos_pojo.BANKINFO BANKINFO;
    private String ERRORCODE;
    private String ERRORMSG;
    /**
     * Null and a zero-length array are different states. toString prints the first as null and the
     * second as [], and code that loops over the getter's result must check for null first.
     */
    private integra.itransaction.ipay.model.ipos_pojo.OPERATORLIST[] OPERATORLIST;

    public String getMERCHANTNAME() {
        return MERCHANTNAME;
    }

    public void setMERCHANTNAME(String MERCHANTNAME) {
        this.MERCHANTNAME = MERCHANTNAME;
    }

    public String getMERCHANTADDRESS() {
        return MERCHANTADDRESS;
    }

    public void setMERCHANTADDRESS(String MERCHANTADDRESS) {
        this.MERCHANTADDRESS = MERCHANTADDRESS;
    }

    public String getMERCHANTSTATE() {
        return MERCHANTSTATE;
    }

    public void setMERCHANTSTATE(String MERCHANTSTATE) {
        this.MERCHANTSTATE = MERCHANTSTATE;
    }

    public String getMERCHANTID() {
        return MERCHANTID;
    }

    public void setMERCHANTID(String MERCHANTID) {
        this.MERCHANTID = MERCHANTID;
    }

    public String getMERCHANTPINCODE() {
        return MERCHANTPINCODE;
    }

    public void setMERCHANTPINCODE(String MERCHANTPINCODE) {
        this.MERCHANTPINCODE = MERCHANTPINCODE;
    }

    public String getMERCHANTCITY() {
        return MERCHANTCITY;
    }

    public void setMERCHANTCITY(String MERCHANTCITY) {
        this.MERCHANTCITY = MERCHANTCITY;
    }

    public String getMERCHANTLOCATION() {
        return MERCHANTLOCATION;
    }

    public void setMERCHANTLOCATION(String MERCHANTLOCATION) {
        this.MERCHANTLOCATION = MERCHANTLOCATION;
    }

    public String getMERCHANTTYPE() {
        return MERCHANTTYPE;
    }

    public void setMERCHANTTYPE(String MERCHANTTYPE) {
        this.MERCHANTTYPE = MERCHANTTYPE;
    }

    public String getMERCHANTAADHAAR() {
        return MERCHANTAADHAAR;
    }

    public void setMERCHANTAADHAAR(String MERCHANTAADHAAR) {
        this.MERCHANTAADHAAR = MERCHANTAADHAAR;
    }

    public String getMERCHANTSTATUS() {
        return MERCHANTSTATUS;
    }

    public void setMERCHANTSTATUS(String MERCHANTSTATUS) {
        this.MERCHANTSTATUS = MERCHANTSTATUS;
    }

    public String getMERCHANT_USERNAME() {
        return MERCHANT_USERNAME;
    }

    public void setMERCHANT_USERNAME(String MERCHANT_USERNAME) {
        this.MERCHANT_USERNAME = MERCHANT_USERNAME;
    }

    public String getMERCHANT_AUTHTYPE() {
        return MERCHANT_AUTHTYPE;
    }

    public void setMERCHANT_AUTHTYPE(String MERCHANT_AUTHTYPE) {
        this.MERCHANT_AUTHTYPE = MERCHANT_AUTHTYPE;
    }

    public String getOUTLETID() {
        return OUTLETID;
    }

    public void setOUTLETID(String OUTLETID) {
        this.OUTLETID = OUTLETID;
    }

    public String getOUTLETNAME() {
        return OUTLETNAME;
    }

    public void setOUTLETNAME(String OUTLETNAME) {
        this.OUTLETNAME = OUTLETNAME;
    }

    public String getOUTLETCITY() {
        return OUTLETCITY;
    }

    public void setOUTLETCITY(String OUTLETCITY) {
        this.OUTLETCITY = OUTLETCITY;
    }

    public String getOUTLETSTATE() {
        return OUTLETSTATE;
    }

    public void setOUTLETSTATE(String OUTLETSTATE) {
        this.OUTLETSTATE = OUTLETSTATE;
    }

    public String getOUTLETADDRESS() {
        return OUTLETADDRESS;
    }

    public void setOUTLETADDRESS(String OUTLETADDRESS) {
        this.OUTLETADDRESS = OUTLETADDRESS;
    }

    public String getOUTLETPINCODE() {
        return OUTLETPINCODE;
    }

    public void setOUTLETPINCODE(String OUTLETPINCODE) {
        this.OUTLETPINCODE = OUTLETPINCODE;
    }

    public String getOUTLETSTATUS() {
        return OUTLETSTATUS;
    }

    public void setOUTLETSTATUS(String OUTLETSTATUS) {
        this.OUTLETSTATUS = OUTLETSTATUS;
    }

    public String getACCOUNT_CBSTERMINALID() {
        return ACCOUNT_CBSTERMINALID;
    }

    public void setACCOUNT_CBSTERMINALID(String ACCOUNT_CBSTERMINALID) {
        this.ACCOUNT_CBSTERMINALID = ACCOUNT_CBSTERMINALID;
    }

    public String getACCOUNTNO() {
        return ACCOUNTNO;
    }

    public void setACCOUNTNO(String ACCOUNTNO) {
        this.ACCOUNTNO = ACCOUNTNO;
    }

    public integra.itransaction.ipay.model.ipos_pojo.BANKINFO getBANKINFO() {
        return BANKINFO;
    }

    public void setBANKINFO(integra.itransaction.ipay.model.ipos_pojo.BANKINFO BANKINFO) {
        this.BANKINFO = BANKINFO;
    }

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(String ERRORCODE) {
        this.ERRORCODE = ERRORCODE;
    }

    public String getERRORMSG() {
        return ERRORMSG;
    }

    public void setERRORMSG(String ERRORMSG) {
        this.ERRORMSG = ERRORMSG;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into its slots changes this object's
     * state.
     */
    public integra.itransaction.ipay.model.ipos_pojo.OPERATORLIST[] getOPERATORLIST() {
        return OPERATORLIST;
    }

    /**
     * Keeps the caller's array reference as is. The parameter type can be unqualified because a
     * type position is never read as the field of the same name.
     */
    public void setOPERATORLIST(OPERATORLIST[] OPERATORLIST) {
        this.OPERATORLIST = OPERATORLIST;
    }

    @Override
    public String toString() {
        // String concatenation turns a null String into the text null, so an unset name prints as
        // MERCHANTNAME='null', the same as a field set to the text null. BANKINFO is rendered by
        // its own toString. Arrays.toString prints the operators as [OPERATORLIST{...},
        // OPERATORLIST{...}], as [] when the array is empty, and as null when it was never set.
        return "GetInformationResp{" +
                "MERCHANTNAME='" + MERCHANTNAME + '\'' +
                ", MERCHANTADDRESS='" + MERCHANTADDRESS + '\'' +
                ", MERCHANTSTATE='" + MERCHANTSTATE + '\'' +
                ", MERCHANTID='" + MERCHANTID + '\'' +
                ", MERCHANTPINCODE='" + MERCHANTPINCODE + '\'' +
                ", MERCHANTCITY='" + MERCHANTCITY + '\'' +
                ", MERCHANTLOCATION='" + MERCHANTLOCATION + '\'' +
                ", MERCHANTTYPE='" + MERCHANTTYPE + '\'' +
                ", MERCHANTAADHAAR='" + MERCHANTAADHAAR + '\'' +
                ", MERCHANTSTATUS='" + MERCHANTSTATUS + '\'' +
                ", MERCHANT_USERNAME='" + MERCHANT_USERNAME + '\'' +
                ", MERCHANT_AUTHTYPE='" + MERCHANT_AUTHTYPE + '\'' +
                ", OUTLETID='" + OUTLETID + '\'' +
                ", OUTLETNAME='" + OUTLETNAME + '\'' +
                ", OUTLETCITY='" + OUTLETCITY + '\'' +
                ", OUTLETSTATE='" + OUTLETSTATE + '\'' +
                ", OUTLETADDRESS='" + OUTLETADDRESS + '\'' +
                ", OUTLETPINCODE='" + OUTLETPINCODE + '\'' +
                ", OUTLETSTATUS='" + OUTLETSTATUS + '\'' +
                ", ACCOUNT_CBSTERMINALID='" + ACCOUNT_CBSTERMINALID + '\'' +
                ", ACCOUNTNO='" + ACCOUNTNO + '\'' +
                ", BANKINFO=" + BANKINFO +
                ", ERRORCODE='" + ERRORCODE + '\'' +
                ", ERRORMSG='" + ERRORMSG + '\'' +
                ", OPERATORLIST=" + Arrays.toString(OPERATORLIST) +
                '}';
    }
}
