/*
 * Frame view for one catalogue section: a title above a vertical container of two-column rows of
 * category tiles. initView clears the container and hands the section to its presenter. The
 * presenter calls displayTitle, then addCategory once per category in order, and
 * addFakeCategorySpace when the count is odd. A tile click notifies an optional outside listener
 * with the tile's overall index, and also the presenter, which leads back to
 * navigateToCategoryActivity.
 */
package com.collection.numizon.app.catalog.section;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.collection.numizon.R;
import com.collection.numizon.app.home.Navigation;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.Section;

import java.util.List;

public class SectionViewImpl extends FrameLayout implements SectionView {
    private LinearLayout linearContainer;
    /**
     * Optional; when null, clicks reach only the presenter.
     */
    private OnCategoryClickListener listener;
    private SectionPresenter presenter;
    private TextView sectionTitleView;

    public interface OnCategoryClickListener {
        void onClickCategory(int position);
    }

    public SectionViewImpl(Context context) {
        super(context);
        init();
    }

    public SectionViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SectionViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static SectionViewImpl inflate(ViewGroup listView) {
        // Inflated from item_section without attaching it to the list. The root of that layout
        // must be a SectionViewImpl for the cast to succeed.
        return (SectionViewImpl) LayoutInflater.from(listView.getContext()).inflate(R.layout.item_section, listView, false);
    }

    private void init() {
        this.presenter = new SectionPresenterImpl(this);
        LayoutInflater.from(getContext()).inflate(R.layout.view_section, this, true);
        this.linearContainer = findViewById(R.id.linear_container);
        this.sectionTitleView = findViewById(R.id.section_title);
    }

    public void initView(Section section) {
        // Needed because a recycled view is bound again; without it, rows from the previous
        // section would remain above the new ones.
        this.linearContainer.removeAllViews();
        this.presenter.init(section);
    }

    @Override
    public void displayTitle(String title) {
        this.sectionTitleView.setText(title);
    }

    @Override
    public void addCategory(Category category, String categoryName, String pictUrl, int gridPosition, int globalPosition) {
        ViewGroup currentContainer;
        // Column 0 starts a new row. Column 1 joins the row added by the previous column 0 call.
        if (gridPosition == 0) {
            // First cell of a row: start a new row, preceded by a vertical spacer
            LinearLayout row = new LinearLayout(getContext());
            row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.setClipToPadding(false);
            row.setClipChildren(false);
            // The Space gets width 0 and height section_item_margins, placing a gap above each
            // row, including the first.
            this.linearContainer.addView(new Space(getContext()), 0, getResources().getDimensionPixelOffset(R.dimen.section_item_margins));
            this.linearContainer.addView(row);
            currentContainer = row;
        } else {
            // Relies on the presenter sending 0 before 1. The last child is then the row just
            // added, since that row's spacer went in before it.
            currentContainer = (LinearLayout) linearContainer.getChildAt(linearContainer.getChildCount() - 1);
        }
        CategoryViewImpl categoryView = new CategoryViewImpl(getContext());
        // Width 0 with weight 1 makes the cells share the row width equally, at a fixed height
        // from resources.
        currentContainer.addView(categoryView, new LinearLayout.LayoutParams(0, getResources().getDimensionPixelOffset(R.dimen.section_category_grid_height), 1.0f));
        categoryView.initView(category);
        // The lambda captures this tile's category and overall index, so each tile reports its
        // own.
        categoryView.setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.onClickCategory(globalPosition);
            }
            this.presenter.onCategoryClicked(category);
        });
        if (gridPosition == 0) {
            // After a left cell, a Space of section_item_margins width separates it from the right
            // cell, so a row holds cell, space, cell.
            currentContainer.addView(new Space(getContext()), getResources().getDimensionPixelOffset(R.dimen.section_item_margins), 0);
        }
    }

    /**
     * Adds a weighted empty view in place of the missing right cell, so a lone left tile keeps
     * half the width instead of stretching across the row.
     */
    @Override
    public void addFakeCategorySpace() {
        ((ViewGroup) linearContainer.getChildAt(linearContainer.getChildCount() - 1)).addView(new View(getContext()), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
    }

    @Override
    public void navigateToCategoryActivity(String sectionName, List<Category> categories, int position) {
        // Only a context that implements Navigation can open the category pager; otherwise a click
        // reaches only the listener.
        if (getContext() instanceof Navigation) {
            ((Navigation) getContext()).navigateToCategoryPagerActivity(sectionName, categories, position);
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops the outside notifications.
     */
    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }
}
