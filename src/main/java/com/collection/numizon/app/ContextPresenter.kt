/*
 * Declares one teardown hook that presenters implement for destroy.
 */
package com.collection.numizon.app

interface ContextPresenter {
    fun onDestroy()
}
