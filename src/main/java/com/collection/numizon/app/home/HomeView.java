/*
 * Callbacks a home screen implements so code holding it can open other screens, share the app,
 * show or hide the scan view, loading state and add-banknote prompt, and switch the selected tab
 * between collection and catalog.
 */
package com.collection.numizon.app.home;

import android.net.Uri;

import com.collection.numizon.data.model.BankNote;

public interface HomeView {

    void navigateToBankNoteInformation(BankNote bankNote);

    void navigateToCropActivity(Uri imagePath);

    void navigateToSuggestAmelioration();

    void navigateToAppRating();

    void shareApp();

    void displayScanView(boolean display);

    void displayAddBanknote(BankNote bankNote);

    void displayUpdateLoading(boolean loading);

    void highlightFab();

    void selectCatalogIcon();

    void selectCollectionIcon();

    void displayCollection();

    void displayCatalog();
}
