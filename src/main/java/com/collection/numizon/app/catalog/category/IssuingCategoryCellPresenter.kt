package com.collection.numizon.app.catalog.category

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.IssuingCategory

/**
 * Presenter of IssuingCategoryCellView.
 */
interface IssuingCategoryCellPresenter : ContextPresenter {
    /**
     * Invoked when an issuing category has been successfully retrieved.
     *
     * @param issuingCategory
     */
    fun onIssuingCategoryRetrieved(issuingCategory: IssuingCategory)

    /**
     * Invoked when the retrieve of the image at the given url has failed.
     *
     * @param throwable
     */
    fun onImageNotFound(throwable: Throwable)
}
