/*
 * Holds a RecyclerView adapter's rows in a private list and pairs each list change with the
 * matching notification. Subclasses bind the rows they read through getItem.
 */
package com.collection.numizon.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // getBottomOffsetCount adds 0, so the count equals the list size; for example, 4 items
        // give 4 rows.
        return items.size() + getBottomOffsetCount();
    }

    private int getBottomOffsetCount() {
        return 0;
    }

    protected T getItem(int position) {
        return items.get(position);
    }

    public void appendItem(List<? extends T> item) {
        // The old size is the index of the first new row: with 3 existing items, appending 2
        // notifies the range that starts at 3 with a count of 2.
        int lastItemPosition = items.size();
        items.addAll(item);
        notifyItemRangeInserted(lastItemPosition, item.size());
    }

    public void removeItem(T item) {
        // The index is read before removal because the item can't be located afterwards. Only the
        // first equal item is removed, and an absent item gives -1 and no notification.
        int position = items.indexOf(item);
        items.remove(item);
        if (position >= 0) {
            notifyItemRemoved(position);
        }
    }

    public void removeItem(List<? extends T> itemsToRemove) {
        for (T item : itemsToRemove)
            removeItem(item);
    }

    public void insertItem(int position, T notification) {
        items.add(position, notification);
        notifyItemInserted(position);
    }

    public void insertItem(int position, List<T> notificationList) {
        items.addAll(position, notificationList);
        notifyItemRangeInserted(position, notificationList.size());
    }

    public void clearItem() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        // Returns the live list, so changes made through it trigger no notification.
        return items;
    }

    public void setItems(List<T> items) {
        // Copies the list so that later changes by the caller stay out of the adapter.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public int getItemPosition(T item) {
        return items.indexOf(item);
    }

    public interface ItemClickListener<T> {

        void onItemClick(T t);
    }
}
