/*
 * Stand-in for Firebase Analytics (analytics service, not served here): events, user properties
 * and the user id go to android.util.Log under the tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, name + " = " + value);
    }

    public void setUserId(String id) {
        Log.i(TAG, "user " + id);
    }
}
