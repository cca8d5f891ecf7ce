/*
 * Card view for one product in the grid. It inflates its own content, and initView passes the
 * product to a cell presenter that sets the name and the picture. Pictures load through Glide with
 * a centre crop and a cross-fade. A listener built with this view is attached to each load, and
 * onDisplayPictureFailed reports only missing files. Pending loads are cleared when the view
 * leaves the window.
 */
package com.collection.numizon.app.catalog.issuingcat;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.collection.numizon.R;
import com.collection.numizon.data.model.Product;
import com.collection.numizon.view.GlideApp;
import com.google.android.material.card.MaterialCardView;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * A View that displays a product with a label by using CardView to enforce a consistent style.
 */
public class ProductCellViewImpl extends MaterialCardView implements ProductCellView {

  private ProductCellPresenter presenter;

  private TextView productNameTextView;

  private ImageView productImage;

  public ProductCellViewImpl(@NonNull Context context) {
    // Both shorter constructors pass materialCardViewStyle so the card takes its style from the
    // theme. Every constructor runs init.
    super(context, null, R.attr.materialCardViewStyle);
    init();
  }

  public ProductCellViewImpl(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, R.attr.materialCardViewStyle);
    init();
  }

  public ProductCellViewImpl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public static ProductCellViewImpl inflate(ViewGroup parent) {
    // The root of item_product must be a ProductCellViewImpl, or this cast fails.
    return (ProductCellViewImpl) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_product, parent, false);
  }

  private void init() {
    presenter = new ProductCellPresenterImpl(this);
    // attachToRoot is true, so view_product's children are added inside this card, where the
    // findViewById calls below find them.
    LayoutInflater.from(getContext()).inflate(R.layout.view_product, this, true);
    productNameTextView = findViewById(R.id.productName);
    productImage = findViewById(R.id.productImageView);
  }

  public void initView(Product product) {
    presenter.onProductRetrieved(product);
  }


  @Override
  protected void onDetachedFromWindow() {
    // Cancels any pending load and releases the image when the cell leaves the window.
    GlideApp.with(this).clear(productImage);
    presenter.onDestroy();
    super.onDetachedFromWindow();
  }

  @Override
  public void displayName(String name) {
    productNameTextView.setText(name);
  }

  @Override
  public void displayPicture(Uri uri) {
    // A new request replaces whatever the ImageView was loading, so a recycled cell never ends up
    // with the previous product's picture.
    GlideApp.with(this)
        .load(uri)
        .centerCrop()
        .listener(new ProductCellViewImplPictureListener(this))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(productImage)
        .clearOnDetach();
  }

  /**
   * Returns false in every case. Only a first root cause that is a FileNotFoundException reaches
   * the presenter, and a null exception or an empty cause list reports nothing.
   */
  boolean onDisplayPictureFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
    // Only a missing file is reported; other failures are left to Glide
    List<Throwable> rootCauses = e != null ? e.getRootCauses() : null;
    if (e != null && !rootCauses.isEmpty() && rootCauses.get(0) instanceof FileNotFoundException) {
      presenter.onImageNotFound(rootCauses.get(0));
    }
    return false;
  }
}
