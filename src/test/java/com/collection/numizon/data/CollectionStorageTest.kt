/*
 * Stores and reads bank notes through BankNoteUseCaseImpl, CollectionItemsUseCaseImpl and
 * BankNoteRepositoryImpl, and compares each round trip with values built by note(). Notes are
 * looked up by creation date, so tests save them with small millisecond values and read them back
 * with Date(millis). The collection tests sort, count and search only notes saved as collected.
 * The history tests check that leaving the history is separate from leaving the collection. One
 * test builds a version 8 database file by hand and lets DBFlow open it again, to check that the
 * upgrade keeps its rows and adds the verso picture.
 */
package com.collection.numizon.data

import com.collection.numizon.app.collection.comparator.BankNoteComparator
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.Started
import com.collection.numizon.data.model.BankNotePicture
import com.collection.numizon.data.model.Brother
import com.collection.numizon.data.repository.BankNoteRepositoryImpl
import com.collection.numizon.data.storage.database.AppDatabase
import com.collection.numizon.data.storage.database.model.BankNoteModel
import com.collection.numizon.domain.banknote.BankNoteUseCaseImpl
import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import org.robolectric.RuntimeEnvironment
import com.collection.numizon.domain.collection.CollectionItemsUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The collection and history jobs, through the app's use cases and its database. */
@RunWith(RobolectricTestRunner::class)
class CollectionStorageTest {

    @Before
    fun start() {
        Started.app()
    }

    /**
     * lazy delays each construction to its first use inside a test, which is after start() has
     * run.
     */
    private val bankNoteUseCase by lazy { BankNoteUseCaseImpl() }
    private val collectionUseCase by lazy { CollectionItemsUseCaseImpl() }
    private val repository by lazy { BankNoteRepositoryImpl() }

    /**
     * The creation date doubles as the lookup key. For example, note(10, "A", 1) has type "note
     * 10" and faceValue "1 francs", and collected defaults to true.
     */
    private fun note(millis: Long, issuingCode: String, sortNb: Int, collected: Boolean = true, alphabet: String? = null) =
            BankNote(dateCreation = Date(millis), isSavedInCollection = collected, issuingCode = issuingCode,
                    productSortNb = sortNb, alphabet = alphabet, type = "note $millis", faceValue = "$sortNb francs")

    @Test
    fun savedNotesComeBackWithAllTheirFields() {
        val picture = BankNotePicture(Date(5), "/pictures", "5.jpg")
        // Every optional field gets a non-default value, including both pictures, a brother and a
        // quality from the stored list, so the equality check below covers them too.
        val saved = note(1000, "FR-BDF-1940", 2).copy(
                picture = picture, pictureVerso = BankNotePicture(Date(6), "/pictures", "6.jpg"),
                brothers = listOf(Brother(Date(1000), "FR-BDF-1940", "FR-BDF", "F.11", "Banque de France", "5 francs")),
                quality = bankNoteUseCase.getBankNoteQualities().blockingGet()[1], isToSell = true, buyPrice = "12", comment = "nice",
                isAddedFromCatalog = true, categoryCode = "FR-BDF")
        bankNoteUseCase.saveBankNote(saved).blockingAwait()

        // Saving always puts the note in the history.
        assertEquals(saved.copy(isInHistory = true), bankNoteUseCase.getBankNote(Date(1000)).blockingGet())
    }

    @Test
    fun collectionHoldsOnlyCollectedNotesAndSortsByCodeThenProduct() {
        // Saved out of order as B/1, A/2, A/1, plus an uncollected A/0 that must appear in neither
        // the list nor the count.
        listOf(note(1, "B", 1), note(2, "A", 2), note(3, "A", 1), note(4, "A", 0, collected = false))
                .forEach { bankNoteUseCase.saveBankNote(it).blockingAwait() }

        val collection = collectionUseCase.loadCollection().blockingGet().sortedWith(BankNoteComparator())

        // The expected order is by issuing code, then sort number: A/1 is note 3, A/2 is note 2
        // and B/1 is note 1.
        assertEquals(listOf(3L, 2L, 1L), collection.map { it.dateCreation.time })
        assertEquals(3L, collectionUseCase.countCollection().blockingGet())
    }

    @Test
    fun qualityAndCollectionChangesAreStored() {
        bankNoteUseCase.saveBankNote(note(10, "A", 1, collected = false)).blockingAwait()
        val quality = bankNoteUseCase.getBankNoteQualities().blockingGet().last()

        // The update replaces the stored note with one that carries the last quality; the note is
        // still uncollected at this point.
        bankNoteUseCase.updateBankNote(note(10, "A", 1, collected = false).copy(quality = quality)).blockingAwait()
        // addToCollection gets the stored copy and is expected to return the note as it is now
        // stored, which the equality check below confirms.
        val added = bankNoteUseCase.addToCollection(bankNoteUseCase.getBankNote(Date(10)).blockingGet()).blockingGet()

        val stored = bankNoteUseCase.getBankNote(Date(10)).blockingGet()
        assertEquals(quality, stored.quality)
        assertTrue(stored.isSavedInCollection)
        assertEquals(added, stored)
        // After removal, the only note is no longer collected, so the count drops to zero.
        bankNoteUseCase.removeFromCollection(stored).blockingGet()
        assertEquals(0L, collectionUseCase.countCollection().blockingGet())
    }

