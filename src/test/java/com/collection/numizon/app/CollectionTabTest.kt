/*
 * Robolectric tests of the collection tab and the history screen over notes saved directly through
 * BankNoteUseCaseImpl. Each test saves notes keyed by their creation date, opens HomeActivity, and
 * waits until the CollectionFragment's flipper leaves child 0. It then drives the list, search,
 * quality spinner, export, last-added cards or history menu, and checks what is shown, started or
 * stored. Pausing and resuming the activity controller makes the tab reload after a change made
 * outside it.
 */
package com.collection.numizon.app

import android.content.Intent
import android.graphics.Bitmap
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.collection.numizon.R
import com.collection.numizon.Started
import com.collection.numizon.Wait
import com.collection.numizon.app.banknote.BankNoteActivity
import com.collection.numizon.app.collection.CollectionFragment
import com.collection.numizon.app.collection.lastitem.CellLastItemsViewImpl
import com.collection.numizon.app.collection.lastitem.LastAddedItemViewImpl
import com.collection.numizon.app.history.HistoryActivity
import com.collection.numizon.app.home.HomeActivity
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.domain.banknote.BankNoteUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.util.Date

/** The collection tab and the history screen, with the notes a user saved. */
@RunWith(RobolectricTestRunner::class)
class CollectionTabTest {

    private val useCase by lazy { BankNoteUseCaseImpl() }

    @Before
    fun start() {
        Started.app()
    }

    /**
     * The note's creation date, Date(millis), is the key getBankNote reads it back by. The face
     * value doubles as the type, and collected false keeps the note out of the collection while it
     * stays in the history.
     */
    private fun save(millis: Long, code: String, face: String, alphabet: String, collected: Boolean = true) =
            useCase.saveBankNote(BankNote(Date(millis), isSavedInCollection = collected, issuingCode = code,
                    faceValue = face, alphabet = alphabet, type = face)).blockingAwait()

    /**
     * The three notes are saved out of face-value order. Alphabets ABX and KAB contain "ab" and Z
     * does not, which the search tests rely on.
     */
    private fun saveThree() {
        save(1, "C", "100 francs", "ABX")
        save(2, "A", "5 francs", "KAB")
        save(3, "B", "20 francs", "Z")
    }

    private fun launchCollection(controller: ActivityController<HomeActivity> = Robolectric.buildActivity(HomeActivity::class.java)): View {
        val activity = controller.setup().get()
        Wait.until { activity.supportFragmentManager.fragments.any { it is CollectionFragment } }
        val view = activity.supportFragmentManager.fragments.first { it is CollectionFragment }.requireView()
        // The test treats the flipper's move off child 0 as the end of the tab's load, whether it
        // lands on the rows or on the empty state, child 1.
        Wait.until { view.findViewById<ViewFlipper>(R.id.view_flipper).displayedChild != 0 }
        return view
    }

