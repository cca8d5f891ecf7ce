/*
 * What a cell shows: a picture, a name and a period.
 */
package com.collection.numizon.app.catalog.category;

import android.net.Uri;

interface IssuingCategoryCellView {
    void displayPicture(Uri imagePath);
    void displayName(String name);
    void displayPeriod(String period);
}
