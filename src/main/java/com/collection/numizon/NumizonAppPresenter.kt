/*
 * Contract for the holder of the app-wide dependencies. NumizonApp creates one implementation in
 * onCreate, and its companion getters read these properties lazily, so each value is read once per
 * process.
 */
package com.collection.numizon

import android.graphics.Bitmap
import com.collection.numizon.data.StringProvider
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.BankNotePicture
import com.collection.numizon.data.rest.ApiNumizon
import com.collection.numizon.data.storage.PreferencesStorage
import com.collection.numizon.data.storage.file.FileStorage
import com.collection.numizon.domain.permission.PermissionUseCase
import com.collection.numizon.logger.AppLogger
import java.io.File

interface NumizonAppPresenter {

    val apiNumizon : ApiNumizon

    val logger : AppLogger

    val localStorage : PreferencesStorage

    val bankNotePictureStorage: FileStorage<Bitmap, BankNotePicture>

    val csvStorage: FileStorage<List<BankNote>, File>

    val stringProvider : StringProvider

    val permissionUseCase : PermissionUseCase

    /**
     * NumizonApp calls this once in onCreate, right after storing the instance.
     */
    fun init()
}
