/*
 * Drives the home screen under Robolectric, and each test launches HomeActivity only after start()
 * has run and the server rule is up. Tests that depend on launch state seed it first, through
 * NumizonApp.localStorage and saved notes, because the rating card is decided when the activity
 * comes up. A test then acts through views, menu items or a permission result. It checks the
 * outcome through the shadow's queue of started activities, the latest dialog, the fragment
 * manager, stored preferences or the log.
 */
package com.collection.numizon.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.collection.numizon.NumizonApp
import com.collection.numizon.R
import com.collection.numizon.RunningServer
import com.collection.numizon.Started
import com.collection.numizon.Wait
import com.collection.numizon.app.about.AboutActivity
import com.collection.numizon.app.apprating.AppRatingExperienceViewImpl
import com.collection.numizon.app.camera.NumizonCameraFragment
import com.collection.numizon.app.home.HomeActivity
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.domain.apprating.AppRatingUseCaseImpl
import com.collection.numizon.domain.banknote.BankNoteUseCaseImpl
import com.collection.numizon.domain.permission.Permission
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.util.Date

/** The home screen: its tabs, menus, scan button, app-rating card and dynamic link. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @get:Rule
    val server = RunningServer()
    /**
     * This is a getter, not a stored value, so NumizonApp.localStorage is read again on each use
     * and nothing is captured before start() runs.
     */
    private val preferences get() = NumizonApp.localStorage

    @Before
    fun start() {
        // This runs before each test, so every helper and test below uses NumizonApp members only
        // after Started.app() has run.
        Started.app()
    }

    /**
     * A null intent leaves Robolectric's default intent in place. setup() takes the activity
     * through create, start, resume and becoming visible, so its views can be found when it is
     * returned.
     */
    private fun launch(intent: Intent? = null): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // The condition is already true, so any effect here comes from Wait.until itself, between
        // setup and the caller's first check.
        Wait.until { true }
        return activity
    }

    /**
     * Saves count notes, each marked as in the collection, and blocks until each one is stored.
     * Each note gets its own creation date of it + 1 ms, so for count 3 the dates are 1, 2 and 3
     * ms after the epoch.
     */
    private fun collectNotes(count: Int) = repeat(count) {
        BankNoteUseCaseImpl().saveBankNote(BankNote(Date(it + 1L), isSavedInCollection = true)).blockingAwait()
    }

    @Test
    fun collectionTabFirstThenTheCatalogueFromTheServer() {
        val activity = launch()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // The collection tab is page 0 at launch.
        assertEquals(0, pager.currentItem)

        // Setting selectedItemId acts like tapping the catalogue tab, and the pager is expected to
        // follow it to page 1.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_catalog

        Wait.until { pager.currentItem == 1 }
        // instantiateItem gives back the page-1 fragment, and its root view is taken as the
        // RecyclerView of sections.
        val sections = activity.findViewById<ViewGroup>(R.id.viewPager).let {
            (pager.adapter!!.instantiateItem(pager, 1) as androidx.fragment.app.Fragment).requireView() as RecyclerView
        }
        // The catalogue is filled from the assets, then updated from the server's newer version.
        Wait.until { sections.adapter!!.itemCount == 2 }
        // A default of -1 means no version is stored yet, so waiting for 4 checks that the
        // server's version was saved and not only shown.
        Wait.until { preferences.getIntegerDataAsSingle("section_version", -1).blockingGet() == 4 }
    }

    @Test
    fun menuOpensAboutSharesTheAppAndWritesToSupport() {
        val activity = launch()
        // This one shadow is shared by the whole test, and each nextStartedActivity call takes the
        // next intent off its queue, so the three checks read the three starts in order.
        val shadow = shadowOf(activity)

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_legal_mention))
        assertEquals(AboutActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_share_app))
        // The send intent is wrapped in the started intent's EXTRA_INTENT, so it is read from
        // there.
        val share = shadow.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.getString(R.string.firebase_shareable_link)))

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_support))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks the first item of the support list, which is expected to build a mail with the
        // suggestion subject, again wrapped in EXTRA_INTENT.
        dialog.listView.performItemClick(null, 0, 0)
        val mail = shadow.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(activity.getString(R.string.support_dialog_item_suggest), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    /**
     * The test passes only if a RuntimeException, or a subclass of it, escapes the menu call.
     */
    @Test(expected = RuntimeException::class)
    fun debugCrashCrashes() {
        launch().onOptionsItemSelected(RoboMenuItem(R.id.debug_crash))
    }

    @Test
    fun scanButtonOpensTheCameraOnceAllowedAndBackClosesIt() {
        // The camera is granted before launch, so the FAB can open the camera fragment without
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = launch()

        activity.findViewById<android.view.View>(R.id.homeFab).performClick()
        // The camera fragment is found by the tag equal to its simple class name, both here and in
        // the later null check.
        Wait.until { activity.supportFragmentManager.findFragmentByTag(NumizonCameraFragment::class.java.simpleName) != null }
        Robolectric.flushForegroundThreadScheduler()
        // Flushing the scheduler and then idling the main looper for one second lets work posted
        // or delayed by the fragment run before back is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        activity.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertNull(activity.supportFragmentManager.findFragmentByTag(NumizonCameraFragment::class.java.simpleName))
        // Back is expected to remove only the camera fragment and keep the activity open.
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun refusedCameraOffersTheOtherWaysToAddANote() {
        // No camera grant is given here, so the FAB tap makes the activity ask for the permission.
        val activity = launch()
        activity.findViewById<android.view.View>(R.id.homeFab).performClick()
        Wait.until { true }
        // The system asked for the camera; the user refuses.
        activity.onRequestPermissionsResult(HomeActivity.REQUEST_RESOLVE_CAMERA_PERMISSION,
                arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        // The result above passes -1, which is PackageManager.PERMISSION_DENIED, for the camera
        // under the activity's own request code. This wait lets the refusal's handling show its
        // dialog.
        Wait.until { true }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Choosing to add manually is expected to open the edition fragment, and the wait below is
        // the whole check.
        dialog.findViewById<android.view.View>(R.id.item_add_manually)!!.performClick()
        Wait.until { activity.supportFragmentManager.fragments.any { it is com.collection.numizon.app.banknote.edition.BankNoteEditionFragment } }
    }

    @Test
    fun cameraRefusedForGoodLeadsToTheSettingsFromTheOtherWays() {
        // The camera is marked as already asked before launch and is never granted, which is the
        // state in which the test expects a tap to lead to the app settings.
        NumizonApp.permissionUseCase.setPermissionAsked(Permission.PermissionCamera)
        val activity = launch()
        activity.findViewById<android.view.View>(R.id.homeFab).performClick()
        Wait.until { true }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<android.view.View>(R.id.item_take_picture_internal_camera)!!.performClick()
        Wait.until { true }

        // The settings screen is started for a result with REQUEST_RESOLVE_CAMERA_SETTINGS, so the
        // activity can react when the user comes back.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals(HomeActivity.REQUEST_RESOLVE_CAMERA_SETTINGS, settings.requestCode)
    }

    @Test
    fun ratingCardShowsAfterTwoLaunchesAndThreeNotesAndItsOutcomeHidesIt() {
        // Seeds the two values named in the test title, a launch count of 2 and three collected
        // notes, before launch.
        preferences.saveIntegerData("pref_app_launch_count", 2)
        collectNotes(3)
        val activity = launch()
        val content = activity.findViewById<ViewGroup>(R.id.content_container)
        // The card is added as the second child of content_container, after the child that is
        // already there.
        Wait.until { content.childCount > 1 && content.getChildAt(1) is AppRatingExperienceViewImpl }

        content.findViewById<android.view.View>(R.id.user_experience_satisfied).performClick()
        // The satisfied answer shows the rating choice, and that choice is expected to open the
        // store page and close the card.
        content.findViewById<android.view.View>(R.id.user_experience_satisfied_with_rating).performClick()

        // Back to one child means the card has been removed.
        Wait.until { content.childCount == 1 }
        assertEquals(Uri.parse("market://details?id=com.collection.numizon"), shadowOf(activity).nextStartedActivity.data)
        // After the outcome the flag is stored as true, with a default of false when it is absent.
        assertTrue(preferences.getBooleanDataAsSingle("has_shown_user_experience_module", false).blockingGet())
    }

    @Test
    fun anUnhappyUserWithFeedbackIsSentToTheSupportMail() {
        preferences.saveIntegerData("pref_app_launch_count", 2)
        collectNotes(3)
        val activity = launch()
        val content = activity.findViewById<ViewGroup>(R.id.content_container)
        // Waits only for a second child to appear, which is the card given the same seeding as the
        // test above.
        Wait.until { content.childCount > 1 }

        content.findViewById<android.view.View>(R.id.user_experience_not_satisfied).performClick()
        content.findViewById<android.view.View>(R.id.user_experience_not_satisfied_with_feedback).performClick()

        Wait.until { content.childCount == 1 }
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.support_dialog_item_suggest), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun ratingCardWaitsForTheThirdNote() {
        preferences.saveIntegerData("pref_app_launch_count", 2)
        collectNotes(2)
        // With only two notes the use case answers false, and this is checked before launch.
        assertFalse(AppRatingUseCaseImpl().shouldShowAppRatingExperience().blockingGet())

        val activity = launch()
        // The wait for child 2 of the flipper keeps the check below from running right at launch,
        // before the card could have been added.
        Wait.until { activity.findViewById<ViewFlipper>(R.id.view_flipper).displayedChild == 2 }
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.content_container).childCount)
    }

    @Test
    fun dynamicLinkOpeningIsLogged() {
        // Clears the log so the search below only sees entries from this launch.
        ShadowLog.clear()
        // The launch intent is ACTION_VIEW with the shareable link as its data, as when the app is
        // opened from a shared link.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.firebase_shareable_link))))
        // The event is expected under the FirebaseAnalytics tag, with a message that starts with
        // its name.
        assertNotNull(ShadowLog.getLogsForTag("FirebaseAnalytics").find { it.msg.startsWith("event_open_from_app_sharing_link") })
    }
}
