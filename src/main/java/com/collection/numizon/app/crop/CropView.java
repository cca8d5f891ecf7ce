/*
 * Calls the crop presenter makes on its screen: load an image as a Completable, toggle loading
 * dialogs, show errors, read the bitmaps and crop rectangle, and leave the screen by navigating,
 * opening the edition sheet or finishing when no bitmap loaded.
 */
package com.collection.numizon.app.crop;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import com.collection.numizon.data.model.BankNote;

import io.reactivex.Completable;

public interface CropView {

    /**
     * Completes when the crop view has loaded the image and errors if loading fails.
     */
    Completable loadImageAsCompletable(Uri uri);

    void displayLoadingImage();

    void displayLoadingInformation();

    void displayBlurredImage();

    void displayNotRecognizedError();

    void displayTimeoutError();

    void displayResizeError();

    void hideLoadingImage();

    void hideLoadingInformation();

    Bitmap getCroppedBitmap();

    Bitmap getFullBitmap();

    void navigateBankNoteInformation(BankNote bankNote);

    RectF getActualCropRect();

    boolean hasLoadedBitmap();

    void finishBitmapNotLoaded();

    void displayAddBanknote(BankNote newBanknote);
}
