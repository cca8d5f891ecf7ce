/*
 * Builds the two lists DiffUtil compares when the collection adapter gets a new note list, and
 * answers its size, identity and content questions from them. Notes are matched by creation time
 * and compared for content with equals, while the header entry matches only itself.
 */
package com.collection.numizon.app.collection;

import androidx.recyclerview.widget.DiffUtil;

import com.collection.numizon.data.model.BankNote;

import java.util.ArrayList;
import java.util.List;

/**
 * Diff callback for CollectionAdapter. A non-empty list carries one extra entry at index 0 for the
 * header row, as the adapter shows no header for an empty list, so diff positions match adapter
 * positions.
 */
class BankNoteDiffUtilsCallback extends DiffUtil.Callback {

    private final List<Object> newBankNotes;
    private final List<Object> oldBankNotes;

    BankNoteDiffUtilsCallback(List<BankNote> newBankNotes,
                              List<BankNote> oldBankNotes) {
        this.newBankNotes = new ArrayList<>(newBankNotes);
        this.oldBankNotes = new ArrayList<>(oldBankNotes);
        // One header instance goes into both lists, so the header pair passes the identity check
        // below and never matches a note.
        Object header = new Object();
        if (!newBankNotes.isEmpty()) {
            this.newBankNotes.add(0, header);
        }
        if (!oldBankNotes.isEmpty()) {
            this.oldBankNotes.add(0, header);
        }
    }

    @Override
    public int getOldListSize() {
        return oldBankNotes.size();
    }

    @Override
    public int getNewListSize() {
        return newBankNotes.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldBankNotes.get(oldItemPosition);
        Object newItem = newBankNotes.get(newItemPosition);
        if (oldItem instanceof BankNote && newItem instanceof BankNote) {
            // Two notes count as the same row when their creation timestamps match to the
            // millisecond, so a note whose other fields changed keeps its row and is rebound
            // rather than moved.
            return ((BankNote) oldItem).getDateCreation().getTime() == ((BankNote) newItem).getDateCreation().getTime();
        }
        return oldItem == newItem;
    }

    @Override
    public boolean areContentsTheSame(int oldBankNotePosition, int newBankNotePosition) {
        // For two notes this relies on BankNote.equals; for the header pair Object.equals is
        // identity, which holds because both lists share one instance.
        return oldBankNotes.get(oldBankNotePosition).equals(newBankNotes.get(newBankNotePosition));
    }
}
