/*
 * Presenter contract for the collection screen, which receives search-box text, history, search,
 * erase, spreadsheet, back-navigation and banknote clicks as event callbacks.
 */
package com.collection.numizon.app.collection

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.BankNote

interface CollectionPresenter : ContextPresenter {

    fun init()

    fun onSearchBoxTextChanged(text: String)

    fun onClickHistory()
    fun onClickStartSearching()
    fun onClickValidateSearch()
    fun onClickEraseButton()
    fun onSearchAnimationFinished()
    fun onResume()
    fun onClickHistoryEmptyState()
    fun onClickSpreadSheetIcon()
    fun onClickArrowBack()
    fun onClickBankNote(bankNote: BankNote)
}
