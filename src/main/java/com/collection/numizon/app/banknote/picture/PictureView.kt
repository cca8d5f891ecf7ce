/*
 * Declares the callback that hands bitmaps to the screen for display.
 */
package com.collection.numizon.app.banknote.picture

import android.graphics.Bitmap

interface PictureView {

    fun displayPictures(pictures: List<Bitmap>)

}
