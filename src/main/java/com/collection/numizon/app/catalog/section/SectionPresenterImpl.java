/*
 * Presenter for one catalogue section. init shows the section title, then lays the categories out
 * in a two-column grid by giving the view each category's column and overall index. It pads an odd
 * last row so that row keeps its shape. A category click asks the view to open the category pager
 * at that category's index within the section.
 */
package com.collection.numizon.app.catalog.section;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.Section;
import com.collection.numizon.domain.collection.CollectionItemsUseCase;
import com.collection.numizon.domain.collection.CollectionItemsUseCaseImpl;
import com.collection.numizon.logger.AppLogger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SectionPresenterImpl implements SectionPresenter {
    private final AppLogger logger;
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Kept from init so a later click can pass the section's name and full category list.
     */
    private Section section;
    private SectionView view;
    private final CollectionItemsUseCase userCollectionUseCase;

    SectionPresenterImpl(SectionViewImpl view) {
        this.view = view;
        this.userCollectionUseCase = new CollectionItemsUseCaseImpl();
        this.logger = NumizonApp.Companion.getLogger();
    }

    @Override
    public void onDestroy() {
        this.disposable.dispose();
        this.view = null;
    }

    @Override
    public void init(Section section) {
        this.section = section;
        List<Category> categories = section.getCategories();
        this.view.displayTitle(section.getSectionName());
        for (Category category : categories) {
            // indexOf returns the first equal element. The column is the index modulo 2, so
            // indices 0 and 1 fill the first row, and index 2 starts the next row in column 0.
            int gridPosition = categories.indexOf(category);
            this.view.addCategory(category, category.getCategoryName(), category.getCategoryPictUrl(), gridPosition % 2, gridPosition);
        }
        // An odd number of categories leaves the last row with a single cell
        if ((categories.size() - 1) % 2 == 0) {
            // Example: 3 categories give (3 - 1) % 2 == 0, so a filler joins the row holding index
            // 2. With 0 categories, (0 - 1) % 2 is -1 in Java, so no filler is added.
            this.view.addFakeCategorySpace();
        }
    }

    @Override
    public void onCategoryClicked(Category category) {
        // The position is found by indexOf, so it is the index of the first matching category in
        // the section's list.
        this.view.navigateToCategoryActivity(this.section.getSectionName(), this.section.getCategories(), this.section.getCategories().indexOf(category));
    }
}
