/*
 * Wraps one app-private SharedPreferences file, named by s_SharedKey, in static typed getters and
 * setters. The file is opened on first use and kept in s_SharedIns; its context comes from
 * getCachedContext, which prefers Unity's current activity and falls back to the context given to
 * setCachedContext. Setters write with apply(), and saveData issues a blocking commit().
 */
package com.bratetia.x3widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayer;

public class PFSharedPrefBridge {
    /**
     * Opened once and reused, so changing s_SharedKey after the first access has no effect on
     * which file is used.
     */
    private static SharedPreferences s_SharedIns;
    public static String s_SharedKey = "X3Widget";
    private static Context cachedContext;

    public static SharedPreferences getSharedIns()
    {
        if(s_SharedIns == null)
        {
            // The first call needs either a live Unity activity or an earlier setCachedContext
            // call, since the context is dereferenced here.
            s_SharedIns = getCachedContext().getSharedPreferences(s_SharedKey, Context.MODE_PRIVATE);
        }
        return s_SharedIns;
    }

    public static void setData(String widgetLocalDataKey, String data)
    {
        SharedPreferences.Editor editor = getSharedIns().edit();
        editor.putString(widgetLocalDataKey, data);
        editor.apply();
    }

    public static String getStringData(String widgetLocalDataKey)
    {
        // Returns null when the key was never written; reading a key stored under another type
        // throws ClassCastException.
        return getSharedIns().getString(widgetLocalDataKey, null);
    }

    public static void setData(String widgetLocalDataKey, long data)
    {
        SharedPreferences.Editor editor = getSharedIns().edit();
        editor.putLong(widgetLocalDataKey, data);
        editor.apply();
    }

    public static long getLongData(String widgetLocalDataKey)
    {
        // Returns 0 both for a missing key and for a stored 0, so callers cannot tell the two
        // apart.
        return getSharedIns().getLong(widgetLocalDataKey, 0);
    }
    public static void setData(String widgetLocalDataKey, int data)
    {
        SharedPreferences.Editor editor = getSharedIns().edit();
        editor.putInt(widgetLocalDataKey, data);
        editor.apply();
    }

    public static int getIntData(String widgetLocalDataKey)
    {
        return getSharedIns().getInt(widgetLocalDataKey, 0);
    }

    // 保存
    public static void saveData()
    {
        // commit() blocks until the write finishes, unlike apply() in the setters.
        getSharedIns().edit().commit();
    }

    // 删除
    public static void clearData(String widgetLocalDataKey)
    {
        SharedPreferences.Editor editor = getSharedIns().edit();
        editor.remove(widgetLocalDataKey);
        editor.apply();
    }
    public static void setCachedContext(Context cachedContext) {
        PFSharedPrefBridge.cachedContext = cachedContext;
    }
    /**
     * The activity wins whenever one exists, so the cached context is used only while Unity has no
     * current activity.
     */
    public static Context getCachedContext() {
        if(UnityPlayer.currentActivity != null)
            return UnityPlayer.currentActivity;
        return  cachedContext;
    }
}
