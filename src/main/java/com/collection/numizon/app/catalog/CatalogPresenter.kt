package com.collection.numizon.app.catalog

import com.collection.numizon.app.ContextPresenter

/**
 * Presenter of CatalogFragment.
 */
interface CatalogPresenter : ContextPresenter {
}