    @Test
    fun searchMatchesPartOfAnyFieldOfCollectedNotes() {
        // Note 1 holds "ab" in its alphabet in a different case, and note 3 holds it exactly but
        // is not collected. None of note 2's fields ("Z", "note 2", "2 francs", "A") contains
        // "ab".
        bankNoteUseCase.saveBankNote(note(1, "A", 1, alphabet = "XAB")).blockingAwait()
        bankNoteUseCase.saveBankNote(note(2, "A", 2, alphabet = "Z")).blockingAwait()
        bankNoteUseCase.saveBankNote(note(3, "A", 3, alphabet = "AB", collected = false)).blockingAwait()

        // The expected match therefore ignores case and leaves out uncollected notes.
        assertEquals(listOf(1L), collectionUseCase.findBankNotes("ab").blockingGet().map { it.dateCreation.time })
        // An empty query is expected to match every collected note, here notes 1 and 2.
        assertEquals(2, collectionUseCase.findBankNotes("").blockingGet().size)
        assertTrue(collectionUseCase.findBankNotes("nothing").blockingGet().isEmpty())
    }

    @Test
    fun historyListsSavedNotesUntilDeleted() {
        bankNoteUseCase.saveBankNote(note(1, "A", 1)).blockingAwait()
        bankNoteUseCase.saveBankNote(note(2, "A", 2)).blockingAwait()

        // deleteFromHistory returns the deleted note; since only note 2 remains afterwards, the
        // first note in the history list was note 1.
        val deleted = repository.deleteFromHistory(repository.getFromHistory().blockingGet().first()).blockingGet()

        assertEquals(listOf(2L), repository.getFromHistory().blockingGet().map { it.dateCreation.time })
        assertEquals(1L, bankNoteUseCase.countHistory().blockingGet())
        // A note out of the history stays in the collection.
        assertTrue(bankNoteUseCase.getBankNote(deleted.dateCreation).blockingGet().isSavedInCollection)
    }

    @Test
    fun duplicateIsANewNoteWithTheSameFields() {
        val original = note(1, "A", 1).copy(comment = "first")
        bankNoteUseCase.saveBankNote(original).blockingAwait()

        // duplicate is expected to save a copy under a new creation date and return that copy.
        val copy = bankNoteUseCase.duplicate(original).blockingGet()

        // Only dateCreation may differ, and both notes count as collected.
        assertEquals(original.copy(dateCreation = copy.dateCreation), bankNoteUseCase.getBankNote(copy.dateCreation).blockingGet())
        assertEquals(2L, collectionUseCase.countCollection().blockingGet())
    }

    @Test
    fun aVersionEightDatabaseIsUpgradedKeepingItsNotes() {
        val context = RuntimeEnvironment.getApplication()
        // The notes table of version 8: today's, without the verso picture.
        val version8 = FlowManager.getModelAdapter(BankNoteModel::class.java).creationQuery
                .replace("`pictureVerso_dateCreation` INTEGER, ", "")
                .replace(", FOREIGN KEY(`pictureVerso_dateCreation`) REFERENCES `PictureModel`(`dateCreation`) ON UPDATE NO ACTION ON DELETE NO ACTION", "")
        // Removes any earlier file, so the table below is created in an empty database.
        context.deleteDatabase("AppDatabase.db")
        // use closes the raw SQLite handle before DBFlow opens the same file.
        context.openOrCreateDatabase("AppDatabase.db", 0, null).use { old ->
            old.execSQL(version8)
            // The insert names only columns of the version 8 table; the row's type 'old note' must
            // survive the upgrade.
            old.execSQL("INSERT INTO `BankNoteModel`(`dateCreation`, `type`, `issuingCode`, `savedInCollection`, `isInHistory`) VALUES (7, 'old note', 'A', 1, 1)")
            // Setting the stored version to 8 marks the file as older than AppDatabase, so opening
            // it through DBFlow calls for an upgrade.
            old.version = 8
        }

        // Re-initializing FlowManager with AppDatabase is expected to open the file again and
        // upgrade it from version 8.
        FlowManager.init(FlowConfig.Builder(context).addDatabaseConfig(DatabaseConfig.Builder(AppDatabase::class.java).build()).build())

        assertEquals("old note", bankNoteUseCase.getBankNote(Date(7)).blockingGet().type)
        // Version 9 added the verso picture.
        val verso = BankNotePicture(Date(8), "/pictures", "8.jpg")
        // Writing a verso picture shows that the new column exists after the upgrade.
        bankNoteUseCase.updateBankNote(bankNoteUseCase.getBankNote(Date(7)).blockingGet().copy(pictureVerso = verso)).blockingAwait()
        assertEquals(verso, bankNoteUseCase.getBankNote(Date(7)).blockingGet().pictureVerso)
    }

    @Test(expected = NoSuchElementException::class)
    fun unknownNoteIsAnError() {
        // No note was saved with date 42, and the lookup is expected to fail with
        // NoSuchElementException rather than return null.
        bankNoteUseCase.getBankNote(Date(42)).blockingGet()
    }
}
