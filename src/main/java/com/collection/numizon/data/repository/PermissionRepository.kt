/*
 * Records whether camera and storage permissions have already been requested.
 */
package com.collection.numizon.data.repository

interface PermissionRepository {
    fun hasAskedCameraPermission(): Boolean
    fun setCameraPermissionAsked()
    fun hasAskedStoragePermission(): Boolean
    fun setStoragePermissionAsked()
}
