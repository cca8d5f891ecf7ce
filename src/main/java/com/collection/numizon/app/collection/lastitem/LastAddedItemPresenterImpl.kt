/*
 * Fills a single last-added item view from one banknote. The picture is turned into a URI through
 * the shared picture file storage, the type is shown as the name, and the number is shown or
 * hidden depending on whether the full number is empty.
 */
package com.collection.numizon.app.collection.lastitem

import android.graphics.Bitmap
import android.text.TextUtils

import com.collection.numizon.NumizonApp
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.BankNotePicture
import com.collection.numizon.data.storage.file.FileStorage

class LastAddedItemPresenterImpl(private val view: LastAddedItemView) : LastAddedItemPresenter {

    private val pictureFileStorage: FileStorage<Bitmap, BankNotePicture> by lazy {
        NumizonApp.bankNotePictureStorage
    }

    override fun onBankNoteRetrieved(bankNote: BankNote) {
        val picture = bankNote.picture
        // With no picture, displayPicture gets null, which clears the picture of a recycled card.
        if (picture != null) {
            val uri = pictureFileStorage.uriFromObject(picture)
            view.displayPicture(uri)
        } else {
            view.displayPicture(null)
        }

        val name = bankNote.type
        view.displayName(name)

        val number = bankNote.fullNumber
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // number; visibility is set before the text.
        if (!TextUtils.isEmpty(number)) {
            view.displayNumber(true)
            view.displayNumber(number)
        } else {
            view.displayNumber(false)
        }
    }

    override fun onDestroy() {
        // Nothing to do
    }

}
