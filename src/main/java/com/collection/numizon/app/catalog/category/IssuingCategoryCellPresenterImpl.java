/*
 * Turns an IssuingCategory into display calls on a cell (picture URI, authority name, period) and
 * logs image-not-found failures.
 */
package com.collection.numizon.app.catalog.category;

import android.net.Uri;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.logger.AppLogger;

class IssuingCategoryCellPresenterImpl implements IssuingCategoryCellPresenter {

    private IssuingCategoryCellView view;
    private final AppLogger logger;

    IssuingCategoryCellPresenterImpl(IssuingCategoryCellView view){
        this.view = view;
        this.logger = NumizonApp.Companion.getLogger();
    }

    @Override
    public void onDestroy() {}

    @Override
    public void onIssuingCategoryRetrieved(IssuingCategory issuingCategory) {
        // The picture URL string is parsed into a Uri for the image loader.
        Uri imagePath = Uri.parse(issuingCategory.getIssuingPictUrl());
        view.displayPicture(imagePath);
        view.displayName(issuingCategory.getIssuingAuthority());
        view.displayPeriod(issuingCategory.getIssuingPeriod());
    }

    @Override
    public void onImageNotFound(Throwable throwable) {
        logger.e("Image IssuingCat not found", throwable);
    }
}
