/*
 * Plain data holder for one application record with name, version, flag, PID and URL strings, each
 * null until set.
 */
package integra.itransaction.ipay.model.appinfo;

public class App_Data {
    private String Name;
    private String Ver;
    private String Flag;
    private String PID;
    private String URL;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getVer() {
        return Ver;
    }

    public void setVer(String Ver) {
        this.Ver = Ver;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String Flag) {
        this.Flag = Flag;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * In this text the Name field appears under the label merchantName, while every other field
     * appears under its own name.
     */
    @Override
    public String toString() {
        return "ClassPojo [merchantName = " + Name + ", Ver = " + Ver + ", Flag = " + Flag + ", PID = " + PID + ", URL = " + URL + "]";
    }
}
