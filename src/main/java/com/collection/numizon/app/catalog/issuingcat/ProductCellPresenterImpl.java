package com.collection.numizon.app.catalog.issuingcat;

import android.net.Uri;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.Product;
import com.collection.numizon.logger.AppLogger;

/**
 * Fills a product cell with the product name and its first sample image, and logs missing images.
 */
class ProductCellPresenterImpl implements ProductCellPresenter {
  private ProductCellView view;
  private final AppLogger logger;

  ProductCellPresenterImpl(ProductCellView view) {
    this.view = view;
    logger = NumizonApp.Companion.getLogger();
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void onProductRetrieved(Product product) {
    view.displayName(product.getProductName());
    // Only the first sample is shown. A product without samples gets just its name, and a null
    // picture clears the one that a recycled cell still shows.
    if (!product.getSamples().isEmpty()) {
      final String imageUrl = product.getSamples().get(0);
      view.displayPicture(Uri.parse(imageUrl));
    } else {
      view.displayPicture(null);
    }
  }

  @Override
  public void onImageNotFound(Throwable throwable) {
    logger.e("Image product not found", throwable);
  }
}
