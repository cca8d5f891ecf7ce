/*
 * Decides, for one runtime permission or a list, whether to run the granted callback, explain the
 * need in a dialog, show the system request prompt, or treat the permission as permanently denied.
 * Grant and rationale state come from the platform through ContextCompat and ActivityCompat.
 * Whether a permission was ever requested is kept in PermissionRepository, which callers update
 * through setPermissionAsked. The list variants require every permission to pass each check.
 */
package com.collection.numizon.domain.permission

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.collection.numizon.NumizonApp
import com.collection.numizon.R
import com.collection.numizon.data.repository.PermissionRepository
import com.collection.numizon.data.repository.PermissionRepositoryImpl

class PermissionUseCaseImpl : PermissionUseCase {

    private val permissionRepository: PermissionRepository =
        PermissionRepositoryImpl()

    /**
     * The when is exhaustive over the sealed class, so adding a Permission object forces a branch
     * here and in setPermissionAsked.
     */
    override fun hasAskedPermission(permission: Permission): Boolean {
        return when (permission) {
            Permission.PermissionStorage -> permissionRepository.hasAskedStoragePermission()
            Permission.PermissionCamera -> permissionRepository.hasAskedCameraPermission()
        }
    }

    /**
     * All must have been requested; an empty list counts as asked.
     */
    private fun hasAskedPermissions(permissions: List<Permission>): Boolean {

        return permissions.all { permission: Permission ->
            hasAskedPermission(permission)
        }
    }

    /**
     * resolvePermission only reads this flag, so a caller must record each request here for the
     * settings fallback to ever be reached.
     */
    override fun setPermissionAsked(permission: Permission) {
        return when (permission) {
            Permission.PermissionStorage -> permissionRepository.setStoragePermissionAsked()
            Permission.PermissionCamera -> permissionRepository.setCameraPermissionAsked()
        }
    }

    /**
     * On permanent denial a non-null permanentDeniedCallback is invoked, and because invoke yields
     * Unit the Elvis branch is skipped. Only a null callback opens the settings screen, with
     * request code -1.
     */
    override fun resolvePermission(
        currentActivity: Activity,
        permission: Permission,
        requestPermission: Int,
        acceptCallback: (() -> Unit)?,
        deniedCallback: (() -> Unit)?,
        permanentDeniedCallback: (() -> Unit)?
    ) {

        // Order matters: the platform reports no rationale both before the first request and after
        // the user chose not to be asked again, so the asked flag, checked after rationale, tells
        // the two apart. A permission that is not granted, shows no rationale and was already
        // asked is treated as permanently denied.
        when {
            hasPermission(permission) -> {
                acceptCallback?.invoke()
            }

            // Declining the dialog runs deniedCallback; accepting shows the system prompt for this
            // permission.
            shouldShowPermissionRationale(currentActivity, permission) -> {
                displayDialogPermissionRationale(
                    currentActivity,
                    listOf(permission),
                    requestPermission,
                    deniedCallback
                )
            }

            // No callback runs on this path; the user's answer reaches the activity's permission
            // result callback under requestPermission.
            hasAskedPermission(permission).not() -> {
                displayPermission(
                    currentActivity,
                    permission,
                    requestPermission
                )
            }

            else -> permanentDeniedCallback?.invoke() ?: displaySettingsPermission(
                currentActivity,
                listOf(permission),
                -1
            )
        }
    }

    /**
     * Each check applies to the whole list: all granted, all showing a rationale, all asked.
     * Example: if camera shows a rationale and storage was never asked, the first two checks fail
     * and hasAskedPermissions is false, so one system prompt asks for both. An empty list counts
     * as granted at once.
     */
    override fun resolvePermissions(
        currentActivity: Activity,
        permissions: List<Permission>,
        requestPermission: Int,
        acceptCallback: (() -> Unit)?,
        deniedCallback: (() -> Unit)?,
        permanentDeniedCallback: (() -> Unit)?
    ) {
        when {
            hasPermissions(permissions) -> {
                acceptCallback?.invoke()
            }

            shouldShowPermissionsRationale(currentActivity, permissions) -> {
                displayDialogPermissionRationale(
                    currentActivity,
                    permissions,
                    requestPermission,
                    deniedCallback
                )
            }

            hasAskedPermissions(permissions).not() -> {
                displayPermissions(
                    currentActivity,
                    permissions,
                    requestPermission
                )
            }

            else -> permanentDeniedCallback?.invoke() ?: displaySettingsPermission(
                currentActivity,
                permissions,
                -1
            )
        }
    }

