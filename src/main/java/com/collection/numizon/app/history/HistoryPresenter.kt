/*
 * Declares what the history screen's presenter handles: the first load, taps on a note, and notes
 * being deleted, added or updated.
 */
package com.collection.numizon.app.history

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.BankNote

interface HistoryPresenter: ContextPresenter {

    fun init()

    fun onBankNoteClicked(bankNote: BankNote)

    fun onDeleteBankNote(bankNote: BankNote)

    fun onBankNoteAdded(bankNote: BankNote)

    fun onBankNoteUpdated(bankNote: BankNote)
}
