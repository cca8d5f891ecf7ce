package com.collection.numizon.app.catalog.issuingcat

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.IssuingCategory
import com.collection.numizon.data.model.Product

/**
 * Presenter of `IssuingCatFragment`.
 */
interface IssuingCatFragmentPresenter : ContextPresenter {

    /**
     * Initialize presenter with the `IssuingCategory`.
     *
     * @param issuingCategory
     */
    fun init(issuingCategory: IssuingCategory)

    /**
     * Retrieve the `Product`s list of the `IssuingCategory`.
     */
    fun retryProducts()

    /**
     * Invoked when a `Product` cell has been clicked.
     *
     * @param product
     */
    fun onClickProduct(product: Product)
}
