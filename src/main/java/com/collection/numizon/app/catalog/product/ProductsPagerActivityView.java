/*
 * Callbacks the products pager presenter uses to fill the pager, set the title, open the banknote
 * adding sheet, confirm additions and fetch bitmaps.
 */
package com.collection.numizon.app.catalog.product;

import android.graphics.Bitmap;

import com.bumptech.glide.request.FutureTarget;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.data.model.Product;

import java.util.List;

public interface ProductsPagerActivityView {
    void alertBankNoteAddedInCollection();

    void displayAddBanknote(BankNote bankNote);

    void displayProducts(List<Product> products, int position);

    FutureTarget<Bitmap> fetchBitmapFuture(String url);

    void setTitle(String title);
}
