/*
 * Activity lifecycle listener that writes one Crashlytics log line per callback: a stage label
 * such as OnResume, a dash, then the activity's simple class name. On creation it also stores that
 * name under the "Activity" key so crash reports carry it. It only receives events once registered
 * with the Application.
 */
package com.collection.numizon.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

public class LifecycleLoggerCallbackEvent implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String activityName = activity.getClass().getSimpleName();
        // The key is overwritten at each creation, so it holds the most recently created activity,
        // not necessarily the one in front.
        Crashlytics.setString("Activity", activityName);
        Crashlytics.log("OnCreate - " + activityName);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Crashlytics.log("OnStart - " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Crashlytics.log("OnResume - " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Crashlytics.log("OnPause - " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Crashlytics.log("OnStop - " + activity.getClass().getSimpleName());

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Crashlytics.log("OnSaveInstanceState - " + activity.getClass().getSimpleName());

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Crashlytics.log("OnDestroy - " + activity.getClass().getSimpleName());
    }
}
