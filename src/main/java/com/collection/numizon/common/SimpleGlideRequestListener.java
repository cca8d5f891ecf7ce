package com.collection.numizon.common;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener for Drawable loads in which implementers write only the failure handler; the
 * success callback falls back to a default returning false.
 */
public interface SimpleGlideRequestListener extends RequestListener<Drawable> {

    @Override
    boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource);

    @Override
    default boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide go on to place the resource on the target itself.
        return false;
    }
}
