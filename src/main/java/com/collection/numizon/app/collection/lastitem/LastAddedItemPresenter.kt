/*
 * Contract for a presenter that fills one last-added item from the banknote it is handed.
 */
package com.collection.numizon.app.collection.lastitem

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.BankNote

interface LastAddedItemPresenter : ContextPresenter {

    fun onBankNoteRetrieved(bankNote: BankNote)

}
