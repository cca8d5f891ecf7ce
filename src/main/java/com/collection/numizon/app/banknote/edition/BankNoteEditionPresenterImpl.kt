/*
 * Drives a dialog for adding or editing one banknote: it holds the note being edited, pushes its
 * fields to the view, and replaces the note with a modified copy on each user input. initialize
 * must run before onCreateDialog and before every input handler, since all of them dereference the
 * note with !!. onCreateDialog loads the section/category choices (manual notes only) and the
 * quality scale on an IO thread and delivers them on the main thread. Validation then saves or
 * updates the note through the use case and reports the result to the view model. The change flags
 * set by the handlers are read only when the analytics event is sent after a successful save.
 */
package com.collection.numizon.app.banknote.edition

import android.text.TextUtils
import com.collection.numizon.NumizonApp
import com.collection.numizon.app.banknote.edition.BankNoteEditionPresenter.Type
import com.collection.numizon.data.StringProvider
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.BankNoteQuality
import com.collection.numizon.data.model.Category
import com.collection.numizon.data.model.IssuingCategory
import com.collection.numizon.data.model.Section
import com.collection.numizon.domain.banknote.BankNoteUseCase
import com.collection.numizon.domain.banknote.BankNoteUseCaseImpl
import com.collection.numizon.domain.collection.section.SectionUseCase
import com.collection.numizon.domain.collection.section.SectionUseCaseImpl
import com.collection.numizon.logger.AppLogger
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The view and view model are nullable so that onDestroy can drop them; every later callback
 * reaches them with !!, which holds only while the dialog is alive.
 */
