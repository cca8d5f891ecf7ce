/*
 * Feeds the collection RecyclerView: row 0 is a header and each later row shows one note from
 * items, shifted by one. A new full list goes through updateItems, which diffs it against the
 * current one, while appendItem adds notes at the end. Both keep the rule that an empty list shows
 * no rows at all, header included. Clicks on note rows go to the Listener.
 */
package com.collection.numizon.app.collection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.numizon.R;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.view.BaseViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source retention only, so the annotation just lets tools check that view types passed around
     * are one of these two values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ViewType.TAG_HEADER, ViewType.TAG_ITEM})
    @interface ViewType {
        int TAG_HEADER = 0;
        int TAG_ITEM = 1;
    }

    private List<BankNote> items = new ArrayList<>();

    private Listener listener;

    CollectionAdapter(Listener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case ViewType.TAG_HEADER:
                return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_bank_note_collection_header, parent, false));
            case ViewType.TAG_ITEM:
                return new BaseViewHolder(CollectionItemViewImpl.inflate(parent));
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header row has nothing to bind. A new click listener is set on every bind so that it
        // captures the note now shown, not one from an earlier bind of this recycled view.
        if (getItemViewType(position) == ViewType.TAG_ITEM) {
            BankNote item = getItem(position);
            CollectionItemViewImpl itemView = (CollectionItemViewImpl)holder.itemView;
            itemView.initView(item);
            itemView.setOnClickListener(v -> listener.onClickBankNote(item));
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 notes give 4 rows: the header at 0 and the notes at 1 to 3.
        return items.isEmpty()? 0 : items.size() + 1;
    }

    private BankNote getItem(int position) {
        return items.get(position - 1);
    }

    int getItemPosition(BankNote bankNote) {
        // A note not in the list gives indexOf -1, so the result is 0, the header position.
        return items.indexOf(bankNote) + 1;
    }

    void updateItems(List<BankNote> bankNotes) {
        // The diff is taken against the old list before items is replaced, and items must hold the
        // new list before dispatch so that rebinds read the new notes.
        DiffUtil.Callback diffUtilsCallback = new BankNoteDiffUtilsCallback(bankNotes, items);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffUtilsCallback);
        items = new ArrayList<>(bankNotes);
        result.dispatchUpdatesTo(this);
    }

    void appendItem(List<BankNote> bankNotes) {
        boolean hadHeader = !items.isEmpty();
        // With 2 notes shown on rows 1 and 2, appending 3 notes inserts rows 3 to 5; from an empty
        // list the range starts at 1, right after the header.
        int positionStart = items.size() + 1;
        items.addAll(bankNotes);
        // Notifies the header at position 0 when it first appears, then the new note rows after
        // the ones already shown.
        if (!hadHeader && !items.isEmpty()) {
            notifyItemInserted(0);
        }
        notifyItemRangeInserted(positionStart, bankNotes.size());
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return ViewType.TAG_HEADER;
        } else {
            return ViewType.TAG_ITEM;
        }
    }

    interface Listener {
        void onClickBankNote(BankNote bankNote);
    }
}
