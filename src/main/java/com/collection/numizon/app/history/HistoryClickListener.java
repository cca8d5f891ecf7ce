/*
 * Carries a tapped banknote and its grid position from the adapter to the screen.
 */
package com.collection.numizon.app.history;

import com.collection.numizon.data.model.BankNote;

interface HistoryClickListener {
  void onBankNoteHistoryClick(BankNote bankNote, int position);
}