    private fun rows(view: View): List<String> {
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        // The always-true wait idles the main looper once so pending binding happens before the
        // children are read.
        Wait.until { true }
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.bank_note_face_value)?.text?.toString() }
    }

    @Test
    fun listsTheCollectionInItsOrderAndOpensANote() {
        saveThree()
        val view = launchCollection()

        // The notes were saved as 100, 5, then 20 francs. The expected rows follow their issuing
        // codes A, B, C instead of save order.
        Wait.until { rows(view) == listOf("5 francs", "20 francs", "100 francs") }
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.bank_note_face_value) != null }.performClick()

        val opened = shadowOf(view.context as HomeActivity).nextStartedActivity
        assertEquals(BankNoteActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun aQualityPickedOnARowIsSaved() {
        save(1, "A", "5 francs", "A")
        val view = launchCollection()
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        Wait.until { list.findViewById<Spinner>(R.id.bank_note_quality_spinner) != null }

        // Picking position 2 on a row's spinner stores a quality. The note read back by its date
        // then has one, and a fresh launch shows the spinner at 2 again.
        list.findViewById<Spinner>(R.id.bank_note_quality_spinner).setSelection(2)

        Wait.until { useCase.getBankNote(Date(1)).blockingGet().quality != null }
        val again = launchCollection().findViewById<RecyclerView>(R.id.recycler_view)
        Wait.until { again.findViewById<Spinner>(R.id.bank_note_quality_spinner)?.selectedItemPosition == 2 }
    }

    @Test
    fun searchCountsMatchesThenFiltersAndEraseBringsAllBack() {
        saveThree()
        val view = launchCollection()
        val text = view.findViewById<EditText>(R.id.search_banknote_edittext)
        view.findViewById<View>(R.id.button_search).performClick()

        // Typing only updates the match indicator. "ab" matches ABX and KAB, giving "2 results",
        // and "a" hides the indicator. Only the box's search button filters the list.
        text.setText("ab")
        Wait.until { view.findViewById<TextView>(R.id.search_box_text_indicator).text.toString() == "2 results" }
        text.setText("a")
        Wait.until { view.findViewById<View>(R.id.search_box_indicator).visibility == View.GONE }
        text.setText("ab")
        Wait.until { view.findViewById<View>(R.id.search_box_indicator).visibility == View.VISIBLE }
        view.findViewById<View>(R.id.search_box_search_button).performClick()

        // The filtered rows keep the list order, 5 then 100 francs, and the query becomes the
        // title. Erasing brings back all three rows.
        Wait.until { rows(view) == listOf("5 francs", "100 francs") }
        assertEquals("ab", view.findViewById<TextView>(R.id.title).text.toString())
        view.findViewById<View>(R.id.button_erase_search).performClick()
        Wait.until { rows(view).size == 3 }
    }

    @Test
    fun aFilteredListWhoseNotesLeftTheCollectionEmpties() {
        saveThree()
        val controller = Robolectric.buildActivity(HomeActivity::class.java)
        val view = launchCollection(controller)
        view.findViewById<View>(R.id.button_search).performClick()
        view.findViewById<EditText>(R.id.search_banknote_edittext).setText("ab")
        Wait.until { view.findViewById<View>(R.id.search_box_indicator).visibility == View.VISIBLE }
        view.findViewById<View>(R.id.search_box_search_button).performClick()
        Wait.until { rows(view).size == 2 }

        // Dates 1 and 2 are the two notes matching "ab". After they leave the collection, pause
        // and resume reload the tab, and the filtered list has no items.
        for (millis in listOf(1L, 2L)) {
            useCase.updateBankNote(useCase.getBankNote(Date(millis)).blockingGet().copy(isSavedInCollection = false)).blockingAwait()
        }
        controller.pause().resume()

        Wait.until { view.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 0 }
        assertEquals(emptyList<String>(), rows(view))
    }

    @Test
    fun exportWritesEveryNoteUnderTheHeaderAndSharesTheFile() {
        saveThree()
        val controller = Robolectric.buildActivity(HomeActivity::class.java)
        val view = launchCollection(controller)
        // A note added elsewhere is on screen after the refresh, and in the export.
        useCase.saveBankNote(BankNote(Date(4), isSavedInCollection = true, issuingBank = "Banque de France, Paris")).blockingAwait()
        controller.pause().resume()
        // With four saved notes the adapter reports 5 items, so it holds one item beyond the
        // notes.
        Wait.until { view.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 5 }

        view.findViewById<View>(R.id.button_upload_collection).performClick()

        // The test reads the file right after the click, so the export is written before the click
        // returns. Its 5 lines are the header plus one per note. A field containing a comma, like
        // this issuing bank, is quoted whole.
        val lines = File(view.context.cacheDir, "export.csv").readLines()
        assertEquals(5, lines.size)
        assertTrue(lines[0].startsWith("\"Category\",\"Issuing bank\",\"Reference\""))
        assertTrue(lines.any { it.startsWith("\"\",\"Banque de France, Paris\",") })
        // The started activity carries the share intent in EXTRA_INTENT, with the CSV type and a
        // content URI for the file.
        val share = shadowOf(view.context as HomeActivity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/csv", share.type)
        assertEquals("content", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun anExportThatCannotBeWrittenIsNotShared() {
        saveThree()
        val view = launchCollection()
        // A directory with the file's name makes writing export.csv fail, and then nothing is
        // started.
        File(view.context.cacheDir, "export.csv").mkdirs()

        view.findViewById<View>(R.id.button_upload_collection).performClick()

        assertNull(shadowOf(view.context as HomeActivity).nextStartedActivity)
    }

    @Test
    fun aLastAddedCardOpensItsNote() {
        save(1, "A", "5 francs", "A")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val content = home.findViewById<ViewGroup>(android.R.id.content)
        val carousel = CellLastItemsViewImpl.inflate(content).also { content.addView(it) }
        carousel.initView(listOf(useCase.getBankNote(Date(1)).blockingGet()))
        val cards = carousel.findViewById<RecyclerView>(R.id.recycler_view)
        Wait.until { cards.childCount == 2 }

        cards.getChildAt(0).performClick()

        assertEquals(BankNoteActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRowOrCardReboundToANoteWithoutPictureShowsNone() {
        // A real saved image lets the row and the last-added card both show a drawable first. Both
        // are then rebound to a copy with a new date and no picture, and each image must end up
        // empty.
        val picture = useCase.saveImage(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)).blockingGet()
        useCase.saveBankNote(BankNote(Date(1), isSavedInCollection = true, faceValue = "5 francs", picture = picture)).blockingAwait()
        val withPicture = useCase.getBankNote(Date(1)).blockingGet()
        val withoutPicture = withPicture.copy(dateCreation = Date(2), picture = null)
        val list = launchCollection().findViewById<RecyclerView>(R.id.recycler_view)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<View>(R.id.bank_note_picture) != null }
        val content = (list.context as HomeActivity).findViewById<ViewGroup>(android.R.id.content)
        val card = LastAddedItemViewImpl.inflate(content).also { content.addView(it) }
        card.initView(withPicture)
        val images = listOf(row.findViewById<ImageView>(R.id.bank_note_picture), card.findViewById<ImageView>(R.id.image))
        Wait.until { images.all { it.drawable != null } }

        // The adapter's own bind call; the row's class is private to its package.
        row.javaClass.getMethod("initView", BankNote::class.java).apply { isAccessible = true }.invoke(row, withoutPicture)
        card.initView(withoutPicture)

        images.forEach { assertNull(it.drawable) }
    }

    @Test
    fun emptyCollectionShowsTheEmptyStateWithTheHistoryButton() {
        // A note outside the collection still exists, yet the tab shows the empty state, flipper
        // child 1, with its button to the history screen.
        save(1, "A", "5 francs", "A", collected = false)
        val view = launchCollection()

        assertEquals(1, view.findViewById<ViewFlipper>(R.id.view_flipper).displayedChild)
        Wait.until { view.findViewById<View>(R.id.button_empty_state_history).visibility == View.VISIBLE }
        view.findViewById<View>(R.id.button_empty_state_history).performClick()
        assertEquals(HistoryActivity::class.java.name, shadowOf(view.context as HomeActivity).nextStartedActivity.component!!.className)
    }

    @Test
    fun historyListsScannedNotesAndDeletesOne() {
        save(1, "A", "5 francs", "A")
        // The history lists both notes, collected or not. Deleting the first one through its popup
        // menu leaves one row and a history count of 1.
        save(2, "A", "20 francs", "B", collected = false)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        Wait.until { list.childCount == 2 }

        list.getChildAt(0).findViewById<View>(R.id.more_action).performClick()
        Wait.until { shadowOf(activity.application).latestPopupWindow?.isShowing == true }
        val menu = shadowOf(activity.application).latestPopupWindow.contentView as ListView
        assertEquals(activity.getString(R.string.delete_from_history), (menu.adapter.getItem(0) as MenuItem).title)
        menu.performItemClick(null, 0, 0)

        Wait.until { list.childCount == 1 }
        assertEquals(1L, useCase.countHistory().blockingGet())
    }

    @Test
    fun emptyHistoryShowsTheEmptyState() {
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // With nothing saved, the history flipper moves to child 1, its empty state.
        Wait.until { activity.findViewById<ViewFlipper>(R.id.view_flipper).displayedChild == 1 }
    }
}
