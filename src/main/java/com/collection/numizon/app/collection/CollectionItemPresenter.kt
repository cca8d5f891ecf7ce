/*
 * Presenter contract for one banknote entry: init binds it, and onQualitySelected receives a list
 * position.
 */
package com.collection.numizon.app.collection

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.BankNote

interface CollectionItemPresenter : ContextPresenter {
    fun init(bankNote: BankNote)
    fun onQualitySelected(position: Int)
}
