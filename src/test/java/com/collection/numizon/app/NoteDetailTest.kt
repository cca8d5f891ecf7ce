/*
 * Opens BankNoteActivity on a note saved beforehand through BankNoteUseCaseImpl, then checks both
 * the screen and the stored copy. Every saved note uses the one fixed date, so
 * useCase.getBankNote(date) reads back whatever the screen changed. Tests act through the main
 * action button, menu items, the edition sheet and results handed back to the activity, and wait
 * for the screen to settle before reading cells or storage. Native graphics mode lets the bitmaps
 * created and compressed here hold real pixels.
 */
package com.collection.numizon.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager
import com.collection.numizon.NumizonApp
import com.collection.numizon.R
import com.collection.numizon.Started
import com.collection.numizon.Wait
import com.collection.numizon.app.banknote.BankNoteActivity
import com.collection.numizon.app.banknote.edition.BankNoteEditionFragment
import com.collection.numizon.app.banknote.picture.PicturesActivity
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.domain.banknote.BankNoteUseCaseImpl
import com.collection.numizon.domain.collection.CollectionItemsUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Date

/** A note's page: information, annotations, edition, collection, duplicate and pictures. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoteDetailTest {

    /**
     * Lazy, so the use case is first built inside a test, after start() has run.
     */
    private val useCase by lazy { BankNoteUseCaseImpl() }
    /**
     * The fixed creation date the notes are saved under and later looked up by; the duplicate test
     * expects its copy to get a different date.
     */
    private val date = Date(1000)

    @Before
    fun start() {
        Started.app()
    }

    /**
     * The picture list always has two entries, so the indices 0 and 1 below are valid. Without
     * pictures, both recto and verso are null.
     */
    private fun saved(collected: Boolean, withPictures: Boolean = false): BankNote {
        val pictures = if (withPictures) listOf(Bitmap.Config.ARGB_8888, Bitmap.Config.ARGB_8888).map {
            // Each side is a 40 by 20 bitmap saved through the use case, and the value it returns
            // is stored as the picture reference.
            useCase.saveImage(Bitmap.createBitmap(40, 20, it)).blockingGet()
        } else listOf(null, null)
        val note = BankNote(date, isSavedInCollection = collected, type = "20 francs Pêcheur", alphabet = "A.12",
                number = "345", issuingBank = "Banque de France", comment = "from grandpa", rarity = "R2",
                picture = pictures[0], pictureVerso = pictures[1])
        // Blocks until the note is stored, so the activity finds it when it loads.
        useCase.saveBankNote(note).blockingAwait()
        return note
    }

    private fun open(note: BankNote): BankNoteActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BankNoteActivity::class.java)
                .putExtras(BankNoteActivity.Builder().putBankNote(note).build())
        val activity = Robolectric.buildActivity(BankNoteActivity::class.java, intent).setup().get()
        // The action bar title matching note.title shows that the note has loaded.
        Wait.until { activity.supportActionBar!!.title == note.title }
        return activity
    }

    /**
     * Each annotation row is a view that holds a cell_value TextView, and this reads that text.
     */
    private fun cell(activity: Activity, id: Int) =
            activity.findViewById<View>(id).findViewById<TextView>(R.id.cell_value).text.toString()

    /**
     * The main action's label reads add-to-collection for a note that is not in the collection and
     * edit for one that is, as the tests below check.
     */
    private fun mainAction(activity: Activity) = activity.findViewById<TextView>(R.id.button_main_action).text.toString()

    @Test
    fun showsTheNoteInformationAndAnnotations() {
        val activity = open(saved(collected = true))

        // Waits on the comment cell only, then reads the other cells directly.
        Wait.until { cell(activity, R.id.cell_comment) == "from grandpa" }
        assertEquals("A.12", cell(activity, R.id.cell_alphabet))
        assertEquals("345", cell(activity, R.id.cell_number))
        assertEquals("Banque de France", cell(activity, R.id.cell_issuing_bank))
        assertEquals(activity.getString(R.string.banknote_edit), mainAction(activity))
        assertEquals("R2", activity.findViewById<TextView>(R.id.cell_rarity_value).text.toString())

        activity.findViewById<View>(R.id.rarity_button_indicator).performClick()
        // The rarity tooltip is the application's latest popup window, and its content view is a
        // TextView.
        val tooltip = shadowOf(activity.application).latestPopupWindow
        assertEquals(activity.getString(R.string.rarity_indication), (tooltip.contentView as TextView).text.toString())
    }

    @Test
    fun addingAHistoryNoteToTheCollectionTurnsTheActionIntoEdit() {
        val activity = open(saved(collected = false))
        assertEquals(activity.getString(R.string.add_to_collection), mainAction(activity))

        activity.findViewById<View>(R.id.button_main_action).performClick()

        Wait.until { mainAction(activity) == activity.getString(R.string.banknote_edit) }
        // The flag is read back from storage, so this checks the saved note and not just the
        // label.
        assertTrue(useCase.getBankNote(date).blockingGet().isSavedInCollection)
    }

    @Test
    fun editedValuesShowOnTheAnnotationsAndAreStored() {
        val activity = open(saved(collected = true))
        activity.findViewById<View>(R.id.button_main_action).performClick()
        Wait.until { activity.supportFragmentManager.fragments.any { it is BankNoteEditionFragment } }
        // The edition fragment's dialog is the sheet, and every field below is looked up inside
        // it.
        val sheet = (activity.supportFragmentManager.fragments.first { it is BankNoteEditionFragment } as BankNoteEditionFragment).dialog!!
        // The qualities are loaded.
        Wait.until { sheet.findViewById<TextView>(R.id.label_quality).text.isNotEmpty() }

        sheet.findViewById<EditText>(R.id.alphabet_edittext).setText("B.7")
        sheet.findViewById<EditText>(R.id.number_edittext).setText("99")
        sheet.findViewById<EditText>(R.id.buy_price_edittext).setText("15 €")
        sheet.findViewById<SwitchCompat>(R.id.quality_switch).isChecked = true
        sheet.findViewById<SwitchCompat>(R.id.is_selling_switch).isChecked = true
        // The is-selling switch turns the to-sell question on. Checking yes and then no leaves no
        // selected, so the stored note must have isToSellActivated true and isToSell false.
        sheet.findViewById<RadioButton>(R.id.radio_is_to_sell_yes).isChecked = true
        sheet.findViewById<RadioButton>(R.id.radio_is_to_sell_no).isChecked = true
        sheet.findViewById<View>(R.id.validate_button).performClick()

        // Waits on the buy price cell as the sign that the edited note is shown.
        Wait.until { cell(activity, R.id.cell_buy_price) == "15 €" }
        assertEquals("B.7", cell(activity, R.id.cell_alphabet))
        // The switch shows the to-sell line, the radio answers it.
        assertEquals(activity.getString(R.string.column_is_to_sell_no), cell(activity, R.id.cell_to_sell))
        val stored = useCase.getBankNote(date).blockingGet()
        assertEquals("99", stored.number)
        assertNotNull(stored.quality)
        assertTrue(stored.isToSellActivated)
        assertFalse(stored.isToSell)
        // The quality switch is expected to store a quality, and the cell shows that quality's
        // nameIndication.
        assertEquals(stored.quality!!.nameIndication, cell(activity, R.id.cell_quality))
    }

    @Test
    fun duplicateOpensACopyAndRemoveTakesTheNoteOutOfTheCollection() {
        val activity = open(saved(collected = true))

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_duplicate))
        Wait.until { shadowOf(activity).peekNextStartedActivity() != null }
        // The count is 2, the original note plus its copy, both in the collection.
        assertEquals(2L, CollectionItemsUseCaseImpl().countCollection().blockingGet())
        val copy = shadowOf(activity).nextStartedActivity
        assertEquals(BankNoteActivity::class.java.name, copy.component!!.className)
        // The copy reaches the new activity under "extra_bank_note" with its own dateCreation, so
        // it is stored apart from the original.
        assertNotEquals(date, (copy.getSerializableExtra("extra_bank_note") as BankNote).dateCreation)

        // The removal acts on the original note, which is the one checked below.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_remove_collection))
        Wait.until { mainAction(activity) == activity.getString(R.string.add_to_collection) }
        assertFalse(useCase.getBankNote(date).blockingGet().isSavedInCollection)
    }

    @Test
    fun thePicturesScreenShowsRectoAndVerso() {
        val activity = open(saved(collected = true, withPictures = true))

        // A tap on the card starts PicturesActivity, and the intent it sent is replayed to build
        // that activity here.
        activity.findViewById<View>(R.id.card).performClick()

        val pictures = Robolectric.buildActivity(PicturesActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The pager has two pages, one for the recto and one for the verso.
        Wait.until { pictures.findViewById<ViewPager>(R.id.viewPager).adapter!!.count == 2 }
    }

    @Test
    fun aGalleryPictureReplacesTheRecto() {
        // The storage grant lets the gallery choice go straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val before = saved(collected = true, withPictures = true)
        val activity = open(before)
        val file = File(activity.cacheDir, "new.png")
        // This 60 by 30 PNG differs from the 40 by 20 pictures saved earlier.
        file.outputStream().use { Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // In the modify-picture dialog, item 1 is expected to be the gallery.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_modify_picture))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        Wait.until { true }
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // Hands the file's URI back as the picker's result for the started intent.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        Wait.until { useCase.getBankNote(date).blockingGet().picture != before.picture }
        val stored = useCase.getBankNote(date).blockingGet()
        assertEquals(before.pictureVerso, stored.pictureVerso)
        // The new reference must resolve to a picture in NumizonApp.bankNotePictureStorage, and
        // the verso reference must stay as it was.
        assertFalse(NumizonApp.bankNotePictureStorage.fromObject(stored.picture!!) == null)
    }

    @Test
    fun aCameraPictureReplacesTheVisibleSide() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val before = saved(collected = true, withPictures = true)
        val activity = open(before)

        // In the same dialog, item 0 is expected to be the camera.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_modify_picture))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        Wait.until { true }
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The app chooses where the capture goes. The test writes a PNG there as a camera app
        // would, so the result is sent back with no data.
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        activity.contentResolver.openOutputStream(output)!!.use {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)

        // The page opens on the recto, so the recto reference changes while the verso stays the
        // same.
        Wait.until { useCase.getBankNote(date).blockingGet().picture != before.picture }
        assertEquals(before.pictureVerso, useCase.getBankNote(date).blockingGet().pictureVerso)
    }
}
