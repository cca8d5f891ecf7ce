/*
 * Binds IssuingCategory items to IssuingCategoryCellViewImpl cards, each wrapped in a
 * BaseViewHolder. Every card's click is reported with its item to the listener given at
 * construction.
 */
package com.collection.numizon.app.catalog.category;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.view.BaseAdapter;
import com.collection.numizon.view.BaseViewHolder;

class IssuingCategoryAdapter extends BaseAdapter<RecyclerView.ViewHolder, IssuingCategory> {

    private final OnIssuingCategoryClickListener listener;

    IssuingCategoryAdapter(OnIssuingCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell view itself becomes the holder's itemView.
        return new BaseViewHolder(IssuingCategoryCellViewImpl.inflate(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final IssuingCategory issuingCategory = getItem(position);
        // This cast holds because onCreateViewHolder only ever creates IssuingCategoryCellViewImpl
        // items.
        final IssuingCategoryCellViewImpl itemView = ((IssuingCategoryCellViewImpl) viewHolder.itemView);
        itemView.initView(issuingCategory);
        // The click listener is set again on every bind, so a recycled card reports the item it
        // currently shows.
        itemView.setOnClickListener(view -> listener.onIssuingCategoryClicked(issuingCategory));
    }

    interface OnIssuingCategoryClickListener {
        void onIssuingCategoryClicked(IssuingCategory issuingCategoryClicked);
    }
}
