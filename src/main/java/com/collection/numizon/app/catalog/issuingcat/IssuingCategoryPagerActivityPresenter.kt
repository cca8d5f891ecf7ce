package com.collection.numizon.app.catalog.issuingcat

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.IssuingCategory

/**
 * Presenter of the issuing categories pager activity. Positions given to init and onPageSelected
 * are indexes into the categories list.
 */
interface IssuingCategoryPagerActivityPresenter : ContextPresenter {
    /**
     * Initialize presenter with parameters.
     *
     * @param title: title ot activity
     * @param categories: issuing categories
     * @param position: position to be selected
     */
    fun init(title: String, categories: List<IssuingCategory>, position: Int)

    /**
     * Invoked when issuing categories pager has been scrolled.
     *
     * @param position
     */
    fun onPageSelected(position: Int)
}
