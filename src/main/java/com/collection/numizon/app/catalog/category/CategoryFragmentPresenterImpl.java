/*
 * Drives CategoryFragment for one category. init shows the title and loading state, then fetches
 * the issuing categories on the io scheduler and delivers them on the main thread. The result is
 * kept in a field so that a later click can be turned into a list position for logging and
 * navigation. init must run before onIssuingCategoryClicked, because it sets both the category and
 * the list. onDestroy cancels the pending request and drops the view.
 */
package com.collection.numizon.app.catalog.category;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.domain.collection.issuingcat.IssuingCategoryUseCase;
import com.collection.numizon.domain.collection.issuingcat.IssuingCategoryUseCaseImpl;
import com.collection.numizon.logger.AppLogger;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;

class CategoryFragmentPresenterImpl implements CategoryFragmentPresenter {

    private CategoryFragmentView view;
    private final IssuingCategoryUseCase issuingCategoryUseCase;
    private final CompositeDisposable compositeDisposable;
    private final AppLogger logger;
    private Category category;
    /**
     * This stays null until the fetch succeeds.
     */
    private List<IssuingCategory> issuingCategories;

    CategoryFragmentPresenterImpl(CategoryFragmentView view) {
        this.compositeDisposable = new CompositeDisposable();
        this.view = view;
        this.issuingCategoryUseCase = new IssuingCategoryUseCaseImpl();
        this.logger = NumizonApp.Companion.getLogger();
    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        // The view is cleared only after disposal, so a cancelled observer never calls into it.
        view = null;
    }

    @Override
    public void init(Category category) {
        this.category = category;
        view.displayTitle(category.getCategoryName());
        view.displayLoading();
        // The fetch runs on the io scheduler, and its result is observed on the Android main
        // thread so the view can be touched directly.
        issuingCategoryUseCase.getIssuingCategories(category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<IssuingCategory>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the disposable lets onDestroy cancel a fetch that has not
                        // finished.
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(List<IssuingCategory> issuingCategories) {
                        CategoryFragmentPresenterImpl.this.issuingCategories = issuingCategories;
                        view.displayIssuingCategories(issuingCategories);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are only logged, so the view stays on its loading child.
                        logger.e("Error retrieving Issuing Categories", throwable);
                    }
                });
    }

    @Override
    public void onIssuingCategoryClicked(IssuingCategory issuingCategory) {
        // indexOf relies on IssuingCategory equality and yields -1 if the clicked item is not in
        // the cached list.
        int position = issuingCategories.indexOf(issuingCategory);
        // The position is logged as a numeric custom parameter on the click event.
        List<Pair<String, Number>> customParams = Collections.singletonList(new Pair<>("position", position));
        logger.logClick(AppLogger.Click.CLICK_ISSUING_CAT_CATALOG, customParams);
        view.navigateToProductsActivity(category.getCategoryName(), issuingCategories, position);
    }
}
