/*
 * Contract for the crop screen presenter: load an image, crop it, retry the crop, or add a
 * banknote manually.
 */
package com.collection.numizon.app.crop

import android.net.Uri

import com.collection.numizon.app.ContextPresenter

interface CropPresenter : ContextPresenter {

    fun init(imageUri: Uri?)

    fun onClickCrop()

    fun retryCrop()

    fun onClickAddManually()

}
