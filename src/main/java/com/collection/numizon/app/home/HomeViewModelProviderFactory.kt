/*
 * Supplies a HomeViewModel when the requested class is HomeViewModel or one of its supertypes. Any
 * other class throws IllegalAccessException.
 */
package com.collection.numizon.app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelProviderFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel() as T
        } else {
            throw IllegalAccessException("Only HomeViewModel is mandatory")
        }
    }
}
