/*
 * Turns a bank note's two picture records into bitmaps through the app's picture file storage and
 * hands them to the view. onDestroy drops the view reference.
 */
package com.collection.numizon.app.banknote.picture

import android.graphics.Bitmap
import com.collection.numizon.NumizonApp
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.BankNotePicture
import com.collection.numizon.data.storage.file.FileStorage

class PicturePresenterImpl(
        private var view: PictureView?
) : PicturePresenter {

    private val pictureFileStorage: FileStorage<Bitmap, BankNotePicture> = NumizonApp.bankNotePictureStorage

    override fun onDestroy() {
        view = null
    }

    override fun initialize(bankNote: BankNote) {
        // listOfNotNull skips a missing picture, so a note with only picture set yields one bitmap
        // and one with neither yields an empty list; view!! throws if this runs after onDestroy.
        view!!.displayPictures(
                listOfNotNull(
                        bankNote.picture,
                        bankNote.pictureVerso
                ).map(pictureFileStorage::fromObject)
        )
    }
}
