/*
 * The display contract a history card offers its presenter. IS_SAVED is the Bundle key that
 * carries the saved flag in update diffs.
 */
package com.collection.numizon.app.history;

import android.net.Uri;

interface HistoryCellView {

  String IS_SAVED = "isSaved";

  void displayPicture(Uri uri);

  void displayName(String name);

  void displayNumber(String number);

  void displayActionMenu();

  void displayDeleteError();

  void displayIconCollection(boolean isSaved);

  void animateIconCollection(boolean isSaved);
}
