/*
 * Presenter for one category tile: init sends the category's name, and its picture URL parsed into
 * a Uri, to the view.
 */
package com.collection.numizon.app.catalog.section;

import android.net.Uri;

import com.collection.numizon.data.model.Category;

public class CategoryPresenterImpl implements CategoryPresenter {
    private CategoryView view;

    CategoryPresenterImpl(CategoryView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        // After this the view is null, so init must not be called again.
        this.view = null;
    }

    @Override
    public void init(Category category) {
        this.view.displayTitle(category.getCategoryName());
        this.view.displayImage(Uri.parse(category.getCategoryPictUrl()));
    }
}
