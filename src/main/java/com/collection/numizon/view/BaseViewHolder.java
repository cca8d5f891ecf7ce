/*
 * Gives adapters a concrete RecyclerView.ViewHolder that only wraps the row view.
 */
package com.collection.numizon.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
