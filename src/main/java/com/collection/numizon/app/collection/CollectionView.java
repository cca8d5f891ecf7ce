/*
 * Contract the collection presenter drives: it calls these methods to switch between loading,
 * empty, error and content states, to animate and fill the search box, and to navigate or share an
 * exported file.
 */
package com.collection.numizon.app.collection;

import androidx.annotation.NonNull;

import com.collection.numizon.data.model.BankNote;

import java.io.File;
import java.util.List;

interface CollectionView {

  void exportCsvFile(File file);

  void displaySearchValidate(boolean visible);

  void resetSearchBoxText();

  void animateRevealSearchBox();

  void animateHideSearchBox();

  void dismissKeyboard();

  void showKeyboard();

  void displayIndicator(boolean visible);

  /**
   * Receives the size of the latest search result, or 0 when the search box opens.
   */
  void displayIndicatorNumber(int number);

  void displayContent();

  void displayEmptyState();

  void displayAppRatingExperience(boolean shouldDisplayAppRatingExperience);

  void displayEmptyStateHistory(boolean display);

  void navigateToHistoryActivity();

  void displayLoading();

  void enableControls(boolean visible);

  void displayBankNotes(@NonNull List<BankNote> bankNotes);

  void updateBankNotes(@NonNull List<BankNote> bankNotes);

  void displayEraseSearchIcon(boolean visible);

  void displaySearchTitle(String query);

  void resetSearchTitle();

  void navigateToBankNoteActivity(@NonNull BankNote bankNote);

  void displaySearchNoResult();

  /**
   * The callback reruns the collection load when the user retries.
   */
  void displayError(@NonNull Runnable retryCallback);
}
