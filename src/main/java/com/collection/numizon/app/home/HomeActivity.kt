/*
 * Runs the home screen: a pager of collection and catalog pages linked to a bottom navigation bar,
 * plus a camera scan overlay that opens from the floating action button. User input goes to a
 * HomePresenter built from three activity-scoped view models. The presenter calls back through the
 * HomeView and Navigation methods to switch pages, show or hide the scan view, or start other
 * screens. The camera view model sends gallery, option-dialog, capture-blink and error events over
 * LiveData observed here, and permission and activity results are routed back to it by request
 * code. Opening the scan view runs two 500 ms animations together: a reveal of the camera
 * container anchored on the FAB, and a shrink-and-slide of the FAB toward a placeholder button.
 */
package com.collection.numizon.app.home

import android.animation.Animator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.collection.numizon.NumizonApp
import com.collection.numizon.R
import com.collection.numizon.app.about.AboutActivity
import com.collection.numizon.app.apprating.AppRatingExperienceViewImpl
import com.collection.numizon.app.banknote.edition.BankNoteEditionFragment
import com.collection.numizon.app.banknote.edition.BankNoteEditionPresenter
import com.collection.numizon.app.banknote.edition.BankNoteEditionViewModel
import com.collection.numizon.app.banknote.edition.BankNoteEditionViewModelProviderFactory
import com.collection.numizon.app.camera.AutoFitTextureView
import com.collection.numizon.app.camera.CameraViewModel
import com.collection.numizon.app.camera.CameraViewModelProviderFactory
import com.collection.numizon.app.camera.NumizonCameraFragment
import com.collection.numizon.app.crop.CropBankNoteActivity
import com.collection.numizon.common.changeBackgroundColor
import com.collection.numizon.common.createRevealEffect
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.logger.AppLogger
import com.collection.numizon.view.SupportDialogUtils
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : AppCompatActivity(), HomeView, AppRatingExperienceViewImpl.Listener,
        Navigation, AutoFitTextureView.SurfaceReadyListener
{
    // Each view model is resolved on first access through ViewModelProviders with this activity as
    // owner, so the same instance survives configuration changes and is shared with anything else
    // that asks this activity for it.
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, HomeViewModelProviderFactory()).get(HomeViewModel::class.java)
    }
    private val bankNoteEditionViewModel: BankNoteEditionViewModel by lazy {
        ViewModelProviders.of(this, BankNoteEditionViewModelProviderFactory()).get(BankNoteEditionViewModel::class.java)
    }
    private val cameraViewModel: CameraViewModel by lazy {
        ViewModelProviders.of(this, CameraViewModelProviderFactory()).get(CameraViewModel::class.java)
    }

    // Building the presenter also forces creation of all three view models; the first access
    // happens at presenter.init() in onCreate.
    private val presenter: HomePresenter by lazy {
        HomePresenterImpl(this, homeViewModel, bankNoteEditionViewModel, cameraViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // The toolbar must be installed before supportActionBar is read on the next line;
        // otherwise the !! would throw.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // The pager and bottom navigation are wired before the presenter is initialised, so any
        // page switch the presenter asks for during init lands on a pager that already has its
        // adapter and listeners.
        initViewPager()

        presenter.init()
        // The launching intent is handed to the presenter once, at creation.
        presenter.initDynamicLink(intent)

        homeFab.setOnClickListener {
            presenter.onClickFabScan()
        }
        closeCamera.setOnClickListener {
            presenter.onClickCloseCamera()
        }
        // These observers are bound to the activity lifecycle, so events are delivered only while
        // the activity is at least started. Each lambda ignores the emitted value and treats the
        // emission itself as the trigger.
        with(cameraViewModel) {
            liveNavigateToGallery.observe(this@HomeActivity,
                    Observer { navigateToGallery() })
            liveDisplaySecondaryOptions.observe(this@HomeActivity,
                    Observer { displaySecondaryOptions() })
            liveCaptureCameraBlink.observe(this@HomeActivity,
                    Observer { animateBlinkCapture() })
            liveDisplayCameraErrorMessage.observe(this@HomeActivity,
                    Observer { displayToastError() })
        }
        openGallery.setOnClickListener {
            // The storage request code is passed so that the permission answer comes back through
            // onRequestPermissionsResult and is routed to the matching camera view model callback.
            cameraViewModel.onClickGallery(this, REQUEST_RESOLVE_STORAGE_PERMISSION)
        }
    }

    private fun displayToastError()
    {
        Toast.makeText(this@HomeActivity, R.string.error_camera, Toast.LENGTH_LONG).show()
    }

    // Offers three scan sources in a dialog: internal camera, gallery import or manual entry. The
    // clicks are wired in the show listener because the dialog's content views exist only once it
    // is shown; before that, findViewById returns null and the !! would throw.
    private fun displaySecondaryOptions()
    {
        val dialog = AlertDialog.Builder(this)
                .setView(R.layout.view_dialog_scan_choice)
                .setTitle(R.string.scan_dialog_title)
                .create()
        dialog.setOnShowListener { alertDialog ->
            (alertDialog as AlertDialog).findViewById<View>(R.id.item_take_picture_internal_camera)!!
                    .setOnClickListener {
                        // Every option dismisses the dialog first, then hands off to the view
                        // model. The permission or settings screen that follows therefore never
                        // appears on top of this dialog.
                        alertDialog.dismiss()
                        // Both codes are passed: one for the runtime permission answer and one for
                        // coming back from the system settings screen in onActivityResult.
                        cameraViewModel.onClickSecondaryOptionsOpenCamera(this, REQUEST_RESOLVE_CAMERA_PERMISSION, REQUEST_RESOLVE_CAMERA_SETTINGS)
                    }
            alertDialog.findViewById<View>(R.id.item_import_gallery)!!.setOnClickListener {
                alertDialog.dismiss()
                cameraViewModel.onClickSecondaryGallery(this, REQUEST_RESOLVE_STORAGE_PERMISSION)
            }

            alertDialog.findViewById<View>(R.id.item_add_manually)!!.setOnClickListener {
                alertDialog.dismiss()
                homeViewModel.onClickManual()
            }
        }
        dialog.show()
    }

    override fun onDestroy()
    {
        // The presenter is torn down before the framework destroys the activity, while its views
        // are still attached.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun displayUpdateLoading(displayUpdateLoading: Boolean)
    {
    }

    override fun displayCatalog()
    {
        // Page 1 is the catalog and page 0 the collection; this order must match HomePagerAdapter.
        // The true flag asks for a smooth scroll.
        viewPager.setCurrentItem(1, true)
    }

    override fun displayCollection()
    {
        viewPager.setCurrentItem(0, true)
    }

    override fun selectCollectionIcon()
    {
        // Setting selectedItemId goes through the same selection path as a tap, so the listener
        // set in initViewPager can fire and notify the presenter again.
        bottomNavigationView.selectedItemId = R.id.navigation_collection
    }

    override fun selectCatalogIcon()
    {
        bottomNavigationView.selectedItemId = R.id.navigation_catalog
    }

    override fun displayAddBanknote(bankNote: BankNote)
    {
        // The edition fragment is shown as a dialog in ADDING mode, pre-filled with the given
        // banknote.
        val dialogFragment = BankNoteEditionFragment.newInstance(bankNote, BankNoteEditionPresenter.Type.ADDING)
        dialogFragment.show(supportFragmentManager, dialogFragment.tag)
    }

    override fun navigateToAppRating()
    {
        // The store app is tried first through the market scheme. If no app on the device handles
        // it, ActivityNotFoundException is caught and the web store page is opened instead.
        val uri = Uri.parse("market://details?id=com.collection.numizon")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task, so back returns here rather
        // than into the store.
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

        try
        {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException)
        {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.collection.numizon")))
        }
    }

    override fun navigateToSuggestAmelioration()
    {
        SupportDialogUtils.sendEmail(this, R.string.support_dialog_item_suggest, -1)
    }

    override fun navigateToBankNoteInformation(bankNote: BankNote)
    {
        // Delegates to the two-argument overload with basic options, meaning no shared-element
        // transition.
        navigateToBankNoteInformation(bankNote, ActivityOptionsCompat.makeBasic())
    }

    override fun shareApp()
    {
        // Plain-text share: the body comes from a format string filled with the shareable-link
        // resource. Wrapping it in a chooser makes the system show the picker each time instead of
        // using a remembered default app.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.share_app_content,
                        getString(R.string.firebase_shareable_link))
        )
        sendIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.share_app_title)
        )
        sendIntent.type = "text/plain"
        startActivity(
                Intent.createChooser(
                        sendIntent,
                        getString(R.string.share_app_dialog_title)
                )
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        // The support icon's drawable is mutated before tinting. Drawables from the same resource
        // share state, so tinting without mutate would also turn other uses of that icon white.
        menuInflater.inflate(R.menu.menu_support, menu)
        val supportItem = menu.findItem(R.id.menu_support)
        val icon = supportItem.icon
        icon.mutate()
        icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // Every item matched here counts as handled (true). Only unknown ids fall back to the
        // framework's result.
        var returnValue = true
        when (item.itemId)
        {
            R.id.menu_legal_mention ->
            {
                startActivity(Intent(this, AboutActivity::class.java))
            }

            R.id.menu_support ->
            {
                // The support click is logged before the dialog opens.
                NumizonApp.logger.logClick(AppLogger.Click.CLICK_HOME_SUPPORT_MENU)
                SupportDialogUtils.showSupportDialog(this)
            }

            R.id.menu_share_app ->
            {
                presenter.onClickAppSharing()
            }
            R.id.debug_crash ->
            {
                // The debug crash item only delegates to the presenter; nothing else happens here.
                presenter.onClickDebugCrash()
            }
            else -> returnValue = super.onOptionsItemSelected(item)
        }
        return returnValue
    }

    // Routes results by request code. The camera settings code is handled whatever the result code
    // is, since coming back from the settings screen carries no meaningful result. A gallery pick
    // is accepted only with RESULT_OK and a non-null URI; anything else goes to super.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        if (requestCode == REQUEST_RESOLVE_CAMERA_SETTINGS)
        {
            cameraViewModel.onPermissionCameraSettingsReturned()
        }
        else if (requestCode == REQUEST_IMPORT_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.data != null)
        {
            cameraViewModel.onGalleryPictureRetrieved(data.data!!)
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed()
    {
        // The presenter gets the first chance at back and returns true when it consumed it. Only
        // when it returns false does the default behaviour run.
        if (!presenter.onBackPressed())
        {
            super.onBackPressed()
        }
    }

    // Each branch checks only the first grant result. An empty array, which the system delivers
    // when the request is interrupted, counts as denied.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    {
        when (requestCode)
        {
            REQUEST_RESOLVE_STORAGE_PERMISSION ->
            {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    cameraViewModel.onReadStoragePermissionGranted()
                }
                else
                {
                    cameraViewModel.onReadStoragePermissionDenied()
                }
            }
            REQUEST_RESOLVE_CAMERA_PERMISSION ->
            {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    cameraViewModel.onCameraPermissionGranted()
                }
                else
                {
                    cameraViewModel.onCameraPermissionDenied()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // The four rating-experience callbacks pass the user's answer straight to the presenter, which
    // decides what to do next.
    override fun onUserSatisfiedWithNoFeedback()
    {
        presenter.onUserSatisfiedWithNoFeedback()
    }

    override fun onUserSatisfiedWithRating()
    {
        presenter.onUserSatisfiedWithRating()
    }

    override fun onUserNotSatisfiedWithNoFeedback()
    {
        presenter.onUserNotSatisfiedWithNoFeedback()
    }

    override fun onUserNotSatisfiedWithFeedback()
    {
        presenter.onUserNotSatisfiedWithFeedback()
    }

    // Showing the scan view swaps in a fresh camera fragment and starts the reveal in runOnCommit,
    // so the fragment is in place before the overlay opens. The FAB is not moved here; that waits
    // for onSurfaceReady. Hiding runs the reverse reveal and the FAB return at the same time, and
    // removes the fragment only when the reveal ends.
    override fun displayScanView(show: Boolean)
    {

        if (show)
        {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.cameraFragmentContainer,
                            NumizonCameraFragment.newInstance(),
                            NumizonCameraFragment::class.java.simpleName)
                    .runOnCommit {
                        animateShowScanView(true)
                    }
                    .commit()
        }
        else
        {
            animateShowScanView(false) {
                // The fragment is found by the same tag used in the replace above. If none is
                // attached, nothing is removed.
                supportFragmentManager.findFragmentByTag(NumizonCameraFragment::class.java.simpleName)?.let {
                    supportFragmentManager.beginTransaction()
                            .remove(it)
                            .commit()
                }

            }
            animateFabToScanView(false)
        }
    }

    // Sizes the options panel below the preview so it fills the space the camera surface leaves,
    // plus a corner padding, but never below a minimum height. Example: container 1800, surface
    // 1400, padding 24 gives 424; with a minimum of 480 the panel gets 480. The FAB animation is
    // posted so it runs later, after the new layout params have been requested.
    override fun onSurfaceReady(surfaceHeight: Int)
    {
        if (ViewCompat.isLaidOut(cameraOptionContainer) && !cameraOptionContainer.isLayoutRequested)
        {
            val containerHeight = mainContainer.height
            val targetHeight =
                    containerHeight - surfaceHeight +
                            resources.getDimensionPixelOffset(R.dimen.camera_corner_padding)
            val buttonMinHeight = resources.getDimensionPixelOffset(R.dimen.min_height_camera_buttons)
            val params = cameraOptionContainer.layoutParams as RelativeLayout.LayoutParams
            params.height = if (targetHeight < buttonMinHeight) buttonMinHeight else targetHeight
            cameraOptionContainer.layoutParams = params
            homeFab.post {
                animateFabToScanView(true)
            }
        }
        else
        {
            // If the panel is not laid out yet, the same sizing runs on its next layout change.
            // The listener removes itself first, so it runs only once.
            cameraOptionContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener
            {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
                {
                    cameraOptionContainer.removeOnLayoutChangeListener(this)
                    val containerHeight = mainContainer.height
                    val targetHeight =
                            containerHeight - surfaceHeight +
                                    resources.getDimensionPixelOffset(R.dimen.camera_corner_padding)
                    val buttonMinHeight = resources.getDimensionPixelOffset(R.dimen.min_height_camera_buttons)
                    val params = cameraOptionContainer.layoutParams as RelativeLayout.LayoutParams
                    params.height = if (targetHeight < buttonMinHeight) buttonMinHeight else targetHeight
                    cameraOptionContainer.layoutParams = params
                    homeFab.post {
                        animateFabToScanView(true)
                    }
                }
            })
        }
    }

    // Opens or closes the camera overlay. The container is made visible in both directions because
    // the closing reveal still needs it drawn. The foreground colour fades from primary to
    // transparent when opening and the other way when closing. The FAB and !show are passed to
    // createRevealEffect, so the same helper drives both directions.
    private fun animateShowScanView(show: Boolean,
                                    endAction: ((Animator) -> Unit)? = null
                                   )
    {
        containerCamera.visibility = View.VISIBLE
        val primaryColor = ContextCompat.getColor(this, R.color.colorPrimary)
        val transparentColor = ContextCompat.getColor(this, R.color.colorPrimaryTransparent)
        containerCameraForeground.changeBackgroundColor(
                if (show) primaryColor else transparentColor,
                if (show) transparentColor else primaryColor,
                500)
        val animator = containerCamera.createRevealEffect(homeFab, !show)

        // Android also calls onAnimationEnd after a cancel, so the end action, such as removing
        // the camera fragment, runs whether the reveal finishes or is cancelled.
        endAction?.let { endActionFunction ->
            animator.addListener(object : Animator.AnimatorListener
            {
                override fun onAnimationEnd(animator: Animator)
                {
                    endActionFunction(animator)
                }

                override fun onAnimationRepeat(animator: Animator)
                {
                }

                override fun onAnimationCancel(animator: Animator)
                {
                }

                override fun onAnimationStart(animator: Animator)
                {
                }
            })
        }
        // Same 500 ms as the colour fade and the FAB move, so all three finish together.
        animator.duration = 500
        animator.start()
    }

    // Moves the FAB onto the placeholder button inside the options panel, or back to rest.
    // Measuring positions needs both the panel and the placeholder laid out. The branches cover
    // which of the two is still pending, each waiting on a one-shot layout listener, and all end
    // in the same animation. When displaying, the target is the placeholder's window Y minus the
    // FAB's window Y, minus half the placeholder height. Example: placeholder at 1600, FAB at
    // 1700, height 120 gives -100 - 60 = -160. When hiding, the target is 0. The FAB scales to 0.5
    // when shown.
    private fun animateFabToScanView(displayScanView: Boolean)
    {
        if (!ViewCompat.isLaidOut(cameraOptionContainer) || cameraOptionContainer.isLayoutRequested)
        {
            cameraOptionContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener
            {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
                {
                    cameraOptionContainer.removeOnLayoutChangeListener(this)
                    // The panel has just laid out, but the placeholder may still be pending, so
                    // this waits for it as well.
                    if (!ViewCompat.isLaidOut(placeboButton) || placeboButton.isLayoutRequested)
                    {
                        placeboButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener
                        {
                            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
                            {
                                placeboButton.removeOnLayoutChangeListener(this)
                                val targetDestination = if (!displayScanView)
                                {
                                    0F
                                }
                                else
                                {
                                    val placeboLocations = IntArray(2)
                                    val fabLocations = IntArray(2)
                                    placeboButton.getLocationInWindow(placeboLocations)
                                    homeFab.getLocationInWindow(fabLocations)
                                    (placeboLocations[1] - fabLocations[1]).toFloat() - placeboButton.height / 2
                                }

                                homeFab.animate()
                                        .scaleX(if (displayScanView) 0.5F else 1F)
                                        .scaleY(if (displayScanView) 0.5F else 1F)
                                        .translationY(targetDestination)
                                        .setInterpolator(AccelerateDecelerateInterpolator())
                                        .setDuration(500)
                                        .withEndAction {
                                            // The presenter is told only once the FAB has arrived,
                                            // so it can act on the finished transition.
                                            presenter.onAnimationFinished()
                                        }

                                homeFab.displayIcon(displayScanView, 500)
                            }
                        })
                    }
                    else
                    {
                        val targetDestination = if (!displayScanView)
                        {
                            0F
                        }
                        else
                        {
                            val placeboLocations = IntArray(2)
                            val fabLocations = IntArray(2)
                            placeboButton.getLocationInWindow(placeboLocations)
                            homeFab.getLocationInWindow(fabLocations)
                            (placeboLocations[1] - fabLocations[1]).toFloat() - placeboButton.height / 2
                        }

                        homeFab.animate()
                                .scaleX(if (displayScanView) 0.5F else 1F)
                                .scaleY(if (displayScanView) 0.5F else 1F)
                                .translationY(targetDestination)
                                .setInterpolator(AccelerateDecelerateInterpolator())
                                .setDuration(500)
                                .withEndAction {
                                    presenter.onAnimationFinished()
                                }
                        homeFab.displayIcon(displayScanView, 500)
                    }
                }
            })
        }
        else if (!ViewCompat.isLaidOut(placeboButton) || placeboButton.isLayoutRequested)
        {
            placeboButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener
            {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
                {
                    placeboButton.removeOnLayoutChangeListener(this)
                    val targetDestination = if (!displayScanView)
                    {
                        0F
                    }
                    else
                    {
                        val placeboLocations = IntArray(2)
                        val fabLocations = IntArray(2)
                        placeboButton.getLocationInWindow(placeboLocations)
                        homeFab.getLocationInWindow(fabLocations)
                        (placeboLocations[1] - fabLocations[1]).toFloat() - placeboButton.height / 2
                    }

                    homeFab.animate()
                            .scaleX(if (displayScanView) 0.5F else 1F)
                            .scaleY(if (displayScanView) 0.5F else 1F)
                            .translationY(targetDestination)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .setDuration(500)
                            .withEndAction {
                                presenter.onAnimationFinished()
                            }

                    homeFab.displayIcon(displayScanView, 500)
                }
            })
        }
        else
        {
            val targetDestination = if (!displayScanView) {
                0F
            } else {
                val placeboLocations = IntArray(2)
                val fabLocations = IntArray(2)
                placeboButton.getLocationInWindow(placeboLocations)
                homeFab.getLocationInWindow(fabLocations)
                (placeboLocations[1] - fabLocations[1]).toFloat() - placeboButton.height / 2
            }

            homeFab.animate()
                    .scaleX(if (displayScanView) 0.5F else 1F)
                    .scaleY(if (displayScanView) 0.5F else 1F)
                    .translationY(targetDestination)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(500)
                    .withEndAction {
                        presenter.onAnimationFinished()
                    }
            homeFab.displayIcon(displayScanView, 500)
        }
    }

    // Pulses the FAB from its current scale to 0.6, then to 0.5 (the scan-view scale), in two 100
    // ms steps. It therefore suits the FAB when it is already shrunk into the scan view.
    override fun highlightFab()
    {
        homeFab.animate()
                .scaleY(0.6f)
                .scaleX(0.6f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(100).withEndAction {
                    homeFab.animate()
                            .scaleY(0.5f)
                            .scaleX(0.5f)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .setDuration(100).withEndAction(null)
                }
    }

    private fun animateBlinkCapture()
    {
        // Posted so the flash starts on a later main-thread pass. It fades from
        // white_transparent_60 to white_transparent over 300 ms.
        blinkCameraBackground.post {
            blinkCameraBackground.changeBackgroundColor(
                    ContextCompat.getColor(this, R.color.white_transparent_60),
                    ContextCompat.getColor(this, R.color.white_transparent),
                    300)
        }
    }

    private fun initViewPager()
    {
        viewPager.adapter = HomePagerAdapter(supportFragmentManager)
        // Keeps up to two pages on each side of the current one in memory, so switching tabs does
        // not destroy and recreate the page fragments.
        viewPager.offscreenPageLimit = 2

        // Swipes and tab taps both go to the presenter. The presenter then calls back
        // displayCatalog/displayCollection and selectCatalogIcon/selectCollectionIcon, keeping the
        // pager and the bar in step whichever one the user touched.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int)
            {
                presenter.onPageChanged(position)
            }
        })
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId)
            {
                R.id.navigation_catalog -> presenter.onCatalogClicked()
                R.id.navigation_collection -> presenter.onCollectionClicked()
                // The fake item is disabled below, so it should never be selected. If it somehow
                // were, error() throws an IllegalStateException.
                R.id.navigation_fake -> error("Fake navigation should not be enabled")
            }
            // Returning true makes the tapped item show as selected.
            true
        }

        val fakeNavigationItem = bottomNavigationView.menu.findItem(R.id.navigation_fake)
        // The navigation_fake item is disabled here, so tapping it does nothing.
        fakeNavigationItem.isEnabled = false
    }

    override fun navigateToCropActivity(uri: Uri)
    {
        val cropActivityIntent = Intent(this, CropBankNoteActivity::class.java)
        // The picked image URI is packed into extras with CropBankNoteActivity.Builder, and that
        // screen reads it from there.
        cropActivityIntent.putExtras(CropBankNoteActivity.Builder().setUri(uri).build())
        startActivity(cropActivityIntent)
    }

    private fun navigateToGallery()
    {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
                Intent.createChooser(
                        intent,
                        getString(R.string.scan_dialog_select_picture_title)),
                REQUEST_IMPORT_PICTURE)
    }

    // These request codes are all distinct, which onActivityResult and onRequestPermissionsResult
    // rely on to route each result to the right camera view model callback.
    companion object
    {
        const val REQUEST_RESOLVE_CAMERA_PERMISSION = 333
        const val REQUEST_RESOLVE_CAMERA_SETTINGS = 456
        const val REQUEST_IMPORT_PICTURE = 205
        const val REQUEST_RESOLVE_STORAGE_PERMISSION = 777
    }
}
