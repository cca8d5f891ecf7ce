/*
 * Turns camera screen clicks, permission results and capture outcomes into one-shot events for the
 * screen, logging analytics as it goes. Gallery and camera requests pass through the permission
 * use case. Its callbacks either emit navigation and camera events or fall back to secondary
 * options. A captured file and a gallery pick both end at liveNavigateToCropActivity as a Uri.
 */
package com.collection.numizon.app.camera

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.collection.numizon.NumizonApp
import com.collection.numizon.common.livedata.SingleLiveEvent
import com.collection.numizon.domain.permission.Permission
import com.collection.numizon.domain.permission.PermissionUseCase
import com.collection.numizon.logger.AppLogger
import java.io.File

class CameraViewModel : ViewModel() {

    private val logger: AppLogger = NumizonApp.logger
    private val permissionUseCase: PermissionUseCase = NumizonApp.permissionUseCase

    /**
     * The Unit events are fired with call() and carry no data; only liveNavigateToCropActivity
     * carries a value, the picture Uri.
     */
    val liveOnClickButtonAddBankNote = SingleLiveEvent<Unit>()
    val liveNavigateToCropActivity = SingleLiveEvent<Uri>()
    val liveCaptureCamera = SingleLiveEvent<Unit>()
    val liveCaptureCameraBlink = SingleLiveEvent<Unit>()
    val liveNavigateToGallery = SingleLiveEvent<Unit>()
    val liveDisplayCamera = SingleLiveEvent<Unit>()
    val liveDisplaySecondaryOptions = SingleLiveEvent<Unit>()
    val liveDisplayCameraErrorMessage = SingleLiveEvent<Unit>()

    fun onClickCamera() = liveCaptureCamera.call()

    /**
     * Logs a scan of type camera, then converts the temporary file into a file Uri for cropping.
     */
    fun onCaptureCompleted(tempPictureFile: File) {
        logger.logEvent(
                AppLogger.Event.EVENT_SCAN,
                "type" to "camera"
        )

        liveNavigateToCropActivity.value = Uri.fromFile(tempPictureFile)
    }

    /**
     * Both gallery entry points behave the same and differ only in the click they log.
     */
    fun onClickGallery(currentActivity: Activity, requestCode: Int) {
        logger.logClick(AppLogger.Click.CLICK_HOME_GALLERY)
        openGallery(currentActivity, requestCode)
    }


    fun onClickSecondaryGallery(currentActivity: Activity, requestCode: Int) {
        logger.logClick(AppLogger.Click.CLICK_HOME_SECONDARY_OPTION_GALLERY)
        openGallery(currentActivity, requestCode)
    }

    private fun openGallery(currentActivity: Activity, requestCode: Int) {
        permissionUseCase.resolvePermission(
                currentActivity = currentActivity,
                permission = Permission.PermissionStorage,
                requestPermission = requestCode,
                acceptCallback = { liveNavigateToGallery.call() }
        )
    }

    /**
     * A permanent denial here counts as a plain denial and leads to the secondary options, not the
     * settings screen.
     */
    fun onClickOpenCamera(currentActivity: Activity, requestCode: Int) {
        permissionUseCase.resolvePermission(
                currentActivity = currentActivity,
                permission = Permission.PermissionCamera,
                requestPermission = requestCode,
                acceptCallback = { openCamera() },
                deniedCallback = { onCameraPermissionDenied() },
                permanentDeniedCallback = { onCameraPermissionDenied() }
        )
    }

    /**
     * Here a permanent denial opens the settings screen with requestSettings.
     * onPermissionCameraSettingsReturned later opens the camera only if the permission is then
     * held.
     */
    fun onClickSecondaryOptionsOpenCamera(currentActivity: Activity, requestCode: Int, requestSettings: Int) {
        logger.logClick(AppLogger.Click.CLICK_HOME_SECONDARY_OPTION_CAMERA)
        permissionUseCase.resolvePermission(
                currentActivity = currentActivity,
                permission = Permission.PermissionCamera,
                requestPermission = requestCode,
                acceptCallback = { openCamera() },
                deniedCallback = { onCameraPermissionDenied() },
                permanentDeniedCallback = {
                    permissionUseCase.displaySettingsPermission(currentActivity, listOf(Permission.PermissionCamera), requestSettings)
                }
        )
    }

    /**
     * Records storage as asked whatever the outcome; only a grant goes on to the gallery.
     */
    fun onReadStoragePermissionGranted() {
        logger.logKeys(AppLogger.Key.READ_STORAGE_PERMISSION, true)
        permissionUseCase.setPermissionAsked(Permission.PermissionStorage)
        liveNavigateToGallery.call()
    }

    fun onReadStoragePermissionDenied() {
        logger.logKeys(AppLogger.Key.READ_STORAGE_PERMISSION, false)
        permissionUseCase.setPermissionAsked(Permission.PermissionStorage)
    }

    fun onCameraPermissionGranted() {
        logger.logKeys(AppLogger.Key.CAMERA_PERMISSION, true)
        permissionUseCase.setPermissionAsked(Permission.PermissionCamera)
        openCamera()
    }

    /**
     * Both camera flows also use this as their denied callback, so every plain refusal ends on the
     * secondary options.
     */
    fun onCameraPermissionDenied() {
        logger.logKeys(AppLogger.Key.CAMERA_PERMISSION, false)
        logger.logEvent(AppLogger.Event.EVENT_HOME_SHOW_SECONDARY_OPTIONS)
        permissionUseCase.setPermissionAsked(Permission.PermissionCamera)
        liveDisplaySecondaryOptions.call()
    }


    /**
     * A gallery pick reaches the same crop navigation as a capture; only the logged type differs.
     */
    fun onGalleryPictureRetrieved(uri: Uri) {
        logger.logEvent(
                AppLogger.Event.EVENT_SCAN,
                "type" to "gallery"
        )
        liveNavigateToCropActivity.value = uri
    }

    fun onClickButtonAddBankNote() = liveOnClickButtonAddBankNote.call()

    /**
     * If the permission is still missing, nothing happens.
     */
    fun onPermissionCameraSettingsReturned() {
        if (permissionUseCase.hasPermission(Permission.PermissionCamera)) {
            openCamera()
        }
    }

    /**
     * The camera display event is emitted only through here, so each display is logged with
     * EVENT_HOME_OPEN_CAMERA.
     */
    private fun openCamera() {
        logger.logEvent(AppLogger.Event.EVENT_HOME_OPEN_CAMERA)
        liveDisplayCamera.call()
    }

    /**
     * Signals the capture blink, separate from liveCaptureCamera, which onClickCamera fires.
     */
    fun onCameraCaptureReady() = liveCaptureCameraBlink.call()

    /**
     * An error shows a message and also the secondary options, so the gallery stays reachable.
     */
    fun onCameraError() {
        liveDisplayCameraErrorMessage.call()
        liveDisplaySecondaryOptions.call()
    }
}
