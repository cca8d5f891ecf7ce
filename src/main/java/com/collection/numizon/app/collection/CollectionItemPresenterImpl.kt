/*
 * Binds one BankNote to a CollectionItemView and saves changes to its quality. init shows the text
 * fields, using "-" when a value is empty, and the picture. It then loads the qualities on an IO
 * thread and renders them on the main thread with the note's quality selected. onQualitySelected
 * turns a position into a quality, with 0 meaning none, and writes a copy of the note. It keeps
 * that copy only once the write succeeds. Both need init to have run, and selection also needs the
 * qualities to have loaded.
 */
package com.collection.numizon.app.collection

import com.collection.numizon.NumizonApp
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.BankNoteQuality
import com.collection.numizon.domain.banknote.BankNoteUseCaseImpl
import com.collection.numizon.logger.AppLogger

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CollectionItemPresenterImpl(private val view: CollectionItemView) : CollectionItemPresenter {

    private val pictureFileStorage by lazy { NumizonApp.bankNotePictureStorage }
    private val logger by lazy { NumizonApp.logger }
    private val bankNoteUseCase by lazy { BankNoteUseCaseImpl() }

    /**
     * Held so onQualitySelected can compare against it and copy it, and replaced only after a
     * successful update.
     */
    private var bankNote: BankNote? = null
    /**
     * Null until the first load completes; index i here is shown at list position i + 1 in the
     * view.
     */
    private var bankNoteQualities: List<BankNoteQuality>? = null

    override fun init(bankNote: BankNote) {
        this.bankNote = bankNote
        view.displayDate(if (!bankNote.issueDate.isNullOrEmpty()) bankNote.issueDate!! else "-")
        view.displayAlphabet(if (!bankNote.alphabet.isNullOrEmpty()) bankNote.alphabet!! else "-")
        view.displayFaceValue(if (!bankNote.faceValue.isNullOrEmpty()) bankNote.faceValue!! else "-")

        // A null picture clears the one that a recycled row still shows.
        if (bankNote.picture != null) {
            view.displayPicture(pictureFileStorage.uriFromObject(bankNote.picture!!))
        } else {
            view.displayPicture(null)
        }
        bankNoteUseCase.getBankNoteQualities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bankNoteQualities = it
                    displayQuality()
                }, {
                    logger.e("Unable to retrieve qualities", it)
                })
    }

    override fun onQualitySelected(position: Int) {
        // Position 0 is the "-" entry, so position 3, for example, maps to bankNoteQualities[2].
        val quality = if (position == 0) null else bankNoteQualities!![position - 1]
        // Picking the same quality again skips the write.
        if (bankNote!!.quality == quality) return
        val bankNoteToUpdate = bankNote!!.copy(quality = quality)
        bankNoteUseCase.updateBankNote(bankNoteToUpdate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bankNote = bankNoteToUpdate
                    logger.logEvent(AppLogger.Event.EVENT_USER_COLLECTION_UPDATE_QUALITY)
                }, {
                    logger.e("Unable to update banknote from collection", it)
                    view.displayErrorUpdatingQuality()
                    // Restores the last saved selection, since bankNote still holds the old
                    // quality after a failed write.
                    displayQuality()
                })
    }

    override fun onDestroy() {
    }

    private fun displayQuality() {
        val qualities = bankNoteQualities!!
        val bankNote = bankNote!!
        // indexOf gives -1 for a null or unlisted quality, so the +1 below selects the "-" entry
        // at position 0.
        val selectedQuality = qualities.indexOf(bankNote.quality)
        val qualityStrings = Flowable.fromIterable(qualities)
                .map(BankNoteQuality::nameIndication)
                .toList()
                .blockingGet()
        qualityStrings.add(0, "-") // entry for "no quality"
        view.displayQuality(qualityStrings, selectedQuality + 1)

    }
}
