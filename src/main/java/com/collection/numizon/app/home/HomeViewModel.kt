/*
 * Holds home screen state and one-shot events: search-frame visibility, requests to hide that
 * frame, and signals for rating, catalog load and update, and manual add. Back and arrow-back fire
 * the hide event only while the frame is visible.
 */
package com.collection.numizon.app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.collection.numizon.NumizonApp
import com.collection.numizon.common.livedata.SingleLiveEvent
import com.collection.numizon.logger.AppLogger

class HomeViewModel : ViewModel() {

    /**
     * The logger is looked up on first use rather than when the view model is built.
     */
    val logger by lazy { NumizonApp.logger }

    val liveIsSearchFrameVisible = MutableLiveData<Boolean>()
    val liveHideSearchFrame = SingleLiveEvent<Unit>()

    val liveDisplayAppRatingExperience = SingleLiveEvent<Boolean>()

    val liveCatalogInitialized = SingleLiveEvent<Unit>()
    val liveCatalogUpdated = SingleLiveEvent<Unit>()

    val liveAddManualClicked = SingleLiveEvent<Unit>()

    init {
        // Starts at false so the !! reads in onBackPressed and onClickArrowBack do not meet null
        // on a new view model.
        liveIsSearchFrameVisible.value = false
    }

    fun onBackPressed(): Boolean {
        // true means the press was used to close the search frame. false leaves the back press
        // unhandled here.
        return if (liveIsSearchFrameVisible.value!!) {
            liveHideSearchFrame.call()
            true
        } else {
            false
        }
    }

    fun onClickArrowBack() {
        if (liveIsSearchFrameVisible.value!!) {
            liveHideSearchFrame.call()
        }
    }

    fun onClickManual() {
        logger.logClick(AppLogger.Click.CLICK_HOME_SECONDARY_OPTION_MANUAL)
        liveAddManualClicked.call()
    }
}
