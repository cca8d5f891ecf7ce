/*
 * Declares the bank note operations the domain layer exposes: quality and issuing bank lookups,
 * collection membership, history count, picture saving and information fetching, and saving,
 * duplicating, reading and updating notes.
 */
package com.collection.numizon.domain.banknote

import android.graphics.Bitmap
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.BankNotePicture
import com.collection.numizon.data.model.BankNoteQuality
import com.collection.numizon.data.model.Brother
import com.collection.numizon.data.model.IssuingCategory
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

interface BankNoteUseCase {
    fun getBankNoteQualities() : Single<List<BankNoteQuality>>
    fun getIssuingBank(brother: Brother) : Single<IssuingCategory>
    fun removeFromCollection(bankNote: BankNote): Single<BankNote>
    fun addToCollection(bankNote: BankNote): Single<BankNote>
    fun countHistory() : Single<Long>
    fun saveImage(image: Bitmap): Single<BankNotePicture>
    fun fetchBankNote(picture: BankNotePicture): Single<BankNote>
    fun saveBankNote(bankNote: BankNote): Completable
    /**
     * BankNoteUseCaseImpl gives the copy a new creation date, the value getBankNote takes.
     */
    fun duplicate(bankNote: BankNote) : Single<BankNote>
    fun getBankNote(dateCreation: Date) : Single<BankNote>
    fun updateBankNote(bankNote: BankNote) : Completable
}
