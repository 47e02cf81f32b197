/*
 * Holds four text values (VENDOR_ID, CLIENT_APP_TYPE, CLIENT_APP_VER and PLATFORM) in a mutable
 * bean: each starts null, is set and read only through its own accessor pair, and is never
 * validated or defaulted.
 */
package integra.itransaction.ipay.model.ipos_pojo;

/**
 * Does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
public class GetTokenRequest {
    private String VENDOR_ID;
    private String CLIENT_APP_TYPE;
    private String CLIENT_APP_VER;
    private String PLATFORM;

    public String getVENDOR_ID() {
        return VENDOR_ID;
    }

    public void setVENDOR_ID(String VENDOR_ID) {
        this.VENDOR_ID = VENDOR_ID;
    }

    public String getCLIENT_APP_TYPE() {
        return CLIENT_APP_TYPE;
    }

    public void setCLIENT_APP_TYPE(String CLIENT_APP_TYPE) {
        this.CLIENT_APP_TYPE = CLIENT_APP_TYPE;
    }

    public String getCLIENT_APP_VER() {
        return CLIENT_APP_VER;
    }

    public void setCLIENT_APP_VER(String CLIENT_APP_VER) {
        this.CLIENT_APP_VER = CLIENT_APP_VER;
    }

    public String getPLATFORM() {
        return PLATFORM;
    }

    public void setPLATFORM(String PLATFORM) {
        this.PLATFORM = PLATFORM;
    }

    @Override
    public String toString() {
        // An unset field prints as, for example, VENDOR_ID='null'.
        return "GetTokenRequest{" +
                "VENDOR_ID='" + VENDOR_ID + '\'' +
                ", CLIENT_APP_TYPE='" + CLIENT_APP_TYPE + '\'' +
                ", CLIENT_APP_VER='" + CLIENT_APP_VER + '\'' +
                ", PLATFORM='" + PLATFORM + '\'' +
                '}';
    }
}
