/*
 * Holds a list of App_Data entries. The list stays null until setApp_Data is called, and the same
 * reference is stored and returned.
 */
package integra.itransaction.ipay.model.appinfo;

import java.util.List;

public class AppInfoList {

    private List<App_Data> App_Data;

    public List<App_Data> getApp_Data() {
        return App_Data;
    }

    public void setApp_Data(List<App_Data> app_Data) {
        App_Data = app_Data;
    }

    @Override
    public String toString() {
        return "AppInfoList{" +
                "App_Data=" + App_Data +
                '}';
    }
}
