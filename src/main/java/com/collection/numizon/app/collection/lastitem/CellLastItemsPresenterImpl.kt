/*
 * Passes the received banknote list and banknote taps straight to the view. The see-more tap is
 * only logged and never touches the view. Beyond the view, the only state is a logger fetched
 * lazily on first use.
 */
package com.collection.numizon.app.collection.lastitem

import com.collection.numizon.NumizonApp
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.logger.AppLogger

class CellLastItemsPresenterImpl(private val view: CellLastItemsView) : CellLastItemsPresenter {

    private val logger: AppLogger by lazy {
        NumizonApp.logger
    }

    override fun onLastAddedItemsReceived(lastAddedItems: List<BankNote>) {
        view.displayLastAddedItems(lastAddedItems)
    }

    override fun onBankNoteClicked(bankNote: BankNote) {
        view.navigateToBankNoteInformation(bankNote)
    }

    override fun onSeeMoreClicked() {
        logger.logClick(AppLogger.Click.CLICK_LAST_ITEM_SEE_COLLECTION)
    }

    override fun onDestroy() {
        // Nothing to do
    }

}
