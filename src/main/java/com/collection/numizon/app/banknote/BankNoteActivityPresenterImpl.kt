/*
 * Drives a banknote detail screen: it shows the recto and verso pictures, loads the full banknote
 * through BankNoteUseCase on the io scheduler and pushes the results to the view on the main
 * thread. The loaded note is kept in bankNote and shared with the collection, duplicate, edition
 * and picture handlers, which all dereference it with !!, so initialize must succeed before they
 * run. Replacing a picture goes from a permission request, to the gallery or camera, to a bitmap
 * load, then to saving the file and updating the note. Every Rx subscription is added to
 * compositeDisposable, and onDestroy disposes them and releases the view and view model.
 */
package com.collection.numizon.app.banknote

import android.app.Activity
import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.collection.numizon.NumizonApp
import com.collection.numizon.app.banknote.edition.BankNoteEditionViewModel
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.BankNotePicture
import com.collection.numizon.data.storage.file.FileStorage
import com.collection.numizon.domain.banknote.BankNoteUseCase
import com.collection.numizon.domain.banknote.BankNoteUseCaseImpl
import com.collection.numizon.domain.permission.Permission
import com.collection.numizon.domain.permission.PermissionUseCase
import com.collection.numizon.logger.AppLogger

import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

/**
 * The view is cast to LifecycleOwner here and to Activity in onClickGallery, so it must be an
 * Activity that is also a LifecycleOwner, or those casts throw.
 */
