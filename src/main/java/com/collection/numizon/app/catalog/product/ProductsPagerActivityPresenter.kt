package com.collection.numizon.app.catalog.product

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.Product

/**
 * Presenter of the products pager activity. init must run first, because the other calls read the
 * product at the current position.
 */
interface ProductsPagerActivityPresenter : ContextPresenter {

    /**
     * Initialize presenter with the given parameters.
     *
     * @param products
     * @param position
     */
    fun init(products: List<Product>, position: Int)

    /**
     * Invoked when add to collection has been clicked.
     */
    fun onClickAddToCollection()

    /**
     * Invoked when pager has been scrolled.
     *
     * @param position
     */
    fun onPageChanged(position: Int)
}
