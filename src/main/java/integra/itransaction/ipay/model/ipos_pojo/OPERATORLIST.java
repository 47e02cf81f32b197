/*
 * Describes one element of the operator array held by GetInformationResp, with nine text values: a
 * default flag, status, user name, operator user id, outlet id, name, pin code, merchant id and
 * auth type. Being Serializable lets a serialized GetInformationResp include its elements. The
 * class has only accessors and a toString, and every field is null until set.
 */
package integra.itransaction.ipay.model.ipos_pojo;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class's members. Changing those
 * members makes previously serialized data unreadable.
 */
public class OPERATORLIST implements Serializable {
    /**
     * IsDefault is a String, not a boolean, so it holds whatever text was set. Nothing here
     * interprets it, and a null or unexpected value must be handled by whoever reads it.
     */
    private String IsDefault;
    /**
     * Status likewise stays raw text, with no allowed set of values checked.
     */
    private String Status;
    private String UserName;
    private String OperatorUserID;
    private String OutletID;
    private String Name;
    private String PinCode;
    private String MerchantID;
    private String AuthType;

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String IsDefault) {
        this.IsDefault = IsDefault;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getOperatorUserID() {
        return OperatorUserID;
    }

    public void setOperatorUserID(String OperatorUserID) {
        this.OperatorUserID = OperatorUserID;
    }

    public String getOutletID() {
        return OutletID;
    }

    public void setOutletID(String OutletID) {
        this.OutletID = OutletID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String PinCode) {
        this.PinCode = PinCode;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getAuthType() {
        return AuthType;
    }

    public void setAuthType(String AuthType) {
        this.AuthType = AuthType;
    }

    @Override
    public String toString() {
        // Each field prints as Name='value', with 'null' for unset ones.
        // GetInformationResp.toString reaches this method through Arrays.toString to render its
        // operator array.
        return "OPERATORLIST{" +
                "IsDefault='" + IsDefault + '\'' +
                ", Status='" + Status + '\'' +
                ", UserName='" + UserName + '\'' +
                ", OperatorUserID='" + OperatorUserID + '\'' +
                ", OutletID='" + OutletID + '\'' +
                ", Name='" + Name + '\'' +
                ", PinCode='" + PinCode + '\'' +
                ", MerchantID='" + MerchantID + '\'' +
                ", AuthType='" + AuthType + '\'' +
                '}';
    }
}
