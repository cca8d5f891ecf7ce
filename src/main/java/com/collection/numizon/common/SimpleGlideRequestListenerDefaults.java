package com.collection.numizon.common;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

/**
 * Static helpers that stand in for the interface's onResourceReady default.
 */
public final class SimpleGlideRequestListenerDefaults {

    public static boolean onResourceReady(SimpleGlideRequestListener glideRequestListener, Object resource, Object model, Target target,
                                          DataSource dataSource, boolean isFirstResource) {
        // The untyped resource is cast to Drawable, which throws ClassCastException for any other
        // type, then passed to the listener's own onResourceReady.
        return glideRequestListener.onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    public static boolean onResourceReady(SimpleGlideRequestListener glideRequestListener, Drawable resource, Object model, Target target,
                                          DataSource dataSource, boolean isFirstResource) {
        // Overload resolution picks this version when the argument's static type is Drawable; it
        // ignores every argument and returns false.
        return false;
    }
}
