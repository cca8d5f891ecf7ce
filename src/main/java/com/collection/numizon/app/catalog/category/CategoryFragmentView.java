/*
 * The callbacks CategoryFragmentPresenterImpl uses to show the title, loading state and grid, and
 * to ask for navigation.
 */
package com.collection.numizon.app.catalog.category;

import com.collection.numizon.data.model.IssuingCategory;

import java.util.List;

interface CategoryFragmentView {
    void displayLoading();
    void displayTitle(String title);
    void displayIssuingCategories(List<IssuingCategory> issuingCategories);
    void navigateToProductsActivity(String title, List<IssuingCategory> issuingCategories, int position);
}
