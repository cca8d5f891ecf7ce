/*
 * Presenter contract for the bank-note annotations panel, started by init.
 */
package com.collection.numizon.app.banknote.annotation

import com.collection.numizon.app.ContextPresenter

interface BankNoteAnnotationPresenter : ContextPresenter {

    fun init()
}
