/*
 * Drives the history screen by loading history bank notes from the repository on an IO thread,
 * keeping a sorted local copy, and telling the view what to show on the main thread. Deletions
 * come in directly or through the view model's one-shot delete event, which the constructor
 * observes with the view as lifecycle owner. Every Rx subscription is added to one
 * CompositeDisposable. onDestroy disposes them all and clears the view, so any later call that
 * reaches a view!! throws.
 */
package com.collection.numizon.app.history

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.collection.numizon.NumizonApp
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.repository.BankNoteRepository
import com.collection.numizon.data.repository.BankNoteRepositoryImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers.io

import java.util.ArrayList
import java.util.Comparator

class HistoryPresenterImpl(private var view: HistoryView?, historyViewModel: HistoryViewModel) : HistoryPresenter {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Replaced as a whole by getBankNotes, which sorts it. onBankNoteAdded and onDeleteBankNote
     * then edit it in place.
     */
    private var historyBankNotes: MutableList<BankNote> = ArrayList()

    private val bankNoteRepository: BankNoteRepository = BankNoteRepositoryImpl()

    private val logger = NumizonApp.logger

    init {
        // The cast throws ClassCastException unless the view is a LifecycleOwner. LiveData removes
        // this observer when that owner is destroyed.
        historyViewModel.liveOnBankNoteDeleted.observe(view as LifecycleOwner, Observer {
            onDeleteBankNote(it)
        })
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        view = null
    }

    override fun init() {
        compositeDisposable.add(getBankNotes(Consumer { bankNotes ->
            if (bankNotes.isEmpty()) {
                view!!.displayEmptyContent()
            } else {
                view!!.displayContent(bankNotes)
            }
        }))
    }

    override fun onBankNoteClicked(bankNote: BankNote) {
        view!!.navigateToBankNoteInformation(bankNote)
    }

    override fun onDeleteBankNote(bankNote: BankNote) {
        bankNoteRepository.deleteFromHistory(bankNote)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(object : SingleObserver<BankNote> {
                    // Registering the disposable lets onDestroy cancel a deletion that is still
                    // running.
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onSuccess(bankNoteUpdated: BankNote) {
                        // Removes the note by equality. If nothing is left, the whole screen
                        // switches to the empty state instead of showing one removal.
                        historyBankNotes.remove(bankNote)
                        if (!historyBankNotes.isEmpty()) {
                            view!!.bankNoteDeleted(bankNote)
                        } else {
                            view!!.displayEmptyContent()
                        }
                    }

                    override fun onError(e: Throwable) {
                        logger.e("Bank Note deletion failed", e)
                        // A DeleteFailException or any other error is reported to the user.
                        view!!.displayDeleteError()
                    }
                })
    }

    override fun onBankNoteAdded(bankNote: BankNote) {
        // With 0 notes the view is given the full list of 1. With 3 notes only the new note is
        // passed to bankNoteAdded.
        if (historyBankNotes.isEmpty()) {
            historyBankNotes.add(bankNote)
            view!!.displayContent(historyBankNotes)
        } else {
            historyBankNotes.add(bankNote)
            view!!.bankNoteAdded(bankNote)
        }
    }

    override fun onBankNoteUpdated(bankNote: BankNote) {
        // Reloads the whole history from the repository and passes it to displayContentUpdate, or
        // shows the empty state if the reload is empty.
        compositeDisposable.add(getBankNotes(Consumer { bankNotes ->
            if (bankNotes.isEmpty()) {
                view!!.displayEmptyContent()
            } else {
                view!!.displayContentUpdate(bankNotes)
            }
        }))
    }

    /**
     * doOnSuccess runs before the caller's consumer, so by the time the consumer gets the same
     * list object it is already stored and sorted. Load failures are logged and shown as a loading
     * alert.
     */
    private fun getBankNotes(onSuccess: Consumer<List<BankNote>>): Disposable {
        return bankNoteRepository.getFromHistory()
                .subscribeOn(io())
                .observeOn(mainThread())
                .doOnSuccess { bankNotes ->
                    historyBankNotes = bankNotes
                    // Sorts in place in ascending dateCreation order, so the oldest note comes
                    // first.
                    historyBankNotes.sortWith(Comparator { bankNote1, bankNote2 -> bankNote1.dateCreation.compareTo(bankNote2.dateCreation) })
                }
                .subscribe(onSuccess, Consumer { throwable ->
                    logger.e("Error retrieving history banknotes", throwable)
                    view!!.alertLoadingError()
                })
    }

}
