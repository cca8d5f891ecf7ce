/*
 * Adapter for the recent-notes strip: one card per bank note, then one trailing "see more" cell.
 * The view type is chosen from the position alone, and clicks are forwarded to the listener given
 * at construction. setItems replaces the list and redraws every cell.
 */
package com.collection.numizon.app.collection.lastitem;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.logger.AppLogger;
import com.collection.numizon.view.BaseViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

class LastAddedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Implemented by the host strip, which receives card taps and the "see more" tap.
     */
    interface OnLastItemClickListener {

        void onBankNoteClick(BankNote bankNote);

        void onSeeMoreClicked();
    }

    private final OnLastItemClickListener listener;

    /**
     * The constants are the view type ids that getItemViewType returns and onCreateViewHolder
     * switches on. SOURCE retention keeps the annotation out of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewType {
        int TAG_LAST_ITEM = 0;
        int TAG_SEE_ALL = 1;
    }

    /**
     * The list starts empty, so before setItems the adapter shows only the "see more" cell.
     */
    private List<BankNote> lastAddedItems = new ArrayList<>();

    LastAddedItemAdapter(OnLastItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ViewType.TAG_LAST_ITEM:
                return new BaseViewHolder(LastAddedItemViewImpl.inflate(parent));
            case ViewType.TAG_SEE_ALL:
                return new BaseViewHolder(SeeMoreView.inflate(parent));
            default:
                // Any id other than the two ViewType constants throws, since getItemViewType
                // returns only those.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With 3 notes, positions 0 to 2 bind note cards and position 3 binds the "see more" cell.
        switch (getItemViewType(position)) {
            case ViewType.TAG_LAST_ITEM:
                BankNote bankNote = lastAddedItems.get(position);
                final LastAddedItemViewImpl lastAddedItemView = (LastAddedItemViewImpl) holder.itemView;
                lastAddedItemView.initView(bankNote);
                lastAddedItemView.setOnClickListener(v -> {
                    // Logs the click with its position as a string under the key "position", then
                    // hands the note to the listener.
                    NumizonApp.Companion.getLogger().logClick(AppLogger.Click.CLICK_LAST_ITEM, Collections.singletonList(new Pair<>("position", Integer.toString(position))));
                    listener.onBankNoteClick(bankNote);
                });
                break;
            case ViewType.TAG_SEE_ALL:
                SeeMoreView seeMoreView = (SeeMoreView) holder.itemView;
                seeMoreView.setOnClickListener(v -> listener.onSeeMoreClicked());
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The slot just past the last note is the "see more" cell. For example, with size 3,
        // position 3 returns TAG_SEE_ALL.
        if (position == lastAddedItems.size()) {
            return ViewType.TAG_SEE_ALL;
        }

        return ViewType.TAG_LAST_ITEM;
    }

    // One extra cell at the end for the "see more" item
    @Override
    public int getItemCount() {
        return lastAddedItems.size() + 1;
    }

    int getItemPosition(BankNote bankNote) {
        // Matches with equals and returns -1 when the note is absent.
        return lastAddedItems.indexOf(bankNote);
    }

    void setItems(List<BankNote> lastAddedItems) {
        // Keeps the caller's list itself, without copying it. notifyDataSetChanged rebinds every
        // cell, including "see more".
        this.lastAddedItems = lastAddedItems;
        notifyDataSetChanged();
    }
}