class BankNoteActivityPresenterImpl(private var view: BankNoteActivityView?,
                                    private var bankNoteViewModel: BankNoteViewModel?,
                                    bankNoteEditionViewModel: BankNoteEditionViewModel
) : BankNoteActivityPresenter {

    /**
     * Holds every subscription so onDestroy can cancel callbacks that would otherwise dereference
     * the released view.
     */
    val compositeDisposable = CompositeDisposable()

    private val bankNoteUseCase : BankNoteUseCase = BankNoteUseCaseImpl()

    private val permissionUseCase: PermissionUseCase = NumizonApp.permissionUseCase

    private val bankNotePictureStorage: FileStorage<Bitmap, BankNotePicture> = NumizonApp.bankNotePictureStorage

    /**
     * Stays null until getBankNote succeeds, and the handlers that use bankNote!! throw before
     * that.
     */
    private var bankNote : BankNote? = null

    /**
     * Remembers the last picture source, so a late storage grant opens the gallery only when the
     * gallery was chosen.
     */
    private var action: Action? = null

    /**
     * Set in openCamera and read with !! by the camera callbacks, so those throw if openCamera
     * never reached the assignment.
     */
    private var cameraUri : Uri? = null

    /**
     * Set just before a picture load and read later in onBitmapLoaded to choose the field to
     * replace; any value other than RECTO writes pictureVerso.
     */
    private var whichPicture : BankNoteActivityPresenter.WhichPicture? = null

    val logger: AppLogger = NumizonApp.logger

    init {
        // Observing with the view's lifecycle ties delivery to that lifecycle, and each edited
        // note replaces the presenter's copy.
        bankNoteEditionViewModel.liveOnBankNoteEdited.observe(view as LifecycleOwner, Observer { bankNote -> onBankNoteEdited(bankNote) })
        bankNoteEditionViewModel.liveOnBankNoteSaved.observe(view as LifecycleOwner, Observer { throw UnsupportedOperationException() })
    }

    private fun init(initialBankNote: BankNote, shouldOpenEdition : Boolean = false) {

        val rectoPicture = initialBankNote.picture
        val versoPicture = initialBankNote.pictureVerso

        //show recto
        rectoPicture?.let {
            // The header is shown only when a recto picture exists and is hidden otherwise.
            view!!.displayHeader(true)
            view!!.displayEmptyRecto(false)
            view!!.loadPicture(bankNotePictureStorage.uriFromObject(rectoPicture), BankNoteActivityPresenter.WhichPicture.RECTO)
        } ?: run {
            view!!.displayEmptyRecto(true)
            view!!.displayHeader(false)
        }

        //show verso
        versoPicture?.let {
            view!!.displayEmptyVerso(false)
            view!!.loadPicture(bankNotePictureStorage.uriFromObject(versoPicture), BankNoteActivityPresenter.WhichPicture.VERSO)
        } ?: run {
            // With no verso, the recto image is loaded into the verso slot and the empty-verso
            // state stays on; with neither picture, nothing is loaded for the verso.
            rectoPicture?.let {
                view!!.displayEmptyVerso(true)
                view!!.loadPicture(bankNotePictureStorage.uriFromObject(rectoPicture), BankNoteActivityPresenter.WhichPicture.VERSO)
            }
        }

        // The note passed in only drives the pictures shown right away. The note fetched by
        // dateCreation replaces the presenter state, and the edition screen opens with it.
        bankNoteUseCase.getBankNote(initialBankNote.dateCreation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BankNote> {
                    override fun onSubscribe(d: Disposable) {
                        // Registering the disposable lets onDestroy cancel a fetch still in
                        // flight.
                        compositeDisposable.add(d)
                    }

                    override fun onSuccess(singleBankNote: BankNote) {
                        bankNote = singleBankNote

                        view!!.displayTitle(bankNote!!.title)
                        view!!.updateControls()

                        // The main button uses the same isSavedInCollection test that
                        // onClickMainAction uses to choose between edition and adding.
                        view!!.displayMainInfoButton(if (bankNote!!.isSavedInCollection) BankNoteActivityPresenter.TypeAction.EDITION else BankNoteActivityPresenter.TypeAction.ADD_COLLECTION)

                        // Publishing the fetched note through the shared view model passes it on
                        // to whatever observes liveOnBankNoteRetrieved.
                        bankNoteViewModel!!.liveOnBankNoteRetrieved.value = bankNote

                        if (shouldOpenEdition) {
                            view!!.displayEdition(bankNote!!)
                        }

                    }

                    override fun onError(e: Throwable) {
                        // The retry keeps shouldOpenEdition, so a retried load still opens the
                        // edition screen when asked.
                        view!!.displayErrorLoading(Runnable { init(initialBankNote, shouldOpenEdition) })
                        logger.e("Error while fetching the banknote", e)
                    }

                })

    }

    override fun onDestroy() {
        bankNoteViewModel = null
        // Disposing stops pending Rx callbacks, since all of them use view!! or
        // bankNoteViewModel!!, which are null from here on.
        compositeDisposable.dispose()
        view = null
    }

    override fun initialize(bankNote: BankNote, shouldOpenEdition: Boolean) = init(bankNote, shouldOpenEdition)

    override fun onClickMainAction() = when {
        bankNote!!.isSavedInCollection -> onClickEdition()
        else -> onClickAddCollection()
    }

    override fun onClickRemoveFromCollection() {
        logger.logClick(AppLogger.Click.CLICK_INFO_BANKNOTE_REMOVE_COLLECTION)
        // On success the returned note replaces bankNote, the main button switches to
        // ADD_COLLECTION and the flip button is hidden, because it is only offered for saved
        // notes.
        compositeDisposable.add(bankNoteUseCase.removeFromCollection(bankNote!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bankNoteRemovedFromCollection ->  this.bankNote = bankNoteRemovedFromCollection
                    view!!.displayMainInfoButton(BankNoteActivityPresenter.TypeAction.ADD_COLLECTION)
                    view!!.updateControls()
                    hideFlipButton()
                }, { throwable -> logger.e("Error removing BankNote from collection", throwable)
                    view!!.alertRemoveFromCollectionError()} ))

    }

    /**
     * Opens the picture screen when the visible side already has a picture, and otherwise offers
     * to set one. Example: recto visible with picture null falls through to the modify dialog.
     */
    override fun onClickPicture() {

        if(view!!.isRectoVisible() && bankNote!!.picture != null) {
            view!!.navigateToPictureActivity(bankNote!!)
            return
        }

        if(!view!!.isRectoVisible() && bankNote!!.pictureVerso != null) {
            view!!.navigateToPictureActivity(bankNote!!)
            return
        }

        view!!.displayModifyPictureDialog()
    }

    override fun onClickFlip() = view!!.flipCard()


    override fun onClickGallery() {
        action = Action.GALLERY
        logger.logClick(AppLogger.Click.CLICK_INFO_BANKNOTE_REPLACE_PICTURE, listOf(Pair("type", "gallery")))
        // The gallery opens from the granted callback, or later from onReadStoragePermissionGranted.
        permissionUseCase.resolvePermission(view as Activity, Permission.PermissionStorage, BankNoteActivityView.REQUEST_READ_STORAGE_PERMISSION,
                { view!!.navigateToGallery()}, null, null)
    }

    override fun onClickCamera(activity: Activity) {
        // Camera and storage are requested together. The settings fallback only lists the camera
        // permission.
        permissionUseCase.resolvePermissions(activity, listOf(Permission.PermissionCamera, Permission.PermissionStorage), BankNoteActivityView.REQUEST_CAMERA_PERMISSION,
                {
                    openCamera()
                },
                {
                    onCameraPermissionsDenied()
                },
                {
                    permissionUseCase.displaySettingsPermission(activity, listOf(Permission.PermissionCamera), BankNoteActivityView.REQUEST_RESOLVE_SETTINGS)
                })
    }

    private fun openCamera() {
        // Setting CAMERA here keeps a later storage grant in onReadStoragePermissionGranted from
        // opening the gallery.
        action = Action.CAMERA

        logger.logClick(AppLogger.Click.CLICK_INFO_BANKNOTE_REPLACE_PICTURE, listOf(Pair("type", "camera")))

        try {
            // createTempFile makes an empty file in the default temporary directory, named with
            // the camera prefix and scan suffix, for the camera to write into.
            val tmpFile = File.createTempFile("camera", "scan")
            cameraUri = Uri.fromFile(tmpFile)
            view!!.navigateToCamera(tmpFile)
        } catch (e: IOException) {
            // Only logged, so the view gets no feedback and cameraUri keeps its previous value.
            logger.e("Unable to create temp file", e)
        } catch (e: ActivityNotFoundException) {
            logger.e("Camera Activity Not Found", e)
            // This exception comes after cameraUri was assigned, so cameraUri still points at the
            // new temp file.
            view!!.displayCameraNotFoundError()
        }

    }

    override fun onCameraPermissionsGranted() = openCamera()

    override fun onCameraPermissionsDenied() {
        logger.logKeys(AppLogger.Key.CAMERA_PERMISSION, false)
        // Marks the camera permission as asked after a denial.
        permissionUseCase.setPermissionAsked(Permission.PermissionCamera)
    }

    override fun onClickModifyPicture() = view!!.displayModifyPictureDialog()

    /**
     * Returns false while the note is not yet loaded, instead of throwing.
     */
    override fun isSavedInCollection(): Boolean = bankNote?.let { bankNote -> bankNote.isSavedInCollection} ?: false

    override fun onClickDuplicate() {
        logger.logClick(AppLogger.Click.CLICK_INFO_BANKNOTE_DUPLICATE)
        // On success the view navigates to the copy returned by the use case; errors are only
        // logged and the view is not told.
        compositeDisposable.add(bankNoteUseCase.duplicate(bankNote!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {newBankNote: BankNote -> view!!.navigateToBankNoteInformation(newBankNote)},
                        { throwable ->  logger.e("Duplicate banknote failed", throwable)}
                ))
    }

    override fun onReadStoragePermissionGranted() {
        logger.logKeys(AppLogger.Key.READ_STORAGE_PERMISSION,true)
        permissionUseCase.setPermissionAsked(Permission.PermissionStorage)
        // The grant is recorded either way, but the gallery opens only when the pending action is
        // GALLERY.
        if (action == Action.GALLERY) view!!.navigateToGallery()
    }

    override fun onReadStoragePermissionDenied() {
        logger.logKeys(AppLogger.Key.READ_STORAGE_PERMISSION,false)
        permissionUseCase.setPermissionAsked(Permission.PermissionStorage)
    }

    override fun onRectoGalleryPictureRetrieved(uri: Uri) {
        whichPicture = BankNoteActivityPresenter.WhichPicture.RECTO
        // The callback saves the bitmap first and then clears the empty-recto state; the other
        // three retrieved handlers follow the same pattern.
        view!!.loadPicture(uri, whichPicture!!, {bitmap -> onBitmapLoaded(bitmap)
            view!!.displayEmptyRecto(false) }
        )
    }

    override fun onRectoCameraPictureRetrieved() {
        whichPicture = BankNoteActivityPresenter.WhichPicture.RECTO
        // Reuses the temp file URI that openCamera gave the camera.
        view!!.loadPicture(cameraUri!!, whichPicture!!, {bitmap -> onBitmapLoaded(bitmap)
            view!!.displayEmptyRecto(false)}
        )
    }

    override fun onVersoGalleryPictureRetrieved(uri: Uri) {
        whichPicture = BankNoteActivityPresenter.WhichPicture.VERSO
        view!!.loadPicture(uri, whichPicture!!, {bitmap -> onBitmapLoaded(bitmap)
            view!!.displayEmptyVerso(false) }
        )
    }

    override fun onVersoCameraPictureRetrieved() {
        whichPicture = BankNoteActivityPresenter.WhichPicture.VERSO
        view!!.loadPicture(cameraUri!!, whichPicture!!, {bitmap -> onBitmapLoaded(bitmap)
            view!!.displayEmptyVerso(false)}
        )
    }

    /**
     * Saves the bitmap to file storage on the io scheduler, copies bankNote with the new picture
     * on the side chosen by whichPicture, and persists it with updateBankNote. The bankNote
     * assignment runs on the io thread, and only the completion callbacks return to the main
     * thread.
     */
    private fun onBitmapLoaded(resource: Bitmap)  {
        bankNotePictureStorage.saveFileAsSingle(resource)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapCompletable { bankNotePicture -> bankNote = when (whichPicture) {BankNoteActivityPresenter.WhichPicture.RECTO ->
                                                                                bankNote!!.copy(picture = bankNotePicture)
                                                                        else -> bankNote!!.copy(pictureVerso = bankNotePicture) }
                    bankNoteUseCase.updateBankNote(bankNote!!) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onComplete() {
                        // The header is shown after the save because a picture now exists,
                        // matching init's rule that the header shows when a recto exists.
                        view!!.updateControls()
                        view!!.displayHeader(true)
                    }

                    override fun onError(e: Throwable) {
                        // Save or update failures are only logged; the empty state cleared in the
                        // load callback stays cleared.
                        logger.e("Error loading bitmap", e)
                    }

                })
    }

    /**
     * Mirrors the remove flow. displayFlipButton checks isSavedInCollection on the returned note,
     * so the flip button appears only if that note is marked saved.
     */
    private fun onClickAddCollection() {
        logger.logClick(AppLogger.Click.CLICK_INFO_BANKNOTE_ADD_COLLECTION)
        compositeDisposable.add(bankNoteUseCase.addToCollection(bankNote!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bankNoteAddedToCollection -> bankNote = bankNoteAddedToCollection
                    view!!.displayMainInfoButton(BankNoteActivityPresenter.TypeAction.EDITION)
                    view!!.updateControls()
                    displayFlipButton()
                }, { throwable ->  logger.e("Error saving BankNote to collection", throwable)
                    view!!.alertAddToCollectionError() }
                ))
    }

    private fun onClickEdition() {
        // The origin pair records that the edit came from the menu icon.
        logger.logClick(AppLogger.Click.CLICK_INFO_BANKNOTE_EDIT, Pair("origin", "menu_icon"))
        displayEdition()
    }

    /**
     * Updates only the title and the shared view model; the pictures and the main button are not
     * refreshed.
     */
    private fun onBankNoteEdited(bankNote: BankNote) {
        this.bankNote = bankNote
        view!!.displayTitle(bankNote.title)
        bankNoteViewModel!!.liveOnBankNoteRetrieved.value = bankNote
    }

    override fun onViewCollapsed() {
        hideFlipButton()
    }


    override fun onViewExpanded() = displayFlipButton()

    private fun displayFlipButton() {
        // The flip button is offered only for notes saved in the collection.
        if(isSavedInCollection()) {
            view!!.displayFlipButton(true)
        }
    }

    private fun hideFlipButton() {
        view!!.displayFlipButton(false)
    }

    private fun displayEdition() {
        view!!.displayEdition(bankNote!!)
    }

    /**
     * Which picture source was last requested, used to filter the storage permission callback.
     */
    private enum class Action {
        GALLERY,
        CAMERA
    }
}
