/*
 * Lets a product cell find out when its picture fails to load, while successful loads go through
 * the shared default handling.
 */
package com.collection.numizon.app.catalog.issuingcat;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.collection.numizon.common.SimpleGlideRequestListener;
import com.collection.numizon.common.SimpleGlideRequestListenerDefaults;

/**
 * Forwards only load failures to the product cell. onResourceReady falls back to the interface's
 * default behaviour.
 */
public final class ProductCellViewImplPictureListener implements SimpleGlideRequestListener {
    /**
     * The cell that receives load failures. It is fixed at construction and never null-checked.
     */
    private final ProductCellViewImpl productCell;

    public ProductCellViewImplPictureListener(ProductCellViewImpl productCell) {
        this.productCell = productCell;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return SimpleGlideRequestListenerDefaults.onResourceReady(this, resource, model, target, dataSource, isFirstResource);
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // The cell's boolean goes straight back to Glide. With Glide, true means the failure was
        // handled, so the target's own error handling is skipped.
        return this.productCell.onDisplayPictureFailed(e, model, target, isFirstResource);
    }
}
