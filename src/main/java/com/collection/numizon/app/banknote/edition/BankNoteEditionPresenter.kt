/*
 * Declares what a bank note edit form expects from its presenter. initialize receives the note and
 * whether it is being edited or added. Each other method reacts to one field change, a date field
 * click, or the validate or cancel button.
 */
package com.collection.numizon.app.banknote.edition

import com.collection.numizon.app.ContextPresenter
import com.collection.numizon.data.model.BankNote
import java.util.Date

interface BankNoteEditionPresenter : ContextPresenter {

    /**
     * Passed to initialize with the note, telling the presenter whether the form edits an existing
     * note or adds a new one.
     */
    enum class Type {
        EDITING,
        ADDING
    }

    fun initialize(bankNote: BankNote, type: Type)

    fun onCreateDialog()

    fun getQualityName(position: Int): String

    fun onFaceValueChanged(faceValue: String)

    fun onAlphabetChanged(alphabet: String)

    fun onNumberChanged(number: String)

    /**
     * newSection travels with the chosen position.
     */
    fun onSectionSelected(position: Int, newSection: Boolean)

    fun onBrotherSelected(position: Int)

    fun onSellerChanged(seller: String)

    fun onBuyDateChanged(date: Date)

    fun onBuyPriceChanged(amount: String)

    fun onIsToSellCheckedChange(forSale: Boolean)

    fun onIsToSellOptionChange(sellOnLeBonCoin: Boolean)

    fun onIssueDateChanged(date: Date)

    fun onQualityChanged(rank: Int)

    fun onQualityCheckedChanged(useGrading: Boolean)

    fun onGradingChanged(grading: String)

    fun onControlNumberChanged(controlNumber: String)

    fun onQuotationChanged(quotation: String)

    fun onOtherReferenceChanged(otherReference: String)

    fun onCommentChanged(comment: String)

    fun onBuyDateClicked()

    fun onIssueDateClicked()

    fun onClickValidate()

    fun onClickCancel()
}
