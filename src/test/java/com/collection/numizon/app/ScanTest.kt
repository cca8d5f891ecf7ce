/*
 * Covers the path from a picture to a stored note. picture() fetches sample images from the server
 * of the RunningServer rule into the cache, crop() opens CropBankNoteActivity on them, and
 * confirming sends the cropped picture for recognition. Results are read from the next started
 * activity, the snackbar text, storage through the repository and use case, the log or a toast.
 * Some tests break the path on purpose, and the last two start from HomeActivity and follow the
 * gallery and the camera into the crop screen.
 */
package com.collection.numizon.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import apistub.ApiServer
import com.collection.numizon.R
import com.collection.numizon.RunningServer
import com.collection.numizon.Started
import com.collection.numizon.Wait
import com.collection.numizon.app.banknote.BankNoteActivity
import com.collection.numizon.app.banknote.edition.BankNoteEditionFragment
import com.collection.numizon.app.camera.NumizonCameraFragment
import com.collection.numizon.app.crop.CropBankNoteActivity
import com.collection.numizon.app.home.HomeActivity
import com.collection.numizon.data.repository.BankNoteRepositoryImpl
import com.collection.numizon.data.storage.database.model.BankNoteModel
import com.collection.numizon.domain.collection.CollectionItemsUseCaseImpl
import com.isseiaoki.simplecropview.CropImageView
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration

