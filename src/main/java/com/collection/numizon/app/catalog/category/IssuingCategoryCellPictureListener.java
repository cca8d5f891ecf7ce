/*
 * Glide request listener for a category cell picture. It passes every load failure to the cell
 * view and returns that view's answer, which tells Glide whether the failure was handled.
 */
package com.collection.numizon.app.catalog.category;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.collection.numizon.common.SimpleGlideRequestListener;

public final class IssuingCategoryCellPictureListener implements SimpleGlideRequestListener {

  private final IssuingCategoryCellViewImpl cellView;

  public IssuingCategoryCellPictureListener(IssuingCategoryCellViewImpl cellView) {
    this.cellView = cellView;
  }

  @Override
  public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
    return cellView.onDisplayPictureFailed(exception, model, target, isFirstResource);
  }
}