    /**
     * Checks against the application context held by NumizonApp, so no activity is needed; the
     * when has only its else branch.
     */
    override fun hasPermission(permission: Permission): Boolean {
        return when (permission) {
            else -> ContextCompat.checkSelfPermission(
                NumizonApp.CONTEXT,
                permission.name
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Stops at the first permission not granted; an empty list returns true.
     */
    private fun hasPermissions(permissions: List<Permission>): Boolean {
        permissions.forEach { permission ->

            if (hasPermission(permission).not()) {
                return false
            }
        }

        return true
    }

    override fun displayPermission(currentActivity: Activity, permission: Permission, requestCode: Int) {
        ActivityCompat.requestPermissions(
            currentActivity,
            arrayOf(permission.name),
            requestCode
        )
    }

    private fun displayPermissions(
        currentActivity: Activity,
        permissions: List<Permission>,
        requestCode: Int
    ) {
        ActivityCompat.requestPermissions(
            currentActivity,
            permissions.map { permission -> permission.name }.toTypedArray(),
            requestCode
        )
    }

    /**
     * Opens this app's detail page in system settings after a long toast. The message is specific
     * for a single permission, and the combined message is used for any other count, empty lists
     * included.
     */
    override fun displaySettingsPermission(
        currentActivity: Activity,
        permissions: List<Permission>,
        requestCode: Int
    ) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", currentActivity.packageName, null)
        val messageRedirectionToast = when {
            //custom toast message
            permissions.size == 1 -> when (permissions.first()) {
                Permission.PermissionStorage ->
                    R.string.permission_redirect_settings_toast_storage
                Permission.PermissionCamera ->
                    R.string.permission_redirect_settings_toast_camera
            }
            else -> R.string.permission_redirect_settings_toast_camera_storage
        }
        Toast.makeText(currentActivity, messageRedirectionToast, Toast.LENGTH_LONG).show()
        // A negative requestCode, as resolvePermission passes, means onActivityResult is not
        // called for this launch.
        currentActivity.startActivityForResult(intent, requestCode)
    }

    /**
     * Picks the message by the same count rule. The positive button requests every listed
     * permission under request. The negative button dismisses the dialog and runs cancelCallback,
     * which resolvePermission fills with its deniedCallback.
     */
    override fun displayDialogPermissionRationale(
        currentActivity: Activity,
        permissions: List<Permission>,
        request: Int,
        cancelCallback: (() -> Unit)?
    ) {

        val explanatoryText = when {
            //custom explanatory popup message
            permissions.size == 1 -> when (permissions.first()) {
                Permission.PermissionStorage ->
                    R.string.permission_storage_dialog_explanatory_text
                Permission.PermissionCamera ->
                    R.string.permission_camera_dialog_explanatory_text
            }
            else -> R.string.permissions_explanatory_text
        }

        AlertDialog.Builder(currentActivity)
            .setTitle(R.string.permission_dialog_title)
            .setMessage(explanatoryText)
            .setPositiveButton(R.string.permission_positive_button) { di, _ ->
                displayPermissions(
                    currentActivity,
                    permissions,
                    request
                )
            }
            .setNegativeButton(R.string.permission_negative_button) { di, _ ->
                di.dismiss()
                cancelCallback?.invoke()
            }
            .create()
            .show()
    }

    override fun shouldShowPermissionRationale(currentActivity: Activity, permission: Permission): Boolean {
        return when (permission) {
            else -> ActivityCompat.shouldShowRequestPermissionRationale(
                currentActivity,
                permission.name
            )
        }
    }

    /**
     * True only when every permission wants a rationale. A single one that does not sends the list
     * on to the asked check, and an empty list yields true.
     */
    private fun shouldShowPermissionsRationale(
        currentActivity: Activity,
        permissions: List<Permission>
    ): Boolean {
        // permissions check must display dialog if necessary
        permissions.forEach { permission ->

            if (shouldShowPermissionRationale(currentActivity, permission).not()) {
                return false
            }
        }

        return true
    }
}
