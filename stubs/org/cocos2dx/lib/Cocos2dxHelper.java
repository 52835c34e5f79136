package org.cocos2dx.lib;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Cocos2d-x engine's helper: only its stored strings, kept in the application's
 * shared preferences as the engine keeps them.
 */
public final class Cocos2dxHelper {
    private static SharedPreferences preferences() {
        return ActivityThread.currentApplication().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    public static String getStringForKey(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }
}
