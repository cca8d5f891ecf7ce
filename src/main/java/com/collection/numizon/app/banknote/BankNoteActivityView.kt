/*
 * Lists what the bank-note screen must do for its presenter. It shows or hides parts of the card,
 * loads recto and verso pictures, flips the card, alerts on collection errors, and opens other
 * screens, the camera or the gallery. The companion constants are the request codes for permission
 * and activity requests.
 */
package com.collection.numizon.app.banknote

import android.graphics.Bitmap
import android.net.Uri
import android.content.ActivityNotFoundException

import com.collection.numizon.app.banknote.BankNoteActivityPresenter.TypeAction
import com.collection.numizon.app.banknote.BankNoteActivityPresenter.WhichPicture
import com.collection.numizon.data.model.BankNote

import java.io.File

interface BankNoteActivityView {

    fun displayErrorLoading(onClickTryAgain: Runnable)

    fun displayFlipButton(display: Boolean)

    fun displayMainInfoButton(typeAction: TypeAction)

    fun displayHeader(display: Boolean)

    fun displayEmptyRecto(display: Boolean)

    fun displayEmptyVerso(display: Boolean)

    fun displayEdition(bankNote: BankNote)

    fun displayTitle(title: String)

    fun displayModifyPictureDialog()

    fun loadPicture(
            imageUri: Uri,
            whichImage: WhichPicture,
            onClickPicture: ((bitmap: Bitmap) -> Unit)? = null
    )

    fun isRectoVisible(): Boolean

    fun updateControls()

    fun flipCard()

    fun alertAddToCollectionError()

    fun alertRemoveFromCollectionError()

    fun navigateToPictureActivity(bankNote: BankNote)

    fun navigateToBankNoteInformation(bankNote: BankNote)

    /**
     * Declared to throw ActivityNotFoundException when no activity takes the camera request, so
     * callers must catch it, for example to call displayCameraNotFoundError.
     */
    @Throws(ActivityNotFoundException::class)
    fun navigateToCamera(pictureFile: File)

    fun navigateToGallery()

    fun displayCameraNotFoundError()

    companion object {
        // Each request code is distinct, so every result can be matched to its request.
        const val REQUEST_READ_STORAGE_PERMISSION = 200

        const val REQUEST_CAMERA_PERMISSION = 201

        const val REQUEST_CAMERA = 210

        const val REQUEST_IMPORT_PICTURE = 205

        const val REQUEST_RESOLVE_SETTINGS = 456
    }
}
