/*
 * Declares the callbacks for one history cell's presenter: a note being loaded or updated, and the
 * more-options, delete and delete-retry actions.
 */
package com.collection.numizon.app.history

import android.os.Bundle

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.BankNote

interface HistoryCellPresenter : ContextPresenter {

    fun onBankNoteRetrieved(bankNote: BankNote)

    fun onBankNoteUpdated(bankNote: BankNote, updatedProperties: Bundle)

    fun onClickMoreOption()

    fun onClickDelete()

    fun retryDelete()

}
