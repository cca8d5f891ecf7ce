/*
 * The screen-side contract the history presenter drives: showing or updating the list, the empty
 * state, errors, navigation, and inserting or removing a single item.
 */
package com.collection.numizon.app.history;

import com.collection.numizon.data.model.BankNote;

import java.util.List;

public interface HistoryView {
  void displayContent(List<BankNote> content);
  void displayContentUpdate(List<BankNote> content);
  void displayEmptyContent();
  void displayDeleteError();
  void alertLoadingError();
  void navigateToBankNoteInformation(BankNote bankNote);
  void bankNoteDeleted(BankNote bankNote);
  void bankNoteAdded(BankNote bankNote);
}
