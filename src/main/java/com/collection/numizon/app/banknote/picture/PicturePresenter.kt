/*
 * Declares a presenter that receives the bank note whose pictures are shown.
 */
package com.collection.numizon.app.banknote.picture

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.BankNote

interface PicturePresenter : ContextPresenter {

    fun initialize(bankNote: BankNote)
}
