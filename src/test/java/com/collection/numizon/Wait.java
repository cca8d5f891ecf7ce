package com.collection.numizon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, and its clock, until a condition holds: the app's Rx work runs on other
 * threads.
 */
public final class Wait {

    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
