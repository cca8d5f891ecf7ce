/*
 * Robolectric tests of the app's start. They check that the start records the launch count and the
 * versions in the private NumizonStorage preferences, and that opening HistoryActivity writes its
 * OnCreate line to the Crashlytics log exactly once.
 */
package com.collection.numizon;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.collection.numizon.app.history.HistoryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumizonAppTest {

    @Test
    public void startStoresLaunchCountAndVersion() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("NumizonStorage", Context.MODE_PRIVATE);
        // The start writes these values asynchronously, so the test polls until they appear. A
        // last version of -1 differs from the 0 default passed here, so the assertion shows a
        // value was actually stored.
        Wait.until(() -> preferences.getInt("pref_current_version", -1) == 19);
        Wait.until(() -> preferences.getInt("pref_app_launch_count", 0) == 1);
        assertEquals(-1, preferences.getInt("pref_last_version", 0));
    }

    @Test
    public void eachActivityStepIsLoggedOnce() {
        Started.INSTANCE.app();
        Robolectric.buildActivity(HistoryActivity.class).setup();

        assertEquals(1, ShadowLog.getLogsForTag("Crashlytics").stream()
                .filter(log -> log.msg.equals("OnCreate - HistoryActivity")).count());
    }
}
