/*
 * Calls a presenter uses to show recently added bank notes and open one note's details.
 */
package com.collection.numizon.app.collection.lastitem;

import com.collection.numizon.data.model.BankNote;

import java.util.List;

public interface CellLastItemsView {

    void displayLastAddedItems(List<BankNote> lastAddedItems);

    void navigateToBankNoteInformation(BankNote bankNote);
}
