package com.collection.numizon.app.collection;

import android.net.Uri;

import java.util.List;

/**
 * Lets a collection row's presenter show a note's date, alphabet, face value, quality choices and
 * picture, or report a failed quality update.
 */
public interface CollectionItemView {

    void displayDate(String date);

    void displayAlphabet(String alphabet);

    void displayFaceValue(String faceValue);

    void displayQuality(List<String> qualities, int position);

    void displayPicture(Uri uri);

    void displayErrorUpdatingQuality();
}
