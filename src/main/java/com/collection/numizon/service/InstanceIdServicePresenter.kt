/*
 * Declares a single callback that is handed a refreshed token string.
 */
package com.collection.numizon.service

interface InstanceIdServicePresenter {
    fun onTokenRefresh(token: String)
}
