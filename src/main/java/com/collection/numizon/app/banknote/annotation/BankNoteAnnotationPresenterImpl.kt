/*
 * Fills the bank-note annotations panel from the bank note posted to the shared BankNoteViewModel.
 * Construction subscribes to that live data, and init shows a loading state. Each posted note then
 * shows every filled field, hides every empty one, and tells the view whether any field was shown.
 * onDestroy drops the view reference.
 */
package com.collection.numizon.app.banknote.annotation

import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.collection.numizon.app.banknote.BankNoteViewModel
import com.collection.numizon.data.model.BankNote

class BankNoteAnnotationPresenterImpl(
        private var view: BankNoteAnnotationView?,
        lifecycleOwner: LifecycleOwner,
        bankNoteViewModel: BankNoteViewModel
) : BankNoteAnnotationPresenter {

    init {
        // Bound to the lifecycle owner, updates arrive only while it is at least started, and the
        // observer is removed on destroy. A new observer also receives the latest note already
        // posted.
        bankNoteViewModel.liveOnBankNoteRetrieved.observe(lifecycleOwner, Observer(this::onBankNoteRetrieved))
    }

    override fun onDestroy() {
        view = null
    }

    override fun init() {
        // Requires a live view: calling init after onDestroy throws, since view is then null.
        view!!.displayLoading()
    }

    /**
     * Runs again for every posted note, so each field is shown or hidden each time rather than
     * kept from the previous note.
     */
    private fun onBankNoteRetrieved(bankNote: BankNote) {
        val comment = bankNote.comment
        val buyDate = bankNote.buyDate
        val buyPrice = bankNote.buyPrice
        val seller = bankNote.seller
        val quotation = bankNote.quotation
        val grading = bankNote.grading
        val toSellActivated = bankNote.isToSellActivated
        val isToSell = bankNote.isToSell
        val otherReference = bankNote.otherReference

        // Annotations are displayed as soon as one of them is filled
        var display = false

        // TextUtils.isEmpty counts both null and "" as empty, so the !! below cannot fail.
        if (!TextUtils.isEmpty(comment)) {
            view!!.displayComment(comment!!)
            display = true
        } else {
            view!!.hideComment()
        }

        if (!TextUtils.isEmpty(buyDate)) {
            view!!.displayBuyDate(buyDate!!)
            display = true
        } else {
            view!!.hideBuyDate()
        }

        if (!TextUtils.isEmpty(buyPrice)) {
            view!!.displayBuyPrice(buyPrice!!)
            display = true
        } else {
            view!!.hideBuyPrice()
        }

        if (!TextUtils.isEmpty(seller)) {
            view!!.displaySeller(seller!!)
            display = true
        } else {
            view!!.hideSeller()
        }

        if (!TextUtils.isEmpty(quotation)) {
            view!!.displayQuotation(quotation!!)
            display = true
        } else {
            view!!.hideQuotation()
        }

        if (!TextUtils.isEmpty(grading)) {
            view!!.displayGrading(grading!!)
            display = true
        } else {
            view!!.hideGrading()
        }

        // Unlike the text fields, to-sell depends on a flag rather than a value: once activated it
        // is shown even when isToSell is false.
        if (toSellActivated) {
            view!!.displayToSell(isToSell)
            display = true
        } else {
            view!!.hideToSell()
        }

        if (!TextUtils.isEmpty(otherReference)) {
            view!!.displayOtherReference(otherReference!!)
            display = true
        } else {
            view!!.hideOtherReference()
        }

        val quality = bankNote.quality
        // Quality is shown through its nameIndication, and a null quality hides it.
        if (quality != null) {
            view!!.displayQuality(quality.nameIndication)
            display = true
        } else {
            view!!.hideQuality()
        }

        // Example: a note with only a seller set hides the other eight fields and passes true,
        // while a note with nothing set passes false.
        view!!.displayAnnotations(display)
    }
}