class BankNoteEditionPresenterImpl(
        view: BankNoteEditionView?,
        private var bankNoteEditionViewModel: BankNoteEditionViewModel?

) : BankNoteEditionPresenter {

    /**
     * Every Rx subscription made here is added in its onSubscribe, so disposing this container in
     * onDestroy stops pending loads and saves from calling back into a released view.
     */
    private val compositeDisposable = CompositeDisposable()
    private val bankNoteUseCase: BankNoteUseCase
    private val sectionUseCase: SectionUseCase
    private val logger: AppLogger = NumizonApp.logger
    private val stringProvider: StringProvider = NumizonApp.stringProvider

    private var type: Type? = null
    private var view: BankNoteEditionView? = view
    /**
     * Flattened list of every category paired with its owning section, in load order. It is filled
     * only for manually added notes, and the view's section positions index into it.
     */
    private var pairSections: List<Pair<Section, Category>>? = null
    private var bankNote: BankNote? = null
    private var bankNoteQualities: List<BankNoteQuality>? = null
    /**
     * Seek bar position of the last chosen quality. It survives unchecking the quality box, so
     * re-checking restores that same quality rather than the lowest one.
     */
    private var lastQualityIndex: Int = 0
    /**
     * Each has...Changed flag becomes true on the first call of its handler and is never reset,
     * even if the user types the original value back. The flags only feed the analytics parameters
     * in sendEvent.
     */
    private var hasNumberChanged: Boolean = false
    private var hasAlphabetChanged: Boolean = false
    private var hasCommentChanged: Boolean = false
    private var hasDateChanged: Boolean = false
    private var hasBuyDateChanged: Boolean = false
    private var hasBuyPriceChanged: Boolean = false
    private var hasSellerChanged: Boolean = false
    private var hasQuotationChanged: Boolean = false
    private var hasGradingChanged: Boolean = false
    private var hasOtherReferenceChanged: Boolean = false
    private var hasControlNumberChanged: Boolean = false
    private var hasFaceValueChanged: Boolean = false
    private var hasQualityChanged: Boolean = false
    private var hasIsToSellChanged: Boolean = false
    private var hasBrotherChanged: Boolean = false

    init {
        this.bankNoteUseCase = BankNoteUseCaseImpl()
        this.sectionUseCase = SectionUseCaseImpl()
    }

    /**
     * Disposing the subscriptions matters because their callbacks use the view and the view model
     * with !!, which would throw once these are null.
     */
    override fun onDestroy() {
        bankNoteEditionViewModel = null
        compositeDisposable.dispose()
        view = null
    }

    /**
     * Must precede onCreateDialog; the note passed here is the starting state that every handler
     * copies from.
     */
    override fun initialize(bankNote: BankNote, type: Type) {
        this.bankNote = bankNote
        this.type = type
    }

    /**
     * Fills the view from the note, then starts up to two loads: sections only for manual notes,
     * qualities always. Both deliver on the main thread and may finish in either order.
     */
    override fun onCreateDialog() {

        view?.let {
            it.displayAlphabet(bankNote!!.alphabet)
            it.displayNumber(bankNote!!.number)
            it.displayComment(bankNote!!.comment)
            it.displayDate(bankNote!!.issueDate)
            it.displayControlNumber(bankNote!!.controlNumber)
            it.displayBuyDate(bankNote!!.buyDate)
            it.displayBuyPrice(bankNote!!.buyPrice)
            it.displaySeller(bankNote!!.seller)
            it.displayQuotation(bankNote!!.quotation)
            it.displayGrading(bankNote!!.grading)
            it.displayOtherReference(bankNote!!.otherReference)
            it.activateIsToSell(bankNote!!.isToSellActivated)
            it.checkIsToSell(bankNote!!.isToSell)
        }

        // The brother list is shown only when there is a choice, meaning at least two entries. A
        // negative selectedBrother is treated as the first entry.
        if (bankNote!!.brothers.size > 1) {
            val selectedBrother = if (bankNote!!.selectedBrother >= 0) bankNote!!.selectedBrother else 0
            view!!.displayBrothers(true)
            view!!.displayBrothers(bankNote!!.brothers, selectedBrother)
        } else {
            view!!.displayBrothers(false)
        }

        if (bankNote!!.isManuallyAdded) {
            //Manually added banknote, its face value and section can be edited
            view!!.displayFaceValue()
            // Each section expands to one pair per category, so sections with 2 and 3 categories
            // give 5 pairs. They stay in section order because fromIterable emits synchronously
            // inside flatMap.
            sectionUseCase.sections
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapObservable({ Observable.fromIterable(it) })
                    .flatMap({ section -> Observable.fromIterable(section.categories).map({ Pair(section, it) }) })
                    .toList()
                    .subscribe(object : SingleObserver<MutableList<Pair<Section, Category>>> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onError(e: Throwable) {
                            logger.e("An error occurred while retrieving sections for edition", e)
                        }

                        override fun onSuccess(pairs: MutableList<Pair<Section, Category>>) {
                            pairSections = pairs
                            // A new note starts on the first pair; an edited note starts on the
                            // pair whose category code matches its own.
                            if (type == Type.ADDING) {
                                view!!.displaySectionChoice(pairSections, 0)
                            } else {
                                view!!.displaySectionChoice(pairSections, getSelectedPosition(pairs))
                            }
                        }

                    })
        }
        bankNoteUseCase.getBankNoteQualities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<BankNoteQuality>> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    // Without qualities the quality controls are hidden and bankNoteQualities
                    // stays null, so onQualityChanged, onQualityCheckedChanged and getQualityName
                    // must not be reached.
                    override fun onError(e: Throwable) {
                        logger.e("Error getting qualities", e)
                        view!!.displayQuality(false)
                    }

                    override fun onSuccess(bankNoteQualities: List<BankNoteQuality>) {
                        this@BankNoteEditionPresenterImpl.bankNoteQualities = bankNoteQualities
                        view!!.displayQuality(true)
                        // With 5 qualities the seek bar spans 0 to 4, and its end labels come from
                        // the first and last entries.
                        view!!.configureSeekBar(0, bankNoteQualities.size - 1)
                        view!!.displayLowestQuality(bankNoteQualities[0].nameIndication)
                        view!!.displayHighestQuality(bankNoteQualities[bankNoteQualities.size - 1].nameIndication)
                        // A note with a quality starts checked at that quality's index. A note
                        // without one starts unchecked at position 0, and its label shows the N/D
                        // placeholder.
                        if (bankNote!!.quality != null) {
                            lastQualityIndex = bankNoteQualities.indexOf(bankNote!!.quality)
                            view!!.activateQualitySeekBar(true)
                            view!!.displayQualityChecked(true)
                            view!!.displayCurrentQuality(lastQualityIndex)
                            displayCurrentQualityName()
                        } else {
                            view!!.activateQualitySeekBar(false)
                            view!!.displayQualityChecked(false)
                            view!!.displayCurrentQuality(0)
                            displayCurrentQualityName()
                        }
                    }
                })
    }

    /**
     * Logs which cancel was pressed. An ADDING note that is neither manual nor from the catalog
     * logs nothing, and neither does a null type. The dialog is dismissed in every case without
     * saving.
     */
    override fun onClickCancel() {
        if (type == Type.EDITING) {
            logger.logClick(AppLogger.Click.CLICK_EDIT_BANKNOTE_CANCEL)
        } else if (type == Type.ADDING) {
            if (bankNote!!.isManuallyAdded)
                logger.logClick(AppLogger.Click.CLICK_ADD_MANUAL_BANKNOTE_CANCEL)
            else if (bankNote!!.isAddedFromCatalog)
                logger.logClick(AppLogger.Click.CLICK_ADD_CATALOG_BANKNOTE_CANCEL)
        }
        view!!.dismissDialog()
    }

    /**
     * A null type does nothing; initialize is what sets it.
     */
    override fun onClickValidate() {
        if (type == Type.ADDING) {
            addBankNote()
        } else if (type == Type.EDITING) {
            updateBankNote()
        }
    }

    /**
     * Each text handler replaces the note with a copy carrying the new text; validation saves
     * whichever copy is current at that moment.
     */
    override fun onNumberChanged(text: String) {
        hasNumberChanged = true
        bankNote = bankNote!!.copy(number = text)
    }

    override fun onCommentChanged(text: String) {
        hasCommentChanged = true
        bankNote = bankNote!!.copy(comment = text)
    }

    override fun onAlphabetChanged(text: String) {
        hasAlphabetChanged = true
        bankNote = bankNote!!.copy(alphabet = text)
    }

    /**
     * The picked date is stored as month/year text, so the day is dropped. The formatted text is
     * pushed back to the view so it shows exactly what will be saved.
     */
    override fun onIssueDateChanged(date: Date) {
        val dateTxt = DATE_FORMAT.format(date)
        hasDateChanged = true
        bankNote = bankNote!!.copy(issueDate = dateTxt)
        view!!.displayDate(dateTxt)
    }

    override fun onBuyDateChanged(date: Date) {
        val dateTxt = DATE_FORMAT.format(date)
        hasBuyDateChanged = true
        bankNote = bankNote!!.copy(buyDate = dateTxt)
        view!!.displayBuyDate(dateTxt)
    }

    override fun onBuyPriceChanged(text: String) {
        hasBuyPriceChanged = true
        bankNote = bankNote!!.copy(buyPrice = text)
    }

    override fun onSellerChanged(text: String) {
        hasSellerChanged = true
        bankNote = bankNote!!.copy(seller = text)
    }

    override fun onQuotationChanged(text: String) {
        hasQuotationChanged = true
        bankNote = bankNote!!.copy(quotation = text)
    }

    override fun onGradingChanged(text: String) {
        hasGradingChanged = true
        bankNote = bankNote!!.copy(grading = text)
    }

    override fun onOtherReferenceChanged(text: String) {
        hasOtherReferenceChanged = true
        bankNote = bankNote!!.copy(otherReference = text)
    }

    override fun onControlNumberChanged(text: String) {
        hasControlNumberChanged = true
        bankNote = bankNote!!.copy(controlNumber = text)
    }

    /**
     * Unchecking clears the quality but keeps lastQualityIndex; checking reapplies the quality at
     * that index. Checking requires the qualities list to have loaded.
     */
    override fun onQualityCheckedChanged(isChecked: Boolean) {
        hasQualityChanged = true
        if (!isChecked) {
            bankNote = bankNote!!.copy(quality = null)
            displayCurrentQualityName()
        } else {
            bankNote = bankNote!!.copy(quality = bankNoteQualities!![lastQualityIndex])
            displayCurrentQualityName()
        }
        view!!.activateQualitySeekBar(isChecked)
    }

    /**
     * The index comes from the seek bar, whose range was set to 0..size-1 when the qualities
     * loaded.
     */
    override fun onQualityChanged(index: Int) {
        hasQualityChanged = true
        lastQualityIndex = index
        bankNote = bankNote!!.copy(quality = bankNoteQualities!![index])
        displayCurrentQualityName()
    }

    /**
     * Checking also enables the related option in the view, besides setting isToSellActivated.
     */
    override fun onIsToSellCheckedChange(isChecked: Boolean) {
        hasIsToSellChanged = true
        view!!.activateIsToSell(isChecked)
        bankNote = bankNote!!.copy(isToSellActivated = isChecked)

    }

    /**
     * Only records the option; whether it is enabled in the view is handled by
     * onIsToSellCheckedChange.
     */
    override fun onIsToSellOptionChange(isToSellChecked: Boolean) {
        hasIsToSellChanged = true
        bankNote = bankNote!!.copy(isToSell = isToSellChecked)
    }

    /**
     * Reselecting the current brother is ignored, so no flag is set and no lookup runs.
     */
    override fun onBrotherSelected(position: Int) {
        if (position != bankNote!!.selectedBrother) {
            hasBrotherChanged = true
            val brother = bankNote!!.brothers[position]
            // The variant is cleared because it belonged to the previous brother.
            bankNote = bankNote!!.copy(category = brother.categoryName, type = brother.productName, variantId = null, selectedBrother = position)
            // The issuing bank is resolved asynchronously and written into whichever note is
            // current when the result arrives. On failure it is cleared rather than left over from
            // the previous brother.
            bankNoteUseCase.getIssuingBank(brother)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<IssuingCategory> {
                        override fun onSuccess(issuingBank: IssuingCategory) {
                            this@BankNoteEditionPresenterImpl.bankNote = this@BankNoteEditionPresenterImpl.bankNote!!.copy(issuingBank = issuingBank.issuingAuthority)
                        }

                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onError(e: Throwable) {
                            this@BankNoteEditionPresenterImpl.bankNote = this@BankNoteEditionPresenterImpl.bankNote!!.copy(issuingBank = null)
                        }
                    })
        }
    }

    /**
     * Lets the view label a seek bar position; requires the qualities list to be loaded.
     */
    override fun getQualityName(index: Int): String {
        return bankNoteQualities!![index].nameIndication
    }

    /**
     * Face value is the field addBankNote requires, so clearing it here makes the next validation
     * of a new note fail.
     */
    override fun onFaceValueChanged(text: String) {
        hasFaceValueChanged = true
        bankNote = bankNote!!.copy(faceValue = text)

    }

    /**
     * lastItem marks the trailing "other" entry, which is not in pairSections, so position is
     * ignored and the category code becomes null. Otherwise the label joins both names, so section
     * A with category B becomes "A / B".
     */
    override fun onSectionSelected(position: Int, lastItem: Boolean) {
        var categoryName: String
        var categoryCode: String?
        if (lastItem) {
            categoryName = stringProvider.getOtherSectionText()
            categoryCode = null
        } else {
            val pair = pairSections!![position]
            val section = pair.first
            val category = pair.second
            categoryName = section.sectionName + " / " + category.categoryName
            categoryCode = category.categoryCode
        }
        bankNote = bankNote!!.copy(categoryCode = categoryCode, category = categoryName)
    }

    /**
     * Opens the picker on the stored issue date, or on today when that date is empty or
     * unparsable. Parsing month/year text yields the first day of that month.
     */
    override fun onIssueDateClicked() {
        if (TextUtils.isEmpty(bankNote!!.issueDate)) {
            view!!.displayDateEdition(Calendar.getInstance().time)
        } else {
            try {
                view!!.displayDateEdition(DATE_FORMAT.parse(bankNote!!.issueDate))
            } catch (e: ParseException) {
                logger.e("An error occured parsing the date", e)
                view!!.displayDateEdition(Calendar.getInstance().time)
            }

        }
    }

    /**
     * Same fallback rules as onIssueDateClicked, applied to the buy date.
     */
    override fun onBuyDateClicked() {
        if (TextUtils.isEmpty(bankNote!!.buyDate)) {
            view!!.displayBuyDateEdition(Calendar.getInstance().time)
        } else {
            try {
                view!!.displayBuyDateEdition(DATE_FORMAT.parse(bankNote!!.buyDate))
            } catch (e: ParseException) {
                logger.e("An error occured parsing the buy date", e)
                view!!.displayBuyDateEdition(Calendar.getInstance().time)
            }

        }
    }

    /**
     * Returns the index of the first pair whose category code equals the note's, so the earliest
     * pair wins when codes repeat.
     */
    private fun getSelectedPosition(pairs: MutableList<Pair<Section, Category>>): Int {
        var i = 0
        for (pair in pairs) {
            if (pair.second.categoryCode == bankNote!!.categoryCode) {
                break
            }
            i++
        }
        return i
    }

    /**
     * Face value is the only required field here. Null or empty text shows the error and scrolls
     * up so it is visible, and nothing is saved. Editing skips this check.
     */
    private fun addBankNote() {
        if (TextUtils.isEmpty(bankNote!!.faceValue)) {
            view!!.displayFaceValueError(true)
            view!!.scrollToTop()
        } else {
            view!!.displayFaceValueError(false)
            bankNoteUseCase.saveBankNote(bankNote!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(Consumer { view!!.displayLoading(true) })
                    .subscribe(object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        // The analytics event and the view model notification happen before the
                        // dialog closes, and only after the save succeeds. On error the dialog
                        // stays open.
                        override fun onComplete() {
                            sendEvent()
                            bankNoteEditionViewModel!!.onBankNoteSaved(bankNote!!)
                            view!!.displayLoading(false)
                            view!!.dismissDialog()
                        }

                        override fun onError(throwable: Throwable) {
                            logger.e("Error add BankNote to collection", throwable)
                            view!!.displayLoading(false)
                            view!!.alertAddingError()
                        }
                    })
        }
    }

    /**
     * Saves the current note as it is, with no field validation. Success and failure mirror
     * addBankNote but call the edited and edition-error hooks.
     */
    private fun updateBankNote() {
        bankNoteUseCase.updateBankNote(bankNote!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Disposable> { view!!.displayLoading(true) })
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onComplete() {
                        sendEvent()
                        bankNoteEditionViewModel!!.onBankNoteEdited(bankNote!!)
                        view!!.displayLoading(false)
                        view!!.dismissDialog()
                    }

                    override fun onError(throwable: Throwable) {
                        logger.e("Error editing BankNote from collection", throwable)
                        view!!.displayLoading(false)
                        view!!.alertEditionError()
                    }
                })
    }

    /**
     * Face value changes are reported only when adding manually. The last branch runs for a note
     * added from the catalog.
     */
    private fun sendEvent() {
        // Every flag is sent by name; for example, editing only the comment sends
        // hasCommentChanged as true and all the others as false.
        val params: MutableList<Pair<String, Boolean>> = mutableListOf(Pair("hasNumberChanged", hasNumberChanged), Pair("hasAlphabetChanged", hasAlphabetChanged), Pair("hasCommentChanged", hasCommentChanged), Pair("hasDateChanged", hasDateChanged), Pair("hasBuyDateChanged", hasBuyDateChanged), Pair("hasBuyPriceChanged", hasBuyPriceChanged), Pair("hasSellerChanged", hasSellerChanged), Pair("hasQuotationChanged", hasQuotationChanged), Pair("hasGradingChanged", hasGradingChanged), Pair("hasOtherReferenceChanged", hasOtherReferenceChanged), Pair("hasControlNumberChanged", hasControlNumberChanged), Pair("hasQualityChanged", hasQualityChanged), Pair("hasIsToSellChanged", hasIsToSellChanged), Pair("hasBrotherChanged", hasBrotherChanged))
        if (type == Type.EDITING) {
            logger.logClick(AppLogger.Click.CLICK_EDIT_BANKNOTE_VALIDATE, params)
        } else if (type == Type.ADDING && !bankNote!!.isAddedFromCatalog) {
            params.add(Pair("hasFaceValueChanged", hasFaceValueChanged))
            logger.logClick(AppLogger.Click.CLICK_ADD_MANUAL_BANKNOTE_VALIDATE, params)
        } else
            logger.logClick(AppLogger.Click.CLICK_ADD_CATALOG_BANKNOTE_VALIDATE, params)
    }

    /**
     * N/D is shown whenever no quality is set, including after unchecking.
     */
    private fun displayCurrentQualityName() {
        if (bankNote!!.quality != null) {
            view!!.displayCurrentQualityName(bankNote!!.quality!!.nameIndication)
        } else {
            view!!.displayCurrentQualityName("N/D")
        }
    }


    companion object {
        /**
         * Shared by the issue and buy dates, so both are stored and parsed as the same month/year
         * text in the default locale.
         */
        private val DATE_FORMAT = SimpleDateFormat("MM/yyyy", Locale.getDefault())
    }

}
