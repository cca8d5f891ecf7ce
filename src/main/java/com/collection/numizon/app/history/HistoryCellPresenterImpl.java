/*
 * A per-card presenter that turns a BankNote into display calls on its HistoryCellView and turns
 * delete requests into a value on the shared HistoryViewModel. It keeps the last banknote it was
 * given, so onBankNoteRetrieved or onBankNoteUpdated must run before any delete.
 */
package com.collection.numizon.app.history;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.data.model.BankNotePicture;
import com.collection.numizon.data.storage.file.FileStorage;

class HistoryCellPresenterImpl implements HistoryCellPresenter {

  private final FileStorage<Bitmap, BankNotePicture> pictureStorage;
  private HistoryCellView view;
  private HistoryViewModel historyViewModel;
  private BankNote bankNote;

  HistoryCellPresenterImpl(HistoryCellView view,
                           HistoryViewModel historyViewModel) {
    this.view = view;
    this.historyViewModel = historyViewModel;

    pictureStorage = NumizonApp.Companion.getBankNotePictureStorage();
  }

  @Override
  public void onBankNoteRetrieved(BankNote bankNote) {
    this.bankNote = bankNote;

    BankNotePicture picture = bankNote.getPicture();
    // Without a picture no load is requested. Otherwise the picture's URI is resolved through the
    // app's picture storage.
    if (picture != null) {
      Uri pictureUri = pictureStorage.uriFromObject(picture);
      view.displayPicture(pictureUri);
    }

    view.displayName(bankNote.getType());
    view.displayNumber(bankNote.getFullNumber());
    view.displayIconCollection(bankNote.isSavedInCollection());
  }

  @Override
  public void onBankNoteUpdated(BankNote bankNote, Bundle diff) {
    this.bankNote = bankNote;

    // Only the saved flag in a diff is acted on; name, number and picture are not redrawn here.
    // For example, a diff holding IS_SAVED=true animates the collection icon in.
    if (diff.containsKey(HistoryCellView.IS_SAVED)) {
      view.animateIconCollection(diff.getBoolean(HistoryCellView.IS_SAVED));
    }
  }

  @Override
  public void onClickMoreOption() {
    view.displayActionMenu();
  }

  @Override
  public void onClickDelete() {
    deleteBankNote();
  }

  @Override
  public void retryDelete() {
    deleteBankNote();
  }

  @Override
  public void onDestroy() {

  }

  /* private methods */

  private void deleteBankNote() {
    // The delete is handed off by setting the banknote on the view model's deleted-banknote live
    // data. setValue must run on the main thread, which holds for the menu and snackbar callbacks
    // that reach this method.
    historyViewModel.getLiveOnBankNoteDeleted().setValue(bankNote);
  }
}
