/*
 * Sets up the category pager and logs swipe direction. init must run first: it records the start
 * position and pushes the categories, selection, title and indicator visibility to the view.
 * onPageSelected then compares each new position with the last one to decide the direction.
 */
package com.collection.numizon.app.catalog.category;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.logger.AppLogger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import kotlin.Pair;

class CategoryPagerActivityPresenterImpl implements CategoryPagerActivityPresenter {

    private final CompositeDisposable compositeDisposable;
    private final AppLogger logger;
    private int currentPosition;
    private CategoryPagerActivityView view;

    CategoryPagerActivityPresenterImpl(CategoryPagerActivityView view) {
        this.compositeDisposable = new CompositeDisposable();
        this.view = view;
        this.logger = NumizonApp.Companion.getLogger();
    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        view = null;
    }

    @Override
    public void init(String title, ArrayList<Category> categories, int position) {
        // The start position is recorded before selectCategoryAt. If that jump reports
        // onPageSelected, the difference is zero and no swipe is logged.
        currentPosition = position;
        view.displayCategories(categories);
        view.selectCategoryAt(position);
        view.displayTitle(title);
        // A single category hides the indicators; two or more show them.
        view.displayIndicators(categories.size() > 1);
    }

    @Override
    public void onPageSelected(int newPosition) {
        // From page 3 to page 2 the difference is -1, which logs "previous"; from 3 to 4 it is +1,
        // which logs "next". The same position logs nothing but is still stored.
        if (newPosition - currentPosition != 0) {
            String direction = newPosition - currentPosition < 0 ? "previous" : "next";
            logger.logEvent(AppLogger.Event.EVENT_CATEGORY_PAGER_SWIPE, new Pair<>("direction", direction));
        }
        currentPosition = newPosition;
    }
}
