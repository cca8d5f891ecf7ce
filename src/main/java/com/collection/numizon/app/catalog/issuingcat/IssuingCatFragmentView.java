/*
 * Callbacks through which the presenter drives the category screen: loading state, product grid,
 * load error, header texts and opening the product pager at a position.
 */
package com.collection.numizon.app.catalog.issuingcat;

import com.collection.numizon.data.model.Product;

import java.util.List;

interface IssuingCatFragmentView {

  void displayLoading();
  void displayProducts(List<Product> products);
  void displayErrorLoading();
  void navigateToProductsPagerActivity(List<Product> products, int position);

  void displayTitle(String title);
  void displayPeriod(String period);
}
