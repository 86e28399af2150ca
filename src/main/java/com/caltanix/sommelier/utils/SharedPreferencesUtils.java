/*
 * Static wrapper around one SharedPreferences file named after the app's package and opened in
 * private mode. initConfigFile must run before any other method: every getter reads the static sp
 * and every setter writes through the shared editor, and both are null until then. Each put
 * commits synchronously at once.
 */
package com.caltanix.sommelier.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils
{

    private static SharedPreferences sp = null;
    private static SharedPreferences.Editor edit = null;

    /**
     * Opens the preferences and creates the shared editor; the first commit writes nothing because
     * no change is queued yet.
     */
    public static void initConfigFile(Context con)
    {
        sp = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.commit();
    }

    /**
     * Returns a fresh editor, separate from the shared one, so its changes need their own commit
     * or apply.
     */
    public static SharedPreferences.Editor getEditor()
    {
        return sp.edit();
    }


    public static void putString(String key, String value)
    {
        edit.putString(key, value).commit();
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    public static String getString(String key)
    {
        return sp.getString(key, "");
    }

    public static String getString(String key, String value)
    {
        return sp.getString(key, value);
    }

    public static int getInt(String key)
    {
        return sp.getInt(key, 0);
    }

    public static void putInt(String key, int value)
    {
        edit.putInt(key, value).commit();
    }

    public static Long getLong(String key)
    {
        return sp.getLong(key, 0);
    }

    public static void putLong(String key, long value)
    {
        edit.putLong(key, value).commit();
    }

    public static boolean getBoolean(String key)
    {
        return sp.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean value)
    {
        return sp.getBoolean(key, value);
    }

    public static void putBoolean(String key, boolean value)
    {
        edit.putBoolean(key, value).commit();
    }

    public static Float getFloat(String key)
    {
        return sp.getFloat(key, 0);
    }

    public static void putFloat(String key, Float value)
    {
        edit.putFloat(key, value).commit();
    }

    /**
     * Removes every key in this file and commits at once.
     */
    public static void clear()
    {
        edit.clear();
        edit.commit();
    }


}
