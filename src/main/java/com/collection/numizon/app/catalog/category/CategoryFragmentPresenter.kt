package com.collection.numizon.app.catalog.category

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.Category
import com.collection.numizon.data.model.IssuingCategory

/**
 * Presenter of `CategoryFragment`.
 */
interface CategoryFragmentPresenter : ContextPresenter {
    /**
     * Initialize the presenter with a category.
     *
     * @param category
     */
    fun init(category: Category)

    /**
     * Invoked when an issuing catagory has been clicked.
     *
     * @param issuingCategory
     */
    fun onIssuingCategoryClicked(issuingCategory: IssuingCategory)
}
