/*
 * Holds a response with a code, a description and an array of DeviceList entries, each set and
 * read through plain accessors.
 */
package integra.itransaction.ipay.model.corporate_merchant.device_list;

public class DeviceListPojo {

    private String respCode;

    /**
     * Stored and returned by reference and null until set, so edits to the returned array show
     * here.
     */
    private DeviceList[] deviceList;

    private String respDescription;

    public String getRespCode ()
    {
        return respCode;
    }

    public void setRespCode (String respCode)
    {
        this.respCode = respCode;
    }

    public DeviceList[] getDeviceList ()
    {
        return deviceList;
    }

    public void setDeviceList (DeviceList[] deviceList)
    {
        this.deviceList = deviceList;
    }

    public String getRespDescription ()
    {
        return respDescription;
    }

    public void setRespDescription (String respDescription)
    {
        this.respDescription = respDescription;
    }

    /**
     * deviceList is concatenated directly, so it prints as the array's type and hash rather than
     * its entries.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [respCode = "+respCode+", deviceList = "+deviceList+", respDescription = "+respDescription+"]";
    }
}
