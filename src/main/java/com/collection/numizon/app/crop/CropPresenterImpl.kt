/*
 * Drives the crop screen. init loads the image and records the starting crop rectangle. A crop or
 * retry saves the cropped bitmap, sends the saved picture to be identified, stores the result
 * locally and opens its information screen. Separately, each banknote the edition view model
 * reports as saved gets the full bitmap attached and is reloaded by creation date. All Rx
 * subscriptions go into one CompositeDisposable, which onDestroy disposes before clearing the
 * view; every view access uses !!, so calls must come before onDestroy.
 */
package com.collection.numizon.app.crop

import android.graphics.RectF
import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.collection.numizon.NumizonApp
import com.collection.numizon.app.banknote.edition.BankNoteEditionViewModel
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.BankNotePicture
import com.collection.numizon.domain.banknote.BankNoteUseCaseImpl
import com.collection.numizon.logger.AppLogger

import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.Date

import retrofit2.HttpException

class CropPresenterImpl(private var view: CropView?,
                        lifecycleOwner: LifecycleOwner,
                        bankNoteEditionViewModel: BankNoteEditionViewModel
) : CropPresenter {

    /**
     * Built on first use, so a presenter that never saves anything creates no use case.
     */
    private val bankNoteUseCase: BankNoteUseCaseImpl by lazy {
        BankNoteUseCaseImpl()
    }

    /**
     * Set only when loading succeeds; onClickCrop compares it with the current rectangle to log
     * whether the user resized. While it is null, any non-null current rectangle counts as
     * resized.
     */
    private var initialRect: RectF? = null

    private val disposable = CompositeDisposable()

    private val logger: AppLogger by lazy {
        NumizonApp.logger
    }

    /**
     * Subscribes at construction, bound to the given lifecycle owner, so LiveData delivers each
     * saved banknote to onBankNoteSaved while that owner is active.
     */
    init {
        bankNoteEditionViewModel
                .liveOnBankNoteSaved
                .observe(lifecycleOwner, Observer { bankNote -> onBankNoteSaved(bankNote) })
    }

    override fun onDestroy() {
        // Disposing first cancels pending loads and saves, so their observers are not called once
        // the view is cleared.
        disposable.dispose()
        view = null
    }

    override fun init(imageUri: Uri?) {
        // Without a URI there is nothing to crop. The NullPointerException is never thrown; it
        // only gives the log a stack trace before the screen finishes.
        if (imageUri == null) {
            val e = NullPointerException()
            logger.e("crop imageUri == null", e)
            view!!.finishBitmapNotLoaded()
            return
        }

        // Loading runs on the io scheduler and results arrive on the main thread, where the view
        // is updated.
        view!!.loadImageAsCompletable(imageUri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                        view!!.displayLoadingImage()
                    }

                    override fun onComplete() {
                        // Completion alone does not prove a bitmap was decoded. The view is asked
                        // directly, and a missing bitmap is logged as FileNotFoundException and
                        // closes the screen.
                        if (view!!.hasLoadedBitmap()) {
                            view!!.hideLoadingImage()
                            view!!.displayBlurredImage()
                            // Read after the bitmap is loaded, so this is the default rectangle
                            // the view starts with.
                            initialRect = view!!.actualCropRect

                        } else {
                            logger.e("Error getting image for cropping", FileNotFoundException())
                            view!!.hideLoadingImage()
                            view!!.finishBitmapNotLoaded()
                        }
                    }

                    // On error the indicator is hidden but the screen stays open.
                    override fun onError(e: Throwable) {
                        view!!.hideLoadingImage()
                        logger.e("Error retrieving picture", e)
                    }
                })

    }

    override fun onClickCrop() {
        val actualCropRect = view!!.actualCropRect
        // An untouched crop logs resized = false; dragging any edge makes the rectangles differ
        // and logs true.
        logger.logClick(AppLogger.Click.CLICK_CROPPING_CROP, Pair("resized", actualCropRect != initialRect))
        saveCroppedBitmap()
    }

    override fun retryCrop() {
        logger.logClick(AppLogger.Click.CLICK_CROPPING_RETRY)
        saveCroppedBitmap()
    }

    override fun onClickAddManually() {
        // A new banknote with fixed flag values, dated now, is handed to the view for manual
        // entry.
        val bankNote = BankNote(Date(), true, false, false, false, true)
        view!!.displayAddBanknote(bankNote)
    }

    /**
     * Saves the full uncropped bitmap as a picture, writes a copy of the banknote carrying it,
     * then reads it back by creation date. Saving and updating stay on io threads; only the final
     * result moves to the main thread.
     */
    private fun onBankNoteSaved(bankNote: BankNote) {
        // Keep a reference to dateCreation, to fetch the updated BankNote afterwards
        val dateCreation = bankNote.dateCreation

        // Save the full bitmap containing the BankNote edited, and updates BankNote with saved picture
        bankNoteUseCase.saveImage(view!!.fullBitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapCompletable { picture ->
                    bankNoteUseCase.updateBankNote(bankNote.copy(
                            picture = picture
                    ))
                }
                .andThen(bankNoteUseCase.getBankNote(dateCreation))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BankNote> {
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                    }

                    // Navigates with the reloaded banknote, which holds the saved picture.
                    override fun onSuccess(bankNote: BankNote) {
                        view!!.navigateBankNoteInformation(bankNote)
                    }

                    // A failure in saving, updating or reloading still navigates, using the
                    // banknote as received without the new picture attached.
                    override fun onError(e: Throwable) {
                        logger.e("Error saving bitmap", e)
                        view!!.navigateBankNoteInformation(bankNote)
                    }
                })
    }

    /**
     * Saves the cropped region as a picture file. Success passes it on to be identified; failure
     * shows the resize error, and retryCrop can then run this again.
     */
    private fun saveCroppedBitmap() {
        bankNoteUseCase.saveImage(view!!.croppedBitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BankNotePicture> {
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                    }

                    override fun onSuccess(picture: BankNotePicture) {
                        fetchBankNote(picture)
                    }

                    override fun onError(e: Throwable) {
                        logger.e("Something went wrong when saving bitmap into as file", e)
                        view!!.displayResizeError()
                    }
                })
    }

    /**
     * Identifies the banknote from the saved picture. The indicator shown here is hidden by this
     * observer on error, but on success only once addToHistory finishes.
     */
    private fun fetchBankNote(picture: BankNotePicture) {
        view!!.displayLoadingInformation()

        bankNoteUseCase.fetchBankNote(picture)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BankNote> {
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                    }

                    override fun onSuccess(bankNote: BankNote) {
                        logger.logEvent(AppLogger.Event.EVENT_WHAT_IS_IT, Pair("State", "Success"))
                        addToHistory(bankNote)
                    }

                    override fun onError(e: Throwable) {
                        logger.e("Failed fetching banknote information", e)

                        // HTTP 404 means not recognized. Every other failure gets its own logged
                        // state but the same timeout error on screen; for example, a
                        // ConnectException logs Failed Connection and calls displayTimeoutError.
                        if (e is HttpException && e.code() == 404) {
                            logger.logEvent(AppLogger.Event.EVENT_WHAT_IS_IT, Pair("State", "Failed Not Recognized"))
                            view!!.displayNotRecognizedError()
                        } else {
                            if (e is SocketTimeoutException) {
                                logger.logEvent(AppLogger.Event.EVENT_WHAT_IS_IT, Pair("State", "Failed Timeout"))
                            } else if (e is ConnectException) {
                                logger.logEvent(AppLogger.Event.EVENT_WHAT_IS_IT, Pair("State", "Failed Connection"))
                            } else {
                                logger.logEvent(AppLogger.Event.EVENT_WHAT_IS_IT, Pair("State", "Failed Unknown Reason"))
                            }
                            view!!.displayTimeoutError()
                        }

                        view!!.hideLoadingInformation()
                    }
                })
    }

    /**
     * Stores the identified banknote locally first, so the information screen opens only after a
     * successful save.
     */
    private fun addToHistory(bankNote: BankNote) {
        // A save failure is logged and the indicator hidden, so the user can crop again.
        disposable.add(bankNoteUseCase.saveBankNote(bankNote)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view!!.hideLoadingInformation()
                            view!!.navigateBankNoteInformation(bankNote)
                        },
                        { e ->
                            logger.e("Error saving local BankNote", e)
                            view!!.hideLoadingInformation()
                        }
                ))
    }

}
