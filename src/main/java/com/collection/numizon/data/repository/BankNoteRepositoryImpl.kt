/*
 * Stores bank notes in a local DBFlow database and queries them, converting between the domain
 * BankNote and the database BankNoteModel through mappers, with results exposed as RxJava types.
 * Several writes copy the note with one flag changed (history or collection), map the copy, update
 * its row and then emit the copy. Reads filter rows by creation date, a flag or search text, and
 * map the models back. fetchInformation uploads a stored picture to a remote service and maps the
 * reply into a note. getUserIssuingCategories builds per-category groups from the notes saved in
 * the collection.
 */
package com.collection.numizon.data.repository

import android.graphics.Bitmap

import com.collection.numizon.NumizonApp
import com.collection.numizon.data.StringProvider
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.BankNotePicture
import com.collection.numizon.data.model.Category
import com.collection.numizon.data.model.UserIssuingCategory
import com.collection.numizon.data.rest.BankNoteService
import com.collection.numizon.data.rest.entity.BankNoteEntity
import com.collection.numizon.data.rest.mapper.BankNoteEntityMapper
import com.collection.numizon.data.rest.mapper.GenericEntityMapper
import com.collection.numizon.data.storage.database.DatabaseStorage
import com.collection.numizon.data.storage.database.DatabaseStorageImpl
import com.collection.numizon.data.storage.database.mapper.BankNoteModelMapper
import com.collection.numizon.data.storage.database.mapper.GenericModelMapper
import com.collection.numizon.data.storage.database.mapper.UserIssuingCategoryModelMapper
import com.collection.numizon.data.storage.database.model.BankNoteModel
import com.collection.numizon.data.storage.database.model.BankNoteModel_Table
import com.collection.numizon.data.storage.database.model.IssuingCategoryModel
import com.collection.numizon.data.storage.database.model.IssuingCategoryModel_Table
import com.collection.numizon.data.storage.file.FileStorage
import com.raizlabs.android.dbflow.rx2.language.RXSQLite
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLite

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.io.File
import java.util.Collections
import java.util.Date

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class BankNoteRepositoryImpl :
    BankNoteRepository {
    private val databaseStorage: DatabaseStorage = DatabaseStorageImpl()
    private val banknoteModelMapper: GenericModelMapper<BankNoteModel, BankNote> =
        BankNoteModelMapper()
    private val bankNoteEntityMapper: GenericEntityMapper<BankNoteEntity, BankNote> =
        BankNoteEntityMapper()
    /**
     * Read from the application object while the repository is being constructed, so NumizonApp
     * must be set up before any instance is created; the same applies to fileStorage and
     * stringProvider.
     */
    private val bankNoteService: BankNoteService = NumizonApp.apiNumizon.bankNoteService
    private val issuingCatMapper: GenericModelMapper<IssuingCategoryModel, UserIssuingCategory> =
        UserIssuingCategoryModelMapper()
    /**
     * Its own UserRepositoryImpl instance, used only to read the user token in fetchInformation.
     */
    private val userRepository: UserRepository =
        UserRepositoryImpl()
    private val fileStorage: FileStorage<Bitmap, BankNotePicture> =
        NumizonApp.bankNotePictureStorage
    private val stringProvider: StringProvider = NumizonApp.stringProvider

    /**
     * Writes the note exactly as given, with no flag changes, by mapping it and updating the
     * existing row.
     */
    override fun update(bankNote: BankNote): Completable {
        return banknoteModelMapper.transform(bankNote)
            .flatMapCompletable { model ->
                databaseStorage.update(model)
            }
    }

    /**
     * Forces isInHistory to true before saving, so a saved note always shows up in history. The
     * saved element is dropped and only completion is reported.
     */
    override fun saveBankNote(bankNote: BankNote): Completable {
        return banknoteModelMapper.transform(
            bankNote.copy(isInHistory = true)
        )
            .flatMap { model ->
                databaseStorage.save(model)
            }
            .ignoreElement()
    }

    /**
     * The creation date serves as the lookup key for a single note; the model it matches is mapped
     * back to a BankNote.
     */
    override fun getBankNote(date: Date): Single<BankNote> {
        return databaseStorage.select(
            BankNoteModel::class.java,
            BankNoteModel_Table.dateCreation,
            date
        )
            .flatMapSingle { model ->
                banknoteModelMapper.transform(model)
            }
    }

    /**
     * Out of the given creation dates, returns only the notes still saved in the collection; dates
     * with no matching row, or whose note is not saved, are left out of the result.
     */
    override fun getBankNotesUpdatedInCollection(dates: List<Date>): Single<List<BankNote>> {
        val select = SQLite.select()
            .from(BankNoteModel::class.java)
            .where(BankNoteModel_Table.dateCreation.`in`(dates))
            .and(BankNoteModel_Table.savedInCollection.`is`(true))
        return RXSQLite.rx(select).queryList()
            .flatMap { models -> banknoteModelMapper.transform(models) }
    }

    override fun getFromHistory(): Single<List<BankNote>> {
        return databaseStorage.select(BankNoteModel::class.java, BankNoteModel_Table.isInHistory, true)
            .flatMap { models ->
                banknoteModelMapper.transform(models)
            }
    }

    /**
     * Takes at most ten saved rows in the order the storage select returns them, then reverses the
     * mapped list in place, so the mapper's list must be mutable.
     */
    override fun getCollectionRecentItems(): Single<List<BankNote>> {
        return databaseStorage.select(
            BankNoteModel::class.java,
            BankNoteModel_Table.savedInCollection,
            true,
            10
        )
            .flatMap { models ->
                banknoteModelMapper.transform(models)
            }
            .map { banknotes ->
                Collections.reverse(banknotes)
                banknotes
            }
    }

    override fun getCollection(): Single<List<BankNote>> {
        return databaseStorage.select(
            BankNoteModel::class.java,
            BankNoteModel_Table.savedInCollection,
            true
        )
            .flatMap { models ->
                banknoteModelMapper.transform(models)
            }
    }

    /**
     * Wrapping the input in % makes LIKE match it anywhere in the column; for example "10" matches
     * a faceValue of "100" or a reference of "A10B". Any % or _ typed by the user also acts as a
     * wildcard.
     */
    override fun getCollectionFromCriteria(criteria: String): Single<List<BankNote>> {
        val formattedCriteria = "%$criteria%"
        // The OperatorGroup places the eight LIKE tests in parentheses, so the savedInCollection
        // condition applies to all of them rather than only the first.
        val select = SQLite.select()
            .from(BankNoteModel::class.java)
            .where(BankNoteModel_Table.savedInCollection.eq(true))
            .and(
                OperatorGroup.clause()
                    .and(BankNoteModel_Table.issuingBank.like(formattedCriteria))
                    .or(BankNoteModel_Table.reference.like(formattedCriteria))
                    .or(BankNoteModel_Table.number.like(formattedCriteria))
                    .or(BankNoteModel_Table.alphabet.like(formattedCriteria))
                    .or(BankNoteModel_Table.type.like(formattedCriteria))
                    .or(BankNoteModel_Table.category.like(formattedCriteria))
                    .or(BankNoteModel_Table.issueDate.like(formattedCriteria))
                    .or(BankNoteModel_Table.faceValue.like(formattedCriteria))
            )
        return RXSQLite.rx(select).queryList()
            .flatMap { models ->
                banknoteModelMapper.transform(models)
            }
    }

    /**
     * The row is kept and only its history flag is cleared; after the update completes, the
     * cleared copy is emitted so the caller can replace its item.
     */
    override fun deleteFromHistory(bankNote: BankNote): Single<BankNote> {
        val updatedBankNote = bankNote.copy(isInHistory = false)
        return banknoteModelMapper.transform(
            updatedBankNote
        )
            .flatMapCompletable { model ->
                databaseStorage.update(model)
            }
            .toSingleDefault(updatedBankNote)
    }

    /**
     * Sets the collection flag on a copy, updates the row, and emits that copy once the update
     * completes.
     */
    override fun addToCollection(bankNote: BankNote): Single<BankNote> {
        val updatedBankNote = bankNote.copy(isSavedInCollection = true)
        return banknoteModelMapper.transform(
            updatedBankNote
        )
            .flatMapCompletable { model ->
                databaseStorage.update(model)
            }.toSingleDefault(updatedBankNote)
    }

    /**
     * Mirror of addToCollection: it clears the flag, updates the row, and emits the cleared copy.
     */
    override fun removeFromCollection(bankNote: BankNote): Single<BankNote> {
        val updatedBankNote = bankNote.copy(isSavedInCollection = false)
        return banknoteModelMapper.transform(
            updatedBankNote
        )
            .flatMapCompletable { model ->
                databaseStorage.update(model)
            }
            .toSingleDefault(updatedBankNote)
    }

    override fun fetchInformation(bankNotePicture: BankNotePicture): Single<BankNote> {
        // The upload reads the image file that saveImage's storage placed at the picture's
        // directory and name.
        val file = File(bankNotePicture.directory, bankNotePicture.name)
        val mediaType = MediaType.parse("image/*")
        val requestFile = RequestBody.create(mediaType, file)

        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        // blockingGet fetches the token on the calling thread while the request is being built,
        // before anyone subscribes, so this call blocks whatever thread invokes fetchInformation.
        val apiKey = RequestBody.create(
            MediaType.parse("text/plain"), userRepository.getUserToken().blockingGet())

        // singleOrError requires the service stream to emit exactly one entity; if it emits none
        // or several, the result fails. The local picture is attached to the mapped note.
        return bankNoteService.fetchBankNoteInfo(stringProvider.whatIsItUrl, body, apiKey)
            .flatMap { bankNoteEntity -> bankNoteEntityMapper.transform(bankNoteEntity).toObservable() }
            .map { bankNote -> bankNote.copy(picture = bankNotePicture) }
            .singleOrError()
    }

    /**
     * Get issuing categories that the user own
     * @param category the category crieteria
     */
    override fun getUserIssuingCategories(category: Category): Single<List<UserIssuingCategory>> {

        // Keeps the categories of the given category code whose issuingCode occurs in at least one
        // saved note; the DISTINCT subquery lists those codes.
        val select = SQLite.select()
            .from(IssuingCategoryModel::class.java)
            .where(IssuingCategoryModel_Table.categoryCode.eq(category.categoryCode))
            .and(
                IssuingCategoryModel_Table.issuingCode.`in`(
                    SQLite.select(BankNoteModel_Table.issuingCode)
                        .distinct()
                        .from(BankNoteModel::class.java)
                        .where(BankNoteModel_Table.savedInCollection.eq(true))
                )
            )

        // Each category triggers a second query for its saved notes, and the mapper combines the
        // category with them. flatMapSingle may finish these inner queries in any order, so the
        // list order may differ from the first query's order.
        return RXSQLite.rx(select).queryList()
            .flatMapObservable { Observable.fromIterable(it) }
            .flatMapSingle { userIssuingCategory ->
                val selectBankNote = SQLite.select()
                .from(BankNoteModel::class.java)
                .where(BankNoteModel_Table.savedInCollection.eq(true))
                .and(BankNoteModel_Table.issuingCode.eq(userIssuingCategory.issuingCode))

                RXSQLite.rx(selectBankNote)
                    .queryList()
                    .flatMap { bankNotes ->
                        issuingCatMapper.transform(userIssuingCategory, bankNotes)
                    }
            }
            .toList()
    }

    /**
     * Both counts use the same flags as getCollection and getFromHistory, so each one matches the
     * size of the list that method returns.
     */
    override fun countCollection() = databaseStorage.count(BankNoteModel::class.java, BankNoteModel_Table.savedInCollection, true)
    override fun countHistory() = databaseStorage.count(BankNoteModel::class.java, BankNoteModel_Table.isInHistory, true)

    /**
     * Stores the bitmap through the app-wide file storage; the returned picture's directory and
     * name are what fetchInformation later uploads.
     */
    override fun saveImage(image: Bitmap): Single<BankNotePicture> {
        return fileStorage.saveFileAsSingle(image)
    }
}
