/*
 * Contract for checking Android runtime permissions, remembering which were requested, and guiding
 * the user through request prompts, rationale dialogs and the settings screen.
 */
package com.collection.numizon.domain.permission

import android.app.Activity

interface PermissionUseCase {
    fun hasAskedPermission(permission: Permission): Boolean
    fun setPermissionAsked(permission: Permission)
    /**
     * A null accept or denied callback skips that outcome. A null permanentDeniedCallback makes
     * the implementation open the settings screen instead.
     */
    fun resolvePermission(currentActivity: Activity, permission: Permission, requestPermission: Int = -1, acceptCallback: (() -> Unit)? = null, deniedCallback: (() -> Unit)? = null, permanentDeniedCallback: (() -> Unit)? = null)
    fun resolvePermissions(currentActivity: Activity, permissions: List<Permission>, requestPermission: Int = -1, acceptCallback: (() -> Unit)? = null, deniedCallback: (() -> Unit)? = null, permanentDeniedCallback: (() -> Unit)? = null)
    fun hasPermission(permission: Permission): Boolean
    fun displayPermission(currentActivity: Activity, permission: Permission, requestCode: Int)
    fun displaySettingsPermission(currentActivity: Activity, permissions: List<Permission>, requestCode: Int)
    fun displayDialogPermissionRationale(currentActivity: Activity, permissions: List<Permission>, request: Int, cancelCallback: (() -> Unit)?)
    fun shouldShowPermissionRationale(currentActivity: Activity, permission: Permission): Boolean
}
