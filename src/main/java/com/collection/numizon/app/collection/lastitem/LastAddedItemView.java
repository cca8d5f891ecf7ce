/*
 * Display calls for one recent-note card: picture, name, and a number that can be shown or hidden.
 */
package com.collection.numizon.app.collection.lastitem;

import android.net.Uri;

public interface LastAddedItemView {

    void displayPicture(Uri pictureUri);

    void displayName(String name);

    void displayNumber(String number);

    void displayNumber(boolean isDisplayed);
}
