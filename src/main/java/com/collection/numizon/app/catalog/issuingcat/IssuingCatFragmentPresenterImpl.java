/*
 * Loads the products of one issuing category and drives the fragment through its view interface.
 * init stores the category and starts a load. Each load shows the title, the period and the
 * loading state, then fetches products on an io thread. On the main thread it sorts them by sort
 * number and displays them, or shows an error that retry restarts. The sorted list is kept for
 * resolving click positions. onDestroy cancels any pending load and drops the view.
 */
package com.collection.numizon.app.catalog.issuingcat;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.data.model.Product;
import com.collection.numizon.domain.collection.product.ProductUseCase;
import com.collection.numizon.domain.collection.product.ProductUseCaseImpl;
import com.collection.numizon.logger.AppLogger;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;

class IssuingCatFragmentPresenterImpl implements IssuingCatFragmentPresenter {
  /**
   * Holds each load's subscription so onDestroy can cancel it. After dispose(), any disposable
   * added to it is disposed at once.
   */
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  private final ProductUseCase productUseCase = new ProductUseCaseImpl();
  private final AppLogger logger;

  private IssuingCatFragmentView view;
  private IssuingCategory issuingCategory;
  private List<Product> products;

  IssuingCatFragmentPresenterImpl(IssuingCatFragmentView view) {
    this.view = view;
    logger = NumizonApp.Companion.getLogger();
  }

  @Override
  public void onDestroy() {
    compositeDisposable.dispose();
    view = null;
  }

  @Override
  public void init(IssuingCategory issuingCategory) {
    this.issuingCategory = issuingCategory;
    loadProducts();
  }

  @Override
  public void onClickProduct(Product product) {
    // The index is taken in the sorted list, so it matches both the grid order and the list handed
    // to the pager. With equal products, indexOf returns the first match.
    int position = products.indexOf(product);
    logger.logClick(AppLogger.Click.CLICK_PRODUCT_ITEM,
        Collections.singletonList(new Pair<>("position", position)));
    // A product without samples is still logged but opens nothing, since the pager has no picture
    // to show.
    if (!product.getSamples().isEmpty()) {
      view.navigateToProductsPagerActivity(products, position);
    }
  }

  @Override
  public void retryProducts() {
    loadProducts();
  }

  private void loadProducts() {
    view.displayTitle(issuingCategory.getIssuingAuthority());
    view.displayPeriod(issuingCategory.getIssuingPeriod());
    view.displayLoading();
    productUseCase.getProducts(issuingCategory)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<List<Product>>() {
          @Override
          public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
          }

          @Override
          public void onSuccess(List<Product> loadedProducts) {
            // The sort runs in place before the list is stored and shown, so later clicks resolve
            // positions in the displayed order.
            Collections.sort(loadedProducts, new ProductComparator());
            products = loadedProducts;
            view.displayProducts(loadedProducts);
          }

          @Override
          public void onError(Throwable e) {
            logger.e("Error retrieving Products", e);
            view.displayErrorLoading();
          }
        });
  }
}
