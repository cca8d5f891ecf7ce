/*
 * Contract for the presenter of the last-added banknotes cell: it receives the list, a tap on one
 * banknote, and a tap on see-more.
 */
package com.collection.numizon.app.collection.lastitem

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.BankNote

interface CellLastItemsPresenter : ContextPresenter {

    fun onLastAddedItemsReceived(lastAddedItems: List<BankNote>)

    fun onBankNoteClicked(bankNote: BankNote)

    fun onSeeMoreClicked()

}
