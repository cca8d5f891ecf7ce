/*
 * Feeds the grid one cell per product, followed by a single legal-mention footer. Positions 0 to
 * n-1 are product cells bound through ProductCellViewImpl.initView, and position n is the footer.
 * Tapping a cell reports its product to the listener.
 */
package com.collection.numizon.app.catalog.issuingcat;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.collection.numizon.R;
import com.collection.numizon.data.model.Product;
import com.collection.numizon.view.BaseViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Before setItems is called, the list shows only the footer.
   */
  private List<Product> items = Collections.emptyList();
  private final OnProductClickListener listener;

  ProductAdapter(OnProductClickListener listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    switch (viewType) {
      case ViewType.TAG_PRODUCT:
        return new BaseViewHolder(ProductCellViewImpl.inflate(parent));
      case ViewType.TAG_FOOTER:
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_cgb_legal_mention, parent, false));
      default:
        // Only the two ViewType values are ever returned by getItemViewType.
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    switch (getItemViewType(position)) {
      case ViewType.TAG_PRODUCT:
        Product item = items.get(position);
        final ProductCellViewImpl cellView = (ProductCellViewImpl) viewHolder.itemView;
        cellView.initView(item);
        // The click listener is replaced on every bind, so a recycled cell reports the product it
        // currently shows.
        cellView.setOnClickListener(v -> listener.onProductClicked(item));
        break;
      case ViewType.TAG_FOOTER:
        TextView textView = (TextView) viewHolder.itemView;
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A full span makes the footer fill a whole row across all columns of the staggered grid.
        lp.setFullSpan(true);
        textView.setLayoutParams(lp);
        // LinkMovementMethod makes the links in the legal text clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        break;
      default:
        break;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // For example, 5 products give a count of 6, and position 5 is the footer.
    if (position == items.size()) {
      return ViewType.TAG_FOOTER;
    }
    return ViewType.TAG_PRODUCT;
  }

  @Override
  public int getItemCount() {
    return items.size() + 1;
  }

  void setItems(List<Product> items) {
    this.items = items;
    // The list reference is kept as given, and every row is rebound.
    notifyDataSetChanged();
  }

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({ ViewType.TAG_PRODUCT, ViewType.TAG_FOOTER })
  @interface ViewType {

    int TAG_PRODUCT = 0;
    int TAG_FOOTER = 1;
  }

  interface OnProductClickListener {

    void onProductClicked(Product item);
  }
}
