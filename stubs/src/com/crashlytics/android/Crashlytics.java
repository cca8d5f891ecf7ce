/*
 * Stand-in for Crashlytics (crash reporting service, not served here): each call writes its
 * breadcrumb, key or exception to android.util.Log under the tag "Crashlytics".
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }

    public static void setBool(String key, boolean value) {
        Log.i(TAG, key + " = " + value);
    }

    public static void setInt(String key, int value) {
        Log.i(TAG, key + " = " + value);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "user " + identifier);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }
}
