/*
 * Coordinates the home screen: at construction it subscribes to events from the home, banknote
 * edition and camera view models, and it tracks which tab is shown and whether the scan view is
 * open. At start-up it also runs the catalog section chain, which initializes the sections if
 * needed and then updates them. Rx work runs on the io scheduler, is observed on the main thread,
 * and goes into one CompositeDisposable. onDestroy disposes that container and then nulls the view
 * and view models, so every `!!` dereference assumes onDestroy has not yet run.
 */
package com.collection.numizon.app.home

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.collection.numizon.NumizonApp
import com.collection.numizon.app.banknote.edition.BankNoteEditionViewModel
import com.collection.numizon.app.camera.CameraViewModel
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.domain.apprating.AppRatingUseCaseImpl
import com.collection.numizon.domain.collection.section.SectionUseCaseImpl
import com.collection.numizon.logger.AppLogger
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import java.util.Date

/**
 * view must be both a LifecycleOwner and an Activity, and homeViewModel and cameraViewModel must
 * be non-null here, because the init block and checkCameraPermission cast it or force-unwrap them.
 */
class HomePresenterImpl(
    view: HomeView?,
    homeViewModel: HomeViewModel?,
    bankNoteEditionViewModel: BankNoteEditionViewModel,
    private var cameraViewModel: CameraViewModel?
) : HomePresenter {

    private enum class CurrentView {
        COLLECTION, CATALOG
    }

    private val sectionUseCase by lazy { SectionUseCaseImpl() }
    private val appRatingUseCase by lazy { AppRatingUseCaseImpl() }

    internal val logger: AppLogger by lazy { NumizonApp.logger }
    private var view: HomeView? = view
    private var homeViewModel: HomeViewModel? = homeViewModel

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Stays null until a page change or tab click, so the first click on either tab always passes
     * its guard, and onBackPressed returns false.
     */
    private var currentView: CurrentView? = null
    /**
     * isScanning and animationRunning act as a small state machine: openCamera needs both false,
     * hideCamera sets animationRunning, and only onAnimationFinished clears it.
     */
    private var isScanning: Boolean = false
    private var animationRunning: Boolean = false

    init {
        // The cast throws ClassCastException for a view that is not a LifecycleOwner; the
        // observers are bound to the view's lifecycle, so LiveData drops them when it is
        // destroyed.
        val lifecycleOwner = view as LifecycleOwner
        lifecycleOwner.observeOnAddManualClicked(homeViewModel!!)
        lifecycleOwner.observeOnBankNoteSaved(bankNoteEditionViewModel)
        lifecycleOwner.observeOnBankNoteEdited(bankNoteEditionViewModel)
        lifecycleOwner.observeCameraEvents(cameraViewModel!!)
    }

    override fun onDestroy() {
        // Disposing first stops pending Rx callbacks, which dereference view and homeViewModel,
        // from running after they are nulled.
        compositeDisposable.dispose()
        view = null
        homeViewModel = null
        cameraViewModel = null
    }

    override fun init() {
        displaySections()
    }

    override fun initDynamicLink(intent: Intent) {
        // An analytics event is logged only when the lookup succeeds with non-null link data, that
        // is, when the intent came from a dynamic link; a failure is only logged.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener { data: PendingDynamicLinkData? ->
                data?.let {
                    logger.logEvent(AppLogger.Event.EVENT_DYNAMIC_LINK_APP_SHARING)
                    logger.logKeys(AppLogger.Key.DYNAMIC_LINK_APP_SHARING, "1")
                }
            }
            .addOnFailureListener { e -> logger.e("getDynamicLink:onFailure", e) }
    }

    override fun onPageChanged(position: Int) {
        // Positions other than 0 and 1 are ignored; currentView is updated before the icon so
        // onBackPressed sees the new tab.
        when (position) {
            0 -> {
                onCollectionVisible()
                view!!.selectCollectionIcon()
            }
            1 -> {
                onCatalogVisible()
                view!!.selectCatalogIcon()
            }
        }
    }

    override fun onCatalogClicked() {
        // Skips redisplaying the tab already shown.
        if (currentView != CurrentView.CATALOG) {
            onCatalogVisible()
            view!!.displayCatalog()
        }
    }

    override fun onCollectionClicked() {
        if (currentView != CurrentView.COLLECTION) {
            onCollectionVisible()
            view!!.displayCollection()
        }
    }

    override fun onClickAppSharing() {
        view!!.shareApp()
    }

    override fun onUserSatisfiedWithNoFeedback() {
        // All four rating outcomes persist the shown flag; the given action runs in doOnComplete
        // on the main thread before the observer hides the rating UI, and on error neither
        // happens.
        setHasShownRating(Action { })
    }

    override fun onUserSatisfiedWithRating() {
        setHasShownRating(Action { view!!.navigateToAppRating() })
    }

    override fun onUserNotSatisfiedWithNoFeedback() {
        setHasShownRating(Action { })
    }

    override fun onUserNotSatisfiedWithFeedback() {
        setHasShownRating(Action { view!!.navigateToSuggestAmelioration() })
    }

    override fun onBackPressed(): Boolean {
        // Back handling in order: close an open scan view, otherwise let homeViewModel decide in
        // the collection tab, otherwise return false so the caller handles it.
        return if (isScanning) {
            hideCamera()
            true
        } else if (currentView == CurrentView.COLLECTION) {
            homeViewModel!!.onBackPressed()
        } else {
            false
        }
    }

    override fun onClickDebugCrash() {
        throw RuntimeException("Click debug crash")
    }

    override fun onClickFabScan() {
        // While closed or mid-animation the FAB goes through the permission request; otherwise it
        // captures. Example: just after opening, isScanning=true and animationRunning=true, so it
        // requests again, and openCamera then ignores the display event because animationRunning
        // is true.
        if (!isScanning || animationRunning) {
            logger.logClick(AppLogger.Click.CLICK_HOME_OPEN_CAMERA)
            checkCameraPermission()
        } else {
            logger.logClick(AppLogger.Click.CLICK_HOME_CAMERA_CAPTURE)
            view!!.highlightFab()
            cameraViewModel!!.onClickCamera()
        }
    }

    override fun onClickCloseCamera() {
        if (isScanning) {
            logger.logClick(AppLogger.Click.CLICK_HOME_CLOSE_CAMERA)
            hideCamera()
        }
    }

    override fun onAnimationFinished() {
        animationRunning = false
    }

    private fun navigateToCropActivity(uri: Uri) {
        // The scan view is closed before navigating, so back returns to the home tabs.
        hideCamera()
        view!!.navigateToCropActivity(uri)
    }

    private fun hideCamera() {
        if (isScanning) {
            isScanning = false
            // Blocks openCamera until the close animation reports completion through
            // onAnimationFinished.
            animationRunning = true
            view!!.displayScanView(false)
        }
    }

    private fun checkCameraPermission() {
        // The permission outcome is left to cameraViewModel, which can emit liveDisplayCamera and
        // so reach openCamera.
        cameraViewModel!!.onClickOpenCamera(
            view as Activity, HomePresenter.REQUEST_RESOLVE_CAMERA_PERMISSION
        )
    }

    private fun openCamera() {
        if (!isScanning && !animationRunning) {
            isScanning = true
            animationRunning = true
            view!!.displayScanView(true)
        }
    }

    private fun onBankNoteSaved(bankNote: BankNote) {
        view!!.navigateToBankNoteInformation(bankNote)
    }

    private fun onClickAddManual() {
        view!!.displayAddBanknote(
            BankNote(Date(), true, false, false, false, true)
        )
    }

    //region ------------[APP RATING]-----------
    private fun setHasShownRating(action: Action) {
        // Writes the shown-rating flag off the main thread, then runs the action and hides the
        // rating UI on the main thread.
        appRatingUseCase
            .setHasShownRating()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(action)
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onComplete() {
                    // Runs after the doOnComplete action, so a navigation starts before the rating
                    // UI is hidden.
                    homeViewModel!!.liveDisplayAppRatingExperience.value = false
                }

                override fun onError(e: Throwable) {
                    logger.e("Error during has shown rating", e)
                }
            })
    }
    //endregion -- APP RATING

    //region ------------[SECTIONS]-------------
    private fun displaySections() {
        // Example traces: when isInitialized emits true, the filter empties the Maybe and
        // flatMapCompletable completes at once; toSingleDefault(true) then signals
        // liveCatalogInitialized. When shouldUpdate is false, the chain completes without
        // updating. Any earlier error skips the catalog signal and reaches onError below.
        sectionUseCase.isInitialized()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isInitialized -> !isInitialized }
            .flatMapCompletable { initializeSections() }
            .toSingleDefault(true)
            .doOnSuccess { homeViewModel!!.liveCatalogInitialized.call() }
            .flatMap { shouldUpdateSections() }
            .filter { shouldUpdate -> shouldUpdate }
            .flatMapCompletable {
                // The loading indicator is shown on subscribe and hidden on terminate, so it is
                // cleared on both success and failure.
                updateSections()
                    .doOnSubscribe {
                        view!!.displayUpdateLoading(true)
                    }
                    .doOnTerminate {
                        view!!.displayUpdateLoading(false)
                    }
                    .doOnComplete {
                        logger.logEvent(
                            AppLogger.Event.EVENT_UPDATE_CAT,
                            Pair("State", "Success")
                        )
                        // Signalled only on success; the error still propagates, so a failed
                        // update is logged here and again by the outer onError.
                        homeViewModel!!.liveCatalogUpdated.call()
                    }
                    .doOnError { e ->
                        logger.logEvent(
                            AppLogger.Event.EVENT_UPDATE_CAT,
                            Pair("State", "Failed")
                        )
                        logger.e("Error updating sections", e)
                    }
            }
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onError(e: Throwable) {
                    logger.e("Error initializing or updating sections", e)
                }

                override fun onComplete() {}
            })
    }

    private fun onCatalogVisible() {
        currentView = CurrentView.CATALOG
    }

    private fun onCollectionVisible() {
        currentView = CurrentView.COLLECTION
    }

    /**
     * Declared internal rather than private, so code elsewhere in the module can call it directly.
     */
    internal fun updateSections(): Completable {
        return sectionUseCase.updateSections()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                logger.logEvent(
                    AppLogger.Event.EVENT_SECTION_UPDATED
                )
            }
    }

    /**
     * The decision comes from sectionUseCase; the value is only logged here before displaySections
     * filters on it.
     */
    private fun shouldUpdateSections(): Single<Boolean> {
        return sectionUseCase.shouldUpdateSections()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { shouldUpdate -> logger.i("Should update : $shouldUpdate") }
    }

    private fun initializeSections(): Completable {
        return sectionUseCase.initializeSections()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                logger.logEvent(
                    AppLogger.Event.EVENT_SECTION_INITIALIZATION_SUCCESS
                )
            }
            .doOnError { e ->
                logger.logEvent(
                    AppLogger.Event.EVENT_SECTION_INITIALIZATION_FAILED
                )
                // Throwing inside doOnError replaces the error with a composite of the original
                // and this exception, which ends the outer chain before liveCatalogInitialized.
                throw UnsupportedOperationException("Error initializing sections", e)
            }
    }
    //endregion -- SECTIONS

    //region --------[VIEW OBSERVERS]-----------
    private fun LifecycleOwner.observeOnAddManualClicked(viewModel: HomeViewModel) {
        // Each manual-add event opens the add form with a new BankNote dated now.
        viewModel.liveAddManualClicked.observe(this,
            Observer<Unit> { onClickAddManual() })
    }

    private fun LifecycleOwner.observeOnBankNoteSaved(viewModel: BankNoteEditionViewModel) {
        viewModel.liveOnBankNoteSaved.observe(this,
            Observer<BankNote> { bankNote -> onBankNoteSaved(bankNote) })
    }

    private fun LifecycleOwner.observeOnBankNoteEdited(viewModel: BankNoteEditionViewModel) {
        viewModel.liveOnBankNoteEdited.observe(this,
            Observer<BankNote> { throw UnsupportedOperationException() })
    }

    private fun LifecycleOwner.observeCameraEvents(viewModel: CameraViewModel) {
        // The empty-collection button reuses the FAB's permission path, so both open the camera
        // the same way.
        viewModel.liveOnClickButtonAddBankNote.observe(this, Observer<Unit> {
            logger.logClick(AppLogger.Click.CLICK_HOME_EMPTY_STATE_COLLECTION)
            checkCameraPermission()
        })
        viewModel.liveDisplayCamera.observe(this, Observer<Unit> { openCamera() })
        viewModel.liveNavigateToCropActivity.observe(
            this, Observer<Uri> { uri -> this@HomePresenterImpl.navigateToCropActivity(uri) })
    }
    //endregion -- VIEW OBSERVERS

}
