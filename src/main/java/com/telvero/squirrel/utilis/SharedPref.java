/*
 * Wraps one private preferences store, opened in the constructor together with a single editor
 * that every setter reuses. Each setter commits at once, and the getters return 0, false or null
 * when a key is missing.
 */
package com.telvero.squirrel.utilis;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {


    static final String MyPREFERENCES = "Integra_RD" ;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    public static final String REG_TIME = "reg_time";

    public SharedPref(Context con) {

        sharedpreferences = con.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
    }
    /**
     * commit writes to storage before returning, so it blocks the calling thread.
     */
    public void setLongValue(String key,long value)
    {
        editor.putLong(key, value);
        editor.commit();
    }
    public long getLongValue(String key)
    {
        if(sharedpreferences==null)
            return 0;
        return sharedpreferences.getLong(key, 0);
    }

    public void setBooleanValue(String key,boolean value)
    {
        editor.putBoolean(key, value);
        editor.commit();
    }
    public boolean getBooleanValue(String key)
    {
        return sharedpreferences.getBoolean(key, false);
    }
    public void setStringValue(String key,String value)
    {
        editor.putString(key, value);
        editor.commit();
    }
    public String getStringValue(String key)
    {
        return sharedpreferences.getString(key, null);
    }


}
