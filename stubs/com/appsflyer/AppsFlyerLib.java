package com.appsflyer;

import android.content.Context;

/**
 * Stand-in for the AppsFlyer ad-attribution SDK: it records the key and the tracked launches, and
 * sends nothing.
 */
public final class AppsFlyerLib {
    public static String appsFlyerKey;
    public static int trackedLaunches;

    public static void setAppsFlyerKey(String key) {
        appsFlyerKey = key;
    }

    public static void sendTracking(Context context) {
        trackedLaunches++;
    }
}
