/*
 * The callbacks CategoryPagerActivityPresenterImpl uses to fill the pager, select a page and
 * toggle the indicators.
 */
package com.collection.numizon.app.catalog.category;

import com.collection.numizon.data.model.Category;

import java.util.List;

interface CategoryPagerActivityView {
    void displayTitle(String title);
    void displayCategories(List<Category> categories);
    void selectCategoryAt(int position);
    void displayIndicators(boolean show);
}
