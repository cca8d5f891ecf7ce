/*
 * Presenter contract for a Section: init takes the section, and onCategoryClicked reports a chosen
 * category.
 */
package com.collection.numizon.app.catalog.section

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.Category
import com.collection.numizon.data.model.Section

interface SectionPresenter : ContextPresenter {
    fun init(section: Section)
    fun onCategoryClicked(category: Category)
}
