/*
 * Passes each bank note request through to one of three repositories it creates itself, and adds
 * logic only in duplicate. Quality lists come from the quality repository and the issuing bank
 * from the issuing category repository. Everything else goes to the bank note repository.
 */
package com.collection.numizon.domain.banknote

import android.graphics.Bitmap
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.BankNotePicture
import com.collection.numizon.data.model.BankNoteQuality
import com.collection.numizon.data.model.Brother
import com.collection.numizon.data.model.IssuingCategory
import com.collection.numizon.data.repository.BankNoteQualityRepositoryImpl
import com.collection.numizon.data.repository.BankNoteRepositoryImpl
import com.collection.numizon.data.repository.IssuingCategoryRepositoryImpl
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

class BankNoteUseCaseImpl : BankNoteUseCase {

    private val bankNoteRepository : BankNoteRepositoryImpl = BankNoteRepositoryImpl()
    private val issuingCategoryRepository: IssuingCategoryRepositoryImpl = IssuingCategoryRepositoryImpl()
    private val bankNoteQualityRepository : BankNoteQualityRepositoryImpl = BankNoteQualityRepositoryImpl()

    override fun updateBankNote(bankNote: BankNote): Completable {
        return bankNoteRepository.update(bankNote)
    }

    override fun getBankNoteQualities() : Single<List<BankNoteQuality>> {
        return bankNoteQualityRepository.getQualities()
    }

    /**
     * Only the brother's issuingCode is passed on, so the rest of the Brother plays no part in the
     * lookup.
     */
    override fun getIssuingBank(brother: Brother): Single<IssuingCategory> {
        return issuingCategoryRepository.getIssuingCategory(brother.issuingCode)
    }

    override fun countHistory(): Single<Long> {
        return bankNoteRepository.countHistory()
    }

    override fun fetchBankNote(picture: BankNotePicture): Single<BankNote> {
        return bankNoteRepository.fetchInformation(picture)
    }

    override fun saveBankNote(bankNote: BankNote): Completable {
        return bankNoteRepository.saveBankNote(bankNote)
    }

    override fun saveImage(image: Bitmap): Single<BankNotePicture> {
        return bankNoteRepository.saveImage(image)
    }

    override fun removeFromCollection(bankNote: BankNote): Single<BankNote> {
        return bankNoteRepository.removeFromCollection(bankNote)
    }

    override fun addToCollection(bankNote: BankNote): Single<BankNote> {
        return bankNoteRepository.addToCollection(bankNote)
    }

    /**
     * The copy keeps every field except dateCreation, which is set to the current time; that is
     * the value getBankNote takes. The Single emits the copy only after saveBankNote completes,
     * and a save error fails it instead.
     */
    override fun duplicate(bankNote: BankNote): Single<BankNote> {
        val duplicate = bankNote.copy(dateCreation = Date())
        return bankNoteRepository.saveBankNote(duplicate)
                .andThen(Single.just(duplicate))
    }

    override fun getBankNote(dateCreation: Date): Single<BankNote> {
        return bankNoteRepository.getBankNote(dateCreation)
    }
}
