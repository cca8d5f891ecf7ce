/*
 * Callbacks through which the pager presenter sets the title, fills the pages, selects a page and
 * toggles the indicator.
 */
package com.collection.numizon.app.catalog.issuingcat;

import com.collection.numizon.data.model.IssuingCategory;

import java.util.List;

public interface IssuingCategoryPagerActivityView {

  void displayTitle(String title);
  void displayIssuingCategories(List<IssuingCategory> issuingCat);
  void selectItemAt(int position);
  void displayIndicators(boolean display);
}
