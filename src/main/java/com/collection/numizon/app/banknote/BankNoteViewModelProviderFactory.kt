/*
 * Builds a BankNoteViewModel for a ViewModelProvider and throws IllegalAccessException for any
 * other requested class.
 */
package com.collection.numizon.app.banknote

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BankNoteViewModelProviderFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(BankNoteViewModel::class.java)) {
            // The unchecked cast holds because the class test above passed.
            BankNoteViewModel() as T
        } else {
            throw IllegalAccessException("Only HomeViewModel is mandatory")
        }
    }
}
