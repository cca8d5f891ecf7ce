/*
 * Declares the home screen presenter's actions: setup, dynamic-link intent handling, back handling
 * that reports whether the press was consumed, scanning, paging, sharing, rating and feedback
 * answers, and a debug crash.
 */
package com.collection.numizon.app.home

import android.content.Intent

import com.collection.numizon.app.ContextPresenter

interface HomePresenter : ContextPresenter {
    fun init()
    fun initDynamicLink(intent: Intent)
    fun onBackPressed(): Boolean
    fun onClickFabScan()
    fun onClickCloseCamera()
    fun onCatalogClicked()
    fun onCollectionClicked()
    fun onPageChanged(position: Int)
    fun onClickAppSharing()
    fun onAnimationFinished()
    fun onUserSatisfiedWithNoFeedback()
    fun onUserNotSatisfiedWithFeedback()
    fun onUserNotSatisfiedWithNoFeedback()
    fun onUserSatisfiedWithRating()
    fun onClickDebugCrash()


    companion object {
        // Request code for the camera permission result. It must differ from the other request
        // codes the same screen handles.
        const val REQUEST_RESOLVE_CAMERA_PERMISSION = 333
    }
}
