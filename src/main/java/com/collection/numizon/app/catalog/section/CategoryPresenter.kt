/*
 * Declares the presenter contract whose init receives the Category to present.
 */
package com.collection.numizon.app.catalog.section

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.Category

interface CategoryPresenter : ContextPresenter {
    fun init(category: Category)
}
