/*
 * Each object carries the manifest permission string passed to platform checks and requests.
 */
package com.collection.numizon.domain.permission

import android.Manifest

sealed class Permission(val name: String) {
    object PermissionStorage : Permission(Manifest.permission.READ_EXTERNAL_STORAGE)
    object PermissionCamera : Permission(Manifest.permission.CAMERA)
}
