/*
 * Turns a REST BankNoteEntity into the BankNote model, renaming fields on the way: serialNb
 * becomes number, issuingAuthority becomes issuingBank and categoryName becomes category. The
 * brothers are mapped by a BrotherEntityMapper that is given the note's creation date as extra
 * data.
 */
package com.collection.numizon.data.rest.mapper

import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.rest.entity.BankNoteEntity
import java.util.Date

class BankNoteEntityMapper : GenericEntityMapper<BankNoteEntity, BankNote>() {

    override fun map(bankNoteEntity: BankNoteEntity): BankNote {
        // Captured once so the note and every brother get the identical creation date. Calling
        // Date() per object could differ by milliseconds.
        val currentDate = Date()
        return BankNote(
            dateCreation = currentDate,
            brothers = BrotherEntityMapper()
                .withExtraData(currentDate)
                .transformSimple(bankNoteEntity.brothers),
            issueDate = bankNoteEntity.issueDate ?: bankNoteEntity.issueYear,
            category = bankNoteEntity.categoryName,
            type = bankNoteEntity.productName,
            serialAlphNb = bankNoteEntity.serialAlphNb,
            productSortNb = bankNoteEntity.productSortNb,
            reference = bankNoteEntity.externalReferences,
            issuingBank = bankNoteEntity.issuingAuthority,
            number = bankNoteEntity.serialNb,
            rarity = bankNoteEntity.rarityGrade,
            issuingCode = bankNoteEntity.issuingCode,
            faceValue = bankNoteEntity.faceValue,
            variantId = bankNoteEntity.variantId,
            alphabet = bankNoteEntity.serialAlph
        )
    }
}
