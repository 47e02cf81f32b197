/*
 * Holds four strings for an app upgrade: a download URL, the minimum and maximum app versions, and
 * a GOOGLE_PLAY value. Each is set and read without checks.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class AppUpgradePojo
{
    private String DOWNLOAD_URL;

    /**
     * Versions are kept as strings and are not compared here. Compared as plain strings, 10.0
     * would sort before 9.0.
     */
    private String MIN_APP_VER;

    private String MAX_APP_VER;

    private String GOOGLE_PLAY;

    public String getDOWNLOAD_URL ()
    {
        return DOWNLOAD_URL;
    }

    public void setDOWNLOAD_URL (String DOWNLOAD_URL)
    {
        this.DOWNLOAD_URL = DOWNLOAD_URL;
    }

    public String getMIN_APP_VER ()
    {
        return MIN_APP_VER;
    }

    public void setMIN_APP_VER (String MIN_APP_VER)
    {
        this.MIN_APP_VER = MIN_APP_VER;
    }

    public String getMAX_APP_VER ()
    {
        return MAX_APP_VER;
    }

    public void setMAX_APP_VER (String MAX_APP_VER)
    {
        this.MAX_APP_VER = MAX_APP_VER;
    }

    public String getGOOGLE_PLAY ()
    {
        return GOOGLE_PLAY;
    }

    public void setGOOGLE_PLAY (String GOOGLE_PLAY)
    {
        this.GOOGLE_PLAY = GOOGLE_PLAY;
    }

    @Override
    public String toString()
    {
        // Values print unquoted after the ClassPojo label.
        return "ClassPojo [DOWNLOAD_URL = "+DOWNLOAD_URL+", MIN_APP_VER = "+MIN_APP_VER+", MAX_APP_VER = "+MAX_APP_VER+", GOOGLE_PLAY = "+GOOGLE_PLAY+"]";
    }

}
