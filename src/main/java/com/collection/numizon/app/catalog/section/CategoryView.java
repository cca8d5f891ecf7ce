/*
 * Display operations a category tile offers to its presenter.
 */
package com.collection.numizon.app.catalog.section;

import android.net.Uri;

interface CategoryView {
    void displayImage(Uri uri);

    void displayTitle(String title);
}
