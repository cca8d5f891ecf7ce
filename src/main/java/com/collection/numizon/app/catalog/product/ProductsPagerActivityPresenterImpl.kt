/*
 * Shows a pager of catalog products, keeps the title on the current product's name, logs swipe
 * directions, and turns the current product into a collection bank note. Adding happens in two
 * steps. First, onClickAddToCollection builds the note and hands it to the view. Then, once the
 * edition view model reports the note saved, onBankNoteSaved fetches the product's first sample
 * image, stores it and updates the note with the stored picture. init must run before the other
 * calls, because products stays null until then.
 */
package com.collection.numizon.app.catalog.product

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.collection.numizon.NumizonApp
import com.collection.numizon.app.banknote.edition.BankNoteEditionViewModel
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.Product
import com.collection.numizon.domain.banknote.BankNoteUseCase
import com.collection.numizon.domain.banknote.BankNoteUseCaseImpl
import com.collection.numizon.logger.AppLogger
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

class ProductsPagerActivityPresenterImpl(private var view: ProductsPagerActivityView?,
                                         bankNoteEditionViewModel: BankNoteEditionViewModel
) : ProductsPagerActivityPresenter {

    private var currentPosition: Int = 0
    /**
     * Stays null until init; the !! reads in onPageChanged, onClickAddToCollection and
     * onBankNoteSaved throw if init was never called.
     */
    private var products: List<Product>? = null
    private val logger: AppLogger by lazy { NumizonApp.logger }
    private val bankNoteUseCase: BankNoteUseCase by lazy { BankNoteUseCaseImpl() }
    private val disposable: CompositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        disposable.dispose()
        view = null;
    }

    init {
        // The view must be a non-null LifecycleOwner; each save the edition view model reports
        // while the view is active starts the picture step for the product at currentPosition.
        bankNoteEditionViewModel.liveOnBankNoteSaved.observe(view as LifecycleOwner, Observer{ bankNote ->
            onBankNoteSaved(bankNote)
        })
    }

    override fun init(products: List<Product>, position: Int) {
        this.products = products
        this.currentPosition = position
        view!!.displayProducts(products, currentPosition)
        // position must be a valid index into products, or this throws before the title is set.
        val product = products[currentPosition]
        view!!.setTitle(product.productName)
    }

    override fun onPageChanged(position: Int) {
        // Indexing first means an out-of-range position throws before anything is logged; moving
        // from 1 to 4 gives +3 and logs next.
        val product = products!![position]
        if (position - currentPosition != 0) {
            val direction = if (position - currentPosition < 0) {
                "previous"
            } else {
                "next"
            }
            logger.logEvent(AppLogger.Event.EVENT_PRODUCT_PAGER_SWIPE, Pair<String, String>("direction", direction))
        }
        view!!.setTitle(product.productName)
        currentPosition = position
    }

    override fun onClickAddToCollection() {
        val product: Product = products!![currentPosition]
        // Catalog fields map onto collection fields: the category name becomes the category, the
        // issuing category code the issuing code, and the rarity grade the rarity.
        val bankNote = BankNote(dateCreation = Date(),
                                isSavedInCollection = true,
                                isAddedFromCatalog = true,
                                category = product.categoryName,
                                type = product.productName,
                                issuingBank = product.issuingAuthority,
                                faceValue = product.faceValue,
                                rarity = product.rarityGrade,
                                issuingCode = product.issuingCategoryCode)
        view!!.displayAddBanknote(bankNote)
    }

    private fun onBankNoteSaved(note: BankNote) {
        // samples must be non-empty: the index is read before the chain is built, so an empty list
        // throws on the calling thread. The future is then waited on in an io thread.
        Single.fromFuture(view!!.fetchBitmapFuture(products!![currentPosition].samples[0]))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap{bitmap -> bankNoteUseCase.saveImage(bitmap)}
                .flatMapCompletable{picture -> bankNoteUseCase.updateBankNote(note.copy(picture = picture))}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: CompletableObserver{
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                    }

                    override fun onComplete() {
                        view!!.alertBankNoteAddedInCollection()
                    }

                    // A failed image step is only logged and the user still sees the added alert,
                    // because this path only starts after the note was reported saved.
                    override fun onError(e: Throwable) {
                        logger.e("Error saving bitmap", e)
                        view!!.alertBankNoteAddedInCollection()
                    }
                })
    }

}
