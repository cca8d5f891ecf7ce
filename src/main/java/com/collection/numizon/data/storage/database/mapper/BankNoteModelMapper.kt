/*
 * Converts bank notes in both directions between the domain BankNote and the database
 * BankNoteModel, copying each field. The front and back pictures go through a PictureModelMapper,
 * and the brother list goes through a BrotherModelMapper. Both helper mappers are created lazily
 * on first use and then reused by later calls on the same instance. Brother conversion is waited
 * on with blockingGet, so both map directions run synchronously on the caller's thread.
 */
package com.collection.numizon.data.storage.database.mapper

import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.storage.database.model.BankNoteModel

class BankNoteModelMapper : GenericModelMapper<BankNoteModel, BankNote>() {

    /**
     * Shared by both directions for the recto and verso pictures; lazy delays building it until a
     * note is first mapped.
     */
    private val pictureMapper = lazy { PictureModelMapper() }
    private val brotherMapper = lazy { BrotherModelMapper() }

    /**
     * Builds an empty model and then assigns properties one by one, so a field added to both
     * classes but not listed here keeps the model's default value.
     */
    override fun map(banknote: BankNote) = BankNoteModel().apply {
        alphabet = banknote.alphabet
        category = banknote.category
        categoryCode = banknote.categoryCode
        comment = banknote.comment
        controlNumber = banknote.controlNumber
        dateCreation = banknote.dateCreation
        issueDate = banknote.issueDate
        issuingBank = banknote.issuingBank
        number = banknote.number
        picture = pictureMapper.value.map(banknote.picture)
        pictureVerso = pictureMapper.value.map(banknote.pictureVerso)
        rarity = banknote.rarity
        reference = banknote.reference
        type = banknote.type
        isSavedInCollection = banknote.isSavedInCollection
        isInHistory = banknote.isInHistory
        quality = banknote.quality
        buyDate = banknote.buyDate
        buyPrice = banknote.buyPrice
        seller = banknote.seller
        quotation = banknote.quotation
        grading = banknote.grading
        isToSell = banknote.isToSell
        isToSellActivated = banknote.isToSellActivated
        otherReference = banknote.otherReference
        // blockingGet holds the caller until the brother list conversion yields its result, which
        // keeps this function synchronous.
        brotherModels = brotherMapper.value.transformToModel(banknote.brothers).blockingGet()
        selectedBrother = banknote.selectedBrother
        issuingCode = banknote.issuingCode
        faceValue = banknote.faceValue
        variantId = banknote.variantId
        serialAlphNb = banknote.serialAlphNb
        productSortNb = banknote.productSortNb
        isManuallyAdded = banknote.isManuallyAdded
        isAddedFromCatalog = banknote.isAddedFromCatalog
    }

    override fun map(banknote: BankNoteModel): BankNote {
        val brothers = brotherMapper.value.transform(banknote.brotherModels).blockingGet()
        // Arguments are positional, so their order must follow BankNote's constructor; swapping
        // two neighbours of the same type, such as two strings, would still compile and silently
        // exchange their values.
        return BankNote(
            banknote.dateCreation,
            banknote.isSavedInCollection,
            banknote.isInHistory,
            banknote.isToSellActivated,
            banknote.isToSell,
            banknote.isManuallyAdded,
            banknote.isAddedFromCatalog,
            pictureMapper.value.map(banknote.picture),
            pictureMapper.value.map(banknote.pictureVerso),
            brothers,
            banknote.quality,
            banknote.category,
            banknote.categoryCode,
            banknote.type,
            banknote.issueDate,
            banknote.alphabet,
            banknote.number,
            banknote.reference,
            banknote.issuingBank,
            banknote.controlNumber,
            banknote.rarity,
            banknote.comment,
            banknote.buyDate,
            banknote.buyPrice,
            banknote.seller,
            banknote.quotation,
            banknote.grading,
            banknote.otherReference,
            banknote.issuingCode,
            banknote.faceValue,
            banknote.variantId,
            banknote.serialAlphNb,
            banknote.productSortNb,
            banknote.selectedBrother,
        )
    }

}
