/*
 * Supplies a HistoryViewModel when the requested class is HistoryViewModel or one of its
 * supertypes. Any other class throws IllegalAccessException.
 */
package com.collection.numizon.app.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HistoryViewModelProviderFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HistoryViewModel::class.java)) {
            return HistoryViewModel() as T
        } else {
            throw IllegalAccessException()
        }
    }
}