/** Scanning: camera, gallery import, crop, recognition and adding manually, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTest {

    /**
     * The same rule setup as in the home tests. aStoppedServerOffersToRetry stops the server
     * partway through a test through this field.
     */
    @get:Rule
    val server = RunningServer()

    @Before
    fun start() {
        Started.app()
    }

    /** A picture file served by the stand-in: a catalogue sample, or another picture. */
    private fun picture(name: String): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        // Reads the whole response from the server at ApiServer.PORT and writes it to a cache file
        // named after the picture, so a later call with the same name overwrites that file.
        file.writeBytes(URL("http://localhost:${ApiServer.PORT}/pictures/$name.png").readBytes())
        return Uri.fromFile(file)
    }

    /**
     * The URI reaches the crop screen through its Builder, under the extra key "extra_uri" that
     * aGalleryPictureGoesToTheCropScreen reads.
     */
    private fun cropIntent(uri: Uri) = Intent(RuntimeEnvironment.getApplication(), CropBankNoteActivity::class.java)
            .putExtras(CropBankNoteActivity.Builder().setUri(uri).build())

    private fun crop(uri: Uri): CropBankNoteActivity {
        val activity = Robolectric.buildActivity(CropBankNoteActivity::class.java, cropIntent(uri)).setup().get()
        // Either a loaded image or a finishing activity ends the wait, so
        // aFileThatIsNoPictureClosesTheCropScreen can check the finishing case.
        Wait.until { activity.isFinishing || activity.findViewById<CropImageView>(R.id.crop_image_view).imageBitmap != null }
        return activity
    }

    /**
     * The snackbar text view is looked up in the decor view and is null when no snackbar is shown.
     */
    private fun snackbarText(activity: Activity) =
            activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun aCroppedCatalogueSampleIsRecognisedOpenedAndKeptInTheHistory() {
        val activity = crop(picture("F.18"))

        activity.findViewById<View>(R.id.button_confirm).performClick()

        Wait.until { activity.isFinishing }
        assertEquals(BankNoteActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // single() fails unless exactly one note is in the history.
        val history = BankNoteRepositoryImpl().getFromHistory().blockingGet().single()
        assertEquals("20 francs Pêcheur", history.type)
        assertNotNull(history.picture)
    }

    @Test
    fun rotatingTurnsThePicture() {
        val activity = crop(picture("F.18"))
        val view = activity.findViewById<CropImageView>(R.id.crop_image_view)
        val before = view.imageBitmap

        // A quarter turn swaps the bitmap's dimensions, so a 200 by 100 bitmap becomes 100 by 200,
        // which is what the two checks compare.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_rotate))

        assertEquals(before.width, view.imageBitmap.height)
        assertEquals(before.height, view.imageBitmap.width)
    }

    @Test
    fun anUnknownPictureIsAddedManuallyWithItsPicture() {
        val activity = crop(picture("my-own-note"))
        activity.findViewById<View>(R.id.button_confirm).performClick()
        // The not-recognised snackbar carries an action, and tapping it opens the edition sheet.
        Wait.until { snackbarText(activity) == activity.getString(R.string.error_fetching_what_is_it_not_recognized) }

        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        Wait.until { activity.supportFragmentManager.fragments.any { it is BankNoteEditionFragment } }
        val sheet = (activity.supportFragmentManager.fragments.first { it is BankNoteEditionFragment } as BankNoteEditionFragment).dialog!!
        // The first validation is made with an empty face value, which must set an error on its
        // field.
        sheet.findViewById<View>(R.id.validate_button).performClick()
        // A note added manually needs its face value.
        Wait.until { sheet.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.face_value_input_layout).error != null }
        sheet.findViewById<EditText>(R.id.face_value_edittext).setText("50 francs")
        sheet.findViewById<View>(R.id.validate_button).performClick()

        Wait.until { activity.isFinishing }
        // single() again requires exactly one note. The note keeps the cropped picture and is
        // marked as added manually.
        val note = CollectionItemsUseCaseImpl().loadCollection().blockingGet().single()
        assertEquals("50 francs", note.faceValue)
        assertTrue(note.isManuallyAdded)
        assertNotNull(note.picture)
    }

    @Test
    fun aStoppedServerOffersToRetry() {
        val activity = crop(picture("F.18"))
        // The server is stopped after the picture has loaded, so only the recognition request
        // fails.
        server.stop()
        activity.findViewById<View>(R.id.button_confirm).performClick()
        Wait.until { snackbarText(activity) == activity.getString(R.string.error_fetching_what_is_it_connectivity) }
    }

    @Test
    fun aNoteThatCannotBeKeptInTheHistoryIsLoggedAndTheLoadingHidden() {
        val activity = crop(picture("F.18"))
        // Dropping the table that backs BankNoteModel makes saving the recognised note to the
        // history fail.
        FlowManager.getDatabaseForTable(BankNoteModel::class.java).writableDatabase.execSQL("DROP TABLE BankNoteModel")

        activity.findViewById<View>(R.id.button_confirm).performClick()

        // The failure is expected under the Crashlytics tag, with a throwable whose message names
        // the table.
        Wait.until { ShadowLog.getLogsForTag("Crashlytics").any { it.throwable?.message.orEmpty().contains("BankNoteModel") } }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun leavingTheCropScreenWhileThePictureLoadsEndsTheLoad() {
        val io = TestScheduler()
        // With a TestScheduler as the io scheduler, io work stays queued until triggerActions(),
        // so the picture is still loading when the screen is destroyed.
        RxJavaPlugins.setIoSchedulerHandler { io }
        try {
            val controller = Robolectric.buildActivity(CropBankNoteActivity::class.java, cropIntent(picture("F.18"))).setup()
            controller.pause().stop().destroy()
            // Runs the queued load after destroy, and the test passes if nothing throws.
            io.triggerActions()
            Wait.until { true }
        } finally {
            // Reset in finally so that later tests get the usual schedulers even if this one
            // fails.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun aFileThatIsNoPictureClosesTheCropScreen() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("not a picture") }
        val activity = crop(Uri.fromFile(file))

        // crop() returned because the activity was finishing, since a text file gives no bitmap.
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.error_fetching_bitmap_from_gallery), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aGalleryPictureGoesToTheCropScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        home.findViewById<View>(R.id.openGallery).performClick()
        Wait.until { true }
        val chooser = shadowOf(home).nextStartedActivityForResult
        // The gallery chooser wraps a GET_CONTENT intent in its EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        val uri = picture("F.18")
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
        Wait.until { true }

        val next = shadowOf(home).nextStartedActivity
        assertEquals(CropBankNoteActivity::class.java.name, next.component!!.className)
        // The picked URI is passed on unchanged to the crop screen.
        assertEquals(uri, next.getParcelableExtra<Uri>("extra_uri"))
    }

    @Test
    fun theCameraCaptureGoesToTheCropScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.homeFab).performClick()
        // Waits until the camera fragment has a view, whose root is taken to be the preview
        // TextureView.
        Wait.until { home.supportFragmentManager.findFragmentByTag(NumizonCameraFragment::class.java.simpleName)?.view != null }
        val preview = home.supportFragmentManager.findFragmentByTag(NumizonCameraFragment::class.java.simpleName)!!.requireView() as TextureView
        // The preview surface is the device's: hand it over.
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 720, 960)
        // Idling for two seconds after the 720 by 960 surface is handed over lets the camera work
        // posted in response run before the second tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // With the preview running, a second tap on the FAB is expected to take the picture.
        home.findViewById<View>(R.id.homeFab).performClick()
        Wait.until { true }

        val next = shadowOf(home).nextStartedActivity
        assertEquals(CropBankNoteActivity::class.java.name, next.component!!.className)
        val captured = File(next.getParcelableExtra<Uri>("extra_uri")!!.path!!)
        assertTrue(captured.exists())
        // The capture is written as a file in the app's cache directory, and its path is sent to
        // the crop screen.
        assertEquals(home.cacheDir, captured.parentFile)
    }
}
