package com.collection.numizon.data.rest.mapper

import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.rest.entity.BankNoteEntity
import java.util.Date

class BankNoteEntityMapper : GenericEntityMapper<BankNoteEntity, BankNote>() {

    override fun map(bankNoteEntity: BankNoteEntity): BankNote {
        // Captured once so the note and every brother get the identical collectionDate. Calling
        // Date() per object could differ by milliseconds.
        val currentDate = Date()
        // withExtraData must precede transformSimple because BrotherEntityMapper casts extraData
        // to Date. issueDate falls back to issueYear when the entity has none.
        return BankNote(
            collectionDate = currentDate,
            brothers = BrotherEntityMapper()
                .withExtraData(currentDate)
                .transformSimple(bankNoteEntity.brothers),
            issueDate = bankNoteEntity.issueDate ?: bankNoteEntity.issueYear,
            categoryName = bankNoteEntity.categoryName,
            productName = bankNoteEntity.productName,
            serialAlphNb = bankNoteEntity.serialAlphNb,
            productSortNb = bankNoteEntity.productSortNb,
            serialShortNb = bankNoteEntity.serialShortNb,
            externalReferences = bankNoteEntity.externalReferences,
            issuingAuthority = bankNoteEntity.issuingAuthority,
            serialNb = bankNoteEntity.serialNb,
            rarityGrade = bankNoteEntity.rarityGrade,
            variantName = bankNoteEntity.variantName,
            issuingCode = bankNoteEntity.issuingCode,
            faceValue = bankNoteEntity.faceValue,
            variantId = bankNoteEntity.variantId,
            serialAlph = bankNoteEntity.serialAlph
        )
    }
}
