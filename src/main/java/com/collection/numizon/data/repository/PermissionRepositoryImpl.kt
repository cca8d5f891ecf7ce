/*
 * Remembers whether the app has already asked for storage and for camera permission, as two
 * boolean flags in the shared preferences storage. A flag reads false until its setter writes
 * true, and nothing here clears it again.
 */
package com.collection.numizon.data.repository

import com.collection.numizon.NumizonApp
import com.collection.numizon.data.storage.PreferencesStorage

class PermissionRepositoryImpl : PermissionRepository {

    /**
     * Lazy, so NumizonApp.localStorage is read on first use rather than when the repository is
     * constructed.
     */
    private val preferencesStorage: PreferencesStorage by lazy {
        NumizonApp.localStorage
    }

    override fun hasAskedStoragePermission(): Boolean =
        preferencesStorage.getBooleanData(ASKED_STORAGE_PERMISSION, false)

    override fun setStoragePermissionAsked() {
        preferencesStorage.saveBooleanData(ASKED_STORAGE_PERMISSION, true)
    }

    override fun hasAskedCameraPermission(): Boolean =
        preferencesStorage.getBooleanData(ASKED_CAMERA_PERMISSION, false)

    override fun setCameraPermissionAsked() {
        preferencesStorage.saveBooleanData(ASKED_CAMERA_PERMISSION, true)
    }

    companion object {
        private const val ASKED_STORAGE_PERMISSION = "askedStoragePermission"
        private const val ASKED_CAMERA_PERMISSION = "askedCameraPermission"
    }
}
