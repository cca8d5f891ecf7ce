/*
 * Display side of a product cell: the name text and the picture URI.
 */
package com.collection.numizon.app.catalog.issuingcat;

import android.net.Uri;

interface ProductCellView {

  void displayName(String name);

  void displayPicture(Uri uri);

}
