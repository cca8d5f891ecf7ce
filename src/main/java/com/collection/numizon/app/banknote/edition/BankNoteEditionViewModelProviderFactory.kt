/*
 * Builds BankNoteEditionViewModel for a ViewModelProvider and throws IllegalAccessException for
 * any other class.
 */
package com.collection.numizon.app.banknote.edition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class BankNoteEditionViewModelProviderFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel, so such a request gets this
        // view model too.
        if (modelClass.isAssignableFrom(BankNoteEditionViewModel::class.java)) {
            return BankNoteEditionViewModel() as T
        }

        throw IllegalAccessException("Only BankNoteEditionViewModel is mandatory")
    }

}
