/*
 * Builds CameraViewModel for a ViewModelProvider and throws IllegalAccessException when the
 * requested class cannot take a CameraViewModel.
 */
package com.collection.numizon.app.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class CameraViewModelProviderFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CameraViewModel::class.java)) {
            return CameraViewModel() as T
        }

        throw IllegalAccessException("Only CameraViewModel is mandatory")
    }

}
