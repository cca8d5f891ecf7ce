/*
 * Shows a horizontal strip of recently added bank notes and routes every action through a
 * presenter. initView hands the list to the presenter, which calls back displayLastAddedItems to
 * fill the adapter. Card and "see more" clicks come from the adapter as listener callbacks and are
 * forwarded to the presenter. When the presenter asks to open a note,
 * navigateToBankNoteInformation looks for that note's card on screen so it can use a
 * shared-element transition. It then asks the hosting Activity to navigate, if that Activity
 * implements Navigation.
 */
package com.collection.numizon.app.collection.lastitem;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.numizon.R;
import com.collection.numizon.app.home.Navigation;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.view.SpaceItemDecoration;

import java.util.List;

public class CellLastItemsViewImpl extends LinearLayout implements CellLastItemsView,
        LastAddedItemAdapter.OnLastItemClickListener {

    private CellLastItemsPresenter presenter;

    private LastAddedItemAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * The root of item_cell_last_added_items must be this class or the cast fails. attachToRoot is
     * false, so the caller, typically a RecyclerView, adds the view. Inflating the layout runs a
     * constructor, which calls init.
     */
    public static CellLastItemsViewImpl inflate(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return (CellLastItemsViewImpl) inflater.inflate(R.layout.item_cell_last_added_items, parent, false);
    }

    public CellLastItemsViewImpl(Context context) {
        super(context);
        init();
    }

    public CellLastItemsViewImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CellLastItemsViewImpl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters: the recycler view must be found before initRecyclerView uses it, and the
     * adapter must exist before the presenter can call displayLastAddedItems.
     */
    private void init() {
        // The two-argument inflate attaches the inner layout's views as children of this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_cell_last_added_items, this);

        recyclerView = findViewById(R.id.recycler_view);

        initRecyclerView();

        presenter = new CellLastItemsPresenterImpl(this);

        setOrientation(LinearLayout.VERTICAL);
        // Turning off child and padding clipping lets the cards draw past this view's bounds and
        // padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void initView(List<BankNote> lastAddedItems) {
        presenter.onLastAddedItemsReceived(lastAddedItems);
    }

    @Override
    public void onBankNoteClick(BankNote bankNote) {
        presenter.onBankNoteClicked(bankNote);
    }

    @Override
    public void onSeeMoreClicked() {
        presenter.onSeeMoreClicked();
    }

    @Override
    public void displayLastAddedItems(List<BankNote> lastAddedItems) {
        adapter.setItems(lastAddedItems);
    }

    @Override
    public void navigateToBankNoteInformation(BankNote bankNote) {
        // indexOf gives -1 for a note not in the list. findViewByPosition returns null for that
        // case and for a card scrolled off screen, so the plain options are used with no
        // animation.
        int position = adapter.getItemPosition(bankNote);
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeBasic();
        if (view != null) {
            // Only note cards can match, because the "see more" cell sits at index size and
            // indexOf never returns that.
            LastAddedItemViewImpl lastAddedItemView = (LastAddedItemViewImpl) view;
            ImageView image = (ImageView) lastAddedItemView.getImageView();
            // The context is cast to Activity here. The tapped card's image becomes the shared
            // element under the name "image".
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(), image, "image");
            optionsCompat.update(options);
        }
        // If the context does not implement Navigation, the tap has no effect.
        if (getContext() instanceof Navigation) {
            ((Navigation) getContext()).navigateToBankNoteInformation(bankNote, optionsCompat);
        }
    }

    private void initRecyclerView() {
        // A single column with horizontal gaps taken from the section_item_margins dimension.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration.SpaceItemDecorationBuilder()
                .setColumnsNumber(1)
                .setHorizontalSpaceBetweenItems(getResources().getDimensionPixelOffset(R.dimen.section_item_margins))
                .build();

        adapter = new LastAddedItemAdapter(this);

        recyclerView.addItemDecoration(itemDecoration);
        // Lays cards left to right, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }
}
