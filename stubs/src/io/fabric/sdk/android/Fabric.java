/*
 * Stand-in for Fabric (crash and event reporting service, not served here): it starts nothing;
 * the kits write to android.util.Log.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
