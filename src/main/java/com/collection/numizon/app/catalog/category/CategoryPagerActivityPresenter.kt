package com.collection.numizon.app.catalog.category

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.Category
import java.util.ArrayList

/**
 * Presenter of the categories pager activity. The positions given to init and onPageSelected are
 * indexes into the categories list passed to init.
 */
interface CategoryPagerActivityPresenter : ContextPresenter {
    /**
     * Initialize the presenter.
     * Display categories in pager.
     * Set selected position in pager
     *
     * @param title
     * @param categories
     * @param intExtra: position in pager to be selected
     */
    fun init(title: String, categories: ArrayList<Category>, position: Int)

    /**
     * Invoked when categories pager has been scrolled.
     *
     * @param position
     */
    fun onPageSelected(position: Int)
}
