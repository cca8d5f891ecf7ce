/*
 * Declares a presenter for bank note information that adds nothing to ContextPresenter.
 */
package com.collection.numizon.app.banknote.information

import com.collection.numizon.app.ContextPresenter

interface BankNoteInformationPresenter : ContextPresenter {

    // empty
}
