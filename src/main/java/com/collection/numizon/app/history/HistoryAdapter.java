/*
 * Binds banknotes to HistoryCellViewImpl cards in a BaseAdapter. Each card reports taps to the
 * HistoryClickListener given at construction and logs taps on delete.
 */
package com.collection.numizon.app.history;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.logger.AppLogger;
import com.collection.numizon.view.BaseAdapter;
import com.collection.numizon.view.BaseViewHolder;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;

class HistoryAdapter extends BaseAdapter<RecyclerView.ViewHolder, BankNote> {

  private HistoryClickListener listener;

  HistoryAdapter(HistoryClickListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Each holder wraps a freshly inflated card, and that card is the holder's itemView, which the
    // bind step casts back.
    return new BaseViewHolder(HistoryCellViewImpl.inflate(parent));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // RecyclerView binds through the payload overload below, which is overridden without
    // delegating here, so this method runs only if called directly.
    throw new IllegalStateException("Should not be called");
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
    BankNote bankNote = getItem(position);
    HistoryCellViewImpl historyCellView = (HistoryCellViewImpl) holder.itemView;
    historyCellView.initView(bankNote);

    // The position and banknote are captured at bind time. Setting the listeners on each bind
    // replaces those left from the previous item in a recycled card. This delete listener only
    // logs; the removal itself goes through the card's presenter.
    historyCellView.setOnClickDeleteListener(() -> {
      NumizonApp.Companion.getLogger().logClick(
          AppLogger.Click.CLICK_HOME_HISTORY_DELETE_ITEM,
          Collections.singletonList(new Pair<>("position", Integer.toString(position))));
    });

    holder.itemView.setOnClickListener(v -> {
      listener.onBankNoteHistoryClick(bankNote, position);
    });
  }
}
