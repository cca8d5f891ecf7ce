package com.collection.numizon.app.catalog.issuingcat

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.Product

/**
 * Presenter of ProductCellView.
 */
interface ProductCellPresenter : ContextPresenter {
    /**
     * Invoked when the retrieve of the image at the given url has failed.
     *
     * @param throwable
     */
    fun onImageNotFound(throwable: Throwable)

    /**
     * Invoked when a Product cell has been retrieved.
     *
     * @param product
     */
    fun onProductRetrieved(product: Product)
}
