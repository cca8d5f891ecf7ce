package com.collection.numizon.app.banknote

import android.app.Activity
import android.net.Uri

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.BankNote

/**
 * Drives the bank note screen; the view reports picture, permission and expand/collapse events
 * back through these callbacks.
 */
interface BankNoteActivityPresenter : ContextPresenter {

    /** Call when users click on add/edit bank note button */
    fun onClickMainAction()

    /** Call when users click on duplicate bank note button */
    fun onClickDuplicate()

    fun onClickPicture()

    fun onClickModifyPicture()

    fun onClickCamera(context: Activity)

    fun onClickGallery()

    fun onClickFlip()

    /**
     * Get bank note information and store them
     */
    fun initialize(bankNote: BankNote, shouldOpenEdition: Boolean)

    /** Call when we want to remove current bank note from collection */
    fun onClickRemoveFromCollection()

    /**
     * Check if bank note is saved in collection
     *
     * @return true if bank note is saved in collection, false otherwise
     */
    fun isSavedInCollection(): Boolean

    /**
     * Gallery results carry the chosen picture's Uri, while the camera callbacks below take no
     * argument.
     */
    fun onRectoGalleryPictureRetrieved(pictureUri: Uri)

    fun onVersoGalleryPictureRetrieved(pictureUri: Uri)

    fun onRectoCameraPictureRetrieved()

    fun onVersoCameraPictureRetrieved()

    fun onReadStoragePermissionGranted()

    fun onReadStoragePermissionDenied()

    fun onCameraPermissionsGranted()

    fun onCameraPermissionsDenied()

    fun onViewExpanded()

    fun onViewCollapsed()

    /**
     * Decides which main action button the view shows.
     */
    enum class TypeAction {
        ADD_COLLECTION, EDITION
    }

    /**
     * Side of the note a picture belongs to.
     */
    enum class WhichPicture {
        RECTO, VERSO
    }
}
